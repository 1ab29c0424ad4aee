/*
 * Keeps one ScopeProvider per host object, such as an Application, Activity or Fragment, in a
 * static WeakHashMap, so a scope can be dropped once its host is otherwise unreachable; the
 * provider holds the host only weakly. A scope stores keyed singletons in values and built
 * Components in componentCache. Each newly created object from provide, getOrCreate, getInstance
 * or provideClass goes through Binder2.bind with this scope's host, which injects it from the
 * Component built for its class. To find the right host, component building asks the scope for its
 * application, activity or fragment scope.
 */
package me.ele.omniknight;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Provider;
import p.r.o.x.y.PrivacyApi;

/**
 * Component service provider.
 * Provide different scopes,
 * and the scope provider it provides will be freed
 * when the host(Activity, Fragment...) destroyed.
 * If you don't want to bind the host(Activity, Fragment....),
 * Consider get one use ScopeProvider.getAppScope()
 *
 */

public class ScopeProvider {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Cached once getApplication succeeds; it stays null after a failure, so the next call tries
     * again.
     */
    private static Application application;

    /**
     * When true, every getProvider call logs all registered scopes.
     */
    public static boolean debug = false;
    /**
     * Hosts are held as weak keys, and lookups use the host's equals and hashCode.
     */
    private static WeakHashMap<Object, ScopeProvider> providers = new WeakHashMap<>();
    private WeakReference<Object> ref;
    /**
     * Scope-wide singletons by string key, filled by getOrCreate.
     */
    private Map<String, Object> values;

    /**
     * Cache of Component instance.
     */
    private Map<Class, Component> componentCache;

    /**
     * Private: scopes come only from getProvider, which registers them in providers.
     */
    private ScopeProvider(Object host) {
        this.ref = new WeakReference<>(host);
        values = new HashMap<>();
        componentCache = new HashMap<>();
    }

    private static Application getApplication() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Application) surgeon.surgeon$dispatch("10", new Object[0]);
        }
        if (application != null) {
            return application;
        }

        try {
            // Reads the current Application through ActivityThread.currentApplication by
            // reflection, so no Context has to be passed in; any exception yields null.
            final Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            application = (Application) PrivacyApi.invoke(method, null, null);
            return application;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the registered scope for host, or creates and registers one, so the same host gets
     * the same scope while its entry lives; both the class lock and the providers lock are held.
     */
    static synchronized ScopeProvider getProvider(Object host) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ScopeProvider) surgeon.surgeon$dispatch("1", new Object[]{host});
        }
        synchronized (providers) {
            ScopeProvider provider = providers.get(host);
            logProviders();
            if (provider == null) {
                provider = new ScopeProvider(host);
                providers.put(host, provider);
            }

            return provider;
        }
    }

    private static void logProviders() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[0]);
            return;
        }
        if (debug) {
            StringBuilder sb = new StringBuilder();
            sb.append("OKProvider size: ").append(providers.entrySet().size());
            for (Map.Entry<Object, ScopeProvider> entry : providers.entrySet()) {
                Object k = entry.getKey();
                ScopeProvider v = entry.getValue();
                if (k != null && v != null) {
                    sb.append("\n").append(k).append(" with scope ").append((Object) v.getHost());
                }
            }

            Log.d(ScopeProvider.class.getCanonicalName(), sb.toString());
        }
    }

    @Nullable
    public ScopeProvider getActivityScope() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (ScopeProvider) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        // A Fragment's scope resolves to the scope of the Activity it is attached to, and an
        // Activity is its own activity scope; any other host has none.
        Object host = getHost();
        if (host instanceof Fragment) {
            return ScopeProvider.ofActivity(((Fragment) host).getActivity());
        } else if (host instanceof Activity) {
            return this;
        }
        return null;
    }

    @NonNull
    Component getComponent(Object instance) throws OKException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Component) surgeon.surgeon$dispatch("24", new Object[]{this, instance});
        }
        // Components are cached per instance class, so all instances of one class in this scope
        // share one Component; a failed build throws OKException and caches nothing.
        synchronized (componentCache) {
            Component component = componentCache.get(instance.getClass());
            if (component != null) {
                return component;
            }

            component = ComponentLookup.build(instance.getClass(), this);
            componentCache.put(instance.getClass(), component);

            return component;
        }
    }

    public <T> T provide(Provider<T> provider) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (T) surgeon.surgeon$dispatch("17", new Object[]{this, provider});
        }
        // Not cached: each call gets a fresh object from the provider and binds it.
        T instance = provider.get();
        bindObject(instance);
        return instance;
    }

    public <T> T getInstance(Class<T> tClass) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (T) surgeon.surgeon$dispatch("14", new Object[]{this, tClass});
        }
        ClassProvider<T> classProvider = new ClassProvider<>(tClass);
        return getOrCreate(classProvider.getImplClass().getName(), classProvider);
    }

    public <T> T getOrCreate(String key, Provider<T> provider) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (T) surgeon.surgeon$dispatch("15", new Object[]{this, key, provider});
        }
        // Lookup, creation and binding all happen under the values lock, so two threads asking for
        // one key get one instance; provider and binding code run while the lock is held.
        synchronized (values) {
            Object o = values.get(key);
            // A null from the provider is stored but not treated as a hit, so the provider is
            // called again on the next request.
            if (o != null) {
                return (T) o;
            }

            T instance = provider.get();

            // Stored before binding, so the instance stays cached even if binding fails; Binder2
            // only prints such failures.
            values.put(key, instance);

            bindObject(instance);

            return instance;
        }
    }

    public static synchronized ScopeProvider getAppScope() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ScopeProvider) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        // The application scope is the scope keyed by the Application object.
        return getProvider(getApplication());
    }

    public static synchronized ScopeProvider ofActivity(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (ScopeProvider) surgeon.surgeon$dispatch("5", new Object[]{activity});
        }
        return getProvider(activity);
    }

    private <T> void bindObject(T object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, object});
            return;
        }
        // If the host has been collected, getHost returns null and Binder2.bind returns without
        // injecting.
        Object host = getHost();
        Binder2.bind(object, host);
    }

    public ScopeProvider getApplicationScope() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (ScopeProvider) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return getAppScope();
    }

    @Nullable
    public ScopeProvider getFragmentScope() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (ScopeProvider) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        // Only a Fragment host has a fragment scope; no parent fragment is looked up.
        if (getHost() instanceof Fragment) {
            return this;
        }
        return null;
    }

    public <T> T provideClass(Class<T> tClass) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (T) surgeon.surgeon$dispatch("18", new Object[]{this, tClass});
        }
        // Like getInstance but never cached: each call makes and binds a new instance of the
        // resolved class.
        ClassProvider<T> classProvider = new ClassProvider<>(tClass);
        return provide(classProvider);
    }

    public <T> T getHost() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (T) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        // Null once the host has been garbage-collected.
        return this.<T>getHostRef().get();
    }

    <T> WeakReference<T> getHostRef() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (WeakReference) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        // Unchecked cast; the caller's T is not verified against the host's type.
        return (WeakReference<T>) ref;
    }
}
