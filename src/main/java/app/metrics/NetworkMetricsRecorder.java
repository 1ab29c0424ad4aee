/*
 * Turns per-request HTTP metrics into tag maps for monitoring reports, and writes debug logs of
 * requests and responses. recordMetrics drops null metrics, empty URLs and configured URL
 * prefixes, then recordNetworkMetrics builds one map. That map holds connection fields, a
 * path-normalized format key, an optional referrer header, a size-limited request body and XTop or
 * business-code fields, and it goes to MonitorReporter. reportParams adds the same format key to a
 * map the caller supplies. logResponse also scans the response text for configured keywords and
 * remembers which URLs have already been reported in the static reportedUrls map.
 */
package app.metrics;

import android.text.TextUtils;

import anet.channel.util.HttpUrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import app.netlog.HbLog;
import app.network.MonitorReporter;
import app.network.config.NetworkFlags;

import me.ele.android.network.entity.HttpMetrics;
import me.ele.android.network.entity.Request;
import me.ele.android.network.entity.RequestBody;
import me.ele.hb.framework.network.platform.HBCommonResponse;
import me.ele.hb.framework.network.xtop.XTopResponse;
import me.ele.talariskernel.network.NetworkWatcher;

import net.eltaria.Call2;

import xtop.XTopUtils;

public class NetworkMetricsRecorder {
    private static final String TAG = "HttpMetrics";
    /**
     * Keys are request URLs with the query string removed; the stored value is always true, and
     * only the presence of a key is checked.
     */
    private static final Map<String, Boolean> reportedUrls = new ConcurrentHashMap<>();

    /**
     * Serializes result to JSON unless it is already a String, then prefers errno over code,
     * taking each only when it is present and differs from HBCommonResponse.INVALID_CODE.
     * Otherwise bizCode is set to an explicit null. If parsing yields null, no bizCode key is
     * written at all, and any exception is logged instead of thrown.
     */
    private static void addBizCode(Object result, HashMap<String, Object> jsonMap) {
        try {
            String json = result instanceof String ? (String) result : JSON.toJSONString(result);
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                if (object.containsKey("errno") && object.getIntValue("errno") != HBCommonResponse.INVALID_CODE) {
                    jsonMap.put("bizCode", object.getString("errno"));
                } else if (object.containsKey("code") && object.getIntValue("code") != HBCommonResponse.INVALID_CODE) {
                    jsonMap.put("bizCode", object.getString("code"));
                } else {
                    jsonMap.put("bizCode", null);
                }
            }
        } catch (Throwable e) {
            HbLog.logErrorWithThrowable(TAG, "VelveTroHelper-->addBizCode", e);
        }
    }

    /**
     * Prefix match against the configured list; an empty list ignores nothing.
     */
    private static boolean isIgnoredUrl(String url) {
        for (String ignored : NetworkFlags.getPrimaryList()) {
            if (url.startsWith(ignored)) return true;
        }
        return false;
    }

    private static String normalizePath(String path) {
        return Pattern.compile("/[0-9]+/").matcher(path).replaceAll("/*/");
    }

    /**
     * Returns an empty string for excluded requests, for bodies longer than 1024 characters (1025
     * already gives empty), and for any failure, such as a null host or path in isExcludedRequest.
     */
    private static String extractRequestBody(HttpMetrics httpMetrics) {
        try {
            if (isExcludedRequest(httpMetrics)) return "";
            String body = RequestBody.bodyToString(httpMetrics.requestBody);
            return body.length() > 1024 ? "" : body;
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * For XTop paths with an XTopResponse tag, a transport 200 causes the XTop code to overwrite
     * http_code, and status is forced to 0 when that code isn't 200. For example, HTTP 200 with
     * XTop 500 gives http_code 500, status 0, statusCode 200 and xtopCode 500. Other XTop tags get
     * a null xtopCode and take bizCode from the raw tag. Non-XTop requests get bizCode only when
     * the flag allows it.
     */
    private static void addXTopFields(HttpMetrics httpMetrics, HashMap<String, Object> jsonMap) {
        try {
            if (XTopUtils.isXTopApi(httpMetrics.path)) {
                Object tag = httpMetrics.tag;
                if (tag instanceof XTopResponse) {
                    XTopResponse xtopResponse = (XTopResponse) tag;
                    if (httpMetrics.httpCode == 200) {
                        jsonMap.put("http_code", xtopResponse.getCode());
                        if (xtopResponse.getCode() != 200) {
                            jsonMap.put("status", 0);
                        }
                    }
                    jsonMap.put("statusCode", httpMetrics.httpCode);
                    jsonMap.put("xtopCode", xtopResponse.getCode());
                    addBizCode(xtopResponse.getResult(), jsonMap);
                } else {
                    jsonMap.put("statusCode", httpMetrics.httpCode);
                    jsonMap.put("xtopCode", null);
                    addBizCode(httpMetrics.tag, jsonMap);
                }
            } else if (NetworkFlags.isNonXTopRequestReportBizCode()) {
                addBizCode(httpMetrics.tag, jsonMap);
            }
        } catch (Throwable e) {
            HbLog.logErrorWithThrowable(TAG, "VelveTroHelper-->handleXTopRequest", e);
        }
    }

    private static boolean isExcludedRequest(HttpMetrics httpMetrics) {
        if (httpMetrics.host.contains("clairvoyant")) return true;
        String path = httpMetrics.path;
        return TextUtils.equals(path, "/knight/account/login_passwd") ||
            path.startsWith("/xtop/xtop.knight.account");
    }

    /**
     * Applies the same exclusion rules as isExcludedRequest, but to a raw URL; a URL that can't be
     * parsed counts as not excluded, so its body gets logged.
     */
    private static boolean isExcludedUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) return false;
        String path = httpUrl.path();
        return httpUrl.host().contains("clairvoyant") ||
            TextUtils.equals(path, "/knight/account/login_passwd") ||
            path.startsWith("/xtop/xtop.knight.account");
    }

    public static void reportParams(HashMap<String, Object> params) {
        try {
            if (params == null || params.isEmpty()) return;
            String url = (String) params.get("url");
            if (TextUtils.isEmpty(url)) return;

            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                params.put("format", httpUrl.host() + normalizePath(httpUrl.path()));
            }

            MonitorReporter.reportNetworkEvent(params);
            HbLog.logDebug(TAG, params.toString());
        } catch (Exception e) {
            HbLog.logThrowable(TAG, e);
        }
    }

    /**
     * The city name is passed through unchanged as the city_name tag.
     */
    public static void recordMetrics(HttpMetrics httpMetrics, String currentCityName) {
        if (httpMetrics == null) return;
        try {
            String url = httpMetrics.url;
            if (TextUtils.isEmpty(url) || isIgnoredUrl(url)) return;
            recordNetworkMetrics(httpMetrics, currentCityName);
        } catch (Exception e) {
            HbLog.logErrorWithThrowable(TAG, "VelveTroHelper-->record", e);
        }
    }

    private static void recordNetworkMetrics(HttpMetrics httpMetrics, String currentCityName) {
        try {
            HashMap<String, Object> tags = new HashMap<>();
            tags.put("city_name", currentCityName);
            tags.put("carrier_name", NetworkWatcher.getInstance().getOperatorName());
            tags.put("x-shard", httpMetrics.xShard);
            tags.put("status", httpMetrics.status);
            tags.put("error_domain", httpMetrics.errorDomain);
            tags.put("time", httpMetrics.totalTime);
            tags.put("server_latency_time", httpMetrics.firstByteTime);
            // An empty or null protocol is reported as the literal "empty" so the tag is never
            // blank.
            tags.put("protocol", TextUtils.isEmpty(httpMetrics.protocol) ? "empty" : httpMetrics.protocol);
            tags.put("request_id", httpMetrics.requestId);
            tags.put("url", httpMetrics.url);
            tags.put("ip", httpMetrics.serverIp);
            tags.put("http_client", httpMetrics.client);
            tags.put("http_code", httpMetrics.httpCode);
            tags.put("network_type", httpMetrics.networkType);
            tags.put("response_size", httpMetrics.responseSize);
            tags.put("format", httpMetrics.host + normalizePath(httpMetrics.path));
            
            Map<String, List<String>> headers = httpMetrics.requestHeader;
            if (headers != null) {
                // The header lookup is an exact key match on a plain Map, and only the first value
                // is kept.
                List<String> referHeaders = headers.get("f-refer");
                if (referHeaders != null && !referHeaders.isEmpty()) {
                    tags.put("f-refer", referHeaders.get(0));
                }
            }

            tags.put("req_param", extractRequestBody(httpMetrics));
            // Must run after the base tags are filled, because it may overwrite http_code and
            // status.
            addXTopFields(httpMetrics, tags);
            
            MonitorReporter.reportNetworkStats(tags);

            // Logs either the full metrics object or just its remark plus the reported tags,
            // depending on the flag.
            if (NetworkFlags.isLogFullHttpMetrics()) {
                HbLog.logDebug(TAG, httpMetrics.toString());
            } else {
                HbLog.logDebug(TAG, httpMetrics.remark + "|" + tags);
            }
        } catch (Throwable e) {
            HbLog.logErrorWithThrowable(TAG, "VelveTroHelper-->recordNetwork", e);
        }
    }

    /**
     * Returns silently when the request or response is null, and swallows every exception so
     * logging never affects the caller.
     */
    public static void logResponse(Call2<?> req, String requestId, Object response, int responseCode) {
        if (req == null || response == null) return;
        try {
            String requestBody = RequestBody.bodyToString(req.request().body());
            int maxBodySize = NetworkFlags.getRequestBodyLogSizeLimit();
            // The request body is replaced by a notice when its length exceeds the configured
            // limit.
            if (requestBody.length() > maxBodySize) {
                requestBody = "request body length more than " + maxBodySize + ", ignore";
            }
            String responseData = response instanceof String ? (String) response : JSON.toJSONString(response);
            String url = req.request().url().toString();
            
            HbLog.logDebug(TAG, "=====  response start =====<br>\n" +
                "reqNo: " + req.request().getReqNo() + "<br>\n" +
                "url: " + url + "<br>\n" +
                "requestId: " + requestId + "<br>\n" +
                "requestBody: " + requestBody + "<br>\n" +
                "responseCode: " + responseCode + "<br>\n" +
                "responseData: " + responseData + "<br>\n" +
                "=====  response end =====<br>\n");

            // Detection runs only when the flag is on and the response text is non-empty.
            if (NetworkFlags.isResponseKeyWordDetectEnabled() && !TextUtils.isEmpty(responseData)) {
                int paramIndex = url.indexOf("?");
                // Strips from the first "?", so ".../list?page=2" becomes ".../list" and all
                // queries to one endpoint share a key.
                if (paramIndex >= 0) url = url.substring(0, paramIndex);
                
                // A URL is marked only when a keyword was found, so responses without a hit are
                // rescanned every time.
                if (!reportedUrls.containsKey(url)) {
                    Set<String> keywords = NetworkFlags.getReservedHostSet();
                    StringBuilder foundKeywords = new StringBuilder();
                    
                    for (String keyword : keywords) {
                        if (responseData.contains(keyword)) {
                            foundKeywords.append(keyword).append(",");
                        }
                    }
                    
                    if (foundKeywords.length() > 0) {
                        // Drops the trailing comma from the joined list; hits "a" and "b" are
                        // reported as "a,b".
                        MonitorReporter.reportKeywordsDetected(url, requestId, 
                            foundKeywords.substring(0, foundKeywords.length() - 1));
                        reportedUrls.put(url, true);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Blanks the body for excluded URLs and replaces bodies over 1024 characters with a fixed
     * notice. The request id is read from the request-id header. Any exception, including one from
     * a null request, is swallowed.
     */
    public static void logRequest(Request req) {
        try {
            String requestBody = isExcludedUrl(req.url().toString()) ? "" : RequestBody.bodyToString(req.body());
            String logBody = requestBody.length() > 1024 ? "request body length more than 1k,ignore" : requestBody;
            
            HbLog.logDebug(TAG, "=====  request start =====<br>\n" +
                "reqNo: " + req.getReqNo() + "<br>\n" +
                "url: " + req.url().toString() + "<br>\n" +
                "requestId: " + req.header("X-Eleme-RequestID") + "<br>\n" +
                "requestBody: " + logBody + "<br>\n" +
                "=====  request end =====<br>\n");
        } catch (Exception ignored) {
        }
    }
}
