package me.ele.im.base;

/**
 * 可取消的异步请求
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
