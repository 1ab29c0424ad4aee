package me.ele.shopcenter.base.widge.customer.recycleview.swip;

/**
 * Follows a pull of a SwipeToLoadLayout: it starts, moves (offset in pixels, whether it has gone
 * far enough), is let go, completes, and the layout is back at rest.
 */
public interface SwipeStatusListener {

    void onPrepare();

    void onMove(int swipingOffset, boolean triggered, boolean atPivot);

    void onRelease();

    void onComplete();

    void onReset();
}
