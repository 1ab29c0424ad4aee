/*
 * Converts and copies UEFEvent analytics events, reads parameters from their property maps and
 * caches the app version name. toUtMap and fromUtEvent bridge to the UT event form, and copyEvent
 * and copyList produce copies. getParam looks a key up in the "gokey" query string when there is
 * one, otherwise directly in the properties. The version name is kept in a static field after the
 * first successful PackageManager lookup.
 */
package analytics3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.uef.UEFEvent;
import com.ut.mini.UTEvent;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UefEventUtils {
  private static String cachedAppVersion;

  /**
   * Returns null for a null event or an empty event id; otherwise a new map with the event's
   * properties plus the marker "_UtEvent" set to "1", leaving the event's own map unchanged.
   */
  public static Map<String, String>  toUtMap(UEFEvent e) {
    if (e == null) {
      return null;
    }
    if (StringUtils2.isEmpty(e.getEventId())) {
      return null;
    }

    Map<String, String> properties = new HashMap<>(e.getProperties());

    properties.put("_UtEvent", "1");

    return properties;
  }

  /**
   * Builds a new event with the same key and carries over each field, including the four UEF ones
   * that fromUtEvent handles differently.
   */
  public static UEFEvent copyEvent(UEFEvent in) {
    UEFEvent out = new UEFEvent(in.getKey());

    out.setEventId(in.getEventId());
    out.setPageName(in.getPageName());
    out.setArg1(in.getArg1());
    out.setArg2(in.getArg2());
    out.setToLog(in.getToLog());
    out.setScene(in.getScene());
    out.setBizId(in.getBizId());
    out.setContext(in.getContext());
    out.updateProperties(in.getProperties());
    out.setBeginTime(in.getBeginTime());

    out.setUefBiz(in.getUefBiz());
    out.setUefId(in.getUefId());
    out.setUefPhase(in.getUefPhase());
    out.setDuration(in.getDuration());

    return out;
  }

  /**
   * Unlike copyEvent, biz and phase come from the "_uef_biz" and "_uef_phase" entries, the event
   * id becomes a string, no UEF id is set and duration is parsed from arg3, which throws
   * NumberFormatException if arg3 is not a whole number.
   */
  public static UEFEvent fromUtEvent(UTEvent event) {
    UEFEvent out = new UEFEvent(event.getKey());

    out.setEventId(String.valueOf(event.getEventId()));
    out.setPageName(event.getPageName());
    out.setArg1(event.getArg1());
    out.setArg2(event.getArg2());
    out.setToLog(event.getToLog());
    out.setScene(event.getScene());
    out.setBizId(event.getBizId());
    out.setContext(event.getContext());
    out.updateProperties(event.getProperties());
    out.setBeginTime(event.getBeginTime());

    out.setUefBiz(event.get("_uef_biz"));
    out.setUefPhase(event.get("_uef_phase"));
    out.setDuration(Long.parseLong(event.getArg3()));

    return out;
  }

  public static String getParam(String key, Map<String, String> properties) {
    if (properties == null ||
      !StringUtils2.isNotEmpty(key)) {
      return "";
    }
    // 优先从gokey中找
    if (properties.containsKey("gokey") && StringUtils2.isNotEmpty(properties.get("gokey"))) {
      return findQueryValue(key, properties.get("gokey"));
    } else if (properties.containsKey(key) && StringUtils2.isNotEmpty(properties.get(key))) {
      return properties.get(key);
    } else {
      return "";
    }
  }

  private static String findQueryValue(String key, String value) {
    if (!StringUtils2.isNotEmpty(key) || !StringUtils2.isNotEmpty(value)) {
      return "";
    }
    // The decoded string is split on & and then on =, and the first pair with exactly two parts
    // and a matching name wins; for "a=5&b=6" key "b" gives "6", while a pair like "x=1=2" is
    // skipped.
    String valueDecode = LTrackerUtils.urlDecode(value);
    String[] params = valueDecode.split("&");
    if (params.length > 0) {
      for (String param : params) {
        if (!StringUtils2.isNotEmpty(param)) {
          continue;
        }
        String[] arr = param.split("=");
        if (arr.length == 2) {
          if (key.equals(arr[0])) {
            return arr[1];
          }
        }
      }
    }
    return "";
  }

  public static String getAppVersion(Context context) {
    // Returned when the lookup throws; nothing is cached in that case, so the next call tries
    // again.
    String versionName = ("0.0.0");
    if (!TextUtils.isEmpty(cachedAppVersion)) {
      return cachedAppVersion;
    }
    try {
      versionName = (context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0).versionName);
      cachedAppVersion = versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  /**
   * Shallow copy: a new list holding the same event objects. A null list is returned as null.
   */
  public static List<UEFEvent> copyList(List<UEFEvent> list) {
    if (list != null) {
      return new ArrayList<>(list);
    }
    return list;
  }

  public static String generateUuid(){
    // A random UUID followed directly by the current time in milliseconds, with no separator.
    return UUID.randomUUID().toString() + System.currentTimeMillis();
  }
}
