/*
 * Handles the "closePopup" bridge action by building a ClosePopupModel and passing it to the
 * current child page's bridge. The popup is picked from JSON arguments (popupName, uniqueId,
 * animation) or, when no JSON object is given, from the card model the caller put under
 * "cardModel" in the map. Every failure to identify or close a popup reports NOT_FOUND_POPUP_CARD.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

import bridge.BridgePlugin;
import bridge.JsApiBase;
import app.log6.ObleVelLogger;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelPopupException;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.ClosePopupModel;

public class ClosePopupHandler extends JsApiBase<Object> {
    @Override
    protected void doExecute(PageHost pageHost, Object o, Map<String, Object> map, final BridgePlugin.ActionCallback callback) {
        // The card model is optional here; without it the card's popup name stays null.
        CardModel currentCardModel = (CardModel) map.get("cardModel");
        String cardPopupName;
        if(currentCardModel != null) {
            cardPopupName = currentCardModel.getPopupName();
        } else {
            cardPopupName = null;
        }
        // Fails only when there is neither an argument nor a card popup name; a non-null argument
        // that is not JSON passes this check and falls through to the card-model path.
        if(o == null && TextUtils.isEmpty(cardPopupName)) {
            ObleVelLogger.logErrorMessage("ClosePopup", "参数为空且 CardModel 的 popupName 为空");
            if(callback != null) {
                callback.onError(pageHost, "NOT_FOUND_POPUP_CARD", null);
            }
            return;
        }
        ClosePopupModel closePopupModel = null;
        if(o instanceof JSONObject) {
            closePopupModel = new ClosePopupModel();
            JSONObject popupParams = (JSONObject) o;
            String popupName = popupParams.getString("popupName");
            closePopupModel.popupName = popupName;
            String id = popupParams.getString("uniqueId");
            closePopupModel.id = id;
            // Either the id or the name is enough, e.g. {"uniqueId":"a"} with no popupName still
            // goes on to close.
            if(TextUtils.isEmpty(id) && TextUtils.isEmpty(popupName)) {
                ObleVelLogger.logErrorMessage("ClosePopup", "参数 id 为空且 CardModel 的 popupName 为空");
                if(callback != null) {
                    callback.onError(pageHost, "NOT_FOUND_POPUP_CARD", null);
                }
                return;
            }
            // The animation flag is set only when the key is present, otherwise the model keeps
            // its own default.
            if(popupParams.containsKey("animation")) {
                closePopupModel.animation = popupParams.getBooleanValue("animation");
            }
        }
        if(closePopupModel == null) {
            // Without JSON parameters a model for the card's popup is built and closed below
            ClosePopupModel closeModel = new ClosePopupModel(cardPopupName);
            // Pairs the card's popup unique id with the popup name taken from the same card model.
            closeModel.id = currentCardModel.getPopupUniqueId();
            closePopupModel = closeModel;
        }
        try {
            // The close model goes to the current child's bridge. An ObleVelPopupException fails
            // with NOT_FOUND_POPUP_CARD and passes the exception under "throwable".
            pageHost.getCurrentChild().getBridge().closePopup(closePopupModel);
        } catch (ObleVelPopupException e) {
            if(callback != null) {
                callback.onError(pageHost, "NOT_FOUND_POPUP_CARD", Collections.singletonMap("throwable", e));
            }
            return;
        }
        if(callback != null) {
            callback.onSuccess(pageHost, null, null);
        }
    }

    @Override
    public String getName() {
        return "closePopup";
    }
}
