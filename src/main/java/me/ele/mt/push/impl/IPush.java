/*
 * Push client lifecycle: initialize, start or stop delivery, and set or remove the user alias;
 * AgooPush implements it over Agoo.
 */
package me.ele.mt.push.impl;

import com.taobao.agoo.ICallback;

public interface IPush {

    /**
     * 初始化
     */
    void init() throws Exception;

    /**
     * 删除Alias
     */
    void removeAlias(RequestCallback callback);

    /**
     * 设置Alias
     */
    void setAlias(String aliasId);

    /**
     * 停止服务
     */
    void stop();

    /**
     * 停止服务
     */
    void stop(ICallback iCallback);

    /**
     * 开启服务
     */
    void start();
}
