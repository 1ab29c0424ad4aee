/*
 * Base for asynchronous JSON API calls: a subclass binds the response type T, supplies a path and
 * parameter map, then calls get, post or postAliPay. Every request goes through one shared OkHttp
 * client whose interceptor stamps a User-Agent and any headers from the AlipaySignManager config.
 * Responses are parsed with the shared Gson: a 2xx body becomes T for onSuccess, and any other
 * outcome goes through handleFailure or handleException, which record the error via trackError
 * before calling onFailure. Callbacks arrive on OkHttp's background threads, not the caller's
 * thread.
 */
package pay.rajax;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.foundation.EnvManager;
import me.ele.okhttp.OkHttpFactory;
import me.ele.pay.APFLog;
import me.ele.pay.AlipaySignManager;
import me.ele.pay.model.ErrorResponse;
import me.ele.pay.model.PayCommonResult;

import app.payment.PayUrls;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ApiCall<T extends PayCommonResult> {
    private static Gson gson = GsonHolder.gson();
    private String path;
    /**
     * Raw map sent as query parameters by get and as a JSON body by post and postAliPay; it is
     * also copied into every tracking record.
     */
    private Map params;

    /**
     * Built once when the class loads and shared by every call, so the interceptor below applies
     * to all requests from all subclasses.
     */
    private static OkHttpClient client = OkHttpFactory.newClient(EnvManager.isProduction(), false)
            .newBuilder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // header() replaces rather than adds, and the User-Agent string is rebuilt for
                    // each request.
                    Request.Builder builder = chain.request().newBuilder().header("User-Agent", ApiCall.userAgent());
                    // When a config exists its params become headers; a key matching an earlier
                    // header, including User-Agent, overrides it.
                    if (AlipaySignManager.getConfig() != null) {
                        Map<String, String> headers = AlipaySignManager.getConfig().getParams();
                        if (headers != null) {
                            for (String key : headers.keySet()) {
                                builder.header(key, headers.get(key));
                            }
                        }
                    }
                    return chain.proceed(builder.build());
                }
            }).build();

    public ApiCall(String path, Map params) {
        this.path = path;
        this.params = params;
    }

    /**
     * Space-separated tokens: Orbit/1, model/product, Android/OS version, API/SDK level, Display/,
     * package/version name, ID/app UUID, Pay/SDK version. Spaces inside device values become
     * underscores so the tokens stay separable.
     */
    private static String userAgent() {
        StringBuilder ua = new StringBuilder();

        ua.append("Orbit/1 ");
        ua.append(replaceSpaces(Device.getModel()));
        ua.append("/");
        ua.append(replaceSpaces(Device.getProduct()));
        ua.append(" ");
        ua.append("Android/");
        ua.append(replaceSpaces(Device.getOSVersion()));
        ua.append(" API/");
        ua.append(Build.VERSION.SDK_INT);
        ua.append(" ");
        ua.append("Display/");
        ua.append(replaceSpaces(Device.getDisplay()));
        ua.append(" ");
        ua.append(Application.getApplicationContext().getPackageName());
        ua.append("/");
        ua.append(Application.getVersionName());
        ua.append(" ");
        ua.append("ID/");
        ua.append(Device.getAppUUID());
        ua.append(" ");
        ua.append("Pay/");
        ua.append(SdkVersion.sdkVersion());

        // keep printable ASCII only
        return ua.toString().replaceAll("[^\\x20-\\x7e]", "");
    }

    /**
     * Collapses each run of whitespace into one underscore, e.g. "Pixel  7 Pro" becomes
     * "Pixel_7_Pro".
     */
    private static String replaceSpaces(String input) {
        return input.replaceAll("\\s+", "_");
    }

    /**
     * Final, so the error is always tracked before the subclass's onFailure runs.
     */
    public final void handleFailure(final String errorCode, final String errorMsg) {
        trackError(errorCode, errorMsg);
        onFailure(errorCode, errorMsg);
    }

    /**
     * Code "0" marks failures reported as exceptions rather than by an HTTP status; the stack
     * trace goes only to tracking, while onFailure gets a fixed message. The try keeps a problem
     * in stack-trace formatting from skipping the callback.
     */
    public final void handleException(Exception e) {
        String stackTrace = "";
        try {
            stackTrace = Log.getStackTraceString(e);
        } catch (Throwable ignored) {
        }
        trackError("0", e.getLocalizedMessage() + " | " + stackTrace);
        onFailure("0", "网络连接出错");
    }

    public abstract void onSuccess(T t);
    public abstract void onFailure(String errorCode, String errorMsg);

    /**
     * The URL is the AlipaySignManager environment base plus path; each parameter with a non-null
     * value is added as a query pair through toString(), and null-valued entries are left out.
     */
    public void get() {
        HttpUrl.Builder urlBuilder =
                HttpUrl.parse(AlipaySignManager.getEnv().getUrl() + path).newBuilder();
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getValue() == null) {
                    continue;
                }
                urlBuilder.addQueryParameter(entry.getKey().toString(), entry.getValue().toString());
            }
        }

        Request request = new Request.Builder()
                .url(urlBuilder.toString())
                .get()
                .build();

        // response type comes from the subclass's type argument
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Relies on the runtime class's direct superclass carrying T as a plain class, e.g. new
        // ApiCall<SomeResult>(path, params) {...}; otherwise the casts can throw before any
        // request is sent.
        final Class<T> clazz = (Class<T>) type;
        // enqueue returns at once; the request runs on OkHttp's dispatcher and one of the two
        // callbacks below reports the outcome.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    AppLog.info("ApiCall", "get, onResponse, response: " + response);
                    // Only 2xx codes count as success. A non-2xx body is read as ErrorResponse, so
                    // a 500 with a JSON message reports code "500" with that message; a body Gson
                    // cannot turn into ErrorResponse ends in handleException instead.
                    if (response.isSuccessful()) {
                        T result = gson.fromJson(response.body().charStream(), clazz);
                        onSuccess(result);
                    } else if (response.body() != null) {
                        ErrorResponse error = gson.fromJson(response.body().charStream(), ErrorResponse.class);
                        handleFailure(String.valueOf(response.code()), error.getMessage());
                    } else {
                        handleFailure(String.valueOf(response.code()), response.message());
                    }
                } catch (Exception e) {
                    handleException(e);
                    AppLog.warnWithThrowable("ApiCall", e);
                } finally {
                    // Closing in finally releases the connection on every path, including after
                    // parse errors.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as timeouts or no connectivity never reach onResponse
                // and are reported with code "0".
                handleException(e);
            }
        });
    }

    /**
     * Same flow as get, but params are serialized by Gson into an application/json body sent to
     * the same AlipaySignManager base URL.
     */
    public void post() {
        Request request = new Request.Builder()
                .url(AlipaySignManager.getEnv().getUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(params)))
                .build();

        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final Class<T> clazz = (Class<T>) type;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    AppLog.info("ApiCall", "post, onResponse, response: " + response);
                    if (response.isSuccessful()) {
                        T result = gson.fromJson(response.body().charStream(), clazz);
                        onSuccess(result);
                    } else if (response.body() != null) {
                        ErrorResponse error = gson.fromJson(response.body().charStream(), ErrorResponse.class);
                        handleFailure(String.valueOf(response.code()), error.getMessage());
                    } else {
                        handleFailure(String.valueOf(response.code()), response.message());
                    }
                } catch (Exception e) {
                    handleException(e);
                    AppLog.warnWithThrowable("ApiCall", e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleException(e);
            }
        });
    }

    /**
     * Identical to post except that the base URL comes from PayUrls.getBaseUrl(); the shared
     * client still adds the same headers.
     */
    public void postAliPay() {
        Request request = new Request.Builder()
                .url(PayUrls.getBaseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(params)))
                .build();

        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final Class<T> clazz = (Class<T>) type;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    AppLog.info("ApiCall", "postAliPayApi, onResponse, response: " + response);
                    if (response.isSuccessful()) {
                        T result = gson.fromJson(response.body().charStream(), clazz);
                        onSuccess(result);
                    } else if (response.body() != null) {
                        ErrorResponse error = gson.fromJson(response.body().charStream(), ErrorResponse.class);
                        handleFailure(String.valueOf(response.code()), error.getMessage());
                    } else {
                        handleFailure(String.valueOf(response.code()), response.message());
                    }
                } catch (Exception e) {
                    handleException(e);
                    AppLog.warnWithThrowable("ApiCall", e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleException(e);
            }
        });
    }

    /**
     * Sends one failure record to APFLog under "pay_sdk" and mirrors it to the error log, carrying
     * path, code, message and the raw params.
     */
    protected void trackError(String code, String message) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "api");
        data.put("api", this.path);
        data.put("error_code", code);
        data.put("error_msg", message);
        data.put("params", this.params);
        data.put("result", "failure");
        APFLog.track(new APFLog.Builder("pay_sdk", "1").setExtras(data).build());
        AppLog.errorWithParams("api_trackError", data);
    }

    /**
     * Same record with result "success" and no error fields; protected so subclasses can report
     * success in the same format.
     */
    protected void trackSuccess() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "api");
        data.put("api", this.path);
        data.put("params", this.params);
        data.put("result", "success");
        APFLog.track(new APFLog.Builder("pay_sdk", "1").setExtras(data).build());
        AppLog.infoWithParams("api_trackSuccess", data);
    }
}
