/*
 * Holds three upgrade flags: whether an upgrade is allowed, whether it is signed, and whether it
 * was bought for the store; each reads false when unset.
 */
package me.ele.shopcenter.accountservice.model.pinzd;

public class ServiceUpdateModel {
    private boolean isCanUpgrade;
    private boolean isSigned;
    private boolean isStorePurchase;

    public boolean isCanUpgrade() {
        return isCanUpgrade;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public boolean isStorePurchase() {
        return isStorePurchase;
    }
}
