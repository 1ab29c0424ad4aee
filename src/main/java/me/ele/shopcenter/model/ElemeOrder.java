/*
 * Stores one order, with a ClassId for the datastorage library and orderId as its ObjectId. It
 * holds consignee details, fee and distance values, booking data, and three mutable fields:
 * selection, a tip-editing flag and a temporary tip. getTotalDeliveryFee folds tempTip into the
 * stored fee before formatting, so the shown total follows tip edits while totalDeliveryFee stays
 * unchanged.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.PhoneUtils;

import xiaofei.library.datastorage.annotation.ClassId;
import xiaofei.library.datastorage.annotation.ObjectId;

@ClassId("ElemeOrder")
public class ElemeOrder {
    @ObjectId
    private String orderId;
    private String orderSn;
    private String consigneeAddress;
    private String consigneeRemark;
    private String consigneePhone;
    private double consigneeLatitude;
    private double consigneeLongitude;
    private long totalDeliveryFee;
    private long deliveryDistance;
    private long createdAt;
    private long bookedAt;
    private int isBooked;
    private boolean isSelected;
    private boolean isEditingTip;
    private long tempTip;

    /**
     * 到达用户的实时时间和下单时间的间隔时间, 单位 分钟
     */
    public long getWaitingMinutes() {
        // Treats the difference as milliseconds and truncates through integer division, so 150000
        // gives 2 minutes.
        return (DialerUtil.currentTimeMillis() - createdAt) / 1000 / 60;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public long getTempTip() {
        return tempTip;
    }

    public boolean isEditingTip() {
        return isEditingTip;
    }

    public void setEditingTip(boolean editingTip) {
        isEditingTip = editingTip;
    }

    public void setTempTip(long tempTip) {
        this.tempTip = tempTip;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public boolean getIsBooked() {
        return isBooked == 1;
    }

    public long getBookedAt() {
        return bookedAt;
    }

    public String getConsigneeAddress() {

        return consigneeAddress;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public double getConsigneeLongitude() {
        return consigneeLongitude;
    }

    public double getConsigneeLatitude() {
        return consigneeLatitude;
    }

    public String getTotalDeliveryFee() {
        // tempTip is multiplied by 100 to match the scale of totalDeliveryFee before the sum is
        // divided by 100.00. For example, a fee of 800 with tempTip 2 gives (800 + 200) / 100.00 =
        // 10.0 before formatting.
        return PhoneUtils.formatMoney((totalDeliveryFee + (tempTip * 100)) / 100.00);
    }

    public double getDeliveryFee() {
        // Unlike getTotalDeliveryFee, this ignores tempTip and rounds with DialerUtil.roundMoney.
        return DialerUtil.roundMoney(totalDeliveryFee / 100.00);
    }

    public long getDeliveryDistance() {
        return deliveryDistance;
    }

    public String getConsigneeRemark() {
        return consigneeRemark;
    }
}
