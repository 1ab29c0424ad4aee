/*
 * A Collector with native methods and one static deviceId field shared by all instances.
 */
package me.ele.paganini.core.collect.identity;

import android.annotation.SuppressLint;
import android.content.Context;

import loader.NativeLibLoader;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class TelephonyCollector implements Collector {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * Because it is static, a value set through one collector is seen by every other instance for
     * as long as the class stays loaded.
     */
    private static String deviceId = null;

    @Override
    @SuppressLint("HardwareIds")
    public native int a(Context context, InfoStore store);

    /**
     * A private overload taking a store and an id, callable only from inside this class.
     */
    private native void a(InfoStore store, String deviceId);

    @Override
    public native String a();

}
