/*
 * Bridge plugin that stores one value under a bizCode and key: execute checks that the arguments
 * are a JSON object, fills a StorageParams with bizCode, key, value and strategy, and passes it
 * with the raw options to writeStorageSync, which subclasses override. Parsing or write exceptions
 * become UNKNOWN with the throwable attached and a false return.
 */
package app.storage3;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

import bridge.BridgePlugin;
import app.log6.ObleVelLogger;
import app.oblevel.cache.CacheStore;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CacheConfigModel;

public class SetStorageSync implements BridgePlugin<Boolean> {

    @Override
    public Boolean execute(PageHost host, Object params, Map options, ActionCallback callback) {
        if (!(params instanceof JSONObject)) {
            ObleVelLogger.logErrorMessage("setStorageSync", "params is not map");
            if (callback != null) {
                callback.onError(host, "ERROR_PARAMS", null);
            }
            return false;
        }

        try {
            StorageParams param = new StorageParams();
            JSONObject data = (JSONObject) params;
            param.bizCode = data.getString("bizCode");
            // An empty or absent bizCode means the entry is stored under the host's own id.
            if (TextUtils.isEmpty(param.bizCode)) {
                param.bizCode = host.getBizId();
            }
            param.key = data.getString("key");
            // value keeps whatever type fastjson parsed, and is null when the entry is absent.
            param.value = data.get("value");
            if (data.containsKey("strategy")) {
                // Unlike GetStorageSync, options are not copied into param; they travel to
                // writeStorageSync as a separate argument.
                param.strategy = data.getJSONObject("strategy").toJavaObject(CacheConfigModel.CacheStrategy.class);
            } else {
                param.strategy = new CacheConfigModel.CacheStrategy();
            }
            return writeStorageSync(host, param, options, callback);
        } catch (Throwable e) {
            if (callback != null) {
                callback.onError(host, "UNKNOWN", Collections.singletonMap("throwable", e));
            }
            return false;
        }
    }

    protected boolean writeStorageSync(PageHost host, StorageParams params, Map options, ActionCallback callback) {
        // The boolean from saveToCache decides both the callback branch and the return value;
        // false becomes CACHE_CORE.
        boolean isSuccess = ObleVelInitializer.getService(CacheStore.class).saveToCache(params.bizCode, params.key, params.value, params.strategy);
        ObleVelLogger.infoLog("setStorageSync", "setStorageSync" + " isSuccess " + isSuccess
                + ", bizCode = " + params.bizCode + ", key = " + params.key
                + ", value = " + params.value);
        if (callback != null) {
            if (isSuccess) {
                callback.onSuccess(host, null, null);
            } else {
                callback.onError(host, "CACHE_CORE", null);
            }
        }
        return isSuccess;
    }

    @Override
    public String getName() {
        return "setStorageSync";
    }
}
