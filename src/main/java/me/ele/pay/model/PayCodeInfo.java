package me.ele.pay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One pay code (balance, gift card, Alipay, WeChat ...) the cashier offers for an order. Amounts
 * are in fen. selected, lastUsed, payAmount and invalid are the cashier's own state.
 */
public class PayCodeInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("payCode")
    private PayMethod payCode;
    @SerializedName("payCodeTitle")
    private String payCodeTitle;
    @SerializedName("payCodeDesc")
    private String payCodeDesc;
    @SerializedName("primary")
    private boolean primary;
    @SerializedName("isolated")
    private boolean isolated;
    @SerializedName("available")
    private boolean available;
    @SerializedName("balance")
    private long balance;
    @SerializedName("acctAmount")
    private long acctAmount;
    @SerializedName("paidBalance")
    private long paidBalance;
    @SerializedName("alipayAccount")
    private String alipayAccount;
    @SerializedName("marketingDesc")
    private String marketingDesc;
    @SerializedName("marketingInfoList")
    private List<MarketingInfo> marketingInfoList;
    @SerializedName("invalid")
    private boolean invalid;

    private boolean selected;
    private boolean lastUsed;
    private long payAmount;

    public String getId() {
        return id;
    }

    public PayMethod getPayCode() {
        return payCode;
    }

    public PayMethod getPayMethod() {
        return payCode;
    }

    public String getPayCodeTitle() {
        return payCodeTitle;
    }

    public String getPayCodeDesc() {
        return payCodeDesc;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isIsolated() {
        return isolated;
    }

    public boolean isAvailable() {
        return available;
    }

    public long getBalance() {
        return balance;
    }

    public long getAcctAmount() {
        return acctAmount;
    }

    public long getPaidBalance() {
        return paidBalance;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    /** Balance and gift card, the pay codes settled inside the cashier. */
    public boolean isInternalPay() {
        return payCode != null && payCode.isNativePay();
    }

    public String getMarketingDesc() {
        return marketingDesc;
    }

    public List<MarketingInfo> getMarketingInfoList() {
        return marketingInfoList;
    }

    public boolean hasMarketingInfo() {
        return marketingInfoList != null && !marketingInfoList.isEmpty();
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLastUsed(boolean lastUsed) {
        this.lastUsed = lastUsed;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    /** A marketing tag shown under the pay code, in its colour ("#RRGGBB"). */
    public static class MarketingInfo {
        @SerializedName("marketingDesc")
        private String marketingDesc;
        @SerializedName("marketingColor")
        private String marketingColor;

        public String getMarketingDesc() {
            return marketingDesc;
        }

        public String getMarketingColor() {
            return marketingColor;
        }
    }
}
