/*
 * Adapts an XTop callback to an rx Observer. A valid result emits its data and then completes. Any
 * other result becomes a NetworkBizException delivered through onError. Transport errors are
 * handed to ResponseHelper.dispatchError with the same observer.
 */
package me.ele.shopcenter.account.activity.api.base;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.xtop.XTopResponseResult;

import app.network.ResponseHelper;

import xtop.XTopBaseCallback;

import rx.Observer;

/**
 * 简单的返回result.data的callback
 */
public class SimpleXTopCallback<T> extends XTopBaseCallback<T> {

    private final Observer<? super T> subscriber;

    public SimpleXTopCallback(Observer<? super T> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void handleResult(XTopResponseResult<T> result, int status, String msg) {
        // All three conditions are needed for success. A result with code 200 but null data still
        // takes the error branch.
        if (result != null && 200 == result.getCode() && result.getData() != null) {
            subscriber.onNext(result.getData());
            subscriber.onCompleted();
        } else {
            // The message is chosen in order: errmsg, then message, then this default. Empty
            // strings count as missing.
            String tips = "系统开小差，请稍候重试";
            if (result != null) {
                if (!TextUtils.isEmpty(result.getErrmsg())) {
                    tips = result.getErrmsg();
                } else if (!TextUtils.isEmpty(result.getMessage())) {
                    tips = result.getMessage();
                }
            }
            NetworkBizException bizException = new NetworkBizException();
            bizException.setMessage(tips);
            // A null result gives code -1. Otherwise the server code is kept, which can be 200
            // when only the data was missing.
            bizException.setCode(result != null ? result.getCode() : -1);
            subscriber.onError(bizException);
        }
    }

    @Override
    public void handleError(HBErrorResponse error, String requestId) {
        ResponseHelper.dispatchError(error, subscriber);
    }

    /**
     * Stores its own message because getMessage is overridden, so the Exception's own message
     * stays unset and only setMessage decides what getMessage returns.
     */
    public static class NetworkBizException extends Exception {

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        @Nullable
        @Override
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }


    }
}
