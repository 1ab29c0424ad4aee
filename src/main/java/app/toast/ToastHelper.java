/*
 * Static helpers that show system toasts by posting the work through UiThreadUtil.postRunnable and
 * building a fresh Toast with the application context on each call. The public methods choose a
 * duration and optional centering. They then delegate to private methods that skip empty text,
 * null objects or non-positive resource ids.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import app.lifecycle2.ApplicationHolder;

import me.ele.shopcenter.base.utils.UiThreadUtil;

public final class ToastHelper {

    /**
     * 展示Toast
     */
    public static void showText(String text, int duration) {

        //过滤掉为空的情况
        if(TextUtils.isEmpty(text)) {return;}

        // Text and duration are captured by the runnable, so the toast is built and shown when the
        // runnable runs, not during this call.
        UiThreadUtil.postRunnable(new Runnable() {
            @Override
            public void run() {
                Toast toast = createToast();
                toast.setText(text);
                toast.setDuration(duration);
                toast.show();
            }
        });
    }

    /**
     * Every call builds a new toast with empty text and Toast.LENGTH_SHORT; callers then set the
     * real text and duration.
     */
    private static Toast createToast(){
        return Toast.makeText(ApplicationHolder.getApplication(), "", Toast.LENGTH_SHORT);
    }

    private static void showResource(@StringRes final int resStringId, final int duration) {
        UiThreadUtil.postRunnable(new Runnable() {
            @SuppressLint("ResourceType")
            @Override
            public void run() {
                Toast toast = createToast();
                // The id is checked inside the posted runnable, after the toast is created; an id
                // of 0 or below shows nothing.
                if (resStringId > 0) {
                    toast.setText(resStringId);
                    toast.setDuration(duration);
                    toast.show();
                }
            }
        });
    }

    private static void showObject(final Object o, final int duration) {

        //过滤掉为空的情况
        if(o == null) {return;}

        UiThreadUtil.postRunnable(new Runnable() {
            @Override
            public void run() {
                Toast toast = createToast();
                // Any object is shown through toString; for example, Integer 5 shows "5".
                toast.setText(o.toString());
                toast.setDuration(duration);
                toast.show();
            }
        });
    }

    private static void showCenteredObject(final Object o, final int duration) {

        //过滤掉为空的情况
        if(o == null) {return;}

        UiThreadUtil.postRunnable(new Runnable() {
            @Override
            public void run() {
                Toast toast = createToast();
                toast.setText(o.toString());
                toast.setDuration(duration);
                // Centering is the only difference from showObject.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public static void showResourceShort(@StringRes final int resStringId) {
        showResource(resStringId, Toast.LENGTH_SHORT);
    }

    public static void showShort(final Object o) {
        showObject(o, Toast.LENGTH_SHORT);
    }

    /**
     * mContent may be any object; it is shown centered for Toast.LENGTH_LONG, and null shows
     * nothing.
     */
    public static void showCenteredLong(Object mContent) {
        showCenteredObject(mContent, Toast.LENGTH_LONG);
    }

    public static void showLong(Object text) {
        showObject(text, Toast.LENGTH_LONG);
    }

    public static void showCentered(final Object o) {
        showCenteredObject(o, Toast.LENGTH_SHORT);
    }

}
