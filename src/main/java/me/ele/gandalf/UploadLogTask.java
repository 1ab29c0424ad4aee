/*
 * Sends log payloads to a collection server with a blocking OkHttp call and reports whether the
 * reply was a success. The target URL is chosen at construction from the environment and can be
 * replaced by an event's own URL. Every upload path ends in one request builder that posts to that
 * URL through the client the event queue supplies.
 */
package me.ele.gandalf;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;

import me.ele.common.Debuger;
import me.ele.foundation.EnvManager;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class UploadLogTask {

    private static final String TAG = "UploadLogTask";

    private EventQueue eventQueue;
    private String url;

    private UploadLogTask(EventQueue eventQueue) {
        this.eventQueue = eventQueue;
        // Read once here, so a later environment switch does not change it.
        this.url = (EnvManager.isProduction() ? GandalfEnv.PRODUCTION : GandalfEnv.TESTING).getUrl();
    }

    public static UploadLogTask create(EventQueue queue) {
        return new UploadLogTask(queue);
    }

    /**
     * 向服务器发送埋点日志，采用同步方式
     *
     * @param requestBody 日志内容
     * @return true-发送成功; false-发送失败
     */
    private boolean sendToServer(RequestBody requestBody) {
        return sendToServer(requestBody, Headers.of());
    }

    /**
     * 向服务器发送埋点日志，采用同步方式
     *
     * @param requestBody 日志内容
     * @return true-发送成功; false-发送失败
     */
    public boolean upload(RequestBody requestBody) {
        return sendToServer(requestBody);
    }

    /**
     * Caller headers, when present, replace the defaults entirely, so Cache-Control is only sent
     * when headers are null or empty; User-Agent is added in either case unless the caller set
     * one.
     */
    private boolean sendToServer(RequestBody requestBody, Headers headers) {
        Request.Builder requestBuilder = new Request.Builder();
        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
            if (headers.get("User-Agent") == null) {
                requestBuilder.header("User-Agent", OkHttpFactory.getUserAgent());
            }
        } else {
            requestBuilder
                    .addHeader("Cache-Control", "no-cache")
                    .addHeader("User-Agent", OkHttpFactory.getUserAgent());
        }
        requestBuilder.url(url).post(requestBody);
        Request request = requestBuilder.build();
        Response response = null;
        try {
            response = eventQueue.getOkHttpClient(url).newCall(request).execute();
            Debuger.debug(TAG, "Gandalf: " + response.toString());
            // True only for a 2xx status; the response body is closed in finally whether the call
            // succeeded or not.
            return response.isSuccessful();
        } catch (IOException e) {
            Debuger.debug("Gandalf", "", e);
            return false;
        } finally {
            if (response != null) {
                Util.closeQuietly(response.body());
            }
        }
    }

    public boolean upload(String json) {
        return sendToServer(RequestBodyFactory.ASCII_005.createBody(Collections.singletonList(json)));
    }

    public boolean upload(IEvent event) {
        // A non-empty event URL overwrites the field, so it also applies to later uploads through
        // this task.
        if (!TextUtils.isEmpty(event.serverUrl())) {
            this.url = event.serverUrl();
        }

        // A ready-made body wins over serialize(); only without one is the string path taken, and
        // a null string there throws.
        RequestBody body = event.body();
        if (body != null) {
            return sendToServer(body, event.headers());
        }

        String data = event.serialize();
        if (data == null) {
            throw new IllegalArgumentException("Event's body can't be null.");
        } else {
            return upload(data);
        }
    }
}
