package me.ele.im.uikit;

/**
 * 带错误码的结果回调
 */
public interface LIMCallback<T> {
    void onResult(T result);

    void onError(int code, String message);
}
