/*
 * Value object for a service item: a goods name plus a long goods id, with equality based on both.
 * As in the other models, each method first offers the call to surgeon$dispatch through
 * InstrumentAPI.support. The method runs its own body only when that check fails.
 */
package me.ele.shopcenter.accountservice.model.pinzd;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ServiceModel {
    private transient static ISurgeon $surgeonFlag;
    private String goodsName;
    private long serviceGoodsId;

    /**
     * Two models are equal when they are the same instance, or when obj is a ServiceModel whose
     * goodsName equals this one's and whose serviceGoodsId matches exactly. A null obj or any
     * other type gives false. Example: ("A", 7) equals ("A", 7) but not ("A", 8) or ("B", 7).
     */
    @Override
    public boolean equals(Object obj) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, obj})).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof ServiceModel) {
            ServiceModel serviceModel = (ServiceModel) obj;
            if (!goodsName.equals(serviceModel.goodsName) || serviceGoodsId != serviceModel.serviceGoodsId) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String getGoodsName() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return goodsName;
    }

    public long getServiceGoodsId() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).longValue();
        }
        return serviceGoodsId;
    }

    public void setGoodsName(String goodsName) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, goodsName});
        } else {
            this.goodsName = goodsName;
        }
    }

    public void setServiceGoodsId(long serviceGoodsId) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // The long is boxed with Long.valueOf so it fits the Object array handed to the
            // dispatcher.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Long.valueOf(serviceGoodsId)});
        } else {
            this.serviceGoodsId = serviceGoodsId;
        }
    }
}
