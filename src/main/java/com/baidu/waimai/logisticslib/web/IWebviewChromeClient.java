package com.baidu.waimai.logisticslib.web;

/**
 * H5Client回调
 */
public interface IWebviewChromeClient {
	/*
	 *设置中间title显示
	 */
	public void setMidviewText(CharSequence text);
	
	/**
	 * 开启或者关闭播放器视频全屏功能
	 * @param fullscreen
	 */
	public void setVideoFullscreen(boolean fullscreen);

}
