/*
 * Resolves host names for OkHttp by combining a ConnectionPool lookup with an HttpDnsManager
 * lookup. One process-wide instance is created lazily with double-checked locking on a volatile
 * field. lookup queries the pool, or HttpDnsManager when no pool was given, and then always
 * queries HttpDnsManager as well. Depending on the first result's status and addresses, it returns
 * the merged lists, the HttpDnsManager list, or the first list.
 */
package app.net.okhttp;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ele.android.network.entity.DnsResult;

import app.log8.Logger2;
import app.net.dns.HttpDnsManager;

import net.eltaria.ConnectionPool;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile OkHttpDns instance;
    private final ConnectionPool dnsLooker;

    private OkHttpDns(ConnectionPool dnsLooker) {
        this.dnsLooker = dnsLooker;
    }

    /**
     * Only the first call creates the instance; any dnsLooker passed to later calls is ignored,
     * whether it is different or null.
     */
    public static OkHttpDns getInstance(ConnectionPool dnsLooker) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (OkHttpDns) surgeon.surgeon$dispatch("1", new Object[]{dnsLooker});
        }
        if (instance == null) {
            synchronized (OkHttpDns.class) {
                if (instance == null) {
                    instance = new OkHttpDns(dnsLooker);
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String host) throws UnknownHostException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List) surgeon.surgeon$dispatch("2", new Object[]{this, host});
        }

        DnsResult aCloudResult;
        // Without a pool, the first result also comes from HttpDnsManager, so both results come
        // from the same source.
        if (dnsLooker != null) {
            aCloudResult = dnsLooker.lookup(host);
        } else {
            Logger2.error("OkHttpDns", "dnsLooker is null, please init dnsLooker in InvokeContext.");
            aCloudResult = HttpDnsManager.getInstance().lookup(host);
        }
        int aCloudStatus = aCloudResult.getStatus();
        List<InetAddress> aCloudIps = aCloudResult.getIps();

        DnsResult sysDnsResult = HttpDnsManager.getInstance().lookup(host);
        List<InetAddress> sysDnsIps;

        // Status 2 is the only value treated as a successful pool lookup; any other status skips
        // both branches below.
        if (aCloudStatus == 2) {
            //A-Cloud解析正常
            if (aCloudIps != null && aCloudIps.size() > 0) {
                //A-Cloud解析结果含IP地址
                Set<InetAddress> mergedSet = new HashSet<>();
                sysDnsIps = sysDnsResult.getIps();
                // The set removes addresses found in both lists and does not keep order: pool [A,
                // B] and manager [B, C] give A, B and C in unspecified order.
                mergedSet.addAll(aCloudIps);
                mergedSet.addAll(sysDnsIps);
                aCloudIps = new ArrayList<>(mergedSet);
                Logger2.info("HttpDNS", "OkHttpDns: ACloudDns IPs valid, merge ACloudDns IPs & SysDns IPs.");
            } else {
                //A-Cloud解析结果不含IP地址
                aCloudIps = sysDnsResult.getIps();
                Logger2.info("HttpDNS", "OkHttpDns: ACloudDns cannot get IPs, use SysDns IPs.");
            }
        } else {
            //A-Cloud解析异常
            Logger2.info("HttpDNS", "OkHttpDns: ACloudDns exception, use SysDns IPs.");
        }


        // Whichever list the branches above left in place, a null or empty one is replaced here by
        // the HttpDnsManager list.
        if (aCloudIps == null || aCloudIps.size() == 0) {
            //兜底解析
            aCloudIps = sysDnsResult.getIps();
        }

        for (InetAddress inetAddress : aCloudIps) {
            Logger2.info("HttpDNS", "OkHttpDns: inetAddress = " + inetAddress.toString());
        }
        return aCloudIps;
    }
}
