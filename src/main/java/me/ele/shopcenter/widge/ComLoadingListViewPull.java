/*
 * Wraps a pull-to-refresh list in the base loading container. A progress bar serves as the loading
 * view, and one empty-page layout serves as both the empty view and the error view. Construction
 * configures the inner list and sends pull-down and pull-up gestures to loadListener as
 * REFRESH_FROM_START or LOAD_MORE_FROM_END. Retry buttons in either view end in triggerRetry,
 * which prefers retryListener and otherwise reloads from the start. Callers end a load with
 * finishRefreshSuccess or finishRefreshEmpty.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.lbs.uilib.widget.LoadingListViewPull;
import com.baidu.waimai.rider.base.utils.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import me.ele.shopcenter.R;

/**
 * A pull-to-refresh list that shows a progress bar while loading, and whose empty and error views
 * inflate the same empty-page layout. Pulls are reported to loadListener as REFRESH_FROM_START or
 * LOAD_MORE_FROM_END.
 */
public class ComLoadingListViewPull extends LoadingListViewPull {

    protected LoadListener loadListener;

    protected RetryListener retryListener;

    private Button emptyRetryButton;
    private Button errorRetryButton;

    private View emptyPublicView;
    private View errorPublicView;

    private TextView emptyTextView;
    private TextView errorTextView;

    public final static int REFRESH_FROM_START = 0x01;
    public final static int LOAD_MORE_FROM_END = 0x02;

    public ComLoadingListViewPull(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview the list setup is skipped, so the preview shows the base
        // widget's defaults.
        if (!isInEditMode()) {
            setupListView();
        }
    }

    public ComLoadingListViewPull(Context context) {
        super(context);
        if (!isInEditMode()) {
            setupListView();
        }
    }

    /**
     * Ends with setEmptyText and setErrorText, which dereference emptyTextView and errorTextView.
     * Those fields are assigned only in createEmptyView and createErrorView, so both views must
     * already exist when this runs.
     */
    private void setupListView() {
        getListView().getRefreshableView().setCacheColorHint(Util.getColor(android.R.color.transparent));
        getListView().getRefreshableView().setSelector(R.color.transparent);
        getListView().getRefreshableView().setHeaderDividersEnabled(false);
        getListView().getRefreshableView().setVerticalScrollBarEnabled(false);
        getListView().getLoadingLayoutProxy().setReleaseLabel("松开刷新");
        // Only pulling from the start is enabled, so onPullUpToRefresh and LOAD_MORE_FROM_END are
        // reached only after setMode allows pulling from the end.
        getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pullDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pullUpLoadMore();
            }
        });

        setEmptyText("暂无数据");
        setErrorText("暂无数据");
    }


    /**
     * 下拉刷新
     */
    protected void pullDownRefresh() {
        // With no loadListener the pull gesture reports nothing.
        if (loadListener != null) {
            loadListener.onLoad(REFRESH_FROM_START);
        }
    }

    /**
     * 上拉加载更多
     */
    protected void pullUpLoadMore() {
        if (loadListener != null) {
            loadListener.onLoad(LOAD_MORE_FROM_END);
        }
    }

    /**
     * Only the empty view's retry button is rewired; the error view's button keeps its
     * RetryClickHandlerAlt.
     */
    public void setOnRetryClickListener(OnClickListener onClickListener) {
        emptyRetryButton.setOnClickListener(onClickListener);
    }

    public Button getEmptyRetryButton() {
        return emptyRetryButton;
    }

    public View getErrorPublicView() {
        return errorPublicView;
    }

    public View getEmptyPublicView() {
        return emptyPublicView;
    }

    public interface RetryListener {
        void onRetry();
    }

    /**
     * loadType carries REFRESH_FROM_START or LOAD_MORE_FROM_END.
     */
    public interface LoadListener {
        void onLoad(int loadType);
    }

    /**
     * Text is parsed as HTML, so inline tags such as a font colour render styled, and a literal
     * '<' must be escaped.
     */
    public void setEmptyText(String text) {
        emptyTextView.setText(Html.fromHtml(text));
    }

    public void setErrorText(String text) {
        errorTextView.setText(Html.fromHtml(text));
    }

    /**
     * The drawable goes above the text at its intrinsic size.
     */
    public void setEmptyIcon(int res) {
        Drawable drawable = Util.getDrawable(res);
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Sets the bottom padding and resets left, top and right padding to 0.
     */
    public void setPaddingBottom(int friend_empty_ptl_bottom_padding) {
        emptyTextView.setPadding(0, 0, 0, friend_empty_ptl_bottom_padding);
    }

    /**
     * retryListener wins when set; otherwise a retry acts like a pull-down refresh, and with
     * neither listener set the click does nothing.
     */
    protected void triggerRetry() {
        if (retryListener != null) {
            retryListener.onRetry();
        } else if (loadListener != null) {
            loadListener.onLoad(REFRESH_FROM_START);
        }
    }

    @Override
    public View createLoadingView() {
        return new ProgressBar(mContext);
    }

    @Override
    public View createEmptyView() {
        // Each call inflates its own copy of the layout, so the empty and error views share no
        // widgets; the retry button starts hidden.
        View view = View.inflate(mContext, R.layout.layout_empty_page, null);
        emptyPublicView = view;
        emptyTextView = (TextView) view.findViewById(R.id.tv_empty);
        emptyRetryButton = (Button) view.findViewById(R.id.btn_retry);
        emptyTextView.setVisibility(VISIBLE);
        emptyRetryButton.setVisibility(GONE);
        emptyRetryButton.setOnClickListener(new RetryClickHandler(this));
        return view;
    }

    @Override
    public View createErrorView() {
        View view = View.inflate(mContext, R.layout.layout_empty_page, null);
        errorPublicView = view;
        errorTextView = (TextView) view.findViewById(R.id.tv_empty);
        errorRetryButton = (Button) view.findViewById(R.id.btn_retry);
        errorTextView.setVisibility(VISIBLE);
        errorRetryButton.setVisibility(GONE);
        errorRetryButton.setOnClickListener(new RetryClickHandlerAlt(this));
        return view;
    }

    public void addHeader(View view) {
        getListView().getRefreshableView().addHeaderView(view);
    }

    public void addFooter(View view) {
        getListView().getRefreshableView().addFooterView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        getListView().setMode(mode);
    }

    public void finishRefreshEmpty() {
        finishRefresh(false);
    }

    public void finishRefreshSuccess() {
        finishRefresh(true);
    }

    /**
     * Stops the pull animation first, then hides the progress bar, then passes hasData (true for
     * success, false for empty) to the base refresh.
     */
    private void finishRefresh(boolean hasData) {
        getListView().onRefreshComplete();
        hideLoading();
        refresh(hasData);
    }
}
