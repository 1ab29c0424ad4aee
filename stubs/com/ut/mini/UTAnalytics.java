// Stand-in for the UT analytics SDK entry (Alibaba UT, not served by a registry): one in-memory tracker per app key, and the registered plug-ins.
package com.ut.mini;

import android.app.Application;

import com.ut.mini.module.plugin.UTPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker defaultTracker = new UTTracker();
    private final Map<String, UTTracker> trackers = new HashMap<>();
    private final List<UTPlugin> plugins = new CopyOnWriteArrayList<>();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    /** Nothing is uploaded by this stand-in, so there is no upload delay to set. */
    public static void setDelaySecond(int seconds) {
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public synchronized UTTracker getTrackerByAppkey(String appKey) {
        UTTracker tracker = trackers.get(appKey);
        if (tracker == null) {
            tracker = new UTTracker();
            trackers.put(appKey, tracker);
        }
        return tracker;
    }

    /** The stand-in needs neither the application nor its settings. */
    public void setAppApplicationInstance(Application application, IUTApplication settings) {
    }

    public void registerPlugin(UTPlugin plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    List<UTPlugin> getPlugins() {
        return plugins;
    }

    /** The stand-in tracks no page by itself, so there is nothing to turn off. */
    public void turnOffAutoPageTrack() {
    }

    public void updateUserAccount(String nick, String userId, String openId) {
        defaultTracker.setGlobalProperty("_user_nick", nick);
        defaultTracker.setGlobalProperty("_user_id", userId);
    }
}
