package me.ele.pay.model.order;

import com.google.gson.annotations.SerializedName;

import me.ele.pay.model.PayCodeInfo;
import me.ele.pay.model.PayCommonResult;
import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.advertising.BannerInfo;

/**
 * The merged cashier of an order (/v2/querymergecashier): what is paid, how long it may wait, the
 * pay codes offered and the payer. payAmount is in 1/10000 fen; remainTime in milliseconds.
 */
public class PayOrder extends PayCommonResult implements PayDisplayInfo {
    @SerializedName("orderName")
    private String orderName;
    @SerializedName("orderDesc")
    private String orderDesc;
    @SerializedName("payAmount")
    private long payAmount;
    @SerializedName("remainTime")
    private long remainTime;
    @SerializedName("promotionMsg")
    private String promotionMsg;
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("collapsed")
    private boolean collapsed;
    @SerializedName("payCodeInfos")
    private PayCodeInfo[] payCodeInfos;
    @SerializedName("bannerInfo")
    private BannerInfo bannerInfo;
    @SerializedName("payToken")
    private String payToken;
    @SerializedName("payerCustomerId")
    private String payerCustomerId;
    @SerializedName("payerBelongId")
    private String payerBelongId;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getIconUrl() {
        return promotionMsg;
    }

    @Override
    public String getDescription() {
        return orderName;
    }

    @Override
    public String getSubtitle() {
        return orderDesc;
    }

    @Override
    public long getAmount() {
        return remainTime;
    }

    @Override
    public long getDiscount() {
        return payAmount;
    }

    @Override
    public PayCodeInfo[] getPayCodeInfos() {
        return payCodeInfos;
    }

    @Override
    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getPayerCustomerId() {
        return payerCustomerId;
    }

    public String getPayerBelongId() {
        return payerBelongId;
    }
}
