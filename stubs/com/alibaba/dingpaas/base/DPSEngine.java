// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The engine: settings, the registered modules and one manager per signed-in user. Results reach
 * the listeners later on the main thread.
 */
public final class DPSEngine {
    private static DPSEngine instance;
    private static DPSLogHandler logHandler;
    private static DPSLogLevel logLevel = DPSLogLevel.DPS_LOG_LEVEL_WARNING;

    private final DPSSettings settings = new DPSSettings();
    private final ArrayList<DPSModuleInfo> modules = new ArrayList<>();
    private final Map<String, DPSManager> managers = new LinkedHashMap<>();
    private boolean started;

    private DPSEngine() {
    }

    public static synchronized DPSEngine createDPSEngine() {
        if (instance == null) {
            instance = new DPSEngine();
        }
        return instance;
    }

    public static void setLogHandler(DPSLogLevel level, DPSLogHandler handler) {
        logLevel = level;
        logHandler = handler;
    }

    static void log(DPSLogLevel level, String message) {
        DPSLogHandler handler = logHandler;
        if (handler != null && level.getValue() >= logLevel.getValue()) {
            handler.onLog(level, message);
        }
    }

    public DPSSettingService getSettingService() {
        return settings;
    }

    DPSSettings settings() {
        return settings;
    }

    public void registerModule(DPSModuleInfo moduleInfo) {
        if (moduleInfo != null) {
            modules.add(moduleInfo);
        }
    }

    public void start(final DPSEngineStartListener listener) {
        if (modules.isEmpty()) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "no module registered")));
            return;
        }
        started = true;
        log(DPSLogLevel.DPS_LOG_LEVEL_INFO, "engine started");
        DPSDispatcher.post(listener::onSuccess);
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void createDPSManager(final DPSUserId userId, HashMap<String, String> params,
                                              final DPSManagerCreateListener listener) {
        if (!started || userId == null || userId.uid == null || userId.uid.isEmpty()) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, started ? "empty user id" : "engine not started")));
            return;
        }
        DPSManager manager = managers.get(userId.uid);
        if (manager == null) {
            manager = new DPSManager(this, userId);
            managers.put(userId.uid, manager);
        }
        final DPSManager created = manager;
        DPSDispatcher.post(() -> listener.onSuccess(created));
    }

    public synchronized DPSManager getDPSManager(DPSUserId userId) {
        return userId == null ? null : managers.get(userId.uid);
    }

    public synchronized ArrayList<DPSUserId> getUserIds() {
        ArrayList<DPSUserId> ids = new ArrayList<>();
        for (DPSManager manager : managers.values()) {
            ids.add(manager.getUserId());
        }
        return ids;
    }

    public synchronized void releaseDPSManager(DPSUserId userId, final DPSReleaseManagerListener listener) {
        DPSManager manager = userId == null ? null : managers.remove(userId.uid);
        if (manager == null) {
            DPSDispatcher.post(() -> listener.onFailure(new DPSError(-1, "no manager for user")));
            return;
        }
        manager.getAuthService().release();
        DPSDispatcher.post(listener::onSuccess);
    }

    public void onAppDidEnterBackground() {
        log(DPSLogLevel.DPS_LOG_LEVEL_DEBUG, "app in background");
    }

    public void onAppWillEnterForeground() {
        log(DPSLogLevel.DPS_LOG_LEVEL_DEBUG, "app in foreground");
    }
}
