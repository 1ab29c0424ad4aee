/*
 * An RxJava Consumer that stores the context of one partial refresh in public final fields. When
 * the resulting PageStateModel arrives, it forwards the result together with that context to
 * ObleVelViewModel.dispatchPartialRefresh.
 */
package app.oblevel.viewmodel;

import io.reactivex.functions.Consumer;

import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;

/**
 * 部分刷新结果
 */

public final class PageStateConsumer implements Consumer {
    public final ObleVelViewModel host;
    public final String pageKey;
    public final PageStateModel pageState;
    public final RefreshItem refreshItem;
    public final boolean fromCache;
    public final String sceneName;

    public PageStateConsumer(
            ObleVelViewModel host,
            String pageKey, PageStateModel pageState, RefreshItem refreshItem,
            boolean fromCache, String sceneName) {
        this.host = host;
        this.pageKey = pageKey;
        this.pageState = pageState;
        this.refreshItem = refreshItem;
        this.fromCache = fromCache;
        this.sceneName = sceneName;
    }

    @Override
    public final void accept(Object p1) {
        // The cast throws ClassCastException if the emitted item is not a PageStateModel; a null
        // item passes the cast.
        PageStateModel result = (PageStateModel) p1;
        ObleVelViewModel.dispatchPartialRefresh(
                host, pageKey, pageState, refreshItem, fromCache, sceneName, result);
    }
}
