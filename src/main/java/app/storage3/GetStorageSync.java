/*
 * Bridge plugin that reads one cached value: execute checks that the arguments are a JSON object,
 * copies bizCode, key, strategy and fallback into a StorageParams, then calls readStorageSync,
 * which subclasses override. Any exception during parsing or reading is reported as UNKNOWN with
 * the throwable under the key throwable, and execute then returns null.
 */
package app.storage3;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

import bridge.BridgePlugin;
import app.log6.ObleVelLogger;
import app.oblevel.cache.CacheStore;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CacheConfigModel;

public class GetStorageSync implements BridgePlugin<Object> {

    @Override
    public Object execute(PageHost host, Object params, Map options, ActionCallback callback) {
        // Anything but a fastjson JSONObject, null included, is rejected with ERROR_PARAMS before
        // any parsing.
        if (!(params instanceof JSONObject)) {
            ObleVelLogger.logErrorMessage("getStorageSync", "params is not map");
            if (callback != null) {
                callback.onError(host, "ERROR_PARAMS", null);
            }
            return null;
        }
        try {
            StorageParams param = new StorageParams();
            param.options = options;
            JSONObject data = (JSONObject) params;
            param.bizCode = data.getString("bizCode");
            // An absent or empty bizCode falls back to the host's getBizId().
            if (TextUtils.isEmpty(param.bizCode)) {
                param.bizCode = host.getBizId();
            }

            param.key = data.getString("key");
            // A strategy entry that is not a JSON object makes getJSONObject or the conversion
            // throw, which ends in UNKNOWN; with no entry a default CacheStrategy is used.
            if (data.containsKey("strategy")) {
                param.strategy = data.getJSONObject("strategy").toJavaObject(CacheConfigModel.CacheStrategy.class);
            } else {
                param.strategy = new CacheConfigModel.CacheStrategy();
            }
            // fallback stays null unless given; in this package only GetStorageAsync reads it.
            if (data.containsKey("fallback")) {
                param.fallback = data.get("fallback");
            }
            return readStorageSync(host, param, callback);
        } catch (Throwable e) {
            if (callback != null) {
                callback.onError(host, "UNKNOWN", Collections.singletonMap("throwable", e));
            }
            return null;
        }
    }

    protected Object readStorageSync(PageHost host, StorageParams params, ActionCallback callback) {
        Object result = null;
        // The resolved bizCode, key and strategy go straight to getFromCache, and the same result
        // goes both to the callback and to the return value.
        result = ObleVelInitializer.getService(CacheStore.class).getFromCache(params.bizCode, params.key, params.strategy);
        ObleVelLogger.debugLog("getStorageSync", "getStorageSync" + " value = " + result + ", bizCode = " + params.bizCode + ", key = " + params.key);
        // Stored JSON text is handed back as a parsed object
        try {
            if (result instanceof String) {
                result = JSON.parseObject((String) result);
            }
        } catch (Throwable ee) {
        }

        // Success is reported even when the result is null, and the options map is not forwarded
        // here.
        if (callback != null) {
            callback.onSuccess(host, result, null);
        }

        return result;
    }

    @Override
    public String getName() {
        return "getStorageSync";
    }
}
