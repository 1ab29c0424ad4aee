/*
 * Holds the variables that expressions are evaluated against, plus per-evaluation settings and
 * hooks. Each variable maps to a StateEntry chain: pushVariable shadows the current value and
 * popVariable restores it, so pushes and pops on a key must pair up in reverse order, while
 * setValue overwrites the top without adding a level. pushObject and popObjectFields do the same
 * for every key of a Map or of an object's fastjson conversion. snapshotSized forks a separate
 * context that carries only the top value of each variable, together with the data, flags,
 * component, hooks and a copy of the call info. The logger and the global listener are static, so
 * every context shares them.
 */
package com.lorrezo.android.mist.core.expression;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.devtools.EventChainNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mist.bridge.EventChainBridge;
import mist.bridge.ExpressionListener;
import mist.bridge.ExpressionVisitor;
import com.lorrezo.android.mist.api.Config.Logger2;
import app.template2.SourceLocation;

public class ExpressionContext {

    // A variable value that keeps the value it shadows, so that a pop can restore it.
    static class StateEntry {
        /**
         * May be null: wrapping the value lets a variable hold null even though ConcurrentHashMap
         * rejects null values, so such a variable still counts for containsVariable.
         */
        final Object value;
        /**
         * The entry this one shadows; null means popping this entry removes the variable.
         */
        StateEntry  previous = null;

        StateEntry(Object value) {
            this.value = value;
        }

    }

    Map<String, StateEntry> variables;
    private ExpressionVisitor   bindingListener;
    private ExpressionListener  tapHandler;
    private Marker2                 component         = null;
    private Object              data;
    private EventChainNode      chainNode;
    VariableScope               callInfo          = null;
    private boolean             debugEnabled;
    private boolean             timingEnabled     = false;
    private int                 level             = 1;
    private boolean             trackingEnabled   = false;

    // Used when no logger has been set.
    static Logger2 defaultLogger = new Logger2() {
        public void log(int priority, String message, Throwable throwable) {
            switch (priority) {
                case Log.VERBOSE:
                    Log.v("MIST-SDK-def", message, throwable);
                    break;
                case Log.INFO:
                    Log.i("MIST-SDK-def", message, throwable);
                    break;
                case Log.WARN:
                    Log.w("MIST-SDK-def", message, throwable);
                    break;
                case Log.ERROR:
                    Log.e("MIST-SDK-def", message, throwable);
                    break;
                case Log.ASSERT:
                    Log.wtf("MIST-SDK-def", message, throwable);
                    break;
                default:
                    break;
            }
        }
    };

    static Logger2 overrideLogger;
    static final EventChainNode  rootChainNode     = new EventChainNode(0);
    static EventChainBridge      globalListener    = null;
    /**
     * Returned by getTapHandler and getBindingListener when nothing was set, so callers never need
     * a null check.
     */
    public static final ExpressionListener noopTapHandler   = new NoopTapHandler();
    public static final ExpressionVisitor  noopBindingListener = new NoopBindingListener();

    public static class NoopBindingListener implements ExpressionVisitor {
        @Override
        public void visitStart(ExpressionContext context, Expression node, String key,
                               SourceLocation location, Marker2 source) {

        }

        @Override
        public void visitEnd(ExpressionContext context, Expression node, String key, SourceLocation location, Marker2 source) {

        }
    }

    public static class NoopTapHandler implements ExpressionListener {
        @Override
        public void onSet(String identifier, SourceLocation location, Marker2 source) {
        }

        @Override
        public void onRemove(String identifier, SourceLocation location, Marker2 source) {

        }

    }

    public ExpressionContext() {
        variables = new ConcurrentHashMap<>();
    }

    public static void setGlobalListener(EventChainBridge listener) {
        globalListener = listener;
    }

    public static EventChainBridge getGlobalListener() {
        // An unset or cleared listener is replaced on first read by the no-op bridge, whose
        // createNode returns null.
        if (globalListener == null) {
            globalListener = noopGlobalListener;
        }
        return globalListener;
    }

    public static void setLogger(Logger2 logger) {
        ExpressionContext.overrideLogger = logger;
    }

    public static Logger2 getLogger() {
        // setLogger(null) falls back to the default logger.
        if (overrideLogger != null) {
            return overrideLogger;
        }
        return defaultLogger;
    }

    static EventChainBridge noopGlobalListener = new EventChainBridge() {
        @Override
        public EventChainNode createNode(String name, String type, int start, int end, String source, String target,
                                         Object data, Object before, Object after) {
            return null;
        }

        @Override
        public void linkNode(EventChainNode node, String tag, String eventName, Object runtimeScope, Object source,
                             Object viewModel) {

        }
    };

    public ExpressionContext(int initialCapacity) {
        // Used by snapshotSized, which precomputes the capacity for this 0.75 load factor.
        variables = new ConcurrentHashMap<>(initialCapacity, 0.75F);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ExpressionContext snapshot() {
        return snapshotSized(0);
    }

    public boolean containsVariable(String key) {
        return this.variables.containsKey(key);
    }

    public ExpressionContext snapshotSized(int moreSize) {
        // Thread CPU time is read only in debug mode, where it feeds the slow-snapshot log below.
        long startTime = debugEnabled ? SystemClock.currentThreadTimeMillis() : 0L;
        int varCount = variables.size();
        // Room for the copied variables plus five more plus moreSize; for example 10 variables
        // with moreSize 0 give round(15 / 0.75) = 20.
        int size = Math.round((moreSize + varCount + 5) / 0.75f);
        ExpressionContext snapshot = new ExpressionContext(size);

        snapshot.setData(data);
        snapshot.debugEnabled = debugEnabled;
        // Timing stays on in the snapshot only if debug mode is also on.
        snapshot.timingEnabled = debugEnabled && timingEnabled;
        snapshot.setLevel(level);
        snapshot.trackingEnabled = trackingEnabled;
        snapshot.setComponent(component);
        // Takes callInfo.copy() instead of sharing this context's reference.
        snapshot.callInfo = callInfo != null ? callInfo.copy() : null;
        snapshot.setChainNode(chainNode);
        snapshot.setTapHandler(tapHandler);
        snapshot.setBindingListener(bindingListener);
        // The keys are copied first and each entry is re-read, so a key removed in the meantime
        // yields null and is skipped.
        List<String> keys = new ArrayList<>(variables.keySet());
        for (String key : keys) {
            StateEntry entry = variables.get(key);
            if (entry == null) {
                continue;
            }
            // Only the top value is copied, so shadowed values are not carried over and one pop in
            // the snapshot removes the variable.
            snapshot.variables.put(key, new StateEntry(entry.value));
        }
        snapshot.copyState(this);
        if (debugEnabled) {
            long duration = SystemClock.currentThreadTimeMillis() - startTime;
            // Logged only when the copy took more than 2 ms of thread time.
            if (duration > 2) {
                ExpressionContext.getLogger().log(Log.DEBUG,
                        "Context snapshot slow for call '" + (callInfo != null ? callInfo.label : "unknown")
                                + "' size=" + varCount + " cost=" + duration, null);
            }
        }
        return snapshot;
    }

    public Value getValue(String identifier) {
        // An absent key yields Value.NULL_VALUE; a present one wraps its top value, even when that
        // value is null.
        StateEntry entry = this.variables.get(identifier);
        if (entry == null) {
            return Value.NULL_VALUE;
        } else {
            return Value.ofValue(entry.value, this);
        }
    }

    // Replaces the current value of a variable while keeping the value it shadows.
    public void setValue(String key, Object value) {
        // Example: push x=1, push x=2, then setValue x=3 leaves 3 over 1, so one pop restores 1.
        StateEntry newState = new StateEntry(value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StateEntry last;
            try {
                // replace stores only when the key already exists and returns the old entry, or
                // null when the key is absent.
                last = this.variables.replace(key, newState);
            } catch (Throwable e) {
                last = this.variables.get(key);
                getLogger().log(Log.ERROR, "error occur while setValue, call replace", e);
            }
            // Absent key: a plain put adds the variable with no shadow.
            if (last == null) {
                this.variables.put(key, newState);
            } else {
                StateEntry previous = last.previous;
                if (previous != null) {
                    // The new top inherits the old top's shadow, so the pop depth does not change.
                    newState.previous = previous;
                }
            }
        } else {
            // Below API 26 the same result is built from get and put.
            StateEntry last = this.variables.get(key);
            if (last != null) {
                newState.previous = last.previous;
            }
            this.variables.put(key, newState);
        }
    }

    /**
     * Copies only the current value of one variable from ctx, without its shadow chain; a key
     * missing in ctx leaves this context unchanged.
     */
    public void copyVariable(ExpressionContext ctx, String key) {
        StateEntry state = ctx.variables.get(key);
        if (state == null) {
            return;
        }
        StateEntry last = null;
        StateEntry newState = new StateEntry(state.value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                last = this.variables.replace(key, newState);
            } catch (Throwable e) {
                getLogger().log(Log.ERROR, "error occur while copyState, call replace", e);
            }
        }
        // Below API 26, or when the key was absent, last is still null and the put does the write.
        if (last == null) {
            this.variables.put(key, newState);
        }

    }

    /**
     * Copies only the variable named "state".
     */
    public void copyState(ExpressionContext ctx) {
        copyVariable(ctx, "state");
    }

    public ExpressionVisitor  getBindingListener() {
        return bindingListener != null ? bindingListener : noopBindingListener;
    }

    public <T extends Marker2> T getComponent(Class<T> type) {
        // A null component or one of another type gives null.
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        return null;
    }

    public void setComponent(Marker2 component){
        this.component = component;
    }

    public ExpressionListener getTapHandler() {
        return tapHandler != null ? tapHandler : noopTapHandler;
    }

    /**
     * Restores the shadowed entry, or removes the key when there is none; a missing key is a
     * no-op. Example: if x was 0 before pushing 1 and 2, three pops are needed to remove it.
     */
    public void popVariable(String key) {
        StateEntry state = this.variables.get(key);
        if (state != null && state.previous != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    this.variables.replace(key, state.previous);
                } catch (Throwable e) {
                    getLogger().log(Log.ERROR, "error occur while pushVariableWithKey, call replace", e);
                    this.variables.put(key, state.previous);
                }
            } else {
                this.variables.put(key, state.previous);
            }
        } else {
            this.variables.remove(key);
        }
    }

    public void popVariables(Collection<String> keys) {
        // Null or empty key sets do nothing.
        if (keys == null || keys.isEmpty()) {
            return;
        }
        for (String key : keys) {
            popVariable(key);
        }
    }

    public void popObjectFields(Object var) {
        // Pops the same key set that pushObject pushed for this object; null pops nothing.
        if (var instanceof Map) {
            popVariables(((Map) var).keySet());
        } else if (var != null) {
            // Mirrors pushObject: pops the keys of the fastjson conversion.
            Object objVal = JSON.toJSON(var);
            if (objVal instanceof JSONObject) {
                popVariables(((Map) objVal).keySet());
            }
        }
    }

    /**
     * The replaced entry becomes the shadow that popVariable restores; the first push on an absent
     * key has no shadow.
     */
    public void pushVariable(String key, Object value) {
        StateEntry newState = new StateEntry(value);
        StateEntry last = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                last = this.variables.replace(key, newState);
            } catch (Throwable e) {
                getLogger().log(Log.ERROR, "error occur while pushVariableWithKey, call replace", e);
            }
            if (last == null) {
                this.variables.put(key, newState);
            } else {
                newState.previous = last;
            }
        } else {
            last = this.variables.get(key);
            this.variables.put(key, newState);
            // last is null when the key was absent, which makes the later pop a removal.
            newState.previous = last;
        }
    }

    public void pushVariables(Map<String, Object> vars) {
        if (vars == null || vars.isEmpty()) {
            return;
        }
        // The entries are copied into a list before any push runs.
        List<Map.Entry<String, Object>> array = new ArrayList<Map.Entry<String, Object>>(vars.entrySet());
        for (Map.Entry<String, Object> pair : array) {
            pushVariable(pair.getKey(), pair.getValue());
        }
    }

    /**
     * A Map is pushed directly, with its keys assumed to be Strings; other objects are converted
     * by fastjson and pushed only when the result is a JSONObject.
     */
    public void pushObject(Object option) {
        if (option instanceof Map) {
            pushVariables((Map<String, Object>) option);
        } else {
            Object objVal = JSON.toJSON(option);
            if (objVal instanceof JSONObject) {
                pushVariables((Map) objVal);
            } else {
                // Non-object conversions, such as arrays or scalars, push nothing and are reported
                // only when debug and timing are both on.
                if (isDebugEnabled() && isTimingEnabled()) {
                    getLogger().log(Log.WARN,
                            "JSON convert is not object, actually is :" + (objVal == null ? "null" : objVal.getClass().getName()),
                            null);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Lists the top value of each variable as 'key': ['value', ] lines inside braces.
        StringBuilder builder = new StringBuilder("{\n");
        for (Map.Entry<String, StateEntry> entry : variables.entrySet()) {
            builder.append("  '");
            builder.append(entry.getKey());
            builder.append("': [");
            if (entry.getValue() != null) {
                builder.append("'");
                builder.append(entry.getValue().value);
                builder.append("', ");
            }
            builder.append("],\n");
        }
        return builder.append("}").toString();
    }

    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public EventChainNode getChainNode() {
        return this.chainNode;
    }

    public void popChainNode() {
        // Moves one level up the chain; does nothing when no node is set.
        EventChainNode node = this.chainNode;
        if (node != null) {
            this.chainNode = node.getParent();
        }
    }

    public VariableScope getCallInfo() {
        return this.callInfo;
    }

    public int getLevel() {
        return this.level;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        // Also changes the parser's throw-on-error mode through a static call, which is not tied
        // to this context.
        this.debugEnabled = debugEnabled;
        ExpressionParser.setThrowOnError(debugEnabled);
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setTimingEnabled(boolean traceEnabled) {
        this.timingEnabled = traceEnabled;
    }

    public boolean isTimingEnabled() {
        return timingEnabled;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setBindingListener(ExpressionVisitor bindingListener) {
        this.bindingListener = bindingListener;
    }

    public void setTapHandler(ExpressionListener tapHandler) {
        this.tapHandler = tapHandler;
    }

    public void setChainNode(EventChainNode chainNode) {
        this.chainNode = chainNode;
    }
}
