package me.ele.shopcenter.db;

import android.content.Context;

import me.ele.shopcenter.context.AppApplication;

/**
 * Orders kept on the device for the signed-in shop: the ones the shop chose to ignore.
 */
public class OrderSet {
    private static final String PREFS = "order_set";
    private static final OrderSet INSTANCE = new OrderSet();

    private OrderSet() {
    }

    public static OrderSet getInstance() {
        return INSTANCE;
    }

    /** Forgets the ignored orders (a new sign-in starts clean). */
    public void clearIgnoreOrder() {
        AppApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove("ignored_orders").apply();
    }
}
