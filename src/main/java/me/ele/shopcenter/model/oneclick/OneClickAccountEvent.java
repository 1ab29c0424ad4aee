/*
 * Event object carrying an account name, whether it is logged in, and its order source.
 */
package me.ele.shopcenter.model.oneclick;

public class OneClickAccountEvent {
    public String accountName;
    public boolean loginedStatus;
    public String orderSource;
}
