package app.http;

import android.content.Context;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the form requests of NetTask with one OkHttpClient. A call is tagged with its path, and
 * calls that are not background tasks are kept in RequestTracker until their callback runs.
 */
public class OkHttpExecutor {

    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private final OkHttpClient client;

    public OkHttpExecutor(Context context, OkHttpClient.Builder builder) {
        this(context, builder, true);
    }

    /**
     * The builder already carries the TLS set-up; verifying only tells which one it is.
     */
    public OkHttpExecutor(Context context, OkHttpClient.Builder builder, boolean verifying) {
        this.client = builder.build();
    }

    /**
     * POSTs the body to url; the extra fields, if any, go into the query string.
     */
    public void request(String url, BaseParams extra, BaseParams body, Callback callback, String tag, boolean background) {
        requestWithQuery(url, null, extra, body, callback, tag, background, null);
    }

    public void requestWithQuery(String url, Map<String, String> headers, BaseParams extra, BaseParams body,
                                 Callback callback, String tag, boolean background, ProgressListener listener) {
        HttpUrl httpUrl = HttpUrl.get(url);
        if (extra != null && !extra.getParamMap().isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : extra.getParamMap().entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).tag(tag).post(buildBody(body, listener));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        Call call = client.newCall(builder.build());
        if (!background && tag != null) {
            RequestTracker.getRequestMap().put(tag, call);
        }
        call.enqueue(callback);
    }

    /**
     * A form body, or a multipart body when files are sent.
     */
    private RequestBody buildBody(BaseParams params, ProgressListener listener) {
        RequestBody body;
        if (params != null && !params.getFileMap().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.getParamMap().entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : params.getFileMap().entrySet()) {
                File file = e.getValue();
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(FILE_TYPE, file));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getParamMap().entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        }
        return listener != null ? ProgressBodies.wrap(body, listener) : body;
    }
}
