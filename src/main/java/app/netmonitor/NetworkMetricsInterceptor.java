/*
 * Rebuilds analytics events of type "network" before passing them down the interceptor chain;
 * other event types pass through unchanged. intercept drops 304 responses, and for an Integer
 * status it also drops events that shouldIgnore matches by host or domain. It then fills a new map
 * from whitelisted params, a pvid taken from the request header and the network type, and may cut
 * or compress the URL query. The demote config is read from ConfigProvider again for each event.
 */
package app.netmonitor;

import android.text.TextUtils;

import app.compress.KeyUtil;
import app.compress.NetworkInfo2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.wp.velvetro.response.DemoteConfig;

import app.analytics.interceptor.Event;
import app.analytics.interceptor.Interceptor2;

import velvetro.config.ConfigProvider;

public class NetworkMetricsInterceptor implements Interceptor2 {
    /**
     * Every method first checks this: when InstrumentAPI.support reports a handler for the
     * method's id, the arguments go to that handler and its result is returned instead of running
     * the body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Keys copied from params whenever present. Any key not listed here or in the remote config is
     * lost, because only the new map is forwarded.
     */
    private String[] reportFields = {"status", "time", "url", "http_client", "http_code", "protocol", "request_id", "serverOffset", "pvid", "tags", "extra"};

    /**
     * Fallback domain substrings for shouldIgnore. A non-empty configured domain list replaces
     * these completely instead of adding to them.
     */
    private String[] ignoredDomains = {"mmstat.com", "alipayobjects.com", "alibabausercontent.com", "alicdn.com", "deliverycdn.example", "qlogo.cn"};

    /**
     * Adds the fixed keys, then the configured success keys for any status, then the fail keys
     * only when status is not 1. Null values are skipped, so such a key is left out rather than
     * set to null.
     */
    private void collectFields(int status, Map<String, Object> map, HashMap<String, Object> fields, DemoteConfig demoteConfig) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(status), map, fields, demoteConfig});
            return;
        }
        for (String field : this.reportFields) {
            Object value = map.get(field);
            if (value != null) {
                fields.put(field, value);
            }
        }
        if (demoteConfig == null || demoteConfig.getConfig() == null || demoteConfig.getConfig().getNetworkField() == null) {
            return;
        }
        DemoteConfig.ConfigDTO.NetworkFieldDTO networkField = demoteConfig.getConfig().getNetworkField();
        List<String> success = networkField.getSuccess();
        if (success != null && !success.isEmpty()) {
            for (String key : success) {
                Object value = map.get(key);
                if (value != null) {
                    fields.put(key, value);
                }
            }
        }
        // Status 1 stops here, so fail keys are only added for other statuses, such as 0 or 2.
        if (1 == status) {
            return;
        }
        List<String> fail = networkField.getFail();
        if (fail == null || fail.isEmpty()) {
            return;
        }
        for (String key : fail) {
            Object value = map.get(key);
            if (value != null) {
                fields.put(key, value);
            }
        }
    }

    /**
     * Returns null when the header has no x-ltraffic-src. Otherwise it decodes the header, decodes
     * again the slice from the key to the next '}', and cuts out the pvid value. A missing '}',
     * pvid or '_' throws, and the exception is caught and printed, so null is returned.
     */
    private static String extractPvid(String requestHeader) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (String) iSurgeon.surgeon$dispatch("2", new Object[]{requestHeader});
        }
        String pvid = null;
        try {
            if (requestHeader.contains("x-ltraffic-src")) {
                String decoded = URLDecoder.decode(requestHeader, "utf-8");
                int trafficIndex = decoded.indexOf("x-ltraffic-src");
                String trafficSrc = URLDecoder.decode(decoded.substring(trafficIndex, decoded.indexOf("}", trafficIndex)), "utf-8");
                int pvidIndex = trafficSrc.indexOf("pvid");
                // the value starts 7 characters after the "pvid" key and ends at the next '_'
                pvid = trafficSrc.substring(pvidIndex + 7, trafficSrc.indexOf("_", pvidIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pvid;
    }

    /**
     * Only status 1 events can be dropped. Any other status returns false, so those events are
     * always reported.
     */
    private boolean shouldIgnore(int status, String url, DemoteConfig demoteConfig) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(status), url, demoteConfig})).booleanValue();
        }
        if (1 != status) {
            return false;
        }
        if (!TextUtils.isEmpty(url)) {
            String host = null;
            try {
                // A malformed URL leaves host null, and only the substring check below can still
                // match it.
                host = new URL(url).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            DemoteConfig.ConfigDTO config = (demoteConfig == null || demoteConfig.getConfig() == null) ? null : demoteConfig.getConfig();
            ArrayList hostFilter = new ArrayList();
            if (config != null && config.getHostFilter() != null && config.getHostFilter().size() > 0) {
                hostFilter.addAll(config.getHostFilter());
            }
            // The monitor host is always added to the filter, even when a remote list exists, so
            // status 1 events for that host are always dropped.
            if (!hostFilter.contains("app-monitor.delivery.example")) {
                hostFilter.add("app-monitor.delivery.example");
            }
            if (hostFilter.contains(host)) {
                return true;
            }
            ArrayList domains = new ArrayList();
            if (config == null || config.getDomain() == null || config.getDomain().size() <= 0) {
                Collections.addAll(domains, this.ignoredDomains);
            } else {
                domains.addAll(config.getDomain());
            }
            for (String domain : (ArrayList<String>) domains) {
                if (!TextUtils.isEmpty(domain) && url.contains(domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Event intercept(Interceptor2.Chain chain) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (Event) iSurgeon.surgeon$dispatch("1", new Object[]{this, chain});
        }
        if ("network".equals(chain.type())) {
            Object urlValue = chain.getParams().get("url");
            // String.valueOf makes an Integer 304 and a String "304" both drop the event.
            if ("304".equals(String.valueOf(chain.getParams().get("http_code")))) {
                return null;
            }
            Map<String, Object> params = chain.getParams();
            Object statusValue = params.get("status");
            // The map starts empty. If status is missing or not an Integer, no params are copied
            // and no filtering runs, so only pvid, net and the URL handling below can add entries.
            HashMap fields = new HashMap();
            if (statusValue instanceof Integer) {
                int status = ((Integer) statusValue).intValue();
                DemoteConfig demoteConfig = ConfigProvider.getDemoteConfig();
                if (shouldIgnore(status, (String) urlValue, demoteConfig)) {
                    return null;
                }
                collectFields(status, params, fields, demoteConfig);
            }
            if (params.get("requestHeader") != null) {
                String pvid = extractPvid(String.valueOf(params.get("requestHeader")));
                // A pvid without a '.' is dropped.
                if (!TextUtils.isEmpty(pvid) && pvid.contains(".")) {
                    fields.put("pvid", pvid);
                }
            }
            fields.put("net", NetworkInfo2.getNetworkType());
            if (urlValue instanceof String) {
                String url = (String) urlValue;
                // If delQuery is 1, url becomes the part before '?' and the query is dropped.
                // Otherwise, when KeyUtil.shouldCompress accepts the query, url becomes the base
                // and the compressed query is stored under KeyUtil.keyFor("query"). If neither
                // applies, url keeps whatever value collectFields copied.
                if (url.contains("?")) {
                    String baseUrl = url.substring(0, url.indexOf("?"));
                    DemoteConfig queryConfig = ConfigProvider.getDemoteConfig();
                    if (queryConfig == null || queryConfig.getConfig() == null || queryConfig.getConfig().getCommon() == null || queryConfig.getConfig().getCommon().getDelQuery() != 1) {
                        String query = url.substring(url.indexOf("?") + 1);
                        if (query != null && !query.isEmpty() && KeyUtil.shouldCompress(query)) {
                            fields.put("url", baseUrl);
                            String compressedQuery = KeyUtil.compress(query);
                            // An empty string means compression failed. The query is then lost and
                            // only a queryError note is sent.
                            if ("".equals(compressedQuery)) {
                                fields.put("queryError", "Origin info dropped with compress IOException.");
                            } else {
                                fields.put(KeyUtil.keyFor("query"), compressedQuery);
                            }
                        }
                    } else {
                        fields.put("url", baseUrl);
                    }
                }
            }
            return chain.proceed(chain.type(), fields);
        }
        return chain.proceed(chain.type(), chain.getParams());
    }
}
