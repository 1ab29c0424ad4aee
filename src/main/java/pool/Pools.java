/*
 * Builds object pools on top of a SynchronizedPool. acquire takes a pooled instance, or builds one
 * with the factory when the pool gives back null, and release resets the instance before returning
 * it to the pool. For Poolable objects the ReleaseGuard is cleared on acquire and set on release,
 * so code that still holds a released object can detect this through throwIfReleased. List pools
 * reuse ArrayLists and clear them on release.
 */
package pool;

import android.util.Log;

import androidx.annotation.NonNull;

import app.util8.Pool;
import app.util8.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

/**
 * createPool uses a single no-op resetter shared by every type through an unchecked cast; this
 * works because the resetter never touches its argument. createDefaultListPool caps the pool at 20
 * lists. In SafePool.release the guard is marked released before the resetter runs, and the
 * delegate's boolean result is returned unchanged. A verbose log line is written only when acquire
 * has to create a new object, and only if verbose logging is enabled for the tag.
 */
public final class Pools {    @NonNull    private static < T extends Pools.Poolable > Pool< T > createSafePool(        @NonNull Pool< T > pool, @NonNull PoolFactory< T > factory) {        return createSafePoolWithResetter(pool, factory,                Pools.< T >getNoopResetter());    }    @NonNull    private static < T > Pool< T > createSafePoolWithResetter(        @NonNull Pool< T > pool,        @NonNull PoolFactory< T > factory,        @NonNull Resetter< T > resetter) {        return new Pools.SafePool< T >(pool, factory, resetter);    }    @SuppressWarnings("unchecked")    @NonNull    private static < T > Resetter< T > getNoopResetter() {        return (Resetter< T >) NOOP_RESETTER;    }    @NonNull    public static < T extends Pools.Poolable > Pool< T > createPool(        int maxPoolSize,        @NonNull PoolFactory< T > factory) {        return createSafePool(new SynchronizedPool< T >(maxPoolSize), factory);    }    @NonNull    public static < T > Pool< List< T > > createDefaultListPool() {        return createListPool(20);    }    @NonNull    public static < T > Pool< List< T > > createListPool(int maxSize) {        return createSafePoolWithResetter(new SynchronizedPool< List< T > >(maxSize), new PoolFactory< List< T > >() {            @Override            public @NonNull            List< T > create() {                return new ArrayList< T >();            }        }, new Resetter< List< T > >() {            @Override            public void reset(@NonNull List< T > object) {                object.clear();            }        });    }    private static final String TAG = "FactoryPools";    private static final Resetter< Object > NOOP_RESETTER =            new Resetter< Object >() {                @Override                public void reset(@NonNull Object object) {}            };    public interface PoolFactory< T > {        T create();    }    public interface Resetter< T > {        void reset(@NonNull T object);    }    public interface Poolable {        @NonNull        ReleaseGuard getReleaseGuard();    }    private static final class SafePool< T > implements Pool< T > {        private final Pool< T > delegate;        private final PoolFactory< T > factory;        private final Resetter< T > resetter;        SafePool(@NonNull Pool< T > pool, @NonNull PoolFactory< T > factory,                 @NonNull Resetter< T > resetter) {            this.delegate = pool;            this.factory = factory;            this.resetter = resetter;        }        @Override        public T acquire() {            T result = delegate.acquire();            if (result == null) {                result = factory.create();                if (Log.isLoggable(TAG, Log.VERBOSE)) {                    Log.v(TAG, "Created new " + result.getClass());                }            }            if (result instanceof Poolable) {                ((Poolable) result).getReleaseGuard().setReleased(false);            }            return result;        }        @Override        public boolean release(@NonNull T instance) {            if (instance instanceof Poolable) {                ((Poolable) instance).getReleaseGuard().setReleased(true);            }            resetter.reset(instance);            return delegate.release(instance);        }    }}
