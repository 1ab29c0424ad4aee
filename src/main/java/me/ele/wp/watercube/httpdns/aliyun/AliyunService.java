/*
 * Resolves hostnames to IP addresses through the Alibaba Cloud HttpDns SDK as one IDNS
 * implementation. The constructor gets the SDK service and applies the builder's settings through
 * init, then installs a degradation filter and an optional logger. loadConfig can later lay any
 * non-null remote config values over those settings. Each lookup checks the hostname, the remote
 * enable switch and the SDK handle, times the SDK call for debug logging, and turns the returned
 * IP strings into ElemeInetAddress objects. Empty answers for white-listed hosts are counted on
 * the ModeSelector, and IP strings that fail to parse are reported through AnswerInstance.
 */
package me.ele.wp.watercube.httpdns.aliyun;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.httpdns.ILogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import me.ele.foundation.EnvManager;
import me.ele.wp.watercube.httpdns.ElemeInetAddress;
import me.ele.wp.watercube.httpdns.HttpDnsServiceWrapper;
import me.ele.wp.watercube.httpdns.IDNSLogger;
import me.ele.wp.watercube.httpdns.IRemoteConfig;
import me.ele.wp.watercube.httpdns.internal.AnswerInstance;
import me.ele.wp.watercube.httpdns.internal.DNSLog;
import me.ele.wp.watercube.httpdns.internal.IDNS;
import me.ele.wp.watercube.httpdns.internal.TimeUtil;
import me.ele.wp.watercube.httpdns.strategy.ModeSelector;

//阿里云服务
public class AliyunService implements IDNS {
    private static final String TAG = "AliyunService";
    private static final String ACCOUNT_ID = "YOUR_ACCOUNT_ID";
    private static final String SECRETKEY = "YOUR_SECRET_KEY";
    private HttpDnsService aliYunSDK;
    private final IRemoteConfig config;
    /**
     * Supplied by the caller; lookups ask it whether a host is white-listed and report SDK misses
     * to it.
     */
    private ModeSelector modeSelector;

    public AliyunService(HttpDnsServiceWrapper.Builder builder, ModeSelector modeSelector) {
        this.modeSelector = modeSelector;
        aliYunSDK = HttpDns.getService(builder.context, ACCOUNT_ID, SECRETKEY);
        // init must run after aliYunSDK is assigned, because every setter it calls goes through
        // that field.
        init(builder);
        config = builder.config;
        aliYunSDK.setLogEnabled(EnvManager.isTesting());
        aliYunSDK.setDegradationFilter(new DegradationFilter() {
            @Override
            public boolean shouldDegradeHttpDNS(String hostname) {
                // A builder filter list wins outright: when it is set, the remote filterListHost
                // is never consulted. Returning true asks the SDK to degrade this host away from
                // HttpDns. For example, with builder list [a.com] and remote list [b.com], a.com
                // returns true and b.com returns false.
                ArrayList<String> list = builder.filterList;
                if (list != null)
                    return list.contains(hostname);
                else {
                    // The remote list is read on every call rather than cached, so a remote config
                    // change takes effect without rebuilding the service.
                    if (config.filterListHost() != null)
                        return config.filterListHost().contains(hostname);
                    else
                        return false;
                }
            }
        });

        aliYunSDK.setLogEnabled(builder.logEnable);
        IDNSLogger logger = builder.logger;
        // Without a builder logger no ILogger is installed; otherwise each SDK message is
        // forwarded unchanged.
        if (logger != null) {
            aliYunSDK.setLogger(new ILogger() {
                @Override
                public void log(String msg) {
                    logger.log(msg);
                }
            });
        }

    }

    /**
     * Copies the builder's resolver options straight into the SDK. Only the preload list is
     * skipped when null; every other value is passed as is.
     */
    private void init(HttpDnsServiceWrapper.Builder builder) {
        ArrayList<String> preloadList = builder.preloadList;
        if (preloadList != null) {
            aliYunSDK.setPreResolveHosts(preloadList);
        }
        aliYunSDK.setPreResolveAfterNetworkChanged(builder.preResolveAfterNetworkChanged);
        aliYunSDK.setExpiredIPEnabled(builder.expiredIPEnabled);
        aliYunSDK.setCachedIPEnabled(builder.cacheIPEnable);
        aliYunSDK.setTimeoutInterval(builder.timeoutInterval);
        aliYunSDK.setHTTPSRequestEnabled(builder.httpsRequestEnabled);
        aliYunSDK.setIPProbeList(builder.ipProbeList);
        aliYunSDK.enableIPv6(builder.enableHttpDNSIpV6);
    }

    /**
     * Overlays the remote config on the settings that init applied. Each option changes only when
     * its remote value is non-null, so a missing remote key leaves the builder value in effect.
     * The preload list is copied into a new ArrayList because the SDK setter takes that type.
     */
    public void loadConfig() {
        List list = config.preloadHost();
        if (list != null) {
            aliYunSDK.setPreResolveHosts(new ArrayList(list));
        }
        if (config.preResolveAfterNetworkChanged() != null) {
            aliYunSDK.setPreResolveAfterNetworkChanged(config.preResolveAfterNetworkChanged());
        }
        if (config.expiredIPEnabled() != null) {
            aliYunSDK.setExpiredIPEnabled(config.expiredIPEnabled());
        }
        if (config.cacheIPEnable() != null) {
            aliYunSDK.setCachedIPEnabled(config.cacheIPEnable());
        }
        if (config.timeoutInterval() != null) {
            aliYunSDK.setTimeoutInterval(config.timeoutInterval());
        }
        if (config.httpsRequestEnabled() != null) {
            aliYunSDK.setHTTPSRequestEnabled(config.httpsRequestEnabled());
        }
        if (config.ipProbeList() != null) {
            aliYunSDK.setIPProbeList(config.ipProbeList());
        }
        if (config.enableHttpDNSIPv6() != null) {
            aliYunSDK.enableIPv6(config.enableHttpDNSIPv6());
        }
    }


    /**
     * Returns null for an empty hostname, when the remote switch is off, when the SDK handle is
     * missing, on an empty answer, or when the IP string cannot be parsed.
     */
    @Override
    public ElemeInetAddress lookupIp(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            DNSLog.logD(TAG, "hostname can not be null");
            return null;
        }

        if (!config.enable()) {
            DNSLog.logD(TAG, "httpdns disable");
            return null;
        }
        if (aliYunSDK == null) {
            DNSLog.logD(TAG, "aliYunSDK is null");
            return null;
        }
        // The SDK call is timed so that the debug log shows its cost in milliseconds.
        long start = System.nanoTime();
        String ip = aliYunSDK.getIpByHostAsync(hostname);
        DNSLog.logD(TAG, "lookupIp consume" + TimeUtil.nanosecondToMills(System.nanoTime() - start) + "ms");
        if (TextUtils.isEmpty(ip)) {
            // Only white-listed hosts count as SDK failures. Misses for other hosts are only
            // logged, so they never reach addAliFail.
            if (modeSelector.inWhiteList(hostname)) {
                DNSLog.logD(TAG, "lookup " + hostname + ",alisdk return null");
                modeSelector.addAliFail();
            } else
                DNSLog.logD(TAG, hostname + " not in remote config");
            return null;
        }

        InetAddress address = null;
        try {
            // getByName on a literal IP string parses it without a DNS query. The 1 passed to
            // ElemeInetAddress is the same value that every lookup in this class uses.
            address = InetAddress.getByName(ip);
            return new ElemeInetAddress(1, address, hostname);
        } catch (UnknownHostException e) {
            // A malformed IP is reported as convert_fail with its host and IP, and the lookup
            // returns null instead of throwing.
            AnswerInstance.getInstance().recordIPConvertFail(hostname, ip);
            DNSLog.logD(TAG, "lookup " + hostname + " ConvertFail");
            return null;
        }
    }

    @Override
    public ElemeInetAddress lookupIpV6(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            DNSLog.logD(TAG, "hostname can not be null");
            return null;
        }

        if (!config.enable()) {
            DNSLog.logD(TAG, "httpdns disable");
            return null;
        }
        // A null remote IPv6 flag counts as disabled, so IPv6 lookups need an explicit true from
        // the remote config whatever the builder's enableHttpDNSIpV6 is.
        if (config.enableHttpDNSIPv6() == null || !config.enableHttpDNSIPv6()) {
            DNSLog.logD(TAG, " IPv6 unable");
            return null;
        }
        if (aliYunSDK == null) {
            DNSLog.logD(TAG, "aliYunSDK is null");
            return null;
        }

        long start = System.nanoTime();
        String ip = aliYunSDK.getIPv6ByHostAsync(hostname);
        DNSLog.logD(TAG, "lookupIpV6 consume" + TimeUtil.nanosecondToMills(System.nanoTime() - start) + "ms");


        // An empty answer gets the same white-list miss handling as in lookupIp.
        if (TextUtils.isEmpty(ip)) {
            if (modeSelector.inWhiteList(hostname)) {
                DNSLog.logD(TAG, "lookupIpV6 " + hostname + ",alisdk return null");
                modeSelector.addAliFail();
            } else
                DNSLog.logD(TAG, hostname + " not in remote config");
            return null;
        }
        InetAddress address = null;
        try {
            address = InetAddress.getByName(ip);
            return new ElemeInetAddress(1, address, hostname);
        } catch (UnknownHostException e) {
            AnswerInstance.getInstance().recordIPConvertFail(hostname, ip);
            DNSLog.logD(TAG, "lookupIpV6 " + hostname + " ConvertFail");
            return null;
        }
    }

    /**
     * Converts each returned IP string in order. A null or empty array falls through to the same
     * white-list miss handling as lookupIp.
     */
    @Override
    public List<ElemeInetAddress> lookupIps(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            DNSLog.logD(TAG, "hostname can not be null");
            return null;
        }

        if (!config.enable()) {
            DNSLog.logD(TAG, "httpdns disable");
            return null;
        }
        if (aliYunSDK == null) {
            DNSLog.logD(TAG, "aliYunSDK is null");
            return null;
        }
        long start = System.nanoTime();
        String[] ips = aliYunSDK.getIpsByHostAsync(hostname);
        DNSLog.logD(TAG, "lookupIps consume" + TimeUtil.nanosecondToMills(System.nanoTime() - start) + "ms");


        if (ips != null && ips.length > 0) {
            List<ElemeInetAddress> cds = new ArrayList<>();
            for (String ip : ips) {
                InetAddress address = null;
                try {
                    // A conversion failure is reported and logged for that IP without stopping the
                    // loop over the rest.
                    address = InetAddress.getByName(ip);
                } catch (UnknownHostException e) {
                    AnswerInstance.getInstance().recordIPConvertFail(hostname, ip);
                    DNSLog.logD(TAG, "lookupIps " + hostname + " ConvertFail");
                }
                cds.add(new ElemeInetAddress(1, address, hostname));
            }
            DNSLog.logD(TAG, "lookupIps " + hostname + " result size:" + cds.size());
            return cds;
        }
        if (modeSelector.inWhiteList(hostname)) {
            DNSLog.logD(TAG, "lookupIps " + hostname + ",alisdk return null");
            modeSelector.addAliFail();
        } else
            DNSLog.logD(TAG, hostname + " not in remote config");
        return null;
    }

}
