package me.ele.shopcenter.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import me.ele.shopcenter.context.AppApplication;

/**
 * Short toasts from any thread; empty text shows nothing.
 */
public final class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(int resId) {
        show(AppApplication.getAppContext().getString(resId));
    }

    public static void show(Object text) {
        final String message = text == null ? null : String.valueOf(text);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            MAIN.post(toast);
        }
    }

    public static void showToast(Object text) {
        show(text);
    }

    /** A hint to the user (the BD screens' name for a plain toast). */
    public static void showTip(String text) {
        show(text);
    }

    public static void showWarning(Object text) {
        show(text);
    }

    public static void showError(Object text) {
        show(text);
    }
}
