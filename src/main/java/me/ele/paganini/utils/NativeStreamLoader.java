/*
 * Declares a native method that returns an InputStream for a path, and one that hands its outcome
 * to a StreamCallback, both backed by the library loaded in the static initializer.
 */
package me.ele.paganini.utils;

import java.io.IOException;
import java.io.InputStream;

import loader.NativeLibLoader;

public class NativeStreamLoader {
  static {
    // Load native library when class is used.
    NativeLibLoader.loadLibrary("library-release_alijtca_plus");
  }

  public interface StreamCallback {
    void onStream(InputStream is);
    void onError(IOException e);
  }

  public native static InputStream a(String path);

  public native static void a(String path, StreamCallback callback);

  /**
   * The adapter implements neither method, so a subclass must still supply both onStream and
   * onError.
   */
  public static abstract class StreamCallbackAdapter implements StreamCallback {
    @Override
    public abstract void onStream(InputStream is);
  }

}
