/*
 * A Collector whose two interface methods and all static helpers are native. The public static
 * helpers can be called without an instance, while the private ones can be called only from within
 * this class.
 */
package me.ele.paganini.core.collect.hardware;

import android.content.Context;

import loader.NativeLibLoader;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class HardwareCollector implements Collector {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    @Override
    public native String a();

    @Override
    public native int a(Context context, InfoStore store);

    public native static String e();

    public native static long b();

    public native static long c();

    public native static long d();

    private native static String h();

    private native static int f();

    private native static int g();

}
