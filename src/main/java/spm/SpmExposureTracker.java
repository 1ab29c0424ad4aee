/*
 * Bridge plugin that starts exposure tracking for a Mist card's view. execute needs the event's
 * view and a registered CardRenderCallback, and reports an error code otherwise. It reports the
 * exposure to the page renderer inside a trace section. A CardCallback "EXP" condition can
 * suppress tracking unless forceTrack is set on the action or the root page. Cached pages get a
 * marker in the nested bizParams before onStart is called, and every path returns null.
 */
package spm;

import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.Map;

import app.action.context.NodeEvent;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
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

public class SpmExposureTracker implements BridgePlugin<Object> {
    private static final String logTag = "c";

    @Override
    public String getName() {
        return "spmExposure";
    }

    @Override
    public Object execute(final PageHost pageHost, Object actionBody, final Map<String, Object> event, final ActionCallback callback) {
        NodeEvent nodeEvent = (NodeEvent) event.get("MistEvent");
        if (nodeEvent.view == null) {
            if (callback != null) {
                // The EMPTY_VIEW error carries the event map, while NOT_FOUND_ADAPTER below passes
                // null.
                callback.onError(pageHost, "EMPTY_VIEW", event);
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
        // The trace section covers only the page renderer's handling of the exposure.
        TraceUtil.beginTrace("ObleVelSpmExposure#onTrack");
        PageCallback pageRenderer = pageHost.getPageRenderer();
        pageRenderer.onCardEvent("exposure", eventCard, (Map<String, Object>) actionBody);
        TraceUtil.endTrace();

        boolean forceTrack = false;
        try{
            // Any Throwable while reading forceTrack is printed and leaves the flag false; only a
            // Boolean true sets it.
            if(actionBody != null && actionBody instanceof Map){
                Object forceTrackObj = ((Map) actionBody).get("forceTrack");
                forceTrack = forceTrackObj != null && ((forceTrackObj instanceof Boolean) && ((Boolean)forceTrackObj) == true);
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

        boolean pageForceTrack = false;
        // Page-level forceTrack comes from the root page's info extra; a null at any step leaves
        // it false.
        PageModel rootPageModel = eventCard.getParentPage().getRootPageModel();
        if(rootPageModel != null && rootPageModel.getPageInfo() != null && rootPageModel.getPageInfo().getExtra() != null) {
            pageForceTrack = rootPageModel.getPageInfo().getExtra().getBooleanValue("forceTrack");
        }

        CardCallback callbackService = ObleVelInitializer.getService(CardCallback.class);
        TemplateObject node = null;
        if(nodeEvent.getNode() != null){
            node = nodeEvent.getNode().getTemplate();
        }
        boolean condition = false;
        if(callbackService != null){
            condition = callbackService.checkCondition(eventCard, node, "EXP");
        }
        // Example: condition true, pageForceTrack false, forceTrack true continues to onStart;
        // with both flags false it returns early.
        if (condition && !pageForceTrack && !forceTrack) {
            return null;
        }
        // 缓存的卡片统一打入_ltracker_iscache字段
        if(eventCard.getParentPage().isOwnCache()){
            if(actionBody != null && actionBody instanceof Map){
                Object bizParams = ((Map) actionBody).get("bizParams");
                if(bizParams != null && bizParams instanceof Map){
                    ((Map) bizParams).put("_ltracker_iscache", "1");
                }
            }
        }
        // onStart receives actionBody with any cache marker already added.
        trackerAdapter.onStart(pageHost, actionBody, event, callback);
        return null;
    }


}
