/*
 * Declares native static methods over paths and File objects, some taking a second path or a
 * content string, and returning nothing, a boolean or a String. The static initializer loads the
 * backing library before any call.
 */
package me.ele.paganini.utils;

import java.io.File;

import loader.NativeLibLoader;

public class NativeFileUtils {
  static {
    // Load native library when class is used.
    NativeLibLoader.loadLibrary("library-release_alijtca_plus");
  }

  public native static void a(String fromPath, String toPath);

  public native static boolean a(File file);

  public native static boolean a(String path);

  public native static String b(String path);

  public native static void b(String path, String content);

  public native static void c(String path);

  public native static void c(String from, String to);

  public native static void d(String path);

  public native static void e(String path);

  public native static void f(String path);

  public native static boolean g(String path);

}
