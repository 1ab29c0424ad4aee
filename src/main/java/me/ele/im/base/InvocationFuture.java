package me.ele.im.base;

/**
 * 异步请求的结果，设置回调后得到
 */
public interface InvocationFuture<T> {
    void setCallback(EIMRequestCallback<T> callback);
}
