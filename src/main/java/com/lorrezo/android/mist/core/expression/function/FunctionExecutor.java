/*
 * Evaluates function calls and property reads from expressions against a Java target object
 * through reflection. invoke is the single entry point. It may hand off to a VisitorProvider's
 * visitor, or read a field through readField when a property is requested. Otherwise it evaluates
 * the argument expressions, resolves a public method by exact types (or by a converting scan when
 * that fails) and calls it. Resolved Method and Field objects are kept in static per-class caches
 * shared by all instances and threads. Failures never propagate: they are logged, reported to the
 * ExpressionTracker held in the context, and turned into a null Value.
 */
package com.lorrezo.android.mist.core.expression.function;

import android.util.Log;

import com.lorrezo.android.mist.core.expression.Marker2;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.util.ValueUtils;
import com.lorrezo.android.mist.util.ArgumentConverter;
import mist.bridge.ExpressionListener;
import tracker.ExpressionTracker;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import p.r.o.x.y.PrivacyApi;

public class FunctionExecutor {

    /** 缓存方法 key：类型  value:方法名->方法映射 */
    static Map<Class, Map<String, Method>> methodCache = new ConcurrentHashMap<Class, Map<String, Method>>();

    /**
     * Per-class cache of public fields found by name, filled by readField; like methodCache it is
     * static and shared by every executor.
     */
    static Map<Class, Map<String, Field>> fieldCache = new ConcurrentHashMap<Class, Map<String, Field>>();

    /** 执行上下文 */
    protected ExpressionContext context;

    /** 执行器目标 */
    protected Object target;

    private boolean enabled = true;

    /**
     * Try to read property on target.
     */
    private Value readField(ExpressionContext context, Object target, String name) {
        // A Class target means the class's own fields are searched; Field.get ignores the object
        // only for static fields, so an instance field read on a Class target throws and lands in
        // the catch below.
        Class type = null;
        if (target instanceof Class) {
            type = (Class) target;
        } else {
            type = target.getClass();
        }
        Map<String, Field> map = fieldCache.get(type);
        try {
            Field field = null;
            if (map != null) {
                field = map.get(name);
            }
            // On a cache miss getField searches public fields, inherited ones included, and throws
            // NoSuchFieldException if none matches; the result is added to the type's map, which
            // is created first if absent.
            if (field == null) {
                field = type.getField(name);
                if (map == null) {
                    map = new ConcurrentHashMap<String, Field>();
                    fieldCache.put(type, map);
                }
                map.put(name, field);
            }
            // The declared field type, not the runtime class of the value, types the Value, so a
            // primitive int field yields a Value typed int.
            return Value.ofTyped(field.get(target), field.getType(), context);

        } catch (Exception e) {
            // Any failure ends here, such as a missing field or an instance field on a Class
            // target; for the name "count" the read yields the int 1 and nothing is reported to
            // the tracker.
            if ("count".equals(name)) {
                // an unreadable "count" reads as 1
                if (context.isDebugEnabled() ) {
                    ExpressionContext.getLogger().log(Log.WARN, "access field " + name + " with valid check.", null);
                }
                return Value.ofTyped(1, int.class, context);
            }

            // read property fail, return empty
            if (context.isDebugEnabled() ) {
                ExpressionContext.getLogger().log(Log.ERROR, "access field " + name + " on " + type.getName() + " fail", e);
            }
            // Other names are reported as read_field_fail only when the context carries a tracker,
            // and then read as null.
            ExpressionTracker dataExpsTracker = getMistItem(context);
            if ( dataExpsTracker != null) {
                Map<String, String> bizArgs = new HashMap<String, String>();
                bizArgs.put("err_name", "read_field_fail");
                dataExpsTracker.report("mist_runtime_error",
                        "mist_exp_err", bizArgs, name, "fail_to_read_field", ValueUtils.getSimpleTypeName(e));

            }

            return Value.ofValue(null, context);
        }

    }

    /**
     * Does nothing without a tracker. An InvocationTargetException is unwrapped to the exception
     * the invoked method threw, so the report names that type rather than the wrapper; a null
     * error, as passed when no method is found, gives a report without a type name.
     */
    private static void reportError(ExpressionTracker tracker, Throwable e, String expression, String apName, String errCode) {
        if ( tracker == null) {
            return;
        }
        Throwable t = e;
        if ( e instanceof InvocationTargetException) {
            t = ((InvocationTargetException) e).getTargetException();
            ExpressionContext.getLogger().log(Log.ERROR, "InvocationTargetException.target is " + t.getMessage(), t);
        }

        Map<String, String> bizArgs = new HashMap<String, String>();
        bizArgs.put("err_name", apName);
        if ( t != null) {
            tracker.report("mist_runtime_error",
                    "mist_exp_err", bizArgs, expression, errCode, ValueUtils.getSimpleTypeName(t));
        } else {
            tracker.report("mist_runtime_error",
                    "mist_exp_err", bizArgs, expression, errCode);
        }
    }

    protected ExpressionTracker getMistItem(ExpressionContext context) {
        // The tracker is stored in the context under "_mistitem_"; a missing entry or any other
        // kind of value yields null, which makes the reporting calls skip.
        Value v = context.getValue("_mistitem_");
        if ( v != null && v.getValue() instanceof ExpressionTracker) {
            return (ExpressionTracker) v.getValue();
        } else {
            return null;
        }

    }

    /**
     * Call method.
     *
     * @param arguments when null or empty, a Map target is read by name
     */
    public Value invoke(ExpressionContext context, Object target, String name, boolean isProperty, ListExpression arguments, boolean ignoreVisitor) {
        ExpressionTracker tracker = getMistItem(context);
        Marker2 marker2 = context.getComponent(Marker2.class);
        ExpressionListener listener = context.getTapHandler();
        // The same expression string goes to onSet here and to onRemove in the finally block, so
        // every exit, including the visitor hand-off and all error returns, closes the pair.
        String expression = "Function[" + name + "]";
        listener.onSet(expression, null, marker2);
        try {
            if (target instanceof VisitorProvider && !ignoreVisitor) {
                VisitorProvider visitorProvider = (VisitorProvider) target;
                // ignoreVisitor is passed as true so that, if the visitor is itself a
                // FunctionExecutor, it skips this branch instead of delegating again.
                return visitorProvider.getVisitor().invoke(context, target, name, isProperty, arguments, true);
            }

            // read property instead of calling a method
            if(isProperty) {
                // A property request skips argument evaluation and the Map lookup entirely; read
                // failures are handled inside readField.
                return readField(context, target, name);
            }

            // parameter types
            Class[] argType = null;
            // parameter values
            Object[] argValue = null;
            Class type = null;
            // A Class target makes that class's methods the search space, so static methods can be
            // called with the class itself as target.
            type = (target instanceof Class) ? (Class) target : target.getClass();
            if (arguments != null && !arguments.getElements().isEmpty()) {
                // evaluate parameter
                int parametersLen = arguments.getElements().size();
                argValue = new Object[parametersLen];
                argType = new Class[parametersLen];
                for (int i = 0; i < parametersLen; i++) {
                    Expression ep = arguments.getElements().get(i);

                    // lambdas are passed as they are
                    if (ep instanceof LambdaExpression) {
                        // Lambda arguments are not evaluated; the expression object itself is
                        // passed, typed by its own class, so the called method must accept that
                        // type.
                        argValue[i] = ep;
                        argType[i] = ep.getClass();
                        continue;
                    }

                    // A null element leaves both its value and type slots null.
                    if (ep == null) {
                        continue;
                    }

                    Value temp = ep.compute(context);
                    if (temp == null || temp.getValue() == null) {
                        if (context.isTimingEnabled() ) {
                            if (context.isDebugEnabled() ) {
                                ExpressionContext.getLogger().log(Log.ERROR, "the parameter[" + i + "] for method call '" + target.getClass() + "." + name + "' should not be null", null);
                            }
                        }

                        // One null argument aborts the call before any lookup. For example, f(a,
                        // b) with b evaluating to null returns NULL_VALUE without invoking f; the
                        // log line appears only when timing and debug are both on.
                        return Value.NULL_VALUE;
                    }

                    argValue[i] = temp.getValue();
                    // The Value's reported type, not the object's runtime class, is what the exact
                    // lookup below matches on.
                    argType[i] = temp.getType();
                }
            } else {
                if (target instanceof Map) {
                    // With no arguments a Map target is read as an entry: the name "title" on a
                    // map holding title -> "x" gives a Value of "x", and no method is looked up.
                    Value temp = Value.ofValue(((Map) target).get(name), context);
                    return temp;
                } else {
                    argValue = new Object[0];
                    argType = new Class[0];
                }
            }

            // find and call method - search cache first
            Map<String, Method> map = methodCache.get(type);
            Method method = null;
            try {
                if (map != null) {
                    method = map.get(name);
                    // The cache is keyed by name only, so a cached overload with a different arity
                    // is discarded: a cached foo(int) is not reused for a call to foo().
                    if (method != null && method.getParameterTypes().length != argValue.length) {
                        method = null;
                    }
                }
                // not found, try to call getMethod()'s reflection
                if (method == null) {
                    // getMethod needs exact parameter types, so an argument typed Integer does not
                    // match a parameter declared int; it throws NoSuchMethodException and sends
                    // the call to the scan below. A new per-type map is seeded with the method
                    // only when none existed.
                    method = type.getMethod(name, argType);
                    if (map == null) {
                        map = new ConcurrentHashMap<String, Method>();
                        methodCache.put(type, map);
                        map.put(name, method);
                    }
                }

                // 已经get到某个方法了，但是参数列表依然是有可能不匹配，此处穿进去target之前，尝试做一次参数转换
                int paramsCount = 0;
                Class[] types = method.getParameterTypes();
                paramsCount = types.length;
                // 参数个数与给定参数个数一致的情况下，尝试做各种类型转换；不一致时，就跳过
                if (paramsCount == argValue.length) {
                    for (int i = 0; i < argValue.length; i++) {
                        argValue[i] = ArgumentConverter.convert(types[i], argValue[i], ExpressionContext.getLogger());
                    }
                }
                // type for return value
                return Value.ofTyped(PrivacyApi.invoke(method, target, argValue), method.getReturnType(), context);
            } catch (NoSuchMethodException e) {
                if (context.isTimingEnabled() ) {
                    if (context.isTimingEnabled() ) {
                        ExpressionContext.getLogger().log(Log.WARN, "FunctionExecutor >> getMethod failed with name '" + name
                                + "' for type '" + type + "'", null);
                    }
                }
                try {
                    // 到这里的时候，就需要从所有的method中找到一个唯一的匹配的方法条件，若有多个匹配的，则使用第一个，并开启adapter
                    Method[] methods = type.getMethods();
                    int count = methods.length;
                    for (int i = 0; i < count; i++) {
                        method = methods[i];
                        Class[] tempParamsArr = method.getParameterTypes();
                        // 1、确认方法名相同，参数个数相同
                        if (method.getName().equals(name) && tempParamsArr.length == argValue.length) {
                            // adapter for args
                            try {
                                for (int j = 0; j < argValue.length; j++) {
                                    argValue[j] = ArgumentConverter.convert(tempParamsArr[j], argValue[j], ExpressionContext.getLogger());
                                }
                                break;
                            } catch (IllegalArgumentException iae) {
                                if (context.isTimingEnabled()) {
                                    if (context.isDebugEnabled()) {
                                        ExpressionContext.getLogger().log(Log.WARN, "FunctionExecutor >> the arguments dosen't match the method "
                                                + method + " input types.", null);
                                    }
                                }
                                // Each rejected candidate is reported, so one call can produce
                                // several reports before a match is found.
                                reportError(tracker, iae, name, "invoke_method_fail", "fail_find_method_arg_adapter");
                            }

                        }

                        // 置空
                        method = null;
                    }
                } catch (Throwable t2) {
                    ExpressionContext.getLogger().log(Log.ERROR, "FunctionExecutor >> error occur while call getMethods().", t2);
                    reportError(tracker, t2, name, "invoke_method_fail", "fail_find_method_arg_adapter");
                    method = null;
                }

                // A null method here means no public method fitted; this is logged and reported,
                // and the caller just gets NULL_VALUE.
                if (method == null) {
                    ExpressionContext.getLogger().log(Log.WARN, "FunctionExecutor >> method '" + name + "' not found with type '" + type + "'", null);
                    //打印这种错误的日志，不抛给上层
                    reportError(tracker, null, name, "invoke_method_fail", "fail_method_not_found");
                    return Value.NULL_VALUE;
                }

                // add if cache not found
                if (map == null) {
                    map = new ConcurrentHashMap<String, Method>();
                    methodCache.put(type, map);
                    map.put(name, method);
                }
                // 执行调用
                try {
                    return Value.ofTyped(PrivacyApi.invoke(method, target, argValue), method.getReturnType(), context);
                } catch (Throwable t2) {
                    ExpressionContext.getLogger().log(Log.ERROR, "FunctionExecutor >> call method " + name + " on " + type.getName() + " fail inner.", null);

                    // Failures invoking the scanned method are reported as
                    // exception_break_method_invocation and read as NULL_VALUE.
                    reportError(tracker, t2, name, "invoke_method_fail", "exception_break_method_invocation");
                    // 快速结束调用
                    return Value.NULL_VALUE;
                }
            } catch (Throwable t) {

                // Catches everything else from the exact-match path, such as conversion errors or
                // exceptions raised by the invoked method, and reports them before returning
                // NULL_VALUE.
                ExpressionContext.getLogger().log(Log.ERROR, "FunctionExecutor >> call method " + name + " on " + type.getName() + " fail", t);
                reportError(tracker, t, name, "invoke_method_fail", "exception_break_method_invocation");
                return Value.NULL_VALUE;
            }
        } finally {
            listener.onRemove(expression, null, marker2);
        }
    }

    public Object getTarget() {
        return target;
    }

    /**
     * Public entry that honours VisitorProvider delegation by passing ignoreVisitor as false.
     */
    public Value call(ExpressionContext context, Object target, String name, boolean isProperty, ListExpression arguments) {
        return invoke(context, target, name, isProperty, arguments, false);
    }

    @Deprecated
    public Value callWithDefaultContext(String name, boolean isProperty, ListExpression arguments) {
        // Uses the executor's own context and target fields instead of parameters.
        return call(context, target, name, isProperty, arguments);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
