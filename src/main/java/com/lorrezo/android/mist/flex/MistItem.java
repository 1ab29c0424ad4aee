/*
 * MistItem binds one template to one data object and turns them into views. It builds an
 * expression context that holds the data, the state, environment and screen values and helper
 * objects. From that context it builds a display-node tree, lays the tree out and mounts it onto a
 * convert view. Rendering takes two steps: a build step, run under the item's lock, stamps the
 * laid-out root node with a request token, and renderConvertView mounts that node only when the
 * token it is given matches. A state change merges into stateData and rebuilds the contexts, then
 * either queues a rebuild on a shared update thread followed by a main-thread re-render, or
 * rebuilds at once through buildNodeForSetState. A view tag records which item owns a recycled
 * view, and the valid flag, cleared by destroy, is checked on every build and render path.
 */
package com.lorrezo.android.mist.flex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.IMistItemRuntimeLifecycle;
import com.lorrezo.android.mist.api.IMistItemRuntimeLifecycle.Point;
import com.lorrezo.android.mist.api.IMistItemRuntimeLifecycle.RenderSection;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.MistMarker;
import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.api.PerformanceStats;
import com.lorrezo.android.mist.api.ScreenInfo;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.core.DexResolverLoader;
import com.lorrezo.android.mist.core.expression.Assignable;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionParser;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.devtools.EventChainNode;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.DisplayNodeBuilder;
import com.lorrezo.android.mist.flex.node.MountedNodeHolder;
import com.lorrezo.android.mist.flex.node.NodeUtils;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.DisplayMetricsCompat;
import com.lorrezo.android.mist.util.DisplayUtil;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.LogUtil;

import api.timer.ColorFunctions;
import api.timer.NativeModuleRegistry;
import api.timer.TimerApiModule;
import action.ActionCallback;
import action.ActionManager;
import app.action.context.NodeEvent;
import bind.StateBinder;
import tracker.ExpressionTracker;
import mist.appearance.AppearanceManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The item is its own focus listener and its own attach-state listener. A focus gain records the
 * view that hideKeyboard later clears. Attach and detach are forwarded to the controller.
 */
public class MistItem implements View.OnAttachStateChangeListener, View.OnFocusChangeListener, StateUpdate.Host, DexResolverLoader.ConstructorProvider<ActionInvoker>, ExpressionTracker {

    private static Boolean strictUpdateFlag = null;
    /**
     * This static switch is read by canAttachRender. When it is false, every render takes the full
     * getViewWithLifecycle path, even if the convert view already holds this item's node.
     */
    public static boolean enableAttachRender = true;
    /**
     * A single shared delegate instance; any number of views can use it, because it keeps no
     * per-view state.
     */
    public static ContentDescriptionClearer accessibilityDelegate = new ContentDescriptionClearer();
    // -1: not read from config yet, 1: strict check, 0: no strict check
    static volatile int strictUpdateCheck = -1;
    /**
     * getLayoutSize returns this shared array whenever no node exists, so callers must not write
     * into the result.
     */
    static final float[] EMPTY_SIZE = new float[]{0.0F, 0.0F};

    static {
        // Starts the shared update thread as soon as the class loads, before the first
        // postUpdateState asks getUpdateHandler for its looper.
        UpdateStateThread.getInstance();
    }

    public StateBinder bindStateHandler;
    /**
     * A snapshot of dataContext, used by notifications and by actions that get no caller context.
     * updateData, applyState and applyStateMap each replace it together with dataContext, so the
     * two stay in step.
     */
    protected ExpressionContext rootExpression;
    /**
     * This context drives every build. Its NodeRegistry component is the session whose nodes
     * getSessionNodes and getViewById read.
     */
    protected ExpressionContext dataContext;
    /**
     * Created once in the constructor through createLayoutManager. It receives the initial state
     * through apply, delegated updates through post, finish after each build and release on
     * destroy.
     */
    protected final StateUpdate flexManager;
    protected View currentView;
    /**
     * Every return path of renderConvertView resets this to false.
     */
    protected boolean inRender = false;
    protected final long createTime = System.currentTimeMillis();

    protected IMistItemRuntimeLifecycle runtimeLifecycle;
    private Env.MistItemLifecycle itemLifecycle;
    private MistTemplateModelImpl template;
    /**
     * updateContext replaces this whenever a different Android Context arrives, and it is read
     * from other threads. That is why it is volatile.
     */
    volatile MistContext environment;
    private TemplateObject layoutTemplate;
    private DisplayNode displayNode;
    private TemplateObject templateStyle;
    private PerformanceStats timeStats;
    /**
     * Starts as true, so the first build always runs. buildDisplayNode skips the rebuild when a
     * node exists and this flag is false. updateData and applyState set it to true, and
     * postUpdateState sets it to the result of applyStateMap.
     */
    private boolean dirty = true;
    /**
     * destroy clears this once, under the item lock. Build paths test it both before and inside
     * the lock, because destroy may run on another thread in between.
     */
    volatile boolean valid = true;
    /**
     * A negative value means the size is not set yet. buildDisplayNodeDefault then derives the
     * width from the window, for example a 1080 px window at density 3 gives 360.
     */
    private float displayWidth = -1;
    private float displayHeight = -1;
    private View focusedView;
    private DialogInterface dialog;
    private Object data;
    private TemplateObject stateData;
    private ActionInvoker controller;
    private volatile Handler updateHandler;
    /**
     * Maps a key to the set of event names already handled for it. checkAndAddEvent reads and
     * fills it.
     */
    private Map<String, Set<String>> handledEvents = new ConcurrentHashMap<>();
    private AppearanceManager eventState = new AppearanceManager();
    private boolean rasterize = true;
    /**
     * Maps a name to a view; getViewById uses it as a last resort. A full re-render, destroy, and
     * clearViewTag run by a new owner of the view all empty it.
     */
    private Map<String, View> viewsByName = Collections.synchronizedMap(new HashMap<String, View>());
    private DisplayMetrics displayMetrics;
    /**
     * Each value is released once, in destroy; null values are skipped.
     */
    private Map<String, Releasable> releasables = new HashMap<>();
    private TimerApiModule apiContext;
    private Object pendingData = null;
    /**
     * Exposed as is through getLayoutCache; this class never reads or writes its entries.
     */
    private Map<String, int[]> frameCache = new ConcurrentHashMap<>();
    private MistMarker componentLoader = null;
    public Map<String, Object> sharedData = new HashMap<>();
    /**
     * Passed to bindStateHandler both when state is bound and when state is dispatched.
     */
    private Map<String, String> bindStateMap = new HashMap<>();
    /**
     * bindStateHandler.keyOf recomputes this from the merged data each time a context is built, as
     * long as a handler is set.
     */
    public String stateKey = "";
    /**
     * Holds the resolved notification map after the first successful call to getNotifications.
     */
    private TemplateObject notifications;
    private NameSupplier actionManager = null;
    /**
     * Returned by getRenderState. It is 0 before any build, 1 after a build and 2 when the build
     * set __root_node_removed__ to true.
     */
    private int rootRemovedFlag = 0;
    private int mistVersion;
    /**
     * Keyed by the identity hash of the dialog, as a string. The weak references let a dismissed
     * dialog be collected while it is still listed.
     */
    private HashMap<String, WeakReference<DialogInterface>> dialogs = new HashMap<String, WeakReference<DialogInterface>>();
    /**
     * Holds the registry of the most recent finished build. getViewById falls back to it when the
     * current context's registry is missing or empty.
     */
    private NodeRegistry lastSession = null;
    /**
     * A registry waiting for the next build. buildDisplayNode and buildNodeWithoutLayout take it
     * and set this field to null, so each later build creates a fresh NodeRegistry.
     */
    private NodeRegistry session = new NodeRegistry(this);
    protected BroadcastReceiver receiver = null;
    private final Object debugLock = new Object();
    /**
     * The newest task queued by postUpdateState. Its active flag is cleared when a newer task
     * replaces it or when the item is destroyed.
     */
    private UpdateTask updateTask = null;
    private final Object updateLock = new Object();
    /**
     * Passed with every stage report from reportStage.
     */
    private volatile Map<String, String> reportExtras = new HashMap<>();

    public MistItem(Context context, Env env, TemplateModel template, Object data) {
        LogUtil.info("flex >> MistItem creation! instance=" + System.identityHashCode(this));
        // Both lifecycle objects are read from env before any other step, because prepare, the
        // constructor steps and all later methods call them.
        runtimeLifecycle = env.mistItemRuntimeLifecycle;
        itemLifecycle = env.mistItemLifecycle;
        prepare(context, env, template, data);
        Trace.beginSection("MistItem#CreateInstance" + templateTag(template));
        this.template = (MistTemplateModelImpl) template.getImplement();
        itemLifecycle.onItemRendered(this);
        itemLifecycle.onItemFinish(session);
        // The MistContext has to exist before createLayoutManager and TimerApiModule, and before
        // any context building that reads environment.
        environment = new MistContext(context, env, this);
        runtimeLifecycle.onItemRelease(Point.Before, this);
        environment.setForceAppX(this.template.isAppxTemplate());
        flexManager = createLayoutManager(this);
        displayMetrics = DisplayMetricsCompat.getFixedDisplayMetrics(context);
        apiContext = new TimerApiModule(this);
        // With the core runtime, construction stops here. setupTemplate, bindData, notification
        // setup and finishInit do not run, so controller, dataContext and rootExpression stay
        // null.
        if (env.useCore) {
            return;
        }
        Trace.beginSection("MistItem#CreateInstance#setupTemplate" + templateTag(template));
        // Must run before bindData. createExpressionContext pushes the controller, and initState
        // calls controller.initialState.
        setupTemplate();
        Trace.endSection();
        Trace.beginSection("MistItem#CreateInstance#updateData" + templateTag(template));
        // The state passed to bindData has keepState false, so the template's initial state is
        // resolved and initialized here.
        bindData(data);
        Trace.endSection();
        Trace.beginSection("MistItem#CreateInstance#getNotifications" + templateTag(template));
        // Runs after bindData because notification keys that are expressions are resolved against
        // dataContext. The result is then cached.
        getNotifications();
        Trace.endSection();
        // In this class isAttachListening returns false, so the receiver is registered at
        // creation. A subclass that returns true registers on window attach instead.
        if (!isAttachListening()) {
            registerReceiver();
        }
        itemLifecycle.onItemRecycled(session);
        Trace.endSection();
        finishInit();
    }

    /**
     * Screen width and height arrive already in dp from buildEnvObject. The inset and action-bar
     * heights are divided by scale here, so 72 px at scale 3 gives statusBarHeight 24. Keys with
     * underscores keep the raw pixel values.
     */
    private Map<String, Object> createEnvInfo(Context context, float screenWidth, float screenHeight, float scale, int displayWidth, int displayHeight, int statusBarHeight, int naviBarHeight, boolean hasNaviBar, int consumedTopInset, int consumedNaviBarHeight) {
        Map<String, Object> rlt = new HashMap<>();
        rlt.put("screenWidth", screenWidth);
        rlt.put("screenHeight", screenHeight);
        rlt.put("scale", scale);
        rlt.put("statusBarHeight", consumedTopInset / scale);
        rlt.put("titleBarHeight", consumedNaviBarHeight / scale);
        rlt.put("systemVersion", Build.VERSION.SDK_INT);
        rlt.put("appVersion", DisplayUtil.getAppVersion(context));
        rlt.put("accessibilityMode", getEnvironment().touchExplorationEnabled);
        rlt.put("_screenWidth_", displayWidth);
        rlt.put("_screenHeight_", displayHeight);
        rlt.put("_statusBarHeight_", statusBarHeight);
        rlt.put("_navigationBarHeight_", naviBarHeight);
        rlt.put("_hasNavigationBar_", hasNaviBar);
        if (getTemplateModel().getActuallyVersion() != null) {
            rlt.put("template_version", getTemplateModel().getActuallyVersion());
        }
        if (getTemplateModel().getName() != null) {
            rlt.put("template_name", getTemplateModel().getName());
        }
        return rlt;
    }

    /**
     * dp values come from dividing pixels by density, so a 1080 px wide screen at density 3 gives
     * screenWidth 360. The underscored keys keep pixels, and fontScale carries the scaled density
     * as it is.
     */
    private Map<String, Object> createDisplayInfoMap(Context context, ScreenInfo screenInfo) {
        Map<String, Object> rlt = new HashMap<>();
        float scale = screenInfo.getDensity();
        rlt.put("screenWidth", screenInfo.getScreenWidth() / scale);
        rlt.put("screenHeight", screenInfo.getScreenHeight() / scale);
        rlt.put("scale", scale);
        rlt.put("fontScale", screenInfo.getScaledDensity());
        rlt.put("statusBarHeight", screenInfo.getStatusBarHeight() / scale);
        rlt.put("titleBarHeight", screenInfo.getActionBarHeight() / scale);
        rlt.put("systemVersion", Build.VERSION.SDK_INT);
        rlt.put("appVersion", DisplayUtil.getAppVersion(context));
        rlt.put("accessibilityMode", getEnvironment().touchExplorationEnabled);
        rlt.put("realWidth", screenInfo.getRawWidth() / scale);
        rlt.put("realHeight", screenInfo.getRawHeight() / scale);
        rlt.put("_screenWidth_", screenInfo.getScreenWidth());
        rlt.put("_screenHeight_", screenInfo.getScreenHeight());
        rlt.put("_statusBarHeight_", screenInfo.getStatusBarHeight());
        rlt.put("_navigationBarHeight_", screenInfo.getNavigationBarHeight());
        rlt.put("_hasNavigationBar_", screenInfo.hasNavigationBar());
        rlt.put("device", deviceInfo());
        rlt.put("cppcore", getEnvironment().env.useCore);
        if ((getTemplateModel()).getActuallyVersion() != null) {
            rlt.put("template_version", (getTemplateModel()).getActuallyVersion());
        }
        if (getTemplateModel().getName() != null) {
            rlt.put("template_name", getTemplateModel().getName());
        }
        return rlt;
    }

    // the view tag 268435456 holds the MistItem that currently owns the view
    static boolean isViewOwnedBy(MistItem mistItem, View view) {
        if (view != null) {
            if (view instanceof ContainerMountable) {
                synchronized (((ContainerMountable) view).mountLock) {
                    if (view.getTag(268435456) == mistItem) {
                        return true;
                    }
                }
            } else if (view.getTag(268435456) == mistItem) {
                return true;
            }
        }

        // Every mismatch is logged and reported to the monitor. A failure while reporting is
        // caught, so the method still returns false.
        LogUtil.error("ERROR: convertView not match current MistItem! [updateState]");
        try {
            MistCore.getInstance().getConfig().getMonitor()
                .monitor("AppMonitor", "MagexMonitor", "MistConvertViewNotMatch",
                    mistItem.template.getExtras(), "fail", "0");
        } catch (Throwable e) {
            LogUtil.error("error occur while report updateState convertView not match.", e);
        }
        return false;
    }

    /**
     * Builds the full binding context for one data object. When handleState is true it also
     * resolves, binds and initializes the state; when it is false it reuses the current stateData.
     */
    private ExpressionContext createExpressionContext(Object data, boolean handleState, NodeRegistry component) {
        boolean isContainer = data instanceof Map;
        // The initial capacity is 1.5 times the entry count, rounded up. A Map with 5 entries
        // gives 8; data that is not a Map assumes 32 entries and gives 48.
        int size = 32;
        if (isContainer) {
            size = ((Map) data).size();
        }

        // The context gets the controller as its target and the runtime and item lifecycles as
        // listeners. Tracking is enabled only for AppX templates.
        ExpressionContext dataContext = new ExpressionContext((int) Math.ceil(size * 1.5));
        dataContext.setLevel(template.getExpVersion());
        dataContext.setDebugEnabled(MistCore.getInstance().isDebugMode());
        dataContext.setTimingEnabled(environment.env.devTemplate);

        dataContext.setData(controller);
        dataContext.setBindingListener(runtimeLifecycle);
        dataContext.setTapHandler(itemLifecycle);
        dataContext.setTrackingEnabled(environment.isAppXEnabled());

        dataContext.setComponent(component);

        if (getEnvironment().env != null) {
            dataContext.pushVariables(getEnvironment().env);
        }
        // Fixed globals follow the env variables: native modules, color helpers, the expression
        // version and platform flags. Template expressions can read any of them by name.
        dataContext.pushVariable("NativeModules", NativeModuleRegistry.getInstance());
        dataContext.pushVariable("Color", ColorFunctions.instance);
        dataContext.pushVariable("_expVersion_", this.template.getExpVersion());
        dataContext.pushVariable("is_android", Boolean.TRUE);
        dataContext.pushVariable("Android", Boolean.TRUE);
        dataContext.pushVariable("_platform_", "Android");

        if (null != data) {
            dataContext.pushObject(data);
        }

        dataContext.pushVariable("_data_", data);
        dataContext.pushVariable("_mistitem_", this);
        dataContext.pushVariable("_controller_", controller);
        dataContext.pushVariable("mist", apiContext);
        // The env object is pushed last, after the data fields and the references to data, item,
        // controller and api module. It gives expressions the screen values and env extras.
        dataContext.pushObject(buildEnvObject(dataContext.isDebugEnabled()));
        // Injected data is evaluated against the context built so far, so it can refer to the data
        // and env values. Binary templates produce it through evalExpression; others resolve the
        // dataInject map.
        Map dataInjection = null;
        if (this.template.isBinaryBuild()) {
            dataInjection = (Map) this.template.getBinaryTemplate().evalExpression(dataContext);
        } else if (this.template.getDataInject() != null) {
            dataInjection = (Map) ExpressionUtil.resolveMap(this.template.getDataInject(), dataContext);
        }

        if (dataInjection != null) {
            dataContext.pushObject(dataInjection);
            // Injected data is merged into a copy of the data. Because its putAll runs second,
            // injected keys override data keys of the same name. _data_ is then pushed again,
            // pointing at the merged copy.
            TemplateObject array = new TemplateObject();
            if (isContainer) {
                array.putAll((Map) data);
            }
            array.putAll(dataInjection);
            data = array;
            dataContext.pushVariable("_data_", data);
        }

        if (bindStateHandler != null) {
            stateKey = bindStateHandler.keyOf(data);
        }

        if (handleState) {
            MistTemplateModelImpl template = this.template;
            // A template state expression wins over the binary flag. When bindState is declared
            // and a handler is set, the handler may replace the resolved state with its own proxy
            // object.
            if (template.getTemplateState() != null) {
                Object templateState = ExpressionUtil.resolveObject(template.getTemplateState(), dataContext);
                stateData = templateState instanceof TemplateObject ? (TemplateObject) templateState : new TemplateObject();

                if (template.getBindState() != null && bindStateHandler != null) {
                    TemplateObject proxy = bindStateHandler.bindTemplateState(stateKey, dataContext, template, bindStateMap, stateData, this);
                    if (proxy != null) {
                        stateData = proxy;
                    }
                }

                initState(stateData);
            } else if (this.template.isBinaryBuild()) {
                TemplateObject binaryState = (TemplateObject) this.template.getBinaryTemplate().evalFlag(dataContext);
                if (binaryState != null) {
                    stateData = binaryState;
                    initState(binaryState);
                }
            }

            // When neither source gives a state, an empty one is initialized. stateData is
            // therefore never null once handleState has run.
            if (stateData == null) {
                stateData = new TemplateObject();
                initState(stateData);
            }

            flexManager.apply(stateData);
        }

        // This runs for both handleState values, so with false the context exposes the state kept
        // from before.
        dataContext.pushVariable("state", stateData);

        return dataContext;
    }

    /**
     * Does the same steps as createExpressionContext, but takes the state as given. It sets no
     * registry component and does no state resolution, binding or initialState. applyState uses
     * it, so a new state is not reset by template defaults.
     */
    private ExpressionContext createStateContext(Object data, TemplateObject state) {
        boolean isContainer = data instanceof Map;
        int size = 32;
        if (isContainer) {
            size = ((Map) data).size();
        }

        ExpressionContext dataContext = new ExpressionContext((int) Math.ceil(size * 1.5));
        dataContext.setLevel(template.getExpVersion());
        dataContext.setDebugEnabled(MistCore.getInstance().isDebugMode());
        dataContext.setTimingEnabled(environment.env.devTemplate);
        dataContext.setBindingListener(runtimeLifecycle);
        dataContext.setTapHandler(itemLifecycle);
        dataContext.setData(controller);
        dataContext.setTrackingEnabled(environment.isAppXEnabled());

        if (getEnvironment().env != null) {
            dataContext.pushVariables(getEnvironment().env);
        }
        dataContext.pushVariable("NativeModules", NativeModuleRegistry.getInstance());
        dataContext.pushVariable("Color", ColorFunctions.instance);
        dataContext.pushVariable("_expVersion_", template.getExpVersion());
        dataContext.pushVariable("is_android", Boolean.TRUE);
        dataContext.pushVariable("Android", Boolean.TRUE);
        dataContext.pushVariable("_platform_", "Android");

        if (null != data) {
            dataContext.pushObject(data);
        }

        dataContext.pushVariable("_data_", data);
        dataContext.pushVariable("_mistitem_", this);
        dataContext.pushVariable("_controller_", controller);
        dataContext.pushVariable("mist", apiContext);
        dataContext.pushObject(buildEnvObject(dataContext.isDebugEnabled()));
        Map dataInjection = null;
        if (template.isBinaryBuild()) {
            dataInjection = (Map) template.getBinaryTemplate().evalExpression(dataContext);
        } else if (template.getDataInject() != null) {
            dataInjection = (Map) ExpressionUtil.resolveMap(template.getDataInject(), dataContext);
        }

        if (dataInjection != null) {
            dataContext.pushObject(dataInjection);
            TemplateObject array = new TemplateObject();
            if (isContainer) {
                array.putAll((Map) data);
            }
            array.putAll(dataInjection);
            data = array;
            dataContext.pushVariable("_data_", data);
        }

        if (bindStateHandler != null) {
            stateKey = bindStateHandler.keyOf(data);
        }

        dataContext.pushVariable("state", state);

        return dataContext;
    }

    /**
     * Reads the client config once and caches the result in the volatile field. Only the string
     * "1" turns the check on; any other value, including a missing key that String.valueOf turns
     * into "null", turns it off.
     */
    static boolean isStrictUpdateViewCheck() {
        int strictCheck = strictUpdateCheck;
        if (strictCheck == -1) {
            String v = String.valueOf(MistCore.getInstance().getConfig().getClientInfoProvider().readConfigByKey("strict_update_view_check"));
            strictCheck = "1".equals(v) ? 1 : 0;
            strictUpdateCheck = strictCheck;
        }
        return strictUpdateCheck == 1;
    }

    /**
     * Detaches this view from the item that owned it before. For each name in that item's
     * viewsByName, a session node under the same name has its mounted view set to null. The item
     * then loses its name map and its currentView. Callers set the new owner tag right after.
     */
    private void clearViewTag(View convertView) {
        if (convertView == null) {
            return;
        }
        Object previousItem = convertView.getTag(268435456);
        if (previousItem instanceof MistItem) {
            MistItem item = (MistItem) previousItem;
            for (String name : item.viewsByName.keySet()) {
                Map<String, DisplayNode> map = item.getSessionNodes();
                if (map != null) {
                    DisplayNode node = map.get(name);
                    if (node != null) {
                        node.setMountedView(null);
                    }
                }
            }
            item.viewsByName.clear();
            item.currentView = null;
        }
    }

    private Map<String, String> deviceInfo() {
        Map<String, String> rlt = new HashMap<String, String>();
        rlt.put("brand", Build.BRAND);
        rlt.put("model", Build.MODEL);
        rlt.put("product", Build.DEVICE);
        return rlt;
    }

    /**
     * Stores the size even when the build aborts. Under the lock it builds the tree from the
     * binary, snapshot or layout template and lays out the root. The root gets reqToken as its
     * version, and a replaced root is destroyed. The node is installed while the lock is held, so
     * renderConvertView and getRenderToken never see a half-built tree.
     */
    public void buildDisplayNode(float width, float height, long reqToken) {
        LogUtil.info("flex time >> build node start. instance=" + System.identityHashCode(this));
        Trace.beginSection("buildDisplayNode" + templateTag(template));
        this.displayWidth = width;
        this.displayHeight = height;

        DisplayNode oldDisplayNode = this.displayNode;
        if (!template.isBinaryBuild()) {
            if (!environment.isSnapMode() && layoutTemplate == null) {
                LogUtil.warn("flex buildDisplayNode abort!!! layout is NULL. item=" + this.hashCode() + " tpl=" + template.getName());
                Trace.endSection();
                return;
            }
            if (environment.isSnapMode() && template.getSnapRootNode() == null) {
                LogUtil.warn("flex buildDisplayNode abort!!! layoutSnapNode is NULL. item=" + this.hashCode() + " tpl=" + template.getName());
                Trace.endSection();
                return;
            }
        } else {
            if ((template.getBinaryTemplate() == null) || (template.getBinaryTemplate().getRootNode() == null)) {
                LogUtil.warn("flex buildDisplayNode abort!!! bin layout is NULL. item=" + this.hashCode() + " tpl=" + template.getName());
            }
        }

        // Checked here without the lock, then again inside it, because destroy can clear valid
        // between the two checks.
        if (!valid) {
            Trace.endSection();
            LogUtil.warn("flex buildDisplayNode abort!!! isValid=false. tpl=" + template.getName());
            return;
        }

        boolean debug = dataContext.isDebugEnabled();
        // With debugging on and a debugger attached the build locks debugLock. Otherwise it locks
        // the item itself, the same monitor that destroy, getRenderToken and the synchronized
        // renderConvertView use.
        Object lock = debug && Debug.isDebuggerConnected() ? debugLock : this;
        synchronized (lock) {
            NodeRegistry current = dataContext.getComponent(NodeRegistry.class);

            LogUtil.warn("flex buildDisplayNode check dirty. item=" + this.hashCode() + " tpl=" + template.getName() + " node=" + this.displayNode + " dirty=" + this.dirty + " session=" + (current != null ? current.instanceId : "invalid."));

            // A clean item with an existing node is left alone. This is what makes repeated
            // refresh calls cheap until updateData or a state change sets dirty again.
            if (!valid || (this.displayNode != null && !this.dirty)) {
                LogUtil.warn("flex buildDisplayNode abort!!! not dirty. item=" + this.hashCode() + template.getName() + " displayNode=" + this.displayNode + " dirty=" + this.dirty);
            } else {
                // Takes the pending registry and clears the field, so a later build starts from a
                // fresh NodeRegistry and does not reuse this one.
                NodeRegistry session = this.session;
                if (session == null) {
                    session = new NodeRegistry(this);
                } else {
                    this.session = null;
                }
                LogUtil.info("flex time >> build node session created. instance=" + System.identityHashCode(this) + " session=" + session.instanceId);
                dataContext.setComponent(session);
                // The layout size goes into both contexts and into the env extras. Template
                // expressions can then size themselves, and rootExpression actions see the same
                // values.
                dataContext.pushVariable("_displayWidth_", width);
                dataContext.pushVariable("_displayHeight_", height);
                this.rootExpression.pushVariable("_displayWidth_", width);
                this.rootExpression.pushVariable("_displayHeight_", height);
                environment.extras.put("layoutWidth", width);
                environment.extras.put("layoutHeight", height);

                double startTime = PerformanceStats.currentMillis();

                if (template.isBinaryBuild()) {
                    Trace.beginSection("MistItem#buildDisplayNode#fromBinaryNode");
                    this.displayNode = DisplayNodeBuilder.buildBytecodeNode(environment, template.getBinaryTemplate().getRootNode(), null, dataContext);
                    Trace.endSection();
                } else if (environment.isSnapMode()) {
                    Trace.beginSection("MistItem#buildDisplayNode#createSingleNode");
                    this.displayNode = template.getSnapRootNode().createNode(environment, dataContext, null, 0, -1);
                    Trace.endSection();
                } else {
                    try {
                        this.runtimeLifecycle.onRenderSection(Point.Before, RenderSection.Build, session, layoutTemplate, null, null, dataContext);
                        Trace.beginSection("MistItem#buildDisplayNode#fromTemplateNode" + templateTag(template));
                        DisplayNode newDisplayNode = this.displayNode = DisplayNodeBuilder.buildTemplateNode(environment, layoutTemplate, dataContext);
                        this.runtimeLifecycle.onRenderSection(Point.After, RenderSection.Build, session, layoutTemplate, null, newDisplayNode, dataContext);
                    } catch (Throwable t) {
                        LogUtil.error("FAIL to buildDisplayNode!!!", t);
                    } finally {
                        Trace.endSection();
                    }
                }
                // Runs on every build path, including when the template build threw and
                // displayNode keeps whatever value it had.
                NodeUtils.releaseNode(this.displayNode);

                if (debug) {
                    LogUtil.debug("flex buildDisplayNode done. tpl=" + template.getName());
                }

                // Builders signal a removed root through this variable. It is popped right away so
                // the next build does not inherit it; true gives flag 2, anything else gives 1.
                Value nodeValue = dataContext.getValue("__root_node_removed__");
                this.dataContext.popVariable("__root_node_removed__");
                int nodeRemoved = 1;
                if (nodeValue != null && Boolean.TRUE.equals(nodeValue.getValue())) {
                    nodeRemoved = 2;
                }
                this.rootRemovedFlag = nodeRemoved;
                this.lastSession = session;

                double buildCost = PerformanceStats.elapsedMillis(startTime);
                if (this.timeStats != null) {
                    timeStats.buildDisplayNode += buildCost;
                }
                itemLifecycle.onNodeRemove(session, this.displayNode);

                // A root with layoutMode 0 is not laid out and keeps its old version.
                // renderConvertView then treats it as not ready and collapses the view.
                if ((this.displayNode != null) && (this.displayNode.layoutMode != 0)) {
                    // The token ties this layout to one render request. For example, a build with
                    // token 7 followed by a render request with token 8 is rejected as overdue.
                    this.displayNode.version = reqToken;

                    double layoutStartTime = PerformanceStats.currentMillis();
                    this.displayNode.layout(new DisplayNode.LayoutInfo(session, this.displayWidth, this.displayHeight, environment.getDisplayInfo().getDensity()));
                    double layoutCost = PerformanceStats.elapsedMillis(layoutStartTime);
                    if (this.timeStats != null) {
                        timeStats.calculateLayout += buildCost;
                    }
                    double total = PerformanceStats.elapsedMillis(startTime);
                    reportStage("build", Math.round(total));
                    LogUtil.info("flex time >> build node = " + PerformanceStats.formatMillis(total) + "|" + PerformanceStats.formatMillis(buildCost) + "|" + PerformanceStats.formatMillis(layoutCost) + " with [" + template.getName() + "] for first render." + " thread=" + Thread.currentThread().getName() + (template.isBinaryBuild() ? " bin" : "") + " instance=" + System.identityHashCode(this));
                } else if (debug) {
                    LogUtil.debug("flex time >> root node is null! skip calculateLayout. tpl=" + template.getName());
                }

                itemLifecycle.onNodeAttached(session, this.displayNode);
            }
        }

        // Runs after every call that gets past the validity check, including one that skipped a
        // rebuild because nothing was dirty.
        this.flexManager.finish();

        // The previous root is destroyed outside the lock, and only when a new tree actually
        // replaced it.
        if (oldDisplayNode != null && oldDisplayNode != this.displayNode) {
            if (!dirty) {
                LogUtil.warn("flex buildDisplayNode abort!!! not dirty. destroy node.");
            }
            oldDisplayNode.destroy();
        }
        Trace.endSection();
    }

    /**
     * A missing width becomes window width divided by density. The height becomes NaN unless AppX
     * is enabled and a height was already set, so a non-AppX item always builds with NaN height.
     */
    public void buildDisplayNodeDefault(long reqToken) {
        if (displayWidth < 0) {
            ScreenInfo screenInfo = environment.getDisplayInfo();
            displayWidth = screenInfo.getWindowWidth() / screenInfo.getDensity();
        }
        if (!getEnvironment().isAppXEnabled() || displayHeight < 0) {
            displayHeight = Float.NaN;
        }
        buildDisplayNode(displayWidth, displayHeight, reqToken);
    }

    protected void finishInit() {
        long cost = System.currentTimeMillis() - createTime;
        reportStage("init", cost);
        runtimeLifecycle.onItemRelease(Point.After, this);
    }

    /**
     * Builds the tree just like buildDisplayNode, but does no layout, does not stamp a version and
     * does not check the dirty flag. It returns whether a root node now exists.
     */
    public boolean buildNodeWithoutLayout() {
        DisplayNode oldDisplayNode = this.displayNode;
        if (!template.isBinaryBuild()) {
            if (!environment.isSnapMode() && layoutTemplate == null) {
                LogUtil.warn("flex buildDisplayNodeWithoutLayout abort!!! layout is NULL. item=" + this.hashCode() + " tpl=" + template.getName());
                return false;
            }
            if (environment.isSnapMode() && template.getSnapRootNode() == null) {
                LogUtil.warn("flex buildDisplayNodeWithoutLayout abort!!! layoutSnapNode is NULL. item=" + this.hashCode() + " tpl=" + template.getName());
                return false;
            }
        } else {
            if ((template.getBinaryTemplate() == null) || (template.getBinaryTemplate().getRootNode() == null)) {
                LogUtil.warn("flex buildDisplayNodeWithoutLayout abort!!! bin layout is NULL. item=" + this.hashCode() + " tpl=" + template.getName());
            }
        }

        if (!valid) {
            LogUtil.warn("flex buildDisplayNodeWithoutLayout abort!!! isValid=false. tpl=" + template.getName());
            return false;
        }

        boolean debug = dataContext.isDebugEnabled();
        // Unlike buildDisplayNode, this takes the pending registry before it takes the lock.
        NodeRegistry session = this.session;
        if (session == null) {
            session = new NodeRegistry(this);
        } else {
            this.session = null;
        }
        dataContext.setComponent(session);
        double startTime = 0.0;
        Object lock = debug && Debug.isDebuggerConnected() ? debugLock : this;
        synchronized (lock) {
            if (!valid) {
                LogUtil.warn("flex buildDisplayNodeWithoutLayout abort!!! isValid=false. item=" + this.hashCode() + " tpl=" + this.template.getName());
            } else {
                startTime = PerformanceStats.currentMillis();
                if (template.isBinaryBuild()) {
                    this.displayNode = DisplayNodeBuilder.buildBytecodeNode(environment, this.template.getBinaryTemplate().getRootNode(), null, this.dataContext);
                } else if (environment.isSnapMode()) {
                    this.displayNode = this.template.getSnapRootNode().createNode(environment, this.dataContext, null, 0, -1);
                } else {
                    try {
                        this.runtimeLifecycle.onRenderSection(Point.Before, RenderSection.Build, session, layoutTemplate, null, null, dataContext);
                        this.displayNode = DisplayNodeBuilder.buildTemplateNode(environment, this.layoutTemplate, this.dataContext);
                        this.runtimeLifecycle.onRenderSection(Point.After, RenderSection.Build, session, layoutTemplate, null, this.displayNode, dataContext);
                    } catch (Throwable t) {
                        LogUtil.error("FAIL to buildDisplayNodeWithoutLayout!!!", t);
                    }
                }

                this.lastSession = session;
                // From here on startTime holds the elapsed build time, not the start time, and
                // that value is what gets added to the stats.
                startTime = PerformanceStats.elapsedMillis(startTime);

                if (debug) {
                    LogUtil.debug("flex buildDisplayNodeWithoutLayout done. tpl=" + template.getName());
                }
            }
        }

        if (this.timeStats != null) {
            this.timeStats.buildDisplayNode += startTime;
        }
        if (debug) {
            LogUtil.debug("flex time >> build node = " + PerformanceStats.formatMillis(startTime) + " with [" + template.getName() + "] without layout. thread=" + Thread.currentThread().getName());
        } else {
            LogUtil.info("flex time >> build node = " + PerformanceStats.formatMillis(startTime) + " with [" + template.getName() + "] without layout. thread=" + Thread.currentThread().getName());
        }

        if (oldDisplayNode != null && oldDisplayNode != this.displayNode) {
            oldDisplayNode.destroy();
        }
        return this.displayNode != null;
    }

    /**
     * The handler is found under the stripped action name. A lambda handler is called with extras
     * as its single argument, or with no arguments. Any other handler is fired as an on-notify
     * event in a snapshot that holds the fields of extras, and those fields are popped afterwards.
     */
    protected void dispatchNotification(Intent intent, String action, Object extras) {
        Object handler = getNotifications().get(action);
        NodeRegistry component = rootExpression.getComponent(NodeRegistry.class);
        // Lifecycle callbacks need a registry, so a fresh one is attached to rootExpression when
        // it has none.
        if (component == null) {
            component = new NodeRegistry(this);
            rootExpression.setComponent(component);
        }
        boolean pushChain = false;
        boolean debugMode = MistCore.getInstance().isDebugMode();
        // Only in debug mode is the event chain taken from the intent and the bound callbacks
        // sent. The chain node is popped only if it was pushed.
        if (debugMode) {
            Serializable serializableExtra = intent.getSerializableExtra("eventChainContext");
            if (serializableExtra instanceof EventChainNode) {
                rootExpression.setChainNode((EventChainNode) serializableExtra);
                pushChain = true;
            }
            runtimeLifecycle.onExpressionBound(Point.Before, component, "notification", action, rootExpression);
        }
        if (handler instanceof LambdaExpression) {
            LambdaExpression mistFunction = (LambdaExpression) handler;
            Trace.beginSection("Exp#notify#" + action + templateTag(template));
            mistFunction.call(rootExpression, extras != null ? Collections.singletonList(extras) : Collections.emptyList());
            Trace.endSection();
        } else {
            ExpressionContext context = rootExpression.snapshotSized((extras instanceof Map) ? ((Map) extras).size() : 0);
            context.pushObject(extras);
            NodeEvent event = NodeEvent.createBuilder(getEnvironment())
                .withExpressionContext(context)
                .withNode(getDisplayNode())
                .withView(getConvertView())
                .withData(handler)
                .build("on-notify");
            event.fire(getConvertView());
            context.popObjectFields(extras);
        }
        if (MistCore.getInstance().isDebugMode()) {
            if (pushChain) {
                rootExpression.popChainNode();
            }
            runtimeLifecycle.onExpressionBound(Point.After, component, "notification", action, rootExpression);
        }
    }

    /**
     * Returns true when the name was already recorded under the key. Otherwise it records the name
     * and returns false, so only the first call for each key and name pair gets false.
     */
    public boolean checkAndAddEvent(String key, String name) {
        Set events;
        if (handledEvents.containsKey(key)) {
            events = handledEvents.get(key);
            if (events.contains(name)) {
                return true;
            }
        } else {
            events = Collections.synchronizedSet(new HashSet());
            handledEvents.put(key, events);
        }
        events.add(name);
        return false;
    }

    /**
     * Templates at expression level 2 or higher hand the update to flexManager. Otherwise the
     * state is merged at once on the calling thread, and a rebuild plus re-render is queued on the
     * update thread.
     */
    public void postUpdateState(Map state, ExpressionContext context) {
        if (!valid) {
            return;
        }

        if (this.dataContext.getLevel() >= 2 || isDelegatedUpdate()) {
            this.flexManager.post(context, state);
            return;
        }

        this.dirty = applyStateMap(state, context);

        Handler handler;
        // An update that changes nothing, or a missing looper, queues no work. The merged state is
        // still kept in stateData.
        if (!this.dirty || (handler = getUpdateHandler()) == null) {
            LogUtil.warn("Looper is not ready or state is not dirty. ignore this post. dirty=" + this.dirty + " instance=" + System.identityHashCode(this));
            return;
        }

        UpdateTask task = this.updateTask;
        // A queued task that has not run yet is removed. One that is already running sees its
        // cleared flag after the rebuild and skips the main-thread render, so only the newest
        // update renders.
        if (task != null && task.active.compareAndSet(true, false)) {
            handler.removeCallbacks(this.updateTask);
        }
        handler.post(this.updateTask = new RenderTask(this, new Runnable() {
            @Override
            public void run() {
                double startTime = PerformanceStats.currentMillis();
                // The rebuild uses token 0, which matches the 0 that RenderTask.execute passes to
                // renderView.
                buildDisplayNode(displayWidth, displayHeight, 0);
                double cost = PerformanceStats.elapsedMillis(startTime);
                reportStage("updateState", Math.round(cost));
            }
        }));
    }

    /**
     * When the Env supplies display info, those values are used and also refresh displayMetrics.
     * That branch returns early, so the debug flag is not added there. Otherwise the MistContext
     * display info is used, and positive env overrides screen_width and screen_height replace the
     * derived size.
     */
    protected TemplateObject buildEnvObject(boolean debugEnabled) {
        Context context = environment.context;
        TemplateObject launchInfo = new TemplateObject();
        if (getEnvironment().env.getDisplayInfo() != null) {
            ScreenInfo screenInfo = getEnvironment().env.getDisplayInfo();
            this.displayMetrics = screenInfo.getDisplayMetrics();
            float scale = screenInfo.getDensity();
            launchInfo.put("_density_", scale);
            launchInfo.put("_width_", screenInfo.getWindowWidth() / scale);
            launchInfo.put("_height_", screenInfo.getContentHeight() / scale);
            launchInfo.put("_screenWidth_", screenInfo.getScreenWidth());
            launchInfo.put("_screenHeight_", screenInfo.getScreenHeight());
            launchInfo.put("_statusBarHeight_", screenInfo.getStatusBarHeight());
            launchInfo.put("_navigationBarHeight_", screenInfo.getNavigationBarHeight());
            launchInfo.put("_hasNavigationBar_", screenInfo.hasNavigationBar());

            // environment.extras is one shared map. Each context build adds to it, and both the
            // env object and createEnvInfo values end up in it.
            environment.extras.putAll(createDisplayInfoMap(context, screenInfo));

            launchInfo.put("env", environment.extras);
            TemplateObject screenInfoMap = new TemplateObject();

            screenInfoMap.put("width", screenInfo.getScreenWidth() / scale);
            screenInfoMap.put("height", screenInfo.getScreenHeight() / scale);
            screenInfoMap.put("statusBarHeight", screenInfo.getStatusBarHeight() / scale);
            launchInfo.put("screen", screenInfoMap);
            return launchInfo;
        } else {
            ScreenInfo screenInfo = getEnvironment().getDisplayInfo();
            float scale = screenInfo.getDensity();
            int screenWidth = screenInfo.getScreenWidth();
            int screenHeight = screenInfo.getScreenHeight();
            int statusBarHeight = screenInfo.getStatusBarHeight();
            int naviBarHeight = screenInfo.getNavigationBarHeight();
            boolean hasNaviBar = screenInfo.hasNavigationBar();
            int contentHeight = screenInfo.getContentHeight();
            float width = screenWidth / scale;
            float height = contentHeight / scale;
            Object w = this.getEnvironment().env.get("screen_width");
            // An override must be a positive Number. NaN, 0 or a negative value falls back to
            // pixels over scale, so screen_width 0 on a 1080 px screen at scale 3 still gives 360.
            if (w instanceof Number) {
                width = ((Number) w).floatValue();
                if (Float.isNaN(width) || width <= 0) {
                    width = screenWidth / scale;
                }
            }
            Object h = getEnvironment().env.get("screen_height");
            if (h instanceof Number) {
                height = ((Number) h).floatValue();
                if (Float.isNaN(height) || height <= 0) {
                    height = contentHeight / scale;
                }
            }
            launchInfo.put("_width_", width);
            launchInfo.put("_height_", height);
            launchInfo.put("_density_", scale);
            launchInfo.put("_screenWidth_", screenWidth);
            launchInfo.put("_screenHeight_", screenHeight);
            launchInfo.put("_statusBarHeight_", statusBarHeight);
            launchInfo.put("_navigationBarHeight_", naviBarHeight);
            launchInfo.put("_hasNavigationBar_", hasNaviBar);
            // consumedTopInset is passed the status bar height, so statusBarHeight in the extras
            // is that height in dp.
            Map envInfo = createEnvInfo(context, width, height, scale, screenWidth, screenHeight, statusBarHeight, naviBarHeight, hasNaviBar, statusBarHeight, screenInfo.getActionBarHeight());
            environment.extras.putAll(envInfo);
        }
        environment.extras.put("debug", debugEnabled);
        launchInfo.put("env", environment.extras);
        return launchInfo;
    }

    /**
     * Works on the view that last gained focus: it drops the focus and hides the soft keyboard for
     * that view's window. Without a recorded view it does nothing.
     */
    public void hideKeyboard() {
        if (null != focusedView) {
            focusedView.clearFocus();
            InputMethodManager keyboard = (InputMethodManager) focusedView.getContext().getSystemService("input_method");
            if (null == keyboard)
                return;
            keyboard.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * The validity test repeated under the lock makes sure one thread alone takes the node and
     * releases flexManager. The node is destroyed outside the lock, then the queued task,
     * receiver, views, controller, view tag and releasables are cleaned up in turn.
     */
    protected void destroy() {
        if (!valid) {
            return;
        }
        runtimeLifecycle.onItemLifecycle(Point.Before, this);
        DisplayNode pending = null;
        synchronized (this) {
            if (valid) {
                valid = false;
                if (this.displayNode != null) {
                    pending = this.displayNode;
                    this.displayNode = null;
                }

                flexManager.release();
            }
        }

        if (pending != null) {
            pending.destroy();
        }

        if (updateHandler != null) {
            UpdateTask task = this.updateTask;
            // Clearing the flag also stops a task that is already running from posting its
            // main-thread render.
            if (task != null && task.active.compareAndSet(true, false)) {
                updateHandler.removeCallbacks(this.updateTask);
            }
        }

        if (environment.context != null) {
            LocalBroadcastManager.getInstance(environment.context).unregisterReceiver(receiver);
        }

        viewsByName.clear();

        if (controller != null) {
            controller.destroy();
        }
        // The tag is cleared only while it still names this item, so a view already reused by
        // another item keeps its new owner.
        if (currentView != null && currentView.getTag(268435456) == this) {
            currentView.setTag(268435456, null);
        }
        currentView = null;
        if (!releasables.isEmpty()) {
            for (Releasable releasable : releasables.values()) {
                if (releasable != null) {
                    releasable.release();
                }
            }
        }
        apiContext.clearAll();
        itemLifecycle.onDestroy();
        runtimeLifecycle.onItemLifecycle(Point.After, this);
    }

    /**
     * One filter covers every notification name, each given the action prefix. An existing
     * receiver is unregistered before it is registered again, so calling this twice does not
     * register it twice.
     */
    public void registerReceiver() {
        if (!valid) {
            return;
        }
        if ((getNotifications() != null) && !getNotifications().isEmpty()) {
            IntentFilter filter = new IntentFilter();
            for (Map.Entry<String, Object> entry : getNotifications().entrySet()) {
                filter.addAction(getNotificationAction(entry.getKey()));
            }

            if (receiver == null) {
                receiver = new NotificationReceiver(this);
            } else {
                LocalBroadcastManager.getInstance(environment.context).unregisterReceiver(receiver);
            }

            LocalBroadcastManager.getInstance(environment.context).registerReceiver(receiver, filter);
        }
    }

    /**
     * Uses the same identity-hash key as addDialog. A dialog that was never added is ignored.
     */
    public void removeDialog(DialogInterface dialog) {
        if (dialog != null) {
            String key = String.valueOf(System.identityHashCode(dialog));
            dialogs.remove(key);
        }
    }

    /**
     * Mounts the built root onto convertView, holding the item lock the whole time. A destroyed
     * item, an unlaid root or a root whose version differs from reqToken leaves convertView
     * unmounted. In the last two cases the callback gets null, the parent and false.
     */
    public synchronized View renderConvertView(Context context, ViewGroup convertParent, View convertView, RenderCallback callback, long reqToken) {
        final NodeRegistry session = dataContext.getComponent(NodeRegistry.class);
        // Each render bumps the session version and sets its state to 1 before any other step.
        if (session != null) {
            session.bumpVersion();
            session.setState(1);
        }

        LogUtil.info("flex time >> render convert start. instance=" + System.identityHashCode(this) + " session=" + (session != null ? session.instanceId : "invalid"));

        // The owner tag is written before the validity check, so even an ignored render claims the
        // view. For containers the write happens under mountLock, matching isViewOwnedBy.
        if (convertView != null) {
            if (convertView instanceof ContainerMountable) {
                synchronized (((ContainerMountable) convertView).mountLock) {
                    convertView.setTag(268435456, this);
                }
            } else {
                convertView.setTag(268435456, this);
            }
        }
        Trace.beginSection("renderConvertView" + templateTag(template));
        if (!valid) {
            LogUtil.warn("flex render convert view ignored because item has been destroyed. tpl=" + template.getName());
            Trace.endSection();
            setInRender(false);
            return convertView;
        } else {

            DisplayNode node = valid ? this.displayNode : null;
            // A missing or unlaid root collapses the convert view to zero size with zero margins,
            // so stale content from a recycled view takes no space.
            if (node == null || node.layoutMode == 0 || !node.isLaidOut()) {
                if (convertView != null) {
                    ViewGroup.LayoutParams params = convertView.getLayoutParams();
                    if (params != null) {
                        params.width = 0;
                        params.height = 0;
                        if (params instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
                            mlp.leftMargin = 0;
                            mlp.topMargin = 0;
                            mlp.rightMargin = 0;
                            mlp.bottomMargin = 0;
                        }
                        convertView.requestLayout();
                    }

                    clearViewTag(convertView);
                    convertView.setTag(268435456, this);
                }
                LogUtil.warn("flex time >> render convert view displayNode is null! tpl=" + this.template.getName());
                if (callback != null) {
                    callback.onRendered(null, convertParent, false);
                }
                currentView = convertView;
                Trace.endSection();
                setInRender(false);
                return convertView;
            } else {

                // A version different from reqToken means the node was laid out for another
                // request, for example token 3 against a request with 4. The view is claimed but
                // left untouched.
                if (node.version != reqToken) {
                    LogUtil.warn("flex time >> render convert view displayNode is OVERDUE! token=" + node.version + " req._token_=" + reqToken + " item=" + System.identityHashCode(this) + " tpl=" + this.template.getName());
                    if (callback != null) {
                        callback.onRendered(null, convertParent, false);
                    }
                    if (convertView != null) {
                        clearViewTag(convertView);
                        convertView.setTag(268435456, this);
                    }
                    currentView = convertView;
                    Trace.endSection();
                    setInRender(false);
                    return convertView;
                }

                ViewGroup parent = convertParent;
                if (parent == null && convertView != null) {
                    parent = (ViewGroup) convertView.getParent();
                }

                runtimeLifecycle.onRenderSection(Point.Before, RenderSection.Attach, session, this.layoutTemplate, null, node, dataContext);

                double startTime = PerformanceStats.currentMillis();
                View rltView;
                // The fast path reuses the view only when attach render is allowed and the convert
                // view already holds exactly this item's root. Otherwise the container is detached
                // and the name map cleared before a full getView.
                if (canAttachRender() && convertView instanceof MountedNodeHolder && ((MountedNodeHolder) convertView).getMountedNode() == displayNode) {
                    rltView = node.getViewWithReuse(context, parent, convertView);
                } else {
                    if (convertView instanceof ContainerMountable) {
                        ((ContainerMountable) convertView).detach();
                    }
                    viewsByName.clear();
                    Trace.beginSection("MistItem#" + node.getClass().getSimpleName() + "#getView");
                    rltView = node.getViewWithLifecycle(context, parent, convertView);
                    Trace.endSection();
                }
                runtimeLifecycle.onRenderSection(Point.After, RenderSection.Attach, session, this.layoutTemplate, null, node, dataContext);

                if (environment.isDebugMode()) {
                    LogUtil.debug("flex renderConvertView done. tpl=" + template.getName());
                }

                if (rltView instanceof ContainerMountable) {
                    ((ContainerMountable) rltView).setIsTemplateRoot(true);
                }

                double cost = PerformanceStats.elapsedMillis(startTime);
                reportStage("attach", Math.round(cost));
                if (timeStats != null) {
                    timeStats.renderDisplayNode = (timeStats.renderDisplayNode + cost);
                    ++timeStats.renderCount;
                }

                if (dataContext.isDebugEnabled()) {
                    LogUtil.debug("flex time >> render convert view = " + PerformanceStats.formatMillis(cost) + " tpl=" + this.template.getName() + " instance=" + System.identityHashCode(this) + " session=" + (session != null ? session.instanceId : "invalid"));
                } else {
                    LogUtil.info("flex time >> render convert view = " + PerformanceStats.formatMillis(cost) + " tpl=" + this.template.getName() + " instance=" + System.identityHashCode(this) + " session=" + (session != null ? session.instanceId : "invalid"));
                }

                // The previous owner's links are cleared from convertView before the tag moves to
                // the resulting view, which may be a different view than convertView.
                if (rltView != null) {
                    clearViewTag(convertView);
                    rltView.setTag(268435456, this);
                }
                currentView = rltView;

                Trace.beginSection("MistItem#onRenderComplete");
                // The controller hears about the render before the caller's callback; both get the
                // mounted view.
                controller.onRenderComplete(currentView, true);
                if (callback != null) {
                    callback.onRendered(currentView, parent, true);
                }
                Trace.endSection();
                // The second end closes the section opened at the start of this method.
                Trace.endSection();

                Config config = MistCore.getInstance().getConfig();
                if ((config != null) && config.isDebug() && valid && config.getDevToolFeatureProvider() != null) {
                    config.getDevToolFeatureProvider().onDebugNode(this.displayNode);
                }

                setInRender(false);
                return currentView;
            }
        }
    }

    /**
     * Dialogs whose references are already cleared are skipped, and the list is emptied in every
     * case.
     */
    public void dismissDialogs() {
        if (dialogs.isEmpty()) {
            return;
        }
        for (Map.Entry<String, WeakReference<DialogInterface>> entry : dialogs.entrySet()) {
            if ((entry.getValue() != null) && (entry.getValue().get() != null)) {
                entry.getValue().get().dismiss();
            }
        }
        dialogs.clear();
    }

    /**
     * Runs a named template action as a native-call-run-action event. Unknown actions and
     * templates without actions only log a warning. The args are pushed as context fields and also
     * set as event extras.
     */
    public void runAction(ExpressionContext expressionContext, String actionName, Map<String, Object> args, View currentView, ActionCallback callback) {
        Trace.beginSection("MistItem#runAction#" + actionName + templateTag(template));
        TemplateObject actions = template.getActionsList();
        if (actions == null) {
            LogUtil.warn("There's no action define in template '" + template.getName() + "'.");
            Trace.endSection();
            return;
        }

        if (!actions.containsKey(actionName)) {
            LogUtil.warn("There's no action define named '" + actionName + "' in template '" + template.getName() + "'.");
            Trace.endSection();
            return;
        }

        int size = 0;
        if (args != null) {
            size = args.size();
        }
        ExpressionContext context;
        Value v = null;
        // A caller context is snapshotted, and its _event_object_ becomes the parent event when it
        // is a NodeEvent. Without a caller context the snapshot comes from rootExpression, sized
        // for the args.
        if (expressionContext != null) {
            v = expressionContext.getValue("_event_object_");
            context = expressionContext.snapshot();
        } else {
            context = rootExpression.snapshotSized(size);
        }
        context.pushObject(args);

        boolean pop = false;
        NodeRegistry session = null;
        // In debug mode a registry is needed for the bound callbacks. A temporary one is attached
        // and removed again afterwards.
        if (getDataContext().isDebugEnabled()) {
            session = context.getComponent(NodeRegistry.class);
            if (session == null) {
                session = new NodeRegistry(this);
                context.setComponent(session);
                pop = true;
            }
            runtimeLifecycle.onExpressionBound(Point.Before, session, "action", actionName, context);
        }

        NodeEvent builder = NodeEvent.createBuilder(environment)
            .withExpressionContext(context)
            .withData(actions.getValueAt(actionName))
            .withNode(getDisplayNode())
            .withView(currentView)
            .withParent((v != null) && (v.getValue() instanceof NodeEvent) ? (NodeEvent) v.getValue() : null)
            .withActionHandler(callback)
            .build("native-call-run-action");

        if (args != null) {
            builder.putExtras(args);
        }
        // Without a view the event fires on the item itself.
        builder.fire(currentView == null ? this : currentView);
        Trace.endSection();
        if (getDataContext().isDebugEnabled()) {
            runtimeLifecycle.onExpressionBound(Point.After, session, "action", actionName, context);
            if (pop) {
                context.setComponent(null);
            }
        }
    }

    public void refreshElevation() {
        DisplayNode node = getDisplayNode();
        if (node == null) {
            return;
        }
        node.updateElevation();
    }

    /**
     * The setState build. It always uses a fresh registry and the caller's context, builds and
     * lays out outside the item lock, and takes the lock only to install the root. If destroy won
     * the race, the new root is destroyed instead of installed.
     */
    public void buildNodeForSetState(ExpressionContext expressionContext, float width, float height, long reqToken) {
        LogUtil.info("flex time >> build node start[setState]. instance=" + System.identityHashCode(this));
        Trace.beginSection("buildDisplayNodeSetState" + templateTag(template));
        this.displayWidth = width;
        this.displayHeight = height;

        DisplayNode oldDisplayNode = this.displayNode;
        if (!template.isBinaryBuild()) {
            if (!environment.isSnapMode() && layoutTemplate == null) {
                LogUtil.warn("flex buildDisplayNode abort!!! layout is NULL. item=" + this.hashCode() + " tpl=" + template.getName());
                Trace.endSection();
                return;
            }
            if (environment.isSnapMode() && template.getSnapRootNode() == null) {
                LogUtil.warn("flex buildDisplayNode abort!!! layoutSnapNode is NULL. item=" + this.hashCode() + " tpl=" + template.getName());
                Trace.endSection();
                return;
            }
        } else {
            if ((template.getBinaryTemplate() == null) || (template.getBinaryTemplate().getRootNode() == null)) {
                LogUtil.warn("flex buildDisplayNode abort!!! bin layout is NULL. item=" + this.hashCode() + " tpl=" + template.getName());
            }
        }

        if (!valid) {
            Trace.endSection();
            LogUtil.warn("flex buildDisplayNode abort!!! isValid=false. tpl=" + template.getName());
            return;
        }
        boolean debug = expressionContext.isDebugEnabled();
        NodeRegistry session = new NodeRegistry(this);
        LogUtil.info("flex time >> build node session created. instance=" + System.identityHashCode(this) + " session=" + session.instanceId);

        expressionContext.setComponent(session);
        expressionContext.pushVariable("_displayWidth_", width);
        expressionContext.pushVariable("_displayHeight_", height);
        environment.extras.put("layoutWidth", width);
        environment.extras.put("layoutHeight", height);

        double startTime = PerformanceStats.currentMillis();
        DisplayNode node = null;

        if (template.isBinaryBuild()) {
            Trace.beginSection("MistItem#buildDisplayNode#fromBinaryNode");
            node = DisplayNodeBuilder.buildBytecodeNode(environment, template.getBinaryTemplate().getRootNode(), null, expressionContext);
            Trace.endSection();
        } else if (environment.isSnapMode()) {
            Trace.beginSection("MistItem#buildDisplayNode#createSingleNode");
            node = template.getSnapRootNode().createNode(environment, expressionContext, null, 0, -1);
            Trace.endSection();
        } else {
            try {
                Trace.beginSection("MistItem#buildDisplayNode#fromTemplateNode" + templateTag(template));
                this.runtimeLifecycle.onRenderSection(Point.Before, RenderSection.Build, session, layoutTemplate, null, null, expressionContext);
                node = DisplayNodeBuilder.buildTemplateNode(environment, layoutTemplate, expressionContext);
                this.runtimeLifecycle.onRenderSection(Point.After, RenderSection.Build, session, layoutTemplate, null, node, expressionContext);
            } catch (Throwable t) {
                LogUtil.error("FAIL to buildDisplayNode!!!", t);
            } finally {
                Trace.endSection();
            }
        }
        NodeUtils.releaseNode(node);

        LogUtil.debug("flex buildDisplayNode done. tpl=" + this.template.getName());
        Value nodeValue = expressionContext.getValue("__root_node_removed__");
        expressionContext.popVariable("__root_node_removed__");
        startTime = PerformanceStats.elapsedMillis(startTime);

        if (timeStats != null) {
            timeStats.buildDisplayNode += startTime;
        }
        if (debug) {
            LogUtil.debug("flex time >> build node = " + PerformanceStats.formatMillis(startTime) + " with [" + template.getName() + "] for setState. thread=" + Thread.currentThread().getName() + (template.isBinaryBuild() ? " bin" : "") + " instance=" + System.identityHashCode(this) + " session=" + session.instanceId);
        } else {
            LogUtil.info("flex time >> build node = " + PerformanceStats.formatMillis(startTime) + " with [" + template.getName() + "] for setState. thread=" + Thread.currentThread().getName() + (template.isBinaryBuild() ? " bin" : "") + " instance=" + System.identityHashCode(this) + " session=" + session.instanceId);
        }

        itemLifecycle.onNodeRemove(session, node);
        if (node == null || node.layoutMode == 0) {
            LogUtil.warn("flex time >> root node is null! skip calculateLayout. tpl=" + this.template.getName());
        } else {
            node.version = reqToken;
            double layoutStartTime = PerformanceStats.currentMillis();
            // Layout is skipped when the item was destroyed during the build. The node is then
            // thrown away under the lock below.
            if (valid) {
                node.layout(new DisplayNode.LayoutInfo(session, displayWidth, displayHeight, environment.getDisplayInfo().getDensity()));
            }
            double layoutCost = PerformanceStats.elapsedMillis(layoutStartTime);
            if (timeStats != null) {
                timeStats.calculateLayout += layoutCost;
            }
            if (debug) {
                LogUtil.debug("flex time >> layout = " + PerformanceStats.formatMillis(layoutCost));
            } else {
                LogUtil.info("flex time >> layout = " + PerformanceStats.formatMillis(layoutCost));
            }
        }
        itemLifecycle.onNodeAttached(session, node);

        Object lock = debug && Debug.isDebuggerConnected() ? debugLock : this;
        synchronized (lock) {
            if (!valid) {
                LogUtil.warn("flex buildDisplayNode abort!!! not dirty. item=" + this.hashCode() + this.template.getName());
                if (node != null) {
                    node.destroy();
                }
            } else {
                this.displayNode = node;
                int nodeRemoved = 1;
                if (nodeValue != null && Boolean.TRUE.equals(nodeValue.getValue())) {
                    nodeRemoved = 2;
                }
                this.rootRemovedFlag = nodeRemoved;
                this.lastSession = session;
            }
        }
        if ((oldDisplayNode != null) && (oldDisplayNode != node)) {
            oldDisplayNode.destroy();
        }
        Trace.endSection();
    }

    /**
     * Reads under the item lock so it sees the root of a finished build. It returns 0 when no root
     * exists, the same value state rebuilds use as their token.
     */
    public long getRenderToken() {
        synchronized (this) {
            DisplayNode node = this.displayNode;
            long token = node != null ? node.version : 0;
            return token;
        }
    }

    public void setDisplaySize(float width, float height) {
        this.displayWidth = width;
        this.displayHeight = height;
    }

    /**
     * Controller creation tries in order: a hot-dex instance from the template class loader; the
     * template controller class or the env default through a constructor taking MistItem; the env
     * default again; and finally a plain ActionInvoker. So controller is non-null once this
     * returns.
     */
    protected void setupTemplate() {
        layoutTemplate = template.getTemplateLayout();

        Class<? extends ActionInvoker> controllerClass = null;
        if (template.getControllerClass() != null) {
            controllerClass = template.getControllerClass();
        } else {
            controllerClass = template.getEnv().getItemControllerClass();
        }

        if (template.isHotDex()) {
            ClassLoader classLoader = template.getTemplateClassLoader();
            if (null != classLoader) {
                controller = (ActionInvoker) DexResolverLoader.createInstanceWithArgs(classLoader, template.getControllerClassName(), this, this);
            }
        }

        if (null == controller) {
            try {
                Constructor constructor = controllerClass.getConstructor(MistItem.class);
                controller = (ActionInvoker) constructor.newInstance(this);
            } catch (Throwable t) {
                LogUtil.error("error occur while create controller.", t);
                try {
                    Constructor constructor = template.getEnv().getItemControllerClass().getConstructor(MistItem.class);
                    controller = (ActionInvoker) constructor.newInstance(this);
                } catch (Throwable t1) {
                    LogUtil.error("error occur while create controller fallback.", t1);
                    controller = new ActionInvoker(this);
                }
            }
        }

        // The api module is registered with whichever controller was created.
        controller.registerApiContext(apiContext);

        rasterize = this.template.isRasterize();
        componentLoader = this.template.getComponentModelLoader();
        if (this.template.isBinaryBuild()) {
            this.template.setupNotifications();
        }
    }

    /**
     * true clears the root reference; false points it at the node's render root.
     */
    public void setRootFlag(boolean newVal) {
        DisplayNode node = getDisplayNode();
        if (node != null) {
            node.setRootNode(newVal ? null : node.getRenderRoot());
        }
    }

    /**
     * Returns an empty map when dataContext has no registry. Otherwise it returns the registry's
     * live node map.
     */
    public Map<String, DisplayNode> getSessionNodes() {
        NodeRegistry component = dataContext.getComponent(NodeRegistry.class);
        if (component == null) {
            return Collections.emptyMap();
        }
        return component.nodes;
    }

    public void unregisterReceiver() {
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(this.environment.context).unregisterReceiver(this.receiver);
        }
    }

    /**
     * Marks the item dirty and rebuilds both contexts around the new data. With updateCache false
     * the state is resolved and initialized again; with true the current stateData is kept. The
     * pending registry is reused when present, otherwise a new one is made.
     */
    public void updateData(Object data, boolean updateCache) {
        if (environment.isAppXEnabled()) {
            data = transformData(data);
        }
        this.dirty = true;
        this.data = data;
        TemplateObject templateStyle = template.getTemplateStyle();
        NodeRegistry session = this.session;

        ExpressionContext context = createExpressionContext(data, !updateCache, session == null ? new NodeRegistry(this) : session);
        rootExpression = context.snapshot();
        dataContext = context;
        // An empty or missing style leaves the previously resolved templateStyle in place.
        if ((templateStyle != null) && !templateStyle.isEmpty()) {
            this.templateStyle = (TemplateObject) ExpressionUtil.resolveObject(templateStyle, dataContext);
        }

        LogUtil.info("flex >> MistItem updateData, keepState=" + updateCache + " instance=" + System.identityHashCode(this));
    }

    @Override
    public void applyState(TemplateObject newState) {
        if (!valid) {
            LogUtil.warn("MistItem has been destroyed. applyState stage 0.");
            return;
        }

        // An empty or null state means the current state is used again, so the call just rebuilds
        // with the existing state.
        if (newState == null || newState.isEmpty()) {
            newState = stateData != null ? stateData : new TemplateObject();
        }

        double startTime = PerformanceStats.currentMillis();
        ExpressionContext dataContext = createStateContext(data, newState);
        rootExpression = dataContext.snapshot();
        this.dirty = true;

        DisplayNode node = displayNode;
        // Builds against the new context with token 0. The context and state are committed only
        // after the build, and only if the item survived it.
        buildNodeForSetState(dataContext, displayWidth, displayHeight, 0);
        reportStage("updateState", Math.round(PerformanceStats.elapsedMillis(startTime)));

        if (!valid) {
            LogUtil.warn("MistItem has been destroyed. applyState stage 1.");
            return;
        }

        this.dataContext = dataContext;
        this.stateData = newState;
        if (!(currentView instanceof MountedNodeHolder)) {
            LogUtil.warn("MistItem convertView is null, render has been ignored.");
            return;
        }

        boolean force = isStrictUpdateViewCheck();
        MountedNodeHolder holder = (MountedNodeHolder) currentView;
        DisplayNode mountedNode = holder.getMountedNode();
        // Re-renders when the view still mounts the root that was current before the rebuild and
        // that root belongs to this item, or whenever the strict config check is on.
        if (force || (mountedNode != null && mountedNode == node && mountedNode.getMistContext().getMistItem() == this)) {
            MistContext.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Context ctx = getEnvironment().context;
                    // Checked again on the main thread, because the item may be destroyed or the
                    // view handed to another item before this runs.
                    if (ctx == null || !valid || !MistItem.isViewOwnedBy(MistItem.this, currentView)) {
                        return;
                    }
                    renderView(ctx, 0);
                }
            });
        } else {
            LogUtil.warn("MistItem convertView has been reused for others, render has been ignored.");
        }
    }

    /**
     * Lets DexResolverLoader find a controller constructor that takes a MistItem. It returns null
     * and logs when there is none.
     */
    @Override
    public Constructor newConstructor(Class paramClass) {
        try {
            return paramClass.getConstructor(MistItem.class);
        } catch (Throwable e) {
            LogUtil.error("error occur while get constructor for class:" + paramClass, e);
        }
        return null;
    }

    /**
     * Merges a state update into a copy of the current state, stores it in stateData and rebuilds
     * both contexts without resolving state again. It returns whether anything changed. Values are
     * resolved against dataContext first, and path keys are assigned into the copy through the
     * context given, or through dataContext when it is null.
     */
    public boolean applyStateMap(Map state, ExpressionContext context) {
        Trace.beginSection("MistItem#updateState#" + templateTag(template));
        TemplateObject map = (TemplateObject) ExpressionUtil.resolveMap(state, this.dataContext);

        Value currentValue = this.dataContext.getValue("state");
        TemplateObject newValue;
        if (currentValue != null && currentValue.getValue() instanceof TemplateObject) {
            newValue = (TemplateObject) ((TemplateObject) currentValue.getValue()).clone();
        } else {
            newValue = new TemplateObject();
        }

        // keys with "." or "[" are paths assigned into the cloned state
        boolean needDispatch = false;
        for (String key : new ArrayList<String>(map.keySet())) {
            if (!key.contains(".") && !key.contains("[")) {
                continue;
            }
            // A key such as "user.name" is removed from the flat map and assigned as a path, so
            // {"user.name":"A","count":2} sets name inside user and leaves count to merge as a
            // plain key.
            Object removeObj = map.remove(key);
            Expression exp = ExpressionParser.parse(key);
            if (exp instanceof Assignable) {
                ((Assignable) exp).assign(context != null ? context : this.dataContext, newValue, removeObj);
            } else {
                LogUtil.warn("path is not assignable, path:" + key + " exp:" + exp);
            }
            needDispatch = true;
        }

        // With paths the result is dirty unless both maps are empty. Otherwise equality decides:
        // merging {count:1} into a state that already has count 1 is not dirty, so postUpdateState
        // queues nothing.
        boolean dirty = false;
        if (needDispatch) {
            dirty = !(map.isEmpty() && newValue.isEmpty());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                newValue.put(entry.getKey(), entry.getValue());
            }
            stateData = newValue;
        } else if (!newValue.isEmpty()) {
            newValue.putAll(map);
            dirty = !newValue.equals(stateData);
            stateData = newValue;
        } else {
            // An empty current state is replaced by the resolved map itself, not by a copy.
            dirty = !map.equals(stateData);
            stateData = map;
        }

        // Bound state is sent to other holders unless the update carries no_need_dispatch.
        // Dispatch errors are logged at level 3 and never stop the merge.
        if (bindStateHandler != null && template.getBindState() != null && !map.containsKey("no_need_dispatch")) {
            try {
                bindStateHandler.dispatch(stateKey, bindStateMap, this, map, state);
            } catch (Exception e) {
                MistCore.getInstance().getConfig().getLogger().log(3, "ex: " + e, null);
            }
        }
        // Passing false makes the new context reuse stateData, which now holds the merged state.
        dataContext = createLayoutContext(data, false);
        rootExpression = dataContext.snapshot();
        Trace.endSection();

        return dirty;
    }

    private ExpressionContext createLayoutContext(Object data, boolean newContext) {
        // The flag is passed on as handleState. No registry component is attached.
        return this.createExpressionContext(data, newContext, (NodeRegistry) null);
    }

    private Object transformData(Object originData) {
        return originData;
    }

    private String getActionPrefix() {
        return "";
    }

    private boolean isDelegatedUpdate() {
        return false;
    }

    protected boolean isAttachListening() {
        return false;
    }

    public boolean isRendering() {
        return inRender;
    }

    protected void onBuildStart(String tag) {
    }

    /**
     * On collection the item cleanup is handed to MistContext.cleanAsync. Any error is logged, and
     * the superclass finalizer still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            unregisterInstance();
        } catch (Throwable t) {
            LogUtil.error("error occur while finalize MistItem.", t);
        } finally {
            super.finalize();
        }
    }

    protected ActionManager getNodeActionManager() {
        return this.controller.mNodeActionManager;
    }

    /**
     * Cuts off as many leading characters as the action prefix has, which undoes
     * getNotificationAction.
     */
    public String stripPrefix(String notificationName) {
        String prefix = getActionPrefix();
        return notificationName.substring(prefix.length());
    }

    public NameSupplier getActionManager() {
        return this.actionManager;
    }

    public MistNode getRootNode() {
        return this.displayNode;
    }

    public int getRenderState() {
        return this.rootRemovedFlag;
    }

    public Handler getOverrideHandler() {
        return null;
    }

    /**
     * A handler from getOverrideHandler wins. Otherwise one is created lazily with double-checked
     * locking on the volatile field, and null is returned while the update thread has no looper.
     */
    public Handler getUpdateHandler() {
        if (getOverrideHandler() != null) {
            return getOverrideHandler();
        }
        if (updateHandler == null) {
            synchronized (updateLock) {
                if (updateHandler == null) {
                    Looper looper = UpdateStateThread.getInstance().getLooper();
                    if (looper == null) {
                        return null;
                    }
                    updateHandler = new Handler(looper);
                }
            }
        }
        return updateHandler;
    }

    static String templateTag(TemplateModel template) {
        if ((template != null)) {
            return "[" + (template).getName() + "]";
        }
        return "";
    }

    /**
     * Reports are suppressed only when debug mode and a connected debugger occur together, so
     * timings taken while paused in a debugger are not sent.
     */
    public void reportStage(String stage, long cost) {
        if (!environment.isDebugMode() || !Debug.isDebuggerConnected()) {
            getEnvironment().env.reportAppStage(this, this.getTemplateModel().getName(), stage, cost, reportExtras);
        }
    }

    /**
     * Computed once against dataContext as it stands at the first call, then cached. Expression
     * keys that resolve to null are dropped. A template without notifications gives null and no
     * cache.
     */
    public TemplateObject getNotifications() {
        if (notifications != null) {
            return notifications;
        }
        if (template.getNotificationList() == null) {
            return null;
        }
        TemplateObject result = new TemplateObject();
        for (MistTemplateModelImpl.NotificationItem item : template.getNotificationList()) {

            Object key = item.key;
            if (key instanceof Expression) {
                key = ExpressionUtil.resolveObject(key, dataContext);
                if (key != null) {
                    result.put(key.toString(), item.value);
                }
            } else if (key instanceof String) {
                result.put(key.toString(), item.value);
            }
        }
        notifications = result;
        return notifications;
    }

    /**
     * A TemplateObject is initialized in place. Any other map is wrapped, initialized, and the
     * result copied back, so either way the caller's map holds the initial values.
     */
    public Map initState(Map state) {
        if (state instanceof TemplateObject) {
            controller.initialState((TemplateObject) state);
        } else {
            TemplateObject tmp = new TemplateObject(state);
            controller.initialState(tmp);
            state.putAll(tmp);
        }
        return state;
    }

    public void refresh() {
        buildDisplayNodeDefault(0);
    }

    /**
     * Images fade in when they arrive, except in snapshot rendering, which must draw the final
     * picture at once.
     */
    public boolean isFadeInEnabled() {
        return !environment.isSnapMode();
    }

    /**
     * Drops a node of the current session from the registry once it is destroyed.
     */
    public void unregisterNode(DisplayNode node) {
        NodeRegistry registry = session;
        if (registry != null && node != null) {
            // Removes one registry entry that maps to this node. The node itself is matched, not
            // its name.
            registry.nodes.values().remove(node);
        }
    }

    public void onNodeBuilt(DisplayNode root) {

    }

    /**
     * For runtime errors the args map, or a new one when it is null, gets the error type, template
     * name, version and force flag. The page is reported as the simple class name of the Android
     * Context.
     */
    @Override
    public void report(String type, Object message, Map args, String... settings) {
        if ("mist_runtime_error".equals(type)) {
            Map extras = args == null ? new HashMap() : args;
            extras.put("err_type", message);
            extras.put("tpl_name", template.getName());
            extras.put("tpl_ver", template.getActuallyVersion());
            extras.put("force_report", getController().isForceReportRuntimeError(String.valueOf(message)));
            MistCore.getInstance().getConfig().getMonitor().monitor(
                "mist_runtime_error",
                (String) message,
                getEnvironment().context != null ? getEnvironment().context.getClass().getSimpleName() : "null",
                extras,
                settings
            );
        } else {
            MistCore.getInstance().getConfig().getMonitor().monitor(type, template.getName(), message, args, settings);
        }
    }

    public float[] getLayoutSize() {
        DisplayNode node = this.displayNode;
        if (node == null) {
            return EMPTY_SIZE;
        }
        // Returns the layout result array itself, not a copy.
        return node.getFlexNode().getLayoutResult().size;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        controller.onAttachedToWindow(view);
        // Registration follows attach state only when isAttachListening is true; the constructor
        // handles it otherwise.
        if (isAttachListening()) {
            registerReceiver();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        controller.onDetachedFromWindow(view);
        if (isAttachListening()) {
            unregisterReceiver();
        }
    }

    /**
     * Looks up the node registered as "#" plus the id in the current registry, or in lastSession
     * when the current one is missing or empty. A holder view counts only while it still mounts
     * that node. With no node found it falls back to viewsByName.
     */
    public View getViewById(String id) {
        NodeRegistry registry = dataContext.getComponent(NodeRegistry.class);
        Map<String, DisplayNode> nodes;
        if (registry == null || (nodes = registry.nodes) == null || nodes.isEmpty()) {
            // fall back to the session of the last finished build
            registry = lastSession;
            if (registry == null) {
                return null;
            }
        }
        DisplayNode node = registry.nodes.get("#" + id);
        if (node != null) {
            View view = node.getMountedView();
            if (view instanceof MountedNodeHolder) {
                if (((MountedNodeHolder) view).getMountedNode() == node) {
                    return view;
                }
                return null;
            }
            return node.getMountedView();
        }
        return viewsByName.get(id);
    }

    public void updateContext(Context context) {
        // The same Context keeps the current environment. A different one creates a new
        // MistContext built from the old.
        if (context != null && environment.context != context) {
            environment = new MistContext(context, environment);
        }
    }

    public Map<String, int[]> getLayoutCache() {
        return frameCache;
    }

    /**
     * Called once from the constructor; a subclass can override it to supply another StateUpdate.
     */
    protected StateUpdate createLayoutManager(StateUpdate.Host item) {
        return new StateUpdate(this);
    }

    public void renderWithAction(ExpressionContext context, String actionName, Map<String, Object> args, View currentView) {
        runAction(context, actionName, args, currentView, null);
    }

    public void updateStateAsync(Map state) {
        postUpdateState(state, null);
    }

    public void dispatchEvent(String action, Map<String, Object> args, View currentView) {
        renderWithAction(null, action, args, currentView);
    }

    public void unregisterInstance() {
        MistContext.cleanAsync(this);
    }

    public void setController(ActionInvoker controller) {
        this.controller = controller;
    }

    @NonNull
    public AppearanceManager getEventState() {
        return this.eventState;
    }

    public void putView(String id, View view) {
        viewsByName.put(id, view);
    }

    public void setDialog(DialogInterface dialog) {
        this.dialog = dialog;
    }

    /**
     * Re-renders into the current convert view without a parent. renderConvertView then uses the
     * view's own parent.
     */
    public View renderView(Context context, long reqToken) {
        return renderViewInto(context, null, currentView, reqToken);
    }

    public ActionInvoker getController() {
        return controller;
    }

    public void setInRender(boolean render) {
        inRender = render;
    }

    public View getConvertView() {
        return currentView;
    }

    public DialogInterface getDialog() {
        return dialog;
    }

    public View renderViewInto(Context context, ViewGroup convertParent, View convertView, long reqToken) {
        return renderConvertView(context, convertParent, convertView, null, reqToken);
    }

    public DisplayNode getDisplayNode() {
        return this.displayNode;
    }

    public ExpressionContext getDataContext() {
        return dataContext;
    }

    public String getNotificationAction(String notification) {
        return getActionPrefix() + notification;
    }

    public boolean isValid() {
        return valid;
    }

    public void bindData(Object data) {
        updateData(data, false);
    }

    public int getVersion() {
        return this.mistVersion;
    }

    public TimerApiModule getApiContext() {
        return apiContext;
    }

    public boolean updateStateMap(Map stateMap) {
        return this.applyStateMap(stateMap, null);
    }

    public MistContext getEnvironment() {
        return this.environment;
    }

    public TemplateObject getStateData() {
        return stateData;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.focusedView = view;
        }
    }

    public TemplateObject getTemplateStyle() {
        return templateStyle;
    }

    public TemplateModel getTemplateModel() {
        return template;
    }

    /**
     * Both the static switch and AppX mode must be on for the reuse path in renderConvertView.
     */
    public boolean canAttachRender() {
        return enableAttachRender && environment.isAppXEnabled();
    }

    public void prepare(Context context, Env env, TemplateModel template, Object data) {
    }

    public boolean isRasterize() {
        return rasterize;
    }

    public boolean hasAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        TemplateObject actions = template.getActionsList();
        if (actions == null) {
            return false;
        }
        // The name is trimmed before lookup; a null or empty name gives false.
        return actions.containsKey(action.trim());
    }

    public void addDialog(DialogInterface dialog) {
        if (dialog != null) {
            // Stored under its identity hash as a weak reference, so tracking the dialog does not
            // keep it alive.
            this.dialogs.put(String.valueOf(System.identityHashCode(dialog)), new WeakReference<DialogInterface>(dialog));
        }
    }

    /**
     * After the default setup it removes the content description from the node info that
     * accessibility services see.
     */
    public static class ContentDescriptionClearer extends View.AccessibilityDelegate {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setContentDescription(null);
        }

        ContentDescriptionClearer() {
        }
    }

    /**
     * In this class the first extra argument is a Boolean: true after a mount, false when the
     * render was skipped.
     */
    public interface RenderCallback {
        void onRendered(View render, View convertParent, Object... args);
    }

    public interface NameSupplier {
        String getName();
    }

    /**
     * Holds the item weakly so the registration does not keep it alive. Once the item is gone, the
     * receiver unregisters itself on the next broadcast.
     */
    public static class NotificationReceiver extends BroadcastReceiver {
        WeakReference<MistItem> itemRef;

        public NotificationReceiver(MistItem item) {
            this.itemRef = new WeakReference<MistItem>(item);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MistItem mistItem = itemRef.get();
            if (mistItem == null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } else {
                String action = intent.getAction();
                if (mistItem.getEnvironment().isDebugMode()) {
                    LogUtil.debug("MistItem.onReceive >> action=" + action + " MistItem:" + mistItem);
                }
                // The notification runs before the controller sees the raw intent, and its extras
                // come from the params entry of the intent.
                mistItem.dispatchNotification(intent, mistItem.stripPrefix(action), intent.getSerializableExtra("params"));
                if (mistItem.controller != null) {
                    mistItem.controller.onReceiveBroadcast(context, intent);
                }
            }
        }
    }

    /**
     * One update thread is shared by all items. getInstance starts a new one, guarded by
     * double-checked locking, whenever the old thread has died.
     */
    private static class UpdateStateThread extends HandlerThread {
        static volatile HandlerThread instance;
        static final Object lock = new Object();

        public static HandlerThread getInstance() {
            if ((instance == null) || !instance.isAlive()) {
                synchronized (lock) {
                    if ((instance == null) || !instance.isAlive()) {
                        instance = new UpdateStateThread();
                        instance.start();
                    }
                }
            }
            return instance;
        }

        private UpdateStateThread() {
            super("MistItemUpdateStateThread", -1);
        }
    }

    /**
     * Runs on the update thread. It skips a destroyed item, runs the rebuild, then posts execute
     * to the main thread only if the task was not replaced and the current view still mounts a
     * node of this item.
     */
    abstract class UpdateTask implements Runnable {
        AtomicBoolean active = new AtomicBoolean(true);
        Runnable action;

        UpdateTask(Runnable action) {
            this.action = action;
        }

        abstract void execute();

        @Override
        public void run() {
            if (!valid) {
                LogUtil.warn("MistItem has been destroyed. stage0.");
                return;
            }

            action.run();
            if (!this.active.get()) {
                LogUtil.warn("updateTask has been removed. stage0.");
                return;
            }

            View convertView = currentView;
            if (convertView instanceof MountedNodeHolder) {
                MountedNodeHolder holder = (MountedNodeHolder) convertView;
                DisplayNode mountedNode = holder.getMountedNode();
                // Ownership is judged by the item behind the mounted node, not by node identity,
                // because the rebuild has just replaced the root.
                if (mountedNode != null && mountedNode.getMistContext().getMistItem() == MistItem.this) {
                    getEnvironment();
                    MistContext.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is checked again on the main thread, since a newer update
                            // or destroy may clear it after the post.
                            if (!active.get()) {
                                LogUtil.warn("updateTask has been removed. stage1.");
                                return;
                            }
                            execute();
                        }
                    });
                    return;
                }
                LogUtil.warn("MistItem convertView has been reused for others, render has been ignored.");
            } else {
                LogUtil.warn("MistItem convertView is null, render has been ignored.");
            }
        }
    }
}
