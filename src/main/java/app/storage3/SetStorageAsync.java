/*
 * Writes a value with the cache store's callback-based saveToCacheAsync, reusing the parent's
 * argument parsing and overriding only the write step. The result reaches the caller only through
 * the bridge callback: success with no data, or CACHE_CORE on failure, the same code the
 * synchronous write uses.
 */
package app.storage3;

import java.util.Map;

import app.log6.ObleVelLogger;
import app.oblevel.cache.CacheStore;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;

public class SetStorageAsync extends SetStorageSync {

    @Override
    protected boolean writeStorageSync(PageHost host, StorageParams params, Map options, ActionCallback callback) {
        ObleVelInitializer.getService(CacheStore.class).saveToCacheAsync(params.bizCode, params.key, params.value, params.strategy, new CacheStore.Callback2() {
            @Override
            public void onSuccess(Object result) {
                ObleVelLogger.infoLog("setStorageAsync", "setStorageAsync success, bizCode = " + params.bizCode + ", key = " + params.key
                        + ", value = " + params.value);
                if (callback != null) {
                    callback.onSuccess(host, null, null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The throwable is neither logged nor forwarded; only bizCode, key and value go to
                // the log.
                ObleVelLogger.logErrorMessage("setStorageAsync",
                        "setStorageAsync fail, bizCode = " + params.bizCode + ", key = " + params.key + ", value = " + params.value);
                if (callback != null) {
                    callback.onError(host, "CACHE_CORE", null);
                }
            }
        });
        // True means only that the write was handed to saveToCacheAsync; the real outcome arrives
        // in the callback.
        return true;
    }

    @Override
    public String getName() {
        return "setStorageAsync";
    }
}
