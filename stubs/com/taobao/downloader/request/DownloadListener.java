// Stand-in for the Taobao Downloader's listener (Taobao Downloader SDK, not served).
package com.taobao.downloader.request;

public interface DownloadListener {

    /** Asked whether to go on when the network does not fit the request. */
    interface NetworkLimitCallback {
        void hasDecided(boolean goOn);
    }

    void onDownloadError(String url, int errorCode, String errorMsg);

    void onDownloadFinish(String url, String filePath);

    void onDownloadProgress(int progress);

    void onDownloadStateChange(String url, boolean downloading);

    void onFinish(boolean allSucceeded);

    void onNetworkLimit(int dialogType, Param param, NetworkLimitCallback callback);
}
