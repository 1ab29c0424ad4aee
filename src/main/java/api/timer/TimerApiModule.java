/*
 * Provides a per-item script API covering timers, action invocation, progress contexts and text
 * layouts. The shared visitor maps six script function names onto the instance methods. setTimer
 * builds a MistTimer around a lambda and a context snapshot, records it by id in timers and by
 * name in timerIds, and posts it on a handler. A new timer with the same name replaces the old
 * one, and removeTimer, cancelTimer and clearAll undo this bookkeeping. invokeAction sends a
 * registered action type to the ActionManager with an ActionCallbackImpl that later runs the
 * script's callbacks, and sends any other type to the item's controller. invokeAction reads
 * actionRuntime whenever the type is non-empty, so setActionRuntime must be called first.
 */
package api.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lorrezo.android.mist.api.IMistItemRuntimeLifecycle;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.devtools.EventChainNode;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.flex.node.progress.ProgressView;
import com.lorrezo.android.mist.flex.node.text.TextMeasureNode;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ValueUtils;

import action.ActionCallback;
import action.ActionManager;
import app.action.context.NodeEvent;
import mist.timer.MistTimer;
import mist.timer.MistTimerRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Api module that declare some functions for script.
 */
public class TimerApiModule implements VisitorProvider {

    /**
     * Held weakly so the module does not keep its item alive; getMistItem returns null once the
     * item has been collected.
     */
    private WeakReference<MistItem> hostRef;

    private SparseArray<MistTimer> timers = new SparseArray<MistTimer>();
    /**
     * Maps a timer name to the id of the latest timer registered under it. This map is concurrent,
     * while timers is a plain SparseArray.
     */
    private Map<String, Integer> timerIds = new ConcurrentHashMap<String, Integer>();

    private ActionManager actionRuntime;

    private Handler handler = new Handler(Looper.getMainLooper());

    private static final FunctionExecutor visitor = new TimerApiVisitor();

    public TimerApiModule(MistItem host) {
        this.hostRef = new WeakReference<MistItem>(host);

    }

    /**
     * The fallback text is used only inside log messages, so a serialization failure never aborts
     * the caller.
     */
    private String toJsonString(Object obj) {
        try {
            return JSON.toJSONString(obj);
        } catch (Throwable throwable) {
            LogUtil.error("create object json fail!.", throwable);
            return "{ obj }";
        }
    }

    /**
     * Cancels each timer whose id is recorded under a name, then empties both maps.
     */
    public void clearAll(){
        Set<Map.Entry<String, Integer>> set = timerIds.entrySet();
        for (Map.Entry<String, Integer> entry : set) {
            Integer id = entry.getValue();
            MistTimer timer = timers.get(id);
            if (timer != null) {
                timer.cancel();
            }
        }

        timers.clear();
        timerIds.clear();
    }

    /**
     * The name entry is removed only if it still points at this timer. For example, if A (id 1)
     * and then B (id 2) were registered as "t", timerIds holds t→2, and removing A leaves that
     * entry in place.
     */
    public void removeTimer(MistTimer timer) {
        if (timer != null) {
            timer.cancel();

            timers.remove(timer.getId());

            Integer currentId = timerIds.get(timer.getName());
            if (currentId != null && currentId == timer.getId()) {
                timerIds.remove(timer.getName());
            }
        }
    }

    /**
     * Empty or unknown names are ignored; the log line is written only in debug mode with a dev
     * template.
     */
    public void cancelTimer(String timerName) {

        if (TextUtils.isEmpty(timerName) || !timerIds.containsKey(timerName)) {
            if (MistCore.getInstance().isDebugMode() && getMistItem() !=null && getMistItem().getEnvironment().env.devTemplate) {
                LogUtil.error("timer for id '" + timerName + "' does not exist.");
            }
            return;
        }

        Integer timerId = timerIds.get(timerName);
        if (timerId != null) {
            MistTimer timer = timers.get(timerId, null);
            removeTimer(timer);
        }
    }


    /**
     * The argument may be the timer object returned by setTimeout/setInterval or a timer name; any
     * other type is ignored.
     */
    public Value clearTimeout(ExpressionContext context, ListExpression args) {

        // check arguments
        if (args == null || args.getElements() == null || args.getElements().isEmpty()) {
            if (context.isTimingEnabled() && context.isDebugEnabled()) {
                LogUtil.error("setInterval need 1 arguments.");
            }
            return Value.VOID_VALUE;
        }

        Object timerId = ExpressionUtil.resolveObject(args.getElements().get(0), context);
        if (timerId instanceof MistTimer) {
            removeTimer((MistTimer) timerId);
        } else if (timerId instanceof String) {
            cancelTimer((String) timerId);
        }

        return Value.VOID_VALUE;
    }

    /**
     * Arguments are read by position as (type, data, success, error, finish). A callback that does
     * not evaluate to a lambda is treated as absent.
     */
    public Value invokeAction(ExpressionContext context, ListExpression args) {
        // check arguments
        if (args == null || args.getElements() == null || args.getElements().size() < 1) {
            if (context.isTimingEnabled() && context.isDebugEnabled()) {
                LogUtil.error("invoke need 1 argument at least.");
            }
            return Value.VOID_VALUE;
        }

        // The chain node exists only in debug mode, where it links this action into the devtools
        // event chain.
        EventChainNode chainNode = null;
        if (MistCore.getInstance().isDebugMode()) {
            chainNode = new EventChainNode(context.getChainNode());
        }

        List<Expression> params = args.getElements();
        String actionType = (String) ExpressionUtil.resolveObject(params.get(0), context);
        boolean ignoreCallbackAfterDestroy = false;
        Object data = null;

        String eventName = "Action[" + actionType + "]";
        NodeRegistry registry = context.getComponent(NodeRegistry.class);
        // The finally block pairs onSet with onRemove, so the tap registration is undone on every
        // exit, including exceptions.
        context.getTapHandler().onSet(eventName, null, registry);
        try {
            if (params.size() > 1) {
                data = ExpressionUtil.resolveObject(params.get(1), context);

                Map<String, Object> dataMap = null;
                if (data instanceof Map) {
                    dataMap = (Map<String, Object>) data;
                    // A data map may set "_ignoreCallbackAfterDestroy_" to true to drop callbacks
                    // once the item is no longer valid. Any value other than Boolean.TRUE leaves
                    // the flag false.
                    Object flag = dataMap.get("_ignoreCallbackAfterDestroy_");
                    ignoreCallbackAfterDestroy = Boolean.TRUE.equals(flag);
                }
            }

            LambdaExpression successCallback = null;
            LambdaExpression errorCallback = null;
            LambdaExpression finishCallback = null;

            if (params.size() > 2) {
                Object callbackExpr = ExpressionUtil.resolveObject(params.get(2), context);
                if (callbackExpr instanceof LambdaExpression) {
                    successCallback = (LambdaExpression) callbackExpr;
                }
            }

            if (params.size() > 3) {
                Object callbackExpr = ExpressionUtil.resolveObject(params.get(3), context);
                if (callbackExpr instanceof LambdaExpression) {
                    errorCallback = (LambdaExpression) callbackExpr;
                }
            }

            if (params.size() > 4) {
                Object callbackExpr = ExpressionUtil.resolveObject(params.get(4), context);
                if (callbackExpr instanceof LambdaExpression) {
                    finishCallback = (LambdaExpression) callbackExpr;
                }
            }

            if (chainNode != null) {
                ExpressionContext.getGlobalListener().linkNode(chainNode, actionType, "action", null, null, data);
            }

            NodeEvent event = null;
            // Registered action path: it builds a new event, as a child of the current event when
            // there is one, dispatches through the ActionManager and returns at once. The
            // callbacks fire later through ActionCallbackImpl.
            if ((!TextUtils.isEmpty(actionType)) && actionRuntime.hasAction(actionType)) {

                Value e = context.getValue("_event_object_");
                if (e != null && e.getValue() instanceof NodeEvent) {
                    event = NodeEvent.createBuilder(getMistItem().getEnvironment()).createChild("mist-api-invoke", ((NodeEvent) e.getValue()), context.snapshot());
                } else {
                    event = NodeEvent.createBuilder(getMistItem().getEnvironment()).withExpressionContext(context.snapshot()).build("mist-api-invoke");
                }

                if (context.isDebugEnabled()) {
                    LogUtil.debug("mist.invokeAction() event.name = " + event.eventName);
                }

                try {
                    Trace.beginSection("Exp#invokeAction#" + actionType);

                    // The callback gets its own snapshot, so it does not depend on later changes
                    // to the caller's context.
                    actionRuntime.invokeWithCallback(event, actionType, data, new ActionCallbackImpl(context.snapshot(), actionType, successCallback, errorCallback, finishCallback, ignoreCallbackAfterDestroy));

                } catch (Throwable throwable) {
                    Map<String, String> errorInfo = new HashMap<String, String>();
                    errorInfo.put("err_name", "invoke_action_fail");
                    getMistItem().report("mist_runtime_error", "mist_exp_err", errorInfo, "mistapi", actionType, ValueUtils.getSimpleTypeName(throwable instanceof InvocationTargetException ? ((InvocationTargetException) throwable).getCause() : throwable));
                    LogUtil.error("error occur while invoke event.\ntype:" + actionType + "\nparam:" + toJsonString(data), throwable instanceof InvocationTargetException ? ((InvocationTargetException) throwable).getCause() : throwable);
                } finally {
                    Trace.endSection();
                }

                return Value.VOID_VALUE;
            }

            // Fallback path: it reuses the current event object itself rather than a child, and
            // builds a new event from the live context rather than a snapshot.
            Value event2 = context.getValue("_event_object_");
            if (event2 != null && event2.getValue() instanceof NodeEvent) {
                event = (NodeEvent) event2.getValue();
            } else {
                event = NodeEvent.createBuilder(getMistItem().getEnvironment()).withExpressionContext(context).build("runAction");
            }

            if (context.isDebugEnabled()) {
                LogUtil.debug("mist.invokeAction() event.name = " + event.eventName);
            }

            Trace.beginSection("Exp#runAction#" + actionType);

            // The type "runAction" goes to the controller's runAction; any other type is passed as
            // a name to reflectInvoke. Exceptions here are not caught, apart from the tap cleanup
            // in the finally block.
            switch (actionType){
                case "runAction":{
                    getMistItem().getController().runAction(event, data);
                    break;
                }
                default:{
                    getMistItem().getController().reflectInvoke(event, actionType, data);
                    break;
                }
            }

            Trace.endSection();

            return Value.VOID_VALUE;
        } finally {
            context.getTapHandler().onRemove(eventName, null, registry);
        }
    }

    /**
     * Always returns a ProgressContext. When the name is missing, is not a string, or names a view
     * that is not a ProgressView, it wraps null and reads as 0.
     */
    public Value createProgressContext(ExpressionContext context, ListExpression args){
        String progressViewName = null;
        // check arguments
        if (args == null || args.getElements() == null || args.getElements().isEmpty()) {
            if (context.isDebugEnabled() && getMistItem() != null && getMistItem().getEnvironment().env.devTemplate) {
                LogUtil.error("setInterval need 1 arguments.");
            }
        } else {
            Object callback = ExpressionUtil.resolveObject(args.getElements().get(0), context);
            if (callback instanceof String) {
                progressViewName = (String)callback;
            }
        }

        ProgressView pv = null;
        if (!TextUtils.isEmpty(progressViewName)){
            View v = hostRef.get().getViewById(progressViewName);
            if(v instanceof ProgressView)
                pv = (ProgressView) v;
        }

        return Value.ofValue(new ProgressContext(pv), context);
    }

    /**
     * The text is null when the argument is missing or is not a string.
     */
    public Value createTextLayout(ExpressionContext context, ListExpression args) {
        // check arguments
        String text = null;
        if (args == null || args.getElements() == null || args.getElements().isEmpty()) {
            if (context.isDebugEnabled() && getMistItem() != null && getMistItem().getEnvironment().env.devTemplate) {
                LogUtil.error("setInterval need 1 arguments.");
            }
        } else {
            Object t = ExpressionUtil.resolveObject(args.getElements().get(0), context);
            if (t instanceof String) {
                text = (String) t;
            }
        }
        return Value.ofValue(this.newTextLayout(getMistItem(), text), context);
    }

    /**
     * Arguments are (callback, delay, name?, runOnMain?). The result is the started MistTimer, or
     * NULL_VALUE when nothing was scheduled.
     */
    public Value setTimer(ExpressionContext context, ListExpression args, boolean repeat) {
        String timerName = null;
        // The default delay, in the milliseconds passed to postDelayed, applies when the second
        // argument is not a Number.
        long delay = 300;

        // check arguments
        if (args == null || args.getElements() == null || args.getElements().size() < 2) {
            if (context.isTimingEnabled() && context.isDebugEnabled()) {
                LogUtil.error("setInterval need 2 arguments.");
            }
            return Value.NULL_VALUE;
        }

        // The configured default applies unless a fourth argument evaluates to a Boolean.
        boolean runOnMain = MistCore.getInstance().getConfig().isRunTimerOnMain();
        if (args.getElements().size() > 3) {
            Object run = ExpressionUtil.resolveObject(args.getElements().get(3), context);
            if (run instanceof Boolean) {
                runOnMain = (Boolean) run;
            }
        }

        // A named timer first cancels any timer with the same name, so calling setInterval(f,
        // 1000, "tick") twice leaves one running. An empty name is treated as no name.
        if (args.getElements().size() > 2) {
            Object name = ExpressionUtil.resolveObject(args.getElements().get(2), context);
            if (name != null) {
                timerName = String.valueOf(name);
            }
            if (!TextUtils.isEmpty(timerName)) {
                cancelTimer(timerName);
            } else {
                timerName = null;
            }
        }

        // Numbers are truncated by longValue, so 1500.7 becomes 1500.
        Object d = ExpressionUtil.resolveObject(args.getElements().get(1), context);
        if (d instanceof Number) {
            delay = ((Number) d).longValue();
        }

        // The first argument is checked as an expression and is not evaluated, so only a lambda
        // literal qualifies; anything else returns NULL_VALUE.
        Expression e = args.getElements().get(0);
        LambdaExpression expr = null;
        if (e instanceof LambdaExpression) {
            expr = (LambdaExpression) e;
        }
        // A delay of zero or less schedules nothing.
        if (expr != null && delay > 0) {
            // The timer runs in its own context, a snapshot that also takes over the caller's
            // state through copyState.
            ExpressionContext newContext = context.snapshot();
            newContext.copyState(context);
            return Value.ofValue(this.startTimer(timerName, new MistTimerRunner(newContext, expr), delay, repeat, runOnMain), context);
        }

        return Value.NULL_VALUE;
    }

    /**
     * The timer is recorded in both maps before it is posted, so it can be found by name or id at
     * once. It first runs after the delay, and any repetition is left to MistTimer.
     */
    public MistTimer startTimer(String timerName, MistTimer.TimerTask2 runner, long delay, boolean repeat, boolean runOnMain) {

        MistTimer timer = new MistTimer(this, delay, repeat, runOnMain, runner);
        timer.setName(timerName);

        // This overwrites any id previously stored under the same name.
        timerIds.put(timer.getName(), timer.getId());
        timers.append(timer.getId(), timer);
        Handler h = MistTimer.handlerFor(runOnMain);

        h.postDelayed(timer, delay);

        return timer;
    }

    public TextMeasureNode newTextLayout(MistItem host, String text) {
        return new TextMeasureNode(host, text);
    }

    /**
     * Returns null once the item has been collected.
     */
    public MistItem getMistItem() {
        return hostRef.get();
    }

    @Override
    public FunctionExecutor getVisitor() {
        return visitor;
    }

    /**
     * @param actionRuntime the actionRuntime to set
     */
    public void setActionRuntime(ActionManager actionRuntime) {
        this.actionRuntime = actionRuntime;
    }

    /**
     * Dispatches only method calls; field reads and unknown names return VOID_VALUE without
     * deferring to super.
     */
    private static class TimerApiVisitor extends FunctionExecutor {
        @Override
        public Value invoke(ExpressionContext context, Object host, String name, boolean isField, ListExpression args, boolean invokedStatically) {
            TimerApiModule thiz = (TimerApiModule) host;

            if (!isField) {
                switch (name) {
                    case "createProgressContext": {
                        return thiz.createProgressContext(context, args);
                    }
                    case "createTextLayout": {
                        return thiz.createTextLayout(context, args);
                    }
                    case "setTimeout": {
                        return thiz.setTimer(context, args, false);
                    }
                    case "setInterval": {
                        return thiz.setTimer(context, args, true);
                    }
                    case "clearTimeout":{
                        return thiz.clearTimeout(context, args);
                    }
                    case "invokeAction":{
                        return thiz.invokeAction(context, args);
                    }
                }
            }

            return Value.VOID_VALUE;
        }
    }

    /**
     * An inner class, because invokeCallback needs the enclosing module's getMistItem. It holds
     * the context snapshot taken when the action was invoked.
     */
    class ActionCallbackImpl implements ActionCallback {

        ExpressionContext context;
        String actionName;
        boolean ignoreAfterDestroy;

        LambdaExpression successCallback = null;
        LambdaExpression errorCallback = null;
        LambdaExpression finishCallback = null;

        ActionCallbackImpl(ExpressionContext context, String actionName, LambdaExpression successCallback, LambdaExpression errorCallback, LambdaExpression finishCallback, boolean ignoreAfterDestroy) {
            this.context = context;
            this.actionName = actionName;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
            this.finishCallback = finishCallback;
            this.ignoreAfterDestroy = ignoreAfterDestroy;
        }

        private void notifyFinish(NodeEvent childEvent, Object result) {
            LambdaExpression callback = this.finishCallback;
            if (callback == null) {
                return;
            }
            String callbackName = "finish";
            invokeCallback(childEvent, callbackName, callback, result);
        }

        /**
         * Skips the call when ignoreAfterDestroy is set and the item is gone or invalid. Otherwise
         * it refreshes the context, notifies a lifecycle listener before and after, and calls the
         * lambda with the result as its only argument.
         */
        private void invokeCallback(NodeEvent childEvent, String callbackName, LambdaExpression callback, Object result) {
            if (context.isDebugEnabled() && context.isTimingEnabled()) {
                LogUtil.debug("invoke action callback:" + callbackName);
            }
            if (ignoreAfterDestroy) {
                MistItem host = getMistItem();
                if (host == null || !host.isValid()) {
                    LogUtil.debug("invoke action callback ignored cause mistItem is not valid and ignoreCallbackAfterDestroy flag is true.");
                    return;
                }
            }
            // Takes over the item's current data state, so the callback sees data as it is now
            // rather than as it was when the action was invoked.
            context.copyState(getMistItem().getDataContext());

            IMistItemRuntimeLifecycle lifecycleListener = null;
            NodeRegistry registry = null;

            if (context.getBindingListener() instanceof IMistItemRuntimeLifecycle) {
                registry = context.getComponent(NodeRegistry.class);
                lifecycleListener = (IMistItemRuntimeLifecycle) context.getBindingListener();
                lifecycleListener.onExpressionBound(IMistItemRuntimeLifecycle.Point.Before, registry, "node-action-callback", callbackName, context);
            }

            Trace.beginSection("Exp#invokeAction#" + actionName + "#" + callbackName);
            callback.call(context, Collections.singletonList(result));
            Trace.endSection();

            if (lifecycleListener != null) {
                lifecycleListener.onExpressionBound(IMistItemRuntimeLifecycle.Point.After, registry, "node-action-callback", callbackName, context);
            }
        }

        @Override
        public void onResult(NodeEvent childEvent, Object result) {
            notifyFinish(childEvent, result);
            LambdaExpression callback = this.successCallback;
            if (callback == null) {
                return;
            }
            String callbackName = "success";
            invokeCallback(childEvent, callbackName, callback, result);
        }

        @Override
        public void onError(NodeEvent childEvent, Object result) {
            notifyFinish(childEvent, result);
            LambdaExpression callback = this.errorCallback;
            if (callback == null) {
                return;
            }
            String callbackName = "error";
            invokeCallback(childEvent, callbackName, callback, result);
        }
    }
}
