/*
 * Implements Collector with native methods and holds a SensorListener field that starts null and
 * is not assigned by any Java code here.
 */
package me.ele.paganini.core.collect.environment.sensor2;

import android.content.Context;

import loader.NativeLibLoader;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class SensorCollector implements Collector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    private SensorListener listener = null;

    @Override
    public native int a(Context context, InfoStore store);

    @Override
    public native String a();
}
