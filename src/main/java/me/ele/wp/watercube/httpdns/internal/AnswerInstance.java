/*
 * Reports HttpDns health and timing events through a single lazily created VelveTro instance
 * registered under the watercube-dns id. Each record method builds a string attribute map, plus a
 * separate metric map holding the IP for IP-related events, and hands the event name and maps to
 * that instance. Limit events and local-failure events tag the app's package name as bundleId.
 */
package me.ele.wp.watercube.httpdns.internal;

import java.util.HashMap;
import java.util.Map;

import me.ele.foundation.Application;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.watercube.httpdns.IRemoteConfig;

public class AnswerInstance {
    private static final String SDK_ID = "watercube-dns";
    private VelveTro answerInstance;

    private AnswerInstance() {
        answerInstance = new VelveTro();
        answerInstance.u(SDK_ID, "1.0");
    }

    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, which
     * creates exactly one AnswerInstance without explicit locking.
     */
    private static class AnswerInstanceHolder {
        private static AnswerInstance answerInstance = new AnswerInstance();
    }

    public static AnswerInstance getInstance() {
        return AnswerInstanceHolder.answerInstance;
    }

    public void recordHttpDNSFailLimit() {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("bundleId", Application.getApplicationContext().getPackageName());
        answerInstance.h("dns_http_limit", null, attrs);
    }

    public void recordLocalFailLimit() {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("bundleId", Application.getApplicationContext().getPackageName());
        answerInstance.h("dns_local_limit", null, attrs);
    }

    public void recordLocalFail(String host) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("bundleId", Application.getApplicationContext().getPackageName());
        attrs.put("host", host);
        answerInstance.h("dns_local_fail", null, attrs);
    }

    /**
     * Records nothing unless the remote enableRecordCostTime flag is explicitly true; null counts
     * as off. The status int is stored as text, so 2 becomes "2".
     */
    public void recordLocalDnsCostTime(String host, int status, long costTime, IRemoteConfig config) {


        Boolean config1 = config.enableRecordCostTime();
        if (config1 != null && config1) {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("host", host);
            attrs.put("status", "" + status);
            answerInstance.n("dns_time", costTime, null, attrs);
        }
    }

    /**
     * The IP goes into the metric map rather than the attributes, and unlike the limit events no
     * bundleId is attached.
     */
    public void recordIPConvertFail(String host, String ip) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("host", host);
        Map<String, Object> metric=new HashMap<>();
        metric.put("ip", ip);
        answerInstance.h("convert_fail", metric, attrs);
    }

    public void recordCertificateErrorLimit() {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("bundleId", Application.getApplicationContext().getPackageName());
        answerInstance.h("certificate_error_limit", null, attrs);
    }

    /**
     * The type is stored as text under errorType, and the IP goes into the metric map as in
     * recordIPConvertFail.
     */
    public void recordCertificateError(String host,String ip,int type){
        Map<String, String> attrs=new HashMap<>();
        attrs.put("host",host);
        attrs.put("errorType",""+type);
        Map<String,Object> metric=new HashMap<>();
        metric.put("ip",ip);
        answerInstance.h("certificate_error",metric,attrs);
    }

}
