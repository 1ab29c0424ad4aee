/*
 * Holds a device id, a channel and an extras map in static fields, and declares native static
 * methods backed by the library the static initializer loads. The two getters are the only Java
 * code that touches the fields.
 */
package me.ele.paganini.utils;

import java.util.Map;

import loader.NativeLibLoader;

public class NativeConfig {
  static {
    // Load native library when class is used.
    NativeLibLoader.loadLibrary("library-release_alijtca_plus");
  }

  private static String deviceId = null;
  private static String channel = null;
  private static Map<String, Object> extras = null;

  /**
   * Returns the stored value directly, and null while nothing has set it, since the Java code here
   * never assigns it.
   */
  public static String getDeviceId() {
    return deviceId;
  }

  public static String getChannel() {
    return channel;
  }

  public native static String a();

  public native static void a(String deviceId);

  public native static String b();

  public native static Map<String, String> c();

  private native static String d();

  private native static String e();

}
