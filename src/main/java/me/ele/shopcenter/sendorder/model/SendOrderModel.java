/*
 * Collects the parameters of one send-order request, mixing public fields that are used directly
 * with private fields behind accessors. Several fields start with defaults: an empty remark,
 * category "餐饮", EnumPayStyle.YUE_PAY, a zero tip, zero weight, an empty original_index and remark
 * source "其它". The setters for tip, pay style and weight return this so calls can be chained,
 * while the other setters return nothing. Every accessor can be redirected through the surgeon
 * dispatcher before it touches a field.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.base.model.EnumPayStyle;

public class SendOrderModel {
    private static transient ISurgeon $surgeonFlag;
    public String final_price_list;
    public String shop_deliver_region_id;
    public String delivery_party;
    public String account_freight_cent;
    public String pickup_time;
    public String product_price;
    private String out_order_id;
    private String quick_send;

    // 添加默认remark值
    public String remark = "";
    private String category_item = "餐饮";
    // 默认选择 余额支付
    private EnumPayStyle isPayOnline = EnumPayStyle.YUE_PAY;
    private int delivery_tip = 0;
    public String wl_shop_id;

    public int getDelivery_tip() {
        if (InstrumentAPI.support($surgeonFlag,"1")) {
            return (Integer)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        return delivery_tip;
    }

    /**
     * Returns this so calls can chain, e.g. model.setDelivery_tip(5).setWeigh_g(500). When the
     * call is dispatched, the dispatcher's return value is passed back and the field is left
     * unchanged.
     */
    public SendOrderModel setDelivery_tip(int delivery_tip) {
        if (InstrumentAPI.support($surgeonFlag,"2")) {
            return (SendOrderModel)$surgeonFlag.surgeon$dispatch("2",new Object[]{this, delivery_tip});
        }
        this.delivery_tip = delivery_tip;
        return this;
    }


    public String getOriginal_index() {
        if (InstrumentAPI.support($surgeonFlag,"9")) {
            return (String)$surgeonFlag.surgeon$dispatch("9",new Object[]{this});
        }
        return original_index;
    }

    /**
     * Starts as an empty string, so getOriginal_index returns "" rather than null unless the field
     * is reassigned.
     */
    private String original_index = "";

    private String remark_source_name = "其它";//备注来源名称
    public EnumPayStyle getPayStyle() {
        if (InstrumentAPI.support($surgeonFlag,"3")) {
            return (EnumPayStyle)$surgeonFlag.surgeon$dispatch("3",new Object[]{this});
        }
        return isPayOnline;
    }

    /**
     * Passes the current pay style to EnumPayStyle.isYueJie, so the answer follows whatever
     * setPayStyle last stored, including the YUE_PAY default.
     */
    public boolean isYueJie() {
        if (InstrumentAPI.support($surgeonFlag,"4")) {
            return (Boolean)$surgeonFlag.surgeon$dispatch("4",new Object[]{this});
        }
        return EnumPayStyle.isYueJie(isPayOnline);
    }

    // 缺省值0,物品重量
    private int weigh_g = 0;

    /**
     * Returns this for chaining, in the same way as setDelivery_tip and setWeigh_g.
     */
    public SendOrderModel setPayStyle(EnumPayStyle isPayOnline) {
        if (InstrumentAPI.support($surgeonFlag,"5")) {
            return (SendOrderModel)$surgeonFlag.surgeon$dispatch("5",new Object[]{this, isPayOnline});
        }
        this.isPayOnline = isPayOnline;
        return this;
    }
    public SendOrderModel setWeigh_g(int weigh_g) {
        if (InstrumentAPI.support($surgeonFlag,"6")) {
            return (SendOrderModel)$surgeonFlag.surgeon$dispatch("6",new Object[]{this, weigh_g});
        }
        this.weigh_g = weigh_g;
        return this;
    }

    public String getRemark_source_name() {
        if (InstrumentAPI.support($surgeonFlag,"7")) {
            return (String)$surgeonFlag.surgeon$dispatch("7",new Object[]{this});
        }
        return remark_source_name;
    }

    public void setRemark_source_name(String remark_source_name) {
        if (InstrumentAPI.support($surgeonFlag,"8")) {
            $surgeonFlag.surgeon$dispatch("8",new Object[]{this, remark_source_name});
        }else {
            this.remark_source_name = remark_source_name;
        }
    }

    public String getRemark() {
        if (InstrumentAPI.support($surgeonFlag,"11")) {
            return (String)$surgeonFlag.surgeon$dispatch("11",new Object[]{this});
        }
        return remark;
    }

    /**
     * Passing null here replaces the empty-string default that getRemark otherwise returns.
     */
    public void setRemark(String remark) {
        if (InstrumentAPI.support($surgeonFlag,"10")) {
            $surgeonFlag.surgeon$dispatch("10",new Object[]{this, remark});
        }else {
            this.remark = remark;
        }

    }

    /**
     * Overwrites the default category "餐饮". The class has no getter for this field.
     */
    public void setCategory_item(String category_item) {
        if (InstrumentAPI.support($surgeonFlag,"12")) {
            $surgeonFlag.surgeon$dispatch("12",new Object[]{this, category_item});
        }else {
            this.category_item = category_item;
        }

    }
}
