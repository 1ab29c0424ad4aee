/*
 * Provides logging helpers that write to the Android log only while ApfConfig reports debug mode,
 * so when debug is off every call does nothing.
 */
package velvetro.core;

import android.util.Log;

public class APFLogger {

  public static void debug(String message) {
    if (ApfConfig.isDebug()) {
      Log.d("VelveTro", message);
    }
  }

  public static void debugTagged(String tag, String message) {
    if (ApfConfig.isDebug()) {
      Log.d(tag, message);
    }
  }

  public static void error(String message) {
    if (ApfConfig.isDebug()) {
      Log.e("VelveTro", message);
    }
  }

  /**
   * Null throwables are ignored, and only the toString text is logged, without a stack trace.
   */
  public static void logException(Throwable e) {
    if (ApfConfig.isDebug() && e != null) {
      Log.e("VelveTro", e.toString());
    }
  }
}
