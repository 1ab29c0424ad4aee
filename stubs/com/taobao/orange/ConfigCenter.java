// Stand-in for the Orange config SDK's config centre (com.taobao.orange.ConfigCenter): holds the namespaces in memory.
package com.taobao.orange;

import com.taobao.orange.model.ConfigDO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.OnInitCompleteListener;

public class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    final Map<String, Map<String, String>> configs = new ConcurrentHashMap<>();
    final Map<String, List<OConfigListener>> listeners = new ConcurrentHashMap<>();
    final List<OConfigListener> globalListeners = new CopyOnWriteArrayList<>();
    private final ConfigCache cache = new ConfigCache();
    private OnInitCompleteListener initListener;
    private boolean initialized;

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public ConfigCache getConfigCache() {
        return cache;
    }

    public void addGlobalListener(OConfigListener listener) {
        globalListeners.add(listener);
    }

    public synchronized void setInitListener(OnInitCompleteListener listener) {
        initListener = listener;
        if (initialized && listener != null) {
            listener.complete();
        }
    }

    synchronized void onInit() {
        initialized = true;
        if (initListener != null) {
            initListener.complete();
        }
    }

    public static class ConfigCache {
        final Map<String, ConfigDO> records = new ConcurrentHashMap<>();

        /** The records of the namespaces held. */
        public Map<String, ConfigDO> e() {
            return records;
        }
    }
}
