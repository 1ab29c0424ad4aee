/*
 * Models one selectable discount or coupon option: id, type, amount text, description, recommend
 * flag, coupon id and flag, and a selection state. clone is a shallow field copy. Every field is a
 * primitive or a String, so the clone shares no mutable state with the source and can have its
 * selection changed independently.
 */
package me.ele.shopcenter.sendorder.model;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class PTCounpSelectType implements Cloneable {

    private int discountId;
    private int discountType;
    private String discount;
    private boolean recommend;
    private String desc;

    // 0否 1是
    private int counp_flag;
    private long couponId;

    /**
     * Plain selection state, flipped through setSelect. Nothing here keeps only one option in a
     * group selected.
     */
    private boolean isSelect;

    /**
     * Reformats numeric text to two decimals. "5" becomes "5.00" and "3.456" becomes "3.46". Any
     * parse or format failure is caught, and the raw text comes back unchanged. Null and empty
     * values are also returned as they are. The pattern uses the default locale's symbols, so the
     * decimal separator may be a comma.
     */
    public String getDiscount() {
        if (!TextUtils.isEmpty(discount)) {
            try {
                Double d = Double.parseDouble(discount);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return decimalFormat.format(d);
            } catch (Throwable e) {
                // not a number: return the raw value
                return discount;
            }
        }
        return discount;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getCounp_flag() {
        return counp_flag;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getDesc() {
        return desc;
    }

    public int getDiscountId() {
        return discountId;
    }

    public int getDiscountType() {
        return discountType;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCounp_flag(int counp_flag) {
        this.counp_flag = counp_flag;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
