/*
 * Sets up the dynamic page engine and the Mist template runtime for the application.
 * getMagexEngine builds the ObleVelBuilder once and caches it in magexEngine, after registering
 * adapters, plugins and parameters on it. initMagex hands that builder to ObleVelInitializer, with
 * a dev-tools callback on debug and QA builds. It then loads page levels when fresh resources are
 * enabled, may register the custom request bridge, and last installs the template loader that
 * reads Mist files through ResManagerWrapper. initUtils and setMistConfig are separate entry
 * points that forward to their own singletons.
 */
package me.ele.lpd.dynamiclib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.MistCore;
import com.socks.library.KLog;
import com.ut.device.UTDevice;

import app.config4.AppInfo2;
import bighelper.IHBBigHelperSpi;
import config.ConfigReader;
import app.util10.DensityUtils;
import app.oblevel.download.FreshResManager;
import app.oblevel.download.MemoryCache;
import hborder.IHBOrderController;
import app.callback2.Initializer;
import app.oblevel.cache.CacheStore;
import app.log6.ObleVelLogger;
import mistbridge.MistRuntime;
import mistcallback.MistLogger;
import mistcallback.TemplateFileLoader;
import app.mtop.MtopSendBridge;
import app.telemetry.SharedPrefsHelper;
import app.res.ResManager;
import app.res.ResManagerWrapper;
import utils.UtilsManager;
import me.ele.omniknight.ScopeProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import me.ele.android.oblevel.ObleVelBuilder;
import me.ele.android.oblevel.ObleVelDevToolsInitialize;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PropertiesProvider;
import me.ele.android.oblevel.model.CacheConfigModel;
import me.ele.android.oblevel.res.model.ResModel;
import me.ele.android.oblevel.worker.WorkerManager;
import me.ele.lpd.dynamiclib.magex.adapter.ActivityNavigator;
import me.ele.lpd.dynamiclib.magex.adapter.CacheAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.DownloadAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.EnvironmentAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.ImageLoaderAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.LoggerAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.MetricReporter;
import me.ele.lpd.dynamiclib.magex.adapter.MistpageConfigAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.MonitorFilterStrategyAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.MtopRequestAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.NoOpAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.PageTrackInfoPlugin;
import me.ele.lpd.dynamiclib.magex.adapter.PopupAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.PopupTrackPlugin;
import me.ele.lpd.dynamiclib.magex.adapter.RemoteConfigAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.RemotePerfConfigAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.RemoteWorkerConfigAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.SpmTrackPlugin;
import me.ele.lpd.dynamiclib.magex.adapter.TapNoResponseAdapter;
import me.ele.lpd.dynamiclib.magex.adapter.TopActivityAdapter;

/**
 * 管理动态化的模块, 使用lmagex, mist组件
 */
public class Dynamic {

    /**
     * Guards the lazy creation of instance in getInstance.
     */
    private static final Object LOCK = new Object();

    protected static Dynamic instance;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusInt {

    }

    private ObleVelBuilder magexEngine;

    /**
     * The lock is taken on every call, so two threads cannot both create an instance. The field is
     * returned after the lock is released.
     */
    public static Dynamic getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new Dynamic();
            }
        }
        return instance;
    }

    /**
     * Builds a fresh builder on every call. getMagexEngine is the caller that caches the result.
     */
    private ObleVelBuilder createMagexEngine(Application application) {


        ObleVelBuilder builder = ObleVelBuilder.create(application.getApplicationContext(), "eleme",
            AppInfo2.getAppKey());

        // The builder's cache is switched on only for debug or QA builds.
        builder.setCacheEnabled(AppInfo2.isDebug() || AppInfo2.isQa());
        KLog.d("ObleVelTask", "is debug:" + builder.isCacheEnabled());

        // The UTDevice device identifier is used as the scene name.
        String sceneName = UTDevice.getUtdid(application.getApplicationContext());
        builder.setSceneName(sceneName);

        LoggerAdapter logAdapter = new LoggerAdapter();
        builder.registerComponent(logAdapter);

        MtopRequestAdapter requestAdapter = new MtopRequestAdapter();
        builder.registerComponent(requestAdapter);//http 管道

        DownloadAdapter downloadAdapter = new DownloadAdapter();
        builder.registerComponent(downloadAdapter);

        ImageLoaderAdapter imageAdapter = new ImageLoaderAdapter();
        builder.registerComponent(imageAdapter);

        // The strategy is initialised before it is given to the reporter, which is the one
        // registered.
        MonitorFilterStrategyAdapter strategy = new MonitorFilterStrategyAdapter();
        strategy.init();
        MetricReporter reporter = new MetricReporter(strategy);
        builder.registerComponent(reporter);

        ActivityNavigator navigator = new ActivityNavigator();
        builder.registerComponent(navigator);

        CacheAdapter adapter = CacheAdapter.getInstance();
        builder.registerComponent(adapter);

        SpmTrackPlugin spmTrackPlugin = new SpmTrackPlugin();
        builder.registerCardRenderCallback(spmTrackPlugin);

        EnvironmentAdapter environmentAdapter = new EnvironmentAdapter();
        builder.setEnvAdapter(environmentAdapter);

        NoOpAdapter noOpAdapter = new NoOpAdapter();
        builder.registerComponent(noOpAdapter);

        RemoteConfigAdapter remoteConfigAdapter = new RemoteConfigAdapter();
        builder.registerComponent(remoteConfigAdapter);

        MistpageConfigAdapter mistpageConfigAdapter = new MistpageConfigAdapter();
        mistpageConfigAdapter.initCommonConfig();
        builder.registerComponent(mistpageConfigAdapter);

        TapNoResponseAdapter tapNoResponseAdapter = new TapNoResponseAdapter();
        tapNoResponseAdapter.init();
        // init runs before the check, and the adapter is registered only when it reports itself
        // enabled afterwards.
        if (tapNoResponseAdapter.isEnabled()) {
            builder.registerComponent(tapNoResponseAdapter);
        }

        // Held through the Initializer type so that init can be called before registration.
        Initializer initializer = new RemotePerfConfigAdapter();
        initializer.init();
        builder.registerComponent(initializer);

        PopupAdapter popupAdapter = new PopupAdapter();
        builder.registerComponent(popupAdapter);

        Map<String, Object> params = new HashMap<>();
        // The action bar height is 44 dp passed through DensityUtils.dp2px with the application
        // context.
        params.put("actionBarHeight", DensityUtils.dp2px(application.getApplicationContext(), 44.0F));
        builder.setParams(params);

        Map<String, Object> fontParams = new HashMap<>();
        fontParams.put("_use_sp_font_", true);
        // The font flag is passed in a separate setParams call from the action bar height.
        builder.setParams(fontParams);

        // A failure registering either track plugin is only logged, so builder setup continues.
        try {
            ObleVelInitializer.getApiCenter().registerApi(new PageTrackInfoPlugin());
            ObleVelInitializer.getApiCenter().registerApi(new PopupTrackPlugin());
        } catch (Throwable e) {
            KLog.e("Mist", e.getMessage());
        }

        RemoteWorkerConfigAdapter adapter1 = new RemoteWorkerConfigAdapter();
        builder.registerComponent(adapter1);

        // The order controller is optional. A lookup exception is logged and leaves it null, and
        // only a found controller gets to configure the application and builder.
        IHBOrderController controller = null;
        try {
            controller = ScopeProvider.getAppScope().provideClass(IHBOrderController.class);
        } catch (Exception e) {
            KLog.e("RalriNoController","IHBOrderController impl not found");
        }
        if(controller != null){
            controller.configure(application,builder);
        }

        TopActivityAdapter topActivityAdapter = new TopActivityAdapter();
        builder.registerComponent(topActivityAdapter);

        // getGlobalProperties is called each time the properties are requested, not once at
        // registration.
        builder.registerComponent(new PropertiesProvider() {
            @Override
            public Map<String, Object> getProperties() {
                return MistRuntime.getInstance().getGlobalProperties();
            }
        });

        WorkerManager.startRefresh().setApplication(application);

        return builder;

    }

    /**
     * Reads a private preferences file (mode 0). The dev-tools flag defaults to true when the key
     * is absent.
     */
    private boolean isDevToolsEnabled(Application application) {
        if (application == null) {
            return false;
        }
        SharedPreferences preferences = application.getSharedPreferences("shared_prefs_bighelper",
                0);
        if (preferences == null) {
            return false;
        }
        return preferences.getBoolean("obleVelDevToolsEnabled", true);
    }


    /**
     * Applies only on debug or test builds. Any throwable is logged so that a dev-tool failure
     * cannot abort ObleVel setup.
     */
    private void initDevTools(final Application application) {
        try {
            if (AppInfo2.isDebug() || AppInfo2.isQa()) {
                initBigHelperSpi();
                // 设置预置包精准匹配的开关
                String onlyReadPresetSwitch = SharedPrefsHelper.getString("oblevel-only-read-preset", "true");
                ResManager.diskDisabled = "true".equals(onlyReadPresetSwitch);
                // A cache strategy that is not tied to user, city or address, has the maximum int
                // expiry and uses the NoClean policy. It is used to persist the preset-only flag
                // under the dev_tools namespace.
                CacheConfigModel.CacheStrategy strategy = JSON.parseObject("{\"user\":false,\"city\":false,\"address\":false,\"expireData\":2147483647,\"cachePolicy\":\"NoClean\"}", CacheConfigModel.CacheStrategy.class);
                ObleVelInitializer.getService(CacheStore.class).saveToCache("dev_tools", "_isOnlyReadPreset_", "true".equals(onlyReadPresetSwitch), strategy);
                if (isDevToolsEnabled(application)) {
                    ObleVelDevToolsInitialize.initialize(application.getApplicationContext());
                    // The setState frequency display can turn on only in debug builds, not QA, and
                    // only when its preference is exactly "true".
                    boolean isFrequencyOnInDebug = AppInfo2.isDebug() && "true".equals(SharedPrefsHelper.getString("oblevel-setstate-frequency", "false"));
                    ObleVelDevToolsInitialize.setIsShowSetStateFrequency(isFrequencyOnInDebug);
                }
            }
        } catch (Throwable e) {
            KLog.e("Dynamic_Log", "initDevToolInitialize异常", e);
        }
    }

    /**
     * The helper SPI is optional. A missing implementation is logged as a warning and skipped.
     */
    private void initBigHelperSpi(){
        IHBBigHelperSpi spi = null;
        try {
            spi = ScopeProvider.getAppScope().provideClass(IHBBigHelperSpi.class);
        } catch (Exception e) {
            KLog.w("IHBBigHelperSpi","IHBBigHelperSpi impl not found");
        }
        if (spi != null) {
            spi.initialize();
        }
    }

    /**
     * Not synchronized. The first application passed builds the engine, and the argument is
     * ignored on later calls.
     */
    public ObleVelBuilder getMagexEngine(Application application){
        if(magexEngine == null){
            magexEngine = createMagexEngine(application);
        }
        return magexEngine;
    }
    public void initMagex(Application application) {


        // Debug and test builds use initObleVel and pass initDevTools as a callback. Release builds
        // use plain init and never set up dev tools.
        if (AppInfo2.isDebug() ||
            AppInfo2.isQa()) {
            ObleVelInitializer.initObleVel(getMagexEngine(application), () -> {
                initDevTools(application);
            });
        } else {
            ObleVelInitializer.init(getMagexEngine(application));
        }
        // Page levels 0 to 2 are filled by an anonymous HashMap initializer that checks the
        // application's package name. Any other package gets an empty map, which is still passed
        // to loadConfig.
        if(FreshResManager.isEnabled()){
            // Page levels for the pages of each app
            Map<String, Integer> pageLevelMap = new HashMap<String, Integer>() {
                {
                    String pkg = application.getPackageName();
                    if(TextUtils.equals(pkg,"me.ele.crowdsource")){
                        put("hb-homepage", 0);
                        put("hb-order-detail", 0);
                        put("hb-work-center", 0);
                        put("hb-history-order-list", 0);
                        // level 1 页面
                        put("hb-abnormal-feedback-list", 1);
                        put("hb-heatmap", 1);
                        put("hb-violation-list", 1);
                        put("hb-feedback-detail", 1);
                        put("hb-history-order-detail", 1);
                        // level 2 页面
                        put("hb-transferDetails", 2);
                        put("hb-violation-detail", 2);
                        put("hb-appeal-reason", 2);
                        put("hb-appoint-routerplan", 2);
                        put("hb-appeal-detail", 2);
                    } else if(TextUtils.equals(pkg,"me.ele.hbdteam")){
                        put("hb-homepage-team", 0);
                        put("hb-order-detail-team", 0);
                        put("hb-work-center-team", 0);
                        put("hb-history-order-list-team", 0);
                        // level 1 页面
                        put("hb-abnormal-feedback-list-team", 1);
                        put("hb-heatmap-team", 1);
                        put("hb-violation-list-team", 1);
                        put("hb-feedback-detail-team", 1);
                        put("hb-history-order-detail-team", 1);
                        // level 2 页面
                        put("hb-transferDetails-team", 2);
                        put("hb-violation-detail-team", 2);
                        put("hb-appeal-reason-team", 2);
                        put("hb-appoint-routerplan-team", 2);
                        put("hb-appeal-detail-team", 2);
                    }
                }
            };
            MemoryCache.getInstance().loadConfig(pageLevelMap);
        }

        // The custom request bridge is on by default when the config key is missing.
        if(ConfigReader.getBoolean("hb_oblevel","isCustomSendMtopEnabled",true)){
            KLog.d("Dynamic_Log","use custom sendMtop");
            ObleVelInitializer.getApiCenter().registerApi(new MtopSendBridge());
        }

        // The Mist resource loader is set up last, after ObleVel initialisation.
        initResLoader(application);
    }

    /**
     * Wires Mist to load templates from package resources and to send its info logs to
     * ObleVelLogger.
     */
    private void initResLoader(Application application){
        MistRuntime.getInstance().init(application, new TemplateFileLoader() {
            @Override
            public String load(String fileName) {
                // Returns null when the package resource is missing, or when its "common" child is
                // absent or holds no String. Otherwise the child's string data is the template
                // text.
                ResModel packageResModel = ResManagerWrapper.getInstance().getMistPackageRes(fileName);
                if (packageResModel == null) {
                    return null;
                }
                //模板内容
                ResModel commonResModel = ResManagerWrapper.getInstance().getChildRes(packageResModel, "common");
                if (commonResModel != null  && commonResModel.fileData instanceof String) {
                    return (String) commonResModel.fileData;
                }
                return null;
            }
        }, new MistLogger() {
            @Override
            public void i(String tag, String msg) {

                ObleVelLogger.infoLog(tag, msg);
            }
        });
    }

    /**
     * Forwards to UtilsManager's per-context instance and calls its init.
     */
    public void initUtils(Context context) {
        UtilsManager.getInstance(context).init();



    }


    /**
     * Forwards the given config to MistCore's shared instance.
     */
    public void setMistConfig(Config config){
        MistCore.getInstance().init(config);
    }

}
