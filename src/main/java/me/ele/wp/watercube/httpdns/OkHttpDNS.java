/*
 * Plugs the HTTPDNS resolver into OkHttp as its Dns. getInstance lazily builds one shared
 * OkHttpDNS under a double-checked lock on the class, using a wrapper whose logger writes to
 * Log.d. lookup turns each ElemeInetAddress from the wrapper's lookupIps into the InetAddress list
 * OkHttp expects, and uses Dns.SYSTEM whenever the wrapper is absent or returns null.
 */
package me.ele.wp.watercube.httpdns;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import me.ele.wp.watercube.httpdns.internal.DNSLog;

import okhttp3.Dns;

/**
 * Adapts HttpDnsServiceWrapper to Dns by unwrapping each ElemeInetAddress to its InetAddress.
 */
public class OkHttpDNS implements Dns{
    private static transient ISurgeon $surgeonFlag;
    private static String TAG = "OkHttpDNS";

    private HttpDnsServiceWrapper dnsService;
    /**
     * Created once by getInstance; the context passed on any later call is ignored.
     */
    private static OkHttpDNS instance;

    /**
     * Public, so a caller can also wrap its own HttpDnsServiceWrapper outside the shared instance;
     * with a null wrapper every lookup goes to Dns.SYSTEM.
     */
    public OkHttpDNS(HttpDnsServiceWrapper dnsService) {
        this.dnsService = dnsService;
    }

    public static OkHttpDNS getInstance(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (OkHttpDNS) surgeon.surgeon$dispatch("1", new Object[]{ context });
        }
        if (null == instance) {
            synchronized (OkHttpDNS.class) {
                if (null == instance) {
                    instance = new OkHttpDNS(new HttpDnsServiceWrapper
                            .Builder(context)
                            .setLogEnable(true)
                            .setLogger(new IDNSLogger() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void log(String s) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{ this, s });
                                        return;
                                    }
                                    Log.d(TAG, s);
                                }
                            })
                            .build());
                }
            }
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<InetAddress>) surgeon.surgeon$dispatch("2", new Object[]{ this, hostname });
        }
        DNSLog.logD(TAG,"host:"+hostname+",resolve begin");
        if (dnsService != null) {
            try {
                List<InetAddress> addresses = new ArrayList<InetAddress>();
                List<ElemeInetAddress> dnsAddresses = dnsService.lookupIps(hostname);
                // Only null falls back to the system resolver; an empty list is returned to OkHttp
                // as an empty result.
                if (dnsAddresses == null) {
                    DNSLog.logD(TAG,"host:"+hostname+",resolve end,service find null ,so degrade to system");
                    return Dns.SYSTEM.lookup(hostname);
                } else {
                    for (ElemeInetAddress elemeInetAddress : dnsAddresses) {
                        InetAddress inetAddress = elemeInetAddress.getInetAddress();
                        addresses.add(inetAddress);
                        DNSLog.logD(TAG,"host:"+hostname+",find address:"+elemeInetAddress.toString());
                    }
                    DNSLog.logD(TAG,"host:"+hostname+",resolve end,service success,"+addresses.toString());
                    return addresses;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        // Used when dnsService is null and after a caught UnknownHostException.
        return Dns.SYSTEM.lookup(hostname);
    }

}
