/*
 * Receives a page's result as a string through setPageResult.
 */
package com.baidu.waimai.logisticslib.web;

public interface IWebviewPageResultInterface {
    public void setPageResult(String result);
}
