/*
 * Binder side of the remote login-info call. It checks the caller through the owning service, then
 * hands out the pending SSO token's scheme URL at most once.
 */
package com.alipay.mobile.transfer.aidlservice;

import android.os.RemoteException;

import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.behavior.BehaviorType;
import com.alipay.android.phone.inside.transfer.IFetchLoginInfo;
import com.alipay.mobile.transfer.Util.TransferBehaviorLog;
import com.alipay.mobile.transfer.Util.TransferCommonUtil;
import com.alipay.mobile.transfer.model.SsoTokenInfo;
import com.alipay.mobile.transfer.model.TransferInfo;

class TokenLoginInfoBinder extends IFetchLoginInfo.Stub {

    private static final String TAG = "FetchLoginInfoService";

    private final FetchLoginInfoService service;

    TokenLoginInfoBinder(FetchLoginInfoService service) {

        this.service = service;
    }

    /**
     * 给调用方返回ssoToken生成的scheme
     *
     * @return scheme
     */
    @Override
    public String getTokenLoginInfo() throws RemoteException {
        // A failed caller check returns before the shared token is touched, so the pending token
        // stays available.
        if (!service.checkSha256()) {
            LoggerFactory.f().b(TAG, "transfer login getTokenLoginInfo checkSha256 false");
            TransferBehaviorLog.logBehavor("action", "Get_LoginInfo_AIDL_Check_Failed", TransferCommonUtil.getBizFrom(), TransferInfo.getInstance().getUuid(),
                    "", null, BehaviorType.EVENT);
            return null;
        }
        SsoTokenInfo tokenInfo = TransferInfo.getInstance().getSsoTokenInfo();
        LoggerFactory.f().b(TAG, "transfer login getTokenLoginInfo tokenInfo:" + tokenInfo);
        //置token为空
        TransferInfo.getInstance().setSsoTokenInfo(null);
        TransferInfo.getInstance().setHasLogin(true);
        // isInvalid returns true while the token is still within its lifetime, so this branch
        // rejects a missing or expired token.
        if (tokenInfo == null || !tokenInfo.isInvalid()) {
            TransferBehaviorLog.logBehavor("action", "Get_LoginInfo_AIDL_Check_Failed", TransferCommonUtil.getBizFrom(), TransferInfo.getInstance().getUuid(),
                    tokenInfo == null ? "Null" : "Invalid", null, BehaviorType.EVENT);
            return null;
        }
        // All three outcomes log the same event name; the fifth argument tells them apart: empty
        // for a rejected caller, then Null, Invalid or Success.
        TransferBehaviorLog.logBehavor("action", "Get_LoginInfo_AIDL_Check_Failed", TransferCommonUtil.getBizFrom(), TransferInfo.getInstance().getUuid(),
                "Success", null, BehaviorType.EVENT);
        return tokenInfo.getSchemeUrl();
    }

}
