/*
 * Unchecked exception for a failed batch segment. It carries the segment's status code, the
 * ErrorMessage parsed from its body and, optionally, a header map. Its message is the
 * ErrorMessage's message, so an exception without an ErrorMessage has a null message.
 */
package me.ele.android.network.plugin.batch.deserializer;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.net.HttpURLConnection;
import java.util.Map;

import batch.ErrorMessage;

@SuppressWarnings("unused")
public class BatchException extends RuntimeException {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 401
     */
    @SuppressWarnings("WeakerAccess")
    public static final int UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;

    private final int code;
    private final ErrorMessage errorMessage;
    /**
     * Set only by the three-argument constructor. Otherwise it stays null and every getHeader call
     * returns null.
     */
    private Map<String, String> headers;

    /**
     * No superclass message or cause is passed. getMessage below supplies the text.
     */
    public BatchException(int code, ErrorMessage errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public BatchException(int code, ErrorMessage errorMessage, @Nullable Map<String, String> headers) {
        this.code = code;
        this.headers = headers;
        this.errorMessage = errorMessage;
    }

    public int code() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return code;
    }

    public ErrorMessage errorMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ErrorMessage) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return errorMessage;
    }

    @Nullable
    public String getHeader(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, key});
        }
        // Exact key lookup in the given map; an absent key also yields null.
        return headers == null ? null : headers.get(key);
    }

    @Override
    public String getMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return errorMessage == null ? null : errorMessage.getMessage();
    }
}
