/*
 * Sends network telemetry through the VelveTro tracker under the "HBNetwork" tag, each method
 * building its own dimension and payload maps. The exception report groups by cause class and URL
 * and carries the request id, the Base64 response body, the message and the stack. It runs inside
 * a catch-all that logs failures. The quality, kick-out, keyword, stats and init-order reports
 * call the tracker directly, so their exceptions reach the caller.
 */
package app.network;

import androidx.annotation.RestrictTo;

import java.util.HashMap;

import net.eltaria.Call2;
import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;
import app.netlog.HbLog;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MonitorReporter {

  public static void reportNetworkException(Call2<?> call, HBErrorResponse hbErrorResponse) {
    try {
      VelveTro velveTro = VelveTro.getInstance();
      HashMap<String, String> indexMap = new HashMap<>();
      final Throwable exception = hbErrorResponse.getException();
      // The "type" dimension is the simple class name of the exception's cause, for example
      // "SocketTimeoutException", not of the exception itself. With no exception or no cause it is
      // "unknown".
      if (exception != null && exception.getCause() != null) {
        indexMap.put("type", exception.getCause().getClass().getSimpleName());
      } else {
        indexMap.put("type", "unknown");
      }
      final String url = call.request().url().toString();
      indexMap.put("url", url);
      HashMap<String, Object> quickReportMap = new HashMap<>();
      quickReportMap.put("requestId", hbErrorResponse.getRequestId());
      // The response body goes through Base64 to keep arbitrary payload bytes intact inside the
      // event. It and the stack trace go in the payload map, while type and URL are indexed
      // dimensions.
      quickReportMap.put("response", NetworkUtils.base64Encode(hbErrorResponse.getData()));
      quickReportMap.put("exception", hbErrorResponse.getException().getMessage());
      quickReportMap.put("stack", NetworkUtils.stackTraceToString(hbErrorResponse.getException().getStackTrace()));
      velveTro.trackEventWithLevel("network_biz_exception",
          quickReportMap,
          indexMap, "HBNetwork", APFAnswersLogLevel.Error);
    } catch (Throwable throwable) {
      // Any throwable while building or sending the event, including a missing exception, is
      // logged and the event is dropped.
      HbLog.logError("VelveTro", "addMonitor error" + throwable);
    }
  }

  /**
   * Sends a numeric event per domain: level, speed and slow rate go in as metrics, and the domain
   * is the only dimension.
   */
  public static void reportDomainQuality(String domain,
      int level,
      double speed,
      long slowRate) {
    HashMap<String, Number> numberMap = new HashMap<>();
    numberMap.put("qualityLevel", level);
    numberMap.put("speed", speed);
    numberMap.put("", slowRate);
    HashMap<String, String> indexMap = new HashMap<>();
    indexMap.put("domain", domain);
    VelveTro velveTro = VelveTro.getInstance();
    velveTro.trackNumericEventDetailed("network_domain_quality", numberMap, indexMap, null, "HBNetwork",
        APFAnswersLogLevel.Info);
  }

  /**
   * Sends the same level and speed metrics as the per-domain report, but with no dimensions, as
   * one app-wide reading.
   */
  public static void reportGlobalQuality(int level,
      double speed) {
    HashMap<String, Number> numberMap = new HashMap<>();
    numberMap.put("qualityLevel", level);
    numberMap.put("speed", speed);
    VelveTro velveTro = VelveTro.getInstance();
    velveTro.trackNumericEventDetailed("network_global_quality", numberMap, null, null, "HBNetwork",
        APFAnswersLogLevel.Info);
  }

  /**
   * Recorded as a timed event with a zero duration and a fixed "SUCCESS" status at error level, so
   * each call counts one kick-out.
   */
  public static void reportKickOutCount() {
    HashMap<String, String> dimension = new HashMap<>();
    dimension.put("status", "SUCCESS");
    VelveTro velveTro = VelveTro.getInstance();
    velveTro.trackTimedEventWithLevel("kick_out_count",
        0L,
        null,
        dimension,
        "HBNetwork",
        APFAnswersLogLevel.Error);
  }

  /**
   * The reason string is reported under the "keywords" dimension at warning level, with no payload
   * map.
   */
  public static void reportKeywordsDetected(String url,
      String requestId,
      String reason) {
    HashMap<String, String> dimension = new HashMap<>();
    dimension.put("url", url);
    dimension.put("requestId", requestId);
    dimension.put("keywords", reason);
    VelveTro velveTro = VelveTro.getInstance();
    velveTro.trackEventWithLevel("network_response_keywords_detect",
        null,
        dimension,
        "HBNetwork",
        APFAnswersLogLevel.Warning);
  }

  /**
   * reportNetworkEvent and reportNetworkStats both send the map as a custom metric named
   * "network", so the tracker receives the two in the same form.
   */
  public static void reportNetworkEvent(HashMap<String, Object> map) {
    VelveTro.getInstance().trackCustomMetric("network", map);
  }

  public static void reportConfigUsedBeforeInit() {
    VelveTro.getInstance().trackEventWithLevel(
        "network_config_used_before_init",
        null,
        null,
        "HBNetwork",
        APFAnswersLogLevel.Warning
    );
  }

  public static void reportNetworkStats(HashMap<String, Object> map) {
    VelveTro.getInstance().trackCustomMetric("network", map);
  }
}
