/*
 * Supplies the default LoadMoreView footer. It creates the view for a host and passes every state,
 * text and color call straight to the view's method of the same name. As a result, this renderer
 * adds no behaviour of its own.
 */
package app.loadmore;

import android.view.View;
import android.view.ViewGroup;

import me.ele.android.oblevel.PageHost;

public class DefaultLoadMoreViewRenderer implements LoadMoreViewRenderer<LoadMoreView> {
    /**
     * The new view inflates its own layout in its constructor, so it is ready for the state calls
     * as soon as it is returned.
     */
    @Override
    public LoadMoreView createView(PageHost host, ViewGroup parent) {
        LoadMoreView view = new LoadMoreView(parent.getContext());
        view.setEngine(host);
        return view;
    }

    @Override
    public void showNoMore(LoadMoreView view, boolean canLoadMore) {
        view.showNoMore(canLoadMore);
    }

    @Override
    public void showRetry(LoadMoreView view, boolean canLoadMore, View.OnClickListener l) {
        view.showRetry(canLoadMore, l);
    }

    @Override
    public void showLoading(LoadMoreView view) {
        view.showLoading();
    }

    @Override
    public void setNoMoreText(LoadMoreView view, String text) {
        view.setNoMoreText(text);
    }

    @Override
    public void setRetryText(LoadMoreView view, String text) {
        view.setRetryText(text);
    }

    @Override
    public void setLoadingText(LoadMoreView view, String text) {
        view.setLoadingText(text);
    }

    @Override
    public void setErrorText(LoadMoreView view, String text) {
        view.setErrorText(text);
    }

    @Override
    public void setTextColor(LoadMoreView view, int color) {
        view.setTextColor(color);
    }

    @Override
    public void showError(LoadMoreView view, boolean canLoadMore) {
        view.showError(canLoadMore);
    }
}
