// Stand-in for the MTOP SDK's client instance (Taobao mtop, not served by a registry): sends each call to the app's server by API name.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import app.env.AppConfig;
import mtopconfig.MtopConfigBuilder;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import storage.UserPreferences;

/**
 * The gateway is the app's server: a call goes to {base url}mtop/{api}/{version} with the request
 * data as its JSON body, and carries the signed-in merchant's token as its session.
 */
public class Mtop {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static Mtop instance;

    private final OkHttpClient client = new OkHttpClient();
    private final MtopConfigBuilder config = new MtopConfigBuilder();

    public static synchronized Mtop instance(Context context) {
        if (instance == null) {
            instance = new Mtop();
        }
        return instance;
    }

    /** The client of that name; every name reaches the same gateway here. */
    public static Mtop instance(String instanceId, Context context, String ttid) {
        Mtop mtop = instance(context);
        mtop.config.instanceId = instanceId;
        mtop.config.context = context;
        return mtop;
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    /** Whether the client is set up; the stand-in is ready once made. */
    public boolean isInited() {
        return true;
    }

    /** The client of that name, once made. */
    public static synchronized Mtop getInstance(String instanceId) {
        return instance;
    }

    /** A call of this client, sent when asked to. */
    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public MtopConfigBuilder getMtopConfig() {
        return config;
    }

    public Mtop registerUtdid(String utdid) {
        return this;
    }

    /** The gateway is the app's server in every environment. */
    public Mtop switchEnvMode(EnvModeEnum envMode) {
        return this;
    }

    /** Sends the call and waits for the answer; network failures come back as a system error. */
    public MtopResponse send(MtopRequest request, MethodEnum method, Map<String, String> headers) {
        String url = AppConfig.getInstance().getBaseUrl() + "mtop/" + request.getApiName() + "/" + request.getVersion();
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, request.getData() == null ? "{}" : request.getData()));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        String token = UserPreferences.getInstance().getMerchantToken();
        if (token != null && !token.isEmpty()) {
            builder.header("Cookie", "merchant_token=" + token);
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            return MtopResponse.parse(response.code(), response.body().bytes(), response.headers().toMultimap());
        } catch (IOException e) {
            return new MtopResponse(request.getApiName(), request.getVersion(), "ANDROID_SYS_NETWORK_ERROR", e.getMessage());
        }
    }
}
