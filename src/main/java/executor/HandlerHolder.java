package executor;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread, for work posted to run there later. */
public final class HandlerHolder {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerHolder() {
    }
}
