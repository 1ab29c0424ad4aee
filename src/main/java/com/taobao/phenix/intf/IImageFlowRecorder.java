/*
 * Callbacks that record each stage of loading an image for a URL: connection, network dispatch,
 * disk cache lookup and dispatch, decode, scaling, memory lookup and cancel. Each start/complete
 * pair brackets one stage, and the two enums carry the outcome of the disk lookup and of decoding.
 */
package com.taobao.phenix.intf;

import anetwork.channel.Response;

public interface IImageFlowRecorder {
    /**
     * 1000 * 20 = 20000 milliseconds, that is twenty seconds.
     */
    int REQUEST_TIMEOUT = 1000 * 20;
    /** 缓存查找的结果 */
    enum DiskCacheResult {
        NON, // 未查找缓存
        EXPIRED,  // 缓存过期返回
        EXACT_SIZE, // 缓存大小精准命中
        HIGH_SIZE, // 缓存大图命中，可能需要缩放
        LOW_SIZE // 缓存小图命中，一般需要下载大图
    }

    /** 图片实际Decode的结果 */
    enum DecodedError {
        SUCCESS,
        OOM_ERROR,
        EMPTY_DATA_ERROR,
        UNLINK_SO_ERROR,
        UNKNOWN_ERROR,
        WEBP_FORMAT_ERROR
    }

    void cancel(final String url);

    void onStartConnection(final String url);
    void onCompleteConnection(final Response response, final String url);

    void onStartDecode(final String url);
    void onCompleteDecode(final DecodedError decodedError, final String url);

    void onStartDispatchNet(final String url);
    void onCompleteDispatchNet(final String url);

    void onStartLookupCache(final String url);
    void onCompleteLookupCache(final DiskCacheResult result, final String url);

    void onStartDispatchCache(final String url);
    void onCompleteDispatchCache(final String url);

    void onStartScale(final String url);
    void onCompleteScale(final String url);

    void onCompleteLookupMem(final boolean found, final String ldUrl, final Object imageObj);
}
