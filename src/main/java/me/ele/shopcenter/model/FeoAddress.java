/*
 * An address entry holding a customer name, POI address, extra address text, coordinates, history
 * and presence flags, and a search key. It maps to snake_case JSON keys and passes between
 * components as a Parcelable. customerName is annotated as the datastorage ObjectId. writeToParcel
 * and the Parcel constructor must keep the same order: name, POI address, extra address,
 * longitude, latitude, history, present, search key.
 */
package me.ele.shopcenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import xiaofei.library.datastorage.annotation.ObjectId;

public class FeoAddress implements Parcelable {

    @SerializedName("is_present")
    private boolean isPresent;

    @SerializedName("customer_name")
    @ObjectId
    private String customerName;

    @SerializedName("customer_poi_address")
    private String customerPoiAddress;

    @SerializedName("customer_extra_address")
    private String customerExtraAddress;

    @SerializedName("poi_longitude")
    private double poiLongitude;

    @SerializedName("poi_latitude")
    private double poiLatitude;

    @SerializedName("is_history")
    private boolean isHistory;

    @SerializedName("search_key")
    private String searchKey;

    /**
     * Leaves customerName and searchKey null. customerName has no setter, so only a deserializer
     * or a Parcel read sets it, while searchKey can be set through setSearchKey.
     */
    public FeoAddress(boolean isPresent, String customerPoiAddress, String customerExtraAddress, double poiLongitude, double poiLatitude, boolean isHistory) {
        this.isPresent = isPresent;
        this.customerPoiAddress = customerPoiAddress;
        this.customerExtraAddress = customerExtraAddress;
        this.poiLongitude = poiLongitude;
        this.poiLatitude = poiLatitude;
        this.isHistory = isHistory;
    }

    protected FeoAddress(Parcel in) {
        customerName = in.readString();
        customerPoiAddress = in.readString();
        customerExtraAddress = in.readString();
        poiLongitude = in.readDouble();
        poiLatitude = in.readDouble();
        // Each boolean comes back from one byte, and any non-zero byte reads as true.
        isHistory = in.readByte() != 0;
        isPresent = in.readByte() != 0;
        searchKey = in.readString();
    }

    public static final Creator<FeoAddress> CREATOR = new Creator<FeoAddress>() {
        @Override
        public FeoAddress createFromParcel(Parcel in) {
            return new FeoAddress(in);
        }

        @Override
        public FeoAddress[] newArray(int size) {
            return new FeoAddress[size];
        }
    };

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPoiAddress() {
        return customerPoiAddress;
    }

    public String getCustomerExtraAddress() {
        return customerExtraAddress;
    }

    public void setCustomerExtraAddress(String customerExtraAddress) {
        this.customerExtraAddress = customerExtraAddress;
    }

    /**
     * Auto-unboxes the Double, so passing null throws NullPointerException.
     */
    public void setLongitude(Double d) {
        poiLongitude = d;
    }

    public double getLongitude() {
        return poiLongitude;
    }

    /**
     * The same unboxing rule as setLongitude applies, so d must not be null.
     */
    public void setLatitude(Double d) {
        poiLatitude = d;
    }

    public double getLatitude() {
        return poiLatitude;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public boolean isPresent() {
        return isPresent;
    }

    public void setPresent(boolean present) {
        isPresent = present;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor, because swapping two same-typed writes,
        // such as longitude and latitude, silently swaps their values.
        dest.writeString(customerName);
        dest.writeString(customerPoiAddress);
        dest.writeString(customerExtraAddress);
        dest.writeDouble(poiLongitude);
        dest.writeDouble(poiLatitude);
        // Writes each boolean as 1 or 0.
        dest.writeByte((byte) (isHistory ? 1 : 0));
        dest.writeByte((byte) (isPresent ? 1 : 0));
        dest.writeString(searchKey);
    }
}
