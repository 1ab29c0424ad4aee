/*
 * Declares native static methods, some taking a Runnable, backed by the library the static
 * initializer loads; the three ExecutorService fields start null and Java code here never assigns
 * them.
 */
package me.ele.paganini.utils;

import java.util.concurrent.ExecutorService;

import loader.NativeLibLoader;

public class NativeThreadPool {
  static {
    // Load native library when class is used.
    NativeLibLoader.loadLibrary("library-release_alijtca_plus");
  }

  private static ExecutorService ioExecutor = null;
  private static ExecutorService cpuExecutor = null;
  private static ExecutorService networkExecutor = null;

  public native static void a();

  public native static void a(Runnable task);

  public native static void b();

  public native static void b(Runnable task);

  public native static void c(Runnable task);

}
