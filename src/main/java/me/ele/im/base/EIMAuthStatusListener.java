package me.ele.im.base;

/**
 * 账号登录授权状态的监听
 */
public interface EIMAuthStatusListener {
    /** The IM user this listener is for; empty for every user. */
    String getUserId();

    void onLogin(String userId);

    void onLogout(String userId);

    void onKickOut(String userId);
}
