/*
 * Adapts the base loading list to a single pull-to-refresh ListView. init styles the inner list,
 * maps the library's pull-down and pull-up callbacks to the PULL_DOWN and PULL_UP codes, and sets
 * the default page texts. createEmptyView and createErrorView build the empty and error pages and
 * also fill the text and button fields the setters use, so those setters work only once the pages
 * exist. Callers end a load with onRefreshComplete or onRefreshFailure, which stop the pull
 * animation, hide the loading view and pass the outcome to refresh.
 */
package com.baidu.waimai.rider.base.widge;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.lbs.uilib.widget.LoadingListViewPull;
import com.baidu.waimai.rider.base.R;
import com.baidu.waimai.rider.base.utils.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh list with a progress bar while loading and inflated empty and error pages; pull
 * and retry events go to ComOnRefreshListener or ComOnRetryListener.
 */
public class ComLoadingListViewPull extends LoadingListViewPull {

    /**
     * These are assigned only inside createEmptyView and createErrorView, and stay null until
     * those pages are built.
     */
    private Button mEmptyBtnRetry, mErrorBtnRetry;
    private TextView mTvEmpty, mTvError;

    private View errorPublicView;
    private View emptyPublicView;

    /**
     * This class never assigns these listeners, and each dispatch method checks for null before
     * calling one.
     */
    protected ComOnRefreshListener mOnRefreshListener;

    protected ComOnRetryListener mOnRetryListener;

    public ComLoadingListViewPull(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public ComLoadingListViewPull(Context context) {
        super(context);
        if (!isInEditMode()) {
            init();
        }
    }

    private void init() {
        getListView().getRefreshableView().setCacheColorHint(Util.getColor(android.R.color.transparent));
        getListView().getRefreshableView().setSelector(R.color.transparent);
        getListView().getRefreshableView().setDivider(null);
        getListView().getRefreshableView().setVerticalScrollBarEnabled(false);
        getListView().getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        // PULL_FROM_START enables only pull-down, so onPullUpToRefresh fires only after setMode
        // switches to a mode that allows pulling from the end.
        getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ComLoadingListViewPull.this.onPullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ComLoadingListViewPull.this.onPullUpToRefresh();
            }
        });
        // These calls use mTvEmpty and mTvError, so createEmptyView and createErrorView must
        // already have run by this point.
        setEmptyText("暂无数据");
        setErrorText("暂无数据");
    }

    protected void onPullDownToRefresh() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onPullToRefresh(PULL_DOWN);
        }
    }

    protected void onPullUpToRefresh() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onPullToRefresh(PULL_UP);
        }
    }

    /**
     * Replaces only the empty page's retry handler, so that button stops calling onRetryClick. The
     * error page's button still calls onRetryClick.
     */
    public void setOnRetryClickListener(OnClickListener l) {
        mEmptyBtnRetry.setOnClickListener(l);
    }

    public Button getEmptyRetryButton() {
        return mEmptyBtnRetry;
    }

    public View getErrorPublicView() {
        return errorPublicView;
    }

    public View getEmptyPublicView() {
        return emptyPublicView;
    }

    public void setEmptyText(String text) {

        // The text is parsed as HTML, so markup in the string is rendered rather than shown as
        // literal tags.
        mTvEmpty.setText(Html.fromHtml(text));
    }

    public void setErrorText(String text) {
        mTvError.setText(Html.fromHtml(text));
    }

    public void setEmptyIcon(int resDrawable) {
    }

    public void setPaddingBottom(int padding) {
        mTvEmpty.setPadding(0, 0, 0, padding);
    }

    @Override
    public View createLoadingView() {
        return new ProgressBar(mContext);
    }

    @Override
    public View createEmptyView() {
        View emptyView = View.inflate(mContext, R.layout.layout_empty_page, null);
        emptyPublicView = emptyView;

        mTvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        mEmptyBtnRetry = (Button) emptyView.findViewById(R.id.btn_retry);
        mTvEmpty.setVisibility(View.VISIBLE);
        // The retry button starts hidden, and callers can show it through getEmptyRetryButton.
        mEmptyBtnRetry.setVisibility(View.GONE);

        mEmptyBtnRetry.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });

        return emptyView;
    }

    @Override
    public View createErrorView() {
        // Uses the same layout as createEmptyView, so the error page differs only in the text set
        // through setErrorText.
        View emptyView = View.inflate(mContext, R.layout.layout_empty_page, null);
        errorPublicView = emptyView;

        mTvError = (TextView) emptyView.findViewById(R.id.tv_empty);
        mErrorBtnRetry = (Button) emptyView.findViewById(R.id.btn_retry);
        mTvError.setVisibility(View.VISIBLE);
        mErrorBtnRetry.setVisibility(View.GONE);

        mErrorBtnRetry.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onRetryClick();
            }
        });
        return emptyView;
    }

    /**
     * A retry listener takes priority. Without one, a retry falls back to a PULL_DOWN refresh, so
     * a single refresh listener also handles retries. With neither listener, the click does
     * nothing.
     */
    protected void onRetryClick() {
        if (mOnRetryListener != null) {
            mOnRetryListener.onRetry();
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onPullToRefresh(PULL_DOWN);
        }
    }

    public void addHeaderView(View view) {
        getListView().getRefreshableView().addHeaderView(view);
    }

    public void addFooterView(View view) {
        getListView().getRefreshableView().addFooterView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        getListView().setMode(mode);
    }

    /**
     * Codes passed to ComOnRefreshListener.onPullToRefresh to say which pull direction started the
     * refresh.
     */
    static public final int PULL_DOWN = 1;
    static public final int PULL_UP = 2;

    public interface ComOnRetryListener {

        public void onRetry();
    }

    public interface ComOnRefreshListener {

        public void onPullToRefresh(int type);
    }

    /**
     * 请求失败,刷新UI;
     * 在请求失败或其它需要刷新UI而不希望显示成功内容时候调用;
     */
    public void onRefreshFailure() {
        onRefreshComplete(true);
    }

    /**
     * isFailure is passed on to the base refresh. onRefreshFailure passes true and
     * onRefreshComplete() passes false.
     */
    private void onRefreshComplete(boolean isFailure) {
        // 停止刷新(上拉和下拉刷新)
        getListView().onRefreshComplete();
        // 隐藏加载框
        hideLoading();
        refresh(isFailure);
    }

    /**
     * 成功刷新
     */
    public void onRefreshComplete() {
        onRefreshComplete(false);
    }

}
