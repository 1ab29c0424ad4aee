package me.ele.shopcenter.base.widge.customer.recycleview.swip;

/**
 * The footer of a SwipeToLoadLayout, told when loading more starts.
 */
public interface LoadMoreFooter {

    void onLoadMore();
}
