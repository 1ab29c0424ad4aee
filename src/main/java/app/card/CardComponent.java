/*
 * Declares a single card: it is bound to a CardModel and a PageHost, can fetch data from a URL
 * with a JSON payload and a RefreshItem callback, and runs refreshes that report success, failure
 * or cancellation. isSameContent compares two card models, and destroy ends the card's use.
 */
package app.card;

import com.alibaba.fastjson.JSONObject;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;

public interface CardComponent {
    void bindCard(CardModel cardModel);

    void bindHost(PageHost host);

    CardModel getCardModel();

    PageHost getHost();

    void fetchData(String url, JSONObject payload, RefreshItem.Callback callback);

    void destroy();

    Object getData() throws Exception;

    void startRefresh(RefreshItem item);

    void onRefreshFailed(Throwable t, RefreshItem refreshItem);

    void onRefreshSuccess(PageStateModel pageStateModel, RefreshItem refreshItem);

    void onRefreshCancel(PageStateModel pageStateModel, RefreshItem refreshItem);

    boolean isRefreshing();

    boolean isSameContent(CardModel oldModel, CardModel newModel);
}
