package me.ele.wp.watercube.httpdns;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import okhttp3.d0_2;

public class SafeOkHttpClient {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Builds a new d0_2 on every call, but all of them share the single OkHttpDNS instance.
     */
    public static d0_2 getSafeOkHttpClient(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (d0_2) surgeon.surgeon$dispatch("1", new Object[]{ context });
        }
        return new d0_2.b_2().i(OkHttpDNS.getInstance(context)).c();
    }
}
