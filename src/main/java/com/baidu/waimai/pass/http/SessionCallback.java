/*
 * Refreshes the stored session from a session response. Non-empty fields of the returned account
 * overwrite those in PassManager's session, which is then saved again. Errno 1003 goes to
 * onWmussExpired and other errors go to onFail.
 */
package com.baidu.waimai.pass.http;

import android.text.TextUtils;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.model.PassAccount;

public class SessionCallback extends BaseCallback<PassAccount> implements WMussExpireAware {
    void onFailure(int errno, String errMsg, String subInfo) {
        if (errno == 1003) {
            // wmuss过期, 需要重新登录
            onWmussExpired(errMsg);
        } else {
            onFail(errno, errMsg);
        }
    }

    void onSuccess(PassAccount account) {
        if (account != null) {
            // PassManager must hold a session when the account is non-null, because each setter
            // below is applied to it directly.
            PassAccount session = PassManager.getInstance().getSession();
            if (!TextUtils.isEmpty(account.getIsStrongPass())) {
                session.setIsStrongPass(account.getIsStrongPass());
            }
            if (!TextUtils.isEmpty(account.getPhone())) {
                session.setPhone(account.getPhone());
            }
            if (!TextUtils.isEmpty(account.getStrongRuleMsg())) {
                session.setStrongRuleMsg(account.getStrongRuleMsg());
            }
            if (!TextUtils.isEmpty(account.getUname())) {
                session.setUname(account.getUname());
            }
            if (!TextUtils.isEmpty(account.getWMSTOKEN())) {
                session.setWMSTOKEN(account.getWMSTOKEN());
            }
            PassManager.getInstance().setSession(session);
        }

        // onSession receives the response account, not the merged session, and is called even when
        // that account is null.
        onSession(account);
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onSession(PassAccount account) {
    }

    public void onWmussExpired(String errMsg) {

    }
}
