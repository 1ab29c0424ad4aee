package me.ele.shopcenter.ui.oneclick;

/**
 * The screen holding the platforms' one-click order lists; the lists tell it how many new orders
 * each platform has.
 */
public interface OneClickHost {
    void onOrderCount(String orderSource, int count);
}
