/*
 * Implements the Collector interface entirely through native methods. The static initializer loads
 * the native library, so both overrides are bound before their first use.
 */
package me.ele.paganini.core.collect.environment.detect;

import android.content.Context;

import loader.NativeLibLoader;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class BuildInfoCollector implements Collector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    @Override
    public native int a(Context context, InfoStore store);

    @Override
    public native String a();
}
