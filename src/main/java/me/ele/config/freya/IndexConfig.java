/*
 * Keeps a key/value config map that is refreshed by an index header on network responses. init
 * stores the app key, version and application context in statics, which IndexConfigInterceptor
 * reads. The interceptor passes each response's index header to indexUpdateHandler, which compares
 * the header's UUID with the one stored in SharedPreferences and, if the header's is newer,
 * fetches its URL asynchronously. parseData then decrypts the body, caches every pair in params,
 * persists the UUID and notifies IndexObserver on the main thread. registerIndexHandler replays a
 * cached value at once before subscribing.
 */
package me.ele.config.freya;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import me.ele.wp.apfanswers.VelveTro;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class IndexConfig {


    protected static Context sContext;
    /**
     * appKey and appVersion stay null until init; the interceptor adds headers and checks the
     * index only when both are non-empty.
     */
    protected static String appKey;
    protected static String appVersion;

    private volatile OkHttpClient okHttpClient;
    /**
     * Holds the last value received for each key. parseData fills it from an OkHttp callback
     * thread, and registerIndexHandler reads it to replay values to late subscribers.
     */
    private HashMap<String, String> params;
    private static IndexConfig indexConfig;

    public IndexConfig() {
        this.params = new HashMap<>();
    }

    public static IndexConfig getInstance() {
        if (indexConfig == null) {
            synchronized (IndexConfig.class) {
                if (indexConfig == null) {
                    indexConfig = new IndexConfig();
                }
            }
        }
        return indexConfig;
    }

    /**
     * Creates the client lazily on the first fetch, with a disk cache of 1 × 1024 × 1024 =
     * 1,048,576 bytes under the app cache directory; later calls reuse it and ignore the context.
     */
    private OkHttpClient getOkHttpClient(Context aContext) {

        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .cache(new Cache(new File(aContext.getCacheDir(), "index_econfig_cache"), 1 * 1024 * 1024))
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Throws when either string is empty. It keeps the application context, which outlives any
     * activity that may have been passed in.
     */
    public void init(Context aContext, String appkey, String appversion) {
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(appversion)) {
            throw new RuntimeException("appkey or appVersion is invalid");
        }

        sContext = aContext.getApplicationContext();
        appKey = appkey;
        appVersion = appversion;
    }

    public static final String RESPONSE_HEADER_INDEX = "X-Freya-Index";
    public static final String REQUEST_HEADER_APP_KEY = "X-Sopush-Appkey";
    public static final String REQUEST_HEADER_APP_VERSION = "X-Sopush-Appversion";
    public static final String REQUEST_HEADER_APP_ENV = "X-Sopush-AppEnv";

    /**
     * 第一次检查数据更新
     */
    public void indexUpdateHandler(Context aContext, String value) {

        // Expects the value as "uuid;url". The fetch runs only when the UUIDs differ and
        // needUpdateByCheckUUIDTimestamp agrees; otherwise the call only logs.
        if (!TextUtils.isEmpty(value) && value.contains(";")) {
            String tmpUuid = value.split(";")[0];
            String requestUrl = value.split(";")[1];
            String currentUuid = getUUID(aContext);
            boolean isNeedUpdate = !(tmpUuid.equals(currentUuid)) && needUpdateByCheckUUIDTimestamp(tmpUuid, currentUuid);
            if (isNeedUpdate) {
                netRequest(aContext, tmpUuid, requestUrl);
            } else {
                Log.d(TAG, "uuid equally");
            }
        } else {
            Log.e(TAG, "input string is invalid");
        }
    }

    private static final int GCRY_CIPHER_AES128 = 16;
    private static final String CRYSTAL_DECRYPT_KEY = "CRYSTAL_DECRYPT_KEY";
    private static final String TAG = "IndexConfig";

    /**
     * 解密数据
     */
    private void parseData(final Context aContext, final String indexUUID, String requestData) {

        final SecurityGuardManager mSecurityGuardManager = SecurityGuardManager.getInstance(aContext);
        // The decrypted text must be a JSON object; if it is not, the JSONObject constructor
        // throws and the catch logs it, so nothing is stored or notified.
        String decodedResult = mSecurityGuardManager.getStaticDataEncryptComp().staticSafeDecrypt(GCRY_CIPHER_AES128, CRYSTAL_DECRYPT_KEY, requestData);
        try {
            JSONObject jsonObject = new JSONObject(decodedResult);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                if (params != null) {
                    params.put(key, value);
                }
                // 处理apf answer统计
                if (!TextUtils.isEmpty(value) && value.contains(";")) {
                    // For values shaped "id;rest", the part before the first ';' is reported as a
                    // count metric.
                    String countId = value.split(";")[0];
                    velveTroRecord(countId);
                }
                // The UUID is saved inside the loop, so it is persisted only when the object has
                // at least one key. An empty object leaves the stored UUID unchanged, and the next
                // matching header fetches again.
                saveUUID(aContext, indexUUID);

                Log.i(TAG, "parse data notify observer");
                // This runs on an OkHttp worker thread, so the notification is routed to the main
                // thread.
                IndexObserver.getInstance().postUIThreadnotifyObserver(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parseData " + e.toString());
        }
    }

    private String getUUID(Context aContext) {
        if (aContext == null) {
            Log.e(TAG, "getUUID context is null");
            return "";
        }
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(FREYA_INDEX_UUID, Context.MODE_PRIVATE);
        return sharedPreferences.getString(UUID, "");
    }

    private static final String FREYA_INDEX_UUID = "freya_index_uuid";
    private static final String UUID = "uuid";

    /**
     * save localy
     */
    private void saveUUID(Context aContext, String data) {
        if (aContext == null) {
            Log.e(TAG, "saveUUID context is null");
            return;
        }
        SharedPreferences sharedPreferences = aContext.getSharedPreferences(FREYA_INDEX_UUID,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UUID, data);
        editor.commit();
    }

    /**
     * Compares the numbers after the last '-' in each UUID: remote "ab-12-300" against local
     * "ab-12-250" gives 300 > 250, so it returns true. An equal or older number returns false. Any
     * parse failure, such as a missing or non-numeric last segment, returns true, so the fetch
     * goes ahead.
     */
    private boolean needUpdateByCheckUUIDTimestamp(String remoteUUID, String localUUID) {
        long nremoteStamp;
        long nlocaltStamp;
        try {
            int remoteLen = remoteUUID.split("-").length;
            int localLen = localUUID.split("-").length;
            nremoteStamp = Long.valueOf(remoteUUID.split("-")[remoteLen - 1]);
            nlocaltStamp = Long.valueOf(localUUID.split("-")[localLen - 1]);

            return nremoteStamp > nlocaltStamp;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "checkUUIDTimestamp exception:" + e.toString());
        }
        return true;
    }


    /**
     * 注册索引跟事件
     */
    public void registerIndexHandler(Context aContext, String key, IndexObserver.ObserverListener listener) {
        // If the key already has a non-empty cached value, it is replayed straight to the
        // listener, and then the listener is registered. An exception thrown by the listener is
        // logged and registration still happens. IndexObserver keeps one listener per key, so this
        // replaces any earlier one.
        try {
            if (!TextUtils.isEmpty(key)
                    && null != params
                    && params.containsKey(key)
                    && !TextUtils.isEmpty(params.get(key))) {
                listener.observerUpData(key, params.get(key));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        IndexObserver.getInstance().addObserver(key, listener);
    }

    /**
     * Removes only the listener; the cached value in params stays, so a later registration replays
     * it.
     */
    public void unregisterIndexHandler(String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, "unregisterIndexHandler keyEvent is null");
            return;
        }
        IndexObserver.getInstance().remove(key);
    }

    /**
     * The request is asynchronous. A failure or a non-2xx response only logs and leaves the stored
     * UUID unchanged, so a later index header retries the fetch.
     */
    private void netRequest(final Context aContext, final String uuid, String requestUrl) {
        OkHttpClient client = getOkHttpClient(aContext);
        final Request request = new Request.Builder().header("Connection", "close").get().url(requestUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + request + ", exception : " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    //success
                    try {
                        String jsonResponse = response.body().string();
                        parseData(aContext, uuid, jsonResponse);
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: failed parsing response body, " + e.toString());
                    }
                } else {
                    Log.d(TAG, "response is failed");
                }
            }
        });
    }



    /**
     * report to velvetro
     */
    private void velveTroRecord(String countId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Every count is filed under the fixed id "freya_index_uuid_stats", with the id part of
        // the value as the metric value.
        map.put("id", FREYA_INDEX_UUID + "_stats");
        map.put("value", countId);
        VelveTro.getInstance().trackCustomMetric("count", map);
    }


}
