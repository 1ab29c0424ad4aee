/*
 * Serializable bean carrying one delivery order: sender name, phone, address and coordinates;
 * receiver name, phones, POI and extra address and coordinates; goods weight and price; remarks;
 * the required delivery time; and the third-party courier, order id and channel. Every value,
 * numbers and coordinates included, is held as a String. Each field has a plain getter and setter
 * with no checks, so nulls and unparsed text pass through unchanged.
 */
package me.ele.shopcenter.spi.model;

import java.io.Serializable;

public class ValviNixParams implements Serializable {

    /** 发货人姓名 */
    private String transportName;
    /** 发货人联系方式 */
    private String transportTel;
    /** 发货人地址 */
    private String transportAddress;
    /** 发货人详细地址 */
    private String transportDetailAddress;
    /** 发货人经度 */
    private String transportLongitude;
    /** 发货人纬度 */
    private String transportLatitude;

    /** 收货人姓名 */
    private String customerName;
    /** 收货人联系方式 */
    private String customerTel;
    /** 收货人纬度 */
    private String customerLatitude;
    /** 收货人经度 */
    private String customerLongitude;
    /** 收货人分机号 */
    private String customerExtTel;
    /** 收货人POI地址 */
    private String customerPoiAddress;
    /** 收货人补充地址 */
    private String customerExtraAddress;

    /** 货品总重量 */
    private String goodsWeight;
    /** 货品总价 */
    private String goodsPrice;
    /** 服务备注 */
    private String remark;
    /** 要求送达时间 */
    private String require_receive_time;

    /** 第三方配送员的姓名 */
    private String delivery_name;
    /** 第三方配送员的电话 */
    private String delivery_mobile;
    /** 第三方配送唯一标识 */
    private String out_order_id;
    /** 第三方配送渠道 */
    private String out_channel;
    /** 自定义订单号 */
    private String externalOrderId;
    /** 订单备注信息 */
    private String orderRemark;


    /**
     * The extension number is stored apart from customerTel and is never combined with it here.
     */
    public String getCustomerExtTel() {
        return customerExtTel;
    }

    public void setCustomerExtTel(String customerExtTel) {
        this.customerExtTel = customerExtTel;
    }

    public String getCustomerExtraAddress() {
        return customerExtraAddress;
    }

    public void setCustomerExtraAddress(String customerExtraAddress) {
        this.customerExtraAddress = customerExtraAddress;
    }

    /**
     * Coordinates are strings with no range or format check; because latitude and longitude are
     * separate fields, swapping the two setters goes unnoticed.
     */
    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(String customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public void setCustomerLongitude(String customerLongitude) {
        this.customerLongitude = customerLongitude;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPoiAddress() {
        return customerPoiAddress;
    }

    public void setCustomerPoiAddress(String customerPoiAddress) {
        this.customerPoiAddress = customerPoiAddress;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    /**
     * Accessors for the underscore-named fields keep the underscore, so JavaBeans introspection
     * reports this property as delivery_mobile rather than a camel-case name; renaming the field
     * or methods changes that property name.
     */
    public String getDelivery_mobile() {
        return delivery_mobile;
    }

    public void setDelivery_mobile(String delivery_mobile) {
        this.delivery_mobile = delivery_mobile;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    /**
     * Price is kept as text, so no rounding or currency handling happens; for example "12.50"
     * comes back exactly as it was set.
     */
    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    /**
     * Weight is text with no unit attached or checked.
     */
    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    /**
     * orderRemark and remark are separate fields; setting one leaves the other untouched.
     */
    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getOut_channel() {
        return out_channel;
    }

    public void setOut_channel(String out_channel) {
        this.out_channel = out_channel;
    }

    /**
     * out_order_id and externalOrderId are separate identifiers stored independently of each
     * other.
     */
    public String getOut_order_id() {
        return out_order_id;
    }

    public void setOut_order_id(String out_order_id) {
        this.out_order_id = out_order_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The required receive time is text in whatever format the caller supplies; nothing here
     * parses or validates it.
     */
    public String getRequire_receive_time() {
        return require_receive_time;
    }

    public void setRequire_receive_time(String require_receive_time) {
        this.require_receive_time = require_receive_time;
    }

    /**
     * transportAddress and transportDetailAddress are independent, and neither setter fills in the
     * other.
     */
    public String getTransportAddress() {
        return transportAddress;
    }

    public void setTransportAddress(String transportAddress) {
        this.transportAddress = transportAddress;
    }

    public String getTransportDetailAddress() {
        return transportDetailAddress;
    }

    public void setTransportDetailAddress(String transportDetailAddress) {
        this.transportDetailAddress = transportDetailAddress;
    }

    public String getTransportLatitude() {
        return transportLatitude;
    }

    public void setTransportLatitude(String transportLatitude) {
        this.transportLatitude = transportLatitude;
    }

    public String getTransportLongitude() {
        return transportLongitude;
    }

    public void setTransportLongitude(String transportLongitude) {
        this.transportLongitude = transportLongitude;
    }

    public String getTransportName() {
        return transportName;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    public String getTransportTel() {
        return transportTel;
    }

    /**
     * Like every setter here, this overwrites the previous value, including with null.
     */
    public void setTransportTel(String transportTel) {
        this.transportTel = transportTel;
    }
}
