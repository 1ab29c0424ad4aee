// Stand-in for the Taobao APM SDK's initiator for non-Taobao apps (Taobao monitor SDK, not served): keeps the launch parameters.
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {

    private static final Map<String, Object> PARAMS = new HashMap<>();

    public void init(Application application, HashMap<String, Object> params) {
        PARAMS.putAll(params);
    }
}
