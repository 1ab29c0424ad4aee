/*
 * Describes one payment order as a set of fields that can leave the object as a Gson-mapped
 * object, a plain map from toMap, or an Android Parcel. Callers fill it through setters and read
 * it back through getters or one of those export paths. Nothing here computes, checks or signs
 * values, so the sign field is carried exactly as it was set. Defaults give source, backUrl and
 * returnUrl values before any setter runs, and signMethod is fixed. Each method, including the
 * private parcel helpers, first offers its call to the patch hook and runs its own body only when
 * none claims it.
 */
package me.ele.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo implements Parcelable {
    // Hotfix hook: when a patch is installed, calls are dispatched through it.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Default returnUrl for new instances; an instance built from a parcel takes whatever value
     * was written instead.
     */
    public static final String RETURN_URL = "http://pay_success/";
    public static final String BACK_URL = "http://pay_cancel/";

    @SerializedName("source")
    private String source = "APP";

    @SerializedName("backUrl")
    private String backUrl = BACK_URL;

    @SerializedName("returnUrl")
    private String returnUrl = RETURN_URL;

    @SerializedName("signMethod")
    private final String signMethod = "MD5";

    @SerializedName("buyerId")
    private String buyerId;

    @SerializedName("currency")
    private String currency;

    /**
     * An opaque String; this class never inspects it.
     */
    @SerializedName("merchantData")
    private String merchantData;

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("merchantOrderNo")
    private String merchantOrderNo;

    @SerializedName("notifyUrl")
    private String notifyUrl;

    /**
     * A plain int with no range check in its setter, so zero and negative values pass through to
     * every export path.
     */
    @SerializedName("orderAmount")
    private int orderAmount;

    @SerializedName("orderDesc")
    private String orderDesc;

    @SerializedName("orderName")
    private String orderName;

    @SerializedName("paySendTime")
    private String paySendTime;

    @SerializedName("payTypeBlackList")
    private String payTypeBlackList;

    @SerializedName("payTypeWhiteList")
    private String payTypeWhiteList;

    @SerializedName("productId")
    private String productId;

    @SerializedName("sellerId")
    private String sellerId;

    /**
     * Travels through toMap and the parcel like any other field; the class never derives it from
     * the other fields.
     */
    @SerializedName("sign")
    private String sign;

    @SerializedName("subMerchantId")
    private String subMerchantId;

    @SerializedName("userId")
    private String userId;

    /**
     * Included in the parcel but not in toMap.
     */
    @SerializedName("showMsg")
    private String showMsg;

    /**
     * Stored as an int, although its getter returns a long.
     */
    @SerializedName("timeoutMilliseconds")
    private int timeoutMilliseconds;

    /**
     * Keys match the SerializedName values. A null field becomes an entry with a null value rather
     * than a missing key, because HashMap accepts null values. showMsg and signMethod are not put
     * in the map.
     */
    public Map toMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            return (Map) surgeon.surgeon$dispatch("44", new Object[]{this});
        }
        // A new map is built on every call, so changes a caller makes to it never reach this
        // object.
        Map<String, Object> data = new HashMap<>();
        data.put("backUrl", this.backUrl);
        data.put("buyerId", this.buyerId);
        data.put("currency", this.currency);
        data.put("merchantData", this.merchantData);
        data.put("merchantId", this.merchantId);
        data.put("merchantOrderNo", this.merchantOrderNo);
        data.put("notifyUrl", this.notifyUrl);
        // An int field cannot be null, so an order whose amount was never set still maps
        // orderAmount to Integer 0 rather than to null.
        data.put("orderAmount", this.orderAmount);
        data.put("orderDesc", this.orderDesc);
        data.put("orderName", this.orderName);
        data.put("paySendTime", this.paySendTime);
        data.put("timeoutMilliseconds", this.timeoutMilliseconds);
        data.put("payTypeBlackList", this.payTypeBlackList);
        data.put("payTypeWhiteList", this.payTypeWhiteList);
        data.put("productId", this.productId);
        data.put("returnUrl", this.returnUrl);
        data.put("sellerId", this.sellerId);
        data.put("sign", this.sign);
        data.put("source", this.source);
        data.put("subMerchantId", this.subMerchantId);
        data.put("userId", this.userId);
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            surgeon.surgeon$dispatch("41", new Object[]{this, dest, flags});
            return;
        }
        // Writes 22 values in a fixed order that the Parcel constructor reads back one for one.
        // For example, an instance with only merchantId set writes the backUrl default, then nulls
        // for buyerId, currency and merchantData, then the merchant id. Adding, removing or
        // reordering a write without the same change in the reader shifts every later value onto
        // the wrong field or type.
        writeString(dest, backUrl);
        writeString(dest, buyerId);
        writeString(dest, currency);
        writeString(dest, merchantData);
        writeString(dest, merchantId);
        writeString(dest, merchantOrderNo);
        writeString(dest, notifyUrl);
        writeInt(dest, orderAmount);
        writeString(dest, orderDesc);
        writeString(dest, orderName);
        writeString(dest, paySendTime);
        writeString(dest, payTypeBlackList);
        writeString(dest, payTypeWhiteList);
        writeString(dest, productId);
        writeString(dest, returnUrl);
        writeString(dest, sellerId);
        writeString(dest, sign);
        writeString(dest, source);
        writeString(dest, subMerchantId);
        writeString(dest, userId);
        // These two trailing values come after userId here, timeout first and then showMsg, and
        // must stay last in the reader as well.
        writeInt(dest, timeoutMilliseconds);
        writeString(dest, showMsg);
    }

    /**
     * Starts with only the field defaults; every other String is null and both ints are zero until
     * set.
     */
    public OrderInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A null written by writeString reads back as
     * null, so backUrl, returnUrl and source keep no default if they were set to null before
     * parcelling.
     */
    protected OrderInfo(Parcel in) {
        backUrl = in.readString();
        buyerId = in.readString();
        currency = in.readString();
        merchantData = in.readString();
        merchantId = in.readString();
        merchantOrderNo = in.readString();
        notifyUrl = in.readString();
        orderAmount = in.readInt();
        orderDesc = in.readString();
        orderName = in.readString();
        paySendTime = in.readString();
        payTypeBlackList = in.readString();
        payTypeWhiteList = in.readString();
        productId = in.readString();
        returnUrl = in.readString();
        sellerId = in.readString();
        sign = in.readString();
        source = in.readString();
        subMerchantId = in.readString();
        userId = in.readString();
        timeoutMilliseconds = in.readInt();
        showMsg = in.readString();
    }

    /**
     * These wrappers send each parcel write through the patch hook. When unpatched, each one is a
     * single Parcel call, so the layout is the same as calling dest.writeInt or dest.writeString
     * directly.
     */
    private void writeInt(Parcel dest, int num) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            surgeon.surgeon$dispatch("43", new Object[]{this, dest, num});
            return;
        }
        dest.writeInt(num);
    }

    private void writeString(Parcel dest, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this, dest, value});
            return;
        }
        dest.writeString(value);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling. It
     * delegates to the Parcel constructor and has its own hook field, separate from the outer
     * class's field.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public OrderInfo createFromParcel(Parcel source) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (OrderInfo) surgeon.surgeon$dispatch("1", new Object[]{this, source});
            }
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (OrderInfo[]) surgeon.surgeon$dispatch("2", new Object[]{this, size});
            }
            // Elements start as null; the caller fills them when reading a typed array.
            return new OrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            return (Integer) surgeon.surgeon$dispatch("40", new Object[]{this});
        }
        // Returns zero because no file descriptors are written.
        return 0;
    }

    /**
     * The getters return the stored values directly with no fallback, so unset Strings come back
     * as null.
     */
    public String getBuyerId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            return (String) surgeon.surgeon$dispatch("38", new Object[]{this});
        }
        return buyerId;
    }

    public String getCurrency() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return currency;
    }

    public String getMerchantData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return merchantData;
    }

    public String getMerchantId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return merchantId;
    }

    public String getMerchantOrderNo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return merchantOrderNo;
    }

    public String getNotifyUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return notifyUrl;
    }

    public int getOrderAmount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Integer) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return orderAmount;
    }

    public String getOrderDesc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return orderDesc;
    }

    public String getOrderName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return orderName;
    }

    public String getPaySendTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return paySendTime;
    }

    public String getPayTypeBlackList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return payTypeBlackList;
    }

    public String getPayTypeWhiteList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return payTypeWhiteList;
    }

    public String getProductId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        return productId;
    }

    public String getSellerId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (String) surgeon.surgeon$dispatch("34", new Object[]{this});
        }
        return sellerId;
    }

    public String getShowMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return showMsg;
    }

    public String getSign() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return sign;
    }

    /**
     * Always MD5 on the unpatched path, because signMethod is final and has no setter.
     */
    public String getSignMethod() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (String) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        return this.signMethod;
    }

    public String getSubMerchantId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return subMerchantId;
    }

    /**
     * Widens the stored int to long, so the unpatched result always fits in an int.
     */
    public long getTimeoutMilliseconds() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (Long) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        return timeoutMilliseconds;
    }

    public String getUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        return userId;
    }


    /**
     * The setters only replace a field; none of them validates, trims or rejects null.
     */
    public void setBuyerId(String buyerId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, buyerId});
            return;
        }
        this.buyerId = buyerId;
    }

    public void setCurrency(String currency) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, currency});
            return;
        }
        this.currency = currency;
    }

    public void setMerchantData(String merchantData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, merchantData});
            return;
        }
        this.merchantData = merchantData;
    }

    /**
     * This merchantId is a separate field from OrderBrief's partnerId, so setting one does not
     * affect the other.
     */
    public void setMerchantId(String merchantId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, merchantId});
            return;
        }
        this.merchantId = merchantId;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, merchantOrderNo});
            return;
        }
        this.merchantOrderNo = merchantOrderNo;
    }

    public void setNotifyUrl(String notifyUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, notifyUrl});
            return;
        }
        this.notifyUrl = notifyUrl;
    }

    /**
     * No range check is made; the value goes unchanged into toMap and the parcel.
     */
    public void setOrderAmount(int orderAmount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, orderAmount});
            return;
        }
        this.orderAmount = orderAmount;
    }

    public void setOrderDesc(String orderDesc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, orderDesc});
            return;
        }
        this.orderDesc = orderDesc;
    }

    public void setOrderName(String orderName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, orderName});
            return;
        }
        this.orderName = orderName;
    }

    /**
     * Kept as a String with no format check.
     */
    public void setPaySendTime(String paySendTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, paySendTime});
            return;
        }
        this.paySendTime = paySendTime;
    }

    /**
     * The black and white lists are opaque Strings here; nothing parses them or checks that they
     * do not overlap.
     */
    public void setPayTypeBlackList(String payTypeBlackList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, payTypeBlackList});
            return;
        }
        this.payTypeBlackList = payTypeBlackList;
    }

    public void setPayTypeWhiteList(String payTypeWhiteList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, payTypeWhiteList});
            return;
        }
        this.payTypeWhiteList = payTypeWhiteList;
    }

    public void setProductId(String productId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, productId});
            return;
        }
        this.productId = productId;
    }

    public void setSellerId(String sellerId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this, sellerId});
            return;
        }
        this.sellerId = sellerId;
    }

    public void setShowMsg(String showMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, showMsg});
            return;
        }
        this.showMsg = showMsg;
    }

    /**
     * Stored as given and never recomputed or verified, so changing other fields afterward leaves
     * this value as it was.
     */
    public void setSign(String sign) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this, sign});
            return;
        }
        this.sign = sign;
    }

    public void setSubMerchantId(String subMerchantId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, subMerchantId});
            return;
        }
        this.subMerchantId = subMerchantId;
    }

    /**
     * Accepts any int, including zero and negatives; getTimeoutMilliseconds returns it widened to
     * long.
     */
    public void setTimeoutMilliseconds(int timeoutMilliseconds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, timeoutMilliseconds});
            return;
        }
        this.timeoutMilliseconds = timeoutMilliseconds;
    }

    /**
     * Like the other setters it only replaces the field, so the last call made before parcelling
     * or toMap is the value exported.
     */
    public void setUserId(String userId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }
}
