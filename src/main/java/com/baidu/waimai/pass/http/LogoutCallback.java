/*
 * Ends the session either way: both paths clear PassManager's cache and call onLogout. A failure
 * first reports onFail, so a failed logout fires two hooks.
 */
package com.baidu.waimai.pass.http;

import com.baidu.waimai.pass.PassManager;

public class LogoutCallback extends BaseCallback<Void> {
    void onFailure(int errno, String errMsg, String subInfo) {
        // 不管是否错误，都表示退出登录
        onFail(errno, errMsg);
        PassManager.getInstance().clearCache();
        onLogout();
    }

    void onSuccess(Void model) {
        PassManager.getInstance().clearCache();
        onLogout();
    }

    public void onFail(int errno, String errMsg) {
    }

    public void onLogout() {
    }
}
