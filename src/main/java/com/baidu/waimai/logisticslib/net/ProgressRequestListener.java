package com.baidu.waimai.logisticslib.net;

/** Told how much of a request body has been written. */
public interface ProgressRequestListener {

    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
