/*
 * Finds the Activity behind a Context: an Activity is returned directly, and a ContextWrapper is
 * unwrapped through its base contexts until an Activity appears or the chain ends, which gives
 * null. When the class loads, a static block also looks up View's setMeasuredDimension(int, int)
 * by reflection, makes it accessible and keeps it in a static field.
 */
package me.ele.im.location;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.lang.reflect.Method;

public class ActivityResolver {
    private static Method setMeasuredDimensionMethod;

    static {
        try {
            setMeasuredDimensionMethod =
                View.class.getDeclaredMethod("setMeasuredDimension", int.class, int.class);
            setMeasuredDimensionMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity)context;
        }

        // Any context that is neither an Activity nor a ContextWrapper gives null at once.
        return context instanceof ContextWrapper ? findActivityFromWrapper((ContextWrapper)context) : null;
    }

    private static Activity findActivityFromWrapper(ContextWrapper context) {
        Context baseContext = context.getBaseContext();
        if (baseContext == null) {
            return null;
        }

        if (baseContext instanceof Activity) {
            return (Activity)baseContext;
        } else if (baseContext instanceof ContextWrapper) {
            // Recursion goes one wrapper layer per call. For example, a wrapper around a wrapper
            // around an Activity returns that Activity on the second call.
            return findActivityFromWrapper((ContextWrapper)baseContext);
        } else {
            return null;
        }
    }
}
