// Stand-in for the Taobao Downloader's empty listener (Taobao Downloader SDK, not served).
package com.taobao.downloader.request;

public class DefaultDownloadListener implements DownloadListener {

    @Override
    public void onDownloadError(String url, int errorCode, String errorMsg) {
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadStateChange(String url, boolean downloading) {
    }

    @Override
    public void onFinish(boolean allSucceeded) {
    }

    @Override
    public void onNetworkLimit(int dialogType, Param param, NetworkLimitCallback callback) {
    }
}
