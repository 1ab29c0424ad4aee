// Stand-in for the Weex MUS framework (Taobao, not served): the performance stages recorded for a page instance.
package com.taobao.android.weex_framework;

import java.util.HashMap;
import java.util.Map;

public class MUSInstanceApm {

    private final Map<String, Long> stages = new HashMap<>();
    private Object adapter;

    /** Records the time of a stage. */
    public void c(String stage, long time) {
        stages.put(stage, time);
    }

    /** The APM adapter the stages go to. */
    public Object e() {
        return adapter;
    }

    public void setAdapter(Object adapter) {
        this.adapter = adapter;
    }

    public Long getStage(String stage) {
        return stages.get(stage);
    }
}
