/*
 * Opens a page whose result reaches the given result interface.
 */
package com.baidu.waimai.logisticslib.web;

/**
 * h5跳转页面返回特定结果接口
 */
public interface IWebviewPageResult {

    public void changePageForResult(IWebviewPageResultInterface pageResult);
}
