/*
 * Holds the two identifiers that name a merchant order and carries them as a fastjson object, a
 * Gson-mapped object or an Android Parcel. The accessors and toString call the partnerId field the
 * merchant id. The constructor stores its merchantOrderNo argument in busiOrderNo. Every method
 * first offers its call to the patch hook and runs its own body only when no patch claims it.
 */
package me.ele.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

public class OrderBrief implements Parcelable {
    // Hotfix hook: when a patch is installed, calls are dispatched through it.
    private static transient ISurgeon $surgeonFlag;

    @SerializedName("partnerId")
    private String partnerId;

    @SerializedName("busiOrderNo")
    private String busiOrderNo;

    /**
     * No checks are made, so either argument may be null and is stored unchanged.
     */
    public OrderBrief(String partnerId, String merchantOrderNo) {
        this.partnerId = partnerId;
        this.busiOrderNo = merchantOrderNo;
    }

    public JSONObject toJSONObject() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (JSONObject) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        JSONObject json = new JSONObject();
        // The keys match the SerializedName values, so this JSON and the Gson form name the fields
        // the same way.
        json.put("partnerId", partnerId);
        json.put("busiOrderNo", busiOrderNo);
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, dest, flags});
            return;
        }
        // The Parcel constructor must read in exactly this order; swapping these two writes would
        // swap the ids on the receiving side.
        dest.writeString(partnerId);
        dest.writeString(busiOrderNo);
    }

    protected OrderBrief(Parcel in) {
        partnerId = in.readString();
        busiOrderNo = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding instances. It keeps its own
     * hook field, separate from the outer class's field.
     */
    public static final Parcelable.Creator<OrderBrief> CREATOR = new Parcelable.Creator<OrderBrief>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public OrderBrief createFromParcel(Parcel source) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (OrderBrief) surgeon.surgeon$dispatch("1", new Object[]{this, source});
            }
            return new OrderBrief(source);
        }

        @Override
        public OrderBrief[] newArray(int size) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (OrderBrief[]) surgeon.surgeon$dispatch("2", new Object[]{this, size});
            }
            return new OrderBrief[size];
        }
    };

    @Override
    public int describeContents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Returns zero because no file descriptors are written into the parcel.
        return 0;
    }

    public String getMerchantId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return partnerId;
    }

    public void setMerchantId(String merchantId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, merchantId});
            return;
        }
        // Replaces partnerId, so toJSONObject and later parcels carry the new value under the
        // partnerId key.
        this.partnerId = merchantId;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return "OrderBrief{" +
                "merchantId='" + partnerId + '\'' +
                ", merchantOrderNo='" + busiOrderNo + '\'' +
                '}';
    }
}
