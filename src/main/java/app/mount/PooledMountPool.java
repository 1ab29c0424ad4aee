/*
 * Mount content pool built on BoundedPool. acquire returns a pooled item or, on a miss, creates
 * one through the provider. prefill adds at most one new item per call while the pool is not full.
 * recycleCount counts both misses and prefill attempts, and prefill stops once the count reaches
 * capacity.
 */
package app.mount;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.taobao.android.weex_uikit.ui.DefaultValueProvider;

import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PooledMountPool extends BoundedPool implements MountContentPool {
    private final int maxRecycled;
    private final AtomicInteger recycleCount = new AtomicInteger(0);

    public PooledMountPool(String name, int capacity, boolean synchronized0) {
        super(name, capacity, synchronized0);
        this.maxRecycled = capacity;
    }

    @Override
    public Object acquire(Context context, DefaultValueProvider provider) {
        Object item = super.takeItem();
        if (item != null) {
            return item;
        } else {
            this.recycleCount.incrementAndGet();
            return provider.createMountContent(context);
        }
    }

    @Override
    public void prefill(Context context, DefaultValueProvider provider) {
        // The && short-circuits, so the count only rises when the pool is not full. Example: with
        // capacity 3 and two misses the count is 2, so one prefill adds an item and later ones
        // stop.
        if (!this.isFull() && this.recycleCount.getAndIncrement() < this.maxRecycled) {
            Object content = provider.createMountContent(context);
            this.release(content);
        }

    }
}
