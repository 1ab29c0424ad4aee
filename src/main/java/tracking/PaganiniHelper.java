/*
 * Wraps the application's Paganini instance: it starts Paganini with caller extras plus a gps
 * entry, sets the user id and reads the umid token. It also exposes location, local IP, the
 * timestamp and a remote-config switch for IP reporting.
 */
package tracking;

import app.lifecycle2.ApplicationHolder;

import java.util.LinkedHashMap;

import config.ConfigCenter2;
import me.ele.common.BaseValueProvider;
import me.ele.paganini.Paganini;
import me.ele.shopcenter.base.utils.NetworkUtil;

public class PaganiniHelper {

  /**
   * 启动 Paganini
   */
  public static void start(LinkedHashMap<String, Object> extra) {
    // A null map is replaced so the gps entry can always be added; a non-null map is changed in
    // place.
    if (extra == null) {
      extra = new LinkedHashMap<>();
    }
    extra.put("gps", BaseValueProvider.getLastLatitude() + "," + BaseValueProvider.getLastLongitude());

    Paganini.getInstance(ApplicationHolder.getApplication()).start(extra);
  }

  public static String getLocationString() {
    return "(" + BaseValueProvider.getLastLatitude() + "," + BaseValueProvider.getLastLongitude() + ")";
  }

  /**
   * 获取IP地址
   */
  public static String getLocalIpAddress() {
    return NetworkUtil.getLocalIpAddress();
  }

  /**
   * 当前设备的时间
   */
  public static long getTimestamp() {
    return System.currentTimeMillis();
  }

  /**
   * 获取设备token
   */
  public static String getUmidToken(){
    String umidToken = "";
    // Any failure, including an Error, leaves the empty string as the result.
    try{
      umidToken = Paganini.getInstance(ApplicationHolder.getApplication()).getUmidToken();
    }catch (Throwable e){

    }
    return umidToken;
  }


  /**
   * 是否上报IP地址
   */
  public static boolean isIpReportEnabled() {
    return ConfigCenter2.getInstance().getBoolean("pt_common_configinfo", "pt_paganini_param_ip_open", false);
  }

  /**
   * 记录用户的ID
   *
   * @param userId 要记录的用户ID
   */
  public static void setUserId(String userId) {
    Paganini.getInstance(ApplicationHolder.getApplication()).setUserID(userId);
  }

}
