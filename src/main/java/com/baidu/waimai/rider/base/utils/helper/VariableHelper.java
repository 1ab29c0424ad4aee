/*
 * Process-wide string key/value store held in a static HashMap, with the key names defined as
 * constants at the end. Values are kept as strings, and booleans are read back by comparing them
 * with "1".
 */
package com.baidu.waimai.rider.base.utils.helper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个variable的key一律以xxx_xxx命名
 */
public class VariableHelper {

    private static final VariableHelper INSTANCE = new VariableHelper();
    private VariableHelper (){}
    public static VariableHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Static, so every caller shares one map for the life of the process.
     */
    private static final Map<String, String> mVarCache = new HashMap<>();

    public void put(String key, String value) {
        mVarCache.put(key, value);
    }

    public String getStringVar(String key) {
        // Returns null for an absent key.
        return mVarCache.get(key);
    }

    public boolean getBoolVar(String key, boolean defVal) {
        // A missing or empty value gives defVal; "1" gives true; any other text, "true" included,
        // gives false.
        return TextUtils.isEmpty(mVarCache.get(key)) ? defVal : "1".equals(mVarCache.get(key));
    }

    public boolean containsKey(String key) {
        // Tells an absent key from one stored with a null value, which getStringVar cannot do.
        return mVarCache.containsKey(key);
    }

    public static final String SERVER_HOST = "server_host";
    public static final String SERVER_PORT = "server_port";
    public static final String PASS_PROTOCOL = "pass_protocol";
    public static final String PASS_HOST = "pass_host";
    public static final String PASS_PORT = "pass_port";
    public static final String IS_ONLINE = "is_online";
    public static final String IS_VIEW = "is_view";
    public static final String IS_MONKEY = "is_monkey";
    public static final String SKIP_HTTPS = "skip_https";
}
