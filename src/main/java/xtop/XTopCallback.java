/*
 * Turns an XTop response envelope into calls on the request's string callback. A 200 code sends
 * the inner result to that callback, a 401 runs the expired-login handling, and any other code
 * becomes an HBErrorResponse sent as an error. Each path records metrics, and the callback's
 * onFinish runs once per response. If the request has no string callback, every notification does
 * nothing.
 */
package xtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.metrics.NetworkMetricsRecorder;
import app.network.ErrorMessages;
import api.request.ApiRequest;
import api.request.PlatformCallback;

import me.ele.android.network.exception.NetworkException;
import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.platform.HBResponse;
import me.ele.hb.framework.network.xtop.XTopResponse;

import net.eltaria.Call2;

public class XTopCallback<T> extends PlatformCallback<XTopResponse<T>> {

    /**
     * Taken from the request through an unchecked cast, and can be null. Each notify method checks
     * for null before using it.
     */
    private PlatformCallback<T> delegate;

    /** Reports to the request's string callback. */
    @SuppressWarnings("unchecked")
    public XTopCallback(ApiRequest request) {
        this.delegate = (PlatformCallback<T>) request.getStringCallback();
    }

    public void notifyError(HBErrorResponse response, String requestId) {
        if (null != delegate) {
            delegate.deliverError(response);
        }
    }

    public void notifyFinish() {
        if (null != delegate) {
            delegate.onFinish();
        }
    }

    /**
     * Subclasses can change what success does. By default only the inner result goes on, and the
     * envelope is dropped.
     */
    protected void handleSuccess(Call2 call, XTopResponse<T> result, int statusCode, String requestId) {
        notifySuccess(result.getResult(), statusCode, requestId);
    }

    /**
     * Final, and unlike XTopBaseCallback it checks only the outer code.
     */
    @Override
    public final void onResponse(Call2 call, int statusCode, XTopResponse<T> result) {
        String requestId = requestId(call);
        result.setRequestId(requestId);
        result.setHttpCode(statusCode);
        int code = result.getCode();
        if (code == 200) {
            handleSuccess(call, result, statusCode, requestId);
            // Metrics are recorded after the callback has been notified, using the response and
            // its code.
            NetworkMetricsRecorder.logResponse(call, requestId, result, result.getCode());
        } else if (code == 401) {
            handle401(call.request(), result.getErrorMsg());
            NetworkMetricsRecorder.logResponse(call, requestId, result, result.getCode());
        } else {
            //其它异常case处理
            String message = TextUtils.isEmpty(result.getErrorMsg()) ? ErrorMessages.getServerErrorText() : result.getErrorMsg();
            // An empty message falls back to the generic server error text before it is filtered.
            message = ErrorMessages.filterSensitiveMessage(message);
            NetworkException throwable = NetworkException.serviceError(message, code);
            HBErrorResponse networkError = new HBErrorResponse(throwable, statusCode);
            // The whole envelope is kept as JSON, and the outer code is set as both the error code
            // and the XTop code.
            networkError.setData(JSON.toJSONString(result));
            networkError.setErrorCode(code);
            networkError.setXTopCode(code);
            networkError.setRequestId(requestId);

            deliverError(networkError);
            // In this branch the metrics record the error object and its code, not the response.
            NetworkMetricsRecorder.logResponse(call, requestId, networkError, networkError.getCode());
        }
        // Runs for every code, so the callback always gets onFinish after its success,
        // expired-login or error handling.
        onFinish();
    }

    public void notifySuccess(T result, int statusCode, String requestId) {
        if (null != delegate) {
            // Passes the request id on to the callback together with the data.
            delegate.onDataWithId(result, statusCode, requestId);
        }
    }

    @Override
    public final void onFailure(Call2 call, NetworkException e) {
        super.onFailure(call, e);
    }

    @Override
    public final void deliverError(HBErrorResponse response) {
        // Sends the error to the callback through notifyError.
        notifyError(response, response.getRequestId());
    }

    @Override
    @Deprecated
    public final void deliverErrorMessage(HBErrorResponse response, String msg) {
        super.deliverErrorMessage(response, msg);
    }

    @Override
    public final void onFinish() {
        // Final, so finishing always reaches the callback.
        notifyFinish();
    }

    @Override
    public final void onResponse(HBResponse<XTopResponse<T>> response) {
        super.onResponse(response);
    }

    @Override
    public final void onData(XTopResponse<T> data, int statusCode) {
        super.onData(data, statusCode);
    }

    @Override
    public final void onDataWithId(XTopResponse<T> xTopResponse, int statusCode, String requestId) {
        super.onDataWithId(xTopResponse, statusCode, requestId);
    }
}
