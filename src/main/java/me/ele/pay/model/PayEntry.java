/*
 * Carries a payment's user ID, merchant ID, optional merchant order ID and list of OrderBrief
 * sub-orders, built through PayEntryBuilder and passed between Android components as a Parcelable.
 * build is the only path to the private constructor and rejects a missing ID or an empty list.
 * CREATOR rebuilds an instance through the protected Parcel constructor, which must read fields in
 * the order writeToParcel writes them. Methods defer to surgeon$dispatch when
 * InstrumentAPI.support accepts their key for $surgeonFlag.
 */
package me.ele.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class PayEntry implements Parcelable {

    private static transient ISurgeon $surgeonFlag;

    /*
     * 参数	类型	必填	说明
     * userID	String	是	支付用户id
     * merchantID	String	是	商家ID
     * orderBriefList	List<OrderBrief>	是	支付子订单列表
     * merchantOrderID	String	否	商家订单ID
     *
     * */

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return InstrumentAPI.support($surgeonFlag, "2") ? ((Integer) $surgeonFlag.surgeon$dispatch("2", new Object[]{this})).intValue() : 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            // Order is userId, merchantId, merchantOrderId, list; PayEntry(Parcel) reads in
            // exactly this order, so changing one side alone shifts every value.
            parcel.writeString(this.userId);
            parcel.writeString(this.merchantId);
            parcel.writeString(this.merchantOrderId);
            // Writes the size and then each OrderBrief; a null list is written as a marker that
            // createTypedArrayList reads back as null.
            parcel.writeTypedList(this.orderBriefList);
            return;
        }
        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, parcel, i});
    }

    public static final Creator<PayEntry> CREATOR = new Creator<PayEntry>() {

        private static transient ISurgeon $surgeonFlag;

        @Override
        public PayEntry createFromParcel(Parcel parcel) {
            return !InstrumentAPI.support($surgeonFlag, "1") ? new PayEntry(parcel) : (PayEntry) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, parcel});
        }

        @Override
        public PayEntry[] newArray(int i) {
            // Returns an array of length i with every slot null, as Parcelable requires.
            return !InstrumentAPI.support($surgeonFlag, "2") ? new PayEntry[i] : (PayEntry[]) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, i});
        }
    };

    private List<OrderBrief> orderBriefList;
    private String userId;
    private String merchantId;
    private String merchantOrderId;

    /**
     * Private, so instances come only from build or from a Parcel.
     */
    private PayEntry(String userId, String merchantId, String merchantOrderId, List<OrderBrief> orderBriefList) {
        this.userId = userId;
        this.merchantId = merchantId;
        this.merchantOrderId = merchantOrderId;
        this.orderBriefList = orderBriefList;
    }

    protected PayEntry(Parcel in) {
        this.userId = in.readString();
        this.merchantId = in.readString();
        this.merchantOrderId = in.readString();
        // Relies on OrderBrief.CREATOR reading exactly what OrderBrief writes.
        this.orderBriefList = in.createTypedArrayList(OrderBrief.CREATOR);
    }

    public static PayEntryBuilder builder() {
        return !InstrumentAPI.support($surgeonFlag, "3") ? new PayEntryBuilder() : (PayEntryBuilder) $surgeonFlag.surgeon$dispatch("3", new Object[0]);
    }

    public String getMerchantId() {
        return !InstrumentAPI.support($surgeonFlag, "5") ? this.merchantId : (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
    }

    public String getMerchantOrderId() {
        return !InstrumentAPI.support($surgeonFlag, "7") ? this.merchantOrderId : (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this entry.
     */
    public List<OrderBrief> getOrderBriefList() {
        return !InstrumentAPI.support($surgeonFlag, "4") ? this.orderBriefList : (List) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
    }

    public String getUserId() {
        return !InstrumentAPI.support($surgeonFlag, "6") ? this.userId : (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
    }

    public static class PayEntryBuilder {

        private static transient ISurgeon $surgeonFlag;

        private String userId;

        private List<OrderBrief> orderBriefList;

        private String merchantId;

        private String merchantOrderId;

        public PayEntry build() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (PayEntry) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            // Needs a non-empty list plus non-null userId and merchantId; merchantOrderId may stay
            // null. E.g. a list of size 0 throws even when both IDs are set, while empty-string
            // IDs pass.
            if (this.orderBriefList != null && this.orderBriefList.size() != 0 && this.userId != null && this.merchantId != null) {
                return new PayEntry(userId, merchantId, merchantOrderId, orderBriefList);
            } else {
                throw new RuntimeException("required params { List<OrderBrief> ; userId ; merchantId } should not be null");
            }
        }

        /**
         * Each setter returns this so calls chain, e.g.
         * builder().userId(u).merchantId(m).orderBriefList(l).build().
         */
        public PayEntryBuilder userId(String userId) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (PayEntryBuilder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, userId});
            }
            this.userId = userId;
            return this;
        }

        public PayEntryBuilder orderBriefList(List<OrderBrief> orderBriefList) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                return (PayEntryBuilder) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, orderBriefList});
            }
            // Stores the caller's list as is, so later changes to it reach the built entry.
            this.orderBriefList = orderBriefList;
            return this;
        }

        public PayEntryBuilder merchantId(String merchantId) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (PayEntryBuilder) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, merchantId});
            }
            this.merchantId = merchantId;
            return this;
        }

        public PayEntryBuilder merchantOrderId(String merchantOrderId) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (PayEntryBuilder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, merchantOrderId});
            }
            this.merchantOrderId = merchantOrderId;
            return this;
        }
    }
}
