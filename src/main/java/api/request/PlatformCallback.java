/*
 * Turns network outcomes from a Call2 into either a success HBResponse or an HBErrorResponse and
 * hands them to overridable hooks. onResponse checks the body's code or errno only when the
 * callback's type argument is HBCommonResponse; any other body counts as success. onFailure sorts
 * a NetworkException by its error type. JSON parse exceptions, whether they arrive as the
 * failure's cause or are thrown while a body is handled, become a code-9000 error through
 * buildParseError and are also reported to the monitor. Success flows onResponse(HBResponse) to
 * onDataWithId to onData, errors flow deliverError to deliverErrorMessage, and both paths then
 * call onFinish.
 */
package api.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonSyntaxException;
import com.socks.library.KLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.metrics.NetworkMetricsRecorder;
import app.netlog.HbLog;
import app.network.ErrorMessages;
import app.network.MonitorReporter;
import me.ele.android.network.entity.Request;
import me.ele.android.network.exception.NetworkException;
import me.ele.hb.framework.network.platform.HBCommonResponse;
import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.platform.HBResponse;
import me.ele.lpdfoundation.network.RequestFailureLogger;
import net.eltaria.Call2;
import net.eltaria.Callback2;
import session.SessionManager;

/**
 * HBPlatform Callback
 */

public abstract class PlatformCallback<T> implements Callback2<T> {

    /**
     * Reads the type argument that the concrete subclass passed to its generic superclass and
     * returns the simple name of that argument's raw class, or an empty string. Only a
     * parameterized argument counts: a subclass of PlatformCallback<HBCommonResponse<Order>>
     * yields "HBCommonResponse", but PlatformCallback<HBCommonResponse> or
     * PlatformCallback<String> yields "". Only the immediate superclass is inspected, so a deeper
     * subclass gets the arguments of its own parent instead.
     */
    protected String responseType() {
        Type type = this.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return "";
        }
        Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        if (typeArguments == null || typeArguments.length < 1) {
            return "";
        }
        String responseType = "";
        Type responseArgType = typeArguments[0];
        if (responseArgType instanceof ParameterizedType) {
            Type responseRawType = ((ParameterizedType) responseArgType).getRawType();
            if (responseRawType instanceof Class<?>) {
                responseType = ((Class<?>) responseRawType).getSimpleName();
            }
        }
        return responseType;
    }


    /**
     * Called on each 401 path. By default it logs and lets SessionManager react to the
     * unauthorized request with the given message, so an override replaces that session handling.
     */
    protected void handle401(Request request, String message) {
        HbLog.logDebug("HBCallback", "401:HBCallback");
        SessionManager.onUnauthorized(request, message);
    }

    @Override
    public void onStart(Call2 call) {

    }

    /**
     * First checks whether the failure's cause is a JSON parse exception. If it is, the code-9000
     * error is delivered and reported, and the error-type switch is skipped. Otherwise NET and
     * SERVICE types go to their handlers, and BUSINESS becomes an error carrying e's code and raw
     * body. An error type that matches no case delivers nothing, but onFinish still runs.
     */
    @Override
    public void onFailure(Call2 call, NetworkException e) {
        HbLog.logDebug("HBCallback", call.request().url().toString() + "#*" +
                (e != null ? e.toString() : "Throwable null") + "#*onFailure");
        // Response bytes are decoded with the platform default charset before they are attached as
        // the error's data.
        HBErrorResponse error = buildParseError(call, e.getCause(),
                e.getResponseBytes() != null ? new String(e.getResponseBytes()) : null,
                e.getCode());
        if (error != null) {
            deliverError(error);
            dispatchError(call, error);
            onFinish();
            return;
        }

        switch (e.getErrorType()) {
            case NET:
            case NETWORK_ERROR:
                handleNetworkError(call, e);
                break;
            case SERVICE:
            case SERVICE_ERROR:
                handleServiceError(call, e);
                break;
            case BUSINESS:
            case BUSINESS_ERROR:
                HBErrorResponse hbError = new HBErrorResponse(e,
                        e.getCode());
                hbError.setRequestId(requestId(call));
                hbError.setErrorCode(e.getCode());
                if (e.getResponseBytes() != null) {
                    hbError.setData(new String(e.getResponseBytes()));
                }
                deliverError(hbError);
                break;
        }
        onFinish();
    }

    /**
     * Decides between success and error for a delivered body. For HBCommonResponse callbacks the
     * rule depends on errno. When errno equals INVALID_CODE, the code field decides: 200 is
     * success, 401 runs session handling, and anything else is an error. Otherwise errno decides:
     * 0 is success, 401 runs session handling, and anything else is an error. Anything thrown
     * here, including by subclass hooks reached through onResponse(HBResponse), lands in the catch
     * and becomes an error delivery.
     */
    @Override
    public void onResponse(Call2 call, int responseCode, final T o) {
        // Set before the try so the catch can still attach the id, which stays "" if reading it
        // threw.
        String requestId = "";
        try {
            requestId = requestId(call);
            if (HBCommonResponse.class.getSimpleName().equals(responseType())) {
                final HBCommonResponse res = (HBCommonResponse) o;
                // The body's requestId is overwritten only when the header gave a non-empty value;
                // requestId returns null when the request has no headers.
                if (!TextUtils.isEmpty(requestId)) {
                    res.requestId = requestId;
                }
                if (res.errno == HBCommonResponse.INVALID_CODE) {

                    if (res.code == 200) {
                        HBResponse<T> response = new HBResponse<T>(o);
                        response.setCode(responseCode);
                        response.setHttpCode(responseCode);
                        response.setRequestId(requestId);
                        NetworkMetricsRecorder.logResponse(call, requestId, response, response.getCode());
                        onResponse(response);
                    } else {
                        // This 401 branch passes res.msg to handle401 but builds the exception
                        // from errmsg and errno. The non-401 branch below uses the filtered msg
                        // with res.code as the exception code. Both branches set errno as
                        // errorCode.
                        if (res.code == 401) {
                            handle401(call.request(), res.msg);
                            HBErrorResponse error = new HBErrorResponse(NetworkException
                                    .serviceError(res.errmsg, res.errno), responseCode);
                            error.setErrorCode(res.errno);
                            error.setRequestId(requestId);
                            // The body is serialised back to JSON for the error's data; toJson
                            // returns null if that fails.
                            error.setData(toJson(o));
                            NetworkMetricsRecorder.logResponse(call, requestId, error, error.getCode());
                            deliverError(error);
                        } else {

                            // Server text goes through filterSensitiveMessage before it reaches
                            // the error; the 401 branches pass their text unfiltered.
                            final String resMsg = ErrorMessages.filterSensitiveMessage(res.msg);
                            HBErrorResponse error = new HBErrorResponse(NetworkException
                                    .serviceError(resMsg, res.code), responseCode);
                            error.setErrorCode(res.errno);
                            error.setRequestId(requestId);
                            error.setData(toJson(o));
                            NetworkMetricsRecorder.logResponse(call, requestId, error, error.getCode());
                            deliverError(error);
                        }

                    }
                } else {
                    if (res.errno == 0) {
                        HBResponse<T> response = new HBResponse<T>(o);
                        response.setCode(responseCode);
                        response.setHttpCode(responseCode);
                        response.setRequestId(requestId);
                        NetworkMetricsRecorder.logResponse(call, requestId, response, response.getCode());
                        onResponse(response);
                    } else {
                        if (res.errno == 401) {
                            handle401(call.request(), res.errmsg);
                            HBErrorResponse error = new HBErrorResponse(NetworkException
                                    .serviceError(res.errmsg, res.errno), responseCode);
                            error.setErrorCode(res.errno);
                            error.setRequestId(requestId);
                            error.setData(toJson(o));
                            NetworkMetricsRecorder.logResponse(call, requestId, error, error.getCode());
                            deliverError(error);
                        } else {
                            final String resErrMsg = ErrorMessages.filterSensitiveMessage(res.errmsg);
                            HBErrorResponse error = new HBErrorResponse(NetworkException
                                    .serviceError(resErrMsg, res.errno), responseCode);
                            error.setErrorCode(res.errno);
                            error.setRequestId(requestId);
                            error.setData(toJson(o));
                            NetworkMetricsRecorder.logResponse(call, requestId, error, error.getCode());
                            deliverError(error);
                        }
                    }
                }
            } else {
                // A body whose type is not HBCommonResponse is treated as success without
                // inspection. Here the metrics receive the raw data rather than the HBResponse
                // wrapper.
                HBResponse<T> response = new HBResponse<T>(o);
                response.setCode(responseCode);
                response.setHttpCode(responseCode);
                response.setRequestId(requestId);
                NetworkMetricsRecorder.logResponse(call, requestId, response.getData(), response.getCode());
                onResponse(response);
            }
        } catch (final Throwable e) {
            HBErrorResponse error = buildParseError(call, e, toJson(o), responseCode);
            if (error != null) {
                deliverError(error);
                dispatchError(call, error);
                NetworkMetricsRecorder.logResponse(call, requestId, error.getData(), error.getCode());
            } else {
                String description = ErrorMessages.getServerErrorText();
                error = new HBErrorResponse(7000, description, responseCode);
                NetworkException networkException = NetworkException.bizError(e,
                        7000);
                error.setException(networkException);
                error.setErrorCode(7000);
                error.setRequestId(requestId);
                error.setData(toJson(o));
                deliverError(error);
                dispatchError(call, error);
                NetworkMetricsRecorder.logResponse(call, requestId, error.getData(), error.getCode());
            }
            RequestFailureLogger.logRequestFailure(call.request(), 7000, e.getMessage());
        }
        onFinish();
    }

    /**
     * Serialises with fastjson. On failure it logs and returns null, which callers pass on as is
     * to setData or buildParseError.
     */
    protected String toJson(Object o) {
        try {
            return JSON.toJSONString(o);
        } catch (Exception e) {
            HbLog.logThrowable("HBCallback", e);
            return null;

        }
    }

    /**
     * Returns a ready code-9000 error only when t is a Gson JsonSyntaxException or a fastjson
     * JSONException. For anything else, including a null t, it returns null, and callers take that
     * as the signal to use their own handling. code is passed to HBErrorResponse unchanged, and
     * jsonStr becomes the data only when it is non-null.
     */
    private HBErrorResponse buildParseError(Call2 call, Throwable t, String jsonStr, int code) {
        if (t instanceof JsonSyntaxException || t instanceof JSONException) {
            // parse error
            int errorCode = 9000;
            String description = ErrorMessages.getServerExceptionText();
            HBErrorResponse error = new HBErrorResponse(errorCode, description, code);
            error.setRequestId(requestId(call));
            NetworkException networkException = NetworkException.bizError(t,
                    errorCode);
            error.setException(networkException);
            error.setErrorCode(errorCode);
            if (jsonStr != null) {
                error.setData(jsonStr);
            }
            return error;
        } else {
            return null;
        }
    }

    /**
     * Network failures get a user-facing text from getNetErrorMessage and 0 as the constructor
     * code, while errorCode keeps e's own code; no response body is attached.
     */
    private void handleNetworkError(Call2 call, NetworkException e) {
        KLog.d("HBNetwork", call.request().url().toString() + "#*" + "onFailure");
        HBErrorResponse error = new HBErrorResponse(e, 0);
        error.setMessage(ErrorMessages.getNetErrorMessage(e));
        error.setErrorCode(e.getCode());
        error.setRequestId(requestId(call));
        deliverError(error);
    }

    /**
     * A 401 runs handle401 first, a 403 gets a fixed message, and any other code uses the
     * server-derived message. Every branch attaches e, and the raw response bytes when present.
     */
    private void handleServiceError(Call2 call, NetworkException e) {
        if (e.getCode() == 401) {
            String errorMessage = ErrorMessages.getServerErrorMessage(e);
            handle401(call.request(), errorMessage);
            HBErrorResponse error = new HBErrorResponse(e.getCode(), errorMessage, e.getCode());
            error.setRequestId(requestId(call));
            error.setErrorCode(e.getCode());
            error.setException(e);
            if (e.getResponseBytes() != null) {
                error.setData(new String(e.getResponseBytes()));
            }
            deliverError(error);
        } else {
            HBErrorResponse error;
            if (e.getCode() == 403) {
                error = new HBErrorResponse(e.getCode(),
                        "操作过于频繁", e.getCode());
            } else {
                error = new HBErrorResponse(e.getCode(), ErrorMessages.getServerErrorMessage(e),
                        e.getCode());
            }
            error.setRequestId(requestId(call));
            error.setErrorCode(e.getCode());
            error.setException(e);
            if (e.getResponseBytes() != null) {
                error.setData(new String(e.getResponseBytes()));
            }
            deliverError(error);
        }
    }

    /**
     * Reads the request-ID header. Returns null when the call, its request or its headers are
     * null; an absent header yields whatever headers().get returns.
     */
    protected String requestId(Call2<?> call) {
        if (call != null && call.request() != null && call.request().headers() != null) {
            return call.request().headers().get("X-Eleme-RequestID");
        } else {
            return null;
        }
    }

    /**
     * Only the parse-error and code-7000 paths call this; the other error paths deliver without
     * reporting to MonitorReporter.
     */
    protected void dispatchError(Call2<?> call, HBErrorResponse errorResponse) {
        MonitorReporter.reportNetworkException(call, errorResponse);
    }

    /**
     * Forwards to deliverErrorMessage with the request id in its message parameter. Subclasses
     * override one of the two methods to receive errors.
     */
    public void deliverError(HBErrorResponse errorResponse) {
        deliverErrorMessage(errorResponse, errorResponse.getRequestId());
    }

    @Deprecated
    public void deliverErrorMessage(HBErrorResponse errorResponse, String message) {
    }

    /**
     * Runs at the end of onResponse and onFailure, after the success or error has been delivered.
     */
    public void onFinish() {
    }

    public void onData(T data, int responseCode) {
    }

    /**
     * Drops the request id and passes data and code on to onData.
     */
    public void onDataWithId(T data, int responseCode, final String requestId) {
        onData(data, responseCode);
    }

    /**
     * Start of the success chain. An override at any link bypasses the links below it unless it
     * calls super.
     */
    public void onResponse(HBResponse<T> response) {
        onDataWithId(response.getData(), response.getCode(), response.getRequestId());
    }
}
