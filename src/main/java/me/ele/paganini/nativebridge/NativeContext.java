/*
 * Declares two static native methods implemented in the library that the static initializer loads,
 * so the library is in place before either method runs.
 */
package me.ele.paganini.nativebridge;

import android.content.Context;

import loader.NativeLibLoader;

// 以下native方法由 library-release_alijtca_plus 实现
public class NativeContext {
    private static Context cachedContext = null;

    static {
        NativeLibLoader.loadLibrary("library-release_alijtca_plus");
    }

    native public static int a(Context context, String key);

    /**
     * @return Context对象
     */
    native public static Context a();
}
