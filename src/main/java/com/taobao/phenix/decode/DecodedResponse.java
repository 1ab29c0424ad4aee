/*
 * Pairs a decode result with a DecodedError code, built through static factories: success carries
 * data with SUCCESS and no throwable, while the two error forms carry an error code and throwable,
 * one also keeping data.
 */
package com.taobao.phenix.decode;

import com.taobao.phenix.intf.IImageFlowRecorder;
import com.taobao.phenix.volley.Response;
import com.taobao.phenix.volley.VolleyError;

/**
 * 图片解码操作返回结果
 *
 */
public class DecodedResponse<T> extends Response<T> {
    private IImageFlowRecorder.DecodedError mDecodedError;

    public static <T> Response<T> success(T data) {
        return new DecodedResponse<T>(data, IImageFlowRecorder.DecodedError.SUCCESS, null);
    }

    public static <T> Response<T> error(IImageFlowRecorder.DecodedError decodeError, Throwable error) {
        return new DecodedResponse<T>(null, decodeError, error);
    }

    public static <T> Response<T> error(T data, IImageFlowRecorder.DecodedError decodeError, Throwable error) {
        return new DecodedResponse<T>(data, decodeError, error);
    }


    protected DecodedResponse(T result, IImageFlowRecorder.DecodedError decodeErrorCode, Throwable error) {
        // The throwable is always wrapped in a new VolleyError, including the null passed by
        // success.
        super(result, new VolleyError(error));
        mDecodedError = decodeErrorCode;
    }

    public IImageFlowRecorder.DecodedError getDecodedError() {
        return mDecodedError;
    }
}
