/*
 * Result wrapper pairing an integer code and a message with a page of OneClickOrder data for one
 * order source.
 */
package me.ele.shopcenter.model.oneclick;

public class OneClickOrderResult {

    public int code;
    public OneClickOrder data;
    public String orderSource;
    public String msg;
}
