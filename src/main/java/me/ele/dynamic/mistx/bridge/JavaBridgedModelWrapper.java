/*
 * Exposes a wrapped Java object to the Mist expression engine by answering field reads and method
 * calls that arrive by name. Each dispatch first asks the default FunctionExecutor factory for an
 * executor over the item's data context. When one exists, the call goes through it. Otherwise the
 * name is resolved by reflection on the class, with Field and Method lookups cached per class in a
 * shared concurrent map. Results pass through makeReturnValue, so objects that are not plain
 * values come back wrapped again. convertList and convertMap turn nested containers back into
 * plain Java values, unwrapping holders named AndroidObjectBridgedModel.
 */
package me.ele.dynamic.mistx.bridge;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutorManager;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionFactory;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.dynamic.mistx.MistItemApi;
import com.lorrezo.dynamic.mistx.MistNative;
import com.lorrezo.dynamic.mistx.SdkDelegate;
import com.lorrezo.dynamic.mistx.bridged.BridgedModelWrapper;
import com.lorrezo.dynamic.mistx.bridged.NativeBridgedModelHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.render.CoreMistItem;

import p.r.o.x.y.PrivacyApi;

public class JavaBridgedModelWrapper extends BridgedModelWrapper {
    /**
     * When InstrumentAPI.support accepts this flag for a method's key, that method forwards its
     * arguments to surgeon$dispatch and returns that result instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    public JavaBridgedModelWrapper(Object object) {
        super(object);
    }

    @Override
    public Object dispatchFieldRead(MistItemApi mistItemApi, String name) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return iSurgeon.surgeon$dispatch("1", new Object[]{this, mistItemApi, name});
        }
        // With no class to reflect on, the read yields null before any executor or cache is
        // consulted.
        if (clazz == null) {
            return null;
        }

        // The cast assumes every MistItemApi passed here is a CoreMistItem; any other type throws
        // ClassCastException.
        CoreMistItem mistItem = (CoreMistItem) mistItemApi;
        ExpressionContext expressionContext = mistItem.getDataContext();
        FunctionExecutor functionExecutor = FunctionExecutorManager.getInstance().getDefaultFactory().createExecutor(expressionContext, wrapped);
        // An available executor takes precedence over reflection; it is called with true and no
        // argument list, while dispatchMethodInvocation passes false and an argument list.
        if (functionExecutor != null) {
            Value value = functionExecutor.call(expressionContext, wrapped, name, true, null);
            return value == null ? null : makeReturnValue(value.getValue());
        }


        ReflectCache reflectCache = sReflectCache.get(clazz);
        Field field = null;

        // First use for a class creates and publishes an empty cache; two threads racing here may
        // each create one and the later put replaces the earlier, costing only a repeated lookup.
        if (reflectCache == null) {
            reflectCache = new ReflectCache();
            sReflectCache.put(clazz, reflectCache);
        } else {
            field = reflectCache.fieldCache.get(name);
        }

        // On a cache miss, getDeclaredField finds only fields declared on this exact class, not
        // inherited ones; an unknown name is logged at level 3 and leaves field null.
        if (field == null) {
            try {
                field = clazz.getDeclaredField(name);
                if (reflectCache.fieldCache == null) {
                    reflectCache.fieldCache = new ConcurrentHashMap<>();
                }
                reflectCache.fieldCache.put(name, field);
            } catch (Throwable ex) {
                SdkDelegate.getInstance().log(3, "error while find field '" + name + "'.", ex);
            }
        }

        if (field == null) {
            return null;
        }

        // Access is opened just for the read and closed again afterwards; a failure in get is
        // logged and falls through to return null.
        try {
            field.setAccessible(true);
            Object value = field.get(wrapped);
            field.setAccessible(false);

            return makeReturnValue(value);
        } catch (Throwable ex) {
            SdkDelegate.getInstance().log(3, "error while read field '" + name + "'.", ex);
        }

        return null;
    }

    @Override
    public Object dispatchMethodInvocation(MistItemApi mistItemApi, String name, List<Object> args) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return iSurgeon.surgeon$dispatch("2", new Object[]{this, mistItemApi, name, args});
        }
        if (clazz == null) {
            return null;
        }

        CoreMistItem mistItem = (CoreMistItem) mistItemApi;
        ExpressionContext expressionContext = mistItem.getDataContext();
        FunctionExecutor functionExecutor = FunctionExecutorManager.getInstance().getDefaultFactory().createExecutor(expressionContext, wrapped);
        if (functionExecutor != null) {
            // an "exp" NativeBridgedModelHolder argument is wrapped as NativeExpressionNode
            Object[] realArgs = new Object[args.size()];
            // Example: args [3, holder named exp, holder named other] become [3,
            // NativeExpressionNode, the other holder unchanged] before being packed into a list
            // node.
            for (int i = 0; i < args.size(); i++) {
                Object arg = args.get(i);
                if (arg instanceof NativeBridgedModelHolder) {
                    NativeBridgedModelHolder holder = (NativeBridgedModelHolder) arg;
                    if ("exp".equals(holder.name)) {
                        realArgs[i] = new NativeExpressionNode(holder);
                        continue;
                    }
                }
                realArgs[i] = arg;
            }
            ListExpression argsNode = ExpressionFactory.createListNode(realArgs);
            Value value = functionExecutor.call(expressionContext, wrapped, name, false, argsNode);
            return value == null ? null : makeReturnValue(value.getValue());
        }


        ReflectCache reflectCache = sReflectCache.get(clazz);
        Method method = null;

        if (reflectCache == null) {
            reflectCache = new ReflectCache();
            sReflectCache.put(clazz, reflectCache);
        } else {
            method = reflectCache.methodCache.get(name);
        }

        // The reflection fallback resolves by name with no parameter types, so only a
        // parameterless method declared on the class matches, and it is invoked without the
        // supplied args.
        if (method == null) {
            try {
                method = clazz.getDeclaredMethod(name);
                if (reflectCache.methodCache == null) {
                    reflectCache.methodCache = new ConcurrentHashMap<>();
                }
                reflectCache.methodCache.put(name, method);
            } catch (Throwable ex) {
                SdkDelegate.getInstance().log(3, "error while find method '" + name + "'.", ex);
            }
        }

        if (method == null) {
            return null;
        }

        try {
            method.setAccessible(true);
            // The call goes through PrivacyApi.invoke with the method and target; anything it
            // throws is logged and produces null.
            Object value = PrivacyApi.invoke(method, wrapped);
            method.setAccessible(false);

            return makeReturnValue(value);
        } catch (Throwable ex) {
            SdkDelegate.getInstance().log(3, "error while invoke method '" + name + "'.", ex);
        }

        return null;
    }

    /**
     * Shared by all instances and threads and keyed by class; nothing here ever removes an entry.
     */
    static Map<Class, ReflectCache> sReflectCache = new ConcurrentHashMap<>();

    /**
     * Per-class maps from member name to the reflected Field or Method; both start empty in the
     * constructor, so lookups on a fresh cache return null rather than failing.
     */
    static class ReflectCache {
        ReflectCache() {
            fieldCache = new ConcurrentHashMap<>();
            methodCache = new ConcurrentHashMap<>();
        }

        Map<String, Field> fieldCache;
        Map<String, Method> methodCache;
    }

    /**
     * Numbers, strings, booleans, lists and maps pass through untouched; any other non-null
     * object, such as a custom model instance, is wrapped in a new JavaBridgedModelWrapper so
     * further reads on it stay bridged.
     */
    public static Object makeReturnValue(Object value) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return iSurgeon.surgeon$dispatch("3", new Object[]{value});
        }
        if (value == null) {
            return null;
        }
        if (value instanceof Number
                || value instanceof String
                || value instanceof Boolean
                || value instanceof List
                || value instanceof Map) {
            return value;
        }
        return new JavaBridgedModelWrapper(value);
    }

    public static List<Object> convertList(List<Object> input) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (List<Object>) iSurgeon.surgeon$dispatch("4", new Object[]{input});
        }
        // Null and empty lists are returned as the same instance, not copied.
        if (input == null || input.isEmpty()) {
            return input;
        }
        // Example: [1, [h], {k: h}] with h an AndroidObjectBridgedModel holder yields [1, [object
        // behind h], {k: object behind h}]. Nested lists and maps recurse, while other holders and
        // values are kept as they are.
        List<Object> output = new ArrayList<>();
        for (Object item : input) {
            if (item instanceof List) {
                output.add(convertList((List<Object>) item));
            } else if (item instanceof Map) {
                output.add(convertMap((Map<String, Object>) item));
            } else if (item instanceof NativeBridgedModelHolder) {
                NativeBridgedModelHolder holder = (NativeBridgedModelHolder) item;
                if ("AndroidObjectBridgedModel".equals(holder.name)) {
                    // The handle is resolved through JNI to a wrapper whose object() is stored;
                    // the cast assumes that lookup returns a JavaBridgedModelWrapper.
                    output.add(((JavaBridgedModelWrapper) MistNative.jni_GetWrappedAndroidBridgedObject(holder.getHandle(), false)).object());
                } else {
                    output.add(item);
                }
            } else {
                output.add(item);
            }
        }

        return output;
    }

    public static Map<String, Object> convertMap(Map<String, Object> input) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (Map<String, Object>) iSurgeon.surgeon$dispatch("5", new Object[]{input});
        }
        // Same contract as convertList: null or empty input comes back as is. Otherwise a fresh
        // HashMap is built, so any ordering of the input map is not preserved.
        if (input == null || input.isEmpty()) {
            return input;
        }

        Map<String, Object> output = new HashMap<>();
        for (Map.Entry<String, Object> entry : input.entrySet()) {
            String key = entry.getKey();
            Object item = entry.getValue();
            if (item instanceof List) {
                output.put(key, convertList((List<Object>) item));
            } else if (item instanceof Map) {
                output.put(key, convertMap((Map<String, Object>) item));
            } else if (item instanceof NativeBridgedModelHolder) {
                NativeBridgedModelHolder holder = (NativeBridgedModelHolder) item;
                if ("AndroidObjectBridgedModel".equals(holder.name)) {
                    output.put(key, ((JavaBridgedModelWrapper) MistNative.jni_GetWrappedAndroidBridgedObject(holder.getHandle(), false)).object());
                } else {
                    output.put(key, item);
                }
            } else {
                output.put(key, item);
            }
        }

        return output;
    }
}
