/*
 * Models a page of orders fetched from the baidu, meituan and eleme order sources: paging
 * counters, server and sync time strings, the orders themselves, and a list of status changes.
 * Order items, their detail lines and change items implement Parcelable so they can travel in
 * Intents or Bundles; each writes its fields in a fixed order, and its Parcel constructor reads
 * them back in that same order. OneClickOrderItem also marks its objectId field with the
 * datastorage library's @ObjectId annotation.
 */
package me.ele.shopcenter.model.oneclick;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.datastorage.annotation.ObjectId;

public class OneClickOrder {

    /**
     * String constants for the three order sources.
     */
    public static final String ORDER_SOURCE_BAIDU = "baidu";
    public static final String ORDER_SOURCE_MEITUAN = "meituan";
    public static final String ORDER_SOURCE_ELEME = "eleme";

    /**
     * Paging values have getters only, so they are set solely when the object is filled
     * reflectively.
     */
    private int pageSize;
    private int currPage;
    /**
     * Starts at 1 rather than 0, so an instance whose count is never filled in still reports one
     * page.
     */
    private int pageCount = 1;
    /**
     * Server time and the sync times are kept as raw strings; nothing here parses them.
     */
    private String serverTime;
    private String synCtime;
    private String synUtime;
    /**
     * Both lists stay null until set, so readers must check for null before iterating.
     */
    private ArrayList<OneClickOrderItem> orderList;
    private ArrayList<OneClickOrderChangeItem> changeItems;

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<OneClickOrderItem> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<OneClickOrderItem> orderList) {
        this.orderList = orderList;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSynCtime() {
        return synCtime;
    }

    public void setSynCtime(String synCtime) {
        this.synCtime = synCtime;
    }

    public String getSynUtime() {
        return synUtime;
    }

    public void setSynUtime(String synUtime) {
        this.synUtime = synUtime;
    }

    public ArrayList<OneClickOrderChangeItem> getChangeItems() {
        return changeItems;
    }

    public void setChangeItems(ArrayList<OneClickOrderChangeItem> changeItems) {
        this.changeItems = changeItems;
    }

    /**
     * One order in the list. Besides orderId, orderSource and objectId, only status and calledDate
     * have setters, so those two are the fields local code can change on an existing item.
     */
    public static class OneClickOrderItem implements Parcelable {

        private String orderId;
        private int orderSeq;
        private String orderSource;
        private float totalDeliveryFee;//总送达费
        private List<DetailItem> detailItems;
        private String poiAddress;
        private String extraAddress;
        private double consigneeLongitude;//lng
        private double consigneeLatitude;//lat
        private String consigneeName;
        private String consigneePhone;
        private String merchantRemark;
        private String createTime;
        private int payStatus;
        private String isPrebook;
        private String expectDeliveryTime;
        private String deliveryStatus;
        private int status;
        private String calledDate;
        /**
         * Marks this field as the object's id for the datastorage library; it is parcelled
         * together with the other fields.
         */
        @ObjectId
        private String objectId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getOrderSeq() {
            return orderSeq;
        }

        public String getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(String orderSource) {
            this.orderSource = orderSource;
        }

        public float getTotalDeliveryFee() {
            return totalDeliveryFee;
        }

        public List<DetailItem> getDetailItems() {
            return detailItems;
        }

        public String getPoiAddress() {
            return poiAddress;
        }

        public String getExtraAddress() {
            return extraAddress;
        }

        public double getConsigneeLongitude() {
            return consigneeLongitude;
        }

        public double getConsigneeLatitude() {
            return consigneeLatitude;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getMerchantRemark() {
            return merchantRemark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getIsPrebook() {
            return isPrebook;
        }

        public String getExpectDeliveryTime() {
            return expectDeliveryTime;
        }

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCalledDate() {
            return calledDate;
        }

        public void setCalledDate(String calledDate) {
            this.calledDate = calledDate;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        /**
         * No file descriptors are written, so no content flags are set.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderId);
            dest.writeInt(this.orderSeq);
            dest.writeString(this.orderSource);
            dest.writeFloat(this.totalDeliveryFee);
            // writeList stores each DetailItem as a Parcelable together with its class name; a
            // null list is written as a marker and comes back as null.
            dest.writeList(this.detailItems);
            dest.writeString(this.poiAddress);
            dest.writeString(this.extraAddress);
            dest.writeDouble(this.consigneeLongitude);
            dest.writeDouble(this.consigneeLatitude);
            dest.writeString(this.consigneeName);
            dest.writeString(this.consigneePhone);
            dest.writeString(this.merchantRemark);
            dest.writeString(this.createTime);
            dest.writeInt(this.payStatus);
            dest.writeString(this.isPrebook);
            dest.writeString(this.expectDeliveryTime);
            dest.writeString(this.deliveryStatus);
            dest.writeInt(this.status);
            dest.writeString(this.calledDate);
            dest.writeString(this.objectId);
        }

        /**
         * Rebuilds an item from a Parcel; a read that is missing or out of place shifts every read
         * after it.
         */
        protected OneClickOrderItem(Parcel in) {
            this.orderId = in.readString();
            this.orderSeq = in.readInt();
            this.orderSource = in.readString();
            this.totalDeliveryFee = in.readFloat();
            // The class loader lets the Parcel find DetailItem and its CREATOR when rebuilding the
            // list.
            this.detailItems = in.readArrayList(DetailItem.class.getClassLoader());
            this.poiAddress = in.readString();
            this.extraAddress = in.readString();
            this.consigneeLongitude = in.readDouble();
            this.consigneeLatitude = in.readDouble();
            this.consigneeName = in.readString();
            this.consigneePhone = in.readString();
            this.merchantRemark = in.readString();
            this.createTime = in.readString();
            this.payStatus = in.readInt();
            this.isPrebook = in.readString();
            this.expectDeliveryTime = in.readString();
            this.deliveryStatus = in.readString();
            this.status = in.readInt();
            this.calledDate = in.readString();
            this.objectId = in.readString();
        }

        /**
         * Android looks up this static CREATOR to rebuild items from a Parcel; newArray supplies
         * typed arrays of the requested size.
         */
        public static final Creator<OneClickOrderItem> CREATOR = new Creator<OneClickOrderItem>() {
            @Override
            public OneClickOrderItem createFromParcel(Parcel source) {

                return new OneClickOrderItem(source);
            }

            @Override
            public OneClickOrderItem[] newArray(int size) {

                return new OneClickOrderItem[size];
            }
        };
    }

    /**
     * One line of an order: a name, a unit price and a quantity. It has no getters or setters, so
     * these values are reached only through parcelling or reflection.
     */
    public static class DetailItem implements Parcelable {
        private String name;
        private double price;
        private int quantity;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeDouble(this.price);
            dest.writeInt(this.quantity);
        }

        protected DetailItem(Parcel in) {
            this.name = in.readString();
            this.price = in.readDouble();
            this.quantity = in.readInt();
        }

        public static final Creator<DetailItem> CREATOR = new Creator<DetailItem>() {
            @Override
            public DetailItem createFromParcel(Parcel source) {
                return new DetailItem(source);
            }

            @Override
            public DetailItem[] newArray(int size) {
                return new DetailItem[size];
            }
        };
    }


    /**
     * A status update for one order: its orderId with a new status and a new logistics status.
     */
    public static class OneClickOrderChangeItem implements Parcelable {

        private int status;
        private String orderId;
        private int logisticsStatus;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLogisticsStatus() {
            return logisticsStatus;
        }

        public void setLogisticsStatus(int logisticsStatus) {
            this.logisticsStatus = logisticsStatus;
        }


        /**
         * Reads orderId first even though status is declared first; this order matches
         * writeToParcel, and the declaration order plays no part.
         */
        protected OneClickOrderChangeItem(Parcel in) {

            this.orderId = in.readString();
            this.status = in.readInt();
            this.logisticsStatus = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderId);
            dest.writeInt(this.status);
            dest.writeInt(this.logisticsStatus);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OneClickOrderChangeItem> CREATOR = new Creator<OneClickOrderChangeItem>() {
            @Override
            public OneClickOrderChangeItem createFromParcel(Parcel source) {
                return new OneClickOrderChangeItem(source);
            }

            @Override
            public OneClickOrderChangeItem[] newArray(int size) {
                return new OneClickOrderChangeItem[size];
            }
        };
    }
}
