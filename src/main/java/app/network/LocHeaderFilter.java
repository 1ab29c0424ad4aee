/*
 * Decides per request whether the location header is skipped. When the feature is disabled, every
 * request skips it; when enabled, only requests whose encoded path is in a whitelist skip it.
 * loadConfig reads both settings from remote config. Until it runs, the feature counts as enabled
 * with an empty whitelist, so no request skips the header.
 */
package app.network;

import androidx.annotation.RestrictTo;

import java.util.HashSet;
import java.util.Set;

import config.ConfigReader;
import me.ele.android.network.entity.Request;
import config.keys.NetworkConfigKeys;
import app.netlog.HbLog;

import org.json.JSONArray;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LocHeaderFilter {
  private static Set<String> whitelistUrls = new HashSet<>();
  private static boolean enabled = true;

  /**
   * The lookup is an exact match on the encoded path, which leaves out the query and host, so
   * "/knight/account/login_passwd?x=1" still matches.
   */
  public static boolean shouldSkipLocHeader(Request request) {
    if (!enabled) {
      return true;
    }
    final String url = request.url().encodedPath();
    return whitelistUrls.contains(url);
  }

  /**
   * The config value is a JSON array of paths; the default applies when the key is absent.
   */
  public static void loadConfig() {
    enabled = ConfigReader.getBoolean("", NetworkConfigKeys.openForbidLocHeader, true);
    String locWhiteConfigStr = ConfigReader.getString("", NetworkConfigKeys.locHeaderWhitePath,
        "[\"/knight/account/find_back\","
            + "\"/knight/account/fast_login\","
            + "\"/knight/account/register\","
            + "\"/knight/account/login_captcha\","
            + "\"/knight/account/login_passwd\","
            + "\"/knight/account/check_mobile\","
            + "\"/knight/account/register_question_submit\","
            + "\"/knight/account/register_question_list\","
            + "\"/knight/account/register_city_list\","
            + "\"/knight/account/register_faq\","
            + "\"/knight/account/confirm_rebind\","
            + "\"/knight/account/rebind_mobile\"]");
    try {
      // The set is cleared before parsing, so a malformed array leaves it empty rather than
      // holding the previous list, and any failure is only logged.
      whitelistUrls.clear();
      JSONArray jsonArray = new JSONArray(locWhiteConfigStr);
      for (int i = 0; i < jsonArray.length(); i++) {
        whitelistUrls.add(jsonArray.optString(i));
      }
    } catch (Throwable t) {
      HbLog.logErrorWithThrowable("LocHeaderHelper", "LocHeader config error", t);
    }
  }
}
