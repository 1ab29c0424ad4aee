/*
 * Holds an account check result (numeric code, title, content), readable only through getters
 * whose names differ from the fields.
 */
package me.ele.shopcenter.account.model;

public class AccountValidModel {
    private int verifyCode;
    private String showTitle;
    private String showContent;
    
    public int getAccount_status() {
        return verifyCode;
    }
    
    public String getContent() {
        return showContent;
    }
    
    public String getTitle() {
        return showTitle;
    }
    
}
