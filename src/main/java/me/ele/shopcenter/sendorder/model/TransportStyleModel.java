/*
 * Read-only pair of a service goods id, held as an int, and its name. With no setters or
 * constructor arguments, they stay 0 and null unless assigned outside these methods, and each
 * getter can be redirected through the surgeon dispatcher.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TransportStyleModel {
    private static transient ISurgeon $surgeonFlag;
    private int serviceGoodsId;
    private String serviceGoodsName;

    public int getServiceGoodsId() {
        if (InstrumentAPI.support($surgeonFlag,"1")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        return serviceGoodsId;
    }

    public String getServiceGoodsName() {
        if (InstrumentAPI.support($surgeonFlag,"2")) {
            return (String)$surgeonFlag.surgeon$dispatch("2",new Object[]{this});
        }
        return serviceGoodsName;
    }
}
