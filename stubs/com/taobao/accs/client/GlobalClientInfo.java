// Stand-in for the ACCS push channel's client registry (com.taobao.accs.client.GlobalClientInfo).
package com.taobao.accs.client;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalClientInfo {

    private static GlobalClientInfo instance;
    private final Map<String, String> services = new ConcurrentHashMap<>();

    public static synchronized GlobalClientInfo getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalClientInfo();
        }
        return instance;
    }

    public void registerService(String serviceId, String serviceClass) {
        services.put(serviceId, serviceClass);
    }
}
