/*
 * Reports whether network debug messages are on: always false outside debug builds; otherwise it
 * reads a boolean flag from private shared preferences, defaulting to false.
 */
package app.network;

import android.content.Context;

import app.config4.AppContext2;
import app.config4.AppInfo2;

public class DebugFlags {
  public static boolean isNetworkDebugEnabled() {
    if(!AppInfo2.isDebug()) {
      return false;
    }
    return AppContext2.getApplication().getSharedPreferences("shared_prefs_bighelper", Context.MODE_PRIVATE).getBoolean("OPEN_NETWORK_DEBUG_MESSAGE", false);
  }
}
