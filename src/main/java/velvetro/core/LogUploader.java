package velvetro.core;

import java.io.IOException;

import app.env.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts packed analytics logs to the collector of the app's server ("/apf/log"). Without a server
 * setting there is no collector, and every upload reports failure.
 */
public class LogUploader {

    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;

    public static synchronized void initHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /**
     * range names the log ids the payload holds, e.g. "0-41"; it goes in the X-Log-Range header.
     */
    public static void upload(String payload, String range, final ResultCallback callback) {
        String server = System.getProperty(AppConfig.SERVER_URL_PROPERTY);
        if (client == null || server == null || server.isEmpty()) {
            callback.onResult(false);
            return;
        }
        Request request = new Request.Builder()
                .url(AppConfig.getInstance().getBaseUrl() + "apf/log")
                .header("X-Log-Range", range)
                .post(RequestBody.create(JSON, payload))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                APFLogger.logException(e);
                callback.onResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResult(response.isSuccessful());
                response.close();
            }
        });
    }
}
