/*
 * Listener given to the download provider. It records behavior events for completion and failure,
 * then forwards each callback to the manager's current outer listener.
 */
package com.alipay.mobile.transfer.download;

import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;
import com.alipay.mobile.transfer.Util.TransferBehaviorLog;
import com.alipay.mobile.transfer.Util.TransferCommonUtil;
import com.alipay.mobile.transfer.model.TransferInfo;

import java.util.HashMap;
import java.util.Map;

class InnerDownLoadListener implements DownLoadProvider.DownLoadListener {


    private final TransferDownLoadManager manager;

    @Override
    public void onComplete() {
        TransferBehaviorLog.logBehavor("action", "AND_DownLoad_Wallet_Complete", TransferCommonUtil.getBizFrom(), TransferInfo.getInstance().getUuid(),
                "", null, BehaviorType.EVENT);
        // outListener is read when the callback arrives, so a later startDownload redirects an
        // earlier download's callbacks; when it is null the callback is dropped.
        if (manager.outListener != null) {
            manager.outListener.onComplete();
        }
    }

    @Override
    public void updateProgress(int progress) {
        // Progress updates are forwarded without any behavior event.
        if (manager.outListener != null) {
            manager.outListener.updateProgress(progress);
        }
    }

    @Override
    public void onFailed(String error) {
        Map<String, String> extras = new HashMap<>();
        // The error string goes into the extras map; a null error is stored as null, since HashMap
        // allows null values.
        extras.put("error", error);
        TransferBehaviorLog.logBehavor("action", "AND_DownLoad_Wallet_Failed", TransferCommonUtil.getBizFrom(), TransferInfo.getInstance().getUuid(),
                "", extras, BehaviorType.EVENT);
        if (manager.outListener != null) {
            manager.outListener.onFailed(error);
        }
    }

    InnerDownLoadListener(TransferDownLoadManager manager) {
        this.manager = manager;
    }
}
