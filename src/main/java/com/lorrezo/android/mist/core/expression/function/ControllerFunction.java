/*
 * Resolves method calls made from expressions on an ActionInvoker controller. The names getValue,
 * setValue, updateState and dismiss are handled by helpers that compute their argument expressions
 * and recycle the resulting Values. Any other name is looked up on the controller's runtime class,
 * first as a method taking one List of computed arguments, then, only when no arguments were
 * given, as a method taking none. Failed lookups are remembered per class in a shared static map
 * and skipped afterwards; those cases, like every property read, fall through to the base
 * FunctionExecutor.
 */
package com.lorrezo.android.mist.core.expression.function;

import android.os.Looper;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.action.context.NodeEvent;
import p.r.o.x.y.PrivacyApi;

public class ControllerFunction extends FunctionExecutor {
    // Controller methods that could not be invoked, keyed by controller class, so lookups are not retried.
    private static final Map<Class<? extends ActionInvoker>, Set<String>> missingMethods = new ConcurrentHashMap();

    /**
     * Creates the class's synchronized set on first use, then adds the key; a key added twice is
     * held once by the set.
     */
    private static void markMissing(Class<? extends ActionInvoker> clazz, String key) {
        final Set synchronizedSet;
        if (!missingMethods.containsKey(clazz)) {
            synchronizedSet = Collections.synchronizedSet(new HashSet());
            missingMethods.put(clazz, synchronizedSet);
        } else {
            synchronizedSet = (Set) missingMethods.get(clazz);
        }
        synchronizedSet.add(key);
    }

    /**
     * Off the main thread the dismissal is only posted and VOID returns at once, so the dialog may
     * still be showing when this method returns.
     */
    private Value invokeDismiss(final ActionInvoker actionInvoker, ExpressionContext expressionContext, ListExpression listExpression) {
        final MistItem mistItem = actionInvoker.getMistItem();
        // The dialog has to be dismissed on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            actionInvoker.getMistItem().getEnvironment();
            MistContext.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mistItem.getDialog().dismiss();
                }
            });
            return Value.VOID_VALUE;
        }
        mistItem.getDialog().dismiss();
        return Value.VOID_VALUE;
    }

    /**
     * Uses the first argument's string form as the key for the controller's getValue, so
     * getValue('count') asks for "count"; no argument or a null result gives NULL_VALUE.
     */
    private Value invokeGetValue(ActionInvoker actionInvoker, ExpressionContext expressionContext, ListExpression listExpression) {
        if (listExpression == null || listExpression.getElements() == null || (listExpression.getElements().isEmpty())) {
            return Value.NULL_VALUE;
        }
        Value compute = ((Expression) listExpression.getElements().get(0)).compute(expressionContext);
        if (compute == null || compute.getValue() == null) {
            Value.recycle(compute, expressionContext);
            return Value.NULL_VALUE;
        }
        Value ofValue = Value.ofValue(actionInvoker.getValue(compute.getValue().toString()), expressionContext);
        Value.recycle(compute, expressionContext);
        return ofValue;
    }

    /**
     * Takes a key and a value, the value possibly null. Both arguments are computed before the key
     * is checked, so both are recycled on every later path, including the null-key one.
     */
    private Value invokeSetValue(ActionInvoker actionInvoker, ExpressionContext expressionContext, ListExpression listExpression) {
        if (listExpression == null || listExpression.getElements() == null || (listExpression.getElements().size() < 2)) {
            return Value.NULL_VALUE;
        }
        Value compute = ((Expression) listExpression.getElements().get(0)).compute(expressionContext);
        Value compute2 = ((Expression) listExpression.getElements().get(1)).compute(expressionContext);
        if (compute == null || compute.getValue() == null) {
            Value.recycle(compute, expressionContext);
            Value.recycle(compute2, expressionContext);
            return Value.NULL_VALUE;
        }
        actionInvoker.setValue(compute.getValue().toString(), compute2 == null ? null : compute2.getValue());
        Value.recycle(compute, expressionContext);
        Value.recycle(compute2, expressionContext);
        return Value.VOID_VALUE;
    }

    /**
     * When the context variable "_event_object_" holds a NodeEvent, the controller can veto the
     * update through isUpdateStateDenied; without such an event the update always runs, with a
     * null event.
     */
    private Value invokeUpdateState(ActionInvoker actionInvoker, ExpressionContext expressionContext, ListExpression listExpression) {
        NodeEvent obj;
        Value valueNoExcept = expressionContext.getValue("_event_object_");
        if (valueNoExcept == null || !(valueNoExcept.getValue() instanceof NodeEvent)) {
            obj = null;
        } else {
            obj = (NodeEvent) valueNoExcept.getValue();
        }
        if (obj == null || !actionInvoker.isUpdateStateDenied(obj)) {
            // A missing or non-map argument still triggers the update, with an empty map;
            // otherwise the first argument's entries are copied into this fresh map.
            HashMap hashMap = new HashMap();
            if (listExpression != null && listExpression.getElements() != null && listExpression.getElements().size() > 0) {
                Value compute = ((Expression) listExpression.getElements().get(0)).compute(expressionContext);
                if (compute != null && (compute.getValue() instanceof Map)) {
                    hashMap.putAll((Map) compute.getValue());
                }
                Value.recycle(compute, expressionContext);
            }
            actionInvoker.updateState(obj, hashMap);
        }
        return Value.VOID_VALUE;
    }

    private static boolean isMissing(Class<? extends ActionInvoker> cls, String key) {
        if (missingMethods.containsKey(cls)) {
            return missingMethods.get(cls).contains(key);
        }
        return false;
    }

    @Override
    public Value call(ExpressionContext expressionContext, Object instance, String name, boolean isProperty, ListExpression listExpression) {
        NodeRegistry nodeRegistry = expressionContext.getComponent(NodeRegistry.class);
        if (!isProperty) {
            ActionInvoker actionInvoker = (ActionInvoker) instance;
            switch (name) {
                case "getValue":
                    return invokeGetValue(actionInvoker, expressionContext, listExpression);
                case "setValue":
                    return invokeSetValue(actionInvoker, expressionContext, listExpression);
                case "updateState":
                    return invokeUpdateState(actionInvoker, expressionContext, listExpression);
                case "dismiss":
                    return invokeDismiss(actionInvoker, expressionContext, listExpression);
                default:
                    break;
            }
            Class<? extends ActionInvoker> cls = actionInvoker.getClass();
            // This flag picks both the signature tried and the cache key.
            boolean hasArgs = listExpression != null && listExpression.getElements() != null && listExpression.getElements().size() > 0;
            if (!isMissing(cls, missingKey(name, hasArgs))) {
                try {
                    ArrayList arrayList = new ArrayList();
                    if (hasArgs) {
                        List<Expression> elements = listExpression.getElements();
                        for (int i = 0; i < elements.size(); i++) {
                            arrayList.add(elements.get(i).compute(expressionContext));
                        }
                    }
                    // All arguments are computed up front into one List of Values, so the target
                    // must declare a single List parameter, such as refresh(List).
                    return Value.ofValue(PrivacyApi.invoke(cls.getMethod(name, List.class), instance, arrayList), expressionContext);
                } catch (Throwable t) {
                    if ((t instanceof NoSuchMethodException) && !hasArgs) {
                        // Without arguments, fall back to a method that takes none.
                        try {
                            // A successful fallback is not recorded, so each later no-argument
                            // call tries the List overload again first.
                            return Value.ofValue(PrivacyApi.invoke(cls.getMethod(name), instance), expressionContext);
                        } catch (Throwable e) {
                            markMissing(cls, missingKey(name, hasArgs));
                            if (expressionContext.isDebugEnabled() && expressionContext.isTimingEnabled()) {
                                LogUtil.warn("can't find invoke controller method '" + name + "' no args with exp adopted: " + t.getMessage());
                            }
                        }
                    } else {
                        markMissing(cls, missingKey(name, hasArgs));
                        if (expressionContext.isDebugEnabled() && expressionContext.isTimingEnabled()) {
                            LogUtil.warn("can't find invoke controller method '" + name + "' with exp adopted: " + t.getMessage());
                        }
                    }
                }
            }
        }
        // A null from the base class becomes NULL_VALUE.
        Value call = super.call(expressionContext, instance, name, isProperty, listExpression);
        return call == null ? Value.NULL_VALUE : call;
    }

    /**
     * foo() and foo(x) are cached separately, under "foo_noargs" and "foo_args", since they are
     * looked up with different signatures.
     */
    private static String missingKey(String methodName, boolean hasArgs) {
        return methodName + (hasArgs ? "_args" : "_noargs");
    }
}
