package me.ele.shopcenter.util;

/**
 * The order row last opened from an order list: its position and order id, so that the list can
 * reload that one row when the screen comes back.
 */
public final class OrderListState {

    public static int itemPosition;
    public static String itemKey = "";

    private OrderListState() {
    }
}
