package me.ele.shopcenter.base.widge.customer.recycleview.swip;

/**
 * The header of a SwipeToLoadLayout, told when refreshing starts.
 */
public interface RefreshHeader {

    void onRefresh();
}
