package me.ele.wp.watercube.httpdns;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import okhttp3.OkHttpClient;

public class SafeOkHttpClient {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Builds a new OkHttpClient on every call, but all of them share the single OkHttpDNS instance.
     */
    public static OkHttpClient getSafeOkHttpClient(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (OkHttpClient) surgeon.surgeon$dispatch("1", new Object[]{ context });
        }
        return new OkHttpClient.Builder().dns(OkHttpDNS.getInstance(context)).build();
    }
}
