/*
 * Network failure with the fixed code NETWORK that can also hold the response that came back. The
 * first three constructors set the response to null, and the last three store the one given.
 */
package me.ele.android.oblevel.exception;

import me.ele.android.oblevel.model.Response;

public class ObleVelNetworkException extends ObleVelException {
    /**
     * This field is final, so it is fixed at construction. getResponse returns null for an
     * exception built without a response, so code that reads it must handle null.
     */
    final Response response;

    public ObleVelNetworkException(String detailMessage) {
        super(detailMessage);
        response = null;
        setErrorCode("NETWORK");
    }

    public ObleVelNetworkException(Throwable throwable) {
        super(throwable);
        response = null;
        setErrorCode("NETWORK");
    }

    public ObleVelNetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        response = null;
        setErrorCode("NETWORK");
    }

    public ObleVelNetworkException(String detailMessage, Response response) {
        super(detailMessage);
        this.response = response;
        setErrorCode("NETWORK");
    }

    public ObleVelNetworkException(Throwable throwable, Response response) {
        super(throwable);
        this.response = response;
        setErrorCode("NETWORK");
    }

    public ObleVelNetworkException(String detailMessage, Throwable throwable, Response response) {
        super(detailMessage, throwable);
        this.response = response;
        setErrorCode("NETWORK");
    }

    public Response getResponse() {
        return response;
    }
}
