/*
 * Contract for a pluggable load-more footer. The renderer creates a view of type T for a host,
 * then drives that view's state, texts and color through calls that take the view as their first
 * argument.
 */
package app.loadmore;

import android.view.View;
import android.view.ViewGroup;

import me.ele.android.oblevel.PageHost;

public interface LoadMoreViewRenderer<T extends View> {

    T createView(PageHost host, ViewGroup parent);

    void showNoMore(T t, boolean canLoadMore);

    void showRetry(T t, boolean canLoadMore, View.OnClickListener l);

    void showLoading(T t);

    void setNoMoreText(T t, String text);

    void setRetryText(T t, String text);

    void setLoadingText(T t, String text);

    void setErrorText(T t, String text);

    void setTextColor(T t, int color);

    void showError(T t, boolean canLoadMore);
}
