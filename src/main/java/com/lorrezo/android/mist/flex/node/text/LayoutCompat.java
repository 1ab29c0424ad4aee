/*
 * Builds a StaticLayout through a constructor that takes a TextDirectionHeuristic, so callers can
 * set text direction, ellipsizing and a line limit in one call. createStaticLayout gets the
 * constructor through getCachedConstructor and maps the TextDirection mode to a platform
 * heuristic. It then creates the layout with invokeConstructor. Reflected constructors are kept in
 * a concurrent map of weak references keyed by a caller-chosen string. Reflective failures are
 * logged and become a null result.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.lorrezo.android.mist.util.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import textdirection.TextDirection;
import textdirection.TextDirectionModes;

public class LayoutCompat {
    /**
     * Parameter type for the heuristic argument slot in the StaticLayout constructor signature.
     */
    private static Class<?> heuristicClass = TextDirectionHeuristic.class;

    /**
     * Weak values let a cached Constructor be collected, and a cleared entry just causes a fresh
     * lookup. Only the key is compared, so a key must always name the same class and parameter
     * list.
     */
    private static Map<String, WeakReference<Constructor>> constructorCache = new ConcurrentHashMap<>();

    public static <T> T invokeConstructor(Constructor<T> constructor,Object...args) {
        try {
            // Returns null when the constructor is null, or when access, instantiation or the
            // constructor itself fails; each of those three failures is logged.
            return constructor != null ? constructor.newInstance(args) : null;
        } catch (IllegalAccessException e) {
            LogUtil.error("LayoutCompatconstruct IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            LogUtil.error("LayoutCompatconstruct InvocationTargetException", e);
        } catch (InstantiationException e) {
            LogUtil.error("LayoutCompatconstruct InstantiationException", e);
        }
        return null;
    }

    public static <T> Constructor<T> getCachedConstructor(String cacheKey,Class clazz,Class<?>...params) {

        Constructor<T> methodWeakReference;

        WeakReference<Constructor> reference = constructorCache.get(cacheKey);
        // A missing key and a collected reference are both treated as a cache miss.
        methodWeakReference = reference == null ? null : reference.get();
        if(methodWeakReference == null) {
            try {
                // getDeclaredConstructor also finds non-public constructors, which is why
                // setAccessible follows.
                methodWeakReference = clazz.getDeclaredConstructor(params);
                if(methodWeakReference != null) {
                    methodWeakReference.setAccessible(true);
                    // Concurrent misses on one key may each look up and store; the last put wins,
                    // and every stored value is an equivalent constructor.
                    constructorCache.put(cacheKey,new WeakReference<>(methodWeakReference));
                }
            } catch (NoSuchMethodException e) {
                // A failed lookup returns null and caches nothing, so the next call tries again.
                LogUtil.error("LayoutCompatgetConstructor NoSuchMethodException", e);
            }
        }
        return methodWeakReference;
    }

    /**
     * Returns null for any mode not listed, including a null direction; that null is passed to the
     * constructor as the heuristic.
     */
    private static Object toTextDirectionHeuristic(TextDirection direction){
        Object heuristic = null;
        if (direction == TextDirectionModes.LTR) {
            heuristic = TextDirectionHeuristics.LTR;
        } else if (direction == TextDirectionModes.RTL) {
            heuristic = TextDirectionHeuristics.RTL;
        } else if (direction == TextDirectionModes.FIRSTSTRONG_LTR) {
            heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        } else if (direction == TextDirectionModes.FIRSTSTRONG_RTL) {
            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
        } else if (direction == TextDirectionModes.ANYRTL_LTR) {
            heuristic = TextDirectionHeuristics.ANYRTL_LTR;
        } else if (direction == TextDirectionModes.LOCALE) {
            heuristic = TextDirectionHeuristics.LOCALE;
        }
        return heuristic;
    }

    /**
     * Synchronized on the class, so layouts are built one at a time. Returns null if the
     * constructor cannot be found or invoked, and callers must handle that.
     */
    public static synchronized StaticLayout createStaticLayout(CharSequence source, int bufstart,
                                                               int bufend, TextPaint paint, int outerwidth,
                                                               Layout.Alignment align,
                                                               TextDirection textDirection, float spacingmult,
                                                               float spacingadd, boolean includepad,
                                                               TextUtils.TruncateAt ellipsize, int ellipsizedWidth,
                                                               int maxLines) {

        // The arguments passed below must match these parameter types one for one, in order.
        Constructor<StaticLayout> constructor = LayoutCompat.getCachedConstructor("StaticLayout.<init>",StaticLayout.class,
                CharSequence.class,
                int.class, int.class,
                TextPaint.class, int.class,
                Layout.Alignment.class, heuristicClass,
                float.class, float.class,
                boolean.class,
                TextUtils.TruncateAt.class, int.class,
                int.class);

        return invokeConstructor(constructor,source, bufstart, bufend, paint, outerwidth, align, toTextDirectionHeuristic(textDirection), spacingmult, spacingadd, includepad, ellipsize,
                ellipsizedWidth, maxLines);
    }
}
