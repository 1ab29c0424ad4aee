/*
 * Singleton cache store that routes every call by bizCode: codes registered in configs live in one
 * MMKV instance per code as type-tagged strings, and all other codes go to CacheManager spaces. A
 * write stores "-(@type:Name:type@)-" followed by the value's text, and a read parses that tag
 * back into a Float, Integer, Long, Boolean, TemplateObject, HashMap, JSONObject or list, or
 * returns the raw text. The constructor fills configs and hands them to CacheManager before
 * getInstance can return, so routing is fixed from the first call. The sync and callback variants
 * share the same routing helpers.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.socks.library.KLog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.oblevel.cache.CacheStore;
import me.ele.android.oblevel.model.CacheConfigModel;
import me.ele.wp.apfanswers.VelveTro;

import storage.CacheManager;
import storage.CacheSpace;
import storage.StorageConfig;

public class CacheAdapter implements CacheStore {

    /**
     * Keys decide routing in hasConfig; all seven entries share one StorageConfig object, and the
     * same map is passed to CacheManager.setConfigs.
     */
    private final HashMap<String, StorageConfig> configs = new HashMap<>();
    /**
     * Reuses the MMKV already opened for a bizCode instead of calling mmkvWithID again.
     */
    private final ConcurrentHashMap<String, MMKV> mmkvInstances = new ConcurrentHashMap<>();

    private CacheManager cacheManager = CacheManager.getInstance();

    /**
     * 统计CacheStore有问题的时候的异常
     */
    private void reportError(String bizCode, String key, Object value, Exception e) {
        // bizCode and key go in the string argument map, while the value object and the exception
        // message go in the value map of the "cache_adapter_error" event.
        HashMap<String, String> bizArgs = new HashMap<>();
        bizArgs.put("bizCode", bizCode);
        bizArgs.put("key", key);

        HashMap<String, Object> valueMap = new HashMap<>();
        valueMap.put("value", value);
        valueMap.put("error", e.getMessage());

        VelveTro.getInstance().logEvent("cache_adapter_error", valueMap, bizArgs);
    }

    private CacheSpace getStore(@NonNull String bizCode) {
        // Used only for codes outside configs; open is called on every access and its result is
        // not kept here.
        return cacheManager.open(bizCode, false).getSpace();
    }

    private MMKV getMmkv(String bizCode) {
        MMKV mmkv;
        if (mmkvInstances.containsKey(bizCode)) {
            mmkv = mmkvInstances.get(bizCode);
        } else {
            mmkv = MMKV.mmkvWithID(bizCode);
            mmkvInstances.put(bizCode, mmkv);
        }
        return mmkv;
    }

    /**
     * 从MMKV里面读取数据
     *
     * @param bizCode bizCode
     * @param key     key
     * @return 取到的数据为空或没有类型前缀 -> null；否则按类型前缀解析后的数据
     */
    private Object readValue(String bizCode, String key) {
        MMKV mmkv = getMmkv(bizCode);
        String value = mmkv.getString(key, "");
        // A missing key reads as "" and returns null, as does any string stored without the tag.
        if (!TextUtils.isEmpty(value) && value.startsWith("-(@type:")) {
            // Example: "-(@type:Integer:type@)-42" gives index1 0 and index2 15, so type is
            // substring(8, 15) = "Integer", the data is substring(23) = "42", and Integer 42 is
            // returned.
            int index1 = value.indexOf("-(@type:");
            int index2 = value.indexOf(":type@)-");
            String type = value.substring(index1 + 8, index2);
            value = value.substring(index2 + 8);
            if ("Float".equals(type)) {
                return Float.parseFloat(value);
            } else if ("Integer".equals(type)) {
                return Integer.parseInt(value);
            } else if ("Long".equals(type)) {
                return Long.parseLong(value);
            } else if ("Boolean".equals(type)) {
                return Boolean.parseBoolean(value);
            } else if ("TemplateObject".equals(type)) {
                return JSON.parseObject(value, new TypeReference<TemplateObject>() {
                });
            } else if ("HashMap".equals(type)) {
                return JSON.parseObject(value, HashMap.class);
            } else if ("JSONObject".equals(type)) {
                return JSON.parseObject(value);
            } else if ("ArrayList".equals(type) || "TemplateObjectArray".equals(type)) {
                // Both tags parse as a plain list of objects, so elements come back as generic
                // parsed values.
                return JSON.parseArray(value, Object.class);
            } else {
                // Unlisted tags such as String or Double return the stored text; a saved Double
                // 1.5 reads back as the String "1.5".
                return value;
            }
        }
        return null;
    }

    /**
     * 以MMKV方案写数据，只适用于configs里的bizCode，其他的bizCode会返回false，转为CacheManager的实现来写
     *
     * @param bizCode bizCode
     * @param key     key
     * @param value   value
     */
    private boolean writeMmkv(String bizCode, String key, Object value) {
        // False is returned only for unregistered codes, and it is what makes callers fall back to
        // CacheManager.
        if (!hasConfig(bizCode)) {
            return false;
        }
        try {
            String className = "-(@type:xx:type@)-";
            // Example: an Integer value gives the prefix "-(@type:Integer:type@)-". A null value
            // throws here, is reported, and the method still returns true.
            className = className.replace("xx", value.getClass().getSimpleName());

            String dataInfo = null;
            // Maps, TemplateObjects, JSONObjects and ArrayLists are stored as JSON text; numbers,
            // booleans and strings are stored through toString.
            if (value instanceof TemplateObject || value instanceof HashMap) {
                dataInfo = JSON.toJSONString(value);
            } else if (value instanceof JSONObject) {
                dataInfo = ((JSONObject) value).toJSONString();
            } else if (value instanceof ArrayList) {
                dataInfo = JSON.toJSONString(value);
            } else {
                dataInfo = value.toString();
            }
            // Empty text is not written, so any earlier value stays in place, yet true is still
            // returned.
            if (!TextUtils.isEmpty(dataInfo)) {
                MMKV mmkv = getMmkv(bizCode);
                mmkv.putString(key, className + dataInfo);
            }
            return true;
        } catch (Exception e) {
            reportError(bizCode, key, value, e);
            e.printStackTrace();
        }
        // True after an exception as well, so a failed MMKV write never falls through to
        // CacheManager.
        return true;
    }

    private void initConfigs() {
        StorageConfig config = StorageConfig.create();
        // Each limit is 5 * 1024 * 1024 = 5,242,880.
        config.diskLimit = 5 * 1024 * 1024;
        config.memoryLimit = 5 * 1024 * 1024;
        config.sizeLimit = 5 * 1024 * 1024;
        configs.put("hb_order", config);
        configs.put("hb_usercenter", config);
        configs.put("hb_order_list_storage", config);
        configs.put("hb_order_list_storage_v2", config);
        configs.put("hb_order_exposure_ids", config);
        configs.put("hb_order_exposure_ids_for_fetch_or_delivery", config);
        configs.put("feature_center", config);
        cacheManager.setConfigs(configs);
    }

    @Override
    public <T> T getFromCache(String bizCode, String key, CacheConfigModel.CacheStrategy strategy) {
        try {
            // The cast to T is unchecked, so a caller expecting another type fails where it uses
            // the result; any exception is logged and yields null.
            if (hasConfig(bizCode)) {
                return (T) readValue(bizCode, key);
            }
            return getStore(bizCode).get(key);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("CacheAdapter", "getSync exception. bizCode is: " + bizCode + ", key is: "
                    + key + ", exception is: " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean saveToCache(String bizCode, String key, Object data, CacheConfigModel.CacheStrategy strategy) {
        try {
            // Every path returns true, including a put that throws.
            if (writeMmkv(bizCode, key, data)) {
                return true;
            }
            getStore(bizCode).put(key, data);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("CacheAdapter", "saveSync exception. bizCode is: " + bizCode + ", key is: "
                    + key + ", value is: " + data + ", exception is: " + e.getMessage());
        }
        return true;
    }

    @Override
    public boolean removeFromCache(String bizCode, String key) {
        // There is no try here, so an exception from MMKV or the store reaches the caller;
        // otherwise the result is always true.
        if (hasConfig(bizCode)) {
            MMKV mmkv = getMmkv(bizCode);
            mmkv.remove(key);
        } else {
            getStore(bizCode).remove(key);
        }
        return true;
    }

    private CacheAdapter() {
        initConfigs();
    }

    /**
     * InstanceHolder is initialised on the first call, and JVM class initialisation creates
     * exactly one instance.
     */
    public static CacheAdapter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 判断需要分发到MMKV处理的bizCode
     *
     * @param bizCode bizCode
     */
    private boolean hasConfig(String bizCode) {
        return configs.containsKey(bizCode);
    }

    private static class InstanceHolder {
        static CacheAdapter INSTANCE = new CacheAdapter();
    }

    @Override
    public void loadFromCache(String bizCode, String key, CacheConfigModel.CacheStrategy strategy, Callback2 callback2) {
        // The same routing as getFromCache runs inside the task passed to c_2.c; the value goes to
        // onSuccess and any exception goes to onError.
        com.taobao.android.task.c_2.c(() -> {
            try {
                if (hasConfig(bizCode)) {
                    callback2.onSuccess(readValue(bizCode, key));
                } else {
                    callback2.onSuccess(getStore(bizCode).get(key));
                }
            } catch (Exception e) {
                callback2.onError((Exception) e);
            }
        }, 1);
    }

    @Override
    public void saveToCacheAsync(String bizCode, String key, Object data, CacheConfigModel.CacheStrategy strategy, Callback2 callback2) {
        // onSuccess(null) is called on both paths; writeMmkv catches its own errors, so onError
        // sees only exceptions from the CacheManager path or from onSuccess itself.
        com.taobao.android.task.c_2.b(() -> {
            try {
                if (writeMmkv(bizCode, key, data)) {
                    callback2.onSuccess(null);
                } else {
                    getStore(bizCode).put(key, data);
                    callback2.onSuccess(null);
                }
            } catch (Exception e) {
                callback2.onError((Exception) e);
            }
        });
    }
}
