/*
 * Holds per-merchant order tallies that are filled from JSON by the Gson @SerializedName key
 * mappings, plus a constructor for building the three status counts in code. Callers read and
 * adjust the tallies through getters and setters. The fields are independent: nothing derives one
 * count from another or keeps them consistent.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

public class OrderCount {


    /**
     * Maps the shipping-cancel count. The constructor does not take it, so it stays 0 unless it is
     * read from JSON or set through its setter.
     */
    @SerializedName("count_of_shipping_cancel_order")
    private int canceledCount;


    @SerializedName("platform_code")
    private String platformCode;
    @SerializedName("merchant_id")
    private String merchantId;
    @SerializedName("count_of_allocating_order")
    private int waitingAllocateCount;//待指派
    @SerializedName("count_of_waiting_grab_order")
    private int waitingGrabCount;//待配送抢单
    @SerializedName("count_of_shipping_exception_order")
    private int exceptionCount;//配送异常

    /**
     * Fills only the allocating, grab and exception counts. Canceled count stays 0 and platform
     * code and merchant id stay null until they are set separately.
     */
    public OrderCount(int waitingAllocateCount, int waitingGrabCount, int exceptionCount) {
        super();
        this.waitingAllocateCount = waitingAllocateCount;
        this.waitingGrabCount = waitingGrabCount;
        this.exceptionCount = exceptionCount;
    }


    public int getCanceledCount() {
        return canceledCount;
    }

    public void setCanceledCount(int canceledCount) {
        this.canceledCount = canceledCount;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getWaitingAllocateCount() {
        return waitingAllocateCount;
    }

    public void setWaitingAllocateCount(int waitingAllocateCount) {
        this.waitingAllocateCount = waitingAllocateCount;
    }

    public int getWaitingGrabCount() {
        return waitingGrabCount;
    }

    public void setWaitingGrabCount(int waitingGrabCount) {
        this.waitingGrabCount = waitingGrabCount;
    }

    public int getExceptionCount() {
        return exceptionCount;
    }

    public void setExceptionCount(int exceptionCount) {
        this.exceptionCount = exceptionCount;
    }
}
