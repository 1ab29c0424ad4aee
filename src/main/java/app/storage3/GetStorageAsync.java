/*
 * Reads a stored value through the cache store's callback-based loadFromCache and reports it only
 * through the bridge callback, not the return value. It reuses the parent's argument parsing in
 * execute and overrides only the read step, so validation and the UNKNOWN and ERROR_PARAMS codes
 * stay shared.
 */
package app.storage3;

import com.alibaba.fastjson.JSON;

import app.log6.ObleVelLogger;
import app.oblevel.cache.CacheStore;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;

public class GetStorageAsync extends GetStorageSync {


    @Override
    protected Object readStorageSync(final PageHost host, final StorageParams params, final ActionCallback callback) {
        // The options map that execute stored on params is passed back to the caller here, while
        // the synchronous parent passes null.
        ObleVelInitializer.getService(CacheStore.class).loadFromCache(params.bizCode, params.key, params.strategy, new CacheStore.Callback2() {
            @Override
            public void onSuccess(Object result) {
                ObleVelLogger.debugLog("getStorageAsync", "getStorageAsync success value = " + result
                        + ", bizCode = " + params.bizCode
                        + ", key = " + params.key);
                try {
                    if (result instanceof String) {
                        // Text that is not a JSON object makes parseObject throw; the throw is
                        // swallowed and the original string is passed on unchanged.
                        result = JSON.parseObject((String) result);
                    }
                } catch (Throwable ee) {
                }
                if (callback != null) {
                    callback.onSuccess(host, result, params.options);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ObleVelLogger.logError("getStorageAsync", "getStorageAsync fail. bizCode = " + params.bizCode + ", key = " + params.key, throwable);
                if (callback != null) {
                    // A failed read still succeeds with the caller's fallback value
                    callback.onSuccess(host, params.fallback, params.options);
                }
            }
        });
        // The value reaches the caller only via the callback, so this return carries nothing.
        return null;
    }

    @Override
    public String getName() {
        return "getStorageAsync";
    }
}
