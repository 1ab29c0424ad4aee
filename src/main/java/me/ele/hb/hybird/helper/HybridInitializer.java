/*
 * Brings up the hybrid web layer once per process: init sets up the web core, cookies, adapters,
 * listeners and crash hooks, then registers the JS bridge classes and name mappings through
 * registerJsBridges. Readiness is kept in initFlags under three names: "core" and "jsBridge" are
 * set at the end of init and registerJsBridges, and "uc" is set when the UC core reports it is
 * prepared, which can happen at any later time. After each of these updates,
 * tryNotifyInitializationCompleted checks isInitialized and, the first time it holds, runs every
 * queued ReadyCallback on the main thread. Callers that need the layer wait through
 * addInitCallback, which either runs the callback right away or queues it until that dispatch.
 */
package me.ele.hb.hybird.helper;

import android.content.Context;
import android.taobao.windvane.extra.uc.d0_2;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.jsbridge.s_2;
import android.taobao.windvane.jsbridge.v_2;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.LifecycleOwner;

import app.adapter.DeviceInfoAdapter;
import app.adapter.PermissionChecker2;
import app.adapter.StringProvider;
import app.adapter.UserTrackAdapter;
import app.config4.AppInfo2;
import app.config4.TaskExecutor;
import app.config6.HybirdConfig;
import app.hybird.router.HyBirdGlobalConfig;
import app.hybird.router.ReadyCallback;
import app.startup6.StartupProxy;
import app.util.HybridLog;
import app.util.OnlineConfig;
import app.util.ThreadUtils2;

import appstate.LifecycleHelper;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.GlobalSettings;
import com.uc.webview.export.extension.SettingKeys;

import config.ConfigService;

import domain.DomainConfig;

import executor.ExecutorHolder;

import filter.FilterUpdateCallback;

import hook.ActivityHookRegistry;

import impl.ActivityScopeProvider;
import impl.CrashCaughtListener;
import impl.DeviceInfoAdapterImpl;
import impl.OrderLogListenerA;
import impl.OrderLogListenerB;
import impl.PermissionCheckerImpl;
import impl.StringProviderImpl;
import impl.ThreadListener;
import impl.UserTrackAdapterImpl;
import impl.WvLifecycleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.ListenerRegistry;

import me.ele.hb.hybird.appdevtools.export.DevToolsCoreProvider;
import me.ele.hb.hybird.plugin.AppPermissionBridge;
import me.ele.hb.hybird.plugin.AppThemeBridge;
import me.ele.hb.hybird.plugin.ELMWVDeviceIdBridge;
import me.ele.hb.hybird.plugin.HBBaseJsBridge;
import me.ele.hb.hybird.plugin.HBCommonJsBridge;
import me.ele.hb.hybird.plugin.HBDeviceBridge;
import me.ele.hb.hybird.plugin.HBForwardBridge;
import me.ele.hb.hybird.plugin.HBLogBridge;
import me.ele.hb.hybird.plugin.HBPayJSBridge;
import me.ele.hb.hybird.plugin.HBScanBridge;
import me.ele.hb.hybird.plugin.HBStorageBridge;
import me.ele.hb.hybird.plugin.HBVoiceJSBridge;
import me.ele.hb.hybird.plugin.HBWVH5PP;
import me.ele.hb.hybird.plugin.HBWeChatBridge;
import me.ele.hb.hybird.plugin.HBZCacheBridge;
import me.ele.hb.hybird.plugin.LpdHybridActionBridge;
import me.ele.hb.hybird.plugin.PageJsBridge;
import me.ele.hb.hybird.plugin.ThirdAccountBridge;
import me.ele.hb.hybird.plugin.UIWVJsBridge;
import me.ele.hb.hybird.plugin.WVCommonActionJs;
import me.ele.hb.hybird.plugin.WVNative;
import me.ele.hb.hybird.plugin.WVUIImagepreview;
import me.ele.hb.hybird.plugin.WebAppInterface;
import me.ele.hb.hybird.plugin.mtop.HBMtopWVPlugin;
import me.ele.hb.hybird.plugin.pizza.ELMWVPizzaBridge;
import me.ele.hb.jsbridge.bridge.LPDHybridAppBridge;
import me.ele.hb.jsbridge.bridge.LPDHybridUserBridge;

import me.ele.omniknight.ScopeProvider;

import mtopsupport.MtopWVPluginInstaller;

import registry.AdapterRegistry;

import sdk.UcSettings;

import settings.OrderLogger;
import settings.UcInitParams;

import setup.WebViewSetup;

import task.FileDataTask;

import uccore.UCCorePreparedListener;

import wvconfig.WebViewConfigHolder;

/**
 * Holds only static state and methods, so one set of flags and one callback queue serve the whole
 * process; the annotation limits its use to the same library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HybridInitializer {

    /**
     * Tag passed to every HybridLog call here and handed to other classes in the package through
     * getTag.
     */
    private static final String logTag = "w";

    /**
     * Named readiness flags; isInitialized asks it whether the layer is ready, and the guards at
     * the top of init and registerJsBridges use its flags so each body runs once.
     */
    private static final FeatureFlags initFlags = new FeatureFlags();
    /**
     * Callbacks waiting for readiness; the list is also the lock for every read and write of
     * itself, including the dispatch on the main thread.
     */
    private static final List<ReadyCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Makes the dispatch one-shot: only the first caller that sees isInitialized true and flips
     * this from false to true posts the callbacks, so repeated flag updates never deliver them
     * twice.
     */
    private static final AtomicBoolean initCompleted = new AtomicBoolean(false);

    /**
     * Checking isInitialized while holding the lock keeps a callback from slipping in between the
     * dispatch and the clear: if the check is false the callback is queued and the later dispatch,
     * which needs the same lock, will see it; if it is true the callback is posted to the main
     * thread on its own. Either way onReady runs on the main thread, not on the caller's.
     */
    public static void addInitCallback(@NonNull ReadyCallback callback, @Nullable LifecycleOwner owner) {
        synchronized (pendingCallbacks) {
            if (isInitialized()) {
                ThreadUtils2.runOnMainThread(callback::onReady);
            } else {
                // With an owner the callback is queued inside a LifecycleAwareDelegate, so the
                // list holds the wrapper rather than the callback that was passed in.
                if (owner != null) {
                    pendingCallbacks.add(new LifecycleAwareDelegate(callback, owner));
                } else {
                    pendingCallbacks.add(callback);
                }
            }
        }
    }

    /**
     * Runs once: the compareAndSet on the core flag lets only the first call through, and later
     * calls return before touching params. The steps run in order on the calling thread, and the
     * core flag and the callback attempt come only after every step, including registerJsBridges
     * and the DevTools init, has returned.
     */
    public static void init(Context ctx, HybirdConfig params) {
        if (!initFlags.getFlag("core", true).compareAndSet(false, true)) {
            return;
        }
        // params must be non-null; toString is called on it for this log line, so a null config
        // fails here.
        HybridLog.logDebug(logTag, "init config:" + params.toString());

        // Runs before every OnlineConfig check below (pre-startup, 4G and 5G download, and the
        // Mtop choice in registerJsBridges), so those checks come after this refresh.
        initOnlineParamsConfig();

        // 设置wv
        WebViewConfigHolder.getInstance().apply(params.getWebViewConfig());

        // These global core settings are made before initUCCore and the optional pre-startup
        // below.
        GlobalSettings.set(SettingKeys.UCCookieType, 1);
        GlobalSettings.set(SettingKeys.EnableSameSiteCookieDegradation, true);


        // The uc flag is set only inside the listener's onUCCorePrepared, not by init itself, so
        // init can return while isInitialized is still false.
        initUCCore(ctx, params);

        // 支持U4Core预启动
        if (OnlineConfig.isUCCorePreStartupEnabled()) {
            // Pre-startup depends on the online switch and so on the refresh done at the top of
            // init.
            HybridLog.logInfo(logTag, "uc core pre startup enabled");
            StartupProxy.startup(ctx);
        }

        d0_2.f();

        UcInitParams ucInitParams = new UcInitParams();
        UcSettings.setEnv(params.getEnv());
        ucInitParams.deviceId = "";
        ucInitParams.subscriberId = "";
        ucInitParams.channelId = params.getChannelId();
        ucInitParams.appKey = params.getAppKey();
        ucInitParams.panelUrl = params.getPanelUrl();
        // 主版本号
        ucInitParams.appVersion = AppInfo2.getAppVersion();
        // Any Throwable from these reads is logged and init continues; a field that was not
        // assigned keeps its UcInitParams default.
        try {

            ucInitParams.open4GDownload = OnlineConfig.isOpen4GDownloadUCPlayerEnabled();

            // 支持5G直接下载安装
            ucInitParams.open5GDownload = OnlineConfig.isOpen5GDownloadEnabled();
        } catch (Throwable e) {
            HybridLog.logThrowable(logTag, e);
        }
        // Only a non-null map replaces the default extraParams.
        if (params.getExtraParams() != null) {
            ucInitParams.extraParams = params.getExtraParams();
        }
        // The filter callback gets the context here, before UcSettings.init, while refresh and
        // startListening wait until after it.
        FilterUpdateCallback.getInstance().attach(ctx);

        // All four adapters go into one registry built here and are installed before
        // UcSettings.init runs.
        AdapterRegistry.install(new AdapterRegistry.Builder()
                .register(PermissionChecker2.class, new PermissionCheckerImpl())
                .register(UserTrackAdapter.class, new UserTrackAdapterImpl())
                .register(StringProvider.class, new StringProviderImpl())
                .register(DeviceInfoAdapter.class, new DeviceInfoAdapterImpl())
                .build());

        // Receives the parameters filled in above; any field not set there keeps its UcInitParams
        // default.
        UcSettings.init(ctx, ucInitParams);

        FilterUpdateCallback.getInstance().refresh();
        FilterUpdateCallback.getInstance().startListening(ctx);
        WebViewSetup.getInstance().init(ctx);
        android.taobao.windvane.jsbridge.api.d_2.a();

        v_2.k("WVContacts");
        WVCamera.registerUploadService(android.taobao.windvane.extra.jsbridge.c_2.class);

        OrderLogger.getInstance().setListener(new OrderLogListenerA());

        OrderLogger.getInstance().setSecondaryListener(new OrderLogListenerB());

        s_2.d(new WvLifecycleListener());

        ExecutorHolder.getInstance().setExecutor(TaskExecutor.getExecutor());
        // Crash捕获时的数据
        MotuCrashReporter.getInstance().setCrashCaughtListener(new CrashCaughtListener());
        // TextUtils.isEmpty covers both null and an empty string, so DomainConfig keeps its
        // current authority unless a real value is given.
        if (! TextUtils.isEmpty(params.getAuthority())) {
            DomainConfig.setAuthority(params.getAuthority());
        }
        // The factory builds a new ActivityScopeProvider for each activity passed in; the activity
        // itself is not used.
        ActivityHookRegistry.getInstance().setHookFactory(activity -> new ActivityScopeProvider());

        // 后台任务初始化
        FileDataTask.init();
        // 线程相关
        ListenerRegistry.getInstance().addListener(new ThreadListener());

        LifecycleHelper.start();

        // Called here so init does not finish before the bridges are in; if registerJsBridges
        // already ran, its own guard makes this call return at once.
        registerJsBridges();
        // Sits outside registerJsBridges, so a direct registerJsBridges call never registers
        // HBForwardBridge; only init does, and only when the config enables it.
        if (params.isForwardBridgeEnabled()) {
            v_2.g("HBForwardBridge", HBForwardBridge.class);
        }

        // 初始化Devtools相关模块
        DevToolsCoreProvider.getController().init();

        // The core flag is set only after every step above; the notify call then dispatches the
        // queued callbacks if isInitialized now holds, otherwise a later flag update will.
        initFlags.getFlag("core", false).set(true);
        tryNotifyInitializationCompleted();
    }

    /**
     * Loads the current online values at once and asks ConfigService for the h5_config group in
     * the background; when that arrives the map is ignored and OnlineConfig is refreshed again, so
     * checks made earlier in init may have seen the older values.
     */
    private static void initOnlineParamsConfig() {
        // 获取当前的值
        OnlineConfig.refresh();
        ScopeProvider.getAppScope().getInstance(ConfigService.class).fetchConfigAsync("h5_config", map -> {
            OnlineConfig.refresh();
        });
    }

    /**
     * Public and guarded by its own jsBridge flag, so it can run before init or from init itself,
     * but its body runs once. Registration goes top to bottom, and the Mtop choice below reads
     * OnlineConfig only during this single run, so a later config change does not switch plugins.
     */
    public static void registerJsBridges() {
        if (!initFlags.getFlag("jsBridge", true).compareAndSet(false, true)) {
            return;
        }


        HyBirdGlobalConfig.registerPlugin("LPDHybridPageContextBridge", PageJsBridge.class);
        HyBirdGlobalConfig.registerPlugin("LPDHybridUIBridge", UIWVJsBridge.class);
        HyBirdGlobalConfig.registerPlugin("HB", HBCommonJsBridge.class);
        v_2.f("LPDHybridUIBridge", "setToolbarGradual", "HB", "setToolbarGradual");
        HyBirdGlobalConfig.registerPlugin("ELMWVDeviceId", ELMWVDeviceIdBridge.class);

        v_2.g(
                "hb_lpdcommon",
                LpdHybridActionBridge.class
        ); // 页面处理相关接口，如：关闭页面（nativeBack）

        v_2.f(
                "HBHybridAPI",
                "nativeBack",
                "hb_lpdcommon",
                "nativeBack"
        ); // 关闭页面

        v_2.f(
                "HBHybridAPI",
                "open",
                "hb_lpdcommon",
                "open"
        ); // 打开原生页

        v_2.f(
                "HBFeedbackBridge",
                "feedbackInfo",
                "hb_lpdcommon",
                "feedbackInfo"
        ); // 原生反馈页

        v_2.f(
                "LPDWebAppInterface",
                "setForbiddenUrls",
                "hb_lpdcommon",
                "setForbiddenUrls"
        ); // 禁用某些URL

        v_2.f(
                "HBHybridAPI",
                "openOtherApplication",
                "hb_lpdcommon",
                "openOtherApplication"
        ); // 打开第三方APP

        v_2.f(
                "HBHybridAPI",
                "backToHomepage",
                "hb_lpdcommon",
                "backToHomepage"
        ); // 返回首页

        v_2.f(
                "HBHybridAPI",
                "getAppEnv",
                "hb_lpdcommon",
                "getAppEnv"
        ); // 返回环境数据

        v_2.g(
                "HBAppPermission",
                AppPermissionBridge.class
        );

        v_2.f(
                "HBHybridAPI",
                "checkAppPermission",
                "HBAppPermission",
                "checkAppPermission"
        );
        v_2.f(
                "HBHybridAPI",
                "applyAppPermission",
                "HBAppPermission",
                "applyAppPermission"
        );

        v_2.g(
                "ELMWVPizzaBridge",
                ELMWVPizzaBridge.class
        );

        v_2.g(
                "HBThirdAccount",
                ThirdAccountBridge.class
        ); // 第三方账户相关功能
        v_2.f(
                "HBHybridAPI",
                "aliAutoLogin",
                "HBThirdAccount",
                "aliAutoLogin"
        ); // 阿里自动登录
        v_2.f(
                "HBHybridAPI",
                "aliBind",
                "HBThirdAccount",
                "aliBind"
        ); // 绑定支付宝账户
        v_2.f(
                "HBHybridAPI",
                "aliUnbind",
                "HBThirdAccount",
                "aliUnbind"
        ); // 解绑支付宝账户
        v_2.f(
                "HBHybridAPI",
                "aliLogout",
                "HBThirdAccount",
                "aliLogout"
        ); // 支付宝账户退出登录

        v_2.g(
                "WebAppInterface",
                WebAppInterface.class
        );


        v_2.g(
                "HBBase",
                HBBaseJsBridge.class
        ); // 基础打开页面

        // 基础打开页面
        v_2.f(
                "Base",
                "openWindow",
                "HBBase",
                "openWindow"
        );

        HyBirdGlobalConfig.registerPlugin("InnerPayJSBridge", HBPayJSBridge.class);
        HyBirdGlobalConfig.reportEvent("HBHybridAPI", "pay", "InnerPayJSBridge", "pay");
        HyBirdGlobalConfig.reportEvent("HBHybridAPI", "alipayAuth", "InnerPayJSBridge", "alipayAuth");
        HyBirdGlobalConfig.reportEvent("HBHybridAPI", "wxPay", "InnerPayJSBridge", "wxPay");

        HyBirdGlobalConfig.registerPlugin("LPDHybridAppBridge", LPDHybridAppBridge.class);
        HyBirdGlobalConfig.reportEvent("HBHybridAPI", "getLocation", "LPDHybridAppBridge", "getLocation");
        HyBirdGlobalConfig.reportEvent("hb", "getLocation", "LPDHybridAppBridge", "getLocation");

        HyBirdGlobalConfig.registerPlugin("LPDHybridUserBridge", LPDHybridUserBridge.class);


        v_2.g(
                "WVNative",
                WVNative.class
        );

        // 打开图片预览
        v_2.g("WVUIImagepreview", WVUIImagepreview.class);

        v_2.g("WVCommonActionJs", WVCommonActionJs.class);
        v_2.f(
                "LPDHybridAppBridge",
                "actionSaveImage",
                "WVCommonActionJs",
                "actionSaveImage"
        );

        v_2.g(
                "HBWVImage",
                UIWVJsBridge.LpdImagePlugin.class
        );
        v_2.f(
                "WVImage",
                "saveImage",
                "HBWVImage",
                "saveImage"
        );

        v_2.g(
                "HBLog",
                HBLogBridge.class
        );
        v_2.f(
                "HBHybridAPI",
                "dogger",
                "HBLog",
                "dogger"
        );
        v_2.f(
                "HBHybridAPI",
                "logCount",
                "HBLog",
                "logCount"
        );

        v_2.g(
                "HBWeChat",
                HBWeChatBridge.class
        );
        v_2.f(
                "HBHybridAPI",
                "launchWeChatMiniProgram",
                "HBWeChat",
                "launchWeChatMiniProgram"
        );

        // The two Mtop installers are exclusive: the online switch picks one of them and the
        // choice is logged.
        if (OnlineConfig.isMtopPluginReplaceEnabled()) {
            HBMtopWVPlugin.register();
            HybridLog.logInfo(logTag, "use HBMtopWVPlugin");
        } else {
            MtopWVPluginInstaller.install();
            HybridLog.logInfo(logTag, "use MtopWVPlugin");
        }

        v_2.g(
                "HBZCache",
                HBZCacheBridge.class
        );
        v_2.f(
                "HBHybridAPI",
                "getZcacheResource",
                "HBZCache",
                "getZcacheResource"
        );


        v_2.g(
                "HBVoice",
                HBVoiceJSBridge.class
        );
        v_2.f(
                "HBHybridAPI",
                "getVolumeInfo",
                "HBVoice",
                "getVolumeInfo"
        );

        v_2.g(
                "HBDevice",
                HBDeviceBridge.class
        );
        v_2.f(
                "HBHybridAPI",
                "getDeviceLevel",
                "HBDevice",
                "getDeviceLevel"
        );
        v_2.f(
                "HBHybridAPI",
                "getStandardDeviceId",
                "HBDevice",
                "getStandardDeviceId"
        );

        v_2.g(
                "HBScan",
                HBScanBridge.class
        );
        v_2.f(
                "hb",
                "scan",
                "HBScan",
                "scan"
        );
        v_2.f(
                "HBHybridAPI",
                "scan",
                "HBScan",
                "scan"
        );


        v_2.g(
                "HBAppTheme",
                AppThemeBridge.class
        );
        v_2.f(
                "LPDHybridUIBridge",
                "getAppTheme",
                "HBAppTheme",
                "getAppTheme"
        );

        v_2.g(
                "HBStorage",
                HBStorageBridge.class
        );

        v_2.f(
                "HBHybridAPI",
                "setStorage",
                "HBStorage",
                "setStorage"
        );
        v_2.f(
                "HBHybridAPI",
                "getStorage",
                "HBStorage",
                "getStorage"
        );
        v_2.f(
                "HBHybridAPI",
                "removeStorage",
                "HBStorage",
                "removeStorage"
        );

        v_2.g(
                "WVPerformance",
                HBWVH5PP.class
        );

        // Set only after the last registration above; the notify call dispatches here if
        // isInitialized is now true.
        initFlags.getFlag("jsBridge", false).set(true);
        tryNotifyInitializationCompleted();
    }

    /**
     * Removes by equals from the queue; once the dispatch has cleared the queue this has no
     * effect. A callback queued with an owner sits in the list as its wrapper.
     */
    public static void removeInitCallback(ReadyCallback callback) {
        synchronized (pendingCallbacks) {
            pendingCallbacks.remove(callback);
        }
    }

    /**
     * Called after each of the three flag updates, from whichever thread made it; the
     * initCompleted swap lets only one caller post. The posted task runs every queued callback in
     * insertion order on the main thread while holding the list lock, then clears the list, so
     * callbacks added afterwards take the direct branch of addInitCallback.
     */
    private static void tryNotifyInitializationCompleted() {
        if (isInitialized() && initCompleted.compareAndSet(false, true)) {
            HybridLog.logDebug(logTag, "hybrid init completed");
            ThreadUtils2.runOnMainThread(() -> {
                synchronized (pendingCallbacks) {
                    for (ReadyCallback callback : pendingCallbacks) {
                        callback.onReady();
                    }
                    pendingCallbacks.clear();
                }
            });
        }
    }

    /**
     * Lets other classes in this package log under the same tag.
     */
    static String getTag() {
        return logTag;
    }

    /**
     * Delegates wholly to initFlags.isReady; addInitCallback and the dispatch both use this same
     * test.
     */
    public static boolean isInitialized() {
        return initFlags.isReady();
    }

    /**
     * Used only for the debug line in the prepared listener; it has no effect on readiness.
     */
    private static boolean isU4Core() {
        return WebView.getCoreType() == 3;
    }

    /**
     * params is not used here. The uc flag is set only inside onUCCorePrepared, so readiness waits
     * for that callback, which then tries the dispatch like the other two flag setters.
     */
    private static void initUCCore(Context ctx, HybirdConfig params) {
        android.taobao.windvane.extra.uc.v_2.a().e(new UCCorePreparedListener() {
            @Override
            public void onUCCorePrepared() {
                HybridLog.logDebug(logTag, "UCCore onUCCorePrepared, isU4Core: " + isU4Core());
                initFlags.getFlag("uc", false).set(true);
                tryNotifyInitializationCompleted();
            }
        });
    }
}
