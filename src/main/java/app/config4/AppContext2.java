/*
 * Holds the process Application, or a fallback Context, in static fields. These are set explicitly
 * or, failing that, found by reflectively calling ActivityThread.currentApplication. getContext
 * prefers the Application, then the set Context, then that reflective lookup.
 */
package app.config4;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class AppContext2 {

    private static Application application;
    private static Context context;

    public static Application getApplication() {
        if (application != null) {
            return application;
        }
        try {
            // Any Throwable is swallowed, including the one thrown when the call yields null and
            // getApplicationContext is then called on it. Nothing is cached in that case, so the
            // next call tries again.
            Class<?> clz = Class.forName("android.app.ActivityThread");
            Method method = clz.getMethod("currentApplication");
            Context context = (Context) PrivacyApi.invoke(method, null, null);
            // When the returned Context is not an Application, its application context is cast and
            // cached instead.
            if (context instanceof Application) {
                application = (Application) context;
            } else {
                application = (Application) context.getApplicationContext();
            }

            return application;
        } catch (Throwable t) {
        }
        return null;
    }

    public static Context getContext() {
        if (application != null) {
            return application;
        }
        if (context != null) {
            return context;
        }
        return getApplication();
    }

    public static void setApplication(Application application) {
        AppContext2.application = application;
    }

    public static void setContext(Context context) {
        AppContext2.context = context;
    }
}
