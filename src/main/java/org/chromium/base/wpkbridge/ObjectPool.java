/*
 * Reuses instances built through reflection from one fixed constructor and argument array.
 * obtain() takes a pooled object or constructs a new one. recycle() clears an object and keeps it
 * only while fewer than 50 are queued.
 */
package org.chromium.base.wpkbridge;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public final class ObjectPool {
    private AtomicLong poolSize = new AtomicLong();
    private ConcurrentLinkedQueue pool = new ConcurrentLinkedQueue();

    private final Object[] args;
    private final Constructor constructor;

    public ObjectPool(Class objectType, Class[] argType, Object[] args) {
        try {
            // A missing constructor makes pool construction fail with an unchecked exception;
            // setAccessible lets a private constructor be used.
            constructor = objectType.getDeclaredConstructor(argType);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        constructor.setAccessible(true);
        this.args = args;
    }

    public final Recyclable obtain() {
        Recyclable object = (Recyclable)pool.poll();
        if (object == null) {
            try {
                object = (Recyclable)constructor.newInstance(args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            // poolSize counts the queued objects and is lowered only when one is actually taken
            // from the queue.
            poolSize.decrementAndGet();
        }
        return object;
    }

    public final void recycle(Recyclable object) {
        object.clear();
        // Once the cap is reached, recycled objects are still cleared but then dropped for garbage
        // collection.
        if (poolSize.get() < 50) {
            pool.add(object);
            poolSize.incrementAndGet();
        }
    }
}
