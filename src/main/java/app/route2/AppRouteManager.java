/*
 * Opens an app route URL through Router2 and then resets the shared pendingUrl. Failures while
 * opening are logged, not thrown. Both methods may be taken over by the ISurgeon dispatcher when
 * InstrumentAPI supports their key.
 */
package app.route2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import me.ele.router.Router2;

public class AppRouteManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Public shared state. clearPendingUrl resets it to the empty string, never to null.
     */
    public static String pendingUrl = "";

    public static void clearPendingUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[0]);
            return;
        }
        pendingUrl = "";
    }

    public static void route(Context context, String routeUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context, routeUrl});
            return;
        }
        // A null or empty URL returns early, so pendingUrl is left untouched on this path.
        if (TextUtils.isEmpty(routeUrl)) {
            return;
        }
        try {
            KLog.d("[AppRouteUrlManager]", routeUrl);
            Router2.open(context, routeUrl);
        } catch (Throwable t) {
            Log.e("[AppRouteUrlManager]", "routeDispatch", t);
        } finally {
            // Runs whether the open succeeded or threw, so pendingUrl is cleared after every
            // non-empty attempt.
            clearPendingUrl();
        }
    }
}
