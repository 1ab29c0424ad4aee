/*
 * Carries an all_refresh switch, a notice_interval, and a delivery longitude and latitude kept as
 * strings, all read-only through getters. isAllRefresh turns the switch into a boolean by calling
 * getAll_refresh, so a handler that takes key "1" also affects it. Each method defers to the
 * class-wide ISurgeon handler when InstrumentAPI.support accepts its key.
 */
package me.ele.shopcenter.order.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrderDetailLoopModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Same value that isAllRefresh tests for.
     */
    public static final int ALL_REFRESH_TRUE = 1;

    private int all_refresh;
    private int notice_interval;
    /**
     * Coordinates stay strings; nothing here parses or validates them.
     */
    private String delivery_gd_longitude;
    private String delivery_gd_latitude;

    public boolean isAllRefresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Example: all_refresh 1 gives true; 0 or any other number gives false.
        return getAll_refresh() == 1;
    }

    public int getAll_refresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.all_refresh;
    }

    public String getDelivery_gd_latitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.delivery_gd_latitude;
    }

    public String getDelivery_gd_longitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.delivery_gd_longitude;
    }

    public int getNotice_interval() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.notice_interval;
    }
}
