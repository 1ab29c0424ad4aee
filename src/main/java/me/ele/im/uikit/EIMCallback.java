package me.ele.im.uikit;

/**
 * 界面层的结果回调
 */
public interface EIMCallback<T> {
    void onResult(T result);
}
