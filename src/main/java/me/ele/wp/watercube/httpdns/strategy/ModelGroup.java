/*
 * Wraps one resolver service with its own GroupCache. A lookup returns the cached answer when
 * there is one; otherwise it asks the service, and on success caches copies tagged with a source
 * number (2 for the local group, 3 for HTTP). The type value picks that tag and the log labels,
 * and is also passed to the cache. markUrgency passes the free-to-pro flag on to the cache.
 */
package me.ele.wp.watercube.httpdns.strategy;

import java.util.ArrayList;
import java.util.List;

import me.ele.wp.watercube.httpdns.ElemeInetAddress;
import me.ele.wp.watercube.httpdns.internal.DNSLog;
import me.ele.wp.watercube.httpdns.internal.IDNS;

import p.r.o.x.y.PrivacyApi;

public class ModelGroup implements IDNS {
    private GroupCache cache;
    private IDNS service;
    private int type;
    /**
     * Any type other than GROUP_TYPE_LOCAL gets tag 3 but still uses the local log labels unless
     * it equals GROUP_TYPE_HTTP.
     */
    static int GROUP_TYPE_HTTP = 1;
    static int GROUP_TYPE_LOCAL = 0;

    ModelGroup(int type, IDNS service) {
        this.type = type;
        this.service = service;
        cache = new GroupCache(type);
    }

    @Override
    public ElemeInetAddress lookupIp(String host) {
        ElemeInetAddress address = cache.lookupIp(host);
        if (address == null) {
            DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_cache" : "local_cache", "host:" + host + ",lookupIp not hit");
            address = service.lookupIp(host);
            if (address == null) {
                DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_service" : "local_service", "host:" + host + ",lookupIp resolve fail");
                return null;
            } else {
                DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_service" : "local_service", "host:" + host + ",lookupIp resolve success,ip:" + PrivacyApi.getHostAddress(address.getInetAddress()));
                // source type: 2 for the local group, 3 otherwise
                ElemeInetAddress newAddress = new ElemeInetAddress(type == GROUP_TYPE_LOCAL ? 2 : 3, address.getInetAddress(), host);
                // Only the tagged copy is cached; the service's own object is what this call
                // returns.
                cache.addOrUpdateAddress(host, newAddress);
            }
        } else {
            DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_cache" : "local_cache", "host:" + host + ",lookupIp hit,ip:" + PrivacyApi.getHostAddress(address.getInetAddress()));
        }
        // On a miss this is the service's untagged answer, so the source tag is seen only on later
        // cache hits.
        return address;
    }

    @Override
    public ElemeInetAddress lookupIpV6(String host) {
        ElemeInetAddress address = cache.lookupIpV6(host);
        if (address == null) {
            DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_cache" : "local_cache", "host:" + host + ",lookupIpV6 not hit");
            address = service.lookupIpV6(host);
            if (address == null) {
                DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_service" : "local_service", "host:" + host + ",lookupIpV6 resolve fail");
                   // Null is not cached, so the next call asks the service again.
                   return null;
            } else {
                DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_service" : "local_service", "host:" + host + ",lookupIpV6 resolve success,ip:" + PrivacyApi.getHostAddress(address.getInetAddress()));
                ElemeInetAddress newAddress = new ElemeInetAddress(type == GROUP_TYPE_LOCAL ? 2 : 3, address.getInetAddress(), host);
                cache.addOrUpdateAddress(host, newAddress);
            }
        } else {
            DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_cache" : "local_cache", "host:" + host + ",lookupIpV6 hit,ip:" + PrivacyApi.getHostAddress(address.getInetAddress()));
        }
        return address;
    }

    @Override
    public List<ElemeInetAddress> lookupIps(String host) {
        List<ElemeInetAddress> address = cache.lookupIps(host);
        if (address == null) {
            DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_cache" : "local_cache", "host:" + host + ",lookupIps not hit");
            address = service.lookupIps(host);
            // An empty list counts as a failure, so it is neither cached nor returned, and
            // ModeSelector moves on to the next group.
            if (address == null || address.size() == 0) {
                DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_service" : "local_service", "host:" + host + ",lookupIps resolve fail");
                return null;
            } else {
                DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_service" : "local_service", "host:" + host + ",lookupIps resolve success,ips size:" + address.size());

                // Each answer is rewrapped with this group's source tag before caching; the list
                // is presized to the answer count.
                List<ElemeInetAddress> newAddressList = new ArrayList<>(address.size());
                for (ElemeInetAddress a : address) {
                    newAddressList.add(new ElemeInetAddress(type == GROUP_TYPE_LOCAL ? 2 : 3, a.getInetAddress(), host));
                }

                cache.addOrUpdateAddressList(host, newAddressList);
            }
        } else {
            DNSLog.logD(type == GROUP_TYPE_HTTP ? "http_cache" : "local_cache", "host:" + host + ",lookupIps hit,ips size:" + address.size());
        }
        return address;
    }

    /**
     * ModeSelector calls this only on the HTTP group, to turn urgency on when free-to-pro starts
     * and off when it ends.
     */
    synchronized void markUrgency(boolean urgency) {
        cache.markFreeToProStatus(urgency);
    }
}
