/*
 * Holds one HTTP request's outcome and timings, and flattens them into a map for the
 * HttpMetricsListener passed to the constructor. Numeric fields use -1 to mean not set. report
 * always puts the core fields in. Headers go in only when non-empty, and optional timings go into
 * a nested "extra" map only when they differ from -1. AppMonitorStat.convertMonitorStat fills
 * several of these before commitStat calls report on a background thread.
 */
package me.ele.android.network.entity;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util4.StringUtil;
import config2.GlobalConfig;
import net.eltaria.HttpMetricsListener;

public class HttpMetrics {
    private static transient ISurgeon $surgeonFlag;
    /**
     * host, url, path and apiName have no default and stay null until assigned; report passes url
     * through emptyIfNull.
     */
    public String host;
    public String url;
    public String path;
    public String apiName;
    @ReqType
    public String reqType = "API";
    public String requestId = "";
    public String xShard = "";
    public int status;
    public String networkType = "";
    public String method = "";
    public String errorDomain = "";
    public int httpCode = -1;
    public long responseSize = -1;
    /**
     * Defaults to "https"; report sends "empty" in place of a blank protocol.
     */
    public String protocol = "https";
    public long totalTime = -1;
    public long callTime = -1;
    public long firstByteTime = -1;
    public Map<String, List<String>> requestHeader;
    public Map<String, List<String>> responseHeader;
    public String client = "";
    public String serverIp = "";
    @Nullable
    public RequestBody requestBody;
    /**
     * Appears only in toString; report does not include it.
     */
    public long timeout = -1;

    public long rcvDataTime = -1;
    public long callbackPocTime = -1;
    public long waitCallbackTime = -1;
    public long securityTime = -1;
    public long loadCookieTime = -1;
    public long jsonParseTime = -1;

    public int connectTimeoutMillis = -1;
    public int readTimeoutMillis = -1;
    public int writeTimeoutMillis = -1;

    @Nullable
    public Object tag;
    public String utdid = GlobalConfig.getUtdid();
    @IPFamily
    public String ipFamily = "unknown";

    public String remark;

    public int netStatus;

    /**
     * May be null, in which case report builds its map and then drops it.
     */
    private final HttpMetricsListener recorder;


    public HttpMetrics(HttpMetricsListener recorder) {
        this.recorder = recorder;
    }

    /**
     * Builds a flat map plus an "extra" map and hands both, with this object, to the recorder. For
     * example, if serverIp is "" and firstByteTime is 120 and every other optional field is -1,
     * then extra holds only x_shard and first_data_time=120. totalTime, status and netStatus go in
     * even at their defaults.
     */
    public void report() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        HashMap<String, Object> metrics = new HashMap<>();
        metrics.put("url", emptyIfNull(url));
        metrics.put("http_code", httpCode);
        metrics.put("http_client", emptyIfNull(client));
        metrics.put("request_id", emptyIfNull(requestId));
        metrics.put("time", totalTime);
        metrics.put("status", status);
        metrics.put("net_status", netStatus);
        metrics.put("protocol", StringUtil.isBlank(protocol) ? "empty" : protocol);
        metrics.put("error_domain", emptyIfNull(errorDomain));
        // Header maps are added only when present and non-empty, so the key is absent rather than
        // empty.
        if (requestHeader != null && !requestHeader.isEmpty()) {
            metrics.put("requestHeader", requestHeader);
        }
        if (responseHeader != null && !responseHeader.isEmpty()) {
            metrics.put("responseHeader", responseHeader);
        }

        Map<String, Object> extra = new HashMap<>();
        extra.put("x_shard", emptyIfNull(xShard));
        // ip and ip_family are added together only for a non-blank serverIp, so ipFamily alone is
        // never reported.
        if (StringUtil.isNotBlank(serverIp)) {
            extra.put("ip", serverIp);
            extra.put("ip_family", ipFamily);
        }
        // Only the exact sentinel -1 is skipped; a measured 0 is still reported.
        if (firstByteTime != -1) {
            extra.put("first_data_time", firstByteTime);
        }

        if (rcvDataTime != -1) {
            extra.put("rcv_time", rcvDataTime);
        }

        if (callTime != -1) {
            extra.put("call_time", callTime);
        }

        if (callbackPocTime != -1) {
            extra.put("callback_poc_time", callbackPocTime);
        }

        if (waitCallbackTime != -1) {
            extra.put("wait_callback_time", waitCallbackTime);
        }

        if (securityTime != -1) {
            extra.put("security_time", securityTime);
        }

        if (loadCookieTime != -1) {
            extra.put("load_cookie_time", loadCookieTime);
        }

        if (jsonParseTime != -1) {
            extra.put("json_parse_time", jsonParseTime);
        }

        if (connectTimeoutMillis != -1) {
            extra.put("connect_timeout_millis", connectTimeoutMillis);
        }

        if (readTimeoutMillis != -1) {
            extra.put("read_timeout_millis", readTimeoutMillis);
        }

        if (writeTimeoutMillis != -1) {
            extra.put("write_timeout_millis", writeTimeoutMillis);
        }

        // extra is always attached, even when it holds only x_shard.
        metrics.put("extra", extra);
        if (null != recorder) {
            recorder.onMetrics(this, metrics);
        }
    }

    /**
     * Maps null to "" so the map never holds a null string for these keys.
     */
    private String emptyIfNull(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, value});
        }
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return "HttpMetrics{" +
                "host='" + host + '\'' +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", api='" + apiName + '\'' +
                ", reqType='" + reqType + '\'' +
                ", requestId='" + requestId + '\'' +
                ", xShard='" + xShard + '\'' +
                ", status=" + status +
                ", netStatus=" + netStatus +
                ", networkType='" + networkType + '\'' +
                ", method='" + method + '\'' +
                ", errorDomain='" + errorDomain + '\'' +
                ", httpCode=" + httpCode +
                ", responseSize=" + responseSize +
                ", protocol='" + protocol + '\'' +
                ", totalTime=" + totalTime +
                ", callTime=" + callTime +
                ", firstByteTime=" + firstByteTime +
                ", client='" + client + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", timeout=" + timeout +
                ", rcvDataTime=" + rcvDataTime +
                ", callbackPocTime=" + callbackPocTime +
                ", waitCallbackTime=" + waitCallbackTime +
                ", securityTime=" + securityTime +
                ", loadCookieTime=" + loadCookieTime +
                ", jsonParseTime=" + jsonParseTime +
                ", connectTimeoutMillis=" + connectTimeoutMillis +
                ", readTimeoutMillis=" + readTimeoutMillis +
                ", writeTimeoutMillis=" + writeTimeoutMillis +
                ", ipFamily='" + ipFamily + '\'' +
                ", utdid='" + utdid + '\'' +
                ", requestHeader=" + requestHeader +
                ", responseHeader=" + responseHeader +
                ", mRecorder=" + recorder +
                '}';
    }

    /**
     * A marker with no members, retention or target; here it annotates reqType in this class and
     * in AppMonitorStat.
     */
    public @interface ReqType {
    }

    public @interface IPFamily {
    }
}
