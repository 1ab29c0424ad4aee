/*
 * Implements Collector through native methods and adds a native instance method that takes an
 * Intent and returns an int; the static initializer loads the library first.
 */
package me.ele.paganini.core.collect.environment.hook;

import android.content.Context;
import android.content.Intent;

import loader.NativeLibLoader;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class LaunchProbe implements Collector {
    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    @Override
    public native int a(Context context, InfoStore store);

    @Override
    public native String a();

    public native int a(Intent intent);
}
