package net.eltaria;

import me.ele.android.network.entity.DnsResult;

/**
 * Resolves a host to the addresses the client connects to.
 */
public interface ConnectionPool {

    DnsResult lookup(String host);
}
