/*
 * A Collector whose two methods are native.
 */
package me.ele.paganini.core.collect.identity;

import android.annotation.SuppressLint;
import android.content.Context;

import loader.NativeLibLoader;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class DeviceIdCollector implements Collector {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * HardwareIds only silences the Android lint warning about reading hardware identifiers; it
     * has no effect at run time.
     */
    @Override
    @SuppressLint("HardwareIds")
    public native int a(Context context, InfoStore store);

    @Override
    public native String a();

}
