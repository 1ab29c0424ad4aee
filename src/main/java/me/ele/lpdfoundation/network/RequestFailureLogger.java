/*
 * Writes one debug log line under the tag RequestFailure for a failed request, built from the
 * request URL, its request id header, the status and a message. Both lookups on the request catch
 * any exception and fall back to an empty string, so a null or broken request still logs.
 */
package me.ele.lpdfoundation.network;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.network.entity.Request;
import app.netlog.HbLog;

public class RequestFailureLogger {
    private static transient ISurgeon $surgeonFlag;

    public static void logRequestFailure(Request request, int status, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{request, status, message});
            return;
        }
        // The status int becomes text, e.g. 500 gives "500".
        RequestFailureLogger.logFailure(getRequestUrl(request), getRequestId(request), status + "", message);
    }

    private static void logFailure(String requestUrl, String requestId, String status, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{requestUrl, requestId, status, message});
            return;
        }
        if (TextUtils.isEmpty(requestId)) {
            HbLog.logDebug("RequestFailure", requestUrl + "#*" + status + "#*" + message);
        } else {
            HbLog.logDebug("RequestFailure", requestUrl + "#*" + requestId + "#*" + status + "#*" + message);
        }
    }


    private static String getRequestId(Request request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{request});
        }
        try {
            return request.header("X-Eleme-RequestID");

        } catch (Exception e) {
            return "";
        }
    }

    public static String getRequestUrl(Request request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{request});
        }
        try {
            return request.url().toString();

        } catch (Exception e) {
            return "";
        }
    }
}
