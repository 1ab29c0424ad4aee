// Stand-in for WindVane's context helper under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class k_2 {

    /** The activity behind a context, or the context itself when there is none. */
    public static Context a(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper && !(current instanceof Activity)) {
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == null || base == current) {
                break;
            }
            current = base;
        }
        return current instanceof Activity ? current : context;
    }
}
