/*
 * Collects the dimensions and timing measures of one network request for reporting, and copies
 * values between this stat and an HttpMetrics. convertMetrics fills the stat's dimensions from the
 * metrics. commitStat later uses convertMonitorStat to copy timeouts, server IP and several
 * timings back into the metrics. It then attaches both objects to the Response and, on the
 * Dispatcher, reports the stat through StatDispatcher and calls HttpMetrics.report. Every method
 * first asks InstrumentAPI.support whether $surgeonFlag handles that method's key. If it does, the
 * arguments go to surgeon$dispatch and that result is returned instead of running the body.
 */
package me.ele.android.network.entity;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.TimeUnit;

import app.util4.StringUtil;
import config2.GlobalConfig;
import config2.RemoteConfigManager;
import app.log8.Logger2;
import network.call.Dispatcher;
import network.call.NamedRunnable;
import stat.monitor.StatDispatcher;
import me.ele.android.network.stat.Dimension;
import me.ele.android.network.stat.Measure;
import me.ele.android.network.stat.Monitor;
import me.ele.android.network.stat.StatObject;

@Monitor(module = "networkPrefer", monitorPoint = "pizza")
public class AppMonitorStat extends StatObject {
    /**
     * Static and shared by every method, including the anonymous runnable's own copy; while it is
     * null or unsupported for a key, the normal body runs.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "MonitorStat";

    public long networkReqStartTime;
    public long networkReqEndTime;

    /**
     * Dimensions default to "", but HttpMetrics has no defaults for host, url, path and apiName,
     * so convertMetrics can set these to null.
     */
    @Dimension
    public String host = "";
    @Dimension
    public String url = "";
    @Dimension
    public String path = "";
    @Dimension
    public String apiName = "";
    @Dimension
    @HttpMetrics.ReqType
    public String reqType = "API";
    @Dimension
    public String requestId = "";
    @Dimension
    public String xShard = "";
    @Dimension
    public String status = "";
    @Dimension
    public String networkType = "";
    @Dimension
    public String method = "";
    @Dimension
    public String errorDomain = "";
    /**
     * Kept as a string so convertMetrics can store String.valueOf of the int code; HttpMetrics'
     * default -1 becomes "-1", matching this default.
     */
    @Dimension
    public String httpCode = "-1";
    /**
     * Copied from HttpMetrics' long responseSize, widened to double; -1 means no size was
     * recorded.
     */
    @Measure
    public double responseSize = -1;
    @Dimension
    public String protocol = "";
    @Measure
    public double dnsTimeMs = -1;
    @Measure
    public double tcpTimeMs = -1;
    @Measure
    public double firstDataTime = -1;
    @Dimension
    public String socketReused = "";
    @Dimension
    public String client = "";
    @Dimension
    public String serverIp = "";
    /**
     * Read from GlobalConfig once, when the object is constructed.
     */
    @Dimension
    public String utdid = GlobalConfig.getUtdid();
    @Measure
    public double rtt = -1;
    @Dimension
    @HttpMetrics.IPFamily
    public String ipFamily = "IPv4";
    /**
     * From here the measures default to 0 rather than -1, so a stage that was never timed reports
     * 0.
     */
    @Measure
    public double oneWayTime = 0;
    @Measure
    public double jsonParseTime = 0;
    @Measure
    public double guardInitTime = 0;
    @Measure
    public double waitCallbackTime = 0;
    @Measure
    public double callbackPocTime = 0;
    @Measure
    public double totalTime = 0;
    @Measure
    public double computeMiniWuaTime = 0;
    @Measure
    public double computeSignTime = 0;
    @Measure
    public double computeWuaTime = 0;
    @Measure
    public double computeUmtTime = 0;
    @Measure
    public double loadCookieTime = 0;
    @Measure
    public double saveCookieTime = 0;
    @Measure
    public double buildNetworkReqTime = 0;
    @Measure
    public double buildResponseTime = 0;
    @Measure
    public double networkReqExecTime = 0;
    @Measure
    public double connTime = 0;
    @Measure
    public double rcvDataTime = 0;
    @Measure
    public double securityTime = 0;
    @Measure
    public long networkProcessTime = 0L;
    @Measure
    public long networkSendBeforeTime = 0L;
    @Measure
    public long requestPreTime = 0L;

    public long buildNetworkReqStartTime = 0L;
    public long buildNetworkReqEndTime = 0L;
    public long buildResponseStartTime = 0L;
    public long buildResponseEndTime = 0L;
    public long netSendEndTime = 0L;
    public long startCallbackTime = 0L;
    /**
     * Copied into HttpMetrics by convertMonitorStat. These default to 0 while HttpMetrics uses -1
     * for unset, so after commitStat, HttpMetrics.report includes them even when no timeout was
     * set here.
     */
    public int connectTimeoutMillis = 0;
    public int readTimeoutMillis = 0;
    public int writeTimeoutMillis = 0;

    /**
     * Overwrites the stat's dimensions in place from metrics and returns the same stat object.
     * status and httpCode are turned into text, for example 200 becomes "200". Timing measures
     * other than firstDataTime and networkReqExecTime are left untouched.
     */
    public static AppMonitorStat convertMetrics(@NonNull AppMonitorStat stat, @NonNull HttpMetrics metrics) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (AppMonitorStat) surgeon.surgeon$dispatch("1", new Object[]{stat, metrics});
        }
        stat.host = metrics.host;
        stat.url = metrics.url;

        //apiName非空时path取apiName，否则取metrics的path
        stat.apiName = metrics.apiName;
        // isNotBlank treats a whitespace-only apiName as empty, so path falls back to
        // metrics.path, while apiName itself is still copied as given.
        if (StringUtil.isNotBlank(stat.apiName)) {
            stat.path = metrics.apiName;
        } else {
            stat.path = metrics.path;
        }

        stat.reqType = metrics.reqType;
        stat.requestId = metrics.requestId;
        stat.xShard = metrics.xShard;
        stat.status = String.valueOf(metrics.status);
        stat.networkType = metrics.networkType;
        stat.method = metrics.method;
        stat.errorDomain = metrics.errorDomain;
        stat.httpCode = String.valueOf(metrics.httpCode);
        stat.responseSize = metrics.responseSize;
        stat.protocol = metrics.protocol;
        // HttpMetrics names this value firstByteTime; only the name differs.
        stat.firstDataTime = metrics.firstByteTime;
        stat.client = metrics.client;

        // A value the caller already measured wins; only a still-zero field takes callTime, which
        // is -1 if the metrics never set it.
        if (stat.networkReqExecTime == 0L) {
            stat.networkReqExecTime = metrics.callTime;
        }

        return stat;
    }

    /**
     * Copies in the reverse direction, but only the timeouts, server IP, IP family and six
     * timings. It writes into the given metrics and returns it.
     */
    public static HttpMetrics convertMonitorStat(@NonNull AppMonitorStat stat, @NonNull HttpMetrics metrics) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (HttpMetrics) surgeon.surgeon$dispatch("2", new Object[]{stat, metrics});
        }
        metrics.connectTimeoutMillis = stat.connectTimeoutMillis;
        metrics.readTimeoutMillis = stat.readTimeoutMillis;
        metrics.writeTimeoutMillis = stat.writeTimeoutMillis;
        metrics.serverIp = stat.serverIp;
        metrics.ipFamily = stat.ipFamily;
        // The cast to long truncates the double measures, for example a totalTime of 12.9 becomes
        // 12.
        metrics.totalTime = (long) stat.totalTime;
        metrics.callbackPocTime = (long) stat.callbackPocTime;
        metrics.waitCallbackTime = (long) stat.waitCallbackTime;
        metrics.jsonParseTime = (long) stat.jsonParseTime;
        metrics.securityTime = (long) stat.securityTime;
        metrics.loadCookieTime = (long) stat.loadCookieTime;

        return metrics;
    }

    /**
     * The conversion and the Response update run on the caller's thread, while reporting runs
     * later on the Dispatcher. The stat and metrics are read at that later time, so a change made
     * after this returns may or may not appear in the report.
     */
    public static void commitStat(final String tag, final AppMonitorStat stat, final HttpMetrics metrics,
                                  Response response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{tag, stat, metrics, response});
            return;
        }
        HttpMetrics httpMetrics = convertMonitorStat(stat, metrics);
        // A null response is allowed; the stat and metrics are still reported.
        if (response != null) {
            response.setMetrics(httpMetrics);
            response.setStat(stat);
        }

        Dispatcher.execute(new NamedRunnable(TAG) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void execute() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // In debug builds the log line is prefixed with the identity hash of tag, so lines
                // about the same tag object can be matched.
                if (Logger2.isDebuggable()) {
                    Logger2.info(TAG, AppMonitorStat.hash(tag) + " : " + stat);
                }
                // Reporting the stat is on unless the remote flag turns it off; httpMetrics.report
                // runs either way.
                if (RemoteConfigManager.getBooleanConfig("enable_app_monitor_stat", true)) {
                    StatDispatcher.getListener().report(stat);
                }
                httpMetrics.report();
            }
        });
    }

    /**
     * Returns the identity hash code as a decimal string, not a content hash: two equal strings
     * that are different objects usually give different values, and null gives "0".
     */
    public static String hash(String s) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{s});
        }
        return String.valueOf(System.identityHashCode(s));
    }

    /**
     * Truncates toward zero, for example 1999999 ns gives 1 ms.
     */
    public static long nano2Mill(long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Long) surgeon.surgeon$dispatch("3", new Object[]{time});
        }
        return TimeUnit.NANOSECONDS.toMillis(time);
    }

    /**
     * Lists the annotated fields only; the unannotated timestamps and timeouts are left out.
     */
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return "AppMonitorStat{" +
                "host='" + host + '\'' +
                ", url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", apiName='" + apiName + '\'' +
                ", reqType='" + reqType + '\'' +
                ", requestId='" + requestId + '\'' +
                ", xShard='" + xShard + '\'' +
                ", status='" + status + '\'' +
                ", networkType='" + networkType + '\'' +
                ", method='" + method + '\'' +
                ", errorDomain='" + errorDomain + '\'' +
                ", httpCode='" + httpCode + '\'' +
                ", responseSize=" + responseSize +
                ", protocol='" + protocol + '\'' +
                ", dnsTimeMs=" + dnsTimeMs +
                ", tcpTimeMs=" + tcpTimeMs +
                ", firstDataTime=" + firstDataTime +
                ", socketReused='" + socketReused + '\'' +
                ", client='" + client + '\'' +
                ", serverIp='" + serverIp + '\'' +
                ", utdid='" + utdid + '\'' +
                ", rtt=" + rtt +
                ", ipFamily='" + ipFamily + '\'' +
                ", oneWayTime=" + oneWayTime +
                ", jsonParseTime=" + jsonParseTime +
                ", guardInitTime=" + guardInitTime +
                ", waitCallbackTime=" + waitCallbackTime +
                ", callbackPocTime=" + callbackPocTime +
                ", totalTime=" + totalTime +
                ", computeMiniWuaTime=" + computeMiniWuaTime +
                ", computeSignTime=" + computeSignTime +
                ", computeWuaTime=" + computeWuaTime +
                ", computeUmtTime=" + computeUmtTime +
                ", loadCookieTime=" + loadCookieTime +
                ", saveCookieTime=" + saveCookieTime +
                ", buildNetworkReqTime=" + buildNetworkReqTime +
                ", buildResponseTime=" + buildResponseTime +
                ", networkReqExecTime=" + networkReqExecTime +
                ", connTime=" + connTime +
                ", rcvDataTime=" + rcvDataTime +
                ", securityTime=" + securityTime +
                ", requestPreTime=" + requestPreTime +
                ", networkProcessTime=" + networkProcessTime +
                ", networkSendBeforeTime=" + networkSendBeforeTime +
                '}';
    }
}
