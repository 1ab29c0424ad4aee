package toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.lifecycle2.ApplicationHolder;

/**
 * Shows short messages to the user on the main thread.
 */
public class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void showLong(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationHolder.getApplication(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
