/*
 * Holds the process-wide state of the ObleVel page framework in static fields and sets it up.
 * initObleVel stores the builder as config, then registers cards, bridge handlers, the resource
 * layer, metrics and location observing, timing each step in a Monitor and a trace section. Most
 * other methods read config, so they work only after initObleVel: getService returns null and the
 * dev-tools checks return false before it, while getContext, getEventHandler and similar methods
 * dereference config directly. Page hosts add and remove themselves in a shared list that
 * findContext searches. Cards are created from the registry, with a placeholder when the type is
 * unknown. initRes and initHomeRes load resource information separately, taking the
 * FreshResManager path or the MistPageResController path depending on one switch.
 */
package me.ele.android.oblevel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.parser.ParserConfig;

import app.oblevel.download.FreshResManager;
import app.oblevel.download.MistPresetManager;
import app.oblevel.download.PipelineState;

import app.callback2.ActivityProvider;
import app.callback2.BaseCallback;
import app.callback2.ConfigStore;
import app.callback2.FeatureCheck;
import app.callback2.NetworkCallback;

import app.download.DownloadCallback2;
import app.download.DownloadRequest2;
import app.download.DownloadResponse;

import app.file.AppLog;

import app.log6.KVCache;
import app.log6.ObleVelLogger;
import app.log6.MistPageMonitorUtil;
import app.log6.MonitorUtil;
import app.log6.TraceUtil;
import util.ComponentFactory;

import app.resources.ViewIds;

import app.res.ResConfig;
import app.res.ResInitialize;

import contracts.ConfigProvider;
import contracts.KeyValueStore;
import contracts.ObjectFactory;
import contracts.ResLogger;
import contracts.ResMonitor;
import contracts.ResourceListener;
import contracts.ResourceLoader;
import contracts.StringMatcher;

import app.card.CardComponent;
import app.card.CardRegistry;

import app.card2.PlaceholderCard;
import app.card2.ViewCard;

import app.mist.lifecycle.LifeCycleWrapper;
import app.mist.lifecycle.MonitoredPageListener;
import app.mist.lifecycle.PageCallback;

import app.remote.RemoteService;

import app.event.AppMessageCenter;

import app.login.IsLoginCondition;

import app.oblevel.deserializer.MarginDeserializer;

import app.storage3.GetStorageAsync;
import app.storage3.GetStorageSync;
import app.storage3.RemoveStorageSync;
import app.storage3.SetStorageAsync;
import app.storage3.SetStorageSync;

import app.logic.RunLogicMethodHandler;
import app.tellerex.ChangeTelleRexAction;
import app.bridge.call.MakeCallHandler;
import app.action.ExecuteEventAction;
import app.vibrate.VibrateAction;
import app.bridge2.AddCustomDataHandler;
import app.bridge2.AddGlobalDataHandler;
import app.bridge2.AddPageParamsHandler;
import app.bridge2.ChangeStatusBarHandler;
import app.bridge2.ClosePageHandler;
import app.bridge2.ClosePopupHandler;
import app.bridge2.CustomRefreshPageAction;
import app.bridge2.DeleteCardAction;
import app.bridge2.HideLoadingAction;
import app.bridge2.InsertItemToListAction;
import app.bridge2.InsertItemsApi;
import app.bridge2.OpenPopupApi;
import app.bridge2.PartialRefreshApi;
import app.bridge2.PostMessageApi;
import app.bridge2.RefreshLoadMoreAction;
import app.bridge2.RefreshPageAction;
import app.bridge2.RefreshPullToRefreshAction;
import app.bridge2.RefreshTabAction;
import app.bridge2.ScrollToCardAction;
import app.bridge2.ScrollToPositionAction;
import app.bridge2.SetCardBgImageHandler;
import app.bridge2.VerticalScrollEnableHandler;
import app.bridge2.ShowAlertHandler;
import app.bridge2.ShowLoadingHandler;
import app.bridge2.SmoothScrollToCardHandler;
import app.bridge2.SmoothScrollToPositionHandler;
import app.bridge2.StopPullToRefreshAction;
import app.bridge2.SubscribeMessageAction;
import app.bridge2.TriggerLoadMoreAction;

import action2.Action;

import sticky.ChangeStickyOptionAction;

import component.CardHost;

import oblevel.scheduler.PageSchedulers;

import logging.realtime.RealTimeLogReporter;

import mtop.MtopSender;

import location.LocationObserver;

import page.parser.PageParser;

import spm.SpmClickTracker;
import spm.SpmCustomExposureTracker;
import spm.SpmExposureTracker;

import bridge.ApiCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import me.ele.android.oblevel.container.ObleVelActivity;
import me.ele.android.oblevel.container.ObleVelFragment;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.exception.ObleVelFreshResLoadError;
import me.ele.android.oblevel.mist.ObleVelMistManager;
import me.ele.android.oblevel.mist.MistPageResController;
import me.ele.android.oblevel.mist.node.GuideNode;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.Margin;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.TemplateModel;
import me.ele.android.oblevel.render.impl.DefaultCardRegistry;
import me.ele.android.oblevel.render.impl.card.listcard.LoadMoreCard;
import me.ele.android.oblevel.res.adaper.IMtopAdapter;
import me.ele.android.oblevel.res.model.ResModel;

public class ObleVelInitializer {

    /**
     * Default for deviceLevel. deviceLevel copies this reference once when the class loads, so
     * reassigning unknownText later does not change deviceLevel.
     */
    public static String unknownText = "UNKNOW";
    /** "HIGH" renders the first screen's cards first; the app may set it at start. */
    public static String renderPriority = "NORMAL";
    /** The device's performance tier, handed to card templates as _deviceLevel_. */
    public static String deviceLevel = unknownText;
    public static CardListener instance;
    public static ObleVelEventListener loader;
    /**
     * Shared executor that forwards each command to the work scheduler from PageSchedulers through
     * scheduleDirect. resConfig.workExecutor in initResManager is a separate instance that does
     * the same.
     */
    public static Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            PageSchedulers.getWorkScheduler().scheduleDirect(command);
        }
    };

    static {
        // Runs once when the class loads, before initObleVel, and registers MarginDeserializer on
        // the JSON parser's global config. After that, every parse of Margin in the process goes
        // through it, not only ObleVel's.
        ParserConfig.getGlobalInstance().putDeserializer(Margin.class, new MarginDeserializer());
    }

    /**
     * Maps card type names to component classes. initObleVel fills it and createCard and
     * findCardClass read it, so a lookup before init sees only what the registry starts with.
     */
    private static final CardRegistry cardRegistry = new DefaultCardRegistry();
    /**
     * Receives the handlers in registerBridgeHandlers. getApiCenter returns this same instance to
     * every caller.
     */
    private static final ApiCenter apiCenter = new ApiCenter();
    private static final AppMessageCenter dataStore = new AppMessageCenter();
    /**
     * Live page hosts added by registerContext. It is a plain ArrayList, and getContexts hands out
     * copies, so callers iterate a snapshot and cannot change this list through it.
     */
    private static final List<PageHost> contexts = new ArrayList<PageHost>();
    /**
     * Returned by getInitMonitor. initObleVel times its steps with its own local Monitor, not this
     * one.
     */
    private static final Monitor initMonitor = new Monitor("LMagex初始化耗时");
    private static final CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * The builder passed to initObleVel, kept for the life of the process. It is null until then.
     */
    private static ObleVelBuilder config;
    /**
     * Set to true at the very start of initObleVel and never cleared. Until then config is null,
     * and the accessors that check for null return null or false.
     */
    private static boolean initialized = false;

    /**
     * Reads getConfig() throughout, so config must already be assigned. initObleVel does this
     * before calling here.
     */
    public static void initResManager(Application application) {
        // Collects every setting the resource layer needs before ResInitialize.init runs at the
        // end. Fields not assigned here keep ResConfig's own defaults.
        ResConfig resConfig = new ResConfig();
        // The scalar fields come straight from the builder, so the builder must be fully
        // configured before initObleVel is called.
        resConfig.debugMode = ObleVelInitializer.getConfig().isCacheEnabled();
        resConfig.application = application;
        resConfig.appName = ObleVelInitializer.getConfig().getModuleName();
        resConfig.rootDirectory = ObleVelInitializer.getConfig().getEntryName();
        resConfig.appKey = ObleVelInitializer.getConfig().getSceneName();
        resConfig.appVersion = ObleVelInitializer.getConfig().getPageName();
        resConfig.extraParams = ObleVelInitializer.getConfig().getRequestHeaders();

        // Work tasks go to the work scheduler, and downloads go to the resource scheduler below.
        // Each executor only forwards the command with scheduleDirect.
        resConfig.workExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                PageSchedulers.getWorkScheduler().scheduleDirect(command);
            }
        };

        resConfig.downloadExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                PageSchedulers.getResourceScheduler().scheduleDirect(command);
            }
        };

        // Key-value reads and writes from the resource layer pass through to KVCache unchanged.
        resConfig.interceptor = new KeyValueStore() {
            @Override
            public void put(String key, String value) {
                KVCache.put(key, value);
            }

            @Override
            public String get(String key) {
                return KVCache.get(key);
            }
        };

        // For each pipeline state, produces the object by asking ObleVelMistManager to load the
        // template of the state's ResModel.
        resConfig.dbProvider = new ObjectFactory() {
            @Override
            public Object create(PipelineState state) {
                return ObleVelMistManager.loadResTemplate(state.resModel);
            }
        };

        // The res layer and ObleVel use separate MtopParams and Response types. Fields are copied
        // one by one in each direction, so a field added to either type is dropped unless it is
        // also copied here.
        resConfig.mtopAdapter = new IMtopAdapter() {
            @Override
            public Response request(MtopParams param) {
                // Requires a RemoteService in config whenever this adapter runs, because the
                // lookup result is used directly.
                RemoteService adapter = getService(RemoteService.class);
                me.ele.android.oblevel.adapter.mtop.MtopParams newParam = new me.ele.android.oblevel.adapter.mtop.MtopParams();
                newParam.api = param.api;
                newParam.version = param.version;
                newParam.bizType = param.bizType;
                newParam.method = param.method;
                newParam.dataType = param.dataType;
                newParam.useWua = param.useWua;
                newParam.needEcode = param.needEcode;
                newParam.sessionExpiredOption = param.sessionExpiredOption;
                newParam.headers = param.headers;
                newParam.data = param.data;
                newParam.domain = param.domain;
                newParam.pageName = param.pageName;
                newParam.recoveryApi = param.recoveryApi;
                newParam.recoveryApiVersion = param.recoveryApiVersion;
                newParam.isRecoveryRequest = param.isRecoveryRequest;
                newParam.instanceID = param.instanceID;

                // The request goes out through requestSync with a null first argument and the
                // converted params. The response fields are then copied back into the res layer's
                // Response type.
                me.ele.android.oblevel.model.Response response = adapter.requestSync(null, newParam);

                Response newResponse = new Response();
                newResponse.api = response.api;
                newResponse.type = response.type;
                newResponse.statusCode = response.statusCode;
                newResponse.retCode = response.retCode;
                newResponse.retMsg = response.retMsg;
                newResponse.data = response.data;
                newResponse.headers = response.headers;
                newResponse.header = response.header;
                newResponse.content = response.content;

                return newResponse;
            }
        };
        // Maps the resource layer's log levels onto ObleVelLogger. warn goes to importantLog, and
        // the two error overloads go to logErrorMessage or logError depending on whether a
        // Throwable is passed.
        resConfig.logger = new ResLogger() {
            @Override
            public void debug(String tag, String message) {
                ObleVelLogger.debugLog(tag, message);
            }

            @Override
            public void info(String tag, String message) {
                ObleVelLogger.infoLog(tag, message);
            }

            @Override
            public void warn(String tag, String message) {
                ObleVelLogger.importantLog(tag, message);
            }

            @Override
            public void error(String tag, String message) {
                ObleVelLogger.logErrorMessage(tag, message);
            }

            @Override
            public void error(String tag, String message, Throwable t) {
                ObleVelLogger.logError(tag, message, t);
            }
        };

        resConfig.monitor = new ResMonitor() {

        };

        // Downloads go through the NetworkCallback service. Without one, load logs the URL and
        // returns null, and getPriority returns -1.
        resConfig.downloader = new ResourceLoader() {
            @Override
            public DownloadResponse load(DownloadRequest2 downloadRequest) {
                NetworkCallback adapter = getService(NetworkCallback.class);
                if (adapter == null) {
                    AppLog.error("ResDownloader", "downloadResponse is null downloadRequest is " + downloadRequest.getUrl());
                    return null;
                }
                // Delegates the request as it is, so the DownloadResponse is whatever the adapter
                // produced.
                return adapter.request(downloadRequest);
            }

            @Override
            public int getPriority(DownloadRequest2 downloadRequest, DownloadCallback2 downloadCallback) {
                NetworkCallback adapter = getService(NetworkCallback.class);
                if (adapter == null) {
                    return -1;
                }
                return adapter.getResultCode(downloadRequest, downloadCallback);
            }
        };

        resConfig.syncer = new ResourceListener() {
            @Override
            public void onResult(ResModel model, boolean updated, String errorCode, String errorMsg, long cost) {
                // Every result is committed as a template download. Mist packages are also
                // reported as a package download.
                MonitorUtil.commitDownloadTemplate(model, updated, errorCode, errorMsg, cost);
                if (model.isMistPackage()) {
                    // When updated is false, an ObleVelFreshResLoadError is built with errorCode
                    // parsed as an int, so errorCode must then be a decimal string. For example,
                    // updated false with errorCode "404" reports code 404, while null or
                    // non-numeric text throws NumberFormatException. When updated is true the
                    // error argument is null.
                    MistPageMonitorUtil.commitPackageDownload(model.name,
                            model, updated ? null : new ObleVelFreshResLoadError(model, Integer.parseInt(errorCode), errorMsg), false);
                }
            }

            @Override
            public void onError(Object tag, ResModel model, boolean updated, Throwable throwable) {
                // Load failures are committed with a null first argument and the throwable as
                // delivered.
                MonitorUtil.commitLoadTemplate(null, model, updated, throwable);
            }
        };

        // getDir creates the private res_download directory in the app's data if it does not exist
        // yet, so downloadDirectory always names a directory.
        resConfig.downloadDirectory = application.getDir("res_download", Context.MODE_PRIVATE).getAbsolutePath();
        // getExternalFilesDir returns null when shared storage is unavailable, and devDirectory
        // then stays unset.
        File externalFilesDir = application.getExternalFilesDir("mist_dev_templates");
        if (externalFilesDir != null) {
            resConfig.devDirectory = externalFilesDir.getAbsolutePath();
        }
        // Remote configs are read per business scene from ConfigStore. With no ConfigStore the
        // call logs an error and returns null, so the resource layer receives a null map.
        resConfig.remoteConfig = new ConfigProvider() {
            @Override
            public Map<String, String> getConfigs(String bizScene) {
                ConfigStore adapter = getService(ConfigStore.class);
                if (adapter == null) {
                    ObleVelLogger.logErrorMessage("ResConfig", "remoteConfigAdapter is null");
                    return null;
                }
                return adapter.getConfigs(bizScene);
            }
        };

        // Answers whether a value is enabled by asking FeatureCheck. Without that service, every
        // value counts as disabled and an error is logged on each call.
        resConfig.cacheProvider = new StringMatcher() {
            @Override
            public boolean matches(String valueText) {
                FeatureCheck adapter = getService(FeatureCheck.class);
                if (adapter == null) {
                    ObleVelLogger.logErrorMessage("ResConfig", "IHBMistpageConfigAdapter is null");
                    return false;
                }
                return adapter.isEnabled(valueText);
            }
        };

        // The config store starts listening for config changes before init2.
        ConfigStore store = getService(ConfigStore.class);
        if (store != null) {
            store.listenConfigChange();
        }
        // A CardHost's component name is added to whiteListType so it reaches the resource layer.
        // The set is created on demand, and an empty or null name adds nothing.
        CardHost cardHost = getService(CardHost.class);
        if (cardHost != null) {
            String name = cardHost.getComponentName();
            if (!TextUtils.isEmpty(name)) {
                if (resConfig.whiteListType == null) {
                    resConfig.whiteListType = new HashSet<String>();
                }
                resConfig.whiteListType.add(name);
            }
        }
        // Runs last, so every field above is set when the resource layer initializes with this
        // config.
        ResInitialize.init(resConfig);
    }


    public static boolean isDevToolsEnabled() {
        // Both dev-tools checks return false before initObleVel has assigned config.
        if (config == null) {
            return false;
        }
        // Dev tools count as enabled whenever the builder's cache flag is set. The same flag
        // drives ResInitialize.debugEnabled and resConfig.debugMode.
        return config.isCacheEnabled();
    }

    public static boolean isDevToolsConnected() {
        if (config == null) {
            return false;
        }
        // The connected state is read from the builder's strict-mode flag.
        return config.isStrictMode();
    }

    /**
     * Creates a new card component for the type on each call. The class comes from cardRegistry
     * for this host and ComponentFactory instantiates it; a null type or a null result gives a
     * PlaceholderCard. Only ViewCard instances receive the exposed flag. The cast to T is
     * unchecked, so a caller expecting a specific subclass gets a ClassCastException at its own
     * assignment if the type maps to a different class.
     */
    public static <T extends CardComponent> T createCard(PageHost context, String type, boolean exposed) {
        CardComponent component = null;
        if (type != null) {
            Class<? extends CardComponent> clazz = findCardClass(context, type);
            component = ComponentFactory.create(context, clazz);
        }
        // Unknown card types fall back to a placeholder
        if (component == null) {
            component = new PlaceholderCard();
        }
        if (component instanceof ViewCard) {
            ((ViewCard) component).setExposed(exposed);
        }
        // Bound in every outcome, placeholders included, so any returned component has its host
        // set.
        component.bindHost(context);
        return (T) component;
    }

    /**
     * Looks up a parser class by key in the builder's transformer classes and creates a new
     * instance with no host on each call. Returns null for an unknown key. Needs initObleVel
     * first, since config is read directly.
     */
    public static PageParser getEventHandler(String bizTypeEvent) {
        Class clazz = (Class) config.getTransformerClasses().get(bizTypeEvent);
        if (clazz != null) {
            return (PageParser) ComponentFactory.create(null, clazz);
        }
        return null;
    }

    /**
     * Creates a page callback for a type from the builder's parser classes. A registered class is
     * always wrapped in a LifeCycleWrapper by createComponentByClass, whatever the host's
     * visibility. Only an unregistered type reaches the fallback below.
     */
    public static PageCallback createPageCallback(PageHost context, String type) {
        Class<? extends PageCallback> clazz = (Class) config.getParserClasses().get(type);

        PageCallback component = createComponentByClass(clazz);
        if (component == null) {
            // The fallback wraps a null delegate. Visible, first-screen and Mist pages get the
            // monitored listener with the secondary parser (a Mist page's controller renders
            // through it), and all others get the lifecycle wrapper with the primary parser.
            if (context.isPageVisible() || context.isPreviewMode() || context.isMistPage()) {
                component = new MonitoredPageListener(null, getConfig().createSecondaryParser(null));
            } else {
                component = new LifeCycleWrapper<PageCallback>(null, getConfig().createDataParser(null));
            }
        }
        return component;
    }

    /**
     * Returns null for a null or empty name. Unlike createPageCallback, only isPageVisible and
     * isMistPage decide the wrapper here, and the parsers receive the context instead of null.
     */
    public static PageCallback createPageCallbackByName(PageHost context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (context.isPageVisible() || context.isMistPage()) {
            // The result of ComponentFactory.createByName is cast to PageCallback in both
            // branches, so the named class must implement it.
            return new MonitoredPageListener((PageCallback) ComponentFactory.createByName(context, name), getConfig().createSecondaryParser(context));
        } else {
            return new LifeCycleWrapper<PageCallback>((PageCallback) ComponentFactory.createByName(context, name), getConfig().createDataParser(context));
        }
    }


    /**
     * Returns the component cached on the card, creating and caching one on first use. A card
     * whose type resolves to a placeholder is marked not found, and later calls reuse that
     * placeholder instead of retrying the lookup. Example: a card of an unregistered type gets a
     * PlaceholderCard on the first call, and the second call returns that same PlaceholderCard.
     */
    public static <T extends CardComponent> T resolveCard(PageHost context, CardModel card) {
        CardComponent component = card.getBindCard();
        if (component == null) {
            // Uses the two-argument createCard, so the component is created with exposed false.
            component = createCard(context, card.getType());
            if (component instanceof PlaceholderCard) {
                ((CardModel) card).setNotFoundCard(true);
            }
            card.bindCard(component);
        }
        return (T) component;
    }

    /**
     * Looks up a request handler by method name in the builder's table. Returns a new Action
     * instance on each call, or null if the method is not registered.
     */
    public static Action<Map<String, Object>, me.ele.android.oblevel.model.Response> getMtopResolver(String method) {
        Class clazz = (Class) config.getRequestHandlerClasses().get(method);
        if (clazz != null) {
            return (Action) ComponentFactory.create(null, clazz);
        }
        return null;
    }

    /**
     * Looks up a component registered in the builder, keyed by its class. Returns null before
     * initObleVel and for classes that were never registered. The cast is unchecked, so the entry
     * must be an instance of the key class.
     */
    public static <T extends BaseCallback> T getService(Class<T> tClass) {
        if (config == null) {
            return null;
        }
        return (T) config.components.get(tClass);
    }

    /**
     * Keeps one Monitor per view in the view's tag under the container monitor id. The first call
     * creates and stores it, and later calls for the same view return that instance, so timing
     * started by one caller can be ended by another. The tag slot must only ever hold a Monitor,
     * because any other object there fails the cast.
     */
    public static Monitor getViewMonitor(View container) {
        int tag_magex_container_monitor = ViewIds.tag_magex_container_monitor;
        Object object = container.getTag(tag_magex_container_monitor);
        Monitor monitor;
        if (object == null) {
            monitor = new Monitor("容器首屏包含网络加载完成耗时");
            container.setTag(tag_magex_container_monitor, monitor);
        } else {
            monitor = (Monitor) object;
        }
        return monitor;
    }

    /**
     * Finds the view that carries the monitor: an ObleVelFragment's container, another Fragment's
     * view, an Activity's decor view, or the target itself if it is a View. Any other target, or a
     * null view, returns null.
     */
    public static Monitor getMonitorOf(Object target) {
        View view = null;
        if (target instanceof Fragment) {
            // ObleVelFragment is measured on its container, not on getView(). A plain Fragment
            // whose view is not created yet has a null view and gets no monitor.
            if (target instanceof ObleVelFragment) {
                view = ((ObleVelFragment) target).getContainer();
            } else {
                view = ((Fragment) target).getView();
            }
        } else if (target instanceof Activity) {
            view = ((Activity) target).getWindow().getDecorView();
        } else if (target instanceof View) {
            view = ((View) target);
        }

        if (view != null) {
            return getViewMonitor(view);
        }
        return null;
    }

    /**
     * Scans a snapshot of the registered hosts and keeps the last one whose bizId equals the
     * argument, since the loop never breaks. Example: hosts A and then B, both with bizId "x",
     * give B. A null bizId matches nothing and returns null.
     */
    public static PageHost findContext(String bizId) {
        PageHost ctx = null;
        List<PageHost> contexts = getContexts();
        if (contexts.size() > 0) {
            for (PageHost context : contexts) {
                if (bizId != null && bizId.equals(context.getBizId())) {
                    ctx = context;
                }
            }
        }
        return ctx;
    }

    public static PageHost getTopContext() {
        // Requires initObleVel to have run with an ActivityProvider component, because the lookup
        // result is used without a check. An ObleVelActivity supplies its context directly; for
        // any other AppCompatActivity, the resumed fragments are searched.
        Activity top = getService(ActivityProvider.class).getTopActivity();
        PageHost ctx = null;
        if (top instanceof ObleVelActivity) {
            ctx = ((ObleVelActivity) top).getObleVelContext();
        } else if (top instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) top).getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            if (fragments.size() > 0) {
                // Among resumed ObleVelFragments, the last one in the fragment list wins.
                // Activities that are neither ObleVelActivity nor AppCompatActivity yield null.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ObleVelFragment) {
                        if (fragment.isResumed()) {
                            ObleVelFragment ObleVelFragment = (ObleVelFragment) fragment;
                            // Fragments whose container is not created yet are skipped instead of
                            // failing.
                            if (ObleVelFragment.getContainer() != null) {
                                ctx = ObleVelFragment.getContainer().getObleVelContext();
                            }
                        }
                    }
                }
            }
        }
        return ctx;
    }

    /**
     * Every register call sits inside its own trace section, and begin/end must stay paired on the
     * same thread. The last six use android.os.Trace directly and follow the same rule. initObleVel
     * calls this at most once, because of the initialized guard.
     */
    private static void registerBridgeHandlers() {
        TraceUtil.beginSection("registSetStorageSync");
        // Registration follows the order of the sequence below, and each handler is a new instance
        // handed to apiCenter.
        apiCenter.register(new SetStorageSync());
        TraceUtil.endSection();

        TraceUtil.beginSection("registSetStorageAsync");
        apiCenter.register(new SetStorageAsync());
        TraceUtil.endSection();

        TraceUtil.beginSection("registGetStorageSync");
        apiCenter.register(new GetStorageSync());
        TraceUtil.endSection();

        TraceUtil.beginSection("registGetStorageAsync");
        apiCenter.register(new GetStorageAsync());
        TraceUtil.endSection();

        TraceUtil.beginSection("registRemoveStorageSync");
        apiCenter.register(new RemoveStorageSync());
        TraceUtil.endSection();

        TraceUtil.beginSection("registOpenPopup");
        apiCenter.register(new OpenPopupApi());
        TraceUtil.endSection();

        TraceUtil.beginSection("registClosePopup");
        apiCenter.register(new ClosePopupHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("registSpmClick");
        apiCenter.register(new SpmClickTracker());
        TraceUtil.endSection();

        TraceUtil.beginSection("registSpmExposure");
        apiCenter.register(new SpmExposureTracker());
        TraceUtil.endSection();

        TraceUtil.beginSection("registSpmCustomExposure");
        apiCenter.register(new SpmCustomExposureTracker());
        TraceUtil.endSection();

        TraceUtil.beginSection("registSendMtop");
        apiCenter.register(new MtopSender());
        TraceUtil.endSection();

        TraceUtil.beginSection("registPostMessage");
        apiCenter.register(new PostMessageApi());
        TraceUtil.endSection();

        TraceUtil.beginSection("resgistSubscribeMessage");
        apiCenter.register(new SubscribeMessageAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("registClosePage");
        apiCenter.register(new ClosePageHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("registISLogin");
        apiCenter.register(new IsLoginCondition());
        TraceUtil.endSection();

        TraceUtil.beginSection("registChangeStatusBar");
        apiCenter.register(new ChangeStatusBarHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("registAddCustomData");
        apiCenter.register(new AddCustomDataHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("registVibrate");
        apiCenter.register(new VibrateAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("registDeleteCard");
        apiCenter.register(new DeleteCardAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("registInsertItemToList");
        apiCenter.register(new InsertItemToListAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("registInsertItemsToList");
        apiCenter.register(new InsertItemsApi());
        TraceUtil.endSection();

        TraceUtil.beginSection("registRefreshPage");
        apiCenter.register(new RefreshPageAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("registCustomRefreshPage");
        apiCenter.register(new CustomRefreshPageAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("registRefreshTab");
        apiCenter.register(new RefreshTabAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("registerShowAlert");
        apiCenter.register(new ShowAlertHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("registerSmoothScrollToPosition");
        apiCenter.register(new SmoothScrollToPositionHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("registerSmoothScrollToCard");
        apiCenter.register(new SmoothScrollToCardHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("registerScrollToCard");
        apiCenter.register(new ScrollToCardAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("registerScrollToPosition");
        apiCenter.register(new ScrollToPositionAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("addPageParams");
        apiCenter.register(new AddPageParamsHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("addGlobalData");
        apiCenter.register(new AddGlobalDataHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("showLoading");
        apiCenter.register(new ShowLoadingHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("hideLoading");
        apiCenter.register(new HideLoadingAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("partialRefresh");
        apiCenter.register(new PartialRefreshApi());
        TraceUtil.endSection();

        TraceUtil.beginSection("changeStickyOption");
        apiCenter.register(new ChangeStickyOptionAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("logRealTime");
        apiCenter.register(new RealTimeLogReporter());
        TraceUtil.endSection();

        TraceUtil.beginSection("stopPullToRefresh");
        apiCenter.register(new StopPullToRefreshAction());
        TraceUtil.endSection();

        TraceUtil.beginSection("setVerticallyScrollEnable");
        apiCenter.register(new VerticalScrollEnableHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("runLogicMethod");
        apiCenter.register(new RunLogicMethodHandler());
        TraceUtil.endSection();

        TraceUtil.beginSection("changeTelleRex");
        apiCenter.register(new ChangeTelleRexAction());
        TraceUtil.endSection();

        Trace.beginSection("makeCall");
        apiCenter.register(new MakeCallHandler());
        Trace.endSection();

        Trace.beginSection("executeEvent");
        apiCenter.register(new ExecuteEventAction());
        Trace.endSection();

        Trace.beginSection("setBGImage");
        apiCenter.register(new SetCardBgImageHandler());
        Trace.endSection();

        Trace.beginSection("triggerLoadMore");
        apiCenter.register(new TriggerLoadMoreAction());
        Trace.endSection();

        Trace.beginSection("refreshPullToRefresh");
        apiCenter.register(new RefreshPullToRefreshAction());
        Trace.endSection();

        Trace.beginSection("refreshLoadMore");
        apiCenter.register(new RefreshLoadMoreAction());
        Trace.endSection();
    }

    /**
     * Runs the dev-tools runnable synchronously on the caller's thread, and only when dev tools
     * are enabled and a runnable was given. With a null runnable, as init passes, nothing runs and
     * nothing is logged.
     */
    private static void runDevToolsInit(final Runnable runnable) {
        if (!isDevToolsEnabled()) {
            return;
        }
        if (runnable != null) {
            runnable.run();
            ObleVelLogger.logErrorMessage("DevTools", "devtools init completed by initializer.");
        }
    }

    /**
     * Starts loading the templates of one scene on the MistPageResController path. When
     * FreshResManager is enabled the call returns at once, matching the branch that initObleVel
     * and initRes take.
     */
    public static void initHomeRes(String sceneName) {
        if (FreshResManager.isEnabled()) {
            return;
        }
        try {
            ObleVelLogger.logMistPage(sceneName, "start initHomeRes");
            // All four callbacks are no-ops, so the loaded templates and any errors delivered
            // through them are discarded. Only an ObleVelException thrown synchronously is logged.
            MistPageResController.getInstance().loadResBySceneName(sceneName, new io.reactivex.functions.Consumer<TemplateModel>() {
                @Override
                public void accept(TemplateModel model) throws Exception {

                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            }, new io.reactivex.functions.Consumer<TemplateModel>() {
                @Override
                public void accept(TemplateModel model) throws Exception {

                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        } catch (ObleVelException e) {
            ObleVelLogger.logError("InitHomeRes", "sceneName = " + sceneName, e);
        }
    }

    public static void initObleVel(final ObleVelBuilder builder, final Runnable devToolsExecutor) {
        // Apart from an error log, the guard makes repeat calls do nothing. Because initialized is
        // set before any other step, a call after an earlier attempt stopped part way through also
        // returns here.
        if (initialized) {
            ObleVelLogger.logErrorMessage("Init", "ObleVel has Inited");
            return;
        }
        ObleVelLogger.infoLog("Init", "begin initObleVel");
        initialized = true;
        // config must be set before any step below, since initResManager, getService and
        // isDevToolsEnabled all read it.
        config = builder;
        // Trace configuration is loaded before the first TraceUtil.beginSection call below.
        TraceUtil.loadConfig(builder.getContext(), builder.isCacheEnabled());
        ObleVelLogger.init();

        // Set before initResManager, so the resource layer already has the debug flag when
        // ResInitialize.init runs.
        ResInitialize.debugEnabled = builder.isCacheEnabled();

        // Outer trace section for the whole init, closed by the last line of this method. Each
        // step below opens and closes its own nested section in between, so a new step needs both
        // halves or the nesting shifts.
        TraceUtil.beginSection("initObleVel");
        // Local monitor. Each step is wrapped in start and end calls with the same label, and
        // monitor.log reports them at the end.
        final Monitor monitor = new Monitor("InitObleVel");
        TraceUtil.beginSection("initRXJavaErrorHandler");
        monitor.start("Init RXJavaErrorHandler");
        // Log uncaught Rx errors, then hand them to the previously installed handler
        final io.reactivex.functions.Consumer<? super Throwable> previousHandler = io.reactivex.plugins.RxJavaPlugins.getErrorHandler();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ObleVelLogger.logError("ErrorHandler", "catch error", throwable);
                if (previousHandler != null) {
                    previousHandler.accept(throwable);
                }
            }
        });
        monitor.end("Init RXJavaErrorHandler");
        TraceUtil.endSection();
        TraceUtil.beginSection("registCard");
        monitor.start("registCard");

        // The built-in loadMore card is registered before the builder's handler classes.
        cardRegistry.register("loadMore", LoadMoreCard.class);
        cardRegistry.registerAll(builder.getHandlerClasses());
        monitor.end("registCard");
        TraceUtil.endSection();
        TraceUtil.beginSection("initApiCenter");
        monitor.start("initApiCenter");
        registerBridgeHandlers();
        monitor.end("initApiCenter");
        TraceUtil.endSection();
        TraceUtil.beginSection("initResManager");
        monitor.start("initResManager");
        // The cast requires the builder's context to return an Application from
        // getApplicationContext, which initResManager also uses to resolve its directories.
        initResManager((Application) builder.getContext().getApplicationContext());
        monitor.end("initResManager");
        TraceUtil.endSection();
        TraceUtil.beginSection("initMonitor");
        monitor.start("initMonitor");
        MonitorUtil.registerAllMetrics();
        monitor.end("initMonitor");
        TraceUtil.endSection();
        TraceUtil.beginSection("observeLocationChanged");
        monitor.start("observeLocationChanged");
        // Location observing starts only when the builder registered a LocationObserver.
        LocationObserver locationObserver = getService(LocationObserver.class);
        if (locationObserver != null) {
            locationObserver.startObserving();
        }
        monitor.end("observeLocationChanged");
        TraceUtil.endSection();
        // Dev tools initialize on this thread after the resource layer and metrics are set up.
        runDevToolsInit(devToolsExecutor);
        // Registers GuideNode by class name under the node name "guide" with the Mist core.
        com.lorrezo.android.mist.api.MistCore.registerNodeClass("guide", GuideNode.class.getName());
        // The same FreshResManager switch as in initRes and initHomeRes decides which local cache
        // is loaded here.
        if (FreshResManager.isEnabled()) {
            MistPresetManager.getInstance().initLocalCache();
        } else {
            MistPageResController.getInstance().initLoadLocalResInfos();
        }
        BlockTaskWatcher.startWatching();
        // Reports the step timings collected by the local monitor; the static initMonitor is not
        // touched.
        monitor.log();
        ObleVelLogger.infoLog("Init", "end initObleVel");
        TraceUtil.endSection();
    }

    /**
     * This is separate from initObleVel, so the caller chooses when remote resources sync.
     */
    public static void initRes() {
        ObleVelLogger.infoLog("Init", "begin initRes");
        if (FreshResManager.isEnabled()) {
            MistPresetManager.getInstance().syncAllRemoteSceneInfos();
        } else {
            // On this path, scene infos are initialized before the database sync.
            MistPageResController.getInstance().initResInfos();
            ResInitialize.syncDatabase();
        }
        ObleVelLogger.infoLog("Init", "end initRes");
    }

    public static void registerContext(PageHost context) {
        // Adds without a duplicate check, so a host registered twice appears twice and findContext
        // may return it. unregisterContext removes one occurrence per call.
        contexts.add(context);
    }

    public static void unregisterContext(PageHost context) {
        contexts.remove(context);
    }

    public static <T extends CardComponent> T createCard(PageHost context, String cardType) {
        // Convenience overload that creates the component with exposed false.
        return createCard(context, cardType, false);
    }

    /**
     * A fresh component bound to the card but not stored on it, so pre-rendering works on its own
     * instance and the card keeps whatever component it already had.
     */
    public static <T extends CardComponent> T createCardComponent(PageHost context, CardModel card) {
        T component = createCard(context, card.getType());
        component.bindCard(card);
        return component;
    }

    public static PageCallback createComponentByClass(Class<? extends PageCallback> clazz) {
        // Returns null for a null class, which createPageCallback treats as not registered.
        // Otherwise creates a new instance with no host, wrapped in a LifeCycleWrapper with a data
        // parser created for a null context.
        if (clazz == null) {
            return null;
        }
        return new LifeCycleWrapper<PageCallback>(ComponentFactory.create(null, clazz), getConfig().createDataParser(null));
    }

    public static Class<? extends CardComponent> findCardClass(PageHost context, String cardType) {
        // Passes the host along with the type to the registry lookup that createCard uses.
        return cardRegistry.findCardClass(context, cardType);
    }

    public static List<PageHost> getContexts() {
        // Returns a new list on each call, so changes to it do not affect the registered hosts.
        return new ArrayList<PageHost>(contexts);
    }

    public static ApiCenter getApiCenter() {
        return apiCenter;
    }

    /**
     * Throws a NullPointerException before initObleVel, because config is still null.
     */
    public static Context getContext() {
        return config.getContext();
    }

    public static AppMessageCenter getDataStore() {
        return dataStore;
    }

    public static ObleVelBuilder getConfig() {
        // Null before initObleVel. Callers such as initResManager dereference it without a check.
        return config;
    }

    public static Monitor getInitMonitor() {
        return initMonitor;
    }

    /**
     * Same as initObleVel with no dev-tools runnable, so the dev-tools step is skipped.
     */
    public static void init(ObleVelBuilder builder) {
        initObleVel(builder, null);
    }
}
