/*
 * Starts a photo upload and reports to the given callback.
 */
package com.baidu.waimai.logisticslib.web;

/** 
 *h5调用相机或者相册拍照接口
 *
 */
public interface IWebviewUploadPhoto {

    public void uploadPhoto(IWebviewUploadPhotoInterface iWebviewUploadPhotoInterface);
}
