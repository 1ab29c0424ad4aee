package imsdk;

import me.ele.im.base.EIMAuthStatusListener;

/**
 * 登录授权状态监听的空实现，子类只覆盖关心的事件；对所有 IM 身份生效
 */
public abstract class BaseAuthStatusListener implements EIMAuthStatusListener {
    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public void onLogin(String userId) {
    }

    @Override
    public void onLogout(String userId) {
    }

    @Override
    public void onKickOut(String userId) {
    }
}
