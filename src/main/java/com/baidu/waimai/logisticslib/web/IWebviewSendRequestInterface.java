/*
 * setParam receives the method name, URL and JSON body, and returns the RequestParams to use.
 */
package com.baidu.waimai.logisticslib.web;

import com.baidu.waimai.logisticslib.net.RequestParams;

import org.json.JSONObject;

/** 
 * 给h5提供的http公共请求参数增加接口
 */
public interface IWebviewSendRequestInterface {
	
	RequestParams setParam(String methodName,String url,JSONObject obj,RequestParams loader);

}
