/*
 * Pairs many native methods with a small Java core. A private constructor records the current
 * process id, user id and package name in static fields, and collectProcessNames asks the native
 * a(int) for a list with that pid, falling back to InstalledAppsCollector. No Java code here calls
 * the constructor, while the static native a() returns the type.
 */
package me.ele.paganini.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import loader.NativeLibLoader;
import me.ele.paganini.Paganini;
import me.ele.paganini.core.collect.environment.detect.InstalledAppsCollector;

public class NativeProcessCollector {

    private static final String TAG = "Paganini";
    private static NativeProcessCollector instance;

    private List<String> runningApps;
    private List<String> installedApps;
    private List<String> pendingApps;
    private boolean fromCache;
    private boolean collectionDisabled;

    private static String processNameCache;
    private static String packageName;
    /**
     * Both ids stay -1 until an instance is constructed; being static, they are overwritten for
     * all by each new instance.
     */
    private static int pid = -1;
    private static int uid = -1;
    static {
        // Load native library when class is used.
        NativeLibLoader.loadLibrary("library-release_alijtca_plus");
    }
    /**
     * JNI native methods
     */
    private native List<String> l();
    private native List<String> m();
    private native List<String> n();
    private native List<String> o();
    private native List<String> p();
    private native List<String> r();
    private native ArrayList<String> a(int pid);
    private native String b(int pid);
    public native boolean b();
    public native boolean e();
    public native boolean f();
    public native int c();
    public native int d();
    private native boolean q();
    private native boolean t();
    public native Map<String, Object> g();
    public native Map<String, Object> i();
    public native String a(String type);
    public native List<String> h();
    private native boolean b(String p);
    private static native String a(byte[] raw);
    private static native String u();

    public static native NativeProcessCollector a();
    public static native String k();
    public static native int j();
    private NativeProcessCollector() {
        this.fromCache = false;
        this.collectionDisabled = false;
        pid = android.os.Process.myPid();
        uid = android.os.Process.myUid();
        packageName = Paganini.getContext().getPackageName();
    }
    private List<String> collectProcessNames() {
        List<String> processNames = a(pid);
        if (processNames == null || processNames.isEmpty()) {
            // A null or empty native list triggers the fallback: the set from
            // InstalledAppsCollector.b() is copied into a new list. If that set is null, the
            // native null or empty result is returned as is.
            Set installedApps = InstalledAppsCollector.b();
            if (installedApps != null) {
                processNames = new ArrayList(installedApps);
            }
            // fromCache ends up true only when the native list had at least one entry.
            this.fromCache = false;
        } else {
            this.fromCache = true;
        }
        return processNames;
    }

}
