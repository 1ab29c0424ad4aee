/*
 * Bridge plugin that starts exposure tracking over a chosen view of a Mist card. execute can use a
 * view looked up by the action's viewId in place of the event's own view. It fails with an error
 * code when there is no view or no CardRenderCallback, and otherwise reports the exposure to the
 * page renderer. A CardCallback "EXP" condition can suppress tracking unless forceTrack is set on
 * the action or the root page. If tracking goes ahead, the target view and checkVisible flag are
 * copied into the event and onUpdate is called; every path returns null.
 */
package spm;

import android.text.TextUtils;
import android.view.View;

import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.Map;

import app.action.context.NodeEvent;
import app.log6.ObleVelLogger;
import app.mist.lifecycle.PageCallback;
import bridge.BridgePlugin;
import card.callback.CardCallback;
import card.callback.CardRenderCallback;
import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.model.CardModel;
import me.ele.android.oblevel.model.PageModel;

/**
 * PURPOSE：自定义范围的曝光
 */
public class SpmCustomExposureTracker implements BridgePlugin<Object> {
    private static final String logTag = "b";

    @Override
    public String getName() {
        return "spmCustomExposure";
    }

    @Override
    public Object execute(PageHost pageHost, Object actionBody, Map<String, Object> event, ActionCallback callback) {
        NodeEvent nodeEvent = (NodeEvent) event.get("MistEvent");
        // Here bizParams names the whole action body, not its nested "bizParams" entry used for
        // the cache marker below.
        Map<String, Object> bizParams = (Map<String, Object>) actionBody;
        View mView = null;
        if (bizParams.get("viewId") != null) {
            // A non-String viewId throws ClassCastException; an empty one skips the lookup.
            String viewId = (String) bizParams.get("viewId");
            if (!TextUtils.isEmpty(viewId)) {
                mView = nodeEvent.mistContext.getMistItem().getViewById(viewId);
            }
        }
        // Either view is enough: a viewId match lets a node without its own view still be tracked.
        if (nodeEvent.view == null && mView == null) {
            if (callback != null) {
                // Unlike the adapter failure below, this error passes the event map to the
                // callback.
                callback.onError(pageHost, "EMPTY_VIEW", event);
            }
            return null;
        }

        CardRenderCallback trackerAdapter = ObleVelInitializer.getService(CardRenderCallback.class);
        if (trackerAdapter == null) {
            if (callback != null) {
                callback.onError(pageHost, "NOT_FOUND_ADAPTER", null);
            }
            ObleVelLogger.logErrorMessage(logTag, "trackerAdapter is null");
            return null;
        }
        CardModel eventCard = (CardModel) event.get("cardModel");
        PageCallback pageRenderer = pageHost.getPageRenderer();
        pageRenderer.onCardEvent("exposure", eventCard, bizParams);

        boolean forceTrack = false;
        Object forceTrackObj = bizParams.get("forceTrack");
        // Only a real Boolean sets the flag.
        if (forceTrackObj instanceof Boolean) {
            forceTrack = (Boolean) forceTrackObj == true;
        }

        boolean pageForceTrack = false;
        PageModel rootPageModel = eventCard.getParentPage().getRootPageModel();
        if (rootPageModel != null && rootPageModel.getPageInfo() != null && rootPageModel.getPageInfo().getExtra() != null) {
            pageForceTrack = rootPageModel.getPageInfo().getExtra().getBooleanValue("forceTrack");
        }

        CardCallback callbackService = ObleVelInitializer.getService(CardCallback.class);
        TemplateObject node = null;
        if (nodeEvent.getNode() != null) {
            node = nodeEvent.getNode().getTemplate();
        }
        boolean condition = false;
        if (callbackService != null) {
            condition = callbackService.checkCondition(eventCard, node, "EXP");
        }

        // Suppressed only when the condition holds and neither flag is set.
        if (condition && !forceTrack && !pageForceTrack) {
            return null;
        }

        // 缓存的卡片统一打入_ltracker_iscache字段
        if (eventCard.getParentPage().isOwnCache()) {
            if (actionBody != null && actionBody instanceof Map) {
                Object innerBizParams = ((Map) actionBody).get("bizParams");
                if (innerBizParams != null && innerBizParams instanceof Map) {
                    ((Map) innerBizParams).put("_ltracker_iscache", "1");
                }
            }
        }

        // The looked-up view and checkVisible go into the shared event map, so onUpdate sees them
        // alongside the original entries.
        if (mView != null) {
            event.put("target_view", mView);
        }
        if (bizParams.containsKey("checkVisible")) {
            event.put("checkVisible", bizParams.get("checkVisible"));
        }
        trackerAdapter.onUpdate(pageHost, actionBody, event, callback);
        return null;
    }
}
