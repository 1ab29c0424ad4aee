/*
 * Wraps a failed request as an HttpResponse with an error code and message, and logs the request
 * URL with them when a call is supplied. Only the NetworkException constructor keeps the
 * exception. The other constructors leave it null, so isNetError returns false for them.
 */
package me.ele.zb.common.api.model.response;

import com.socks.library.KLog;

import me.ele.android.network.exception.ErrorType;
import me.ele.android.network.exception.NetworkException;

import net.eltaria.Call2;

public class ErrorResponse extends HttpResponse {

    private static final long serialVersionUID = -8415169669539134117L;

    //可能未空
    private NetworkException exception;

    public ErrorResponse(NetworkException exception, Call2 call) {
        super(exception.getCode(), exception.getMessage());
        this.exception = exception;
        // Passes the code and message that super just took from the exception, so the log line
        // matches the exception's values.
        recordData(call, code, message);
    }

    public ErrorResponse(Call2 call, int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
        recordData(call, errorCode, errorMsg);
    }

    private void recordData(Call2 call, int errorCode, String errorMsg) {
        if (call != null && call.request() != null) {
            KLog.d("NetWork", "#*" + call.request().url() + "#*" + errorCode + "#*" + errorMsg);
        }
    }

    public ErrorResponse() {
        super();
    }

    public boolean isNetError() {
        if (exception == null) {
            return false;
        }

        // Only the NETWORK_ERROR and NET types count as network errors; every other type returns
        // false.
        if (ErrorType.NETWORK_ERROR != exception.getErrorType() &&
            ErrorType.NET != exception.getErrorType()) {
            return false;
        }
        return true;
    }


}
