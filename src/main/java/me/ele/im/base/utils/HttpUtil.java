/*
 * Runs HTTP GET and POST requests on one background worker thread and hands the parsed JSON
 * result, or the failure, back to a Callback on the Android main thread. getRequest and
 * postRequest only queue a task on the single-thread executor, and that task calls doGet or
 * doPost. doGet puts the parameters into the query string, while doPost sends them as a JSON body.
 * Both open an HttpURLConnection with 10-second timeouts and, on HTTP 200, read the body with
 * is2String and pass it to onSuccess; any other status or exception goes to onFailure. Both result
 * methods post to dispatchHandler, so callbacks run on the UI thread, one request after another in
 * queue order.
 */
package me.ele.im.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.ele.im.base.log.EIMLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * When InstrumentAPI.support reports that this flag handles a method's id, the method passes
     * its arguments to surgeon$dispatch and skips its own body; every method in this class starts
     * with that check.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String EQUAL_SIGN = "=";
    private static final String PARAMETERS_SEPARATOR = "&";
    /**
     * Value in milliseconds (10 seconds), used as both the connect timeout and the read timeout of
     * every request.
     */
    private static final int TIMEOUT_IN_MILLIONS = 10000;
    private static final String URL_AND_PARA_SEPARATOR = "?";
    /**
     * Bound to the main looper, so every Callback method runs on the Android UI thread.
     */
    private static Handler dispatchHandler;
    private static Executor executor;

    static {
        dispatchHandler = new Handler(Looper.getMainLooper());
        // One core thread, a maximum of one thread and an unbounded FIFO queue: requests run
        // strictly one at a time in submission order, and execute never rejects a task for lack of
        // capacity.
        executor = new ThreadPoolExecutor(1, 1, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private static transient ISurgeon $surgeonFlag;
            @Override
            public Thread newThread(@NonNull Runnable paramRunnable) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (Thread)$surgeonFlag.surgeon$dispatch("1", new Object[] { this, paramRunnable });
                }
                // Uses the security manager's thread group if one is installed, otherwise the
                // group of the thread that first needs a worker.
                SecurityManager securityManager = System.getSecurityManager();
                ThreadGroup threadGroup;
                if (securityManager != null) {
                    threadGroup = securityManager.getThreadGroup();
                } else {
                    threadGroup = Thread.currentThread().getThreadGroup();
                }
                // A stack size of 0 leaves the platform default; the fixed name makes the worker
                // easy to find in thread dumps.
                Thread thread = new Thread(threadGroup, paramRunnable, "EIM-HttpUtil-thread", 0);
                // Forces a non-daemon worker at normal priority (5), whatever the creating thread
                // had.
                if (thread.isDaemon())
                    thread.setDaemon(false);
                thread.setPriority(5);
                return thread;
            }
        });
    }

    /**
     * Runs on the worker thread. headers may be null, and the public API always passes null.
     */
    private static void doGet(String urlStr, Map<String, String> params, Map<String, String> headers, final Callback callback) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[] { urlStr, params, headers, callback });
            return;
        }
        HttpURLConnection conn = null;
        try {
            URL url = new URL(getUrl(urlStr, params));
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            conn.setReadTimeout(TIMEOUT_IN_MILLIONS);
            conn.setDoInput(true);
            if (headers != null) {
                setHeader(conn, headers);
            }
            conn.connect();
            int responseCode = conn.getResponseCode();
            // Only exactly 200 counts as success; other 2xx codes such as 204 are reported through
            // onFailure with that code.
            if (responseCode == 200) {
                // onSuccess throws JSONException when the body is not a JSON object, for example a
                // JSON array; the catch below turns that into a -1 failure.
                String result = is2String(conn.getInputStream());
                onSuccess(result, callback);
            } else {
                onFailure(responseCode, conn.getResponseMessage(), callback);
            }
        } catch (Exception e) {
            // Malformed URLs, connection and read timeouts, I/O errors and JSON parse errors all
            // end here with errCode -1, which cannot clash with an HTTP status. The reason may be
            // null if the exception has no message.
            e.printStackTrace();
            onFailure(-1, e.getMessage(), callback);
        } finally {
            // Runs on both the success and the failure path, so the connection is released
            // whatever the outcome.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Unlike doGet, the parameters go into the request body as JSON, and the URL is used
     * unchanged.
     */
    private static void doPost(String urlStr, Map<String, String> params, Map<String, String> headers, final Callback callback) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[] { urlStr, params, headers, callback });
            return;
        }
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            conn.setReadTimeout(TIMEOUT_IN_MILLIONS);
            // Set before the custom headers, so a Content-Type entry in headers replaces it,
            // because setRequestProperty overwrites the value.
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            if (headers != null) {
                setHeader(conn, headers);
            }
            conn.connect();
            // A null map sends no body. An empty map still produces "{}", which is not empty, so
            // it is written.
            if (params != null) {
                String postBody = getPostBodyFormParamMap(params);
                if (!TextUtils.isEmpty(postBody)) {
                    EIMLogUtil.d("HttpUtil", "post body -> " + postBody);
                    // Closing the writer flushes the body to the connection, which has to happen
                    // before getResponseCode reads the reply.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                    writer.write(postBody);
                    writer.close();
                }
            }
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                String result = is2String(conn.getInputStream());
                onSuccess(result, callback);
            } else {
                onFailure(responseCode, conn.getResponseMessage(), callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(-1, e.getMessage(), callback);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Serializes the map as a flat JSON object with string values, for example {a=1} gives
     * {"a":"1"}.
     */
    private static String getPostBodyFormParamMap(Map<String, String> params) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (String)$surgeonFlag.surgeon$dispatch("10", new Object[] { params });
        }
        String body = new JSONObject(params).toString();
        return body;
    }

    private static String getUrl(String baseUrl, Map<String, String> paramsMap) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String)$surgeonFlag.surgeon$dispatch("9", new Object[] { baseUrl, paramsMap });
        }
        if (paramsMap != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(baseUrl);
            if (baseUrl.contains(URL_AND_PARA_SEPARATOR)) {
                builder.append(PARAMETERS_SEPARATOR);
            } else {
                builder.append(URL_AND_PARA_SEPARATOR);
            }
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                builder.append(entry.getKey()).append(EQUAL_SIGN).append(encodeParamValue(entry.getValue()));
                builder.append(PARAMETERS_SEPARATOR);
            }
            String fullUrl = builder.toString();
            // Removes the last character, which is either the trailing "&" or, for an empty map,
            // the joiner just added; an empty map therefore returns the base URL unchanged.
            baseUrl = fullUrl.substring(0, fullUrl.length() - 1);
        }
        return baseUrl;
    }

    /**
     * Form-encodes with UTF-8, so a space becomes "+". If the charset is unsupported, the raw
     * value is used.
     */
    private static String encodeParamValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Decodes with the default charset and ends every line, including the last, with "\n", so
     * "\r\n" line endings come back as "\n". The stream is not closed here; the caller's
     * disconnect releases the connection.
     */
    private static String is2String(InputStream inputStream) throws IOException {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String)$surgeonFlag.surgeon$dispatch("7", new Object[] { inputStream });
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            builder.append(line).append("\n");
        }
        return builder.toString();
    }

    /**
     * Parses on the worker thread, so a bad body fails before anything is posted, and the main
     * thread only ever receives a complete JSONObject.
     */
    private static void onSuccess(String jsonStr, final Callback callback) throws JSONException {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[] { jsonStr, callback });
            return;
        }
        final JSONObject jsonObject = new JSONObject(jsonStr);
        dispatchHandler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[] { this });
                    return;
                }
                // callback is dereferenced here on the main thread, so a null callback fails on
                // the UI thread rather than on the worker.
                callback.onSuccess(jsonObject);
            }
        });
    }

    /**
     * Each entry replaces any earlier value for the same header name.
     */
    private static void setHeader(HttpURLConnection conn, Map<String, String> headerMap) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[] { conn, headerMap });
            return;
        }
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Returns at once. The request waits behind any earlier queued GET or POST, and its result
     * arrives later through callback.
     */
    public static void getRequest(final String httpUrl, final Map<String, String> paramsMap, final Callback callback) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[] { httpUrl, paramsMap, callback });
            return;
        }
        executor.execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[] { this });
                    return;
                }
                doGet(httpUrl, paramsMap, null, callback);
            }
        });
    }

    /**
     * errCode is either the HTTP status from the server or -1 for an exception thrown inside the
     * request.
     */
    private static void onFailure(final int errCode, final String reason, final Callback callback) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[] { errCode, reason, callback });
            return;
        }
        dispatchHandler.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[] { this });
                    return;
                }
                callback.onFailure(errCode, reason);
            }
        });
    }

    /**
     * Like getRequest, but the parameters are sent as a JSON body through doPost.
     */
    public static void postRequest(final String httpUrl, final Map<String, String> paramsMap, final Callback callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[] { httpUrl, paramsMap, callback });
            return;
        }
        executor.execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[] { this });
                    return;
                }
                doPost(httpUrl, paramsMap, null, callback);
            }
        });
    }

    /**
     * A finished request reports through one of these two methods, always called on the main
     * thread.
     */
    public interface Callback {
        void onFailure(int errCode, String reason);

        void onSuccess(JSONObject response);
    }
}
