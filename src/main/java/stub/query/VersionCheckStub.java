/*
 * Plugin that sends an empty version-check POST at most once every two minutes when the host
 * handler sees message 123. init must run first: it builds the HTTP client with a header guard,
 * opens the preferences that store the last check time, and registers the message filter.
 * checkVersion relies on the client created in init. Responses are closed unread and failures are
 * dropped.
 */
package stub.query;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import androidx.annotation.NonNull;

import java.io.IOException;

import me.ele.foundation.EnvManager;
import me.ele.okhttp.OkHttpFactory;
import me.ele.util.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.sdk.core.HandlerConfig;
import app.sdk.core.InitContext;
import app.sdk.core.SdkPlugin;
import app.sdk.core.VersionProvider;

public class VersionCheckStub extends SdkPlugin {

    private Context context;
    private OkHttpClient client;
    private SharedPreferences prefs = null;

    private boolean isCheckDue() {
        long now = System.currentTimeMillis();
        // The time is stamped only when a check is due. A message 90 s after a check is skipped
        // and one at 150 s fires; with no stored time, the default 0 makes the first check due.
        if (now - prefs.getLong("last_time", 0) > 1000 * 60 * 2) {
            prefs.edit().putLong("last_time", now).apply();
            return true;
        }
        return false;
    }

    private Request buildRequest() {
        String url = EnvManager.isProduction() ? "https://query.service.example/checkversion" :
                "http://beta.query.service.example/checkversion";
        Request.Builder builder = new Request.Builder()
                .post(RequestBody.create(null, new byte[]{}))
                .url(url);
        return builder.build();
    }

    @Override
    public void init(@NonNull InitContext initContext) {
        client = initContext.getNetworkConfig()
                .createClientBuilder(true, false)
                .addInterceptor(new GwHeaderInterceptor())
                .build();
        prefs = SharedPreferencesUtils.provideUnified(context = initContext.getContext(), "grand_query_submodule", 0);
        initContext.getNetworkConfig().getHandlerConfig().addFilter(new HandlerConfig.MessageFilter() {
            @Override
            public boolean accept(@NonNull Message message) {
                if (message.what == 123) {
                    if (isCheckDue()) {
                        checkVersion();
                    }
                    // Message 123 is consumed whether or not a check runs; any other message
                    // returns false and is not claimed.
                    return true;
                }
                return false;
            }
        });
    }

    public void checkVersion() {
        client.newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are ignored.
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response releases the connection; the body is never read.
                response.close();
            }
        });
    }

    @NonNull
    @Override
    public String name() {
        return "grand.stub.query";
    }

    @NonNull
    @Override
    public VersionProvider provider() {
        return VersionProvider.DEFAULT;
    }

    @NonNull
    @Override
    public String version() {
        return "0.3.0";
    }

    @NonNull
    @Override
    public Context context() {
        return context;
    }

    /**
     * The private constructor means only the enclosing class can create it.
     */
    public class GwHeaderInterceptor implements Interceptor {
        private GwHeaderInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Without the X-ELM-GW header the call never reaches the network, and a local 400
            // response with an empty body is returned instead.
            if (request.header("X-ELM-GW") == null) {
                return new Response.Builder()
                        .request(request)
                        .code(400)
                        .message("no head X-ELM-GW")
                        .protocol(Protocol.HTTP_1_1)
                        .body(OkHttpFactory.EMPTY_BODY)
                        .build();
            }
            return chain.proceed(request);
        }
    }
}
