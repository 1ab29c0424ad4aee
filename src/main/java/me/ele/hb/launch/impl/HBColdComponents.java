package me.ele.hb.launch.impl;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.wireless.aliprivacyext.AliPrivacyInitializer;
import com.ut.device.UTDevice;

import java.util.HashMap;

import app.bootstrap.CoreInit;
import app.bootstrap.CrashReportInit;
import app.bootstrap.MtopTask;
import app.config2.HBConfigCenter;
import app.config4.AppInfo2;
import app.config6.HybirdConfig;
import app.delegate.MagexPreloadDelegate;
import app.delegate.MtlAppUpdateDelegate;
import app.delegate.NuiTtsDelegate;
import app.delegate.PushDelegate;
import app.delegate.RouterMapDelegate;
import app.delegate.ShopAppListenerDelegate;
import app.env.AppConfig;
import app.envparams.NetworkInitializer;
import app.network2.TalarisClientHolder;
import app.hybird.router.HyBirdGlobalConfig;
import app.hybrid.UrlWhiteListManager;
import app.init.component.ApmProxy;
import app.init.component.HomeBizService;
import app.init.component.MagexInitializer;
import app.init.component.NetworkComponent;
import app.init.component.UcKernel;
import app.init.registry.ServiceRegistry;
import app.poll.PollManager;
import config.ConfigOptions;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.hb.launch.core.startup.MistInitializer;
import me.ele.hb.launch.core.startup.NtpSyncManager;
import me.ele.hb.launch.core.startup.StartupLogger;
import me.ele.hb.launch.sdk.SdkComponents;
import me.ele.imlogistics.helper.IMHelper;
import me.ele.lpd.dynamiclib.Dynamic;
import me.ele.mt.push.ElePushManager;
import me.ele.mt.push.config.AgooConfig;
import me.ele.mt.push.impl.MessageManager;
import me.ele.pay.AlipaySignManager;
import me.ele.shopcenter.base.pay.jsbridge.PayApiPlugin;
import me.ele.shopcenter.biz.api.jsbridge.CameraOcrApiPlugin;
import me.ele.shopcenter.biz.api.jsbridge.JHSBroadcastApiPlugin;
import me.ele.shopcenter.biz.api.jsbridge.JHSCameraApiPlugin;
import me.ele.shopcenter.biz.api.jsbridge.JHSCommonApiPlugin;
import me.ele.shopcenter.biz.api.jsbridge.JHSIMApiPlugin;
import me.ele.shopcenter.biz.api.jsbridge.ScanApiPlugin;
import me.ele.shopcenter.hybrid.PTOrderJSBridge;
import me.ele.shopcenter.web.zenlarex.jsbridge.HBBridge;
import me.ele.shopcenter.web.zenlarex.jsbridge.PTJSBridge;
import me.ele.shopcenter.web.zenlarex.jsbridge.WVWebAppInterface;
import me.ele.wp.apfanswers.VelveTro;
import app.screencapture2.ScreenCaptureDelegate;

/**
 * The components that the cold-start tasks find in ServiceRegistry: the app's own parts start
 * through their delegates and initializers, the outside SDKs through their stand-ins. A slot of
 * the framework that this app has no part for (order grab check, timers, local and static config,
 * statistics ...) stays empty, and its task does nothing.
 */
final class HBColdComponents {

    private HBColdComponents() {
    }

    static void register(final Application application) {
        // The app's client settings (the service hosts of each environment) go in before any
        // network task reads them.
        NetworkInitializer.setConfig(TalarisClientHolder.getClient());
        ServiceRegistry.networkComponent = new NetworkComponent() {
            @Override
            public void init() {
                NetworkInitializer.startTasks(application);
            }

            @Override
            public void connect() {
                NetworkInitializer.startNetwork(application);
            }

            @Override
            public void initCore() {
                NetworkInitializer.startCore(application);
            }

            @Override
            public void initProvider() {
                NetworkInitializer.initNetwork();
            }

            @Override
            public void initService() {
            }

            @Override
            public void initServiceAsync() {
            }

            @Override
            public void initNetServiceDeviceId() {
            }

            @Override
            public void initNetworkDetector() {
            }

            @Override
            public void initDeviceInfoForUserAgent() {
            }
        };
        ServiceRegistry.orangeService = () -> HBConfigCenter.getInstance().init(application,
                new ConfigOptions.Builder()
                        .setNamespaceAndVersion(AppInfo2.getAppKey(), AppInfo2.getAppKey())
                        .build());
        ServiceRegistry.apmProxy = new ApmProxy() {
            @Override
            public void init() {
                CoreInit.getInstance().start();
            }

            @Override
            public void initLaunchBizData() {
            }

            @Override
            public void registerDp2Async() {
            }
        };
        ServiceRegistry.mtopComponent = () -> MtopTask.getInstance().start();
        ServiceRegistry.appListenerComponent = () -> ShopAppListenerDelegate.getInstance().init();
        ServiceRegistry.aliprivacyComponent = () ->
                new AliPrivacyInitializer().init(application, new HashMap<>());
        ServiceRegistry.pollInitializer = () -> PollManager.init(application);
        ServiceRegistry.timeCalibratorInitializer =
                () -> NtpSyncManager.getInstance().scheduleSync();
        ServiceRegistry.routerComponent = () -> {
            // The NEW screens take their extras through ARouter's injection (/web/common ...).
            ARouter.init(application);
            RouterMapDelegate.getInstance().init();
        };
        ServiceRegistry.magexInitializer = new MagexInitializer() {
            @Override
            public void init() {
                Dynamic.getInstance().initMagex(application);
            }

            @Override
            public void initConfig() {
                MistInitializer.getInstance().init();
            }

            @Override
            public void initRes() {
                ObleVelInitializer.initRes();
            }
        };
        ServiceRegistry.homeBizService = new HomeBizService() {
            @Override
            public void init() {
                // The home page's card resources load through the Magex engine, which the plan
                // starts (InitMagex) before InitHomeBiz and after PreloadHomeData.
                MagexPreloadDelegate.getInstance().initHomeRes();
            }

            @Override
            public void preloadHomeData() {
            }
        };
        // Order updates reach the app as push messages, which the push delegate hands to the
        // order operations.
        ServiceRegistry.orderService = () -> PushDelegate.getInstance().initPushSdk();
        ServiceRegistry.mtlAppUpdateComponent = new MtlAppUpdateDelegate(application);
        ServiceRegistry.payService =
                () -> AlipaySignManager.setEnv(AppConfig.getInstance().getEnv());
        ServiceRegistry.imService2 =
                () -> IMHelper.init(application, UTDevice.getUtdid(application));
        ServiceRegistry.soundComponent = NuiTtsDelegate.getInstance(application);
        ServiceRegistry.launchLogService = () -> StartupLogger.getInstance().start();
        ServiceRegistry.velveTroInitializer = () -> VelveTro.init(application);
        ServiceRegistry.screenCaptureComponent = () -> ScreenCaptureDelegate.getInstance().init(application);
        ServiceRegistry.crashReportComponent = () ->
                CrashReportInit.getInstance().initCrashReport(Application.getProcessName());
        ServiceRegistry.ucKernel = new UcKernel() {
            @Override
            public void init() {
                // The app's own web container (zenlarex): its page and global-data bridges, and
                // the page bridge that also serves its own screens (/web/common).
                WVPluginManager.registerPlugin("PTJSBridge", PTJSBridge.class);
                WVPluginManager.registerPlugin(HBBridge.CLASS_HB_BRIDGE, HBBridge.class);
                WVPluginManager.registerPlugin("WebAppInterface", WVWebAppInterface.class);
            }

            @Override
            public void initMust() {
            }

            @Override
            public void initAsync() {
            }

            @Override
            public void initWebContainer() {
                // The app's business bridges that web pages call.
                JHSCommonApiPlugin.register();
                PayApiPlugin.register();
                JHSIMApiPlugin.register();
                ScanApiPlugin.register();
                CameraOcrApiPlugin.register();
                JHSBroadcastApiPlugin.register();
                JHSCameraApiPlugin.register();
                PTOrderJSBridge.register();
            }

            @Override
            public void initWv() {
                HyBirdGlobalConfig.setGlobalConfig(application,
                        new HybirdConfig.Builder().setDownloader(new UrlWhiteListManager()).build());
                // The main process's plan runs InitWV alone (InitZenlaRex and InitWebContainer are
                // in the windmill plan), and its pages call the app's bridges too.
                init();
                initWebContainer();
            }
        };

        SdkComponents sdk = new SdkComponents(application);
        ServiceRegistry.tbNetworkComponent = sdk;
        ServiceRegistry.preSharePreferenceAsync = sdk;
        ServiceRegistry.securityComponent = sdk;
        ServiceRegistry.utdidComponent = sdk;
        ServiceRegistry.ucc = sdk;
        // The Agoo channel hands arriving pushes to the app's message listeners (PushDelegate).
        ServiceRegistry.agoo = () -> ElePushManager.setUp(new AgooConfig().setApp(application)
                .setAppKey(AppInfo2.getAppKey()).setMessageHandler(MessageManager.getInstance()));
        ServiceRegistry.messagingComponent = sdk;
        ServiceRegistry.sendServiceComponent = sdk;
        ServiceRegistry.patronsService = sdk;
        ServiceRegistry.lTrafficService = sdk;
        ServiceRegistry.beaconComponent = sdk;
        ServiceRegistry.threadTrackInitializer = sdk;
        ServiceRegistry.walkNavigateComponent = sdk;
        ServiceRegistry.zimService = sdk;
        ServiceRegistry.mahou = sdk;
        ServiceRegistry.feedBackComponent = sdk;
        ServiceRegistry.olympicService = sdk;
        ServiceRegistry.normandyComponent = sdk;
        ServiceRegistry.deviceComputeComponent = sdk;
    }
}
