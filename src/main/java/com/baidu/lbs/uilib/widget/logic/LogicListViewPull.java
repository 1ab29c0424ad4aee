/*
 * A RelativeLayout that stacks a pull-to-refresh list, full-size empty and error views, and a
 * centered loading view, then chooses which of them is visible from the list's real row count. The
 * three extra views come from overridable factory methods called during construction; by default
 * they are plain text placeholders. Subclasses drive it after each request through showLoading,
 * hideLoading and refresh, which toggle only the empty, error and loading views and never the list
 * itself.
 */
package com.baidu.lbs.uilib.widget.logic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class LogicListViewPull<T> extends LogicNetView<T> {

    protected Context mContext;
    
    private PullToRefreshListView mListView;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    
    public LogicListViewPull(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LogicListViewPull(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Called from init inside this class's constructor, so an override runs before any subclass
     * fields are initialized.
     */
    public View createLoadingView() {
        TextView tv = createTextView();
        tv.setText("loading");
        
        return tv;
    }
    
    public View createEmptyView() {
        TextView tv = createTextView();
        tv.setText("empty");
        
        return tv;
    }
    
    public View createErrorView() {
        TextView tv = createTextView();
        tv.setText("error");
        
        return tv;
    }

    public PullToRefreshListView getListView() {
        return mListView;
    }

    public void showLoading() {
        // A pull gesture already has its own refresh state, so the centered loading view is shown
        // only for requests not started by pulling; the empty and error views are hidden either
        // way.
        if (!mListView.isRefreshing()) {
            mLoadingView.setVisibility(View.VISIBLE);
            showListView();
        }
    }
    
    public void hideLoading() {
        mLoadingView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * True marks a failed or cancelled request. With zero rows it shows the error view for true
     * and the empty view for false; with any rows, both views are hidden, so a failure after three
     * loaded rows keeps the list on screen.
     */
    public void refresh(boolean nothing) {
        if (getListItemCount() == 0) {
            if (nothing) {
                showErrorView();
            } else {
                showEmptyView();
            }
        } else {
            showListView();
        }
    }
    
    /**
     * A null adapter counts as zero rows. Otherwise the adapter count includes header and footer
     * views added to the ListView, so those are subtracted: 12 entries with one header and one
     * footer give 10 rows.
     */
    public int getListItemCount() {
        ListAdapter adapter = mListView.getRefreshableView().getAdapter();
        if (adapter == null) {
            return 0;
        } else {
            return adapter.getCount() - mListView.getRefreshableView().getHeaderViewsCount() - mListView.getRefreshableView().getFooterViewsCount();
        }
    }

    private void init() {
        // The list is added first and the loading view last, centered and wrap-content, while the
        // empty and error views fill the whole layout.
        mListView = new PullToRefreshListView(mContext);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mListView, params1);
        
        mEmptyView = createEmptyView();
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mEmptyView, params2);
        
        mErrorView = createErrorView();
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mErrorView, params3);

        mLoadingView = createLoadingView();
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mLoadingView, params4);

        mListView.setEmptyView(mLoadingView);
        mListView.setEmptyView(mEmptyView);
        mListView.setEmptyView(mErrorView);
        
        // Starting state: the empty, error and loading views are all hidden until the first
        // request reports back.
        showListView();
        hideLoading();
    }
    
    private void showListView() {
        mEmptyView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
    }
    
    private void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.INVISIBLE);
    }
    
    private void showErrorView() {
        mEmptyView.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Placeholder style shared by the default views: opaque gray text at 54 raw pixels
     * (COMPLEX_UNIT_PX, so not scaled by density), centered.
     */
    private TextView createTextView() {
        TextView tv = new TextView(mContext);
        tv.setTextColor(0xff999999);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 54);
        tv.setGravity(Gravity.CENTER);
        
        return tv;
    }
}
