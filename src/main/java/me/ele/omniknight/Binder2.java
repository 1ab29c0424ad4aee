/*
 * Injects a target object from the component of the scope whose host is given. bind finds a
 * MethodBinder for the target's class. Its constructor asks ComponentLookup for the component
 * class registered for the target or a superclass. It then picks the public one-parameter method
 * on that class whose parameter type is the target's class or its nearest superclass. invoke
 * fetches the host's ScopeProvider, gets or builds the Component for the target's class there,
 * hands the method, the component object and the target to PrivacyApi.invoke, and calls onBind on
 * Bindable targets. Both lookups are cached in static maps, each guarded by its own lock.
 */
package me.ele.omniknight;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import p.r.o.x.y.PrivacyApi;

/**
 * Bind by component
 */

public class Binder2 {
    private static transient ISurgeon $surgeonFlag;

    /**
     * One MethodBinder per concrete target class; entries are never removed, so a class whose
     * lookup found nothing stays cached with a null method.
     */
    private static final Map<Class<?>, MethodBinder> binders = new LinkedHashMap<>();

    /**
     * The caller must pass a non-null target; bind checks this before calling.
     */
    private static MethodBinder getBinder(@NonNull Object target) {
        ISurgeon surgeon = $surgeonFlag;
        // When InstrumentAPI.support accepts the hook and this key, the call is handed to
        // surgeon$dispatch and the body below is skipped; the same guard at the top of the other
        // methods works the same way.
        if (InstrumentAPI.support(surgeon, "8")) {
            return (MethodBinder) surgeon.surgeon$dispatch("8", new Object[]{target});
        }
        // Lookup and creation happen under one lock, so concurrent binds of the same class build
        // only one MethodBinder.
        synchronized (binders) {
            MethodBinder binder = binders.get(target.getClass());
            if (binder != null) {
                return binder;
            }

            binder = new MethodBinder(target);
            binders.put(target.getClass(), binder);

            return binder;
        }
    }

    /**
     * Does nothing if target or host is null; host is the scope owner, such as an Activity, whose
     * ScopeProvider supplies the component.
     */
    static void bind(@Nullable Object target, @Nullable Object host) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{target, host});
            return;
        }
        if (target == null) {
            return;
        }

        if (host == null) {
            return;
        }

        if (target.getClass().isPrimitive()) {
            return;
        }

        MethodBinder binder = getBinder(target);
        binder.invoke(target, host);
    }

    /**
     * Holds the injection method resolved once for one target class; method stays null when there
     * is no component class or no matching method, which makes invoke a no-op.
     */
    public static class MethodBinder {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Shared by all MethodBinders: maps a component class to a map from parameter type to that
         * class's public one-argument method.
         */
        private static final Map<Class<?>, Map<Class<?>, Method>> methodCache = new HashMap<>();

        private Method method;

        private Method findMethod(Class<?> routedTarget, Class<?> targetCls) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Method) surgeon.surgeon$dispatch("1", new Object[]{this, routedTarget, targetCls});
            }
            if (targetCls == null) {
                return null;
            }

            Map<Class<?>, Method> methods = getMethodMap(targetCls);
            Class<?> cls = routedTarget;
            // Walks up from the target's class and takes the first class that is a parameter type,
            // so a method for the exact class wins over one for a superclass. For example, target
            // B extends A with methods taking A and B picks the B one. Interfaces are not checked,
            // and the walk stops before Object, so a method taking Object is never chosen.
            while (!Object.class.equals(cls)) {
                if (methods.containsKey(cls)) {
                    return methods.get(cls);
                }

                cls = cls.getSuperclass();
            }

            return null;
        }

        private Map<Class<?>, Method> getMethodMap(Class<?> cls) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (Map) surgeon.surgeon$dispatch("2", new Object[]{this, cls});
            }
            synchronized (methodCache) {
                Map<Class<?>, Method> objectMethodMap = methodCache.get(cls);
                if (objectMethodMap != null) {
                    return objectMethodMap;
                }

                Map<Class<?>, Method> objMethods = new HashMap<>();
                // getMethods lists public methods, inherited ones included; only those with
                // exactly one parameter are kept.
                for (Method method : cls.getMethods()) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    if (parameterTypes.length != 1) {
                        continue;
                    }
                    Class<?> parameterType = parameterTypes[0];

                    // Keyed by parameter type alone, so when two such methods share a type, the
                    // one later in getMethods order replaces the earlier one.
                    objMethods.put(parameterType, method);
                }

                methodCache.put(cls, objMethods);

                return objMethods;
            }
        }

        void invoke(Object target, Object host) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, target, host});
                return;
            }
            if (method == null) {
                return;
            }
            try {
                // getProvider creates a ScopeProvider for host if none is registered, and
                // getComponent builds and caches the Component for the target's class in that
                // scope.
                ScopeProvider scopeProvider = ScopeProvider.getProvider(host);
                Component component = scopeProvider.getComponent(target);
                PrivacyApi.invoke(method, component.getComponent(), target);
                // onBind runs only after the call above returned without throwing.
                if (target instanceof Bindable) {
                    ((Bindable) target).onBind();
                }
            } catch (Exception e) {
                // Any failure, including an OKException from component lookup, is printed and
                // swallowed, so bind never reports it to its caller.
                e.printStackTrace();
            }
        }

        /**
         * Resolution happens once, at construction: the target's runtime class is the routed
         * class, and the registered component class is where the method is searched; a null
         * component class leaves method null.
         */
        private MethodBinder(Object target) {
            Class<?> routedTarget = target.getClass();
            Class<?> targetCls = ComponentLookup.findComponentClass(target);
            method = findMethod(routedTarget, targetCls);
        }
    }
}
