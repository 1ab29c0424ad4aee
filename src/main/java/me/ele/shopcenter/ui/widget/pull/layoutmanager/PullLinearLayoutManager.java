package me.ele.shopcenter.ui.widget.pull.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical list layout for pull lists.
 */
public class PullLinearLayoutManager extends LinearLayoutManager implements PullLayoutManager {

    public PullLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }
}
