/*
 * Holds the title, verification code, shop name and merchant id carried by a merchant verification
 * push, readable only through getters. Each getter first asks InstrumentAPI.support whether
 * $surgeonFlag handles the getter's key string. If it does, the call goes to surgeon$dispatch with
 * this as the only argument and the cast result is returned; otherwise the field itself is
 * returned.
 */
package me.ele.shopcenter.account.push;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 商家验证模型
 */
public class MerchantVerifyPushModel {
    private transient static ISurgeon $surgeonFlag;
    private String pushTitle;

    private String verifyCode;
    private String shopName;
    private String merchantId;

    /**
     * The constructor is package-private and there are no setters, so code outside this package
     * cannot create or fill an instance through this class's own API.
     */
    MerchantVerifyPushModel() {
    }

    public String getShopName() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return shopName;
    }

    public String getPushTitle() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return pushTitle;
    }

    public String getMerchantId() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return merchantId;
    }

    public String getVerifyCode() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return verifyCode;
    }
}
