/*
 * Gathers one order's data: the Eleme order info, two pricing objects, pickup time, product info,
 * an order id, a price string, and a status that starts as "bulk_invoice_status_progress". The
 * address and order number that callers get are derived on each call from the Eleme order info,
 * giving an empty string when none is set. Every other accessor returns or stores its field.
 * Before that, each method offers the call to $surgeonFlag under its own id string, from "1" to
 * "20", and skips the field when InstrumentAPI.support accepts.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.PTProductInfo;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

public class JalvaVelOrderModel {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Pricing arrives in two independent references, jalvaVelPriceModel and newOrderPriceModel.
     * Nothing here keeps them consistent or picks one over the other.
     */
    private JalvaVelPriceModel jalvaVelPriceModel;
    /**
     * This is the source for getOrder_address and getOrder_number. It may be null, in which case
     * both return an empty string.
     */
    private ElemeOrderModel.ElemeOrderInfo elemeOrderInfoModel;
    private String order_address;
    private String order_number;
    private String order_price;
    /**
     * Every new instance starts with this status string, and it stays until setOrder_status
     * replaces it.
     */
    private String order_status = "bulk_invoice_status_progress";
    private String orderId;
    private XProductPriceInfo newOrderPriceModel;
    private PTPickUpTimeModel ptPickUpTimeModel;
    private PTProductInfo ptProductInfoModel;
    private XBasicGoodsInfo newProductInfo;

    public String getOrder_address() {
        String str = "2";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        // The address is read live on each call, so swapping the order info through
        // setElemeOrderInfoModel changes this result.
        if (elemeOrderInfoModel != null) {
            return elemeOrderInfoModel.getUser_address();
        }
        return "";
    }

    public String getOrder_number() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        if (elemeOrderInfoModel != null) {
            // Prefixes the original index with #. For example, an original index of 12 gives
            // "#12".
            return "#" + elemeOrderInfoModel.getOriginal_index();
        }
        return "";
    }

    public JalvaVelPriceModel getJalvaVelPriceModel() {
        String str = "7";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (JalvaVelPriceModel) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return jalvaVelPriceModel;
    }

    public ElemeOrderModel.ElemeOrderInfo getElemeOrderInfoModel() {
        String str = "5";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (ElemeOrderModel.ElemeOrderInfo) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return elemeOrderInfoModel;
    }

    public XProductPriceInfo getNewOrderPriceModel() {
        // This getter uses id "10" while its setter uses "9", the reverse of the other pairs. Ids
        // are matched per method, so changing one routes the call to a different handler.
        String str = "10";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            // When dispatch is supported, its result fully replaces the field and must be an
            // XProductPriceInfo or null for the cast to succeed.
            return (XProductPriceInfo) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return newOrderPriceModel;
    }

    public XBasicGoodsInfo getNewProductInfo() {
        String str = "19";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (XBasicGoodsInfo) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return newProductInfo;
    }

    public String getOrderId() {
        String str = "15";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return orderId;
    }

    public String getOrder_price() {
        String str = "17";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        // The price string is returned as stored. It is not computed from jalvaVelPriceModel or
        // newOrderPriceModel.
        return order_price;
    }

    public String getOrder_status() {
        String str = "3";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return order_status;
    }

    public PTPickUpTimeModel getPtPickUpTimeModel() {
        String str = "11";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (PTPickUpTimeModel) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return ptPickUpTimeModel;
    }

    public PTProductInfo getPtProductInfoModel() {
        String str = "13";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (PTProductInfo) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return ptProductInfoModel;
    }

    public void setJalvaVelPriceModel(JalvaVelPriceModel jalvaVelPriceModel) {
        String str = "8";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, jalvaVelPriceModel});
            return;
        }
        this.jalvaVelPriceModel = jalvaVelPriceModel;
    }

    public void setElemeOrderInfoModel(ElemeOrderModel.ElemeOrderInfo elemeOrderInfo) {
        String str = "6";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, elemeOrderInfo});
            return;
        }
        this.elemeOrderInfoModel = elemeOrderInfo;
    }

    public void setNewOrderPriceModel(XProductPriceInfo xProductPriceInfo) {
        String str = "9";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, xProductPriceInfo});
            return;
        }
        // Only the reference is stored, so later changes to that object show through
        // getNewOrderPriceModel.
        this.newOrderPriceModel = xProductPriceInfo;
    }

    public void setNewProductInfo(XBasicGoodsInfo xBasicGoodsInfo) {
        String str = "20";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, xBasicGoodsInfo});
            return;
        }
        this.newProductInfo = xBasicGoodsInfo;
    }

    public void setOrderId(String orderId) {
        String str = "16";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, orderId});
            return;
        }
        this.orderId = orderId;
    }

    public void setOrder_price(String order_price) {
        String str = "18";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, order_price});
            return;
        }
        this.order_price = order_price;
    }

    public void setOrder_status(String order_status) {
        String str = "4";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, order_status});
            return;
        }
        // Any string is accepted, including null. Nothing checks it against the initial progress
        // status.
        this.order_status = order_status;
    }

    public void setPtPickUpTimeModel(PTPickUpTimeModel pTPickUpTimeModel) {
        String str = "12";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, pTPickUpTimeModel});
            return;
        }
        this.ptPickUpTimeModel = pTPickUpTimeModel;
    }

    public void setPtProductInfoModel(PTProductInfo pTProductInfo) {
        String str = "14";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            $surgeonFlag.surgeon$dispatch(str, new Object[]{this, pTProductInfo});
            return;
        }
        this.ptProductInfoModel = pTProductInfo;
    }
}
