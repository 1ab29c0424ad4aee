/*
 * Bridge plugin that records a click on a Mist card. execute checks for a view and a registered
 * CardRenderCallback, and reports an error code to the callback if either is missing. It then
 * tells the page renderer about the click. A CardCallback "CLK" condition can suppress tracking
 * unless the action or the root page sets forceTrack. Cached pages get a marker in the nested
 * bizParams before onComplete is called, and every path returns null.
 */
package spm;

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
 * PURPOSE：mist埋点组件
 *
 */

public class SpmClickTracker implements BridgePlugin<Object> {
    private static final String logTag = "a";

    @Override
    public String getName() {
        return "spmClick";
    }

    @Override
    public Object execute(final PageHost pageHost, Object actionBody, final Map<String, Object> event, final ActionCallback callback) {
        // A missing "MistEvent" entry makes the next line throw NullPointerException.
        final NodeEvent nodeEvent = (NodeEvent) event.get("MistEvent");
        if (nodeEvent.view == null) {
            if (callback != null) {
                callback.onError(pageHost, "EMPTY_VIEW", null);
            }
            return null;
        }
        CardRenderCallback trackerAdapter = ObleVelInitializer.getService(CardRenderCallback.class);
        if (trackerAdapter == null) {
            ObleVelLogger.logErrorMessage(logTag, "trackerAdapter is null");
            if (callback != null) {
                callback.onError(pageHost, "NOT_FOUND_ADAPTER", null);
            }
            return null;
        }
        CardModel eventCard = (CardModel) event.get("cardModel");
        PageCallback pageRenderer = pageHost.getPageRenderer();
        // The renderer hears about every click that passes the checks above, including ones the
        // condition later suppresses; actionBody must be a Map here.
        pageRenderer.onCardEvent("click", eventCard, (Map<String, Object>) actionBody);

        boolean forceTrack = false;
        Object forceTrackObj = ((Map) actionBody).get("forceTrack");
        // Only a real Boolean counts; a string "true" leaves forceTrack false.
        if (forceTrackObj instanceof Boolean) {
            forceTrack = (Boolean) forceTrackObj == true;
        }
        boolean pageForceTrack = false;
        PageModel rootPageModel = eventCard.getParentPage().getRootPageModel();
        if (rootPageModel != null && rootPageModel.getPageInfo() != null
                && rootPageModel.getPageInfo().getExtra() != null) {
            pageForceTrack = rootPageModel.getPageInfo().getExtra().getBooleanValue("forceTrack");
        }

        CardCallback callbackService = ObleVelInitializer.getService(CardCallback.class);
        TemplateObject node = null;
        if (nodeEvent.getNode() != null) {
            node = nodeEvent.getNode().getTemplate();
        }
        boolean condition = false;
        // Without a CardCallback service the condition stays false and the click is always
        // tracked.
        if (callbackService != null) {
            condition = callbackService.checkCondition(eventCard, node, "CLK");
        }
        // Example: condition true with both flags false returns early; setting either flag lets
        // tracking continue.
        if (condition && !forceTrack && !pageForceTrack) {
            return null;
        }
        // 缓存的卡片统一打入_ltracker_iscache字段
        if (eventCard.getParentPage().isOwnCache()) {
            if (actionBody != null && actionBody instanceof Map) {
                Object bizParams = ((Map) actionBody).get("bizParams");
                // Only a nested bizParams map receives the marker; a top-level entry is left
                // alone.
                if (bizParams != null && bizParams instanceof Map) {
                    ((Map) bizParams).put("_ltracker_iscache", "1");
                }
            }
        }
        trackerAdapter.onComplete(pageHost, actionBody, event, callback);
        return null;
    }


}
