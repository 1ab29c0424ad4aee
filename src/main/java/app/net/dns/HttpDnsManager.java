package app.net.dns;

import java.net.InetAddress;
import java.util.Arrays;

import me.ele.android.network.entity.DnsResult;

/**
 * Resolves hosts with the system resolver.
 */
public final class HttpDnsManager {
    private static final HttpDnsManager INSTANCE = new HttpDnsManager();

    private HttpDnsManager() {
    }

    public static HttpDnsManager getInstance() {
        return INSTANCE;
    }

    /** STATUS_OK with the addresses, or STATUS_FAILED with none. */
    public DnsResult lookup(String host) {
        try {
            return new DnsResult(DnsResult.STATUS_OK, Arrays.asList(InetAddress.getAllByName(host)));
        } catch (Exception e) {
            return new DnsResult(DnsResult.STATUS_FAILED, null);
        }
    }
}
