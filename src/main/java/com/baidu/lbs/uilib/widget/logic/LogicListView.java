/*
 * A pull-to-refresh list widget that binds an adapter supplied by a subclass and turns the result
 * of each page request into list rows, the loading indicator and the allowed pull directions.
 * Pulling down calls refreshData, which restarts from page one; pulling up calls getData for the
 * next page. On success, the list accumulated by LogicNetView is handed to the adapter and the
 * pull mode is chosen from canLoadMore and allowPullFromStart. On failure or cancel, the current
 * rows are kept; if there are none, the error view is shown and pulling is disabled.
 */
package com.baidu.lbs.uilib.widget.logic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public abstract class LogicListView<T> extends LogicListViewPull<T> {

    private BaseGroupAdapter mAdapter;

    public LogicListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LogicListView(Context context) {
        super(context);

        init();
    }

    /**
     * Carries the current group over to the new adapter so the rows survive the swap; the new
     * adapter is attached to the list before it receives them.
     */
    public void changeAdapter(BaseGroupAdapter adapter) {
        List list = mAdapter.getGroup();
        mAdapter = adapter;
        getListView().setAdapter(mAdapter);
        mAdapter.setGroup(list);
    }

    /**
     * Runs after the superclass constructors, so the list view already exists; getAdapter is
     * called here, before a concrete subclass's own field initializers have run, so an override
     * must not depend on them.
     */
    private void init() {
        getListView().setShowIndicator(false);
        // mOnRefreshListener is already set at this point, because this class's field initializers
        // run after super() returns and before the constructor body calls init.
        getListView().setOnRefreshListener(mOnRefreshListener);
        mAdapter =  getAdapter();
        getListView().setAdapter(mAdapter);
    }

    /**
     * With the default false, the list can only be pulled from the end to load the next page, or
     * not at all; override to return true to also allow pull-down refresh.
     */
    public boolean allowPullFromStart() {
        return false;
    }

    public abstract BaseGroupAdapter getAdapter();

    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getData();
        }
    };

    /**
     * LogicNetView.refreshData resets the page and list and then calls getData, which dispatches
     * to the override below, so a refresh also shows loading.
     */
    @Override
    public void refreshData() {
        super.refreshData();
    }

    @Override
    public void getData() {
        // The request is sent first; showLoading then shows the centered view only when the list
        // is not in a pull refresh.
        super.getData();
        showLoading();
    }

    /**
     * Mode table: start allowed and more pages gives BOTH, start allowed and no more gives
     * PULL_FROM_START; start not allowed gives PULL_FROM_END when more pages remain, else
     * DISABLED.
     */
    @Override
    public void refreshUISuccess(List list, boolean canLoadMore) {
        hideLoading();
        getListView().onRefreshComplete();
        mAdapter.setGroup(list);
        // With false, an empty adapter after setGroup shows the empty view rather than the error
        // view.
        refresh(false);
        if (allowPullFromStart()) {
            if (canLoadMore) {
                getListView().setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            if (canLoadMore) {
                getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                getListView().setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    @Override
    public void refreshUIFail(int errno, String errmsg, Throwable e) {
        hideLoading();
        getListView().onRefreshComplete();
        refresh(true);
        // Pulling is disabled only when nothing is loaded; with rows present, the previous mode is
        // kept so the user can retry.
        if (getListItemCount() == 0) {
            getListView().setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void refreshUICancel() {
        hideLoading();
        getListView().onRefreshComplete();
        refresh(true);
        if (getListItemCount() == 0) {
            getListView().setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
