/*
 * Holds two coordinate pairs, a fetch time, goods price and weight, a product id and a bulk flag
 * as a Serializable set of getter and setter pairs. Each accessor first offers the call to the
 * static ISurgeon handler under its own key: each getter uses an odd key and its setter the next
 * even one, for example "1" and "2" for shipAddressLongitude. A supporting handler's result is
 * returned from a getter, and for a setter the store is skipped entirely. Without such a handler,
 * getters return the field and setters assign it verbatim.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * The fields are package-private, so code in this package can read or write them directly and
 * bypass both the accessors and their dispatch check.
 */
public class ProductSelectData implements Serializable {
    /**
     * The handler is static and transient, so all instances share it and it is never part of the
     * serialized form.
     */
    private static transient ISurgeon $surgeonFlag;
    String customerAddressLongitude;
    String customerAddressLatitude;
    String shipAddressLongitude;
    String shipAddressLatitude;
    String expectFetchTime;
    String goodsPrice;
    String goodsWeight;
    String selectProductid;
    /**
     * Defaults to false. Its accessors are named isFromBulk and setFromBulk.
     */
    boolean isFromBulk;

    public String getCustomerAddressLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17",
                    new Object[]{this});
        }
        return customerAddressLongitude;
    }

    /**
     * Key "18": when the handler supports it, the value goes only to the handler, and the field is
     * left unchanged.
     */
    public void setCustomerAddressLongitude(String customerAddressLongitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18",
                    new Object[]{this, customerAddressLongitude});
            return;
        }
        this.customerAddressLongitude = customerAddressLongitude;
    }

    /**
     * Key "15": the handler's Object result is cast to Boolean and unboxed, so a null result would
     * throw a NullPointerException here.
     */
    public boolean isFromBulk() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15",
                    new Object[]{this});
        }
        return isFromBulk;
    }

    /**
     * When dispatched, the boolean is boxed into the argument array; otherwise it is assigned
     * directly.
     */
    public void setFromBulk(boolean fromBulk) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16",
                    new Object[]{this, fromBulk});
            return;
        }
        isFromBulk = fromBulk;
    }

    public String getCustomerAddressLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5",
                    new Object[]{this});
        }
        return customerAddressLatitude;
    }

    public void setCustomerAddressLatitude(String customerAddressLatitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6",
                    new Object[]{this, customerAddressLatitude});
            return;
        }
        this.customerAddressLatitude = customerAddressLatitude;
    }

    public String getShipAddressLongitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1",
                    new Object[]{this});
        }
        return shipAddressLongitude;
    }

    public void setShipAddressLongitude(String shipAddressLongitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2",
                    new Object[]{this, shipAddressLongitude});
            return;
        }
        this.shipAddressLongitude = shipAddressLongitude;
    }

    public String getShipAddressLatitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3",
                    new Object[]{this});
        }
        return shipAddressLatitude;
    }

    public void setShipAddressLatitude(String shipAddressLatitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4",
                    new Object[]{this, shipAddressLatitude});
            return;
        }
        this.shipAddressLatitude = shipAddressLatitude;
    }

    public String getExpectFetchTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7",
                    new Object[]{this});
        }
        return expectFetchTime;
    }

    public void setExpectFetchTime(String expectFetchTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8",
                    new Object[]{this, expectFetchTime});
            return;
        }
        this.expectFetchTime = expectFetchTime;
    }

    /**
     * Key "9". The weight is kept as text, and getGoodsPrice (key "11") works the same way.
     */
    public String getGoodsWeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9",
                    new Object[]{this});
        }
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10",
                    new Object[]{this, goodsWeight});
            return;
        }
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsPrice() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11",
                    new Object[]{this});
        }
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12",
                    new Object[]{this, goodsPrice});
            return;
        }
        this.goodsPrice = goodsPrice;
    }

    /**
     * Key "13". The getter and setter names follow the field spelling selectProductid exactly.
     */
    public String getSelectProductid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13",
                    new Object[]{this});
        }
        return selectProductid;
    }

    public void setSelectProductid(String selectProductid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14",
                    new Object[]{this, selectProductid});
            return;
        }
        this.selectProductid = selectProductid;
    }
}
