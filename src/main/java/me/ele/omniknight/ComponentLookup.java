/*
 * Resolves classes from the app's generated route tables: the component class for a target, the
 * implementation for an interface, and the builder for a target. Each table is fetched by name
 * through routeTable, and a missing table or a reflection failure reads as no entry. build picks
 * the builder, uses its first type argument to decide which scope's host it belongs to, and
 * creates the Component from that host's weak reference.
 */
package me.ele.omniknight;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

public class ComponentLookup {
    private static transient ISurgeon $surgeonFlag;

    @NonNull
    static Component build(Class<?> targetCls, ScopeProvider targetProvider) throws OKException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Component) surgeon.surgeon$dispatch("1", new Object[]{targetCls, targetProvider});
        }
        // The builder is found for the target's class or its nearest superclass that has one;
        // finding none is reported as an OKException.
        Class<? extends ComponentBuilder> builderClass = findBuilderClass(targetCls);
        if (builderClass == null) {
            throw new OKException("can not find OKComponentBuilder for %s!!", targetCls);
        }

        try {
            // Type argument 0 of the builder's first generic interface is taken as the host type.
            // For example, a builder implementing ComponentBuilder<SomeActivity, C, M> yields
            // SomeActivity and so the activity scope. A host type matching none of the three
            // branches keeps the caller's provider.
            Class<?> hostClass = TypeArgumentResolver.getTypeArgument(builderClass, 0);
            ScopeProvider provider = targetProvider;
            if (Application.class.isAssignableFrom(hostClass)) {
                provider = targetProvider.getApplicationScope();
            } else if (Activity.class.isAssignableFrom(hostClass)) {
                provider = targetProvider.getActivityScope();
            } else if (Fragment.class.isAssignableFrom(hostClass)) {
                provider = targetProvider.getFragmentScope();
            }
            // getActivityScope and getFragmentScope return null when the caller's host is not of
            // that kind, such as a fragment-hosted builder requested from an Activity's scope.
            if (provider == null) {
                throw new OKException("can not find OKProvider for %s in %s scope ", targetCls, targetProvider.getHost());
            }
            // The builder needs a public no-argument constructor, and it receives only a weak
            // reference to the chosen scope's host.
            return builderClass.newInstance().build(provider.getHostRef());
        } catch (Exception e) {
            e.printStackTrace();
            throw new OKException(e, "build OKComponentBuilder failed %s !!", targetCls);
        }
    }

    @Nullable
    static Class<?> findComponentClass(Object target) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Class) surgeon.surgeon$dispatch("4", new Object[]{target});
        }
        // ok_components maps target classes to component classes; an absent or empty table means
        // no component.
        Map<Object, Class> map = routeTable("ok_components");

        if (map == null || map.isEmpty()) {
            return null;
        }

        Class<?> cls = target.getClass();
        // Checks the target's class, then each superclass, stopping before Object; for B extends A
        // with only A registered, A's entry is returned.
        while (!Object.class.equals(cls)) {
            Class componentClass = map.get(cls);
            if (componentClass != null) {
                return componentClass;
            }

            cls = cls.getSuperclass();
        }

        return null;
    }

    @Nullable
    static Class<?> findImplementation(Class<?> interfaceClass) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Class) surgeon.surgeon$dispatch("3", new Object[]{interfaceClass});
        }
        Map<Object, Class> map = routeTable("ok_implements");

        if (map == null || map.isEmpty()) {
            return null;
        }

        // Exact match only; super-interfaces are not searched.
        return map.get(interfaceClass);
    }

    /**
     * The app's generated index (me.ele.rc.RouteTable) is read by name at run time, as the
     * service-locator SDK's entry does, so that this package does not compile the whole app in.
     */
    @SuppressWarnings("unchecked")
    private static Map<Object, Class> routeTable(String name) {
        try {
            return (Map<Object, Class>) Class.forName("me.ele.rc.RouteTable")
                    .getMethod("getRouteTable", String.class).invoke(null, name);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as the class or method being absent, yields null, which
            // callers treat like an empty table.
            return null;
        }
    }

    private static Class<? extends ComponentBuilder> findBuilderClass(Class<?> target) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Class) surgeon.surgeon$dispatch("2", new Object[]{target});
        }
        Map<Object, Class> map = routeTable("ok_component_builders");

        if (map == null || map.isEmpty()) {
            return null;
        }

        Class<?> cls = target;
        // Same superclass walk as findComponentClass, here over ok_component_builders.
        while (!Object.class.equals(cls)) {
            Class builderClass = map.get(cls);
            if (builderClass != null) {
                return builderClass;
            }

            cls = cls.getSuperclass();
        }

        return null;
    }
}
