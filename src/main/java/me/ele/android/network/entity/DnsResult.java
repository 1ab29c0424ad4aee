package me.ele.android.network.entity;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

/**
 * The addresses a host resolved to, with the status of the lookup (STATUS_OK when it answered).
 */
public class DnsResult {
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_OK = 2;

    private final int status;
    private final List<InetAddress> ips;

    public DnsResult(int status, List<InetAddress> ips) {
        this.status = status;
        this.ips = ips == null ? Collections.<InetAddress>emptyList() : ips;
    }

    public int getStatus() {
        return status;
    }

    public List<InetAddress> getIps() {
        return ips;
    }
}
