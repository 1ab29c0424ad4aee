package me.ele.paganini.utils;

import android.content.Context;

import loader.NativeLibLoader;

/**
 * Both methods are native and need the static block to have run first.
 */
public class NativeTimestamp {
  static {
    // Load native library when class is used.
    NativeLibLoader.loadLibrary("library-release_alijtca_plus");
  }

  public native static long a(Context context);

  public native static boolean a(Context context, long timestamp);

}
