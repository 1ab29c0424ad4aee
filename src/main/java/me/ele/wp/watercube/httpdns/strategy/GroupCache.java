/*
 * Keeps a per-host, time-limited cache of resolved addresses that answers the IDNS lookups, with
 * type deciding whether it acts as the HTTP group or the local group. Writers replace a host's
 * whole entry list and stamp every entry with an expiry of now plus a TTL in minutes from
 * TTLManager; readers skip expired entries but never remove them. Per-host lists are
 * CopyOnWriteArrayList, so readers iterate a snapshot while writers clear and refill them under
 * this object's lock. markFreeToProStatus switches mode, emptying the local group's lists or
 * changing how the HTTP group's TTLManager picks TTLs.
 */
package me.ele.wp.watercube.httpdns.strategy;

import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.wp.watercube.httpdns.ElemeInetAddress;
import me.ele.wp.watercube.httpdns.internal.DNSLog;
import me.ele.wp.watercube.httpdns.internal.IDNS;
import me.ele.wp.watercube.httpdns.internal.TimeUtil;

import p.r.o.x.y.PrivacyApi;

public class GroupCache implements IDNS {
    //host - dnsList
    private ConcurrentHashMap<String, List<DNSCache>> cache = new ConcurrentHashMap<>();
    private int type;
    //ttl  min
    private TTLManager ttlManager;


    GroupCache(int type) {
        this.type = type;
        ttlManager = new TTLManager(type);
    }

    /**
     * Makes address the host's only entry. The list is created with double-checked locking, so two
     * first writers for one host share a single list, and the clear and add run under the same
     * lock so concurrent writers don't interleave.
     */
    void addOrUpdateAddress(String host, ElemeInetAddress address) {
        List<DNSCache> newDC = cache.get(host);
        if (newDC == null) {
            synchronized (this) {
                newDC = cache.get(host);
                if (newDC == null) {
                    newDC = new CopyOnWriteArrayList<>();
                    cache.put(host, newDC);
                }
            }
        }
        int ttl;
        ttl = ttlManager.getTTL(host);
        // Example: a ttl of 5 gives an expiry 300000 ms after the current wall-clock time.
        long overDueTime = System.currentTimeMillis() + TimeUtil.minuteToMillis(ttl);
        DNSLog.logD(
                type == ModelGroup.GROUP_TYPE_HTTP ? "httpCache" : "localCache",
                "add cache,host:" + host + ",ip:" + PrivacyApi.getHostAddress(address.getInetAddress()) + ",ttl:" + ttl + " Minute");
        synchronized (this) {
            newDC.clear();
            newDC.add(new DNSCache(host, address, overDueTime));
        }
    }

    void addOrUpdateAddressList(String host, List<ElemeInetAddress> addressList) {
        List<DNSCache> dnsCacheList = cache.get(host);
        if (dnsCacheList == null) {
            synchronized (this) {
                dnsCacheList = cache.get(host);
                if (dnsCacheList == null) {
                    dnsCacheList = new CopyOnWriteArrayList<>();
                    cache.put(host, dnsCacheList);
                }
            }
        }
        int ttl;
        // Read once, so every entry in this batch shares one TTL and expiry; in dynamic mode
        // getTTL advances the host's step, so calling it per entry would hand each entry a
        // different TTL.
        ttl = ttlManager.getTTL(host);
        long overDueTime = System.currentTimeMillis() + TimeUtil.minuteToMillis(ttl);
        // The entries are built outside the lock, so only the swap itself is synchronized.
        List<DNSCache> newDCList = new ArrayList<DNSCache>(addressList.size());
        for (ElemeInetAddress eia : addressList) {
            DNSLog.logD(
                    type == ModelGroup.GROUP_TYPE_HTTP ? "httpCache" : "localCache",
                    "add cache,host:" + host + ",ip:" + PrivacyApi.getHostAddress(eia.getInetAddress()) + ",ttl:" + ttl + " Minute");
            newDCList.add(new DNSCache(host, eia, overDueTime));
        }
        synchronized (this) {
            // An empty addressList leaves the host with an empty list, which every lookup treats
            // as a miss.
            dnsCacheList.clear();
            dnsCacheList.addAll(newDCList);
        }
    }

    /**
     * Returns the first unexpired entry in list order, whatever its address family; null when the
     * host is unknown, its list is empty or every entry has expired.
     */
    @Override
    public ElemeInetAddress lookupIp(String hostName) {
        List<DNSCache> dc = cache.get(hostName);
        if (dc == null || dc.size() == 0) {
            return null;
        }
        for (DNSCache dnsCache : dc) {
            // Strict greater-than, so an entry is still served at exactly its expiry millisecond.
            if (System.currentTimeMillis() > dnsCache.overdueTime) {
                DNSLog.logD(
                        type == ModelGroup.GROUP_TYPE_HTTP ? "httpCache" : "localCache",
                        "host:" + hostName + ",find but over overdueTime" + dnsCache.elemeInetAddress.getInetAddress());
                continue;
            }
            return dnsCache.elemeInetAddress;
        }
        return null;
    }

    /**
     * Like lookupIp, but only an unexpired Inet6Address entry qualifies, so a host cached with
     * IPv4 addresses alone yields null.
     */
    @Override
    public ElemeInetAddress lookupIpV6(String hostName) {
        List<DNSCache> dc = cache.get(hostName);
        if (dc == null || dc.size() == 0) {
            return null;
        }
        for (DNSCache dnsCache : dc) {
            if (System.currentTimeMillis() > dnsCache.overdueTime) {
                DNSLog.logD(
                        type == ModelGroup.GROUP_TYPE_HTTP ? "httpCache" : "localCache",
                        "host:" + hostName + ",find but over overdueTime" + dnsCache.elemeInetAddress.getInetAddress());
                continue;
            }
            if (dnsCache.elemeInetAddress.getInetAddress() instanceof Inet6Address) {
                return dnsCache.elemeInetAddress;
            }
        }
        return null;
    }

    /**
     * Collects all unexpired entries in list order and returns null, not an empty list, when none
     * remain.
     */
    @Override
    public List<ElemeInetAddress> lookupIps(String hostName) {
        List<DNSCache> dc = cache.get(hostName);
        if (dc == null || dc.size() == 0) {
            return null;
        }
        List<ElemeInetAddress> dnsCacheList = new ArrayList<>();
        for (DNSCache dnsCache : dc) {
            if (System.currentTimeMillis() > dnsCache.overdueTime) {
                DNSLog.logD(
                        type == ModelGroup.GROUP_TYPE_HTTP ? "httpCache" : "localCache",
                        "host:" + hostName + ",find but over overdueTime" + dnsCache.elemeInetAddress.getInetAddress());
                continue;
            }
            dnsCacheList.add(dnsCache.elemeInetAddress);
        }
        return dnsCacheList.size() == 0 ? null : dnsCacheList;
    }

    /**
     * For the local group with freeToPro true, empties each host's list but keeps its key, so
     * lookups miss until the host is written again; with false the local group is left untouched.
     * For the HTTP group either value only logs and resets TTLManager.
     */
    void markFreeToProStatus(boolean freeToPro) {
        //clear local cache on free to pro
        if (type == ModelGroup.GROUP_TYPE_LOCAL && freeToPro) {
            for (String key : cache.keySet()) {
                List<DNSCache> dnsCacheItem = cache.get(key);
                if (dnsCacheItem != null) {
                    dnsCacheItem.clear();
                }
            }
        }
        if (type == ModelGroup.GROUP_TYPE_HTTP) {
            if (freeToPro) {
                DNSLog.logI("httpCache", "free to pro,http cache use dynamic ttl");
            } else {
                DNSLog.logI("httpCache", "pro back to free,use default ttl");
            }
            ttlManager.reset(freeToPro);
        }
    }


    /**
     * One cached address; overdueTime is an absolute wall-clock time, compared against
     * System.currentTimeMillis.
     */
    private static class DNSCache {
        private String host;
        private ElemeInetAddress elemeInetAddress;
        //millis
        private long overdueTime;


        DNSCache(String host, ElemeInetAddress elemeInetAddress, long overdueTime) {
            this.host = host;
            this.elemeInetAddress = elemeInetAddress;
            this.overdueTime = overdueTime;
        }
    }


    /**
     * Chooses a cache TTL in minutes: a fixed 5 unless freeToPro is set and the type is HTTP, in
     * which case each host steps through TTL on successive calls.
     */
    public static class TTLManager {
        static final int defaultTTL = 5;
        static final int[] TTL = {1, 4, 8, 16};
        static final int DEFAULT_INDEX = 0;

        boolean freeToPro = false;
        ConcurrentHashMap<String, Integer> ttlIndex = new ConcurrentHashMap<>();
        int type;

        TTLManager(int type) {
            this.type = type;
        }

        /**
         * Dynamic sequence for a new host: no index, so 1 is stored and TTL[0]=1 returned; index 1
         * then returns 4 and stores 2; index 2 returns 8; index 3 returns 16 and stores 4; index 4
         * is capped to 3 and returns 16 again, so the TTL stays at 16 from then on.
         */
        int getTTL(String host) {
            if (!freeToPro || type != ModelGroup.GROUP_TYPE_HTTP) {
                return defaultTTL;
            }
            Integer index = ttlIndex.get(host);
            if (index != null) {
                index = Math.min(TTL.length - 1, index);
                ttlIndex.put(host, index + 1);
                return TTL[index];
            } else {
                index = 1;
                ttlIndex.put(host, index);
                return TTL[DEFAULT_INDEX];
            }

        }

        /**
         * Sets the mode and rewinds every known host to index 0, so its next dynamic TTL is 1
         * minute; hosts not seen yet start the same way through the missing-index branch.
         */
        void reset(boolean freeToPro) {
            this.freeToPro = freeToPro;
            for (String host : ttlIndex.keySet()) {
                ttlIndex.put(host, DEFAULT_INDEX);
            }
        }
    }
}
