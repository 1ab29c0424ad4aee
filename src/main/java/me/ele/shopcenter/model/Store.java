package me.ele.shopcenter.model;

/**
 * The signed-in account: its type (1 shop account, 2 napos account) and mobile number.
 */
public class Store {
    private int accountType;
    private String mobile;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
