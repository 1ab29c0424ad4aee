/*
 * Base activity that fixes screens to portrait, except on Android 8.0, where a translucent or
 * floating window has its orientation cleared instead. onCreate checks translucency through
 * reflection both before and after the super call. The lifecycle overrides catch any Throwable
 * from the framework, so such errors stop there instead of propagating.
 */
package me.ele.pay;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

/**
 * 在Android 8.0上，透明或浮动的Activity清除屏幕方向设置，
 * 其余情况固定为竖屏显示
 */
public class PayBaseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d("PayBaseActivity", "onCreate, " + getClass().getName());
        // Clearing the stored orientation has to happen before super.onCreate, since Android 8.0
        // rejects a fixed orientation for translucent or floating activities during that call.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucent()) {
                unlockOrientation();
            }
        }
        // A failure in the framework onCreate is logged, and setup continues to the orientation
        // step.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            Log.e("PayBaseActivity", "super.onCreate occur error, " + getClass().getName(), e);
        }

        // Translucent screens on 8.0 skip the portrait request, which would otherwise restore the
        // fixed orientation just cleared.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucent()) {
                return;
            }
        }
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onPostCreate(savedInstanceState);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Throwable e) {
        }
    }


    /**
     * Writes into Activity's hidden mActivityInfo field; if reflection fails it prints the error,
     * returns false and leaves the orientation as it was.
     */
    private boolean unlockOrientation() {
        try {
            Field activityInfo = Activity.class.getDeclaredField("mActivityInfo");
            activityInfo.setAccessible(true);
            ActivityInfo info = (ActivityInfo) activityInfo.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the internal Window styleable, resolves it against this activity's theme and calls the
     * hidden static ActivityInfo.isTranslucentOrFloating with a null receiver. Any failure yields
     * false, so the activity is treated as opaque and gets portrait.
     */
    private boolean isTranslucent() {
        boolean translucent = false;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$styleable");
            Field windowField = clazz.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            TypedArray ta = obtainStyledAttributes(windowStyleable);
            Method isTranslucentOrFloating = ActivityInfo.class
                    .getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloating.setAccessible(true);
            translucent = (boolean) PrivacyApi.invoke(isTranslucentOrFloating, null, ta);
            isTranslucentOrFloating.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return translucent;
    }
}
