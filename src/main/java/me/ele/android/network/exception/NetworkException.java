/*
 * Builds and carries failures from the network layer. Static factories create an exception tagged
 * with an ErrorType and, in most cases, a status code, and chained setters attach response
 * headers, a parsed body, raw bytes, a monitoring stat and metrics. rebuildException turns a
 * Response into an exception, and response turns it back into a Response, so a failed response can
 * travel as an exception and be rebuilt later. Every method first asks the static $surgeonFlag
 * hook whether it handles that method's key; if it does, the hook's result is returned and the
 * body below is skipped. Instances are mutable: each setter changes this object and returns it.
 */
package me.ele.android.network.exception;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Arrays;

import me.ele.android.network.entity.AppMonitorStat;
import me.ele.android.network.entity.HttpMetrics;
import me.ele.android.network.entity.Response;
import me.ele.android.network.entity.Headers;
import me.ele.android.network.entity.ResponseBody;

public class NetworkException extends Exception {
    /**
     * Shared by all instances and read at the top of every method. When InstrumentAPI.support
     * accepts the method's key, the call goes to surgeon$dispatch with the arguments packed in an
     * Object array, with this first for instance methods.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Defaults to -1, and the constructors and the factories that take no code leave it there:
     * netError(Throwable), bizError(String) and bizError(Throwable). monitorStat(NetworkException)
     * copies it into httpCode, giving "-1" in that case.
     */
    protected int code = -1;

    /**
     * Fixed at construction. The factories here only ever choose NETWORK_ERROR, SERVICE_ERROR or
     * BUSINESS_ERROR, never the deprecated constants.
     */
    private final ErrorType errorType;

    /**
     * Null unless headers() sets it; response() copies it only when it is non-null.
     */
    @Nullable
    private Headers respHeaders;
    /**
     * Preferred over responseBytes by response(): when both are set, only this one reaches the
     * rebuilt Response.
     */
    @Nullable
    private ResponseBody responseBody;

    /**
     * Raw body bytes, used by response() only when responseBody is null.
     */
    private byte[] responseBytes;
    /**
     * stat and metrics are set through their fluent setters and printed by toString, but
     * response() does not copy them back into a Response.
     */
    private AppMonitorStat stat;
    private HttpMetrics metrics;

    /**
     * Leaves code at -1; callers that have a status set it afterwards with code().
     */
    public NetworkException(String message, ErrorType errorType) {
        super(message);
        this.errorType = errorType;
    }

    public NetworkException(String message, ErrorType errorType, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }

    /**
     * Throwable(cause) takes the cause's toString() as the message, or null when the cause is
     * null.
     */
    public NetworkException(Throwable cause, ErrorType errorType) {
        super(cause);
        this.errorType = errorType;
    }

    /**
     * Delegates with a null cause, so the result gets the same "null_msg" substitution, type and
     * code as the three-argument form.
     */
    public static NetworkException netError(String message, int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (NetworkException) surgeon.surgeon$dispatch("2", new Object[]{message, code});
        }
        return netError(message, code, null);
    }

    /**
     * A null message becomes "null_msg", so getMessage() is non-null on this path. For example,
     * netError(null, 408, null) yields the message "null_msg", code 408 and type NETWORK_ERROR.
     */
    public static NetworkException netError(String message, int code, @Nullable Throwable cause) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (NetworkException) surgeon.surgeon$dispatch("3", new Object[]{message, code, cause});
        }
        // The branch only decides whether the cause reaches the superclass for chained stack
        // traces; both paths set the same type and code.
        if (cause != null) {
            return new NetworkException(message == null ? "null_msg" : message, ErrorType.NETWORK_ERROR,
                    cause).code(code).code(code);
        } else {
            return new NetworkException(message == null ? "null_msg" : message, ErrorType.NETWORK_ERROR)
                    .code(code);
        }
    }

    /**
     * No code is set, so getCode() returns -1, and the message comes from the cause as in the
     * Throwable constructor.
     */
    public static NetworkException netError(Throwable cause) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (NetworkException) surgeon.surgeon$dispatch("1", new Object[]{cause});
        }
        return new NetworkException(cause, ErrorType.NETWORK_ERROR);
    }

    /**
     * Uses the same message rule as netError(Throwable), but stores the given code.
     */
    public static NetworkException serviceError(Throwable cause, int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (NetworkException) surgeon.surgeon$dispatch("4", new Object[]{cause, code});
        }
        return new NetworkException(cause, ErrorType.SERVICE_ERROR).code(code);
    }

    /**
     * Substitutes "null_msg" for a null message, as netError does.
     */
    public static NetworkException serviceError(String message, int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (NetworkException) surgeon.surgeon$dispatch("5", new Object[]{message, code});
        }
        return new NetworkException(message == null ? "null_msg" : message, ErrorType.SERVICE_ERROR)
                .code(code);
    }

    /**
     * Keeps the headers and the parsed body so that response() can rebuild a Response carrying
     * both.
     */
    public static NetworkException serviceError(String message, int code, Headers headers,
                                                ResponseBody body) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (NetworkException) surgeon.surgeon$dispatch("6", new Object[]{message, code, headers, body});
        }
        return new NetworkException(message == null ? "null_msg" : message, ErrorType.SERVICE_ERROR)
                .code(code)
                .headers(headers)
                .responseBody(body);
    }

    /**
     * Variant for when only raw bytes are at hand. responseBody stays null, so response() falls
     * back to these bytes.
     */
    public static NetworkException serviceError(String message, int code, Headers headers,
                                                byte[] bytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (NetworkException) surgeon.surgeon$dispatch("7", new Object[]{message, code, headers, bytes});
        }
        return new NetworkException(message == null ? "null_msg" : message, ErrorType.SERVICE_ERROR)
                .code(code)
                .headers(headers)
                .responseBytes(bytes);
    }

    /**
     * Unlike the net and service factories, this passes a null message through unchanged and
     * leaves code at -1.
     */
    public static NetworkException bizError(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (NetworkException) surgeon.surgeon$dispatch("8", new Object[]{message});
        }
        return new NetworkException(message, ErrorType.BUSINESS_ERROR);
    }

    public static NetworkException bizError(Throwable cause) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (NetworkException) surgeon.surgeon$dispatch("9", new Object[]{cause});
        }
        return new NetworkException(cause, ErrorType.BUSINESS_ERROR);
    }

    /**
     * The only business factory that stores a code.
     */
    public static NetworkException bizError(Throwable cause, int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (NetworkException) surgeon.surgeon$dispatch("10", new Object[]{cause, code});
        }
        return new NetworkException(cause, ErrorType.BUSINESS_ERROR).code(code);
    }

    /**
     * Replaces any stat already attached with a new AppMonitorStat whose httpCode is the decimal
     * text of the code, for example 500 becomes "500". It returns the same exception, not a copy.
     */
    public static NetworkException monitorStat(NetworkException exception) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (NetworkException) surgeon.surgeon$dispatch("11", new Object[]{exception});
        }
        AppMonitorStat stat = new AppMonitorStat();
        stat.httpCode = String.valueOf(exception.code);
        return exception.monitorStat(stat);
    }

    /**
     * Produces a SERVICE_ERROR whose message is response.getBody(), or "null_msg" when that is
     * null. Code, headers, parsed body, raw bytes, metrics and stat are all copied across. Because
     * the bytes are applied after the body, both responseBody and responseBytes may end up set.
     */
    public static NetworkException rebuildException(Response response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (NetworkException) surgeon.surgeon$dispatch("13", new Object[]{response});
        }
        return serviceError(
                response.getBody(),
                response.getCode(),
                response.getHeaders(),
                response.getResponseBody()
        ).responseBytes(response.getBytes())
                .metrics(response.getMetrics())
                .monitorStat(response.getStat());
    }

    /**
     * Partly reverses rebuildException. The message and code go to Response.create, and the
     * headers are set both as a Headers object and as the multimap from toMultimap(). The parsed
     * body wins over raw bytes, so when both are present the bytes are dropped. The error type,
     * stat and metrics are not carried over.
     */
    public static Response response(NetworkException exception) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Response) surgeon.surgeon$dispatch("12", new Object[]{exception});
        }
        Response response = Response.create(exception.getMessage(), exception.getCode());
        if (exception.getRespHeaders() != null) {
            response.setHeaders(exception.getRespHeaders());
            response.setHeaderFields(exception.getRespHeaders().toMultimap());
        }
        if (exception.getResponseBody() != null) {
            response.setResponseBody(exception.getResponseBody());
        } else if (exception.getResponseBytes() != null) {
            response.setBytes(exception.getResponseBytes());
        }
        return response;
    }

    /**
     * Each fluent setter stores its argument on this object and returns this, so the factories can
     * chain them; a later call overwrites the earlier value.
     */
    public NetworkException code(int code) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (NetworkException) surgeon.surgeon$dispatch("14", new Object[]{this, code});
        }
        this.code = code;
        return this;
    }

    public NetworkException headers(Headers respHeaders) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (NetworkException) surgeon.surgeon$dispatch("15", new Object[]{this, respHeaders});
        }
        this.respHeaders = respHeaders;
        return this;
    }

    public NetworkException responseBody(ResponseBody data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (NetworkException) surgeon.surgeon$dispatch("16", new Object[]{this, data});
        }
        this.responseBody = data;
        return this;
    }

    public NetworkException responseBytes(byte[] bytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (NetworkException) surgeon.surgeon$dispatch("17", new Object[]{this, bytes});
        }
        this.responseBytes = bytes;
        return this;
    }

    public NetworkException monitorStat(AppMonitorStat stat) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (NetworkException) surgeon.surgeon$dispatch("18", new Object[]{this, stat});
        }
        this.stat = stat;
        return this;
    }

    public NetworkException metrics(HttpMetrics metrics) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (NetworkException) surgeon.surgeon$dispatch("19", new Object[]{this, metrics});
        }
        this.metrics = metrics;
        return this;
    }

    /**
     * Returns -1 when no code was ever set.
     */
    public int getCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (Integer) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return code;
    }

    public ErrorType getErrorType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (ErrorType) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        return errorType;
    }

    public HttpMetrics getMetrics() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (HttpMetrics) surgeon.surgeon$dispatch("26", new Object[]{this});
        }
        return metrics;
    }

    @Nullable
    public Headers getRespHeaders() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Headers) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return respHeaders;
    }

    @Nullable
    public ResponseBody getResponseBody() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (ResponseBody) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return responseBody;
    }

    /**
     * Returns the stored array itself, so a caller that changes it also changes what response()
     * and toString later use.
     */
    public byte[] getResponseBytes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (byte[]) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return responseBytes;
    }

    public AppMonitorStat getStat() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (AppMonitorStat) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return stat;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        // Arrays.toString prints the raw bytes element by element, or "null" when none were set.
        return "NetworkException{" +
                "errorType=" + errorType.getDesc() +
                ", code=" + code +
                ", respHeaders=" + respHeaders +
                ", responseBody=" + responseBody +
                ", responseBytes=" + Arrays.toString(responseBytes) +
                ", stat=" + stat +
                ", metrics=" + metrics +
                '}';
    }
}
