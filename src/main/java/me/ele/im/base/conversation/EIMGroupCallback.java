package me.ele.im.base.conversation;

/**
 * 群信息查询的回调
 */
public interface EIMGroupCallback<T> {
    void onResult(T result);

    void onFailure(String message);
}
