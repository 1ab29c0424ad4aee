package com.baidu.waimai.logisticslib.net;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/** The client's DNS: HttpDNSUtil with a timeout, falling back to the system resolver. */
public class WMDNS implements Dns {

    private final Context mContext;
    private final long mTimeout;

    public WMDNS(Context context, long timeout) {
        mContext = context;
        mTimeout = timeout;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String[] ips = HttpDNSUtil.getIPByHost(mContext, hostname, mTimeout);
        if (ips.length == 0) {
            return Dns.SYSTEM.lookup(hostname);
        }
        List<InetAddress> result = new ArrayList<>();
        for (String ip : ips) {
            result.add(InetAddress.getByName(ip));
        }
        return result;
    }
}
