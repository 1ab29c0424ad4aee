/*
 * Reports a password change. It clears PassManager's cache before the hook both on success and on
 * errno 1003; other errors only reach onFail.
 */
package com.baidu.waimai.pass.http;

import com.baidu.waimai.pass.PassManager;

public class ModifyPwdCallback extends BaseCallback<Void> implements WMussExpireAware {
    void onFailure(int errno, String errMsg, String subInfo) {
        if (errno == 1003) {
            // The cache is cleared before the hook, so a listener reacting to the expiry already
            // sees it emptied.
            PassManager.getInstance().clearCache();
            onWmussExpired(errMsg);
        } else {
            onFail(errno, errMsg);
        }
    }

    void onSuccess(Void model) {
        PassManager.getInstance().clearCache();
        onModifySuccess();
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onModifySuccess() {
    }

    @Override
    public void onWmussExpired(String errMsg) {
    }

}
