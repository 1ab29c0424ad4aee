/*
 * Wraps a list of PTChargeCouponModel groups together with a title, a maximum recharge value and a
 * title-visibility flag. The flag is stored as an int and is also offered as a boolean through
 * is_title_show().
 */
package me.ele.shopcenter.model;

import java.util.List;

/**
 * Desc:VIP充值&优惠券列表数据
 */
public class PTChargeCouponParentModel {

    public int is_title_show;// 标题否展示 0：否 1：是
    public String title;// 标题
    public String max_value;// 最大充值金额

    /**
     * This accessor pair is named after PtChargeCouponModelList, not after the field list. Both
     * methods work on the same list object.
     */
    public List<PTChargeCouponModel> getPtChargeCouponModelList() {
        return list;
    }

    public void setPtChargeCouponModelList(List<PTChargeCouponModel> list) {
        this.list = list;
    }

    public List<PTChargeCouponModel> list;// 优惠券 list

    public int getIs_title_show() {
        return is_title_show;
    }

    public void setIs_title_show(int is_title_show) {
        this.is_title_show = is_title_show;
    }

    /**
     * Only the exact value 1 gives true. The values 0, 2 and -1 all give false.
     */
    public boolean is_title_show() {
        return is_title_show == 1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMax_value() {
        return max_value;
    }

    public void setMax_value(String max_value) {
        this.max_value = max_value;
    }

}
