package me.ele.im.base.log;

/**
 * 接入方提供的错误上报
 */
public interface EIMErrorReporter {
    void onError(String message);

    void onException(String message, Throwable throwable);
}
