package me.ele.shopcenter.ui.widget.pull.layoutmanager;

import android.support.v7.widget.RecyclerView;

/**
 * The layout manager of a pull list, asked where the list is scrolled to.
 */
public interface PullLayoutManager {
    RecyclerView.LayoutManager getLayoutManager();

    int findLastVisibleItemPosition();
}
