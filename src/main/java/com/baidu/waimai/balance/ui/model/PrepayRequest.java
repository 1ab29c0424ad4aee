/*
 * Builds the prepay request body that Gson writes out, using the @SerializedName keys. It holds
 * request-level ids and a list of transaction orders, each with a base order plus a payer and a
 * payee. The convenience methods read and write only the first transaction in that list.
 */
package com.baidu.waimai.balance.ui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrepayRequest {

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("requestUid")
    private String requestUid;

    /**
     * The Java field is named channel but goes out under the key requestChannel.
     */
    @SerializedName("requestChannel")
    private String channel;

    @SerializedName("requestIp")
    private String requestIp;


    /**
     * No initializer or setter for this list appears in the class, so the list must already hold
     * at least one element before any of the helpers below run; otherwise get(0) fails.
     */
    @SerializedName("transOrderList")
    private List<TransOrderInfo> transOrderInfoList;

    public void setRequestUid(String requestUid) {
        this.requestUid = requestUid;
    }

    public void setRequestid(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 设置订单的金额
     */
    public void setOrderAmount(long amount) {
        // Sets the amount through TransOrderInfo.setOrderAmount, so the base order, payer and
        // payee of the first transaction all get the same value.
        transOrderInfoList.get(0).setOrderAmount(amount);
    }

    public void setBaseOrderId(long busiOrderNo) {
        // Needs the first transaction's baseOrder to be non-null.
        transOrderInfoList.get(0).getBaseOrder().setBusiOrderNo(busiOrderNo);
    }

    public String getBaseOrderId() {
        // busiOrderNo is a long, so an id that was never set comes back as "0", not null.
        return String.valueOf(transOrderInfoList.get(0).getBaseOrder().getBusiOrderNo());
    }

    public String getBaseMerchantId() {
        // Returns requestId; no separate merchant id field exists in this class.
        return requestId;
    }

    public String getRequestUid() {
        return requestUid;
    }

    public static class TransOrderInfo implements Serializable {
        /**
         * 支付交易基本信息
         */
        @SerializedName("baseOrder")
        private BaseOrder baseOrder;

        @SerializedName("partnerId")
        private String partnerId;

        /**
         * 付款方
         */
        @SerializedName("payerCustomer")
        private Customer customer;

        /**
         * 收款方
         */
        @SerializedName("payeeCustomer")
        private Customer payeeCustomer;


        public void setOrderAmount(long amount) {
            // Writes one amount into three places so the order total, the payee amount and the
            // payer amount stay equal. All three objects must be non-null, or the first null one
            // stops the chain partway through.
            baseOrder.setOrderAmount(amount);
            payeeCustomer.setAmount(amount);
            customer.setAmount(amount);
        }


        public BaseOrder getBaseOrder() {
            return baseOrder;
        }

        public void setBaseOrder(BaseOrder baseOrder) {
            this.baseOrder = baseOrder;
        }

        public Customer getCustomer() {
            return customer;
        }

        public void setCustomer(Customer customer) {
            this.customer = customer;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }
    }

    /**
     * 支付交易基本信息
     */
    public static class BaseOrder implements Serializable {
        @SerializedName("busiOrderNo")
        private long busiOrderNo;

        @SerializedName("transCode")
        private String transCode;

        @SerializedName("orderName")
        private String orderName;

        @SerializedName("orderAmount")
        private long orderAmount;

        @SerializedName("orderMemo")
        private String orderMemo;

        /**
         * Currency defaults to "CNY" for every BaseOrder unless Gson fills in a different value.
         */
        @SerializedName("orderCuryCode")
        private String orderCuryCode = "CNY";

        /**
         * Starts with RETURN_URL. backUrl below has no default, and BACK_URL is not assigned
         * anywhere in this class.
         */
        @SerializedName("returnUrl")
        private String returnUrl = RETURN_URL;

        @SerializedName("backUrl")
        private String backUrl;

        @SerializedName("expiredTime")
        private long expiredTime;
        public static final String BACK_URL = "http://pay_cancel/";
        public static final String RETURN_URL = "http://pay_success/";


        public void setOrderAmount(long amount) {
            orderAmount = amount;
        }

        public void setBusiOrderNo(long busiOrderNo) {
            this.busiOrderNo = busiOrderNo;
        }

        public long getBusiOrderNo() {
            return busiOrderNo;
        }

    }

    /**
     * 付款方/收款方信息
     */
    public static class Customer implements Serializable {
        @SerializedName("customerId")
        private String customerId;

        @SerializedName("belongId")
        private long belongId;

        /**
         * Set only through setAmount here; TransOrderInfo.setOrderAmount keeps it equal to the
         * base order amount for both customers.
         */
        @SerializedName("amount")
        private long amount;

        public long getAmount() {
            return amount;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public long getBelongId() {
            return belongId;
        }

        public void setBelongId(long belongId) {
            this.belongId = belongId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }
    }
}
