/*
 * Holds the shipper, customer, goods, timing and delivery-contact details of an order-creation
 * call, each field bound by Gson's @SerializedName to a fixed JSON key: a snake_case block first,
 * then a smaller camelCase block. Every field has a getter and a setter. Each accessor first asks
 * the shared static $surgeonFlag hook whether it supports that accessor's string key. If it does,
 * the call is handed to surgeon$dispatch and the field is not touched; otherwise the plain read or
 * write happens. Keys follow field order, with getters odd and setters even, so the nth field uses
 * 2n-1 and 2n.
 */
package me.ele.shopcenter.biz.api.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 创建自配送订单请求参数
 */
public class ValviNixCreateOrderRequest implements Serializable {
    /**
     * Being static, one hook value is shared by every instance and is read fresh by each accessor.
     * Static and transient fields are skipped by Java serialization and by Gson's default field
     * mapping, so it does not appear in the JSON.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * In this block each JSON key equals the Java field name, and the annotation pins the wire
     * name, so renaming the field would not change the key.
     */
    @SerializedName("shipper_name")
    private String shipper_name;

    @SerializedName("shipper_tel")
    private String shipper_tel;

    @SerializedName("ship_poi_address")
    private String ship_poi_address;

    @SerializedName("ship_extra_address")
    private String ship_extra_address;

    /**
     * Coordinates are held as text, not numbers; nothing here parses or range-checks them, so the
     * string that is set is the string serialized, and null stays null.
     */
    @SerializedName("ship_address_longitude")
    private String ship_address_longitude;

    @SerializedName("ship_address_latitude")
    private String ship_address_latitude;

    @SerializedName("customer_poi_address")
    private String customer_poi_address;

    @SerializedName("customer_extra_address")
    private String customer_extra_address;

    @SerializedName("customer_address_longitude")
    private String customer_address_longitude;

    @SerializedName("customer_address_latitude")
    private String customer_address_latitude;

    @SerializedName("customer_name")
    private String customer_name;

    @SerializedName("customer_tel")
    private String customer_tel;

    @SerializedName("customer_ext_tel")
    private String customer_ext_tel;

    /**
     * A plain string, so this class enforces no time format; the caller's text is stored and
     * returned unchanged.
     */
    @SerializedName("require_receive_time")
    private String require_receive_time;

    /**
     * Weight and price are strings too, so decimal precision and formatting stay with the caller;
     * for example "1.50" is kept as "1.50", not normalized to "1.5".
     */
    @SerializedName("goods_weight")
    private String goods_weight;

    @SerializedName("goods_price")
    private String goods_price;

    @SerializedName("order_remark")
    private String order_remark;

    /**
     * delivery_name and delivery_mobile are independent of the camelCase deliveryName and
     * deliveryMobile further down; each has its own JSON key, and setting one leaves the other
     * unchanged.
     */
    @SerializedName("delivery_name")
    private String delivery_name;

    @SerializedName("delivery_mobile")
    private String delivery_mobile;

    /**
     * Stored apart from externalOrderId, which has a different key; the two are never copied into
     * each other here.
     */
    @SerializedName("out_order_id")
    private String out_order_id;

    @SerializedName("out_channel")
    private String out_channel;

    /**
     * Starts the camelCase group. It repeats earlier concepts (delivery name, mobile, receive
     * time, remark) under distinct keys, and each pair is stored and serialized separately.
     */
    @SerializedName("deliveryName")
    private String deliveryName;

    @SerializedName("deliveryMobile")
    private String deliveryMobile;

    @SerializedName("requireReceiveTime")
    private String requireReceiveTime;

    /**
     * A primitive, so it starts as false and Gson always writes it, whereas the String fields are
     * omitted while null under Gson's default settings.
     */
    @SerializedName("asap")
    private boolean asap;

    @SerializedName("orderRemark")
    private String orderRemark;

    /**
     * The last field, and so the last key pair (53 and 54); a new accessor has to take an unused
     * key, for example 55 or 56.
     */
    @SerializedName("externalOrderId")
    private String externalOrderId;


    /**
     * When key "1" is supported, the dispatch result is cast to String and returned, and
     * shipper_name is never read; a non-String result would fail that cast with
     * ClassCastException.
     */
    public String getShipper_name() {
        // The static is copied into a local once, so the support check and the dispatch use the
        // same hook reference even if the static is reassigned between them.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return shipper_name;
    }

    /**
     * Uses the even key "2"; when the hook accepts it, the assignment in the else branch is
     * skipped, so the field keeps its old value unless the dispatched code changes it.
     */
    public void setShipper_name(String shipper_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The receiver goes in slot 0 and the new value in slot 1, the argument layout every
            // setter in this class uses; getters pass only the receiver.
            surgeon.surgeon$dispatch("2", new Object[]{this, shipper_name});
        } else {
            this.shipper_name = shipper_name;
        }
    }

    public String getShipper_tel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return shipper_tel;
    }

    public void setShipper_tel(String shipper_tel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, shipper_tel});
        } else {
            this.shipper_tel = shipper_tel;
        }
    }

    public String getShip_poi_address() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return ship_poi_address;
    }

    public void setShip_poi_address(String ship_poi_address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, ship_poi_address});
        } else {
            this.ship_poi_address = ship_poi_address;
        }
    }

    public String getShip_extra_address() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return ship_extra_address;
    }

    public void setShip_extra_address(String ship_extra_address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, ship_extra_address});
        } else {
            this.ship_extra_address = ship_extra_address;
        }
    }

    /**
     * Worked key: ship_address_longitude is the 5th field, so its getter uses 2×5−1 = "9" and its
     * setter "10".
     */
    public String getShip_address_longitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return ship_address_longitude;
    }

    public void setShip_address_longitude(String ship_address_longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, ship_address_longitude});
        } else {
            this.ship_address_longitude = ship_address_longitude;
        }
    }

    public String getShip_address_latitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return ship_address_latitude;
    }

    /**
     * The 6th field, so its setter key is 2×6 = "12", matching the even-setter pattern.
     */
    public void setShip_address_latitude(String ship_address_latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, ship_address_latitude});
        } else {
            this.ship_address_latitude = ship_address_latitude;
        }
    }

    public String getCustomer_poi_address() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return customer_poi_address;
    }

    public void setCustomer_poi_address(String customer_poi_address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, customer_poi_address});
        } else {
            this.customer_poi_address = customer_poi_address;
        }
    }

    public String getCustomer_extra_address() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return customer_extra_address;
    }

    public void setCustomer_extra_address(String customer_extra_address) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, customer_extra_address});
        } else {
            this.customer_extra_address = customer_extra_address;
        }
    }

    /**
     * customer_address_longitude is the 9th field, so its getter key is 2×9−1 = "17".
     */
    public String getCustomer_address_longitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return customer_address_longitude;
    }

    public void setCustomer_address_longitude(String customer_address_longitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, customer_address_longitude});
        } else {
            this.customer_address_longitude = customer_address_longitude;
        }
    }

    public String getCustomer_address_latitude() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return customer_address_latitude;
    }

    public void setCustomer_address_latitude(String customer_address_latitude) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, customer_address_latitude});
        } else {
            this.customer_address_latitude = customer_address_latitude;
        }
    }

    public String getCustomer_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, customer_name});
        } else {
            this.customer_name = customer_name;
        }
    }

    public String getCustomer_tel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return customer_tel;
    }

    public void setCustomer_tel(String customer_tel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, customer_tel});
        } else {
            this.customer_tel = customer_tel;
        }
    }

    public String getCustomer_ext_tel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return customer_ext_tel;
    }

    public void setCustomer_ext_tel(String customer_ext_tel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, customer_ext_tel});
        } else {
            this.customer_ext_tel = customer_ext_tel;
        }
    }

    /**
     * require_receive_time is the 14th field, so its keys are "27" and "28", separate from the
     * "47" and "48" used by the camelCase requireReceiveTime.
     */
    public String getRequire_receive_time() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return require_receive_time;
    }

    public void setRequire_receive_time(String require_receive_time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, require_receive_time});
        } else {
            this.require_receive_time = require_receive_time;
        }
    }

    public String getGoods_weight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return goods_weight;
    }

    /**
     * Stores the text as given; an empty string is kept as empty, not turned into null.
     */
    public void setGoods_weight(String goods_weight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, goods_weight});
        } else {
            this.goods_weight = goods_weight;
        }
    }

    public String getGoods_price() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, goods_price});
        } else {
            this.goods_price = goods_price;
        }
    }

    public String getOrder_remark() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (String) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, order_remark});
        } else {
            this.order_remark = order_remark;
        }
    }

    /**
     * delivery_name is the 18th field, so its keys are "35" and "36", while deliveryName uses "43"
     * and "44"; the hook can intercept one pair without affecting the other.
     */
    public String getDelivery_name() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return (String) surgeon.surgeon$dispatch("35", new Object[]{this});
        }
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, delivery_name});
        } else {
            this.delivery_name = delivery_name;
        }
    }

    public String getDelivery_mobile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (String) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        return delivery_mobile;
    }

    public void setDelivery_mobile(String delivery_mobile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, delivery_mobile});
        } else {
            this.delivery_mobile = delivery_mobile;
        }
    }

    /**
     * out_order_id is the 20th field, so its keys are "39" and "40".
     */
    public String getOut_order_id() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            return (String) surgeon.surgeon$dispatch("39", new Object[]{this});
        }
        return out_order_id;
    }

    public void setOut_order_id(String out_order_id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this, out_order_id});
        } else {
            this.out_order_id = out_order_id;
        }
    }

    public String getOut_channel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return (String) surgeon.surgeon$dispatch("41", new Object[]{this});
        }
        return out_channel;
    }

    /**
     * Even key "42" for the 21st field, out_channel; like the other setters, it assigns nothing
     * when the hook takes the call.
     */
    public void setOut_channel(String out_channel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this, out_channel});
        } else {
            this.out_channel = out_channel;
        }
    }

    /**
     * The first camelCase accessor: the 22nd field, so getter key 2×22−1 = "43".
     */
    public String getDeliveryName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            return (String) surgeon.surgeon$dispatch("43", new Object[]{this});
        }
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, deliveryName});
        } else {
            this.deliveryName = deliveryName;
        }
    }

    public String getDeliveryMobile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (String) surgeon.surgeon$dispatch("45", new Object[]{this});
        }
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, deliveryMobile});
        } else {
            this.deliveryMobile = deliveryMobile;
        }
    }

    /**
     * The 24th field, with getter key "47". It is independent of getRequire_receive_time, so
     * reading one does not reflect a value set through the other.
     */
    public String getRequireReceiveTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            return (String) surgeon.surgeon$dispatch("47", new Object[]{this});
        }
        return requireReceiveTime;
    }

    public void setRequireReceiveTime(String requireReceiveTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            surgeon.surgeon$dispatch("48", new Object[]{this, requireReceiveTime});
        } else {
            this.requireReceiveTime = requireReceiveTime;
        }
    }

    /**
     * The dispatch result is cast to Boolean and then unboxed to the primitive return, so the
     * dispatched code must return a non-null Boolean; a null would throw NullPointerException when
     * unboxed.
     */
    public boolean isAsap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            return (Boolean) surgeon.surgeon$dispatch("49", new Object[]{this});
        }
        return asap;
    }

    /**
     * asap is autoboxed to Boolean so it fits the Object[] argument array passed to the dispatch.
     */
    public void setAsap(boolean asap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            surgeon.surgeon$dispatch("50", new Object[]{this, asap});
        } else {
            this.asap = asap;
        }
    }

    public String getOrderRemark() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            return (String) surgeon.surgeon$dispatch("51", new Object[]{this});
        }
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "52")) {
            surgeon.surgeon$dispatch("52", new Object[]{this, orderRemark});
        } else {
            this.orderRemark = orderRemark;
        }
    }

    /**
     * Key "53" is the 27th field's getter (2×27−1), the last pair in the sequence.
     */
    public String getExternalOrderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "53")) {
            return (String) surgeon.surgeon$dispatch("53", new Object[]{this});
        }
        return externalOrderId;
    }

    public void setExternalOrderId(String externalOrderId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "54")) {
            surgeon.surgeon$dispatch("54", new Object[]{this, externalOrderId});
        } else {
            this.externalOrderId = externalOrderId;
        }
    }
}
