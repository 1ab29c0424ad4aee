/*
 * Uses reflection on androidx RecyclerView internals to replace the scroller inside its private
 * fling runnable with a CrashSafeOverScroller driven by a quintic ease-out. fixRecyclerScroll
 * first tries the field named mOverScroller and, if that fails, the field named mScroller. Apart
 * from that field name, the two helpers are identical.
 */
package app.log6;

import android.content.Context;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

import me.ele.android.oblevel.render.impl.CrashSafeOverScroller;

public class RecyclerScrollHelper {

    private static boolean replaceFlingScroller(final Context context, Object recyclerView) {
        try {
            Class recyclerViewClass = Class.forName("androidx.recyclerview.widget.RecyclerView");
            Field flingRunnableField = recyclerViewClass.getDeclaredField("mViewFlinger");
            flingRunnableField.setAccessible(true);
            // recyclerView must be an androidx RecyclerView; any other object makes Field.get
            // throw IllegalArgumentException, which these catch blocks do not handle.
            Object flingRunnableObj = flingRunnableField.get(recyclerView);
            Class flingRunnableClass = Class.forName("androidx.recyclerview.widget.RecyclerView$ViewFlinger");
            Field overScrollerField = flingRunnableClass.getDeclaredField("mOverScroller");
            overScrollerField.setAccessible(true);
            Interpolator QUINT_ITC = new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // Quintic ease-out f(t) = (t-1)^5 + 1: f(0) = 0, f(0.5) = 0.96875 and f(1) =
                    // 1, so motion is fastest at the start and settles slowly.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            };
            CrashSafeOverScroller crashSafeOverScroller = new CrashSafeOverScroller(context, QUINT_ITC);
            overScrollerField.set(flingRunnableObj, crashSafeOverScroller);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same replacement as replaceFlingScroller, but targets the ViewFlinger field named mScroller.
     */
    private static boolean replaceFlingScrollerCompat(final Context context, Object recyclerView) {
        try {
            Class recyclerViewClass = Class.forName("androidx.recyclerview.widget.RecyclerView");
            Field flingRunnableField = recyclerViewClass.getDeclaredField("mViewFlinger");
            flingRunnableField.setAccessible(true);
            Object flingRunnableObj = flingRunnableField.get(recyclerView);
            Class flingRunnableClass = Class.forName("androidx.recyclerview.widget.RecyclerView$ViewFlinger");
            Field overScrollerField = flingRunnableClass.getDeclaredField("mScroller");
            overScrollerField.setAccessible(true);
            Interpolator QUINT_ITC = new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            };
            CrashSafeOverScroller crashSafeOverScroller = new CrashSafeOverScroller(context, QUINT_ITC);
            overScrollerField.set(flingRunnableObj, crashSafeOverScroller);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void fixRecyclerScroll(final Context context, final Object recyclerView) {
        if (false == replaceFlingScroller(context, recyclerView)) {
            // The fallback's result is ignored; if neither field exists, the RecyclerView keeps
            // its own scroller.
            replaceFlingScrollerCompat(context, recyclerView);
        }
    }
}
