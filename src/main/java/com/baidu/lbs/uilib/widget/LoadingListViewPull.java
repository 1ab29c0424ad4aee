package com.baidu.lbs.uilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list over which the loading, empty and error pages that subclasses create
 * are shown; refresh shows the one that fits the list's state.
 */
public abstract class LoadingListViewPull extends FrameLayout {

    protected Context mContext;

    private PullToRefreshListView mListView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    public LoadingListViewPull(Context context) {
        this(context, null);
    }

    public LoadingListViewPull(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (isInEditMode()) {
            return;
        }
        mListView = new PullToRefreshListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = createLoadingView();
        mEmptyView = createEmptyView();
        mErrorView = createErrorView();
        for (View view : new View[] {mLoadingView, mEmptyView, mErrorView}) {
            if (view != null) {
                view.setVisibility(GONE);
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    public abstract View createLoadingView();

    public abstract View createEmptyView();

    public abstract View createErrorView();

    public PullToRefreshListView getListView() {
        return mListView;
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }

    /** Shows the error page after a failure, the empty page for an empty list, else the list. */
    public void refresh(boolean isFailure) {
        ListAdapter adapter = mListView.getRefreshableView().getAdapter();
        int count = adapter == null ? 0 : adapter.getCount()
                - mListView.getRefreshableView().getHeaderViewsCount()
                - mListView.getRefreshableView().getFooterViewsCount();
        if (isFailure && count <= 0) {
            show(mErrorView);
        } else if (count <= 0) {
            show(mEmptyView);
        } else {
            show(null);
        }
    }

    private void show(View page) {
        for (View view : new View[] {mLoadingView, mEmptyView, mErrorView}) {
            if (view != null) {
                view.setVisibility(view == page ? VISIBLE : GONE);
            }
        }
    }
}
