package me.ele.shopcenter.base.widge.customer.recycleview.swip;

/**
 * Told when the user pulls the end of the list up far enough to load the next page.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
