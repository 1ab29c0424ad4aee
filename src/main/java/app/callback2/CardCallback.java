/*
 * Contract for per-card hooks tied to a PageHost. It builds the card's error and loading views
 * inside a given parent, and reacts to card update, detach and data binding, each carrying a map
 * of values. It also supplies the refresh manager, the refresh view factory and the load-more
 * renderer for that host.
 */
package app.callback2;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import app.loadmore.LoadMoreViewRenderer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;
import me.ele.android.oblevel.container.widget.refresh.RefreshViewFactory;

/**
 * 卡片回调接口
 */
public interface CardCallback extends BaseCallback {


    /**
     * 创建该卡片的错误视图
     *
     * @param host  容器
     * @param error 异常信息
     * @return 错误视图
     */
    View createErrorView(PageHost host, ViewGroup parent, Throwable error);

    /**
     * 创建该卡片的加载中的视图
     */
    View createLoadingView(PageHost host, ViewGroup parent);

    void onCardUpdate(PageHost container, Map<String, Object> params);

    void onCardDetach(PageHost container);

    void onBindData(PageHost container, Map<String, Object> data);

    EMSwipeRefreshLayout.RefreshManager getRefreshConfig(PageHost container);

    RefreshViewFactory getRefreshStyle(PageHost container);

    LoadMoreViewRenderer getLoadMoreRenderer(PageHost host);

}
