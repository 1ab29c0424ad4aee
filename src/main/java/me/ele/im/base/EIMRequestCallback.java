package me.ele.im.base;

/**
 * 异步请求的回调
 */
public interface EIMRequestCallback<T> {
    void onSuccess(T result);

    void onFailed(String code, String reason);
}
