/*
 * Carries the result of creating an order: the order number, a phone string and a nested PayParam.
 * The fields of PayParam are private and are reached only through its getters and setters.
 * PayParam is a non-static inner class, so outside code needs an enclosing PTCreateOrderModel to
 * construct one.
 */
package me.ele.shopcenter.model;

public class PTCreateOrderModel {

    public PayParam pay_params;
    /**
     * A long, so a value above Integer.MAX_VALUE is kept whole. Do not narrow it to an int.
     */
    public long order_no;
    public String real_phone;

    public PayParam getPay_params() {
        return pay_params;
    }

    public void setPay_params(PayParam pay_params) {
        this.pay_params = pay_params;
    }

    public long getOrder_no() {
        return order_no;
    }

    public void setOrder_no(long order_no) {
        this.order_no = order_no;
    }


    public String getReal_phone() {
        return real_phone;
    }

    public void setReal_phone(String real_phone) {
        this.real_phone = real_phone;
    }

    public class PayParam {
        /**
         * The two int ids read 0 when they are never set. The String fields read null.
         */
        private int merchantId;
        private int partnerId;
        private String userId;
        private String shardingKey;
        private String orderId;

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(int partnerId) {
            this.partnerId = partnerId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getShardingKey() {
            return shardingKey;
        }

        public void setShardingKey(String shardingKey) {
            this.shardingKey = shardingKey;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
