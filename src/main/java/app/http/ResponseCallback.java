/*
 * OkHttp callback that moves each outcome onto the main thread. There it removes the call's tag
 * from RequestTracker's map and reports exactly one of three things. A canceled call gets
 * onCancelled. A failure or non-200 status gets onFailed. Otherwise onSuccess receives the body
 * text, which was read earlier on OkHttp's thread.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ResponseCallback implements Callback {

    /**
     * Posts to the main looper, so all three abstract hooks run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(final Call call, final IOException e) {
        final Object tag = call.request().tag();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The tag is removed from the tracker before any hook runs. A null tag or a
                // missing map skips the removal.
                ConcurrentHashMap<Object, Call> requestMap = RequestTracker.getRequestMap();
                if (requestMap != null && tag != null && requestMap.containsKey(tag)) {
                    requestMap.remove(tag);
                }

                // Cancellation is checked first, so a canceled call that also failed is reported
                // only as cancelled.
                if (call.isCanceled()) {
                    onCancelled(call);
                } else {
                    onFailed(call, e);
                }
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        final String content;
        try {
            // The body is read here, off the main thread. A read IOException is sent through
            // onFailure, which posts the failure itself.
            content = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        final Object tag = call.request().tag();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConcurrentHashMap<Object, Call> requestMap = RequestTracker.getRequestMap();
                if (requestMap != null && tag != null && requestMap.containsKey(tag)) {
                    requestMap.remove(tag);
                }

                if (call.isCanceled()) {
                    onCancelled(call);
                } else {
                    if (response.code() != 200) {
                        // Non-200 responses become an IOException carrying the response's text,
                        // and their body content is not delivered.
                        onFailed(call, new IOException("Unexpected code from onResponse" + response));
                    } else {
                        onSuccess(call, response, content);
                    }
                }
            }
        });
    }

    public abstract void onSuccess(Call call, Response response, String content);

    public abstract void onFailed(Call call, IOException e);

    public abstract void onCancelled(Call call);
}
