/*
 * Handles the openPopup bridge action. buildPopupModel turns a Map of parameters into an
 * OpenPopupModel, and doExecute passes that model to the current child page's bridge. doExecute
 * reports ERROR_PARAMS, NOT_FOUND_POPUP_CARD or success through the callback. Style details are
 * read only when a style map is present. getIntValue turns JSON numbers into ints for the margins
 * and corner radii. When domData carries a NodeEvent, the popup's extra data is bound to that
 * event's expression context.
 */
package app.bridge2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.Map;

import app.action.context.NodeEvent;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelPopupException;
import me.ele.android.oblevel.model.CornerRadius;
import me.ele.android.oblevel.model.Margin;
import me.ele.android.oblevel.model.OpenPopupModel;
import me.ele.android.oblevel.model.PopupCardStyle;

import bridge.BridgePlugin.ActionCallback;
import bridge.JsApiBase;
import app.log6.ObleVelLogger;

public class OpenPopupApi extends JsApiBase<Object> {
    /**
     * Same hook pattern as the other bridge APIs, with keys "1" to "4" for this class's methods.
     */
    private static transient ISurgeon $surgeonFlag;

    private OpenPopupModel buildPopupModel(NodeEvent nodeEvent, Object paramsObj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (OpenPopupModel) surgeon.surgeon$dispatch("3", new Object[]{this, nodeEvent, paramsObj});
        }
        // A null result is turned into ERROR_PARAMS by doExecute.
        if (!(paramsObj instanceof Map)) {
            return null;
        }
        Map params = (Map) paramsObj;
        OpenPopupModel popupModel = new OpenPopupModel();
        popupModel.popupName = (String) params.get("popupName");
        popupModel.id = (String) params.get("uniqueId");
        // Without a style entry, only popupName and uniqueId are set and popupModel.style stays
        // unassigned.
        if (params.get("style") != null) {
            PopupCardStyle style = new PopupCardStyle();
            popupModel.style = style;
            Map styleMap = (Map) params.get("style");
            style.level = (String) styleMap.get("level");
            style.animationType = (String) styleMap.get("animationType");
            style.contentBackgroundColor = (String) styleMap.get("contentBackgroundColor");
            // An absent disableAutoClose means false.
            boolean disableAutoClose = false;
            if (styleMap.get("disableAutoClose") != null) {
                disableAutoClose = (Boolean) styleMap.get("disableAutoClose");
            }
            style.disableAutoClose = disableAutoClose;

            // These three flags are written to the popup model, not to the style. They are only
            // overwritten when the value really is a Boolean; any other type leaves the model's
            // default.
            Object forbidMarginEventThrough = styleMap.get("forbidMarginEventThrough");
            if (forbidMarginEventThrough instanceof Boolean) {
                popupModel.forbidMarginEventThrough = (Boolean) forbidMarginEventThrough;
            }

            Object isNeedTouchNotification = styleMap.get("isNeedTouchNotification");
            if (isNeedTouchNotification instanceof Boolean) {
                popupModel.isNeedTouchNotification = (Boolean) isNeedTouchNotification;
            }

            Object isTransparentGestures = styleMap.get("isTransparentGestures");
            if (isTransparentGestures instanceof Boolean) {
                popupModel.isTransparentGestures = (Boolean) isTransparentGestures;
            }

            // A margin key with a null value leaves style.margin unset. Sides missing from the map
            // become 0 through getIntValue.
            if (styleMap.containsKey("margin")) {
                Map marginMap = (Map) styleMap.get("margin");
                if (marginMap != null) {
                    Margin margin = new Margin();
                    style.margin = margin;
                    margin.setTop(getIntValue(marginMap, "top"));
                    margin.setLeft(getIntValue(marginMap, "left"));
                    margin.setRight(getIntValue(marginMap, "right"));
                    margin.setBottom(getIntValue(marginMap, "bottom"));
                }
            }
            // Unlike margin, a mask object is created whenever the key exists; a null mask map
            // just gives it a null color.
            if (styleMap.containsKey("mask")) {
                Map maskMap = (Map) styleMap.get("mask");
                PopupCardStyle.Mask masks = style.mask = new PopupCardStyle.Mask();
                masks.color = maskMap != null ? (String) maskMap.get("color") : null;
            }
            style.initValue = (Map) styleMap.get("initValue");
            ObleVelLogger.logEvent("onOpenPopupApi", style.initValue);
            Map extra = (Map) styleMap.get("extraData");
            // With an event, the extra map is passed through ContextCapturedLambda.bindMap with
            // the event's expression context; without one, the raw map is stored.
            if (nodeEvent != null) {
                style.extraData = com.lorrezo.android.mist.core.expression.ContextCapturedLambda.bindMap(nodeEvent.expressionContext, extra);
            } else {
                style.extraData = extra;
            }
            // Handled like margin: a null map leaves cornerRadius unset, and missing corners
            // become 0.
            if (styleMap.containsKey("cornerRadius")) {
                Map cornerRadiusMap = (Map) styleMap.get("cornerRadius");
                if (cornerRadiusMap != null) {
                    CornerRadius cornerRadius = new CornerRadius();
                    style.cornerRadius = cornerRadius;
                    cornerRadius.setTopLeft(getIntValue(cornerRadiusMap, "topLeft"));
                    cornerRadius.setTopRight(getIntValue(cornerRadiusMap, "topRight"));
                    cornerRadius.setBottomLeft(getIntValue(cornerRadiusMap, "bottomLeft"));
                    cornerRadius.setBottomRight(getIntValue(cornerRadiusMap, "bottomRight"));
                }
            }
        }

        return popupModel;
    }

    /**
     * A missing key gives 0. A Double is rounded to the nearest whole number, so 12.5 becomes 13
     * and 12.4 becomes 12. Any other Number is cast directly to Integer.
     */
    private int getIntValue(Map<String, Object> map, String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, map, key});
        }
        Number number = (Number) map.get(key);
        if (number == null) {
            return 0;
        } else {
            if (number instanceof Double) {
                return (int) Math.round(((Double) number).doubleValue());
            } else {
                return (Integer) number;
            }
        }
    }

    @Override
    protected void doExecute(PageHost pageHost, Object params, Map<String, Object> domData, ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, pageHost, params, domData, callback});
            return;
        }
        // Null params are only logged, and the callback is not called in this case.
        if (params == null) {
            ObleVelLogger.logErrorMessage("OpenPopup", "参数为空");
            return;
        }
        // The event may be absent from domData, and buildPopupModel accepts null for it.
        NodeEvent nodeEvent = (NodeEvent) domData.get("MistEvent");
        OpenPopupModel openPopupModel = buildPopupModel(nodeEvent, params);

        if (openPopupModel == null) {
            ObleVelLogger.logErrorMessage("OpenPopup", "参数 JSON 转换模型失败");

            if (callback != null) {
                callback.onError(pageHost, "ERROR_PARAMS", null);
            }
            return;
        }
        try {
            // Success is reported only after openPopup returns normally. An ObleVelPopupException
            // is passed back under the throwable key.
            pageHost.getCurrentChild().getBridge().openPopup(pageHost, openPopupModel);
        } catch (ObleVelPopupException e) {
            if (callback != null) {
                callback.onError(pageHost, "NOT_FOUND_POPUP_CARD", Collections.singletonMap("throwable", e));
            }
            return;
        }

        if (callback != null) {
            callback.onSuccess(pageHost, null, null);
        }
    }

    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "openPopup";
    }
}
