/*
 * Posts device, app and registered-SDK details as JSON to the environment's URL through OkHttp and
 * passes the parsed reply back. An AtomicBoolean allows only one request in flight; calls made in
 * the meantime are dropped, not queued. When the reply's code is 200, the global SDK data goes
 * straight to SdkConfigManager. The app config, its version and the per-parameter SDK data go to
 * the listener, on OkHttp's callback thread.
 */
package me.ele.configmanager;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.common.Debuger;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUpdater {
    interface ConfigRequestedListener {
        void onConfigRequested(String appVersion, String configVersion, String configValue, String sdkConfig);
    }

    private static final String TAG = "ConfigUpdater";

    /**
     * True while a call is pending. Both callback paths reset it before doing anything else.
     */
    private AtomicBoolean lock = new AtomicBoolean(false);

    private OkHttpClient client = OkHttpFactory.newHttpsClient();
    private Gson gson = new Gson();
    private ConfigRequestedListener listener;
    private SdkConfigManager sdkConfigManager;

    public ConfigUpdater(SdkConfigManager manager) {
        sdkConfigManager = manager;
    }

    private Request createRequest(ConfigEnv env, String configVersion) {
        Map<String, Object> map = new HashMap<>();

        map.put("appId", Application.getPackageName());
        map.put("platform", "Android");
        map.put("appVersion", Application.getVersionName());
        map.put("buildNo", Application.getVersionCode());
        map.put("deviceId", Device.getAppUUID());
        map.put("osVersion", Device.getOSVersion());
        map.put("sdkInfo", sdkConfigManager.getRegedit());
        try {
            // configVersion is sent only when it parses as an int. A null or non-numeric value
            // throws NumberFormatException, and the field is then left out.
            map.put("configVersion", Integer.parseInt(configVersion));
        } catch (RuntimeException e) {
            /*ignore*/
        }
        Debuger.debug(TAG, gson.toJson(map));

        return new Request.Builder()
                .addHeader("User-Agent", OkHttpFactory.getUserAgent())
                .url(env.getUrl())
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map)))
                .build();
    }

    public void setConfigRequestedListener(ConfigRequestedListener listener) {
        this.listener = listener;
    }

    public void update(ConfigEnv env, String configVersion) {
        // compareAndSet checks and claims the flag in one atomic step, so two callers cannot both
        // start a request.
        if (!lock.compareAndSet(false, true)) {
            return;
        }

        client.newCall(createRequest(env, configVersion)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                lock.set(false);
                Debuger.debug(TAG, "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The flag is reset first, so a parse failure below cannot block later updates.
                lock.set(false);

                if (response == null || response.body() == null) {
                    return;
                }

                try {
                    String jsonData = response.body().string();
                    Debuger.debug(TAG, jsonData);
                    JSONObject result = new JSONObject(jsonData);

                    //HTTP_OK == 200
                    boolean success = 200 == result.getInt("code");
                    // Any other code, or a missing one (getInt throws JSONException), skips every
                    // update.
                    if (success) {
                        // The global SDK data is stored even when no listener is set. A missing
                        // "sdkData" gives null, which newConfig turns into EMPTY.
                        sdkConfigManager.newConfig(result.optString("sdkData", null), true);
                        String sdkParam = result.optString("sdkParam", null);
                        JSONObject data = result.optJSONObject("data");
                        if (listener == null) {
                            return;
                        }
                        if (data != null) {
                            // The running version name is passed along, so the cache records which
                            // app version this config belongs to.
                            listener.onConfigRequested(Application.getVersionName(),
                                    data.optString("configVersion", null),
                                    data.optString("configValue", null), sdkParam);
                        } else {
                            // With no "data", the listener gets nulls, including the app version,
                            // so the cached config is not replaced.
                            listener.onConfigRequested(null, null, null, null);
                        }
                    }

                } catch (JSONException | RuntimeException e) {
                    Debuger.debug(TAG, "response error", e);
                }
            }
        });
    }
}
