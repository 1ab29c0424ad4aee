package com.baidu.waimai.logisticslib.net;

import android.content.Context;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Resolves a host name to its IP addresses, giving up after a timeout. */
public class HttpDNSUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** The addresses of host, or an empty array when it can't be resolved within timeoutMs. */
    public static String[] getIPByHost(Context context, final String host, long timeoutMs) {
        Future<String[]> future = EXECUTOR.submit(new Callable<String[]>() {
            @Override
            public String[] call() throws Exception {
                InetAddress[] addresses = InetAddress.getAllByName(host);
                String[] ips = new String[addresses.length];
                for (int i = 0; i < addresses.length; i++) {
                    ips[i] = addresses[i].getHostAddress();
                }
                return ips;
            }
        });
        try {
            return future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            future.cancel(true);
            return new String[0];
        }
    }
}
