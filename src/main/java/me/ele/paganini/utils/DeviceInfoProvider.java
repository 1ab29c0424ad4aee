/*
 * Declares static native methods that take a Context and return strings, a cell location and cell
 * info, a Location, Wi-Fi scan results or booleans. Their code is in the native library that the
 * static initializer loads through NativeLibLoader, so that library is loaded before any of them
 * runs.
 */
package me.ele.paganini.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.List;

import loader.NativeLibLoader;

public class DeviceInfoProvider {
  static {
    // Load native library when class is used.
    NativeLibLoader.loadLibrary("library-release_alijtca_plus");
  }

  /**
   * Neither this field, the next one nor wifiManager is assigned by Java code in this class, so
   * all three start null.
   */
  static String cachedImei = null;
  static String cachedAndroidId = null;
  static WifiManager wifiManager = null;

  /**
   * The annotation only silences Android lint's permission check; it grants nothing at run time.
   */
  @android.annotation.SuppressLint("MissingPermission")
  public native static String a(Context context);

  @android.annotation.SuppressLint("MissingPermission")
  public native static String b(Context context);

  @android.annotation.SuppressLint("MissingPermission")
  public native static String c(Context context);

  public native static android.telephony.CellLocation d(Context context);

  public native static List<android.telephony.CellInfo> e(Context context);

  public native static boolean f(Context context);

  public native static android.location.Location g(Context context);

  public native static List<android.net.wifi.ScanResult> h(Context context);

  private native static boolean i(Context context);

  private native static boolean j(Context context);

  private native static boolean k(Context context);

  private native static boolean l(Context context);

  private native static boolean m(Context context);

  private native static boolean n(Context context);

  private native static boolean o(Context context);

  private native static boolean p(Context context);

  private native static boolean q(Context context);

}
