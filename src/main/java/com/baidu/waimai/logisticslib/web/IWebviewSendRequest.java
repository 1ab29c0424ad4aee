/*
 * Serves the web layer: it sends a message to a URL with an asynchronous callback, delivers
 * location info the same way, and returns user info as JSON directly.
 */
package com.baidu.waimai.logisticslib.web;

import android.content.Context;

import org.json.JSONObject;

/** 
 * webview发送http请求接口
 */
public interface IWebviewSendRequest {
	
	public void getNetInterfaceResult(String URL, String message, final IWebviewRequestCallback callback);
	
	public void getlocationInfo(Context context, IWebviewRequestCallback webRequest);
	
	public JSONObject getUserInfo(Context context);
}
