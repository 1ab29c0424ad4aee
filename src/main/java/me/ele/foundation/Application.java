/*
 * Keeps the process-wide application Context in a static field and uses it with PackageManager to
 * read the app label, package name, version name, version code and manifest meta-data. The context
 * either comes from setApplicationContext or, when unset, is fetched lazily by reflection and then
 * kept. The label, package and version lookups store their first successful result in static
 * fields. A failed lookup returns a fallback ("", "0.0.0" or -1) without storing it, so a later
 * call tries again. Meta-data is read fresh on every call. Each method first defers to the surgeon
 * hook under its own key.
 */
package me.ele.foundation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class Application {

    // hot-patch hook, set by the instrumentation by name
    private static transient ISurgeon $surgeonFlag;
    private static       Context CONTEXT;
    private static       String  appName;
    private static       String  pkgName;
    private static       String  verName;
    /**
     * Integer.MIN_VALUE marks "not read yet" and is distinct from VERCODE_UNKNOWN (-1), so a
     * failed lookup that returns -1 is not mistaken for a stored value.
     */
    private static       int     verCode       = Integer.MIN_VALUE;
    private static final String  VERSION_UNKNOWN = "0.0.0";
    private static final int     VERCODE_UNKNOWN = -1;

    /**
     * All members are static, so instances are never created.
     */
    private Application() {
    }

    public static void setApplicationContext(Context ctx) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{ctx});
            return;
        }
        // Replaces any context found earlier by reflection; passing null clears it, so the next
        // getApplicationContext call falls back to reflection again.
        CONTEXT = ctx;
    }

    public static Context getApplicationContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Context) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        if (CONTEXT != null) {
            return CONTEXT;
        }
        try {
            // currentApplication is a static method, so the receiver argument is null. Any
            // failure, such as a missing class or method or a result that is not a Context, lands
            // in the catch and yields null.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            CONTEXT = (Context) PrivacyApi.invoke(method, null, null);
            return CONTEXT;
        } catch (Exception ignored) {
        }

        return null;
    }

    public static String getAppName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        if (appName != null) {
            return appName;
        }

        Context context = getApplicationContext();
        if (context == null) {
            return "";
        }

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);

            if (info == null) {
                return "";
            }

            // The label is cast from CharSequence to String, and only a non-null label is stored
            // for later calls.
            String name = (String) pm.getApplicationLabel(info);

            if (name == null) {
                return "";
            }
            appName = name;
            return name;
        } catch (PackageManager.NameNotFoundException ignored) {
            return "";
        }
    }

    public static Bundle getMetaData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Bundle) surgeon.surgeon$dispatch("7", new Object[0]);
        }
        Context context = getApplicationContext();
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                // GET_META_DATA is needed for metaData to be filled in. When the manifest declares
                // no meta-data, metaData is null, so callers can get null here rather than
                // Bundle.EMPTY.
                return pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        return Bundle.EMPTY;
    }

    public static String getPackageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        if (pkgName != null) {
            return pkgName;
        }

        Context context = getApplicationContext();
        if (context == null) {
            return "";
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);

            if (info == null) {
                return "";
            }

            // The name is read back from PackageInfo, so an unknown package gives "" instead of an
            // unchecked name.
            String name = info.packageName;

            if (name == null) {
                return "";
            }
            pkgName = name;
            return name;
        } catch (PackageManager.NameNotFoundException ignored) {
            return "";
        }
    }

    public static int getVersionCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        if (verCode != Integer.MIN_VALUE) {
            return verCode;
        }

        int code = VERCODE_UNKNOWN;

        Context context = getApplicationContext();
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                // The catch covers every Exception, including a failed lookup. In that case code
                // stays -1 and verCode stays at MIN_VALUE, so the next call retries.
                code = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
                verCode = code;
            } catch (Exception ignored) {
            }
        }

        return code;
    }

    public static String getVersionName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        if (verName != null) {
            return verName;
        }

        Context context = getApplicationContext();
        if (context == null) {
            return VERSION_UNKNOWN;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);

            if (info == null) {
                return VERSION_UNKNOWN;
            }

            String name = info.versionName;

            // A manifest without a version name gives null here, which is reported as "0.0.0" and
            // not stored, so a later call tries again.
            if (name == null) {
                return VERSION_UNKNOWN;
            }
            verName = name;
            return name;
        } catch (PackageManager.NameNotFoundException ignored) {
            return VERSION_UNKNOWN;
        }
    }

}
