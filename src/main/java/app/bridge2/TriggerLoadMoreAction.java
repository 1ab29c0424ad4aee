/*
 * Handles "triggerLoadMore" by finding the card with the given cardId in the current child page's
 * model. If that card's type is "list", loadMore is called on its bound list card. A missing page
 * child, unknown id or other type gives NOT_FOUND_CARD.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.render.impl.card.listcard.ListCard;
import bridge.BridgePlugin;
import bridge.JsApiBase;

public class TriggerLoadMoreAction extends JsApiBase {

    @Override
    public String getName() {
        return "triggerLoadMore";
    }

    @Override
    protected void doExecute(PageHost pageHost, Object argument,
                     Map params, BridgePlugin.ActionCallback actionCallback) {
        if (!(argument instanceof JSONObject)) {
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }

        JSONObject jsonObject = (JSONObject) argument;
        String cardId = jsonObject.getString("cardId");

        CardModel cardModel = pageHost.getCurrentChild() == null ? null
                : pageHost.getCurrentChild().getPageModel().getCardModelById(cardId);
        // The "list" type check is the only guard before the bound card is cast to ListCard.
        if (cardModel == null || !TextUtils.equals(cardModel.getType(), "list")) {
            if (actionCallback != null) {
                actionCallback.onError(pageHost, "NOT_FOUND_CARD", null);
            }
            return;
        }

        ListCard listCard = (ListCard) cardModel.getBindCard();
        listCard.loadMore();
        if (actionCallback != null) {
            actionCallback.onSuccess(pageHost, null, null);
        }
    }

}
