/*
 * Drives a template item through the native Mist core when the environment's useCore flag is set,
 * and otherwise defers every overridden step to the MistItem superclass. In core mode the
 * constructor creates a native item, passes this object, environment data, the native template,
 * the item data and the viewport to MistNative, and keeps the returned handle for every later
 * call. Building, rendering, notifications, actions, state updates and model events are then
 * forwarded to that handle, while the MistItemApi methods answer calls made against this item by
 * running controller, API-context or global expression functions. The volatile coreReady flag
 * gates the native calls and is cleared first in unregisterInstance, before the handle is freed on
 * the main thread. Rendered ViewNodes are tracked by id and by key so they can be looked up and
 * destroyed with the item.
 */
package app.render;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.IMistItemRuntimeLifecycle;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.api.PerformanceStats;
import com.lorrezo.android.mist.api.ScreenInfo;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionFactory;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.function.ExpressionFunction;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutorFactory;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutorManager;
import com.lorrezo.android.mist.core.expression.function.FunctionResolver;
import com.lorrezo.android.mist.core.expression.function.GlobalFunctionRegistry;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.MistTemplateModelImpl;
import com.lorrezo.android.mist.flex.StateUpdate;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.dynamic.mistx.MistItemApi;
import com.lorrezo.dynamic.mistx.MistNative;
import com.lorrezo.dynamic.mistx.ModelEvent;
import com.lorrezo.dynamic.mistx.NativeHandle;
import com.lorrezo.dynamic.mistx.TemplateModel2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrezo.dynamic.mistx.SdkDelegate;
import com.lorrezo.dynamic.mistx.bridged.BridgedModel;
import com.lorrezo.dynamic.mistx.bridged.NativeBridgedModelHolder;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import action.ActionCallback;
import app.action.context.NodeEvent;
import me.ele.dynamic.mistx.bridge.JavaBridgedModelWrapper;
import me.ele.dynamic.mistx.bridge.NativeExpressionNode;
import me.ele.dynamic.mistx.bridge.ViewBridgedModelWrapper;
import app.flex.node.ViewNode;
import app.flex.node.RenderHostView;
import render.RenderNode2;

/**
 * MistItem that hands layout, state and events to the native Mist core when the core is enabled.
 */
public class CoreMistItem extends MistItem implements MistItemApi, CoreItemRenderer.Host {
    static {
        // Runs once when the class loads, so the platform adapter is installed before any instance
        // creates a native item.
        SdkDelegate.getInstance().setDelegate(new MistPlatformAdapter());
    }

    /**
     * Lazily starts a single HandlerThread that is shared by all items and stored in the static
     * dispatchThread; HandlerThread.getLooper waits until the thread's looper is prepared.
     */
    static Looper getEventLooper() {
        if (dispatchThread == null) {
            Thread thread = new HandlerThread("MST_EVENT_DISPATCH");
            thread.start();
            dispatchThread = thread;
        }
        return ((HandlerThread) dispatchThread).getLooper();
    }

    /**
     * Kept as a plain Thread and cast back to HandlerThread in getEventLooper; volatile makes a
     * thread started by one caller visible to the others.
     */
    static volatile Thread dispatchThread = null;

    /**
     * Copied from env.useCore in the constructor; every override checks it to choose between the
     * native path and the superclass.
     */
    private boolean useCore = false;
    /**
     * Set only when a nonzero native handle was created, and cleared in unregisterInstance.
     * buildDisplayNode, applyState and unregisterInstance re-check it inside synchronized(this),
     * so no native call starts once teardown has begun.
     */
    private volatile boolean coreReady = false;
    /**
     * Receives the constructor's final coreReady value.
     */
    private volatile boolean initialized = false;
    /**
     * Zero when the core is disabled; otherwise the value from jni_NewMistItem, used for every
     * MistNative call.
     */
    private final long nativeHandle;
    /**
     * Maps node id to ViewNode; filled through registerRenderNode and emptied on the main thread
     * in unregisterInstance after each node is destroyed.
     */
    private final SparseArray<ViewNode> renderNodes = new SparseArray<ViewNode>();
    /**
     * Maps a node's non-empty key to its node id, kept in step with renderNodes by
     * registerRenderNode and unregisterRenderNode.
     */
    private final Map<String, Integer> namedNodes = new ConcurrentHashMap<String, Integer>();
    /**
     * Notification keys of the native template; registerReceiver turns them into IntentFilter
     * actions.
     */
    private final List<String> registeredActions = new CopyOnWriteArrayList<String>();
    /**
     * Action keys of the native template; in core mode hasAction answers only from this list.
     */
    private final List<String> nativeEventNames = new CopyOnWriteArrayList<String>();
    private final Object lock = new Object();

    private final RenderManager renderer;

    /**
     * EventHandler on the shared event looper; null when the core is disabled.
     */
    private final Handler handler;

    public CoreMistItem(Context context, Env env, TemplateModel dataModel, Object data) {
        super(context, env, dataModel, data);
        useCore = env.useCore;
        if (isCoreEnabled()) {
            // The ScreenInfo is built once and stored on the environment, so later items that use
            // the same env reuse it.
            if (env.getDisplayInfo() == null) {
                ScreenInfo displayInfo = new ScreenInfo();
                displayInfo.init(context);
                env.setDisplayInfo(displayInfo);
            }
            // ViewNode scale is static, so the most recent item's density applies to all nodes.
            ViewNode.setScale(env.getDisplayInfo().getDensity());
            MistTemplateModelImpl tpl = (MistTemplateModelImpl) getTemplateModel();
            TemplateModel2 nativeTemplate = tpl.getNativeTemplate();
            // A core item cannot run without a usable native template, so construction fails
            // instead of falling back to the superclass.
            if (nativeTemplate == null || !nativeTemplate.isAvailable()) {
                throw new IllegalArgumentException("JNI template is null!");
            }
            registeredActions.addAll(Arrays.asList(tpl.getNativeTemplate().getNotificationKeys()));
            nativeEventNames.addAll(Arrays.asList(tpl.getNativeTemplate().getActionKeys()));

            renderer = new RenderManager(this);

            // Holding the MistNative class lock keeps the creation and setup of one native item
            // from interleaving with another item's.
            synchronized (MistNative.class) {
                nativeHandle = MistNative.jni_NewMistItem(dataModel.getName(), env.getCoreLayoutEngineType());
                // When the environment object is a Map, it is tagged with the template name and
                // version before it reaches the native item.
                Object initialData = createInitialData();
                if (initialData instanceof Map) {
                    ((Map) initialData).put("tpl_name", getTemplateModel().getName());
                    ((Map) initialData).put("tpl_ver", getTemplateModel().getActuallyVersion());
                }
                MistNative.setupMistItem(nativeHandle, this, initialData);
                setupNativeTemplate(nativeTemplate, data);
                // The setup calls above already ran with the handle, but readiness is only
                // recorded when the handle is nonzero.
                coreReady = nativeHandle != 0L;
            }
            initialized = coreReady;
            handler = new EventHandler(this);
            // Notification receivers are registered right away unless the item is listening for
            // attach events.
            if (!isAttachListening()) {
                registerReceiver();
            }
        } else {
            nativeHandle = 0;
            renderer = null;
            handler = null;
        }
        // Reports the time from createTime to the end of construction as the "init" stage.
        reportStage("init", System.currentTimeMillis() - createTime);
    }

    /**
     * Binds the template handle (0 when the template is null), loads the data with bigData false,
     * and sets the viewport in density-independent units, e.g. 1080 by 2340 pixels at density 3
     * gives 360 by 780 and density 3.
     */
    private void setupNativeTemplate(TemplateModel2 template, Object data) {
        MistNative.jni_SetupTemplateModel(nativeHandle, template != null ? template.getHandle() : 0L);
        MistNative.initItemData(nativeHandle, data, false);
        ScreenInfo d = getEnvironment().getDisplayInfo();
        MistNative.jni_SetViewPortSize(nativeHandle, d.getScreenWidth() / d.getDensity(), d.getScreenHeight() / d.getDensity(), d.getDensity());
    }

    /**
     * In core mode flags is ignored; the width and height specs and the screen density go to the
     * native layout, and nothing is built once coreReady is false.
     */
    @Override
    public void buildDisplayNode(float wSpec, float hSpec, long flags) {
        if (isCoreEnabled()) {
            float density = getEnvironment().getDisplayInfo().getDensity();
            LogUtil.info("flex time >> buildDisplayNode core start :: model=" + getTemplateModel().getName() + " density=" + density);
            if (coreReady) {
                synchronized (this) {
                    if (coreReady) {
                        MistNative.jni_BuildViewModel(nativeHandle, wSpec, hSpec, density);
                    }
                }
            }
            LogUtil.info("flex time >> buildDisplayNode core end :: model=" + getTemplateModel().getName());
        } else {
            super.buildDisplayNode(wSpec, hSpec, flags);
        }
    }

    /**
     * Tells the native item which controller action starts this build.
     */
    @Override
    protected void onBuildStart(final String actionName) {
        if (isCoreEnabled()) {
            MistNative.jni_AppendControllerAction(getNativeHandle(), actionName);
        }
    }

    /**
     * In core mode the notification type and data go to the native item as a "notification"
     * trigger, the Intent is not forwarded, and the notification is dropped when the core is not
     * ready.
     */
    @Override
    protected void dispatchNotification(Intent intent, String type, Object data) {
        if (!isCoreEnabled()) {
            super.dispatchNotification(intent, type, data);
            return;
        }
        if (coreReady) {
            MistNative.triggerItemAction(nativeHandle, "notification", type, data);
        }
    }

    /**
     * In core mode a null state, or a state arriving before the core is ready or after teardown,
     * is ignored; otherwise it is posted to flexManager with the data context and applied later by
     * flush.
     */
    @Override
    public void updateStateAsync(final Map state) {
        if (isCoreEnabled()) {
            if (coreReady && state != null) {
                flexManager.post(dataContext, state);
            }
        } else {
            super.updateStateAsync(state);
        }
    }


    /**
     * coreReady is cleared under the lock before anything else, so concurrent callers stop issuing
     * native calls. The native item is then freed and pending rendering is finished on the main
     * thread, where each node is destroyed. A failure while destroying nodes is logged, and the
     * list is still cleared and destroy still runs.
     */
    @Override
    public void unregisterInstance() {
        if (isCoreEnabled()) {
            if (coreReady) {
                synchronized (this) {
                    if (coreReady) {
                        coreReady = false;
                        flexManager.release();
                        MistContext.runOnMain(new Runnable() {

                            @Override
                            public void run() {
                                MistNative.jni_FreeMistItem(nativeHandle);
                                try {
                                    getRenderer().renderPending();
                                    int S = renderNodes.size();
                                    for (int i = 0; i < S; i++) {
                                        Object renderNode = renderNodes.valueAt(i);
                                        if (renderNode instanceof ViewNode) {
                                            ((ViewNode) renderNode).destroy();
                                        }
                                    }
                                } catch (final Throwable e) {
                                    LogUtil.error("error occur while clear RenderNodeList for CoreMistItem destroy.", e);
                                }

                                renderNodes.clear();
                                destroy();
                            }
                        }, true);
                    }
                }
            }
        } else {
            super.unregisterInstance();
        }
    }

    /**
     * In core mode the filter holds the native template's notification keys, and with no keys
     * nothing is registered. The receiver is created once and unregistered before it is registered
     * again, so repeated calls leave one registration.
     */
    @Override
    public void registerReceiver() {
        if (!isCoreEnabled()) {
            super.registerReceiver();
            return;
        }
        if (registeredActions == null || registeredActions.isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : registeredActions) {
            filter.addAction(action);
        }
        if (receiver == null) {
            receiver = new NotificationReceiver(this);
        }

        LocalBroadcastManager.getInstance(getEnvironment().context).
                unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(getEnvironment().context).
                registerReceiver(receiver, filter);

    }

    /**
     * Reads the flag from the environment, the same source the constructor copies into useCore,
     * and uses CoreItemRenderer as the layout manager in core mode.
     */
    @Override
    protected StateUpdate createLayoutManager(StateUpdate.Host item) {
        return getEnvironment().env.useCore ? new CoreItemRenderer(this) : super.createLayoutManager(item);
    }

    /**
     * Synchronized on the item, like the coreReady checks elsewhere. When the core is not ready,
     * the callback receives a null view, and both currentView and the return value are null.
     */
    @Override
    public synchronized View renderConvertView(Context context, ViewGroup parent, View convertView, RenderCallback callback, long flags) {
        if (isCoreEnabled()) {
            RenderHostView host = null;
            // A convert view is reused only if it is a RenderHostView; otherwise the renderer
            // attaches a new target.
            if (convertView instanceof RenderHostView) {
                host = (RenderHostView) convertView;
            }
            RenderHostView target = null;
            double startTime = PerformanceStats.currentMillis();
            if (coreReady) {
                // The target has to be set before jni_Render, and getOrAttachTarget then returns
                // it or attaches a new host view.
                renderer.setRenderTarget(host);
                MistNative.jni_Render(nativeHandle);
                target = renderer.getOrAttachTarget(context, host);
            }
            LogUtil.info("flex time >> render convert view = " + PerformanceStats.formatMillis(PerformanceStats.elapsedMillis(startTime)));

            if (callback != null) {
                callback.onRendered(target, parent);
            }
            currentView = target;
            return target;
        } else {
            return super.renderConvertView(context, parent, convertView, callback, flags);
        }
    }

    /**
     * In core mode only the name and params are sent to the native item as an "action" trigger,
     * the callback is not invoked here, and the action is dropped when the core is not ready.
     */
    @Override
    public void runAction(ExpressionContext ctx, String name, Map<String, Object> params, View view, ActionCallback callback) {
        if (!isCoreEnabled()) {
            super.runAction(ctx, name, params, view, callback);
            return;
        }
        if (coreReady) {
            MistNative.triggerItemAction(nativeHandle, "action", name, params);
        }
    }

    /**
     * In core mode this shows the renderer's root node, if there is one, and does nothing else.
     */
    @Override
    public void refreshElevation() {
        if (isCoreEnabled()) {
            ViewNode root = getRenderer() != null ? getRenderer().getRootNode() : null;
            if (root != null) {
                root.show();
            }
        } else {
            super.refreshElevation();
        }
    }

    /**
     * In core mode the template is set up natively by setupNativeTemplate during construction, so
     * nothing happens here.
     */
    @Override
    protected void setupTemplate() {
        if (!isCoreEnabled()) {
            super.setupTemplate();
        }
    }

    /**
     * In core mode the flag becomes the visibility of the renderer's root node.
     */
    @Override
    public void setRootFlag(boolean yes) {
        if (isCoreEnabled()) {
            ViewNode root = getRenderer() != null ? getRenderer().getRootNode() : null;
            if (root != null) {
                root.setVisible(yes);
            }
        } else {
            super.setRootFlag(yes);
        }
    }

    /**
     * Dispatches on the holder's name. For "mist", getViewByRef returns a node's view, and any
     * other name runs on the API context's visitor. For "_controller_", animation functions come
     * from the global registry and other names run on the controller. Non-native holders, unknown
     * holder names or a missing visitor yield null.
     */
    @Override
    public Object invokeBridgedMethod(MistItemApi item, BridgedModel bridgedModelHolder, String name, List<Object> args) {
        CoreMistItem internalItem = (CoreMistItem) item;
        ExpressionContext ctx = internalItem.getDataContext();

        if (bridgedModelHolder instanceof NativeBridgedModelHolder) {
            NativeBridgedModelHolder bridgedModel = (NativeBridgedModelHolder) bridgedModelHolder;

            if ("mist".equals(bridgedModel.name)) {
                if ("getViewByRef".equals(name)) {
                    // mist.getViewByRef(0)
                    if (args != null && !args.isEmpty() && args.get(0) instanceof Number) {
                        // The reference is rounded to the nearest node id, e.g. 2.6 becomes 3; a
                        // missing node or view gives null rather than a wrapper.
                        int ref = Math.round(((Number) args.get(0)).floatValue());
                        RenderNode2 viewNode = renderer.getNode(ref);
                        View view = viewNode != null ? viewNode.getView() : null;
                        return view != null ? new ViewBridgedModelWrapper(view) : null;
                    }
                } else {
                    // mist.view.someFunction(a, b, c)
                    FunctionExecutor visitor = getApiContext().getVisitor();
                    if (visitor != null) {
                        // Arguments are passed through unchanged, except holders named "exp",
                        // which are wrapped as NativeExpressionNode before the call.
                        Object[] params = new Object[args.size()];
                        for (int i = 0; i < args.size(); i++) {
                            Object arg = args.get(i);
                            if (arg instanceof NativeBridgedModelHolder && "exp".equals(((NativeBridgedModelHolder) arg).name)) {
                                arg = new NativeExpressionNode((NativeBridgedModelHolder) arg);
                            }
                            params[i] = arg;
                        }
                        ListExpression listNode = ExpressionFactory.createListNode(params);
                        Value result = visitor.call(ctx, getApiContext(), name, false, listNode);
                        return result != null ? JavaBridgedModelWrapper.makeReturnValue(result.getValue()) : null;
                    }
                }
            } else if ("_controller_".equals(bridgedModel.name)) {
                if ("animation".equals(name) || "animationGroup".equals(name)) {
                    ExpressionFunction function = GlobalFunctionRegistry.getInstance().getFunction(name);
                    // Animation arguments are converted with convertList, whereas the controller
                    // path below passes them as received.
                    ListExpression listNode = ExpressionFactory.createListNode(new ArrayList<Object>(JavaBridgedModelWrapper.convertList(args)).toArray());
                    Value result = function.apply(ctx, getController(), listNode);
                    return result != null ? JavaBridgedModelWrapper.makeReturnValue(result.getValue()) : null;
                } else {
                    // call controller
                    FunctionExecutorFactory factory = FunctionExecutorManager.getInstance().getDefaultFactory();
                    // The result of a controller call is returned through makeReturnValue, and
                    // null when the executor or the result is missing.
                    FunctionExecutor visitor = factory.createExecutor(ctx, getController());
                    if (visitor != null) {
                        ListExpression listNode = ExpressionFactory.createListNode(new ArrayList<Object>(args).toArray());
                        Value result = visitor.call(ctx, getController(), name, false, listNode);
                        return result != null ? JavaBridgedModelWrapper.makeReturnValue(result.getValue()) : null;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Tries a global function by name first and falls back to a controller method of that name.
     * Only the global path converts the arguments, and either path returns null when nothing
     * produced a result.
     */
    @Override
    public Object invokeMethod(MistItemApi item, String methodName, List<Object> args) {
        CoreMistItem internalItem = (CoreMistItem) item;
        ExpressionContext ctx = internalItem.getDataContext();

        ExpressionFunction function = GlobalFunctionRegistry.getInstance().getFunction(methodName);
        if (function != null) {
            ListExpression listNode = ExpressionFactory.createListNode(new ArrayList<Object>(JavaBridgedModelWrapper.convertList(args)).toArray());
            Value result = function.apply(ctx, getController(), listNode);
            return result != null ? JavaBridgedModelWrapper.makeReturnValue(result.getValue()) : null;
        } else {
            // try controller
            FunctionExecutorFactory factory = FunctionExecutorManager.getInstance().getDefaultFactory();
            FunctionExecutor visitor = factory.createExecutor(ctx, getController());
            if (visitor != null) {
                ListExpression listNode = ExpressionFactory.createListNode(new ArrayList<Object>(args).toArray());
                Value result = visitor.call(ctx, getController(), methodName, false, listNode);
                return result != null ? JavaBridgedModelWrapper.makeReturnValue(result.getValue()) : null;
            }
        }
        return null;
    }

    /**
     * In core mode the new data, with its bigData flag, goes straight to the native item.
     */
    @Override
    public void updateData(final Object data, final boolean bigData) {
        if (!isCoreEnabled()) {
            super.updateData(data, bigData);
            return;
        }
        MistNative.initItemData(getNativeHandle(), data, bigData);
    }

    /**
     * In core mode the map goes to the native state, ctx is not used, and the result is always
     * true.
     */
    @Override
    public boolean applyStateMap(Map map, ExpressionContext ctx) {
        if (isCoreEnabled()) {
            MistNative.updateStateCore(getNativeHandle(), map);
            return true;
        }
        return super.applyStateMap(map, ctx);
    }

    /**
     * "on-display" and "on-scroll" reach the native item at once on the calling thread. Other
     * events are queued as message 100, with the index in arg1, the name in obj and extra in the
     * "extra" Bundle entry, and EventHandler later forwards them on the main thread.
     */
    @Override
    public void triggerEvent(final int index, final String arg, final byte[] extra) {
        if ("on-display".equals(arg) || "on-scroll".equals(arg)) {
            MistNative.jni_TriggerModelEvent(nativeHandle, index, arg, extra);
        } else {
            Message msg = handler.obtainMessage(100, index, 0, arg);
            if (extra != null) {
                Bundle data = new Bundle();
                data.putByteArray("extra", extra);
                msg.setData(data);
            }
            msg.sendToTarget();
        }
    }

    /**
     * Returns true when the action was dispatched, even if the handler then threw, and false when
     * no name or handler was found. Results and errors reach the listener through
     * BridgedActionCallback.
     */
    @Override
    public boolean invokeAction(final ModelEvent event, final String actionName, Object actionParams, final com.lorrezo.dynamic.mistx.ActionCallback listener) {
        LogUtil.debug("CoreMistItem.invokeAction >>> name=" + actionName);
        final FlexNodeView context = new FlexNodeView(this, event, actionParams);

        BridgedActionCallback actionCallback = new BridgedActionCallback(context, listener);
        if ("runAction".equals(actionName)) {
            // special handler for action of Mist Core.
            Map map = actionParams instanceof Map ? (Map) actionParams : (Map) Collections.emptyMap();
            String name = (String) map.get("name");
            if (TextUtils.isEmpty(name)) {
                return false;
            }

            // Nested params that are a Map are copied into a TemplateObject; any other value is
            // replaced by an empty map.
            Object params = map.get("params");
            if (params instanceof Map) {
                TemplateObject realParams = new TemplateObject();
                realParams.putAll((Map) params);
                params = realParams;
            } else {
                params = Collections.emptyMap();
            }
            View view = context.view;
            this.runAction(context.expressionContext, name, (Map) params, view, actionCallback);
            return true;
        }


        if (!TextUtils.isEmpty(actionName) && getNodeActionManager().hasAction(actionName)) {
            try {
                // Map and List params are wrapped as TemplateObject and TemplateObjectArray before
                // the node action runs; other values are passed as they are.
                if (actionParams instanceof Map) {
                    TemplateObject templateObject = new TemplateObject(((Map) actionParams));
                    getNodeActionManager().invokeWithCallback(context, actionName, templateObject, actionCallback);

                } else if (actionParams instanceof List) {
                    TemplateObjectArray templateObjectArray = new TemplateObjectArray(((List) actionParams));
                    getNodeActionManager().invokeWithCallback(context, actionName, templateObjectArray, actionCallback);
                } else {
                    getNodeActionManager().invokeWithCallback(context, actionName, actionParams, actionCallback);
                }
            } catch (final Throwable e) {
                // For reflective calls the log shows the underlying cause rather than the
                // InvocationTargetException wrapper.
                LogUtil.error("error occur while invoke event.\ntype:" + actionName +
                        "\nparam:" + getController().createObjectJson(actionParams), (e instanceof InvocationTargetException ? e.getCause() : e));
            }
            return true;
        }
        LogUtil.info("cannot find action '" + actionName + "' in NodeActionManager, abort.");
        return false;
    }

    @Override
    public MistNode getRootNode() {
        if (isCoreEnabled()) {
            return getRenderer().getRootNode();
        }
        return super.getRootNode();
    }

    /**
     * Fills output with the native layout values selected by flags, and leaves it untouched when
     * the core is not ready.
     */
    public void getLayoutInfo(final int flags, float[] output) {
        if (coreReady) {
            MistNative.jni_GetLayoutInfo(nativeHandle, flags, output);
        }
    }

    /**
     * The native state hook is turned on only when the named controller class declares
     * initialState(TemplateObject) itself rather than inheriting it. Any failure while resolving
     * or constructing the class falls back to a plain ActionInvoker, which gets no API context.
     * The chosen controller then reads the action list and becomes the data of the new context.
     */
    @Override
    public void initController(String clazzName, List<String> actionList) {
        dataContext = new ExpressionContext();
        ActionInvoker controller;
        try {
            Class<?> clazz = null;
            if (!TextUtils.isEmpty(clazzName)) {
                clazz = getEnvironment().templateModel.getControllerClassCached(clazzName);
            }
            if (clazz == null) {
                clazz = getEnvironment().env.getItemControllerClass();
            } else if (clazz.getMethod("initialState", TemplateObject.class).getDeclaringClass() == clazz) {
                MistNative.jni_SetControllerStateHookEnabled(getNativeHandle(), true);
            }
            controller = (ActionInvoker) clazz.getConstructor(MistItem.class).newInstance(this);
            controller.registerApiContext(getApiContext());
        } catch (final Throwable e) {
            LogUtil.error("error occur while new ItemController with class '" +
                    clazzName + "'. fallback to default ItemController.", e);
            controller = new ActionInvoker(this);
        }
        setController(controller);
        controller.readRegisteredActionList(actionList);
        dataContext.setData(controller);
    }

    /**
     * Refreshes the root node's layout before reading its size; with no renderer or no root node
     * the size is {0, 0}.
     */
    @Override
    public float[] getLayoutSize() {
        if (isCoreEnabled()) {
            RenderManager renderer = getRenderer();
            if (renderer == null) {
                return new float[]{0, 0};
            }
            ViewNode renderNode = renderer.getRootNode();
            if (renderNode instanceof ViewNode) {
                renderNode.refreshLayout();
                return new float[]{renderNode.getWidth(), renderNode.getHeight()};
            }
            return new float[]{0, 0};
        }
        return super.getLayoutSize();
    }

    /**
     * Reads a property rather than calling a method, so the visitor is called with the property
     * flag set to true and no arguments. Unlike invokeBridgedMethod, the raw value is returned
     * without makeReturnValue.
     */
    @Override
    public Object getBridgedValue(MistItemApi item, BridgedModel bridgedModel, String name) {
        CoreMistItem internalItem = (CoreMistItem) item;
        ExpressionContext ctx = internalItem.getDataContext();

        if (bridgedModel instanceof NativeBridgedModelHolder) {
            NativeBridgedModelHolder holder = (NativeBridgedModelHolder) bridgedModel;

            if ("mist".equals(holder.name)) {
                FunctionExecutor visitor = getApiContext().getVisitor();
                if (visitor != null) {
                    Value result = visitor.call(ctx, getApiContext(), name, true, null);
                    return result != null ? result.getValue() : null;
                }
            } else if ("_controller_".equals(holder.name)) {
                FunctionExecutorFactory factory = FunctionExecutorManager.getInstance().getDefaultFactory();
                // With no default factory yet, FunctionResolver.instance is installed once and
                // used by later lookups.
                if (factory == null) {
                    factory = FunctionResolver.instance;
                    FunctionExecutorManager.getInstance().setDefaultFactory(factory);
                }
                FunctionExecutor visitor = factory.createExecutor(ctx, getController());
                if (visitor != null) {
                    Value result = visitor.call(ctx, getController(), name, true, null);
                    return result != null ? result.getValue() : null;
                }
            }
        }
        return null;
    }

    /**
     * In core mode the render state is 1 when the renderer has a root node and 0 otherwise.
     */
    @Override
    public int getRenderState() {
        if (isCoreEnabled()) {
            RenderManager renderer = getRenderer();
            if (renderer == null) {
                return 0;
            }
            Object result = renderer.getRootNode();
            return result == null ? 0 : 1;
        }
        return super.getRenderState();
    }

    /**
     * In core mode this wraps a new TemplateObject around the native state returned by
     * MistNative.getState.
     */
    @Override
    public TemplateObject getStateData() {
        if (isCoreEnabled()) {
            return new TemplateObject(MistNative.getState(getNativeHandle()));
        }
        return super.getStateData();
    }

    @Override
    public void updateModel(BridgedModel bridgedModelHolder) {
        // The update is ignored when the core is not ready, the holder is null, or the holder is
        // not a NativeHandle.
        if (coreReady && bridgedModelHolder != null) {
            // The core hands over the update as a native callback, run here.
            if (bridgedModelHolder instanceof NativeHandle) {
                MistNative.jni_InvokeUpdateStateCallback(((NativeHandle) bridgedModelHolder).getHandle());
            }
        }
    }

    /**
     * The changes are passed to the native item as an array under the item lock, and dropped once
     * coreReady is false.
     */
    @Override
    public void applyState(List<Object> changes) {
        if (coreReady) {
            synchronized (this) {
                if (coreReady) {
                    MistNative.jni_ApplyState(nativeHandle, changes.toArray());
                }
            }
        }
    }

    /**
     * The name index uses the node's own getNodeId, not the nodeId argument, while a null node is
     * still stored in renderNodes.
     */
    void registerRenderNode(int nodeId, ViewNode renderNode) {
        renderNodes.append(nodeId, renderNode);
        if (renderNode != null && !TextUtils.isEmpty(renderNode.getKey())) {
            namedNodes.put(renderNode.getKey(), renderNode.getNodeId());
        }
    }

    void unregisterRenderNode(int nodeId) {
        // The node is looked up first so its key mapping is removed before the node leaves
        // renderNodes.
        ViewNode node = getRenderNode(nodeId);
        if (node != null && !TextUtils.isEmpty(node.getKey())) {
            namedNodes.remove(node.getKey());
        }
        renderNodes.remove(nodeId);
    }

    @Override
    public boolean hasAction(String actionName) {
        if (isCoreEnabled()) {
            return nativeEventNames.contains(actionName);
        }
        return super.hasAction(actionName);
    }

    private Object createInitialData() {
        // The environment object passed to setupMistItem follows the global debug mode.
        boolean debugMode = MistCore.getInstance().isDebugMode();
        return buildEnvObject(debugMode);
    }

    /**
     * Notifies the runtime lifecycle with onItemRelease at the After point.
     */
    @Override
    protected void finishInit() {
        runtimeLifecycle.onItemRelease(IMistItemRuntimeLifecycle.Point.After, this);
    }

    @Override
    public void addPostComputeKeys(List<String> allKeys) {
        // Appends every post-compute key configured on the environment to the caller's list.
        String[] postComputeKeys = getEnvironment().env.getPostComputeKeys();
        allKeys.addAll(Arrays.asList(postComputeKeys));
    }

    @Override
    public void onHostPause() {

    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    @Override
    public RenderManager getRenderer() {
        return renderer;
    }

    @Override
    public void onHostResume() {
        // impl empty
    }

    ViewNode getRenderNode(int id) {
        return renderNodes.get(id);
    }

    public boolean isCoreEnabled() {
        return useCore;
    }

    /**
     * Asks flexManager to apply its queued work; in core mode updateStateAsync is what posts
     * states to it.
     */
    public void flush() {
        flexManager.apply();
    }

    /**
     * Runs on the shared event looper and forwards queued model events to the main thread.
     * coreReady is checked on both threads, because unregisterInstance may clear it between the
     * two hops.
     */
    public static class EventHandler extends Handler {

        CoreMistItem owner;

        EventHandler(CoreMistItem item) {
            super(getEventLooper());
            owner = item;
        }

        @Override
        public void handleMessage(Message msg) {
            if (!owner.coreReady) {
                return;
            }
            if (msg.what == 100 && msg.obj instanceof String) {
                final int index = msg.arg1;
                final String arg = (String) msg.obj;
                Bundle data = msg.getData();
                // A message without the "extra" entry forwards a null extra.
                final byte[] extra = data != null ? data.getByteArray("extra") : null;
                MistContext.runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!owner.coreReady) {
                            return;
                        }
                        MistNative.jni_TriggerModelEvent(owner.nativeHandle, index, arg, extra);
                    }
                });
            }
        }
    }

    /**
     * Adapts the node-action callback to the native listener, passing along the source node of the
     * FlexNodeView it was created with.
     */
    public static class BridgedActionCallback implements ActionCallback {

        FlexNodeView context;
        com.lorrezo.dynamic.mistx.ActionCallback listener;

        BridgedActionCallback(FlexNodeView context, com.lorrezo.dynamic.mistx.ActionCallback listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onResult(NodeEvent event, Object result) {
            // A result goes through invokeAndRelease, while an error goes through invoke. Values
            // for which MistNative.isOpaque returns true are wrapped in JavaBridgedModelWrapper.
            if (listener != null) {
                listener.invokeAndRelease(context.getSourceNode(),
                        MistNative.isOpaque(result) ? new JavaBridgedModelWrapper(result) : result);
            }
        }

        @Override
        public void onError(NodeEvent event, Object e) {
            if (listener != null) {
                listener.invoke(context.getSourceNode(),
                        MistNative.isOpaque(e) ? new JavaBridgedModelWrapper(e) : e);
            }
        }
    }
}
