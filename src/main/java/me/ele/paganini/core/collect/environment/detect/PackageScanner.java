/*
 * Wraps a Context in an instance whose status starts at STATUS_NORMAL and whose checks are all
 * native instance methods. It declares five status codes numbered 0 through 4.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import loader.NativeLibLoader;

public class PackageScanner {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * These codes are instance fields rather than static ones, so every scanner carries its own
     * copy of 0 through 4.
     */
    private final int STATUS_NORMAL = 0;
    private final int STATUS_WARNING = 1;
    private final int STATUS_DANGER = 2;
    private final int STATUS_UNKNOWN = 3;
    private final int STATUS_ERROR = 4;

    private Context context;
    /**
     * Starts at 0, which is STATUS_NORMAL; no Java code here changes it.
     */
    private int status = STATUS_NORMAL;

    /**
     * Only stores the Context; no scanning happens until one of the native methods is called.
     */
    public PackageScanner(Context context) {
        this.context = context;
    }

    public native int a();

    public native boolean b();

    public native boolean c();

    public native boolean d();

    public native boolean e();

    private native Bitmap b(ApplicationInfo info);

    private native boolean a(PackageInfo info);

    private native String a(ApplicationInfo info);

    private native Bitmap a(Drawable drawable);
}
