package com.baidu.lbs.waimai.woodylibrary.net;

/**
 * onSuccess receives the result text. onFailure receives the URL that failed.
 */
public interface UploadCallback {

    /**
     * 数据服务
     * @param result 返回的结果
     */
    void onSuccess(String result);

    /**
     * 失败时
     * @param url 失败的url
     */
    void onFailure(String url);

    /**
     * 开始访问数据服务
     */
    void start();
}
