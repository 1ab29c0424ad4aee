package me.ele.shopcenter.base.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter that wraps another one (adding header or footer rows, for example). ComLogicRecyclerView
 * judges emptiness by the inner adapter's items, not by the wrapper's.
 */
public interface WrappedAdapter {
    RecyclerView.Adapter<?> getInnerAdapter();
}
