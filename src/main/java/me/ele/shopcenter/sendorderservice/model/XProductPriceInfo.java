/*
 * Holds one delivery product's quote as Gson reads it from JSON keys named by @SerializedName:
 * goods identity, validity and disable reason, tip and insurance flags, a nested price breakdown,
 * a predicted delivery time, and further coupon, price list, tip notice and weight objects. Every
 * accessor first asks InstrumentAPI.support whether its class's $surgeonFlag handles that
 * accessor's string id. If it does, the call, with the receiver and any argument, goes to
 * surgeon$dispatch and the result is cast to the return type; otherwise the plain field logic
 * runs. Most getters return fields as read, but a few normalize: string and int flags become
 * booleans, empty ids and labels become "", and the tip string becomes a truncated int. Apart from
 * deserialization, fields change only through the few setters, such as the checked flag.
 */
package me.ele.shopcenter.sendorderservice.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import me.ele.shopcenter.base.utils.TypeUtil;

/**
 * Java serialization of an instance also writes the nested DTOs and any non-null coupon, weight,
 * tip notice and list objects, so each of those must be serializable too. The static $surgeonFlag
 * fields are never part of the serialized state.
 */
public class XProductPriceInfo implements Serializable {

    /**
     * Dispatch hook shared by all instances of this outer class; the nested DTOs keep their own,
     * so an id only means something together with its class's flag. Each outer method uses a
     * distinct id from 1 to 28. A new method needs an unused id, because surgeon$dispatch receives
     * only the id and the argument array to tell calls apart.
     */
    private static transient ISurgeon $surgeonFlag;


    /**
     * Static nested, so Gson can build it without an outer instance. Both values stay strings
     * exactly as received and have no setters. It defines no toString, so the outer toString
     * prints it in Object's default class-and-hash form.
     */
    public static class PredictDeliveryTimeDTO implements Serializable {
        private static transient ISurgeon $surgeonFlag;


        @SerializedName("title")
        private String title;
        @SerializedName("time")
        private String time;

        public String getTitle() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }

            return title;
        }


        public String getTime() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            }

            return time;
        }


    }

    /**
     * Nearly all amounts stay strings as delivered; only payPrice and totalPrice are floats. Only
     * the coupon, distance, duration, goods insurance, goods source, time and weather prices have
     * setters, so the rest change only through deserialization.
     */
    public static class PriceInfoDTO implements Serializable {
        /**
         * Separate dispatch hook for this class, with ids 1 to 29 given to its methods in
         * declaration order.
         */
        private static transient ISurgeon $surgeonFlag;


        @SerializedName("basicPrice")
        private String basicPrice;
        @SerializedName("categoryPrice")
        private String categoryPrice;
        @SerializedName("couponPrice")
        private String couponPrice;
        @SerializedName("distancePrice")
        private String distancePrice;
        @SerializedName("durationPrice")
        private String durationPrice;
        @SerializedName("goodsInsurePrice")
        private String goodsInsurePrice;
        @SerializedName("goodsSourcePrice")
        private String goodsSourcePrice;
        @SerializedName("obstaclePrice")
        private String obstaclePrice;
        /**
         * Parsed from JSON into a float; when the key is missing, the field keeps 0.0f, which
         * getPayPrice returns unchanged. Float precision applies, so a value such as 12.34 is
         * stored as the nearest float, not exactly.
         */
        @SerializedName("payPrice")
        private float payPrice;
        @SerializedName("pressurePrice")
        private String pressurePrice;
        @SerializedName("showDiscountTotalPrice")
        private String showDiscountTotalPrice;
        @SerializedName("showOriginPrice")
        private String showOriginPrice;
        @SerializedName("showPayPrice")
        private String showPayPrice;
        @SerializedName("showTipPrice")
        private String showTipPrice;
        @SerializedName("showTotalPrice")
        private String showTotalPrice;
        @SerializedName("tempAdjustPrice")
        private String tempAdjustPrice;
        @SerializedName("timePrice")
        private String timePrice;
        /**
         * Held as a string even though getTipPrice exposes an int; toString prints this raw
         * string, not the truncated number.
         */
        @SerializedName("tipPrice")
        private String tipPrice;
        /**
         * Float like payPrice, and likewise 0.0f when the key is absent.
         */
        @SerializedName("totalPrice")
        private float totalPrice;
        @SerializedName("unSupportDiscountPrice")
        private String unSupportDiscountPrice;
        @SerializedName("weatherPrice")
        private String weatherPrice;

        public String getBasicPrice() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }

            return basicPrice;
        }

        public String getCategoryPrice() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            }

            return categoryPrice;
        }

        public String getCouponPrice() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }

            return couponPrice;
        }

        /**
         * On the dispatch path, the new value is passed to the hook inside the argument array and
         * the field is not written; the same holds for every setter in this file.
         */
        public void setCouponPrice(String couponPrice) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, couponPrice});
                return;
            }

            this.couponPrice = couponPrice;
        }

        public String getDistancePrice() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }

            return distancePrice;
        }

        public void setDistancePrice(String distancePrice) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, distancePrice});
                return;
            }

            this.distancePrice = distancePrice;
        }

        public String getDurationPrice() {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            }

            return durationPrice;
        }

        public void setDurationPrice(String durationPrice) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, durationPrice});
                return;
            }

            this.durationPrice = durationPrice;
        }

        public String getGoodsInsurePrice() {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            }

            return goodsInsurePrice;
        }

        public void setGoodsInsurePrice(String goodsInsurePrice) {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                $surgeonFlag.surgeon$dispatch("10", new Object[]{this, goodsInsurePrice});
                return;
            }

            this.goodsInsurePrice = goodsInsurePrice;
        }

        public String getGoodsSourcePrice() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            }

            return goodsSourcePrice;
        }

        public void setGoodsSourcePrice(String goodsSourcePrice) {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                $surgeonFlag.surgeon$dispatch("12", new Object[]{this, goodsSourcePrice});
                return;
            }

            this.goodsSourcePrice = goodsSourcePrice;
        }

        public String getObstaclePrice() {
            if (InstrumentAPI.support($surgeonFlag, "13")) {
                return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            }

            return obstaclePrice;
        }

        /**
         * The cast unboxes the dispatch result, so a hook for id "14" must return a Float; a null
         * result would throw NullPointerException.
         */
        public float getPayPrice() {
            if (InstrumentAPI.support($surgeonFlag, "14")) {
                return (float) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
            }

            return payPrice;
        }

        public String getPressurePrice() {
            if (InstrumentAPI.support($surgeonFlag, "15")) {
                return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            }

            return pressurePrice;
        }

        public String getShowDiscountTotalPrice() {
            if (InstrumentAPI.support($surgeonFlag, "16")) {
                return (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
            }

            return showDiscountTotalPrice;
        }

        /**
         * On the plain path this never returns null, unlike the other string getters here, which
         * return null when the key was absent.
         */
        public String getShowOriginPrice() {
            if (InstrumentAPI.support($surgeonFlag, "17")) {
                return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
            }

            // TextUtils.isEmpty covers both null and "", so null gives "", "" stays "", and "18.5"
            // is returned unchanged.
            return TextUtils.isEmpty(showOriginPrice) ? "" : showOriginPrice;
        }

        public String getShowPayPrice() {
            if (InstrumentAPI.support($surgeonFlag, "18")) {
                return (String) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
            }

            return showPayPrice;
        }

        public String getShowTipPrice() {
            if (InstrumentAPI.support($surgeonFlag, "19")) {
                return (String) $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
            }

            return showTipPrice;
        }

        public String getShowTotalPrice() {
            if (InstrumentAPI.support($surgeonFlag, "20")) {
                return (String) $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
            }

            return showTotalPrice;
        }

        public String getTempAdjustPrice() {
            if (InstrumentAPI.support($surgeonFlag, "21")) {
                return (String) $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
            }

            return tempAdjustPrice;
        }

        public String getTimePrice() {
            if (InstrumentAPI.support($surgeonFlag, "22")) {
                return (String) $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
            }

            return timePrice;
        }

        public void setTimePrice(String timePrice) {
            if (InstrumentAPI.support($surgeonFlag, "23")) {
                $surgeonFlag.surgeon$dispatch("23", new Object[]{this, timePrice});
                return;
            }

            this.timePrice = timePrice;
        }

        /**
         * Exposes the stored string tip as an int rather than returning the field as is.
         */
        public int getTipPrice() {
            if (InstrumentAPI.support($surgeonFlag, "24")) {
                // The int cast unboxes the dispatch result, so the hook for id "24" must return an
                // Integer.
                return (int) $surgeonFlag.surgeon$dispatch("24", new Object[]{this});
            }

            // The float from TypeUtil.parseFloat is cast to int, which truncates toward zero, so
            // "3.7" becomes 3.7f and then 3, and "0.9" becomes 0. Fractional tips are therefore
            // dropped; how a null or non-numeric string parses is decided by TypeUtil.
            return (int) TypeUtil.parseFloat(tipPrice);
        }

        public float getTotalPrice() {
            if (InstrumentAPI.support($surgeonFlag, "25")) {
                return (float) $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
            }

            return totalPrice;
        }

        public String getUnSupportDiscountPrice() {
            if (InstrumentAPI.support($surgeonFlag, "26")) {
                return (String) $surgeonFlag.surgeon$dispatch("26", new Object[]{this});
            }

            return unSupportDiscountPrice;
        }

        public String getWeatherPrice() {
            if (InstrumentAPI.support($surgeonFlag, "27")) {
                return (String) $surgeonFlag.surgeon$dispatch("27", new Object[]{this});
            }

            return weatherPrice;
        }

        public void setWeatherPrice(String weatherPrice) {
            if (InstrumentAPI.support($surgeonFlag, "28")) {
                $surgeonFlag.surgeon$dispatch("28", new Object[]{this, weatherPrice});
                return;
            }

            this.weatherPrice = weatherPrice;
        }

        @Override
        public String toString() {
            if (InstrumentAPI.support($surgeonFlag, "29")) {
                return (String) $surgeonFlag.surgeon$dispatch("29", new Object[]{this});
            }

            // Reads fields directly, so showOriginPrice may print null even though its getter
            // returns "", and tipPrice prints as the raw string. String fields are quoted, but the
            // two floats and tipPrice are not.
            return "PriceInfoDTO{" +
                    "basicPrice='" + basicPrice + '\'' +
                    ", categoryPrice='" + categoryPrice + '\'' +
                    ", couponPrice='" + couponPrice + '\'' +
                    ", distancePrice='" + distancePrice + '\'' +
                    ", durationPrice='" + durationPrice + '\'' +
                    ", goodsInsurePrice='" + goodsInsurePrice + '\'' +
                    ", goodsSourcePrice='" + goodsSourcePrice + '\'' +
                    ", obstaclePrice='" + obstaclePrice + '\'' +
                    ", payPrice=" + payPrice +
                    ", pressurePrice='" + pressurePrice + '\'' +
                    ", showDiscountTotalPrice='" + showDiscountTotalPrice + '\'' +
                    ", showOriginPrice='" + showOriginPrice + '\'' +
                    ", showPayPrice='" + showPayPrice + '\'' +
                    ", showTipPrice='" + showTipPrice + '\'' +
                    ", showTotalPrice='" + showTotalPrice + '\'' +
                    ", tempAdjustPrice='" + tempAdjustPrice + '\'' +
                    ", timePrice='" + timePrice + '\'' +
                    ", tipPrice=" + tipPrice +
                    ", totalPrice=" + totalPrice +
                    ", unSupportDiscountPrice='" + unSupportDiscountPrice + '\'' +
                    ", weatherPrice='" + weatherPrice + '\'' +
                    '}';
        }

    }


    /**
     * Kept as the raw int from JSON; isChargeValid turns it into a boolean.
     */
    @SerializedName("chargeValid")
    private int chargeValid;
    /**
     * Like supportInsure, this boolean stays false when its key is absent from the response.
     */
    @SerializedName("canAddTip")
    private boolean canAddTip;
    /**
     * A string flag rather than a boolean; isValid treats only the exact text "1" as valid.
     */
    @SerializedName("isValid")
    private String isValid;
    @SerializedName("serviceGoodsId")
    private String serviceGoodsId;
    @SerializedName("basicGoodsId")
    private String basicGoodsId;
    @SerializedName("serviceGoodsName")
    private String serviceGoodsName;
    @SerializedName("basicGoodsName")
    private String basicGoodsName;
    @SerializedName("baseGoodsIcon")
    private String baseGoodsIcon;
    @SerializedName("disableReason")
    private String disableReason;
    @SerializedName("disableReasonCode")
    private String disableReasonCode;
    /**
     * Null when the response omits it; getPredictDeliveryTime returns it without a null check.
     */
    @SerializedName("predictDeliveryTime")
    private PredictDeliveryTimeDTO predictDeliveryTime;
    @SerializedName("supportInsure")
    private boolean supportInsure;
    /**
     * Null when the key is missing; getPriceInfo passes it through unchanged, so callers must
     * check it before reading prices.
     */
    @SerializedName("priceInfo")
    private PriceInfoDTO priceInfo;
    @SerializedName("obstacleName")
    private String obstacleName;
    @SerializedName("pressureBalanceMsg")

    private String pressureBalanceMsg;
    @SerializedName("predictIndexId")
    private String predictIndexId;
    @SerializedName("couponInfo")
    private XCouponInfo couponInfo;

    /**
     * Gson fills this from the JSON array with PriceHintInfo elements; a missing key leaves null,
     * not an empty list.
     */
    @SerializedName("showPriceList")
    private List<PriceHintInfo> showPriceList;
    @SerializedName("tipNoticeInfo")
    private XTipNoticeInfoDTO tipNoticeInfo;

    /**
     * The field name differs from its JSON key weightDTO; getWeight and toString use the field
     * name.
     */
    @SerializedName("weightDTO")
    private XWeightInfo weight;

    @SerializedName("showPriceDetailTitle")
    private String showPriceDetailTitle;


    /**
     * Neither this nor partnerOrderCode appears in toString, and neither has a setter, so both
     * keep their deserialized values.
     */
    @SerializedName("quickCallOrderNo")
    //闪送订单号
    private String quickCallOrderNo;

    @SerializedName("partnerOrderCode")
    //商家 单号
    private String partnerOrderCode;


    private boolean isChecked;

    public String getBaseGoodsIcon() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }

        return baseGoodsIcon;
    }

    @NonNull
    public String getBasicGoodsId() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }

        return TextUtils.isEmpty(basicGoodsId) ? "" : basicGoodsId;
    }

    public String getBasicGoodsName() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }

        return basicGoodsName;
    }

    public XCouponInfo getCouponInfo() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (XCouponInfo) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
        }

        return couponInfo;
    }

    public String getDisableReason() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }

        return disableReason;
    }

    public String getDisableReasonCode() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }

        return disableReasonCode;
    }

    public String getObstacleName() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (String) $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
        }

        return obstacleName;
    }

    public String getPartnerOrderCode() {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            return (String) $surgeonFlag.surgeon$dispatch("26", new Object[]{this});
        }

        return partnerOrderCode;
    }

    public PredictDeliveryTimeDTO getPredictDeliveryTime() {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return (PredictDeliveryTimeDTO) $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
        }

        return predictDeliveryTime;
    }

    public String getPredictIndexId() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }

        return predictIndexId;
    }

    public String getPressureBalanceMsg() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }

        return pressureBalanceMsg;
    }

    public PriceInfoDTO getPriceInfo() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (PriceInfoDTO) $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
        }

        return priceInfo;
    }

    public String getQuickCallOrderNo() {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return (String) $surgeonFlag.surgeon$dispatch("27", new Object[]{this});
        }

        return quickCallOrderNo;
    }

    public String getServiceGoodsId() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        }

        return serviceGoodsId;
    }

    public String getServiceGoodsName() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }

        return serviceGoodsName;
    }

    public String getShowPriceDetailTitle() {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return (String) $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
        }

        return showPriceDetailTitle;
    }

    /**
     * Returns the deserialized list itself, so changes a caller makes are seen by later callers
     * and by toString.
     */
    public List<PriceHintInfo> getShowPriceList() {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            return (List<PriceHintInfo>) $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
        }

        return showPriceList;
    }

    public XTipNoticeInfoDTO getTipNoticeInfo() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (XTipNoticeInfoDTO) $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        }

        return tipNoticeInfo;
    }

    public XWeightInfo getWeight() {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            return (XWeightInfo) $surgeonFlag.surgeon$dispatch("24", new Object[]{this});
        }

        return weight;
    }

    public boolean isCanAddTip() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            // The cast unboxes the dispatch result, so a hook for id "9" must return a Boolean;
            // null would throw NullPointerException.
            return (boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }

        return canAddTip;
    }

    /**
     * True only when chargeValid is exactly 1: 1 gives true, while 0, 2 or -1 give false. A
     * missing key leaves 0, so the result is false.
     */
    public boolean isChargeValid() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }

        return 1 == chargeValid;
    }

    public boolean isChecked() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        return isChecked;
    }

    /**
     * Only isChecked reads the stored flag. On the dispatch path the boolean is boxed into the
     * argument array and the field keeps its old value.
     */
    public void setChecked(boolean checked) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, checked});
            return;
        }

        isChecked = checked;
    }

    public boolean isSupportInsure() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }

        return supportInsure;
    }

    /**
     * Calls equals on the literal "1", so a null field gives false instead of throwing; "true",
     * "0" and " 1" are also false.
     */
    public boolean isValid() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }

        return "1".equals(isValid);
    }

    /**
     * Replaces the message read from JSON; later getter calls and toString show the new value.
     */
    public void setPressureBalanceMsg(String pressureBalanceMsg) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, pressureBalanceMsg});
            return;
        }

        this.pressureBalanceMsg = pressureBalanceMsg;
    }

    /**
     * Replaces the name read from JSON, so getServiceGoodsName and toString then report the new
     * value.
     */
    public void setServiceGoodsName(String serviceGoodsName) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, serviceGoodsName});
            return;
        }

        this.serviceGoodsName = serviceGoodsName;
    }

    /**
     * Builds the text from raw fields, so basicGoodsId may print null though its getter returns
     * "", and nested objects print through their own toString. showPriceDetailTitle,
     * quickCallOrderNo, partnerOrderCode and isChecked are not included.
     */
    @Override
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            return (String) $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
        }

        return "XProductPriceInfo{" +
                "baseGoodsIcon='" + baseGoodsIcon + '\'' +
                ", basicGoodsId='" + basicGoodsId + '\'' +
                ", basicGoodsName='" + basicGoodsName + '\'' +
                ", canAddTip=" + canAddTip +
                ", chargeValid=" + chargeValid +
                ", supportInsure=" + supportInsure +
                ", couponInfo=" + couponInfo +
                ", disableReason='" + disableReason + '\'' +
                ", disableReasonCode='" + disableReasonCode + '\'' +
                ", isValid='" + isValid + '\'' +
                ", obstacleName='" + obstacleName + '\'' +
                ", predictDeliveryTime=" + predictDeliveryTime +
                ", predictIndexId='" + predictIndexId + '\'' +
                ", pressureBalanceMsg='" + pressureBalanceMsg + '\'' +
                ", priceInfo=" + priceInfo +
                ", serviceGoodsId='" + serviceGoodsId + '\'' +
                ", serviceGoodsName='" + serviceGoodsName + '\'' +
                ", showPriceList=" + showPriceList +
                ", tipNoticeInfo=" + tipNoticeInfo +
                ", weight=" + weight +
                '}';
    }
}
