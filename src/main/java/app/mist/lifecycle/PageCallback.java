/*
 * Declares the listener that a page host notifies across a page's life: creation, attach, show and
 * hide, refresh, paging, state entry and exit, card changes, parameter changes, errors and
 * destruction. Most methods only report an event and return nothing. The rest hand a value back to
 * the caller: booleans from canRefresh, shouldInterceptRefresh, onUrlIntercept and onLoadMore,
 * plus refresh text, an error view, a refresh header and a parsed PageModel. No method has a
 * default body, so an implementation must supply every one.
 */
package app.mist.lifecycle;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.Map;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;
import me.ele.android.oblevel.mist.MistConfig;
import me.ele.android.oblevel.mist.handlers.IMistLoadMoreHandler;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.Response;

/**
 * 页面回调接口
 */
public interface PageCallback {
    void onRefresh();

    void onPageStart();

    void onPageStateChanged(PageStateModel stateModel);

    void onResponse(Response response);

    void onPageRefreshed(PageHost host, PageModel pageModel);

    void onPageAppear(PageHost host);

    void onPageAttached(PageHost host);

    void onPageDestroy(PageHost host);

    void onLoadStart();

    void onLoadFinished();

    /**
     * Returns the text to show for a refresh item; resolveRefreshText answers the same question
     * with the current page state also given.
     */
    String getRefreshText(PageHost host, RefreshItem refreshItem);

    /**
     * Builds the view that shows the given failure inside the given container.
     */
    View createErrorView(PageHost host, ViewGroup container, Throwable throwable);

    void onPageCreate(PageHost pageHost);

    boolean canRefresh(PageHost pageHost);

    void onRefreshTriggered(PageHost pageHost);

    EMSwipeRefreshLayout.RefreshManager getRefreshHeader(PageHost pageHost);

    void onStateEnter(PageStateModel stateModel);

    void onStateExit(PageStateModel stateModel);

    void onEmpty();

    void onErrorState(PageStateModel stateModel);

    void onPageHide(PageHost pageHost);

    void onPageShow(PageHost pageHost);

    void onTemplateBound(PageHost pageHost, TemplateObject templateObject, MistConfig mistConfig);

    void onCardAdded(PageHost pageHost, CardModel cardModel);

    void onError(Throwable throwable);

    void onCardRemoved(PageHost pageHost, CardModel cardModel);

    void onCardEvent(String type, CardModel cardModel, Map<String, Object> data);

    boolean shouldInterceptRefresh(PageHost pageHost);

    boolean onUrlIntercept(PageHost pageHost, String url);

    /**
     * Gets the load-more handler together with the card being extended, and returns a boolean to
     * the caller.
     */
    boolean onLoadMore(PageHost pageHost, CardModel card, final IMistLoadMoreHandler callback);

    void onPageUpdate(PageModel pageModel);

    void onPageModelReady(PageModel pageModel);

    /**
     * Turns raw page JSON, read together with the current state, into the PageModel the host works
     * with.
     */
    PageModel parsePage(PageStateModel stateModel, JSONObject pageJson);

    void onRefreshItemState(PageHost pageHost, RefreshItem refreshItem, PageStateModel stateModel);

    String resolveRefreshText(PageHost pageHost, RefreshItem refreshItem, PageStateModel stateModel);

    void onParamsChanged(Map<String, Object> originParams, boolean isInit);
}
