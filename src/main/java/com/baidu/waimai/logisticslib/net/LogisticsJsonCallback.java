package com.baidu.waimai.logisticslib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An okhttp Callback that reads the body as text and reports success, failure or cancel on the
 * main thread.
 */
public abstract class LogisticsJsonCallback implements Callback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onCallSuccess(Call call, Response response, String responseString);

    public abstract void onCallFailure(Call call, IOException e);

    public abstract void onCallCancel(Call call);

    @Override
    public void onFailure(final Call call, final IOException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    onCallCancel(call);
                } else {
                    onCallFailure(call, e);
                }
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        final String body;
        try {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onCallSuccess(call, response, body);
            }
        });
    }
}
