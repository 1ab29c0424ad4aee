/*
 * Keeps, per Context, a SparseArray of MountContentPool keyed by provider type id, all guarded by
 * one lock. obtain and recycle look a pool up and create it lazily. When there is no pool, obtain
 * builds content directly and recycle drops it. prefetch fills a pool on a background executor.
 * Creating the first pool registers activity lifecycle callbacks, so destroying an activity drops
 * its pools and marks it destroyed, after which getPool refuses it.
 */
package app.mount;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.taobao.android.weex_uikit.ui.DefaultValueProvider;

import common.ContextUtils;
import common.FileDataTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MountContentPools {
    private static final Object lock;
    /**
     * Holds contexts strongly; entries leave only through clearPools, which the lifecycle
     * callbacks run on activity destroy.
     */
    private static final Map<Context, SparseArray<MountContentPool>> pools;
    /**
     * Weak keys, so remembering a destroyed context does not keep it alive; the Boolean value is
     * only a marker.
     */
    private static final WeakHashMap<Context, Boolean> destroyedContexts;
    private static LifecycleCallbacks lifecycleCallbacks;
    /**
     * If this is set before the first pool is created, no callbacks are registered and nothing
     * clears pools on destroy.
     */
    static boolean callbacksDisabled;

    static {
        lock = new Object();
        pools = new HashMap(4);
        destroyedContexts = new WeakHashMap();
    }

    public MountContentPools() {
    }

    public static Object obtain(Context context, DefaultValueProvider provider) {
        MountContentPool pool = getPool(context, provider);
        // No pool means a zero-size provider or a destroyed context, and in both cases every call
        // builds fresh content.
        return pool == null ? provider.createMountContent(context) : pool.acquire(context, provider);
    }

    private static void registerLifecycle(Context context) {
        // Runs at most once per process, when the first pool map is created. The cast requires the
        // application context to be an Application.
        if (lifecycleCallbacks == null && !callbacksDisabled) {
            lifecycleCallbacks = new LifecycleCallbacks();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

    }

    @Nullable
    private static MountContentPool getPool(Context context, DefaultValueProvider provider) {
        // A size-0 provider never gets a pool, so each obtain creates content and each recycle
        // discards it.
        if (provider.poolSize() == 0) {
            return null;
        } else {
            synchronized (lock) {
                SparseArray poolsArray = (SparseArray) pools.get(context);
                if (poolsArray == null) {
                    // The check uses the unwrapped context, the same form clearPools records, so a
                    // wrapper around a destroyed activity is refused too.
                    Context original = ContextUtils.unwrap(context);
                    // no pools for contexts that were already destroyed
                    if (destroyedContexts.containsKey(original)) {
                        return null;
                    }

                    registerLifecycle(context);
                    poolsArray = new SparseArray();
                    pools.put(context, poolsArray);
                }

                // Pools are keyed by provider type id, so providers that report the same id share
                // one pool within a context.
                MountContentPool pool = (MountContentPool) poolsArray.get(provider.getTypeId());
                if (pool == null) {
                    pool = provider.onCreateMountContentPool();
                    poolsArray.put(provider.getTypeId(), pool);
                }

                return pool;
            }
        }
    }

    /**
     * Walks getBaseContext from outer until it reaches inner, returning false at the first context
     * that is not a ContextWrapper. Example: a theme wrapper whose base is activity A gives true
     * for (wrapper, A).
     */
    private static boolean isWrappedBy(Context outer, Context inner) {
        do {
            if (!(outer instanceof ContextWrapper)) {
                return false;
            }

            outer = ((ContextWrapper) outer).getBaseContext();
        } while (outer != inner);

        return true;
    }

    public static void prefetch(final Context context, final DefaultValueProvider provider) {
        // When getPool returns null, nothing is scheduled.
        final MountContentPool pool = getPool(context, provider);
        if (pool != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new FileDataTask() {
                @Override
                public void runTask() throws Exception {
                    pool.prefill(context, provider);
                }
            });
        }

    }

    /**
     * Fails fast if the map already has an entry for an activity that is only now being created,
     * meaning an earlier entry was never cleared.
     */
    static void checkNotLeaked(Context context) {
        synchronized (lock) {
            if (pools.containsKey(context)) {
                throw new IllegalStateException("The MountContentPools has a reference to an activity that has just been created");
            }
        }
    }

    /**
     * Runs on activity destroy. It removes the context's own pools, then every pool keyed by a
     * wrapper whose base chain reaches the context, and finally marks the unwrapped context
     * destroyed.
     */
    static void clearPools(Context context) {
        synchronized (lock) {
            SparseArray poolsArray = (SparseArray) pools.remove(context);
            if (poolsArray != null) {
                poolsArray.clear();
            }

            // Wrapper contexts are separate map keys, so they can only be found by walking each
            // key's base chain.
            Iterator iterator = pools.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (isWrappedBy((Context) entry.getKey(), context)) {
                    iterator.remove();
                }
            }

            // From here on getPool returns null for this context, so later obtain and recycle
            // calls bypass pooling.
            destroyedContexts.put(ContextUtils.unwrap(context), true);
        }
    }

    public static void recycle(Context context, DefaultValueProvider provider, Object content) {
        MountContentPool pool = getPool(context, provider);
        if (pool != null) {
            // Without a pool the content is simply dropped.
            pool.release(content);
        }
    }

    @TargetApi(14)
    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private LifecycleCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            MountContentPools.checkNotLeaked(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            MountContentPools.clearPools(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}
