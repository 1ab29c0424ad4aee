/*
 * Declares native static methods that take a path, some with a second string, and return an int,
 * backed by the library the static initializer loads before first use.
 */
package me.ele.paganini.utils;

import loader.NativeLibLoader;

public class NativeFileStat {
  static {
    // Load native library when class is used.
    NativeLibLoader.loadLibrary("library-release_alijtca_plus");
  }

  public native static int a(String path);

  public native static int a(String path, String expectedMode);

  public native static int b(String path);

  public native static int b(String path, String expectedOwner);

  public native static int c(String path);

  public native static int c(String path, String expectedSize);

}
