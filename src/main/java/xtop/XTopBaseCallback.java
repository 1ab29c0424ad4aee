/*
 * Handles an XTop response envelope. It stamps the request id and HTTP status onto the response,
 * checks the result codes for expired login, success or other errors, and then calls onFinish
 * after any of these. Success goes to the subclass's handleResult, and errors are built into an
 * HBErrorResponse and passed to handleError. The pass-through overrides are final, so subclasses
 * only fill in these hooks and onFinish2.
 */
package xtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.socks.library.KLog;

import app.network.ErrorMessages;
import api.request.PlatformCallback;

import me.ele.android.network.exception.NetworkException;
import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.platform.HBResponse;
import me.ele.hb.framework.network.xtop.XTopBaseResponse;
import me.ele.hb.framework.network.xtop.XTopResponseResult;

import net.eltaria.Call2;

public abstract class XTopBaseCallback<T> extends PlatformCallback<XTopBaseResponse<T>> {

    /**
     * The inner result code is checked before the outer one. With an outer code of 200 and an
     * inner code of 401, handle401 runs and handleResult is never called.
     */
    @Override
    public void onResponse(Call2 call, int statusCode, XTopBaseResponse<T> result) {
        String requestId = requestId(call);
        result.setRequestId(requestId);
        result.setHttpCode(statusCode);
        int code = result.getCode();
        //登录过期,内层code=401表示登录过期
        if (result.getResult() != null && result.getResult().getCode() == 401) {
            // A null inner error message is passed on as an empty string.
            handle401(call.request(), result.getResult().getErrmsg() != null ? result.getResult().getErrmsg() : "");
            KLog.d("HBNetwork", call.request().url().toString() + "#*XTopCommonCallback onSuccess#*inner code = 401 #* 账号异常被踢出");
        } else if (code == 200) {
            //成功
            handleResult(result.getResult(), statusCode, requestId);
        } else if (code == 401) {
            //外层code=401表示登录过期
            handle401(call.request(), result.getErrorMsg());
            KLog.d("HBNetwork", call.request().url().toString() + "#*XTopCommonCallback onSuccess#*outer code = 401 #* 账号异常被踢出");
        } else {
            //其它异常case处理
            String message = TextUtils.isEmpty(result.getErrorMsg()) ? ErrorMessages.getServerErrorText() : result.getErrorMsg();
            // An empty server message is first replaced by the generic server error text, and the
            // result is then filtered.
            message = ErrorMessages.filterSensitiveMessage(message);
            NetworkException throwable = NetworkException.serviceError(message, code);
            HBErrorResponse networkError = new HBErrorResponse(throwable, statusCode);
            // The whole response is attached as JSON, and the outer code is used as both the error
            // code and the XTop code.
            networkError.setData(JSON.toJSONString(result));
            networkError.setErrorCode(code);
            networkError.setXTopCode(code);
            networkError.setRequestId(requestId);
            // Reaches the subclass through deliverError and then handleError.
            deliverError(networkError);
            KLog.d("HBNetwork", call.request().url().toString() + "#*XTopCallback onSuccess#*code = " + code + "#*" + message);
        }
        // Runs once per response, after whichever branch was taken.
        onFinish();
    }

    public abstract void handleError(HBErrorResponse errorResponse, String requestId);

    /**
     * server message and code
     */
    public abstract void handleResult(XTopResponseResult<T> result, int statusCode, String requestId);


    /**
     * 在onFinish中调用
     */
    public void onFinish2() {
    }

    @Override
    public final void onFailure(Call2 call, NetworkException e) {
        // Made final so that transport failures keep the parent class's handling.
        super.onFailure(call, e);
    }

    @Override
    public final void deliverError(HBErrorResponse response) {
        // Passes on the request id stored in the response, which onResponse set.
        handleError(response, response.getRequestId());
    }

    @Override
    public final void deliverErrorMessage(HBErrorResponse response, String msg) {
        super.deliverErrorMessage(response, msg);
    }

    @Override
    public void onFinish() {
        // onFinish can be overridden here, and an override that does not call super skips
        // onFinish2.
        onFinish2();
    }

    @Override
    public final void onResponse(HBResponse<XTopBaseResponse<T>> response) {
        super.onResponse(response);
    }

    @Override
    public final void onData(XTopBaseResponse<T> data, int statusCode) {
        super.onData(data, statusCode);
    }

    @Override
    public final void onDataWithId(XTopBaseResponse<T> data, int statusCode, String requestId) {
        super.onDataWithId(data, statusCode, requestId);
    }
}
