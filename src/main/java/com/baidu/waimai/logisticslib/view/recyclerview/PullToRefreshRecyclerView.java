package com.baidu.waimai.logisticslib.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import me.ele.shopcenter.base.view.recyclerview.ComLogicRecyclerView;

/** A pull-to-refresh frame around a ComLogicRecyclerView. */
public class PullToRefreshRecyclerView extends PullToRefreshBase<ComLogicRecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ComLogicRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new ComLogicRecyclerView(context, attrs);
    }
}
