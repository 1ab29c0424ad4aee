/*
 * Lets a page host supply its own refresh container. The factory creates the view, then sets its
 * listener, its state and its refreshing flag.
 */
package me.ele.android.oblevel.container.widget.refresh;

import android.view.ViewGroup;

import me.ele.android.oblevel.PageHost;

public interface RefreshViewFactory<T extends ViewGroup> {

    T createView(PageHost pageHost, ViewGroup parent);

    void setListener(T view, EMSwipeRefreshLayout.OnRefreshListener listener);

    void updateState(T view, boolean refresh, boolean isObserve);

    void setRefreshing(T box, boolean refreshing);
}
