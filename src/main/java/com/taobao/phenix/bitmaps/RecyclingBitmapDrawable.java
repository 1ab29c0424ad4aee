/*
 * Tracks whether the cache and outside users have each let go of this drawable, and keeps one
 * shared count of how many drawables hold each bitmap. The constructor and reUseDrawable add one
 * to the bitmap's count. releaseFromCache and releaseFromExternal each set a bit, and once both
 * bits are set the count drops by one. When a counted bitmap reaches zero, the recycle listener
 * receives the drawable. The drawable is then marked so that later releases do nothing until
 * reUseDrawable runs.
 */
package com.taobao.phenix.bitmaps;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.taobao.phenix.toolbox.Logger;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A {@link BitmapDrawable} that keeps track of whether it is being displayed or cached.
 * When the drawable is no longer being displayed or cached and its bitmap is no longer
 * referenced by other drawables, the recycle listener is notified.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecyclingBitmapDrawable extends BitmapDrawable {
    /**
     * Shared by every instance and keyed weakly by bitmap, so an entry can vanish once the bitmap
     * is otherwise unreachable; 200 is only the initial capacity.
     */
    private static final Map<Bitmap, Integer> sBitmapRefCountMap = new WeakHashMap<Bitmap, Integer>(200);

    BitmapDrawableRecycleListener mBitmapDrawableRecycleListener;
    public static final int FREE_EXTERNAL = 1 << 0;
    public static final int FREE_CACHE = 1 << 1;
    public static final int FREE_ALL = FREE_EXTERNAL | FREE_CACHE;

    /**
     * Bit set of FREE_EXTERNAL and FREE_CACHE; release order does not matter, only that both end
     * up set.
     */
    private int mFreeMark = 0;
    private String mKey;
    /**
     * Set once the count reaches zero, or the bitmap is not in the map, so a repeated release does
     * not decrement the shared count again.
     */
    private boolean mIsReUsed = false;

    /**
     * @param res
     *            resources
     * @param bitmap
     *            Bitmap
     */
    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        if (bitmap != null) {
            Integer refCount = sBitmapRefCountMap.get(bitmap);
            // A bitmap seen for the first time starts at 1.
            refCount = refCount == null ? 1 : refCount + 1;
            sBitmapRefCountMap.put(bitmap, refCount);
        }
    }

    /**
     * Recycles the bitmap once the drawable has been released from both the cache and external use.
     */
    private void release() {
        if (mFreeMark == FREE_ALL) {
            doRecycle();
        }
    }

    /**
     * Example: two drawables share one bitmap with a count of 2; fully releasing the first stores
     * 1, and fully releasing the second reaches 0, removes the entry and calls the listener.
     */
    private void doRecycle() {
        final Bitmap bitmap = getBitmap();
        if (bitmap != null && !mIsReUsed) {
            Integer refCount = sBitmapRefCountMap.get(bitmap);
            if (refCount != null) {
                refCount = refCount - 1;
                if (refCount > 0) {
                    sBitmapRefCountMap.put(bitmap, refCount);
                }
            }
            if (refCount == null || refCount <= 0) {
                Logger.i("PHENIX.ALL", "[BitmapPool] release Bitmap@:%s in %s:reference count:%d", Integer.toHexString(bitmap.hashCode()), this, refCount);
                // A bitmap missing from the map gets no listener call but is still marked as
                // released.
                if (refCount != null) {
                    sBitmapRefCountMap.remove(bitmap);
                    if (!bitmap.isRecycled() && mBitmapDrawableRecycleListener != null) {
                        Logger.i("PHENIX.ALL", "[BitmapPool] call recycler for Bitmap@:%s in %s", Integer.toHexString(bitmap.hashCode()), this);
                        mBitmapDrawableRecycleListener.onBitmapRecycling(this);
                    }
                }
                mIsReUsed = true;
            }
        }
    }

    /**
     * Returns a released drawable to use by counting it against its bitmap again and clearing the
     * key and both release bits, so both releases must happen again before recycling.
     */
    public void reUseDrawable() {
        final Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            Integer refCount = sBitmapRefCountMap.get(bitmap);
            refCount = refCount == null ? 1 : refCount + 1;
            sBitmapRefCountMap.put(bitmap, refCount);
        }
        mKey = null;
        mIsReUsed = false;
        resetFreeMark();
        Logger.d("PHENIX.ALL", "[BitmapPool] reUseDrawable:%s", this);
    }

    public void releaseFromCache() {
        Logger.d("PHENIX.ALL", "[BitmapPool] release from cache:%s", this);
        mFreeMark |= FREE_CACHE;
        release();
    }

    public void releaseFromExternal() {
        Logger.d("PHENIX.ALL", "[BitmapPool] release from external:%s", this);
        mFreeMark |= FREE_EXTERNAL;
        release();
    }

    public void resetFreeMark() {
        Logger.d("PHENIX.ALL", "[BitmapPool] resetFreeMark:%s", this);
        // Unlike reUseDrawable, this leaves the shared count and the released flag as they are.
        mFreeMark = 0;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    @Override
    public String toString() {
        return "RecyclingBitmapDrawable(" + Integer.toHexString(hashCode()) + ",key@" + mKey + ")";
    }

    public static interface BitmapDrawableRecycleListener {
        void onBitmapRecycling(RecyclingBitmapDrawable bitmapDrawable);
    }

    public void setBitmapDrawableRecycleListener(BitmapDrawableRecycleListener bitmapDrawableRecycleListener) {
        mBitmapDrawableRecycleListener = bitmapDrawableRecycleListener;
    }

}
