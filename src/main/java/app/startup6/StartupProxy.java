package app.startup6;

import android.content.Context;
import android.taobao.windvane.extra.uc.d0_2;

/**
 * Starts the web core early, before the first page needs it.
 */
public class StartupProxy {

    public static void startup(Context context) {
        d0_2.f();
    }
}
