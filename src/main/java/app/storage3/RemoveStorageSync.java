/*
 * Bridge plugin that deletes one cached entry and reports the outcome both through the callback
 * and as a Boolean return. It checks that the arguments are a JSON object, looks up the CacheStore
 * service, resolves bizCode and key, and calls removeFromCache once. An exception is reported as
 * UNKNOWN with the throwable attached and yields false.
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

public class RemoveStorageSync implements BridgePlugin<Boolean> {


    @Override
    public Boolean execute(PageHost host, Object params, Map options, ActionCallback callback) {
        // Non-JSONObject arguments, null included, give ERROR_PARAMS and false.
        if (!(params instanceof JSONObject)) {
            ObleVelLogger.logErrorMessage("removeStorageSync", "params is not map");
            if (callback != null) {
                callback.onError(host, "ERROR_PARAMS", null);
            }
            return false;
        }
        boolean isSuccess = false;
        try {
            CacheStore cacheStore = ObleVelInitializer.getService(CacheStore.class);
            // With no CacheStore service registered the outcome is NOT_FOUND_ADAPTER and a null
            // return rather than false.
            if (cacheStore == null) {
                callback.onError(host, "NOT_FOUND_ADAPTER", null);
                return null;
            }
            JSONObject data = (JSONObject) params;
            String bizCode = data.getString("bizCode");
            // An absent or empty bizCode falls back to the host's getBizId(), as in the get and
            // set plugins.
            if (TextUtils.isEmpty(bizCode)) {
                bizCode = host.getBizId();
            }
            // key is read unchecked, so a missing key reaches removeFromCache as null.
            String key = data.getString("key");

            // The callback result and the return value both come from this single removeFromCache call. A
            // miss is reported as CACHE_CORE.
            isSuccess = cacheStore.removeFromCache(bizCode, key);
            if (callback != null) {
                if (isSuccess) {
                    callback.onSuccess(host, null, null);
                } else {
                    callback.onError(host, "CACHE_CORE", null);
                }
            }
        } catch (Throwable e) {
            // Reset because the callback itself may throw after removeFromCache has set isSuccess
            // to true; the return then agrees with the UNKNOWN error.
            isSuccess = false;
            if (callback != null) {
                callback.onError(host, "UNKNOWN", Collections.singletonMap("throwable", e));
            }
        }
        return isSuccess;
    }

    @Override
    public String getName() {
        return "removeStorageSync";
    }
}
