/*
 * Wraps a failed network call as an HttpResponse that carries its code, message and
 * NetworkException, logs the failure on construction, and classifies it through isNetError.
 */
package me.ele.zb.common.network;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import me.ele.android.network.exception.NetworkException;
import me.ele.zb.common.api.model.response.HttpResponse;

import us.b_2;

public class NetbirdErrorResponse extends HttpResponse {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The request URL is read from response for the log line, so response must not be null.
     */
    public NetbirdErrorResponse(NetworkException exception, b_2 response, int code, String msg) {
        super(code, msg);
        this.exception = exception;
        KLog.d("NetWork",  response.request().url() + "#*" + code + "#*" + msg);
    }

    public boolean isNetError() {

        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports id "1", its dispatched result replaces the checks below.
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((java.lang.Boolean) surgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }

        // With no exception, any code counts as a network error; with one, only the six listed
        // codes do, so code 500 returns false.
        if (exception == null) {
            return true;
        }

        switch (code) {
            case -8000:
            case -4000:
            case -3000:
            case -3:
            case -2:
            case -1:
                return true;

            default:

                break;
        }

        return false;
    }

    private NetworkException exception;

    /**
     * Logs "onFailure" where the other constructor logs the request URL.
     */
    public NetbirdErrorResponse(NetworkException exception, int code, String msg) {
        super(code, msg);
        this.exception = exception;
        KLog.d("NetWork", "onFailure#*" + code + "#*" + msg);
    }

}
