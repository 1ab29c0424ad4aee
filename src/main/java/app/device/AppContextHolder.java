/*
 * Finds the process's Application context by reflectively calling
 * ActivityThread.currentApplication through PrivacyApi.invoke, caching it so later calls skip
 * reflection.
 */
package app.device;

import android.content.Context;

import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class AppContextHolder {
    private static Context application;

    public static Context getApplication() {
        if (application != null) {
            return application;
        }

        try {
            Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            // On failure null is returned and the cache stays empty, so the next call retries.
            application = (Context) PrivacyApi.invoke(method, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return application;
    }
}
