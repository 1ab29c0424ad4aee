/*
 * Process-wide singleton in front of a pluggable download provider. Each start, pause, resume or
 * cancel call records a behavior event, then passes the call on to the provider given to
 * setDownLoadProvider. With no provider set, the event is still logged but nothing else happens.
 * The provider always reports through one internal listener, which logs outcomes and forwards them
 * to the outer listener stored last. setDownLoadProvider must therefore be called before
 * startDownload for any download to run.
 */
package com.alipay.mobile.transfer.download;

import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;
import com.alipay.mobile.transfer.Util.TransferBehaviorLog;
import com.alipay.mobile.transfer.Util.TransferCommonUtil;
import com.alipay.mobile.transfer.model.TransferInfo;

public class TransferDownLoadManager {

    private static final String TAG = "TransferDownLoadManager";
    private static TransferDownLoadManager mInstance;
    /**
     * Created once in the constructor and reused for every download.
     */
    private DownLoadProvider.DownLoadListener innerListener;
    private DownLoadProvider mDownLoadProvider;
    /**
     * Package-private so the inner listener can read it; only startDownload writes it.
     */
    DownLoadProvider.DownLoadListener outListener;

    private TransferDownLoadManager() {
        innerListener = new InnerDownLoadListener(this);
    }

    public static TransferDownLoadManager getInstance() {

        // Double-checked locking: the unlocked check skips locking once the instance exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (mInstance == null) {
            synchronized (TransferDownLoadManager.class) {
                if (mInstance == null) {
                    mInstance = new TransferDownLoadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 取消下载
     *
     * @param url 下载地址
     */
    public void cancelDownload(String url) {

        TransferBehaviorLog.logBehavor("action", "AND_DownLoad_Wallet_Cancel", TransferCommonUtil.getBizFrom(), TransferInfo.getInstance().getUuid(),
                url, null, BehaviorType.EVENT);
        if (mDownLoadProvider != null) {
            LoggerFactory.f().b(TAG, "transfer login downLoadManager cancelDownload url:" + url);
            mDownLoadProvider.cancelDownLoad(url);
        }
    }

    /**
     * 暂停下载
     *
     * @param url 下载地址
     */
    public void pauseDownload(String url) {
        TransferBehaviorLog.logBehavor("action", "AND_DownLoad_Wallet_Pause", TransferCommonUtil.getBizFrom(), TransferInfo.getInstance().getUuid(),
                url, null, BehaviorType.EVENT);
        if (mDownLoadProvider != null) {
            LoggerFactory.f().b(TAG, "transfer login downLoadManager stopDownload url:" + url);
            mDownLoadProvider.pauseDownLoad(url);
        }
    }

    /**
     * 恢复下载
     *
     * @param url 下载地址
     */
    public void resumeDownload(String url) {
        TransferBehaviorLog.logBehavor("action", "AND_DownLoad_Wallet_Resume", TransferCommonUtil.getBizFrom(), TransferInfo.getInstance().getUuid(),
                url, null, BehaviorType.EVENT);
        if (mDownLoadProvider != null) {
            LoggerFactory.f().b(TAG, "transfer login downLoadManager startDownload url:" + url);
            mDownLoadProvider.resumeDownLoad(url);
        }
    }

    /**
     * 设置下载管理实现
     *
     * @param downLoadProvider 下载实现接口
     */
    public void setDownLoadProvider(DownLoadProvider downLoadProvider) {
        LoggerFactory.f().b(TAG, "transfer login downLoadManager setDownLoadProvider");
        mDownLoadProvider = downLoadProvider;
    }

    /**
     * 开启下载任务，每次只能下一个
     *
     * @param url      下载地址
     * @param filePath 下载后文件路径
     */
    public void startDownload(String url, String filePath, DownLoadProvider.DownLoadListener downLoadListener) {

        // Stored before the provider check, so the listener is replaced even when no provider is
        // set. A second start also takes over the callbacks of the first download.
        outListener = downLoadListener;
        TransferBehaviorLog.logBehavor("action", "AND_DownLoad_Wallet_Begin", TransferCommonUtil.getBizFrom(), TransferInfo.getInstance().getUuid(),
                url, null, BehaviorType.EVENT);

        if (mDownLoadProvider != null) {
            LoggerFactory.f().b(TAG, "transfer login downLoadManager downloadWallet url:" + url + " and filePath:" + filePath);
            // The caller's listener is not handed over; the provider calls innerListener, which
            // forwards each callback to outListener.
            mDownLoadProvider.startDownLoad(url, filePath, innerListener);
        }
    }

}
