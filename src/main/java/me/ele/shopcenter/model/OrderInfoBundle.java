/*
 * Flattens the data for one delivery order into a single set of fields. The source is either a
 * platform order (ElemeOrder) or the values a merchant typed into the create-order screen
 * (CreateOrderPresenter). Each constructor runs the same five overloaded setters in a fixed order:
 * user, fee, source and remark, order, one-click. Each pair of overloads fills the same fields
 * with different defaults. After construction the bundle is read-only through getters. For the
 * platform path, money values are scaled by 100, and the platform-only order fields are taken from
 * the order. For the presenter path, those fields get empty or zero values, and quick-call data is
 * added when the presenter is in quick-call mode.
 */
package me.ele.shopcenter.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.shopcenter.model.oneclick.OneClickOrder;
import me.ele.shopcenter.ui.ordercreate.contract.CreateOrderContract;

/**
 * 订单信息的汇总类
 */

public class OrderInfoBundle {

    private String userName; //收货人姓名
    private String userMobile; //收货人电话
    private String userPositionPoi; //收货人地址
    private String userPositionExtra; //收货人补充地址
    private double userLongitude; //收货人经度
    private double userLatitude; //收货人纬度
    private Long tip; //小费
    private Integer discount; //订单折扣
    private int discountToggle; //订单折扣开关
    private Double deliveryFee; //订单配送费
    private String source; //订单来源
    private String goodSn;
    private String merchantRemark; //备注

    private String eOrderId; //饿单ID
    private Long orderActiveTime; //订单创建时间
    private Long scheduleTime; //订单预订时间
    private String originalOrderNo; //原订单号

    private Integer isQuickCall; //是否一键呼叫
    private Integer isForceCall; //是否强制呼叫
    private String quickCallOrderNo; //一键呼叫订单号
    private List<OneClickOrder.DetailItem> detailItems; //商品信息
    private String quickCallGoodsPrice; //一键呼叫订单配送费
    private Long quickCallCreatedAt; //一键呼叫订单创建时间

    /**
     * When usePlatformDeliveryFee is true, the deliveryFee argument is ignored and the order's own
     * fee is used, scaled by 100.
     */
    public OrderInfoBundle(ElemeOrder order, boolean usePlatformDeliveryFee, double deliveryFee) {
        setUserInfo(order);
        setFeeInfo(order, usePlatformDeliveryFee, deliveryFee);
        setSourceAndRemark(order);
        setOrderInfo(order);
        setOneClickInfo(order);
    }

    /**
     * Every setter dereferences presenter. getCustomerAddress() and getFeeInfo() are also called
     * without null checks, so they must be non-null when this runs.
     */
    public OrderInfoBundle(CreateOrderContract.CreateOrderPresenter presenter, boolean usePlatformDeliveryFee, double deliveryFee) {
        setUserInfo(presenter);
        setFeeInfo(presenter, usePlatformDeliveryFee, deliveryFee);
        setSourceAndRemark(presenter);
        setOrderInfo(presenter);
        setOneClickInfo(presenter);
    }

    /**
     * userName is not set on this path and stays null. The extra address is forced to an empty
     * string rather than null.
     */
    private void setUserInfo(ElemeOrder elemeOrder) {
        userMobile = elemeOrder.getConsigneePhone();
        userPositionPoi = elemeOrder.getConsigneeAddress();
        userPositionExtra = "";
        userLongitude = elemeOrder.getConsigneeLongitude();
        userLatitude = elemeOrder.getConsigneeLatitude();
    }

    private void setFeeInfo(ElemeOrder elemeOrder, boolean usePlatformDeliveryFee, double deliveryFee) {
        // Converts the tip to a value 100 times larger as a long: a temp tip of 3 becomes 300.
        // Discount is cleared to null and the toggle to 0, because platform orders carry no
        // discount here.
        tip = elemeOrder.getTempTip() * 100L;
        discount = null;
        discountToggle = 0;
        if (usePlatformDeliveryFee) {
            // A platform fee of 4.5 becomes 450.0. The caller's deliveryFee in the else branch is
            // stored without any scaling.
            this.deliveryFee = elemeOrder.getDeliveryFee() * 100.0;
        } else {
            this.deliveryFee = deliveryFee;
        }
    }

    private void setSourceAndRemark(ElemeOrder elemeOrder) {
        // The source is hard-coded to the same text as OrderSource.ELEME, and goodSn is an empty
        // string, not null.
        source = "ELEME";
        goodSn = "";
        merchantRemark = elemeOrder.getConsigneeRemark();
    }

    /**
     * Copies the platform order id and its created and booked timestamps. There is no original
     * order on this path, so the original order number is an empty string.
     */
    private void setOrderInfo(ElemeOrder elemeOrder) {
        eOrderId = (elemeOrder.getOrderId());
        orderActiveTime = (elemeOrder.getCreatedAt());
        scheduleTime = (elemeOrder.getBookedAt());
        originalOrderNo = ("");
    }

    private void setOneClickInfo(ElemeOrder elemeOrder) {
        // Only the quick-call flag is set. isForceCall and the other quick-call fields stay null.
        isQuickCall = 0;
    }

    //=====================以上是饿单=============================

    private void setUserInfo(CreateOrderContract.CreateOrderPresenter presenter) {
        userMobile = presenter.getCustomerMobile();
        userPositionPoi = presenter.getCustomerAddress().getCustomerPoiAddress();
        userPositionExtra = presenter.getCustomerAddress().getCustomerExtraAddress();
        userLongitude = presenter.getCustomerAddress().getLongitude();
        userLatitude = presenter.getCustomerAddress().getLatitude();
    }

    private void setFeeInfo(CreateOrderContract.CreateOrderPresenter presenter, boolean usePlatformDeliveryFee, double deliveryFee) {
        // The tip is scaled by 100 like on the platform path, but the platform delivery fee below
        // is taken from the fee info as-is, without the ×100.
        tip = presenter.getTip() * 100L;
        discount = presenter.getFeeInfo().getDiscount();
        discountToggle = presenter.getFeeInfo().getDiscountToggle();
        if (usePlatformDeliveryFee) {
            this.deliveryFee = presenter.getFeeInfo().getDeliveryFee();
        } else {
            this.deliveryFee = deliveryFee;
        }
    }

    private void setSourceAndRemark(CreateOrderContract.CreateOrderPresenter presenter) {
        merchantRemark = presenter.getMerchantRemark();
        // A missing order source gives a null source code instead of a NullPointerException.
        if(presenter.getOrderSource() == null){
            source = null;
        }else {
            source = presenter.getOrderSource().getSourceCode();
        }
        // An empty or null goodSn is sent as null, whereas the platform path uses an empty string.
        if(TextUtils.isEmpty(presenter.getGoodSn())){
            goodSn = null;
        }else {
            goodSn = presenter.getGoodSn();
        }
    }

    private void setOrderInfo(CreateOrderContract.CreateOrderPresenter presenter) {
        // Platform-only fields get placeholders: an empty id and 0 for both times. The original
        // order number is null when no original order is attached.
        eOrderId = "";
        orderActiveTime = 0L;
        scheduleTime = 0L;
        if(presenter.getOriginalOrder() == null){
            originalOrderNo = null;
        }else {
            originalOrderNo = presenter.getOriginalOrder().getOrderId();
        }
    }

    private void setOneClickInfo(CreateOrderContract.CreateOrderPresenter presenter) {
        // isForceCall is only set inside the quick-call branch, so it stays null for ordinary
        // created orders.
        if (presenter.isQuickCall()) {
            isQuickCall = 1;
            // If quick-call mode is on but no item is attached, isQuickCall is still 1 while the
            // name, order number, items, price and created time stay null.
            if (presenter.getOneClickOrderItem() != null) {
                OneClickOrder.OneClickOrderItem item = presenter.getOneClickOrderItem();
                userName = item.getConsigneeName();
                quickCallOrderNo = item.getOrderId();
                detailItems = item.getDetailItems();
                // The goods price defaults to the item's total delivery fee rendered as text. For
                // example, a fee of 8 becomes the string "8".
                quickCallGoodsPrice = String.valueOf(item.getTotalDeliveryFee());//默认等于配送费
                // Long.parseLong throws NumberFormatException if the create time is null or not a
                // plain integer string. That exception escapes the constructor.
                quickCallCreatedAt = Long.parseLong(item.getCreateTime());
            }
            if (presenter.isForceCall()) {
                isForceCall = 1;
            } else {
                isForceCall = 0;
            }
        } else {
            isQuickCall = 0;
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserPositionPoi() {
        return userPositionPoi;
    }

    public String getUserPositionExtra() {
        return userPositionExtra;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public Long getTip() {
        return tip;
    }

    public Integer getDiscount() {
        return discount;
    }

    public int getDiscountToggle() {
        return discountToggle;
    }

    public Double getDeliveryFee() {
        return deliveryFee;
    }

    public String getSource() {
        return source;
    }

    public String getGoodSn() {
        return goodSn;
    }

    public String getMerchantRemark() {
        return merchantRemark;
    }

    public String geteOrderId() {
        return eOrderId;
    }

    public Long getOrderActiveTime() {
        return orderActiveTime;
    }

    public Long getScheduleTime() {
        return scheduleTime;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public Integer getIsQuickCall() {
        return isQuickCall;
    }

    public Integer getIsForceCall() {
        return isForceCall;
    }

    public String getQuickCallOrderNo() {
        return quickCallOrderNo;
    }

    public List<OneClickOrder.DetailItem> getDetailItems() {
        return detailItems;
    }

    public String getQuickCallGoodsPrice() {
        return quickCallGoodsPrice;
    }

    public Long getQuickCallCreatedAt() {
        return quickCallCreatedAt;
    }
}
