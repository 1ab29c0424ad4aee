/*
 * Shares one Handler on the main looper for posting work to the UI thread.
 */
package app.config4;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

}
