/*
 * Title-bar and navigation hooks the web layer calls on its host screen: showing the right button
 * and its listeners, opening further web, share or any Intent screens, page-refresh control, the
 * previous URL, and closing the web view.
 */
package com.baidu.waimai.logisticslib.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.waimai.logisticslib.web.model.ShareInfoModel;
import com.baidu.waimai.logisticslib.web.model.WebTitleModel;

public interface IWebviewTitleBar {
	/** 设置右键按钮 */
	public void showRightButton();
	
	public void hideRightButton();
	
	/** 设置和监听标题右边按钮事件 */
	public void setRightButtonAndListener(WebTitleModel webTitleModel, String method, View.OnClickListener functionListener, View.OnClickListener shareListener);
	
	/**
	 * requestCode identifies the result when the started web screen returns.
	 */
	public void startWebviewActivityForResult(Context context, String string,int requestCode);	
	
	public void openNewWebviewActivity(Context context,String funcMethod);	
	
	public void openShareActivity(Context context,ShareInfoModel shareInfoModel);
	
	public void startActivityFromWebview(Intent intent); 
	
	/**
	 * H5页面设置右上按钮
	 * 
	 * @param rightBtnText
	 *            按钮文字
	 * @param funcMethod
	 *            按钮回调函数
	 * @param imageUrl
	 *            图片地址
	 */
	public void showRightButtonFromWebview(String rightBtnText,String funcMethod,String imageUrl);
	
	/**
	 * Stores the previous URL for the host screen.
	 */
	public void setPreurl(String preurl);
	
	public void addPageRefresh();
	
	public void removePageRefresh();
	
	public void hidePageRefresh();
	
	public void finishWebview();
	
}
