/*
 * Holds one delivery product option read from JSON: goods ids and names, a validity flag,
 * distance, predicted duration and a nested weight range. Only title and the checked state have
 * setters; everything else is read-only after the fields are filled. Several getters expose fields
 * under other names, so the field a caller reads is not always the one the getter's name suggests.
 */
package me.ele.shopcenter.sendorderservice.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PTProductInfo implements Serializable {
    /**
     * Selection state, false until setProductChecked changes it; the field is also public, so it
     * can be written directly.
     */
    public boolean isProductChecked = false;

    @SerializedName(value = "weight")
    private WeightInfo weight;
    public String basicGoodsId;
    public String serviceGoodsId;
    public String basicGoodsName;
    public String serviceGoodsName;
    public String predictIndexId;
    /**
     * 产品详情 url
     */
    public String detailUrl;
    /**
     * 产品标题
     */
    public String title;
    /**
     * 是否是远距配送
     */
    public boolean farDistanceDelivery;
    private boolean isPinzhida;

    private String cornerText;

    private String detailText;


    /**
     * 该字段表示 距离
     */
    public String distance;

    public String predictDuration;

    public String valid;

    public String invalidReason;

    /**
     * Kept as a raw string and returned unchanged by getIs_default; unlike valid, no helper turns
     * it into a boolean.
     */
    public String isDefault;

    public int ifShowFetchCodeSwitcher;

    //是否支持保价
    private boolean supportInsure;

    /**
     * Returns predictIndexId, not a field named after the getter.
     */
    public String getT_indexid() {
        return predictIndexId;
    }

    public String getValid() {
        return valid;
    }

    /**
     * Product id is the basic goods id; serviceGoodsId has its own getter.
     */
    public String getProduct_id() {
        return basicGoodsId;
    }

    /**
     * Product name comes from serviceGoodsName, not basicGoodsName.
     */
    public String getProduct_name() {
        return serviceGoodsName;
    }

    public String getPredict_duration() {
        return predictDuration;
    }


    public WeightInfo getWeight() {
        return weight;
    }

    public boolean isSupportInsure() {
        return supportInsure;
    }

    public boolean isPinzhida() {
        return isPinzhida;
    }

    public String getCornerText() {
        return cornerText;
    }

    public String getDetailText() {
        return detailText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail_url() {
        return detailUrl;
    }


    public boolean isProductChecked() {
        return isProductChecked;
    }


    public String getInvalid_reason() {
        return invalidReason;
    }

    /**
     * True only for the exact string "1"; null, "", "0" and "true" all give false, and the empty
     * check stops equals from running on null.
     */
    public boolean isValid() {
        return (!TextUtils.isEmpty(valid) && valid.equals("1"));
    }

    public void setProductChecked(boolean productChecked) {
        isProductChecked = productChecked;
    }

    public String getIs_default() {
        return isDefault;
    }


    public String getServiceGoodsId() {
        return serviceGoodsId;
    }

    public boolean isFar_distance_delivery() {
        return farDistanceDelivery;
    }


    /**
     * Weight range read from the JSON keys "from" and "to". Only from is adjusted: with from=0 and
     * to=0, getFrom returns 1 while getTo still returns 0.
     */
    public static class WeightInfo implements Serializable {

        /**
         * 起始重量
         */
        @SerializedName(value = "from")
        private int from;

        // 非正数的起始重量按 1 处理并写回
        public int getFrom() {
            if (from <= 0) {
                from = 1;
            }
            return from;
        }

        /**
         * 结束重量
         */
        @SerializedName(value = "to")
        private int to;

        public int getTo() {
            return to;
        }
    }

}
