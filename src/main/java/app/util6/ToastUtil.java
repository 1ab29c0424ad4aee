/*
 * Shows short toasts from any thread by posting them to a Handler bound to the main looper, so
 * showShortToast returns at once and the toast appears on the UI thread.
 */
package app.util6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast None-Block Util
 */
public class ToastUtil {

    /**
     * Created when the class loads and bound to the main looper, so every posted Runnable runs on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void showToast(final Context context, final String message, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, which remains valid even if the caller's component
                // has finished before the post runs.
                Toast.makeText(context.getApplicationContext(), message, duration).show();
            }
        });
    }

    public static void showShortToast(Context context, String s) {
        showToast(context, s, Toast.LENGTH_SHORT);
    }
}
