/*
 * Reads carrier and network facts for the developer log; the string methods return null rather
 * than a default when there is no context or the operator code is unknown or too short.
 */
package me.ele.gandalf.extend.devubt;

import android.content.Context;
import android.telephony.TelephonyManager;

import me.ele.foundation.Application;
import me.ele.foundation.Device;

class Util {

  private static final String UNKNOWN = "Unknown";

  public static String carrierName() {
    Context context = Application.getApplicationContext();
    String carrierName = null;
    if (context != null) {
      TelephonyManager manager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // getNetworkOperatorName gives the carrier display name. Null when there is
      // no context.
      carrierName = manager.getNetworkOperatorName();
    }
    return carrierName;
  }

  public static String iosCountryCode() {
    String countryCode = null;
    Context context = Application.getApplicationContext();
    if (context != null) {
      TelephonyManager manager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      countryCode = manager.getNetworkCountryIso();
    }
    return countryCode;
  }

  public static boolean isWifi() {
    // Compares the network type string case-insensitively, so "WiFi" also counts.
    return "wifi".equalsIgnoreCase(Device.getNetworkTypeAsString());
  }

  public static String mcc() {
    String mcc = null;
    String networkOperator = Device.getNetworkOperator();
    // UNKNOWN is the receiver of equalsIgnoreCase, so a null operator reaches the null check
    // without throwing.
    if (!UNKNOWN.equalsIgnoreCase(networkOperator) && networkOperator != null
        && networkOperator.length() > 3) {
      // Needs more than three characters, so a bare three-character code yields null; "12345"
      // gives mcc "123".
      mcc = networkOperator.substring(0, 3);
    }
    return mcc;
  }

  public static String mnc() {
    String mnc = null;
    String networkOperator = Device.getNetworkOperator();
    if (!UNKNOWN.equalsIgnoreCase(networkOperator) && networkOperator != null
        && networkOperator.length() > 3) {
      // Everything after the first three characters, so "12345" gives "45".
      mnc = networkOperator.substring(3);
    }
    return mnc;
  }
}
