/*
 * Upload outcome: a server id on success, nothing on failure.
 */
package com.baidu.waimai.logisticslib.web;

/**
 * h5调用相机或者相册拍照接口返回前端
 */
public interface IWebviewUploadPhotoInterface {
    public void onSuccess(String serverId);

    public void onFailure();
}
