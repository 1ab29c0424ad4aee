/*
 * Same shape as an order result, plus the search keyword that produced it.
 */
package me.ele.shopcenter.model.oneclick;

public class OneClickSearchOrderResult {

    public int code;
    public OneClickOrder data;
    public String keyword;
    public String orderSource;
    public String msg;
}
