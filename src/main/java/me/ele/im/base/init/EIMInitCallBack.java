package me.ele.im.base.init;

/**
 * 初始化结果的回调
 */
public interface EIMInitCallBack {
    void onSuccess();

    void onFailed(EIMInitError error);
}
