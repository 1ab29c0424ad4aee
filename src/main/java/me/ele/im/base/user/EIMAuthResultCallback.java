package me.ele.im.base.user;

public interface EIMAuthResultCallback {
    void onFail(int code, String msg);

    void onSuccess(EIMAuthToken EIMAuthToken);

    void onStart(long startTime);
}
