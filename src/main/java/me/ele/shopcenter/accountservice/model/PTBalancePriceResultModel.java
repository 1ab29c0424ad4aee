/*
 * Balance result holding a raw balance as a long, display strings, a frozen flag, total balance
 * fields and a message. isCanUse reports the balance as usable only when the flag equals
 * IS_FROZEN_FALSE. Some fields are public and some private with getters, so both styles of access
 * appear.
 */
package me.ele.shopcenter.accountservice.model;

public class PTBalancePriceResultModel {

    public final static int IS_FROZEN_FALSE = 0;//没有冻结
    public final static int IS_FROZEN_TRUE = 1;//已冻结

    public long balance;
    /**
     * Starts as an empty string rather than null, so a freshly constructed instance returns ""
     * here until the field is overwritten.
     */
    private String showBalance = "";
    private int isFrozen;
    public String show_total_balance;
    public long total_balance;
    public String message;
    private String showTotalDiscountFee;

    public long getBalance() {
        return balance;
    }

    public String getShowBalance() {
        return showBalance;
    }

    public int getIsFrozen() {
        return isFrozen;
    }

    /**
     * Only 0 counts as usable; 1, or any other value such as 2, gives false.
     */
    public boolean isCanUse() {
        return getIsFrozen() == IS_FROZEN_FALSE;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShowTotalDiscountFee() {
        return showTotalDiscountFee;
    }

}
