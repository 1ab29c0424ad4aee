/*
 * Shows toasts from any thread. Every public entry point funnels into showObjectToast or
 * showResToast, which post a task to a Handler on the main looper. That task builds the text and
 * calls makeAndShowToast, which shows a centered toast using the application context. On API
 * levels O and O_MR1, toasts are dropped while ActivityLifecycleTracker reports the app is not in
 * the foreground. Null messages and non-positive resource ids are ignored, and exceptions while
 * building or showing a toast are printed instead of thrown.
 */
package app.util10;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.socks.library.KLog;

import app.config4.AppContext2;
import lifecycle.ActivityLifecycleTracker;

/**
 * Toast工具类
 */
public final class ToastUtil {
    /**
     * Gates showDebugToast; while false, debug messages are dropped.
     */
    private static boolean debugEnabled;
    /**
     * Bound to the main looper when the class loads, so posts from background threads run on the
     * UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 使用int类型资源id显示Toast，资源id无效时无提示
     */
    public static void showResIdToast(@StringRes int resId) {
        showResToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示字符串到Toast中
     */
    public static void showToast(Object msg) {
        showObjectToast(msg, Toast.LENGTH_SHORT);
    }


    private static void showObjectToast(final Object msg, final int length) {
        if (shouldSkipToast()) {
            KLog.i("ToastUtil", "skip toast");
            return;
        }
        if (null != msg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // toString runs on the main thread when the task executes, so the text
                        // reflects msg at that moment, not at the call.
                        final String text = msg.toString();
                        makeAndShowToast(text, length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private static boolean shouldSkipToast() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            return !ActivityLifecycleTracker.getInstance().isForeground();
        }
        return false;
    }

    public static void showLongToast(Object msg) {
        showObjectToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * 使用int类型资源id显示Toast，资源id无效时无提示
     */
    private static void showResToast(@StringRes final int resId, final int length) {
        if (shouldSkipToast()) {
            KLog.i("ToastUtil", "skip toast");
            return;
        }
        // Zero and negative ids are ignored; the string is resolved later on the main thread.
        if (resId > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String message = AppContext2.getContext().getString(resId);
                        makeAndShowToast(message, length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void showTextToast(String msg) {
        showFirstNonEmpty(msg, null);
    }

    /**
     * Null or empty values fall through to the next choice, and if both are empty a generic
     * failure message is shown. showTextToast passes null for b, so an empty msg shows that
     * message.
     */
    public static void showFirstNonEmpty(String a, String b) {
        if (!TextUtils.isEmpty(a)) {
            showToast(a);
        } else if (!TextUtils.isEmpty(b)) {
            showToast(b);
        } else {
            showToast("操作失败");
        }
    }


    public static void showDebugToast(Object o) {
        if (debugEnabled) {
            showObjectToast(o, Toast.LENGTH_LONG);
        }
    }


    private static void makeAndShowToast(String text, int length) {

        Toast toast = Toast.makeText(AppContext2.getContext(), text, length);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
