/*
 * Uses reflection on the hidden ActivityThread class to check whether the process's package
 * manager looks replaced, and records what it finds in shared static fields. checkClassLoader
 * first hands the call to the InstrumentAPI dispatch when one is installed. Otherwise it reports
 * true if ActivityThread.sPackageManager holds a dynamic Proxy, or if the Context's package
 * manager class was loaded by something other than java.lang.BootClassLoader. Each positive result
 * ORs the same bit pattern into flags and stores a class name in className, so these values carry
 * over between calls. The other methods are native and bind after the static block loads the
 * library.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import loader.NativeLibLoader;
import p.r.o.x.y.PrivacyApi;

public class ClassLoaderChecker {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    private static transient ISurgeon $surgeonFlag;
    /**
     * Bits build up across calls; the Java code here only ORs into it and never clears it.
     */
    private static int flags = 0;
    private static Context context = null;
    /**
     * Keeps "default" until checkClassLoader reaches one of its two assignments; after that it
     * holds the most recent class name examined.
     */
    private static String className = "default";

    public static native long a(Context context);

    public static native boolean b();

    public static native String a();

    public static native boolean c();

    public static native boolean d();

    static public boolean checkClassLoader(Context ctx) {
        ISurgeon surgeon = $surgeonFlag;
        // When InstrumentAPI reports that $surgeonFlag handles key "1", the context is forwarded
        // and its Boolean result is returned unchanged, and the reflective check below never runs.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{ctx});
        }
        try {
            Class<?> clz = Class.forName("android.app.ActivityThread");
            Method method = clz.getDeclaredMethod("currentActivityThread");
            // currentActivityThread is invoked with a null receiver, and its result then serves as
            // the receiver for the field read below.
            Object activityThread = PrivacyApi.invoke(method, null);
            Field packageManagerField = clz.getDeclaredField("sPackageManager");
            // Without setAccessible a non-public field read may throw IllegalAccessException,
            // which the catch below turns into a plain false.
            packageManagerField.setAccessible(true);
            Object packageManagerObj = packageManagerField.get(activityThread);
            // A java.lang.reflect.Proxy here means calls on the field's object go through an
            // InvocationHandler, and the handler's class name is what gets stored.
            if (packageManagerObj instanceof Proxy) {
                InvocationHandler handler = Proxy.getInvocationHandler(packageManagerObj);
                className = handler.getClass().getName();
                // the package manager has been replaced by a proxy
                flags |= 0x1388;
                return true;
            } else {
                // This branch is reached only when the field is not a Proxy. Its class name is
                // replaced by the loader's class name before the comparison, so className ends up
                // holding the loader name whether or not the check fires.
                ClassLoader classLoader = ctx.getPackageManager().getClass().getClassLoader();
                className = classLoader.getClass().getName();
                if (!className.equals("java.lang.BootClassLoader")) {
                    flags |= 0x1388;
                    return true;
                }
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException
                | NoSuchFieldException e) {
        }
        return false;
    }

    private static native boolean a(PackageInfo info);

    private static native String a(ApplicationInfo info);

    private static native Bitmap b(ApplicationInfo info);

    private static native Bitmap a(Drawable drawable);


}
