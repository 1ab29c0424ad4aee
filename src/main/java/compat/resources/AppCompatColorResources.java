/*
 * Resolves color state lists by resource id and passes drawable lookups to AppCompatResources.
 * From API 23 (M) up, getColorStateList asks the platform directly. Below that it tries the cache
 * first, then inflates the XML with ColorStateListInflaterCompat and stores the result, and
 * otherwise falls back to compat.ContextColors. The cache is a WeakHashMap from Context to a
 * SparseArray keyed by resource id, guarded by cacheLock. Each entry records the Configuration it
 * was built under, and a lookup under a different Configuration drops that entry.
 */
package compat.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

public final class AppCompatColorResources {

    /**
     * One TypedValue per thread lets isColorResourceType reuse a value without allocating on every
     * call and without sharing it across threads.
     */
    private static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();
    /**
     * Weak keys let a Context's entries be dropped once the Context is no longer strongly
     * reachable. Touch this only while holding cacheLock, since neither WeakHashMap nor
     * SparseArray is synchronized.
     */
    private static final WeakHashMap<Context, SparseArray<ColorStateListEntry>> colorStateListCache = new WeakHashMap<>(0);
    private static final Object cacheLock = new Object();

    /**
     * Creates the per-Context SparseArray on first use, then stores the list with the Context's
     * current Configuration. SparseArray.append replaces any existing mapping for the same id.
     */
    private static void addToCache(@NonNull Context context, @ColorRes int resId, @NonNull ColorStateList colorStateList) {
        synchronized (cacheLock) {
            WeakHashMap<Context, SparseArray<ColorStateListEntry>> cache = colorStateListCache;
            SparseArray<ColorStateListEntry> entries = cache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                cache.put(context, entries);
            }
            entries.append(resId, new ColorStateListEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    /**
     * Returns the cached list only if the Configuration stored with it equals the current one.
     * After a rotation or night-mode change the two differ, so the stale entry is removed and null
     * is returned, and the caller inflates again. Also returns null when the Context has no
     * entries or the id is absent.
     */
    @Nullable
    private static ColorStateList getCachedColorStateList(@NonNull Context context, @ColorRes int resId) {
        synchronized (cacheLock) {
            SparseArray<ColorStateListEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                ColorStateListEntry entry = entries.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        entries.remove(resId);
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(@NonNull ColorStateList colorStateList, @NonNull Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

    /**
     * On API 23 and up the cache is never read or written. Below that, a cache hit is returned as
     * is, and a freshly inflated list is cached and then returned.
     */
    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList csl = getCachedColorStateList(context, resId);
        if (csl != null) {
            return csl;
        }
        ColorStateList list = inflateColorStateList(context, resId);
        if (list != null) {
            addToCache(context, resId, list);
            return list;
        }
        // Reached for plain color values and for XML that failed to parse. Nothing is cached on
        // this path, so such ids reach the fallback on every call.
        return compat.ContextColors.getColorStateList(context, resId);
    }

    /**
     * Creates the calling thread's TypedValue lazily. Its contents hold only until the next call
     * on that thread fills it again.
     */
    @NonNull
    private static TypedValue getTypedValue() {
        ThreadLocal<TypedValue> holder = typedValueHolder;
        TypedValue tv = holder.get();
        if (tv == null) {
            tv = new TypedValue();
            holder.set(tv);
        }
        return tv;
    }

    /**
     * Returns null both for plain color values and when parsing throws. Parser exceptions are
     * logged and swallowed here, but exceptions from the type check or from getXml propagate to
     * the caller.
     */
    @Nullable
    private static ColorStateList inflateColorStateList(Context context, int resId) {
        if (isColorResourceType(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser xml = r.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(r, xml, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    // True when the resource is a plain color value rather than an XML file
    private static boolean isColorResourceType(@NonNull Context context, @ColorRes int resId) {
        Resources r = context.getResources();
        TypedValue value = getTypedValue();
        // With resolveRefs set to true, a reference is followed to its final value before the type
        // is tested.
        r.getValue(resId, value, true);
        // Types 28 to 31 are TypedValue.TYPE_FIRST_COLOR_INT through TYPE_LAST_COLOR_INT, the
        // literal color forms. A resource backed by an XML file resolves to a string path, so it
        // falls outside this range and gets inflated.
        return value.type >= 28 && value.type <= 31;
    }

    /**
     * Delegates to AppCompatResources.getDrawable without any caching in this class.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
