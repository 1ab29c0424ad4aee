package interceptor;

import app.net.dns.HttpDnsManager;
import me.ele.android.network.entity.DnsResult;
import net.eltaria.ConnectionPool;

/**
 * Resolves the hosts of the platform requests through HttpDnsManager.
 */
public class ConnectionPolicy implements ConnectionPool {

    @Override
    public DnsResult lookup(String host) {
        return HttpDnsManager.getInstance().lookup(host);
    }
}
