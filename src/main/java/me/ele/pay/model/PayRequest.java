/*
 * Builds the request body for a payment: Gson serializes payTradeType, which is always "APP", the
 * chosen payMethod under its JSON name, and appScheme. The constructor fills appScheme only for
 * Alipay-family methods when AliPayApi reports a scheme; otherwise it stays null. Getters defer to
 * surgeon$dispatch when InstrumentAPI.support accepts their key for $surgeonFlag, except
 * getCampaignId, which reads its field directly.
 */
package me.ele.pay.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.SerializedName;

import pay2.AliPayApi;

/**
 * 支付请求体结构
 */
public class PayRequest {

    private static transient ISurgeon $surgeonFlag;

    @SerializedName("payTradeType")
    final String payTradeType;

    @SerializedName("payMethod")
    PayMethod payMethod;

    @SerializedName("appScheme")
    String appScheme;

    /**
     * Nothing in this class assigns silent, returnUrl, timeMillis or campaignId, so they keep
     * false, null, 0 and null unless set elsewhere.
     */
    private boolean silent;

    private String returnUrl;
    private long timeMillis;
    private String campaignId;

    public PayRequest(PayMethod method) {
        payTradeType = "APP";
        payMethod = method;
        // E.g. HUABEI_PAY with a scheme set gets appScheme, while WEIXIN_PAY or PROMOTION_PAY
        // never does, since isAlipay rejects them.
        if (PayMethod.isAlipay(method) && AliPayApi.hasAppScheme()) {
            appScheme = AliPayApi.getAppScheme();
        }
    }

    public String getAppScheme() {
        return !InstrumentAPI.support($surgeonFlag, "1") ? appScheme : (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
    }

    public String getReturnUrl() {
        return !InstrumentAPI.support($surgeonFlag, "3") ? returnUrl : (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
    }

    public PayMethod getPayMethod() {
        return !InstrumentAPI.support($surgeonFlag, "2") ? payMethod : (PayMethod) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
    }

    public long getTimeMillis() {
        return !InstrumentAPI.support($surgeonFlag, "5") ? timeMillis : ((Long) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).longValue();
    }

    public String getCampaignId() {
        return campaignId;
    }

    public boolean isSilent() {
        return !InstrumentAPI.support($surgeonFlag, "4") ? silent : ((Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this})).booleanValue();
    }
}
