/*
 * Hooks that BaseTask calls: the data field on success, or errno, message and data on failure.
 */
package com.baidu.waimai.pass.http;

public abstract class CallBack {

    abstract void onSuccess(String result);

    // 整合其返回错误码, 并将回调方法对用户公开
    abstract void onFailure(int errno, String errMsg, String subInfo);
}
