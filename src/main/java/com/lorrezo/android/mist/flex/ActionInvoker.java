/*
 * Routes actions fired by template node events to their handlers and turns the outcomes back into
 * follow-up events. The constructor fills one ActionManager with built-in action objects and with
 * actions registered by class, then sets a flag so that later registrations also notify the
 * MistItem. The invokeAction overloads look the type up in that manager. The three-argument form
 * falls back to runAction handling, and then to reflection on a public method of this class named
 * after the type. The callback overloads fire success, error and finish data as new events in a
 * snapshot of the expression context. The class also supplies template functions and pooled Value
 * objects to the expression engine, and keeps a concurrent key-value store.
 */
package com.lorrezo.android.mist.flex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.function.TemplateFunctionProvider;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.devtools.EventChainNode;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ValueUtils;

import action.Action;
import action.ActionCallback;
import action.ActionManager;
import action.BaseAction;
import action.ShowPopupAction;
import api.timer.TimerApiModule;
import app.action.context.NodeEvent;
import androidx.core.util.Pools.SynchronizedPool;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import mist.timer.IntervalTrigger;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import p.r.o.x.y.PrivacyApi;

public class ActionInvoker implements TemplateFunctionProvider, Value.ValueFactory {

    /**
     * Owner used for rendering, state updates, dialogs, timers and error reporting by nearly every
     * action below.
     */
    protected MistItem mistItem;
    /**
     * Single registry shared by all invokeAction overloads; registerApiContext also hands it to
     * the timer module, so timers resolve actions against the same set.
     */
    ActionManager mNodeActionManager = new ActionManager();
    /**
     * ConcurrentHashMap rejects null keys and values, which is why setValue removes the entry
     * instead of storing null.
     */
    private Map<String, Object> mValues = new ConcurrentHashMap<>();
    /**
     * Stays false while the constructor registers built-ins, so only registrations made
     * afterwards, including those from a subclass constructor, call getMistItem().onBuildStart.
     */
    private boolean initiated = false;
    /**
     * Holds at most 20 recycled Value instances; createValue draws from it and recycleValue
     * returns to it.
     */
    private SynchronizedPool<Value> pool = new SynchronizedPool<>(20);

    public ActionInvoker(MistItem mistItem) {
        this.mistItem = mistItem;
        registerAction(new UpdateStateAction());
        registerAction(new OpenUrlAction());
        registerAction(new OpenPageAction());
        registerAction(new AlertAction());
        registerAction(new ToastAction());
        registerAction(new ShowPopupAction());
        registerAction(new DismissAction());
        registerAction(new ExpressionAction());
        registerAction(new PostNotificationAction());
        registerAction(new ExecuteAction());
        registerAction(new InvokeAction());
        registerAction("showToast", ShowToastAction.class);
        // setInterval and setTimeout share one class; SetTimerAction tells them apart by the type
        // string it receives.
        registerAction("setInterval", SetTimerAction.class);
        registerAction("setTimeout", SetTimerAction.class);
        registerAction("clearTimeout", ClearTimeoutAction.class);
        registerAction("triggerActionCallback", TriggerActionCallbackAction.class);
        initiated = true;
    }

    /**
     * Debug-only linking of an action call to the event chain. When the event's params are a
     * TemplateObject, the entry keyed by the action name is passed as the source event params;
     * otherwise null is passed. A null node makes this a no-op.
     */
    public static void eventChainProviderRecord(NodeEvent nodeEvent, EventChainNode node, String actionName, Object params) {
        if (node == null) {
            return;
        }
        Object tempParams = nodeEvent.eventParams;
        Object oriEventParams = tempParams instanceof TemplateObject ? ((TemplateObject) tempParams).getValueAt(actionName) : null;
        ExpressionContext.getGlobalListener().linkNode(node, actionName, "call", null, params, oriEventParams);
    }

    @Nullable
    public static Config.DevToolFeatureProvider getEventChainProvider() {
        if (MistCore.getInstance().getConfig() != null) {
            return MistCore.getInstance().getConfig().getDevToolFeatureProvider();
        }
        return null;
    }

    /**
     * Builds a non-cancelable dialog whose single positive button only dismisses it; callers make
     * sure this runs on the main thread.
     */
    private static void showAlert(Context context, String msg) {
        new AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Used only to format log messages; any serialization failure is logged and yields the
     * placeholder "{ obj }", so logging inside catch blocks does not throw again.
     */
    public String createObjectJson(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Throwable throwable) {
            LogUtil.error("create object json fail!.", throwable);
        }
        return "{ obj }";
    }

    @Override
    public Value createValue(Object obj, Class<?> cz, int type) {
        Value value = pool.acquire();
        if (value == null) {
            value = Value.create(obj, cz, type);
        } else {
            Value.assign(value, obj, cz, type);
        }
        return value;
    }

    @Override
    public LambdaExpression getTemplateFunction(String name) {
        MistTemplateModelImpl mistTemplateModel = (MistTemplateModelImpl) this.getMistItem().getTemplateModel();
        if(mistTemplateModel!=null && mistTemplateModel.getFunctions()!=null && !mistTemplateModel.getFunctions().isEmpty()) {
            Object expression = mistTemplateModel.getFunctions().get(name);
            if (expression instanceof LambdaExpression) {
                return (LambdaExpression) expression;
            }
        }

        return null;
    }

    public void destroy() {
    }

    public MistItem getMistItem() {
        return this.mistItem;
    }

    /**
     * Synchronized together with setValue, so reads and writes are serialized on this instance.
     */
    public synchronized Object getValue(String key) {
        return mValues.get(key);
    }

    public void initialState(TemplateObject state) {
    }

    /**
     * Callback overload that backs template actions with success, error and finish handlers. Each
     * handler fires as a new event whose expression context exposes the action result under the
     * variable named by as. "runAction" is handled before the manager lookup. Returns false only
     * when the action cannot be found.
     */
    public boolean invokeAction(final NodeEvent event, final String type, Object params, final String as,
                                final Object onSuccess, final Object onError, final Object onFinish) {
        // Captured once from the source event and only in debug mode, so every later callback
        // records against the chain node that started the action.
        final EventChainNode chainNode = MistCore.getInstance().isDebugMode() && event.expressionContext != null
            ? event.expressionContext.getChainNode() : null;
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onResult(NodeEvent resultEvent, Object params) {
                // The finish handler is dispatched before success or error, so it always runs
                // first when present.
                onFinish(resultEvent, params);
                if (onSuccess == null) {
                    return;
                }
                dispatch(resultEvent, "success", onSuccess, params);
            }

            @Override
            public void onError(NodeEvent resultEvent, Object params) {
                onFinish(resultEvent, params);
                if (onError == null) {
                    return;
                }
                dispatch(resultEvent, "error", onError, params);
            }

            private void onFinish(NodeEvent resultEvent, Object params) {
                if (onFinish == null) {
                    return;
                }
                dispatch(resultEvent, "finish", onFinish, params);
            }

            private void dispatch(NodeEvent resultEvent, String name, Object data, Object params) {
                // Works on a snapshot, so binding the result under as never leaks into the event's
                // own context; the variable is popped again after the event fires.
                ExpressionContext clone = resultEvent.expressionContext.snapshot();
                clone.pushVariable(as, params);
                if (MistCore.getInstance().isDebugMode()) {
                    eventChainProviderRecord(event, chainNode, type, params);
                }
                // When the result event's actionHandler is not this callback, the new event's
                // parent is the result event; otherwise it is the result event's parent.
                // TriggerActionCallbackAction depends on this parent chain, since it climbs to the
                // nearest event that has an actionHandler.
                NodeEvent.createBuilder(resultEvent.mistContext).withExpressionContext(clone).withNode(resultEvent.node)
                    .withData(data).withView(resultEvent.view).withParent(resultEvent
                    .actionHandler != this ? resultEvent : resultEvent.parent).build(name).fire
                    (resultEvent.senderRef.get());
                clone.popVariable(as);
            }
        };

        // Expects a map such as {"name":"refresh","params":{"page":2}}; that example runs action
        // refresh with {page=2}. Non-map params become an empty map, so the missing name makes the
        // call return false.
        if ("runAction".equals(type)) {
            Map<String, Object> map;
            if (params instanceof Map) {
                map = (Map<String, Object>) params;
            } else {
                map = Collections.emptyMap();
            }
            String actionName = (String) map.get("name");
            if (TextUtils.isEmpty(actionName)) {
                return false;
            }
            Object actionParams = map.get("params");
            // Non-map inner params are replaced by an empty map, and the sender is passed as the
            // view only when it is a View.
            Map<String, Object> innerParams = actionParams instanceof Map ? (Map<String, Object>) actionParams : Collections.emptyMap();
            View actionView = event.senderRef != null && event.senderRef.get() instanceof View ? (View)
                event.senderRef.get() : null;
            this.getMistItem().runAction(event.expressionContext, actionName, innerParams, actionView, callback);
            return true;
        }
        // An empty type or one unknown to the manager is logged and reported as not handled.
        if (TextUtils.isEmpty(type) || !mNodeActionManager.hasAction(type)) {
            LogUtil.info("cannot find action '" + type + "' in NodeActionManager, abort.");
            return false;
        }
        // Exceptions from the action are logged with the InvocationTargetException cause
        // unwrapped, not rethrown, and the method still returns true because the type was found.
        try {
            mNodeActionManager.invokeWithCallback(event, type, params, callback);
        } catch (Throwable throwable) {
            LogUtil.error("error occur while invoke event.\ntype:" + type + "\nparam:" +
                createObjectJson(params), throwable instanceof InvocationTargetException ? throwable.getCause() : throwable);
        }
        return true;
    }

    /**
     * Wraps the caller's callback so each result or error is first recorded to the event chain in
     * debug mode. A null callback is allowed and then only the recording happens.
     */
    public boolean invokeAction(NodeEvent event, final String type, Object params, final ActionCallback callback) {
        final EventChainNode chainNode = MistCore.getInstance().isDebugMode() && event.expressionContext != null ?
            event.expressionContext.getChainNode() : null;
        ActionCallback actionCallback = new ActionCallback() {
            @Override
            public void onResult(NodeEvent event, Object params) {
                record(event, params);
                if (callback != null) {
                    callback.onResult(event, params);
                }
            }

            private void record(NodeEvent event, Object params) {
                if (MistCore.getInstance().isDebugMode()) {
                    eventChainProviderRecord(event, chainNode, type, params);
                }
            }

            @Override
            public void onError(NodeEvent event, Object params) {
                record(event, params);
                if (callback != null) {
                    callback.onError(event, params);
                }
            }
        };

        if (TextUtils.isEmpty(type) || !mNodeActionManager.hasAction(type)) {
            LogUtil.info("cannot find action '" + type + "' in NodeActionManager, abort.");
            return false;
        }
        try {
            mNodeActionManager.invokeWithCallback(event, type, params, actionCallback);
        } catch (Throwable throwable) {
            LogUtil.error("error occur while invoke event.\ntype:" + type + "\nparam:" +
                createObjectJson(params), throwable instanceof InvocationTargetException ? throwable.getCause() :
                throwable);
        }
        return true;
    }

    /**
     * Runs in this order: an empty type gives false, then debug recording, then registered
     * actions, then the special "runAction" type, then reflectInvoke. On the registered-action
     * path event.expressionContext must be non-null, since it is dereferenced.
     */
    public boolean invokeAction(NodeEvent event, String type, Object params) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (MistCore.getInstance().isDebugMode()) {
            EventChainNode chainNode = event.expressionContext != null ? event.expressionContext.getChainNode() : null;
            eventChainProviderRecord(event, chainNode, type, params);
        }
        if (mNodeActionManager.hasAction(type)) {

            NodeRegistry nodeRegistry = event.expressionContext.getComponent(NodeRegistry.class);
            // For type "toast" the profiling key is "Action[toast]". onSet marks it before the
            // call, and the finally block removes it even when the action throws.
            String actionProfileKey = "Action[" + type + "]";
            event.expressionContext.getTapHandler().onSet(actionProfileKey, null, nodeRegistry);
            try{
            mNodeActionManager.invoke(event, type, params);
            return true;
            } catch (Throwable throwable) {
                LogUtil.error("error occur while invoke event.\ntype:" + type + "\nparam:" +
                        createObjectJson(params), throwable instanceof InvocationTargetException ? throwable.getCause() :
                        throwable);
                return false;
            } finally {
                event.expressionContext.getTapHandler().onRemove(actionProfileKey, null, nodeRegistry);
            }
        }

        switch (type) {
            // Delegates to runAction but returns false whatever runAction returns.
            case "runAction":
                runAction(event, params);
                return false;
        }

        return reflectInvoke(event, type, params);
    }

    /**
     * Any event name starting with "on-after-layout", for example "on-after-layout" itself or a
     * longer name with that prefix, blocks state updates; a null name is allowed.
     */
    public boolean isUpdateStateDenied(NodeEvent event) {
        String eventName = event.getEventName();
        if (eventName != null && eventName.startsWith("on-after-layout")) {
            LogUtil.error("updateState is not allowed while on-after-layout execution.");
            return true;
        }
        return false;
    }

    /**
     * The answer here is false for every error type.
     */
    public boolean isForceReportRuntimeError(String errorType) {
        return false;
    }

    public void onAttachedToWindow(View parent) {
    }

    public void onDetachedFromWindow(View parent) {

    }

    public void onRenderComplete(View root, boolean isPreRender) {

    }

    /**
     * Accepts a URL string or a map with a "url" key, and any other type becomes "about:blank"; a
     * map without "url" yields null. Nothing happens unless the item, its environment and env are
     * all non-null.
     */
    public void openUrl(NodeEvent event, Object params) {
        String url;
        if (params instanceof String) {
            url = (String) params;
        } else if (params instanceof Map) {
            url = (String) ((Map) params).get("url");
        } else {
            url = "about:blank";
        }

        if (this.mistItem != null && this.mistItem.getEnvironment() != null && this.mistItem
            .getEnvironment().env != null) {
            this.mistItem.getEnvironment().env.onExecuteUrl(ViewDelegate.wrap(event.view),
                url, null);
        }
    }

    /**
     * Appends the names of all registered actions to the caller's list.
     */
    public void readRegisteredActionList(List<String> set) {
        mNodeActionManager.getActionNames(set);
    }

    @Override
    public void recycleValue(Value value) {
        if (value != null && value != Value.NULL_VALUE && value != Value.VOID_VALUE) {
            try {
                pool.release(value);
            } catch (Throwable throwable) {
                ExpressionContext.getLogger().log(5, "fail to recycle Value object. " +
                    "value=" + value, throwable);
            }
        }
    }

    /**
     * Gives the timer module the same action registry, so timer callbacks can run registered
     * actions.
     */
    public void registerApiContext(TimerApiModule apiContext) {
        apiContext.setActionRuntime(mNodeActionManager);
    }

    /**
     * Last resort for unknown types: getMethod finds a public method, possibly inherited, named
     * after the type and taking (NodeEvent, Object), and calls it through PrivacyApi.invoke. For
     * example, type "openUrl" reaches openUrl(event, params). Returns true only when the call
     * completes; every failure is logged and reported as mist_runtime_error.
     */
    public boolean reflectInvoke(NodeEvent event, String type, Object params) {
        String action_result = "exception_break_controller_method_invocation";
        LogUtil.info("cannot find action '" + type + "' in NodeActionManager, try invoke method.");
        Class<?> thisClass = this.getClass();
        try {
            PrivacyApi.invoke(thisClass.getMethod(type, NodeEvent.class, Object.class), this, event, params);
            return true;
        } catch (InvocationTargetException exception) {
            LogUtil.error("error occur while invoke event.\ntype:" + type + "\nparam:" + createObjectJson
                (params), exception.getCause());
            String errName = "invoke_method_fail";
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("err_name", errName);
            getMistItem().report("mist_runtime_error", "mist_exp_err", extraInfo, type
                , "exception_break_controller_method_invocation", ValueUtils.getSimpleTypeName(
                    exception.getCause() != null ? exception.getCause() : exception));
        } catch (Throwable throwable) {
            // A missing method is reported as "controller_method_not_found"; any other failure
            // keeps the default result string set at the top.
            if (throwable instanceof NoSuchMethodException) {
                LogUtil.error("error occur while invoke event. method not found:" + throwable
                    .getMessage());
                action_result = "controller_method_not_found";
            } else {
                LogUtil.error("error occur while invoke event.\ntype:" + type + "\nparam:" +
                    createObjectJson(params), throwable);
            }
            Map<String, Object> extraInfo = new HashMap<>();
            String errName = "invoke_method_fail";
            extraInfo.put("err_name", errName);
            getMistItem().report("mist_runtime_error", "mist_exp_err", extraInfo, type,
                action_result, ValueUtils.getSimpleTypeName(throwable));
        }
        return false;

    }

    @Deprecated
    protected void registerAction(Action action) {
        mNodeActionManager.registerAction(action);
        if (initiated) {
            getMistItem().onBuildStart(action.name());
        }
    }

    /**
     * supportAsync chooses replaceAction, which swaps the class without calling onBuildStart, over
     * registerAction.
     */
    void registerActionPackageAccess(String name, Class<? extends Action> action, boolean
        supportAsync) {
        if (supportAsync) {
            replaceAction(name, action);
        } else {
            registerAction(name, action);
        }
    }

    /**
     * A string is taken as an action name with null params. A map supplies "name" and "params",
     * and its "params" must be a Map or null because of the cast. Any other type returns false
     * without rendering.
     */
    public boolean runAction(NodeEvent event, Object params) {
        if (params instanceof String) {
            this.mistItem.renderWithAction(event.expressionContext, (String) params, null, event.view);
            return true;
        } else if (params instanceof Map) {
            Map<String, Object> convertedMap = (Map<String, Object>) params;
            String actionName = (String) convertedMap.get("name");
            Object actionParams = convertedMap.get("params");
            this.mistItem.renderWithAction(event.expressionContext, actionName, (Map<String, Object>) actionParams,
                event.view);
            return true;
        }
        return false;
    }

    /**
     * A null value deletes the key instead of storing it; the key itself must be non-null for the
     * concurrent map.
     */
    public synchronized void setValue(String key, Object value) {
        if (value == null) {
            if (mValues.containsKey(key)) {
                mValues.remove(key);
            }
            return;
        }
        mValues.put(key, value);
    }

    protected void onReceiveBroadcast(Context context, Intent data) {

    }

    /**
     * State must be a Map or null because of the cast; the update is queued asynchronously with no
     * expression context.
     */
    public void updateState(Object state) {
        Map<String, Object> convertedState = (Map<String, Object>) state;
        this.mistItem.updateStateAsync(convertedState);
    }

    /**
     * Passes the event's expression context along with the state; a null event is allowed and
     * passes null.
     */
    public void updateState(NodeEvent event, Object state) {
        Map<String, Object> convertedState = (Map<String, Object>) state;
        ExpressionContext expressionContext = event != null ? event.expressionContext : null;
        this.mistItem.postUpdateState(convertedState, expressionContext);
    }

    protected void registerAction(final String actionName, Class<? extends Action> cl) {
        // Registers by class under an explicit name, so several names can share one class, as the
        // timer actions do.
        mNodeActionManager.registerActionClass(actionName, cl);
        if (initiated) {
            getMistItem().onBuildStart(actionName);
        }
    }

    protected void replaceAction(String actionName, Class<? extends Action> cl) {
        // Overrides any existing registration for the name and, unlike registerAction, never calls
        // onBuildStart.
        mNodeActionManager.replaceActionClass(actionName, cl);
    }

    /**
     * Exposes openUrl to templates as the "openUrl" action.
     */
    class OpenUrlAction implements Action {

        @Override
        public void invoke(NodeEvent event, String type, Object params) {
            openUrl(event, params);
        }

        @Override
        public String name() {
            return "openUrl";
        }
    }

    /**
     * Acts only on map params. The whole map, including url and data, is copied into a new HashMap
     * and passed as page parameters. "data" must be Serializable or null, and MistCore must have a
     * config.
     */
    class OpenPageAction implements Action {

        @Override
        public void invoke(NodeEvent event, String type, Object params) {
            Config.ClientInfoProvider clientInfoProvider = MistCore.getInstance().getConfig()
                .getClientInfoProvider();
            if (params instanceof Map) {
                Map<String, Object> paramsMap = (Map<String, Object>) params;
                String url = (String) paramsMap.get("url");
                Serializable data = (Serializable) paramsMap.get("data");
                Map<String, ?> stringMap = new HashMap();
                ((HashMap) stringMap).putAll(paramsMap);
                clientInfoProvider.openPage(event.mistContext.context, url, stringMap, data);
            }
        }

        @Override
        public String name() {
            return "openPage";
        }
    }

    /**
     * The message is the map's "title" entry or the params themselves; String.valueOf turns a
     * missing value into "null". Off the main thread the dialog is posted to it, because dialogs
     * must be shown from the main thread.
     */
    class AlertAction implements Action {
        @Override
        public void invoke(final NodeEvent event, final String type, final Object params) {
            String msg;
            if (params instanceof Map) {
                msg = String.valueOf(((Map) params).get("title"));
            } else {
                msg = String.valueOf(params);
            }
            if (Looper.myLooper() != Looper.getMainLooper()) {
                event.mistContext.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlert(event.mistContext.context, msg);
                    }
                });
            } else {
                showAlert(event.mistContext.context, msg);
            }
        }

        @Override
        public String name() {
            return "alert";
        }
    }

    /**
     * Shows String.valueOf(params) as a long toast, posting to the main thread when called from
     * another thread.
     */
    static class ToastAction implements Action {
        @Override
        public void invoke(final NodeEvent event, String type, final Object params) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                event.mistContext.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(event.mistContext.context, String.valueOf(params), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(event.mistContext.context, String.valueOf(params), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public String name() {
            return "toast";
        }
    }

    /**
     * Prefers a non-null "msg" entry, so {"msg":"hi"} shows "hi". Any other input, including a map
     * without "msg", is shown in its String.valueOf form.
     */
    public static class ShowToastAction extends ToastAction {

        @Override
        public void invoke(NodeEvent event, String type, Object param) {
            if (param instanceof Map) {
                Object msg = ((Map) param).get("msg");
                if (msg != null) {
                    super.invoke(event, type, msg.toString());
                    return;
                }
            }
            super.invoke(event, type, String.valueOf(param));
        }

        @Override
        public String name() {
            return "showToast";
        }
    }

    /**
     * Lets a nested flow finish the action that started it. It climbs from the parent event to the
     * nearest event that holds an actionHandler, then calls onResult or onError on it. For
     * example, {"method":"success","params":{"ok":true}} reports success with {ok=true}. Any other
     * method value is ignored, with a debug log.
     */
    public static class TriggerActionCallbackAction implements Action {
        @Override
        public void invoke(NodeEvent event, String type, Object params) {
            NodeEvent sourceEvent = findSourceAction(event.parent);
            if (sourceEvent == null) {
                if (event.mistContext.isDebugMode()) {
                    LogUtil.debug("cant find source action.");
                }
                return;
            }
            if (params instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) params;
                String method = (String) map.get("method");
                Object methodParams = map.get("params");
                if ("success".equals(method)) {
                    sourceEvent.actionHandler.onResult(sourceEvent, methodParams);
                } else if ("error".equals(method)) {
                    sourceEvent.actionHandler.onError(sourceEvent, methodParams);
                } else {
                    if (sourceEvent.mistContext.isDebugMode()) {
                        LogUtil.debug("the action callback method '" + method + "' is invalid.");
                    }
                }
            }
        }

        /**
         * Recursive walk up the parent chain; returns null when it runs past the root without
         * finding a handler.
         */
        private NodeEvent findSourceAction(NodeEvent event) {
            if (event == null) {
                return null;
            }
            if (event.actionHandler != null) {
                return event;
            }
            return findSourceAction(event.parent);
        }

        @Override
        public String name() {
            return "triggerActionCallback";
        }
    }

    /**
     * Does nothing, but being registered makes "expression" a known type, so it is handled and
     * never falls through to reflectInvoke.
     */
    class ExpressionAction implements Action {

        @Override
        public void invoke(NodeEvent event, String type, Object params) {

        }

        @Override
        public String name() {
            return "expression";
        }
    }

    /**
     * Closes the item's current dialog: a PopupDismissible receives the params through close, and
     * any other dialog is dismissed. With no current dialog, item.dismissDialogs runs instead. Off
     * the main thread the work is posted to the main thread.
     */
    class DismissAction implements Action {

        @Override
        public void invoke(final NodeEvent event, String type, final Object params) {
            final MistItem item = event.mistContext.getMistItem();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                item.getEnvironment();
                MistContext.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogInterface dialog = item.getDialog();
                        if (dialog != null) {
                            if (dialog instanceof ShowPopupAction.PopupDismissible) {
                                ((ShowPopupAction.PopupDismissible) dialog).close(params);
                            } else {
                                dialog.dismiss();
                            }
                        } else {
                            item.dismissDialogs();
                        }
                    }
                });
            } else {
                DialogInterface dialog = item.getDialog();
                if (dialog != null) {
                    if (dialog instanceof ShowPopupAction.PopupDismissible) {
                        ((ShowPopupAction.PopupDismissible) dialog).close(params);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    item.dismissDialogs();
                }
            }
        }

        @Override
        public String name() {
            return "dismiss";
        }
    }

    /**
     * Acts only when params is a TemplateObject. Its "params" entry, a TemplateObject or a plain
     * Map, is copied into a new TemplateObject; other types log a warning and send empty params. A
     * missing name becomes "null" through String.valueOf. The intent action comes from
     * mistItem.getNotificationAction and is sent through LocalBroadcastManager, so only receivers
     * in this app process get it.
     */
    class PostNotificationAction implements Action {

        @Override
        public void invoke(NodeEvent event, String type, Object params) {
            if (params instanceof TemplateObject) {
                TemplateObject map = (TemplateObject) params;
                String name = String.valueOf(map.getValueAt("name"));
                Object nameParams = map.getValueAt("params");
                TemplateObject notificationParams = new TemplateObject();
                if (nameParams instanceof TemplateObject) {
                    notificationParams.putAll((TemplateObject) nameParams);
                } else if (nameParams instanceof Map) {
                    Set<Map.Entry<String, Object>> paramsKeys = ((Map<String, Object>) nameParams).entrySet();
                    for (Map.Entry<String, Object> entry : paramsKeys) {
                        notificationParams.put(entry.getKey(), entry.getValue());
                    }
                } else {
                    LogUtil.warn("type mismatch for postNotification params.");
                }

                MistContext mistContext = event.mistContext;
                Intent intent = new Intent(mistItem.getNotificationAction(name));
                intent.putExtra("params", notificationParams);
                // Requires a non-null expression context; the chain node is attached only when one
                // exists.
                EventChainNode chainNode = event.expressionContext.getChainNode();
                if (chainNode != null) {
                    intent.putExtra("eventChainContext", chainNode);
                }
                LocalBroadcastManager.getInstance(mistContext.context).sendBroadcast(intent);
            }

        }

        @Override
        public String name() {
            return "postNotification";
        }
    }

    /**
     * Echoes its params straight to the callback as a success result, so the template's success
     * branch runs with the same data.
     */
    class ExecuteAction extends BaseAction {
        @Override
        public void invoke(NodeEvent event, String type, Object params, ActionCallback callback) {
            if (callback != null) {
                callback.onResult(event, params);
            }
        }

        @Override
        public String name() {
            return "execute";
        }
    }

    /**
     * Fires an "invoke" event carrying the params as data and as the _result_ variable, with this
     * event as its parent. After the fire call returns it reports success with null params. The
     * three-argument form passes a null callback, which skips that report.
     */
    class InvokeAction extends BaseAction {
        @Override
        public void invoke(NodeEvent event, String type, Object params) {
            invoke(event, type, params, null);
        }

        @Override
        public void invoke(NodeEvent event, String type, Object params, ActionCallback
            callback) {
            ExpressionContext clone = event.expressionContext.snapshotSized(3);
            clone.pushVariable("_result_", params);
            NodeEvent.createBuilder(event.mistContext).withExpressionContext(clone).withNode(event.node).withData(params)
                .withView(event.view).withParent(event).build("invoke").fire(event.senderRef.get());
            if (callback != null) {
                callback.onResult(event, null);
            }
        }

        @Override
        public String name() {
            return "invoke";
        }
    }

    /**
     * Skipped entirely during on-after-layout events.
     */
    class UpdateStateAction implements Action {
        @Override
        public void invoke(NodeEvent event, String type, Object params) {
            if (isUpdateStateDenied(event)) {
                return;
            }

            // For on-notify events a fresh System.nanoTime() value is written into the passed map
            // under "_update_token_", mutating it, so successive notify updates never carry
            // identical state.
            if ("on-notify".equals(event.eventName)) {
                if (params instanceof Map) {
                    Map<String, Object> newState = (Map<String, Object>) params;
                    newState.put("_update_token_", System.nanoTime());
                }
            }

            updateState(event, params);
        }

        @Override
        public String name() {
            return "updateState";
        }
    }

    /**
     * Cancels the timer whose "id" entry is given; a missing id cancels with null. Params must be
     * a Map or null, and the call is a no-op when the item has no timer module.
     */
    public static class ClearTimeoutAction extends BaseAction {

        @Override
        public String name() {
            return null;
        }

        @Override
        public void invoke(NodeEvent event, String type, Object params, ActionCallback callback) {
            TimerApiModule apiModule = event.mistContext.getMistItem().getApiContext();
            if (apiModule == null) {
                return;
            }
            Map<String, Object> paramsMap = (Map<String, Object>) params;
            Object id = paramsMap.get("id");
            apiModule.cancelTimer(id != null ? String.valueOf(id) : null);
        }
    }

    /**
     * Serves both setInterval and setTimeout: the type picks the "interval" or "timeout" key and
     * whether the timer repeats. Any timer with the same id is cancelled first, so setting an id
     * again replaces it.
     */
    public static class SetTimerAction extends BaseAction {

        @Override
        public String name() {
            return null;
        }

        @Override
        public void invoke(NodeEvent event, String type, Object params, ActionCallback callback) {
            TimerApiModule apiModule = event.mistContext.getMistItem().getApiContext();
            boolean isInterval = "setInterval".equals(type);
            if (params instanceof Map) {
                Map<String, Object> paramsMap = (Map<String, Object>) params;
                Object id = paramsMap.get("id");
                String requestCode = id != null ? String.valueOf(id) : null;
                apiModule.cancelTimer(requestCode);
                Object delay = paramsMap.get(isInterval ? "interval" : "timeout");
                // For example, setTimeout with {"id":7,"timeout":500} cancels timer "7" and starts
                // a one-shot 500 delay. A missing or non-numeric delay falls back to 100, and
                // runOnMain falls back to the config value unless params give a Boolean.
                long delaySeconds = delay instanceof Number ? ((Number) delay).longValue() : 100;
                boolean configRunOnMain = MistCore.getInstance().getConfig().isRunTimerOnMain();
                Object runOnMainValue = paramsMap.get("runOnMain");
                boolean runOnMain = runOnMainValue instanceof Boolean ? (Boolean) runOnMainValue :
                    configRunOnMain;
                apiModule.startTimer(requestCode, new IntervalTrigger(event, callback),
                    delaySeconds, isInterval, runOnMain);
            } else {
                LogUtil.error("illegal params for action:" + type + ".");
            }
        }
    }
}
