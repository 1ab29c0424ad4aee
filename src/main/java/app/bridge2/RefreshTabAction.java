/*
 * Handles the refreshTab bridge call, which reloads one tab of the current page's tab card through
 * the controller of that tab's bound container card. Arguments are optional. They can give the tab
 * index (defaulting to the tab currently shown), extra request params, card ids to skip, and a
 * loading-area margin in dp. With needLoading and loadingType "progressHud", the registered
 * CardCallback service is notified first and the tab's own loading view is turned off.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback2.CardCallback;
import app.container.ContainerCard;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.RectOffset;
import bridge.BridgePlugin;
import bridge.JsApiBase;
import app.log6.ViewUtil;

/**
 * name: refreshTab
 * params:{
 *     needLoading:bool,
 *     loadingType:String ("progressHud"),
 *     tabIndex: 基于０开始
 *     params: any,
 *     loadingAreaMargin: Object {top, right, left, bottom}
 * }
 */
public class RefreshTabAction extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost kernel, Object args, Map<String, Object> template, BridgePlugin.ActionCallback plugin) {
        boolean needLoading = false;
        String loadingType = null;
        // -1 means use the selected tab, so passing -1 explicitly has the same effect as omitting
        // the key.
        int tabIndex = -1;
        JSONObject params = null;
        List<String> ignoreId = null;
        RectOffset loadingAreaMargin = null;
        if (args instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) args;
            needLoading = jsonObject.getBooleanValue("needLoading");
            loadingType = jsonObject.getString("loadingType");
            if (jsonObject.containsKey("tabIndex")) {
                // getIntValue turns a null value into 0, so an explicit null selects the first tab
                // rather than the current one.
                tabIndex = jsonObject.getIntValue("tabIndex");
            }
            params = jsonObject.getJSONObject("params");
            JSONArray ignoreRefreshCardIds = jsonObject.getJSONArray("ignoreRefreshCardIds");
            // An empty array leaves ignoreId null, the same as an absent key. Each element must be
            // a string for the cast below to succeed.
            if (ignoreRefreshCardIds != null && ignoreRefreshCardIds.size() > 0) {
                ignoreId = new ArrayList<>();
                for (Object id : ignoreRefreshCardIds) {
                    ignoreId.add((String) id);
                }
            }
            JSONObject margin = jsonObject.getJSONObject("loadingAreaMargin");
            if (margin != null) {
                // Each side is converted from dp to pixels, and a missing side is read as 0.
                loadingAreaMargin = new RectOffset();
                loadingAreaMargin.setLeft(ViewUtil.dpToPxInt(margin.getIntValue("left")));
                loadingAreaMargin.setTop(ViewUtil.dpToPxInt(margin.getIntValue("top")));
                loadingAreaMargin.setRight(ViewUtil.dpToPxInt(margin.getIntValue("right")));
                loadingAreaMargin.setBottom(ViewUtil.dpToPxInt(margin.getIntValue("bottom")));
            }

        }

        if (needLoading && TextUtils.equals(loadingType, "progressHud")) {
            CardCallback cardCallback = ObleVelInitializer.getService(CardCallback.class);
            if (cardCallback == null) {
                if (plugin != null) {
                    plugin.onError(kernel, "NOT_FOUND_ADAPTER", null);
                }

                return;
            }
            cardCallback.onCardUpdate(kernel, null);
            // the progress HUD replaces the tab's own loading view
            needLoading = false;
        }

        // This check runs after the HUD step, so a missing tab card fails only after the service
        // has already been notified.
        CardModel bodyCard = kernel.getCurrentChild().getPageModel().getBodyFirstCardModelByType("tab");
        if (bodyCard == null) {
            plugin.onError(kernel, "REFRESH_TAB_NOT_FOUND_TAB", null);
            return;
        }

        // With 3 tabs and the second one selected, an absent tabIndex becomes 1.
        if (tabIndex == -1) {
            tabIndex = bodyCard.getCurrentChildIndex();
        }

        // Any other negative value, or one at or past the tab count, is rejected.
        if (tabIndex < 0 || tabIndex > bodyCard.getChildCardList().size() - 1) {
            plugin.onError(kernel, "TAB_INDEX_OVER_SIZE", null);
            return;
        }
        CardModel component = (CardModel) bodyCard.getChildCardList().get(tabIndex);

        // Requires the tab's bound card to be a ContainerCard whose page host is an
        // ObleVelController.
        if (component.getBindCard() == null) {
            if (plugin != null) {
                plugin.onError(kernel, "REFRESH_TAB_NOT_FOUND_TAB", null);
            }
            return;
        }
        ObleVelController oblevelContext = (ObleVelController) ((ContainerCard) component.getBindCard()).getObleVelContext();
        // The loading flag, params, ignored ids and margin all go to the controller; a null means
        // that option was not given.
        oblevelContext.refreshTab(needLoading, params, ignoreId, loadingAreaMargin);
        if (plugin != null) {
            plugin.onSuccess(kernel, null, null);
        }
    }

    @Override
    public String getName() {
        return "refreshTab";
    }
}
