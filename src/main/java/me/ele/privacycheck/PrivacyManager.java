/*
 * Keeps the single process-wide monitoring state (config, data callback, event listener and
 * settings) and routes each PrivacyEvent to the current listener. init must run first: it stores
 * the Application, forces every config switch on in debug mode, loads the config, then registers
 * the app-op collector and the privacy center plugin when their switches and support flags allow.
 * The default LogEventListener filters each event by config, per-event flags and settings,
 * collects string dimensions and object values, and writes them to Logcat in debug mode, to TLog
 * and to the SLS tracker as enabled.
 */
package me.ele.privacycheck;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Map;

import me.ele.privacycheck.plugin.PrivacyCenterPlugin;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class PrivacyManager {
    private static final String TAG = "monitor";
    private static final String MODULE = "privacy";
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    private PrivacyManager() {
        try {
            // Check if Orange is supported.
            isSupportOrange = true;
        } catch (NoClassDefFoundError e) {
            isSupportOrange = false;
        }

        try {
            // Check if Zenlarex is supported.
            isSupportZenlarex = true;
        } catch (NoClassDefFoundError e) {
            isSupportZenlarex = false;
        }

        try {
            // Check if Tlog is supported.
            isSupportTlog = true;
        } catch (NoClassDefFoundError e) {
            isSupportTlog = false;
        }

        try {
            // Check if Sls is supported.
            isSupportSls = true;
        } catch (NoClassDefFoundError e) {
            isSupportSls = false;
        }
    }

    private boolean debug = false;
    private Application application;
    private final PrivacyConfig config;
    /**
     * Support flags gate each optional integration: the Orange config listener, the privacy center
     * plugin, TLog output and SLS upload.
     */
    private boolean isSupportOrange;
    private boolean isSupportZenlarex;
    private boolean isSupportTlog;
    private boolean isSupportSls;
    private PrivacyDataCallback callback;
    private PrivacyEventListener listener;
    /**
     * Replaceable at any time; its shouldInterceptEvent is consulted only for events without an
     * explicit upload flag.
     */
    private PrivacySettings settings = new PrivacySettings();

    {
        this.config = new PrivacyConfig();
        // Default listener; setEventListener can replace it or set it to null, and with null
        // notifyListener drops every event.
        this.listener = new LogEventListener();
    }

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取 Application.
     *
     * @throws IllegalStateException 未初始化 Application.
     */
    public Application getApplication() {
        // Throws rather than returning null, so anything that calls this before init, such as
        // PrivacyOpCollector.register, fails at once.
        if (application == null) {
            throw new IllegalStateException("The PrivacyManager.getInstance().init method has not been called to " +
                    "initialize the application object");
        }
        return application;
    }

    /**
     * 初始化 PrivacyManager
     *
     * @param application The {@link Application} object, not null.
     * @return PrivacyManager singleton object.
     */
    public PrivacyManager init(Application application) {
        return init(application, false);
    }

    /**
     * 初始化 PrivacyManager
     *
     * @param application The {@link Application} object, not null.
     * @param debug       Debug?
     * @return PrivacyManager singleton object.
     */
    public PrivacyManager init(Application application, boolean debug) {
        // The Application is stored first because PrivacyOpCollector.register reads it back
        // through getApplication later in this method.
        this.application = application;
        this.debug = debug;
        // Debug mode turns every switch on before loadConfig runs with the application.
        if (debug) {
            this.config.isDeviceEnable = true;
            this.config.isMonitorEnable = true;
            this.config.isSlsEnable = true;
            this.config.isStackEnable = true;
            this.config.isPermissionEnable = true;
            this.config.isTlogEnable = true;
            this.config.isPrivacyCenterEnable = true;
            this.config.isAppopsCollectorEnable = true;
        }
        this.config.loadConfig(application);
        if (isSupportOrange) {
            this.config.registerConfigureListener(application);
        } else {
            Log.w(MODULE, "Orange not supported, skip.");
        }

        // Enable Op collector.
        if (this.config.isMonitorEnable && this.config.isSlsEnable && this.config.isAppopsCollectorEnable) {
            // The collector needs monitor, SLS and app-ops switches all on; with any one off, app
            // ops are not watched at all.
            PrivacyOpCollector.register();
        }

        if (this.config.isPrivacyCenterEnable) {
            if (isSupportZenlarex) {
                PrivacyCenterPlugin.register();
            } else {
                Log.w(MODULE, "Zenlarex not supported, skip.");
            }
        }

        return this;
    }

    public PrivacyConfig getConfig() {
        return config;
    }

    public PrivacyDataCallback getDataCallback() {
        return callback;
    }

    public PrivacyManager setDataCallback(PrivacyDataCallback callback) {
        this.callback = callback;
        return this;
    }

    public PrivacyEventListener getEventListener() {
        return listener;
    }

    public PrivacyManager setEventListener(PrivacyEventListener listener) {
        this.listener = listener;
        return this;
    }

    public PrivacySettings getSettings() {
        return settings;
    }

    public PrivacyManager setSettings(PrivacySettings settings) {
        this.settings = settings;
        return this;
    }

    public void notifyListener(PrivacyEvent event) {
        // Read once into a local so a concurrent setEventListener cannot swap or null it between
        // the check and the call; any Throwable is logged, so listener failures never reach the
        // code that raised the event.
        PrivacyEventListener listener = this.listener;
        if (listener != null) {
            try {
                listener.listen(event);
            } catch (Throwable t) {
                Log.e(MODULE, "handle event error", t);
            }
        }
    }

    /**
     * 记录隐私敏感事件日志
     */
    public class LogEventListener implements PrivacyEventListener {

        /**
         * Non-static inner class: it reads the outer config, settings, callback and debug flag
         * afresh on every event, so later changes take effect at once.
         */
        private LogEventListener() {
        }

        @Override
        public void listen(PrivacyEvent event) {
            if (!config.isMonitorEnable) {
                return;
            }

            // An explicit upload flag decides alone: false drops the event, true lets it pass and
            // skips both the output check and settings interception. When the flag is unset, the
            // event is dropped if neither SLS nor TLog is on, or if settings intercepts it.
            if (event.isUpload() != null) {
                if (!event.isUpload()) {
                    return;
                }
            } else if (!config.isSlsEnable && !config.isTlogEnable) {
                return;
            } else if (settings.shouldInterceptEvent(event)) {
                return;
            }

            // dimax holds the string dimensions (method, permission, page, background, agree);
            // maxs holds the object values (tag, params, ret, stack, url, timestamps and custom
            // data).
            HashMap<String, String> dimax = new HashMap<>();
            HashMap<String, Object> maxs = new HashMap<>();

            String method = event.getMethod();
            if (!TextUtils.isEmpty(method)) {
                dimax.put("method", method);
            }

            String permission = event.getPermission();
            if (!TextUtils.isEmpty(permission)) {
                dimax.put("permission", permission);
            }

            String tag = event.getTag();
            if (!TextUtils.isEmpty(tag)) {
                maxs.put("tag", tag);
            }

            String parameters = event.getParameters();
            if (!TextUtils.isEmpty(parameters)) {
                maxs.put("params", parameters);
            }

            String returns = event.getReturns();
            // Unlike the fields above, an empty return string is still recorded; only null is
            // skipped.
            if (returns != null) {
                maxs.put("ret", returns);
            }

            // A stack flag set on the event wins; otherwise a trace is taken only when SLS and
            // stack capture are both enabled. The Throwable is created here, so the trace shows
            // the call path that reached this listener.
            if (event.isStack() != null) {
                if (event.isStack()) {
                    maxs.put("stack", Log.getStackTraceString(new Throwable()));
                }
            } else if (config.isSlsEnable && config.isStackEnable) {
                maxs.put("stack", Log.getStackTraceString(new Throwable()));
            }

            PrivacyDataCallback callback = PrivacyManager.this.callback;
            if (callback != null) {
                boolean isAppBackground = callback.isAppBackground();
                dimax.put("pagename", callback.getCurrentPageName());
                dimax.put("background", isAppBackground ? "true" : "false");
                dimax.put("agree", callback.isAgreePrivacy() ? "true" : "false");

                String currentWebUrl = callback.getCurrentWebUrl();
                if (!TextUtils.isEmpty(currentWebUrl)) {
                    maxs.put("url", currentWebUrl);
                }

                maxs.put("launchTs", callback.getLaunchTimestamp());
                if (isAppBackground) {
                    // Time spent in the background so far, e.g. a current time of 10000 and a
                    // background timestamp of 7500 give 2500.
                    maxs.put("backgroundMs", System.currentTimeMillis() - callback.getBackgroundTimestamp());
                }

                // Called last, so the custom data is added after every built-in entry.
                callback.addCustomData(event, maxs);
            }

            if (debug) {
                Log.e(MODULE, dimax.toString() + maxs.toString());
            }

            // TLog ignores the event's upload flag and depends only on config and support.
            if (config.isTlogEnable && isSupportTlog) {
                TLog.logi(MODULE, TAG, dimax.toString() + maxs.toString());
            }

            // An event with upload set to true reaches SLS even when SLS is off in config, as long
            // as the tracker is supported. Example: with upload unset, SLS off and TLog on, the
            // event passes the filter, gets no stack, and goes to TLog only.
            if ((config.isSlsEnable || Boolean.TRUE.equals(event.isUpload())) && isSupportSls) {
                VelveTro.getInstance().trackNumericEventDetailed(TAG, null, dimax,
                        maxs, MODULE, APFAnswersLogLevel.Info);
            }
        }
    }
}
