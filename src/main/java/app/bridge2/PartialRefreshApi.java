/*
 * Handles the partialRefresh bridge action. It reads cardName, eventName, request params and
 * optional flags from a Map and builds a RefreshItem for that card. When forbidDefaultProcess is
 * set, the item is scheduled on the page host; otherwise it is started on the component bound to
 * the card found by name. Both paths share one CancelableCallback that turns success, cancel and
 * failure into callback results. Its boolean returns repeat forbidDefaultProcess, except for
 * partial data errors, which always return true. Any Throwable raised while building or starting
 * the refresh is reported as UNKNOW.
 */
package app.bridge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelException;
import me.ele.android.oblevel.exception.ObleVelNetworkException;
import me.ele.android.oblevel.exception.ObleVelPartialDataErrorException;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageStateModel;
import me.ele.android.oblevel.model.RefreshItem;
import me.ele.android.oblevel.model.Response;

import bridge.BridgePlugin.ActionCallback;
import bridge.JsApiBase;

public class PartialRefreshApi extends JsApiBase<Object> {
    /**
     * Hook checked on entry; when it accepts the key, the whole method is forwarded to
     * surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void doExecute(PageHost pageHost, Object params, Map<String, Object> domData, ActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, pageHost, params, domData, callback});
            return;
        }
        try {
            if (!(params instanceof Map)) {
                if (callback != null) {
                    callback.onError(pageHost, "ERROR_PARAMS", null);
                }
                return;
            }

            Map paramsMap = (Map) params;

            String cardName = (String) paramsMap.get("cardName");
            String eventName = (String) paramsMap.get("eventName");
            Object params1 = paramsMap.get("params");

            Object collectExtendBlock = paramsMap.get("collectExtendBlock");
            // Each optional flag stays false unless the caller sends an actual Boolean; strings
            // such as "true" are ignored.
            boolean collectExtendBlockValue = false;
            if (collectExtendBlock instanceof Boolean) {
                collectExtendBlockValue = (Boolean) collectExtendBlock;
            }

            Object supportBusinessError = paramsMap.get("supportBusinessError");
            boolean supportBusinessErrorValue = false;
            if (supportBusinessError instanceof Boolean) {
                supportBusinessErrorValue = (Boolean) supportBusinessError;
            }

            Object needRefreshCard = paramsMap.get("needRefreshCard");
            boolean needRefreshCardValue = false;
            if (needRefreshCard instanceof Boolean) {
                needRefreshCardValue = (Boolean) needRefreshCard;
            }

            JSONObject jsonObject = null;

            // Request params are forwarded only when they form a Map, wrapped as a JSONObject.
            // Otherwise null goes to putAll.
            if (params1 instanceof Map) {
                Map params2 = (Map) params1;
                jsonObject = new JSONObject(params2);
            }

            boolean forbidDefaultProcess = false;

            if (paramsMap.containsKey("forbidDefaultProcess") && paramsMap.get("forbidDefaultProcess") instanceof Boolean) {
                forbidDefaultProcess = (Boolean) paramsMap.get("forbidDefaultProcess");
            }

            boolean forbidAutoScroll = false;

            if (paramsMap.containsKey("forbidAutoScroll") && paramsMap.get("forbidAutoScroll") instanceof Boolean) {
                forbidAutoScroll = (Boolean) paramsMap.get("forbidAutoScroll");
            }

            Object listPartialRefreshType = paramsMap.get("listPartialRefreshType");
            // Merge is the default. A non-string value, or any string other than "replace" such as
            // "append", keeps merge true.
            boolean merge = true;
            if (listPartialRefreshType instanceof String) {
                // 当值为 replace 的时候，则为替换的类型
                merge = !TextUtils.equals((String) listPartialRefreshType, "replace");
            }

            // forbidDefaultProcess is reassigned above, so the anonymous callback needs this
            // unchanged copy to capture.
            boolean finalForbidDefaultProcess = forbidDefaultProcess;

            RefreshItem.CancelableCallback cancelableCallback = new RefreshItem.CancelableCallback() {
                // The anonymous callback has its own hook, with keys "1" to "3" for its three
                // methods.
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onRefreshCancel(PageStateModel pageLoader, RefreshItem refreshItem) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, pageLoader, refreshItem});
                    }
                    // A cancel is reported as an ObleVelException with code PARTIAL_CANCEL and
                    // handled by onRefreshFailed. The caller therefore receives errorCode
                    // PARTIAL_CANCEL with the generic system error message.
                    ObleVelException obleVelException = new ObleVelException("partial refresh is cancel");
                    obleVelException.setErrorCode("PARTIAL_CANCEL");
                    return onRefreshFailed(obleVelException, refreshItem);
                }

                @Override
                public boolean onRefreshFailed(Throwable e, RefreshItem refreshItem) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, e, refreshItem});
                    }
                    Map<String, Object> map = new HashMap<>();

                    // Checked first. This branch adds the card's business error to the map and
                    // returns true whatever forbidDefaultProcess says.
                    if (e instanceof ObleVelPartialDataErrorException) {
                        ObleVelPartialDataErrorException obleVelCustomException = (ObleVelPartialDataErrorException) e;
                        map.put("errorCode", obleVelCustomException.getErrorCode());
                        map.put("msg", obleVelCustomException.getMessage());
                        map.put("businessError", obleVelCustomException.getCardModel().getError());

                        callback.onError(pageHost, map, null);
                        return true;
                    }

                    if (e instanceof ObleVelNetworkException) {
                        ObleVelNetworkException obleVelNetworkException = (ObleVelNetworkException) e;
                        Response response = obleVelNetworkException.getResponse();

                        // The HTTP response's statusCode and retMsg are preferred. Without a
                        // response, the exception's own error code and a generic message are used.
                        String errorCode = response != null ? response.statusCode : obleVelNetworkException.getErrorCode();
                        String msg = response != null ? response.retMsg : "系统错误";

                        map.put("errorCode", errorCode);
                        map.put("msg", msg);
                        callback.onError(pageHost, map, null);
                    } else if (e instanceof ObleVelException) {
                        map.put("errorCode", ((ObleVelException) e).getErrorCode());
                        map.put("msg", "系统错误");
                        callback.onError(pageHost, map, null);
                    } else {
                        // An unrecognised throwable gets code UNKNOW, and the throwable itself is
                        // passed in the extra map.
                        map.put("errorCode", "UNKNOW");
                        map.put("msg", "系统错误");
                        callback.onError(pageHost, map, Collections.singletonMap("throwable", e));
                    }

                    return finalForbidDefaultProcess;
                }

                @Override
                public boolean onRefreshSuccess(PageStateModel pageModel, RefreshItem refreshItem) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, pageModel, refreshItem});
                    }
                    Map<String, Object> map = new HashMap<>();
                    // The success payload is the card read from the refreshed page model, looked
                    // up with cardName through getCardModelById.
                    map.put("cardModel", pageModel.getPageModel().getCardModelById(cardName));
                    callback.onSuccess(pageHost, map, null);
                    return finalForbidDefaultProcess;
                }
            };

            // The scheduled path does not check that the card exists; only the direct path below
            // does.
            if (forbidDefaultProcess) {
                pageHost.schedulePartialRefresh(RefreshItem.createRefreshCard(cardName)
                        .setEventName(eventName)
                        .setCallback(cancelableCallback)
                        .setForbidDefaultProcess(forbidDefaultProcess)
                        .setCollectExtendBlock(collectExtendBlockValue)
                        .setSupportBusinessError(supportBusinessErrorValue)
                        .setNeedRefreshCard(needRefreshCardValue)
                        .setForbidAutoScroll(forbidAutoScroll)
                        .setMerge(merge)
                        .putAll(jsonObject));
                return;
            }

            // The direct path needs the card to exist by name. Otherwise it fails with
            // PARTIAL_NOT_FOUND_CARD and no refresh is started.
            CardModel cardModel = pageHost.getPageModel().getCardModelByName(cardName);

            if (cardModel == null) {
                Map<String, Object> map = new HashMap<>();
                map.put("errorCode", "PARTIAL_NOT_FOUND_CARD");
                map.put("msg", "系统错误");
                callback.onError(pageHost, map, null);
                return;
            }

            // Same RefreshItem settings as the scheduled path, but started at once on the card's
            // bound component.
            cardModel.getBindCard().startRefresh(RefreshItem.createRefreshCard(cardName)
                    .setEventName(eventName)
                    .setCallback(cancelableCallback)
                    .setForbidDefaultProcess(forbidDefaultProcess)
                    .setCollectExtendBlock(collectExtendBlockValue)
                    .setSupportBusinessError(supportBusinessErrorValue)
                    .setNeedRefreshCard(needRefreshCardValue)
                    .setForbidAutoScroll(forbidAutoScroll)
                    .setMerge(merge)
                    .putAll(jsonObject));
        } catch (Throwable throwable) {
            // Catches only what is thrown synchronously while reading params and starting the
            // refresh. Later failures arrive through the callback above.
            Map<String, Object> map = new HashMap<>();
            map.put("errorCode", "UNKNOW");
            map.put("msg", "系统错误");
            callback.onError(pageHost, map, Collections.singletonMap("throwable", throwable));
        }
    }


    @Override
    public String getName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return "partialRefresh";
    }
}
