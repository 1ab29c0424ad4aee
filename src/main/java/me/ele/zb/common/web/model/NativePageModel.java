/*
 * Describes a native page to open, read from JSON under snake_case keys by both Gson and fastjson
 * annotations. It carries an order id, a page name, a shipping type and a ticket id.
 * getWorkLogShippingType turns the shipping type string into a numeric code.
 */
package me.ele.zb.common.web.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NativePageModel implements Serializable {

    public static final String GO_EXAM = "examination";
    public static final String GO_ORDER_PAGE_GRAB = "order_page_ungrab";


    /**
     * The three shipping_type strings that getWorkLogShippingType recognizes.
     */
    public static final String SHIPPINGTYPE_COMMON_ORDER = "common_order";

    public static final String SHIPPINGTYPE_HELP_BUY_ORDER = "help_buy_order";

    public static final String SHIPPINGTYPE_HELP_SEND_ORDER = "help_send_order";

    @SerializedName("order_id")
    @JSONField(name = "order_id")
    private String orderId;

    /**
     * The JSON key page_name binds to pageId, so getPageId returns the page name.
     */
    @SerializedName("page_name")
    @JSONField(name = "page_name")
    private String pageId;

    @SerializedName("shipping_type")
    @JSONField(name = "shipping_type")
    private String shippingType;

    @SerializedName("ticket_id")
    @JSONField(name = "ticket_id")
    private String ticketId;

    public String getOrderId() {
        return orderId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getShippingType() {
        return shippingType;
    }

    public String getTicketId() {
        return ticketId;
    }

    /**
     * Maps common_order to 0, help_send_order to 1 and help_buy_order to 2, and any other string
     * keeps the initial 0. shippingType must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public int getWorkLogShippingType() {
        int type = 0;
        switch (shippingType) {
            case SHIPPINGTYPE_COMMON_ORDER:
                type = 0;
                break;
            case SHIPPINGTYPE_HELP_BUY_ORDER:
                type = 2;
                break;
            case SHIPPINGTYPE_HELP_SEND_ORDER:
                type = 1;
                break;

        }
        return type;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
