/*
 * Holds a config payload: an update flag, a digest string and a ConfigJson whose fields map
 * snake_case JSON keys through Gson's SerializedName.
 */
package me.ele.shopcenter.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderConfig {
    private int needUpdated;
    private String md5Digest;
    private ConfigJson configJson;

    /**
     * Only 1 counts as true; 0 or any other value gives false.
     */
    public boolean getNeedUpdated() {
        return needUpdated == 1;
    }

    public String getMd5Digest() {
        return md5Digest;
    }

    public ConfigJson getConfigJson() {
        return configJson;
    }

    /**
     * Groups remark tags, order sources, cancel reasons and complaint reasons, each read from its
     * own JSON key.
     */
    public class ConfigJson {
        @SerializedName("create_jorder_merchant_remark")
        private List<RemarkTag> orderRemark;
        @SerializedName("create_jorder_source")
        private List<OrderSource> orderSource;
        @SerializedName("cancel_order_reason")
        private CancelReason cancelOrderReason;
        @SerializedName("complaint_reason")
        private ComplaintReason complaintReason;

        public ConfigJson() {

        }

        public CancelReason getCancelOrderReason() {
            return cancelOrderReason;
        }

        public List<OrderSource> getOrderSource() {
            return orderSource;
        }

        public List<RemarkTag> getOrderRemark() {
            return orderRemark;
        }

        public ComplaintReason getComplaintReason() {
            return complaintReason;
        }
    }
}
