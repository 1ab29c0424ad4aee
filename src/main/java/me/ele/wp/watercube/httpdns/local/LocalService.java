/*
 * Resolves host names through the platform resolver, InetAddress.getAllByName, and wraps the
 * results as ElemeInetAddress values with 0 as their first constructor argument. Each lookup times
 * itself with System.nanoTime and reports the elapsed milliseconds and a 1/0 found flag to the
 * AnswerInstance singleton, together with the injected config. A resolve failure records a local
 * failure both in AnswerInstance and in the shared ModeSelector.
 */
package me.ele.wp.watercube.httpdns.local;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import me.ele.wp.watercube.httpdns.ElemeInetAddress;
import me.ele.wp.watercube.httpdns.IRemoteConfig;
import me.ele.wp.watercube.httpdns.internal.AnswerInstance;
import me.ele.wp.watercube.httpdns.internal.DNSLog;
import me.ele.wp.watercube.httpdns.internal.IDNS;
import me.ele.wp.watercube.httpdns.internal.TimeUtil;
import me.ele.wp.watercube.httpdns.strategy.ModeSelector;

public class LocalService implements IDNS {
    private ModeSelector modeSelector;
    private IRemoteConfig config;

    public LocalService(ModeSelector modeSelector, IRemoteConfig config) {
        this.modeSelector = modeSelector;
        this.config = config;
    }

    /**
     * Returns the first IPv4 address in resolver order, or null when there is none; a host that
     * resolves only to IPv6 still records its cost, with found flag 0.
     */
    @Override
    public ElemeInetAddress lookupIp(String hostName) {
        long startTime = System.nanoTime();

        InetAddress[] allByName = null;
        // On UnknownHostException the failure is recorded and null is returned before any timing
        // is recorded, so here a failed resolve never reaches recordLocalDnsCostTime.
        try {
            allByName = InetAddress.getAllByName(hostName);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            AnswerInstance.getInstance().recordLocalFail(hostName);
            modeSelector.addLocalFail();
            return null;
        }
        if (allByName == null) {
            return null;
        }

        InetAddress ia = null;
        for (InetAddress address : allByName) {
            if (address instanceof Inet4Address) {
                ia = address;
                break;
            }
        }
        ElemeInetAddress eleIa = null;
        if (ia != null) {
            eleIa = new ElemeInetAddress(0, ia, hostName);
        }

        long endTime = System.nanoTime();
        // The found flag is 1 only when an address was wrapped; the elapsed nanoseconds are
        // converted once for the record and again for the log.
        AnswerInstance.getInstance().recordLocalDnsCostTime(hostName, eleIa == null ? 0 : 1, TimeUtil.nanosecondToMills(endTime - startTime), config);
        DNSLog.logD("LocalService", "lookupIp consume" + TimeUtil.nanosecondToMills(endTime - startTime) + "ms");
        return eleIa;
    }

    /**
     * Returns the first IPv6 address in resolver order. A resolve failure does not return early
     * here: allByName stays null, the loop is skipped, and a cost entry with found flag 0 is still
     * recorded before null is returned.
     */
    @Override
    public ElemeInetAddress lookupIpV6(String hostName) {
        long startTime = System.nanoTime();
        InetAddress[] allByName = null;
        try {
            allByName = InetAddress.getAllByName(hostName);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            AnswerInstance.getInstance().recordLocalFail(hostName);
            modeSelector.addLocalFail();
        }

        InetAddress ia = null;
        if (allByName != null) {
            for (InetAddress address : allByName) {
                if (address instanceof Inet6Address) {
                    ia = address;
                    break;
                }
            }
        }
        ElemeInetAddress eleIa = null;
        if (ia != null) {
            eleIa = new ElemeInetAddress(0, ia, hostName);
        }

        long endTime = System.nanoTime();
        AnswerInstance.getInstance().recordLocalDnsCostTime(hostName, eleIa == null ? 0 : 1, TimeUtil.nanosecondToMills(endTime - startTime), config);
        DNSLog.logD("LocalService", "lookupIpV6 consume" + TimeUtil.nanosecondToMills(endTime - startTime) + "ms");
        return eleIa;
    }

    /**
     * Keeps every address that is not an Inet6Address, in resolver order, so results [v6, v4a,
     * v4b] give [v4a, v4b]. If every result is IPv6 it returns an empty list rather than null and
     * records found flag 0; null comes only from a failed resolve.
     */
    @Override
    public List<ElemeInetAddress> lookupIps(String hostName) {
        long startTime = System.nanoTime();
        InetAddress[] allByName = null;
        try {
            allByName = InetAddress.getAllByName(hostName);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            AnswerInstance.getInstance().recordLocalFail(hostName);
            modeSelector.addLocalFail();
            return null;
        }
        if (allByName == null) {
            return null;
        }
        List<ElemeInetAddress> eleInetAddressList = new ArrayList<>();
        for (InetAddress address : allByName) {
            if (!(address instanceof Inet6Address)) {
                eleInetAddressList.add(new ElemeInetAddress(0, address, hostName));
            }
        }
        long endTime = System.nanoTime();
        AnswerInstance.getInstance().recordLocalDnsCostTime(hostName, eleInetAddressList.size() == 0 ? 0 : 1, TimeUtil.nanosecondToMills(endTime - startTime), config);
        DNSLog.logD("LocalService", "lookupIps consume" + TimeUtil.nanosecondToMills(endTime - startTime) + "ms");
        return eleInetAddressList;
    }
}
