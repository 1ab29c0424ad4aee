package app.router;

import android.app.Application;

import com.socks.library.KLog;

/**
 * Loads the app's generated route index (me.ele.rc.RouteTable) when the router starts, so the
 * first page opened does not wait for it; the router reads it by name.
 */
public class RouteTable {

    public static void init(Application application) {
        try {
            Class.forName("me.ele.rc.RouteTable", true, application.getClassLoader());
        } catch (ClassNotFoundException e) {
            KLog.e("RouteTable", "route index missing", e);
        }
    }
}
