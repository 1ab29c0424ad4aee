package me.ele.shopcenter.account.model.response;

import java.io.Serializable;

/**
 * to check the merchant is need chainstore qualification verify or not
 */
public class ChainstoreNeedVerifyModel implements Serializable {
    private int needChainstoreQualification;

    /**
     * Only the value 1 means verification is needed; 0 or any other value reads as false.
     */
    public boolean needChainstoreQualification() {
        return needChainstoreQualification == 1;
    }
}
