/*
 * Static helpers for network code: flattening stack traces into text, checking the active
 * network's transport and Base64-encoding payloads for telemetry.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.RestrictTo;

import java.nio.charset.StandardCharsets;

import app.config4.AppContext2;
import util.VpnUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NetworkUtils {

  /**
   * Every element is preceded by a newline, so the text starts with one. An empty array gives an
   * empty string.
   */
  public static String stackTraceToString(StackTraceElement[] stackTraceElements) {
    StringBuilder builder = new StringBuilder();
    for (StackTraceElement element : stackTraceElements) {
      final String dump =
          "" + "\n" +
              "" + element;
      builder.append(dump);
    }
    return builder.length() > 0 ? builder.toString() : "";
  }

  /**
   * Despite its name, this reports whether a VPN is in use. On API 23 and later it checks whether
   * the active network has VPN transport. Below that it delegates to VpnUtils, which also handles
   * null capabilities and any exception.
   */
  public static boolean isNetworkConnected() {
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return VpnUtils.isVpnUsed();
      }
      ConnectivityManager connectivityManager = (ConnectivityManager) AppContext2.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
      if (networkCapabilities != null) {
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
      }
    } catch (Throwable throwable) {
    }
    // Fall back when capabilities are unavailable or the lookup failed
    return VpnUtils.isVpnUsed();
  }


  /**
   * Base64.DEFAULT inserts line breaks every 76 characters and ends with a newline. If encoding
   * throws, for example on a null text, the input is returned unchanged, so null stays null.
   */
  public static String base64Encode(String text) {
    try {
      text = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    } catch (Throwable t) {
    }
    return text;
  }

}
