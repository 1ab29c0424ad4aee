/*
 * Holds tables of file paths and of system property name/value pairs, along with a numeric
 * threshold, and declares native static checks, some of which take a Context. The static
 * initializer loads the library before any native method binds. The tables are plain static arrays
 * filled at class initialization, and no Java method in this class reads them.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;

import loader.NativeLibLoader;

public class EmulatorDetector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * A mutable static set to 5 at class load; no Java code in this class reads or changes it.
     */
    private static int threshold = 5;

    /**
     * Unlike X86_FILES, this array is not final, so the static reference itself can be reassigned.
     */
    private static String[] QEMU_FILES = {
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd"
    };

    private static final String[] X86_FILES = {
            "/ueventd.android_x86.rc",
            "/x86.prop",
            "/ueventd.ttVM_x86.rc",
            "/init.ttVM_x86.rc",
            "/fstab.ttVM_x86",
            "/fstab.vbox86",
            "/init.vbox86.rc",
            "/ueventd.vbox86.rc",
            "/fstab.nox",
            "/init.nox.rc",
            "/ueventd.nox.rc",
            "/fstab.andy",
            "/ueventd.andy.rc",
            "/system/bin/enable_nox",
            "/system/bin/nox"
    };

    /**
     * Each entry pairs a property name with a value, for example ro.kernel.qemu with "1". The
     * SystemProperty objects are built once, when the class initializes.
     */
    private static SystemProperty[] BUILD_PROPS = {
            new SystemProperty("ro.bootloader", "unknown"),
            new SystemProperty("ro.bootmode", "unknown"),
            new SystemProperty("ro.hardware", "goldfish"),
            new SystemProperty("ro.kernel.qemu", "1"),
            new SystemProperty("ro.product.device", "generic"),
            new SystemProperty("ro.product.model", "sdk"),
            new SystemProperty("ro.product.name", "sdk")
    };

    public static native long a(Context context);

    public static native boolean a();

    private static native boolean b();

    public static native boolean b(Context context);

    private static native boolean c();

    public static native boolean c(Context context);

    private static native boolean d();
}
