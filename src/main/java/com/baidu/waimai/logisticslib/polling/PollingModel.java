/*
 * Plain holder for one polling job, stored per pollingId by PollingHelper: the Service class, the
 * intent action, a first-alarm offset in milliseconds and an interval that callers treat as
 * seconds.
 */
package com.baidu.waimai.logisticslib.polling;

public class PollingModel {
    String action_name;
    Class cls;
    int triggerMillis;
    int delayMillis;

    public PollingModel(String action_name, Class cls, int triggerMillis, int delayMillis) {
        this.action_name = action_name;
        this.cls = cls;
        this.triggerMillis = triggerMillis;
        this.delayMillis = delayMillis;
    }

    public String getAction_name() {
        return action_name;
    }

    public Class getCls() {
        return cls;
    }

    public int getTriggerMillis() {
        return triggerMillis;
    }

    public int getDelayMillis() {
        return delayMillis;
    }
}
