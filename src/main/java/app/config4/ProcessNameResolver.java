/*
 * Finds the current process name and caches it in a volatile field. On API 28 and above it uses
 * Application.getProcessName. Below that it calls ActivityThread.currentProcessName reflectively
 * through PrivacyApi.invoke. It falls back to DefaultProcessName when that call fails or gives an
 * empty name.
 */
package app.config4;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.util10.DefaultProcessName;
import p.r.o.x.y.PrivacyApi;

public class ProcessNameResolver {

    private static volatile String processName = null;

    /**
     * The context argument is not used. An empty result does not count as cached, so it is looked
     * up again on the next call.
     */
    public static String getProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = loadProcessName();
        }
        return processName;
    }

    public static String loadProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        String name = "";
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentProcessName");
            name = (String) PrivacyApi.invoke(method, null);
        } catch (Throwable t) {
            t.getMessage();
        } finally {
            // Runs after both success and a caught Throwable, so the fallback covers both cases.
            if (TextUtils.isEmpty(name)) {
                name = DefaultProcessName.getProcessName();
            }
        }
        return name;
    }
}
