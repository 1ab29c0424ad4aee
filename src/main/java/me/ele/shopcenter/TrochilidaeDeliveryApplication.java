/*
 * Application entry point that stores its instance and context in static fields. SDKs and helpers
 * are set up only in the process whose name equals the package name, found by looking up the
 * current pid among ActivityManager's running processes. initSdks runs its steps in a fixed order:
 * ReactUpdate, storage, toast and loaded settings come first. The API client, crash reporting,
 * push, lifecycle callbacks and the remaining helpers follow. Last come config fetching, the
 * order-fetcher request parameters, Umeng and ARouter. Memory-trim notices are passed on to
 * PushHelper.
 */
package me.ele.shopcenter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.squareup.leakcanary.LeakCanaryWithoutDisplay;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import me.ele.configmanager.Config;
import me.ele.configmanager.ConfigManager;
import me.ele.reactupdate.ReactUpdateManager;
import me.ele.shopcenter.base.ContextHolder;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.helper.StartupHelper;
import me.ele.shopcenter.network.ApiClient;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.StorageUtil;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.util.OnlineConfigUtil;
import me.ele.shopcenter.util.EventLogUtil;
import me.ele.shopcenter.push.PushHelper;
import me.ele.shopcenter.socket.OrderFetcher;
import me.ele.shopcenter.socket.param.RequestParamUtil;

public class TrochilidaeDeliveryApplication extends BaiduRiderApplication {

    /**
     * Set in onCreate in every process; it is null before the Application is created.
     */
    public static Application instance;
    public static long startTime;
    public static long lastStartTime;
    public static Context appContext;
    private static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    private static final String umengChannel = "Umeng";
    public static boolean initialized = false;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Other processes of the app still get instance and appContext but skip all SDK setup.
        if (isMainProcess()) {
            //初始化
            initSdks();
        }
    }

    private void initSdks() {
        // 初始化 ReactUpdate 插件
        ReactUpdateManager.getInstance().init(this, false);
        StorageUtil.init();
        ToastUtil.init(this);
        initDataSettings();
        ApiClient.init();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        PushHelper.init(this);
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
        StartupHelper.init();
        ContextHolder.getInstance()
                .init(appContext);
        EventLogUtil.init(this);
        Analytics.init();
        initConfigManager();
        // Built after storage, settings and ApiClient are initialized, which the steps above
        // ensure.
        OrderFetcher.requestParams = RequestParamUtil.build();

        //友盟统计
        initUmeng();
        //自动路由
        initRouter();
    }


    private void initUmeng() {
        UMConfigure.init(this, umengAppKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 初始化内存溢出检测
     */
    private void initLeakCanary() {
        if (LeakCanaryWithoutDisplay.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanaryWithoutDisplay.install(this);
    }

    private void initDataSettings() {
        // Both settings go into static AppConfig fields before ApiClient.init and the later
        // helpers run.
        AppConfig.startupSetting = AppConfig.loadStartupSetting();
        AppConfig.runtimeSetting = AppConfig.loadRuntimeSetting();
    }

    /**
     * 判断是否主进程
     */
    public boolean isMainProcess() {
        // If no running process matches this pid, getCurrentProcessName returns null, equals
        // yields false, and SDK setup is skipped.
        return getPackageName().equals(getCurrentProcessName());
    }

    /**
     * 获取当前进程名
     */
    public String getCurrentProcessName() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                // Matching by pid picks this process's own entry from the list of the app's
                // running processes.
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Called after super so the framework handles the trim first, then PushHelper gets the
        // same level.
        PushHelper.onTrimMemory(level);
    }

    private void initConfigManager() {
        // The listener is set before fetch, so any change reported from this fetch reaches
        // OnlineConfigUtil.apply.
        ConfigManager.setListener(new ConfigManager.ConfigListener() {
            @Override
            public void onConfigChanged(Config data) {
                Log.d("ConfigManager", data.toString());
                OnlineConfigUtil.apply(data);
            }
        });
        ConfigManager.fetch();
    }

    private void initRouter() {
        ARouter.init(this);

    }

}
