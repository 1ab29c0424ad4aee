/*
 * Extension hook that runs a named method and returns JSON.
 */
package com.baidu.waimai.logisticslib.web;

import org.json.JSONObject;

/** 
 * 开放给客户webview扩展接口
 */
public interface IWebviewExtendInterface {
	
	public JSONObject onExcute(String methodName);
}
