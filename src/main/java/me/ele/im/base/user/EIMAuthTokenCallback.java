package me.ele.im.base.user;

/**
 * 接入方为 IM 身份取登录 token
 */
public interface EIMAuthTokenCallback {
    void obtainAuthToken(EIMUserId userId, EIMAuthResultCallback callback);
}
