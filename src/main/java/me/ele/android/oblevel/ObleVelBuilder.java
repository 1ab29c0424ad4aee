/*
 * Collects the configuration for one page engine instance: module and entry names, flags, timing
 * values, class maps for request handlers, transformers, parsers and card handlers, and a map of
 * callback objects keyed by their interface class. create returns a builder whose transformer and
 * request-handler maps already hold default entries. The registerComponent overloads and setters
 * fill the rest and return this, so calls can be chained. Consumers read the result through
 * getters, through typed lookups on the components map, and through factory methods that build the
 * data and secondary parsers for a host. isCoverageEnabled combines a dev-tools gate, an optional
 * supplier flag and a class probe whose result is cached for the whole process.
 */
package me.ele.android.oblevel;

import android.content.Context;

import imageadapter.ImageLoader;

import app.pageload.MockLoader;
import app.pageload.MtopRepository;

import app.callback2.ActivityProvider;
import app.callback2.AvailabilityCheck;
import app.callback2.BaseCallback;
import app.callback2.CardCallback;
import app.callback2.ConfigStore;
import app.callback2.EmptyCallback;
import app.callback2.FeatureCheck;
import app.callback2.Initializer;
import app.callback2.LogCallback;
import app.callback2.NetworkCallback;
import app.callback2.PageEventListener;
import app.callback2.TrackingCallback;

import util.ComponentFactory;
import app.res.ResManager;
import action2.Action;
import app.oblevel.cache.CacheStore;
import app.oblevel.component.ComponentCallback;
import app.oblevel.page.PageInitCallback;
import app.mist.lifecycle.PageCallback;
import app.mist.lifecycle.RenderCallback;
import app.remote.RemoteService;
import popup.ClosePopupListener;
import card.callback.CardHandler;
import card.callback.CardRenderCallback;
import page.parser.PageParser;
import app.card.CardComponent;
import app.json.map.TransformerV1Protocol;
import app.page.state.PageController;

import java.util.HashMap;
import java.util.Map;

import me.ele.android.oblevel.adapter.IEnvAdapter;
import me.ele.android.oblevel.mist.ObleVelMistItemController;
import me.ele.android.oblevel.model.Response;

public class ObleVelBuilder {

    private Context context;
    private String moduleName; // 模块名
    private String entryName;  // 入口名

    private boolean debugEnabled;

    /**
     * Holds the map given to setParams and returned by getParams; the three customize accessors at
     * the end read their keys from it and treat a null map as an absent key.
     */
    private Map<String, Object> envProvider;

    private Object params;

    private Object envConfig;

    private boolean forceRefresh;

    private String sceneName;

    private boolean cacheEnabled;

    private String pageName;

    private Class<? extends ObleVelMistItemController> itemControllerClass;

    private boolean strictMode = false;

    /**
     * Keyed by request type name; the constructor seeds "mtop" and "mock", and the getter exposes
     * this live map so callers can add more.
     */
    private Map<String, Class<? extends Action<Map<String, Object>, Response>>> requestHandlerClasses = new HashMap<>();

    private Map<String, Class<? extends CardComponent>> handlerClasses = new HashMap<>();

    private Map<String, Class<? extends PageCallback>> parserClasses = new HashMap<>();

    private Class<? extends PageCallback> dataParserClass;

    private Class<? extends RenderCallback> secondaryParserClass;

    /**
     * Keyed by protocol name; the constructor maps both "transformerV1" and "transformerV2" to the
     * same TransformerV1Protocol class.
     */
    private Map<String, Class<? extends PageParser>> transformerClasses = new HashMap<>();

    private KeyValueCallback listener;

    /**
     * Each registerComponent overload stores its argument under its own parameter type, so a
     * second registration of the same type replaces the first. Typed getters cast the looked-up
     * value back and yield null when nothing was registered.
     */
    Map<Class<? extends BaseCallback>, BaseCallback> components = new HashMap<>();

    private boolean logEnabled = false;

    private Map<String, String> requestHeaders;

    /**
     * Default 100, read through getInitialDelay; like timeout (default 3000) it has no setter
     * here.
     */
    private long initialDelay = 100;

    private long timeout = 3000;

    private FlagSupplier coverageChecker;

    /**
     * Result of the jacoco class probe, shared by every builder in the process; null means not
     * probed yet, and the shown code never resets it.
     */
    static Boolean coveragePassed = null;

    /**
     * The answer is read by isCoverageEnabled through coverageChecker, and a non-null answer takes
     * precedence over the cached probe.
     */
    public interface FlagSupplier {
        /**
         *
         * @return null为未设置flag，自动检测；true为开启；false为关闭
         */
        Boolean getFlag();
    }

    /**
     * 表示覆盖率支持是否开启(包含是否设置LMagexInitializer.isDevToolsEnabled标，相关jar包，以及覆盖率开关等)
     * return 是否开启
     */
    public Boolean isCoverageEnabled() {
        // The dev-tools gate comes first: when it is off, the result is false without asking the
        // supplier or probing for classes.
        if (!ObleVelInitializer.isDevToolsEnabled()) {
            return false;
        }
        // A non-null supplier flag wins but is still ANDed with ResManager.loaded; for example,
        // flag true with loaded false gives false.
        Boolean func = coverageChecker != null ? coverageChecker.getFlag() : null;
        if (func != null) {
            return func && ResManager.loaded;
        }
        // Later calls reuse the cached probe instead of loading the class again.
        if (coveragePassed != null) {
            return coveragePassed && ResManager.loaded;
        }
        // The loaded flag is captured before the probe, and that captured value is the one used in
        // the final result.
        boolean loaded = ResManager.loaded;
        try {
            // Catching Throwable covers ClassNotFoundException as well as linkage errors; any
            // failure is logged and cached as false, so the error is logged on the first probe
            // only.
            Class.forName("org.jacoco.agent.rt.IAgent");
            coveragePassed = true;
        } catch (Throwable t) {
            com.lorrezo.android.mist.util.LogUtil.error("coverage package check not pass.", t);
            coveragePassed = false;
        }
        return coveragePassed && loaded;
    }

    public static ObleVelBuilder create(Context context, String moduleName, String entryName) {
        return new ObleVelBuilder(context, moduleName, entryName);
    }

    private ObleVelBuilder(Context context, String moduleName, String entryName) {
        this.context = context;
        this.moduleName = moduleName;
        this.entryName = entryName;

        this.transformerClasses.put("transformerV1", TransformerV1Protocol.class);
        this.transformerClasses.put("transformerV2", TransformerV1Protocol.class);

        this.requestHandlerClasses.put("mtop", MtopRepository.class);
        this.requestHandlerClasses.put("mock", MockLoader.class);
    }

    public ObleVelBuilder registerComponent(ActivityProvider activityProvider) {
        components.put(ActivityProvider.class, activityProvider);
        return this;
    }

    public ObleVelBuilder registerComponent(PropertiesProvider propertiesProvider) {
        components.put(PropertiesProvider.class, propertiesProvider);
        return this;
    }

    public ObleVelBuilder registerComponent(ImageLoader imageLoader) {
        components.put(ImageLoader.class, imageLoader);
        return this;
    }

    public ObleVelBuilder registerComponent(CacheStore cacheStore) {
        components.put(CacheStore.class, cacheStore);
        return this;
    }

    /**
     * Two different CardCallback interfaces are keyed by their own classes, so one of each can be
     * registered side by side.
     */
    public ObleVelBuilder registerComponent(app.callback2.CardCallback cardCallback) {
        components.put(app.callback2.CardCallback.class, cardCallback);
        return this;
    }

    public ObleVelBuilder registerComponent(card.callback.CardCallback cardCallback) {
        components.put(card.callback.CardCallback.class, cardCallback);
        return this;
    }

    public ObleVelBuilder setItemControllerClass(Class<? extends ObleVelMistItemController> itemControllerClass) {
        this.itemControllerClass = itemControllerClass;
        return this;
    }

    public ObleVelBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public ObleVelBuilder setSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public ObleVelBuilder registerComponent(NetworkCallback networkCallback) {
        components.put(NetworkCallback.class, networkCallback);
        return this;
    }

    /**
     * Stored in the same components map as the registerComponent overloads, keyed by
     * CardRenderCallback.
     */
    public ObleVelBuilder registerCardRenderCallback(CardRenderCallback callback) {
        components.put(CardRenderCallback.class, callback);
        return this;
    }

    /**
     * The environment adapter also lives in components, keyed by IEnvAdapter.
     */
    public ObleVelBuilder setEnvAdapter(IEnvAdapter envAdapter) {
        components.put(IEnvAdapter.class, envAdapter);
        return this;
    }

    public ObleVelBuilder registerComponent(FeatureCheck featureCheck) {
        components.put(FeatureCheck.class, featureCheck);
        return this;
    }

    public ObleVelBuilder registerComponent(EmptyCallback emptyCallback) {
        components.put(EmptyCallback.class, emptyCallback);
        return this;
    }

    public ObleVelBuilder registerComponent(ComponentCallback componentCallback) {
        components.put(ComponentCallback.class, componentCallback);
        return this;
    }

    public ObleVelBuilder registerComponent(CardHandler cardHandler) {
        components.put(CardHandler.class, cardHandler);
        return this;
    }

    public ObleVelBuilder registerComponent(PageInitCallback componentCallback) {
        components.put(PageInitCallback.class, componentCallback);
        return this;
    }

    public ObleVelBuilder registerComponent(LogCallback logCallback) {
        components.put(LogCallback.class, logCallback);
        return this;
    }

    public ObleVelBuilder registerComponent(PageController pageController) {
        components.put(PageController.class, pageController);
        return this;
    }

    /**
     * The map is stored in envProvider, which is what getParams returns and what the customize
     * accessors read; the params field behind getEnvParams is not touched.
     */
    public ObleVelBuilder setParams(Map<String, Object> envProvider) {
        this.envProvider = envProvider;
        return this;
    }

    public ObleVelBuilder registerComponent(TrackingCallback trackingCallback) {
        components.put(TrackingCallback.class, trackingCallback);
        return this;
    }

    public ObleVelBuilder registerComponent(RemoteService remoteService) {
        components.put(RemoteService.class, remoteService);
        return this;
    }

    public ObleVelBuilder registerComponent(ClosePopupListener closePopupListener) {
        components.put(ClosePopupListener.class, closePopupListener);
        return this;
    }

    public ObleVelBuilder registerComponent(ConfigStore configStore) {
        components.put(ConfigStore.class, configStore);
        return this;
    }

    public ObleVelBuilder registerComponent(Initializer initializer) {
        components.put(Initializer.class, initializer);
        return this;
    }

    public ObleVelBuilder registerComponent(AvailabilityCheck availabilityCheck) {
        components.put(AvailabilityCheck.class, availabilityCheck);
        return this;
    }

    public ObleVelBuilder registerComponent(PageEventListener pageLifecycle) {
        components.put(PageEventListener.class, pageLifecycle);
        return this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public interface KeyValueCallback {

        void accept(String key, Object value);
    }

    public String getModuleName() {
        return this.moduleName;
    }
    public String getEntryName() {
        return this.entryName;
    }

    public long getInitialDelay() {
        return initialDelay;
    }
    public long getTimeout() {
        return timeout;
    }


    /**
     * Returns the field itself, so changes made through the returned map affect this builder.
     */
    public Map<String, Class<? extends CardComponent>> getHandlerClasses() {
        return handlerClasses;
    }

    public Context getContext() {
        return context;
    }

    public KeyValueCallback getListener() {
        return this.listener;
    }

    public Class<? extends ObleVelMistItemController> getItemControllerClass() {
        return itemControllerClass;
    }

    public Map<String, Class<? extends PageParser>> getTransformerClasses() {
        return transformerClasses;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getPageName() {
        return this.pageName;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public Map<String, Class<? extends PageCallback>> getParserClasses() {
        return parserClasses;
    }

    public PageController getPageController() {
        // Null when no PageController has been registered.
        return (PageController) components.get(PageController.class);
    }

    public Map<String, Object> getParams() {
        return envProvider;
    }

    public Object getEnvParams() {
        return params;
    }

    public Object getEnvConfig() {
        return envConfig;
    }

    public Initializer getInitializer() {
        // Any failure of the lookup or cast is turned into null, the same result as when no
        // initializer was registered.
        try {
            return (Initializer) components.get(Initializer.class);
        } catch (Throwable e) {
            return null;
        }
    }

    public AvailabilityCheck getAvailabilityCheck() {
        return (AvailabilityCheck) components.get(AvailabilityCheck.class);
    }

    public Map<String, Class<? extends Action<Map<String, Object>, Response>>> getRequestHandlerClasses() {
        return requestHandlerClasses;
    }

    public PageCallback createDataParser(PageHost host) {
        // The parser is built from dataParserClass on each call, so every call creates a new
        // object bound to the given host.
        return ComponentFactory.create(host, dataParserClass);
    }

    public RenderCallback createSecondaryParser(PageHost host) {
        return ComponentFactory.create(host, secondaryParserClass);
    }

    public boolean isForceRefresh() {
        return this.forceRefresh;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    // Values the app may hand over in setParams for template requests and image loading.

    /** "customizeGrayString": the app's gray-release tag sent with template requests. */
    public String getCustomizeGrayString() {
        // Only a String value is returned; an absent key, a null map or a value of another type
        // all give null.
        Object value = envProvider != null ? envProvider.get("customizeGrayString") : null;
        return value instanceof String ? (String) value : null;
    }

    /** "customizeMapGray": per-template gray-release tags. */
    @SuppressWarnings("unchecked")
    public Map<String, String> getCustomizeMapGray() {
        Object value = envProvider != null ? envProvider.get("customizeMapGray") : null;
        // The cast is unchecked: a Map with non-String entries passes here and fails only when an
        // entry is later read as a String.
        return value instanceof Map ? (Map<String, String>) value : null;
    }

    /** "customLoadLocalDrawable": local drawables of Mist cards go through the image loader too. */
    public boolean isCustomLoadLocalDrawable() {
        Object value = envProvider != null ? envProvider.get("customLoadLocalDrawable") : null;
        // Only Boolean.TRUE enables this; a string "true" or a missing key gives false.
        return Boolean.TRUE.equals(value);
    }
}
