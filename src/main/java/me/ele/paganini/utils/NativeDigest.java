/*
 * Declares native static methods, most of them overloads of a and b that take a File, an
 * InputStream, a String or a byte array and return a String. The two-argument a takes a String and
 * a File and returns a boolean, and the static initializer loads the backing library first.
 */
package me.ele.paganini.utils;

import java.io.File;
import java.io.InputStream;

import loader.NativeLibLoader;

public class NativeDigest {
  static {
    // Load native library when class is used.
    NativeLibLoader.loadLibrary("library-release_alijtca_plus");
  }

  public native static String a(File file);

  public native static String a(InputStream input);

  public native static String a(String data);

  public native static String a(byte[] data);

  public native static boolean a(String expectedDigest, File file);

  public native static String b(File file);

  public native static String b(byte[] data);

}
