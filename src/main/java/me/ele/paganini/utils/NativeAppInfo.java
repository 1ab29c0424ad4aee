/*
 * Declares static native methods returning strings, an int, a Context and an Activity, backed by
 * the native library the static initializer loads first; the four private static fields are not
 * assigned by Java code here.
 */
package me.ele.paganini.utils;

import android.app.Activity;
import android.content.Context;

import loader.NativeLibLoader;

public class NativeAppInfo {
  static {
    // Load native library when class is used.
    NativeLibLoader.loadLibrary("library-release_alijtca_plus");
  }

  private static String processName;
  private static String versionName;
  private static int versionCode = Integer.MIN_VALUE;
  private static Context context;

  public native static String b();
  public native static Context a();
  public native static String c();
  public native static String d();
  public native static int e();
  public native static Activity f();

}
