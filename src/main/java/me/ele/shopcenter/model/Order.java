/*
 * Holds one delivery order as read from JSON through Gson keys and passed between Android
 * components as a Parcelable, and turns its raw fields into display values. Money fields are
 * integers in hundredths and are divided by 100 on the way out. tempTip, the tip being edited, is
 * kept in whole units and scaled back up where fees are summed. The status is an int matched
 * against the STATUS_ constants, and a single pendingContext string holds at most one pending
 * action. Times are millisecond timestamps compared with DialerUtil.currentTimeMillis().
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.List;

import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.PhoneUtils;

import xiaofei.library.datastorage.annotation.ClassId;
import xiaofei.library.datastorage.annotation.ObjectId;

@ClassId("Order")
public class Order implements Parcelable {
    /**
     * Values for statusCode. getRiderDistance branches on STATUS_WAIT_TAKE, STATUS_ARRIVED_SHOP
     * and STATUS_DISPATCHING.
     */
    public static final int STATUS_NONE = -100;
    public static final int STATUS_WAIT_CALL = -1;
    public static final int STATUS_WAIT_ALLOCATE = 0;
    public static final int STATUS_WAIT_CONFIRM = 10;
    public static final int STATUS_WAIT_TAKE = 20;
    public static final int STATUS_DISPATCHING = 30;
    public static final int STATUS_DISPATCH_SUCCESS = 40;
    public static final int STATUS_DISPATCH_FAIL = 50;
    public static final int STATUS_CANCELED = 60;
    public static final int STATUS_EXCEPTION = 70;
    public static final int STATUS_ARRIVED_SHOP = 80;
    public static final int STATUS_DISPATCH_FAIL_2 = 90;
    public static final int COMPLAINT = 1;
    public static final int COMPLAINT_PROGRESS = 2;
    /**
     * Values for pendingContext. Each set*Pending method overwrites the field, so only one can be
     * current, and setUnPending clears it to null.
     */
    public static final String PENDING_CREATING = "CREATE_ORDER";
    public static final String PENDING_CANCELING = "MERCHANT_CANCEL";
    public static final String PENDING_RECALLING = "MERCHANT_ADD_FEE";
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
    /**
     * Read from the JSON key orderNo.
     */
    @SerializedName("orderNo")
    @ObjectId
    protected String orderId;
    protected String merchantSeq;
    protected String orderSource;
    /**
     * Read from the JSON key shippingStatusCode, and expected to hold one of the STATUS_ values.
     */
    @SerializedName("shippingStatusCode")
    private int statusCode;
    protected String consigneeAddress;
    private String consigneePoiAddress;
    private String consigneeExtraAddress;
    private double consigneeLongitude;
    private double consigneeLatitude;
    private String consigneePhone;
    protected String merchantRemark;
    private String riderName;
    private String riderPhone;
    private long createTime;
    private long updateTime;
    private long scheduleTime;
    private int orderType;
    private long assignedTime;
    private long arrivedTime;
    private long fetchedTime;
    private long completedTime;
    private String exceptionDoc;
    private String cancelReason;
    private String operation;
    private int showFinanceTab;
    /**
     * One of the PENDING_ strings or null.
     */
    private String pendingContext;
    private int isReCalled;
    private List<FinanceList> financeList;
    private boolean isEditingTip;
    private String fetchCode;
    private String goodSn;
    /**
     * Boxed so it can be null. It is parcelled with writeValue and readValue so that the null
     * survives.
     */
    private Integer predictDeliveryTime;
    private int discount;
    /**
     * originalFee and actualFee are in hundredths. getRealTotalDeliveryFee divides actualFee by
     * 100.
     */
    private long originalFee;
    private long actualFee;
    private double merchantLongitude;
    private double merchantLatitude;
    private double riderLongitude;
    private double riderLatitude;
    private double riderDistance;
    private String dispatcherName;
    private String dispatcherPhone;
    /**
     * totalDeliveryFee, deliveryTip and newTip are also in hundredths.
     */
    protected long totalDeliveryFee;
    private long newTip;
    /**
     * -1 means no edited tip. Any other value is a tip in whole units, which is how getTempTip and
     * getTotalDeliveryFee read it.
     */
    private long tempTip = -1;
    protected long deliveryTip;
    private long deliveryDistance;
    private int showComplaintBtn;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both in step, or every later field is read from the wrong slot.
     */
    protected Order(Parcel in) {
        this.orderId = in.readString();
        this.merchantSeq = in.readString();
        this.orderSource = in.readString();
        this.totalDeliveryFee = in.readLong();
        this.deliveryTip = in.readLong();
        this.deliveryDistance = in.readLong();
        this.newTip = in.readLong();
        this.statusCode = in.readInt();
        this.consigneeAddress = in.readString();
        this.consigneePoiAddress = in.readString();
        this.consigneeExtraAddress = in.readString();
        this.consigneeLongitude = in.readDouble();
        this.consigneeLatitude = in.readDouble();
        this.consigneePhone = in.readString();
        this.merchantRemark = in.readString();
        this.riderName = in.readString();
        this.riderPhone = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.scheduleTime = in.readLong();
        this.orderType = in.readInt();
        this.assignedTime = in.readLong();
        this.arrivedTime = in.readLong();
        this.fetchedTime = in.readLong();
        this.completedTime = in.readLong();
        this.exceptionDoc = in.readString();
        this.cancelReason = in.readString();
        this.operation = in.readString();
        this.showFinanceTab = in.readInt();
        this.pendingContext = in.readString();
        this.isReCalled = in.readInt();
        // Rebuilt through FinanceList.CREATOR, matching writeTypedList on the write side.
        this.financeList = in.createTypedArrayList(FinanceList.CREATOR);
        this.tempTip = in.readLong();
        // The boolean travels as a byte, 1 for true and 0 for false.
        this.isEditingTip = in.readByte() != 0;
        this.fetchCode = in.readString();
        this.goodSn = in.readString();
        this.predictDeliveryTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.discount = in.readInt();
        this.originalFee = in.readLong();
        this.actualFee = in.readLong();
        this.merchantLongitude = in.readDouble();
        this.merchantLatitude = in.readDouble();
        this.riderLongitude = in.readDouble();
        this.riderLatitude = in.readDouble();
        this.riderDistance = in.readDouble();
        this.dispatcherName = in.readString();
        this.dispatcherPhone = in.readString();
    }

    /**
     * Builds an order with only an id and a status. Every other field keeps its Java default, so
     * tempTip is -1 and all times are 0.
     */
    public Order(String orderId, int statusCode) {
        this.orderId = orderId;
        this.statusCode = statusCode;
    }

    public long getMinutesFromCreateTime() {
        // Whole minutes since createTime. Integer division drops the remainder, so a gap of
        // 119,999 ms gives 1.
        return (DialerUtil.currentTimeMillis() - createTime) / 1000 / 60;
    }

    public long getMinutesFromLastStatusChange() {
        return (DialerUtil.currentTimeMillis() - updateTime) / 1000 / 60;
    }

    /**
     * Minutes between creation and the last update, truncated the same way.
     */
    public long getDurationMinutes() {
        return (updateTime - createTime) / 1000 / 60;
    }

    /**
     * Sets a Calendar to the current time and zeroes hour, minute, second and millisecond to get
     * today's local midnight. Any createTime before that counts, so an order from two days ago, or
     * an unset createTime of 0, also gives true.
     */
    public boolean isYesterdayOrder() {
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(DialerUtil.currentTimeMillis());
        currentTime.set(Calendar.HOUR_OF_DAY, 0);
        currentTime.set(Calendar.SECOND, 0);
        currentTime.set(Calendar.MINUTE, 0);
        currentTime.set(Calendar.MILLISECOND, 0);

        return createTime < currentTime.getTimeInMillis();
    }

    /**
     * True when operation contains the letter A anywhere. Null or empty gives false.
     */
    public boolean isShowReCall() {
        return !TextUtils.isEmpty(operation) && operation.contains("A");
    }

    /**
     * Same test with the letter B.
     */
    public boolean isShowContactHorseman() {
        return !TextUtils.isEmpty(operation) && operation.contains("B");
    }

    /**
     * True only when a tip has been edited and it differs from the stored tip in whole units. For
     * example, deliveryTip 250 becomes 2 by integer division, so tempTip 2 returns false and
     * tempTip 3 returns true.
     */
    public boolean canCallFromTip() {
        return tempTip != -1 && tempTip != (deliveryTip / 100);
    }

    /**
     * Without an edited tip, returns newTip while a recall is pending and deliveryTip otherwise.
     * Each is divided down to whole units with the remainder dropped, so 250 gives 2.
     */
    public long getTempTip() {
        return tempTip == -1 ? (isReCallPending() ? newTip / 100 : deliveryTip / 100) : tempTip;
    }

    /**
     * Takes whole units. Passing -1 drops the edit, and getTempTip then falls back to the stored
     * tips.
     */
    public void setTempTip(long newTip) {
        this.tempTip = newTip;
    }

    public void setDeliveryTip(long deliveryTip) {
        this.deliveryTip = deliveryTip;
    }

    public boolean isEditingTip() {
        return isEditingTip;
    }

    public void setEditingTip(boolean editingTip) {
        isEditingTip = editingTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must stay identical to the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.merchantSeq);
        dest.writeString(this.orderSource);
        dest.writeLong(this.totalDeliveryFee);
        dest.writeLong(this.deliveryTip);
        dest.writeLong(this.deliveryDistance);
        dest.writeLong(this.newTip);
        dest.writeInt(this.statusCode);
        dest.writeString(this.consigneeAddress);
        dest.writeString(this.consigneePoiAddress);
        dest.writeString(this.consigneeExtraAddress);
        dest.writeDouble(this.consigneeLongitude);
        dest.writeDouble(this.consigneeLatitude);
        dest.writeString(this.consigneePhone);
        dest.writeString(this.merchantRemark);
        dest.writeString(this.riderName);
        dest.writeString(this.riderPhone);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.scheduleTime);
        dest.writeInt(this.orderType);
        dest.writeLong(this.assignedTime);
        dest.writeLong(this.arrivedTime);
        dest.writeLong(this.fetchedTime);
        dest.writeLong(this.completedTime);
        dest.writeString(this.exceptionDoc);
        dest.writeString(this.cancelReason);
        dest.writeString(this.operation);
        dest.writeInt(this.showFinanceTab);
        dest.writeString(this.pendingContext);
        dest.writeInt(this.isReCalled);
        dest.writeTypedList(this.financeList);
        dest.writeLong(this.tempTip);
        dest.writeByte(this.isEditingTip ? (byte) 1 : (byte) 0);
        dest.writeString(this.fetchCode);
        dest.writeString(this.goodSn);
        dest.writeValue(this.predictDeliveryTime);
        dest.writeInt(this.discount);
        dest.writeLong(this.originalFee);
        dest.writeLong(this.actualFee);
        dest.writeDouble(this.merchantLongitude);
        dest.writeDouble(this.merchantLatitude);
        dest.writeDouble(this.riderLongitude);
        dest.writeDouble(this.riderLatitude);
        dest.writeDouble(this.riderDistance);
        dest.writeString(this.dispatcherName);
        dest.writeString(this.dispatcherPhone);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMerchantSeq() {
        return merchantSeq;
    }

    public void setOrderSource(String source) {
        this.orderSource = source;
    }

    /**
     * Never returns null: null or empty becomes an empty string.
     */
    public String getOrderSource() {
        return TextUtils.isEmpty(orderSource) ? "" : orderSource;
    }

    /**
     * Swaps the tip inside actualFee for the tip in effect: tempTip scaled to hundredths if
     * edited, else newTip while a recall is pending, else deliveryTip. For actualFee 1200,
     * deliveryTip 200 and tempTip 5, the sum is 500 + 1000 = 1500, which is formatted as 15.0.
     * With tempTip -1 and no recall pending, the result reduces to actualFee / 100.
     */
    public String getTotalDeliveryFee() {
        return PhoneUtils.formatMoney((((tempTip == -1 ? (isReCallPending() ? newTip : deliveryTip) :
                tempTip * 100) + (getActualFee() - deliveryTip))) / 100.0d);
    }

    //运费
    public String getRealTotalDeliveryFee() {
        return PhoneUtils.formatMoney((double) getActualFee() / 100.0d);
    }

    /**
     * totalDeliveryFee is scaled down from hundredths and passed through DialerUtil.roundMoney.
     */
    public double getDeliveryFee() {
        return DialerUtil.roundMoney((double) totalDeliveryFee / 100.0d);
    }

    public double getDeliveryTip() {
        return (double) deliveryTip / 100.0d;
    }

    /**
     * deliveryDistance is divided by 1000 at three decimal places. For a whole number this
     * division is exact, so 2345 gives 2.345.
     */
    public double getDeliveryDistance() {
        return BigDecimal.valueOf(deliveryDistance).divide(BigDecimal.valueOf(1000), 3, RoundingMode.FLOOR).doubleValue();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneePhone(String pickUpCode) {
        this.consigneePhone = pickUpCode;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getMerchantRemark() {
        return merchantRemark;
    }

    public String getRiderName() {
        return riderName;
    }

    public String getRiderPhone() {
        return riderPhone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public long getAssignedTime() {
        return assignedTime;
    }

    public long getArrivedTime() {
        return arrivedTime;
    }

    public String getConsigneeExtraAddress() {
        return consigneeExtraAddress;
    }

    public String getConsigneePoiAddress() {
        return consigneePoiAddress;
    }

    /**
     * Only the stored value 1 counts as recalled. setRecalled writes 1 or 0.
     */
    public boolean isRecalled() {
        return isReCalled == 1;
    }

    /**
     * Divides as a double, so unlike getTempTip it keeps the fraction: 250 gives 2.5.
     */
    public double getNewTip() {
        return (double) newTip / 100.0d;
    }

    public void setNewTip(long tip) {
        newTip = tip;
    }

    public void setRecalled(boolean recalled) {
        isReCalled = recalled ? 1 : 0;
    }

    /**
     * Each of these checks compares pendingContext using TextUtils.equals, which accepts null, so
     * a null context makes all three false.
     */
    public boolean isReCallPending() {
        return TextUtils.equals(pendingContext, PENDING_RECALLING);
    }

    public boolean isCancelPending() {
        return TextUtils.equals(pendingContext, PENDING_CANCELING);
    }

    public boolean isCreatePending() {
        return TextUtils.equals(pendingContext, PENDING_CREATING);
    }

    public void setRecallPending() {
        this.pendingContext = PENDING_RECALLING;
    }

    public void setCancelPending() {
        this.pendingContext = PENDING_CANCELING;
    }

    public void setCreatePending() {
        this.pendingContext = PENDING_CREATING;
    }

    public void setUnPending() {
        this.pendingContext = null;
    }

    public long getFetchedTime() {
        return fetchedTime;
    }

    public long getCompletedTime() {
        return completedTime;
    }

    /**
     * Null becomes an empty string.
     */
    public String getExceptionDoc() {
        return TextUtils.isEmpty(exceptionDoc) ? "" : exceptionDoc;
    }

    /**
     * A non-empty reason gets a " ｜ " separator appended. Null or empty gives an empty string.
     */
    public String getCancelReason() {
        return TextUtils.isEmpty(cancelReason) ? "" : cancelReason + " ｜ ";
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setAssignedTime(long assignedTime) {
        this.assignedTime = assignedTime;
    }

    public void setArrivedTime(long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public void setFetchedTime(long fetchedTime) {
        this.fetchedTime = fetchedTime;
    }

    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public double getConsigneeLongitude() {
        return consigneeLongitude;
    }

    public double getConsigneeLatitude() {
        return consigneeLatitude;
    }

    public void setGoodSn(String goodSn) {
        this.goodSn = goodSn;
    }

    /**
     * Treats null, empty and "0" as no value. Otherwise it prefixes #, so 12 gives #12.
     */
    public String getGoodSnString() {
        if (TextUtils.isEmpty(goodSn) || TextUtils.equals("0", goodSn)) {
            return "";
        }
        return "#" + goodSn;
    }

    /**
     * Same empty and "0" rule as above, without the prefix.
     */
    public String getGoodSn() {
        if (TextUtils.isEmpty(goodSn) || TextUtils.equals("0", goodSn)) {
            return "";
        }
        return goodSn;
    }

    /**
     * Only the stored value 1 shows the tab.
     */
    public boolean isShowFinanceTab() {
        return showFinanceTab == 1;
    }

    public String getFetchCode() {
        return fetchCode;
    }

    public List<FinanceList> getFinanceList() {
        return financeList;
    }

    public void setFinanceList(List<FinanceList> financeList) {
        this.financeList = financeList;
    }

    public Integer getPredictDeliveryTime() {
        return predictDeliveryTime;
    }

    public void setPredictDeliveryTime(Integer predictDeliveryTime) {
        this.predictDeliveryTime = predictDeliveryTime;
    }

    public int getDiscount() {
        return discount;
    }

    public long getOriginalFee() {
        return originalFee;
    }

    public long getActualFee() {
        return actualFee;
    }

    public int getShowComplaintBtn() {
        return showComplaintBtn;
    }

    public void setShowComplaintBtn(int showComplaintBtn) {
        this.showComplaintBtn = showComplaintBtn;
    }

    /**
     * A zero riderDistance always gives empty text. Otherwise, STATUS_WAIT_TAKE and
     * STATUS_ARRIVED_SHOP give a sentence with the distance from the user, and STATUS_DISPATCHING
     * gives one with the distance from the consignee. Any other status gives empty text. For
     * example, 1.5 at status 30 renders 1.5 in blue inside the consignee sentence.
     */
    public Spanned getRiderDistance() {
        Spanned distance;
        if (riderDistance == 0d) {
            distance = Html.fromHtml("");
        } else {
            switch (statusCode) {
                default:
                    distance = Html.fromHtml("");
                    break;
                case STATUS_WAIT_TAKE:
                case STATUS_ARRIVED_SHOP:
                    distance = Html.fromHtml("距您 <font color='#199CFC'>" + riderDistance + "</font> km");
                    break;
                case STATUS_DISPATCHING:
                    distance = Html.fromHtml("距收件人 <font color='#199CFC'>" + riderDistance + "</font> km");
                    break;

            }
        }
        return distance;
    }

    public double getMerchantLongitude() {
        return merchantLongitude;
    }

    public double getMerchantLatitude() {
        return merchantLatitude;
    }

    public double getRiderLongitude() {
        return riderLongitude;
    }

    public double getRiderLatitude() {
        return riderLatitude;
    }

    public String getDispatcherName() {
        return dispatcherName;
    }

    public String getDispatcherPhone() {
        return dispatcherPhone;
    }
}
