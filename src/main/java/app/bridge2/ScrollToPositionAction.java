/*
 * Handles the scrollToPosition bridge call, scrolling to an item index either in the page host
 * itself or, with isBodyChildScroll, in the child page held by the host's page model. Offset and
 * duration are read as in scrollToCard: offset in dp, replaced by a negated commonOffset when
 * given, and duration -1 when absent.
 */
package app.bridge2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import me.ele.android.oblevel.PageHost;
import bridge.BridgePlugin;
import bridge.JsApiBase;
import app.log6.ViewUtil;

/**
 * name: scrollToPosition
 * params: {
 *     index: int,
 *     isBodyChildScroll: bool,
 *     animated: bool,
 *     offset: int,  //默认滚到index的位置，可以提供offset进行调整，不需要dendity
 *     duration: int, //优先级小于 isBodyChildScroll
 *     commonOffset: int  //不需要密度处理，如tab布局 吸顶等场景 統一offset 可通过此参数处理
 * }
 */
public class ScrollToPositionAction extends JsApiBase<Object> {
    /**
     * Scrolls the child page. It does nothing when there is no child page or its bridge has no
     * page model yet, and swallows any Throwable, so the caller still reports success.
     */
    private void scrollBodyChild(PageHost kernel, boolean animated, int index, int duration, int offset) {
        try {
            PageHost page = kernel.getPageModel().getChildObleVelContext();
            if (page == null) {
                return;
            }
            if (page.getBridge().getPageModel() == null) {
                return;
            }
            if (animated) {
                page.smoothScrollToPosition(index, duration, offset);
            } else {
                page.scrollToPosition(index, offset);
            }
        } catch (Throwable throwable) {
            // failures while scrolling the child page are ignored
        }
    }

    @Override
    protected void doExecute(PageHost kernel, Object args, Map<String, Object> template, BridgePlugin.ActionCallback plugin) {
        if (!(args instanceof JSONObject)) {
            if (plugin != null) {
                plugin.onError(kernel, "ERROR_PARAMS", null);
            }
            return;
        }
        JSONObject params = (JSONObject) args;
        // A missing index reads as 0, the first position.
        int index = params.getIntValue("index");
        boolean animated = params.getBooleanValue("animated");
        boolean isBodyChildScroll = params.getBooleanValue("isBodyChildScroll");
        int offset = ViewUtil.dpToPxInt(params.getIntValue("offset"));
        if (params.containsKey("commonOffset")) {
            offset = -ViewUtil.dpToPxInt(params.getIntValue("commonOffset"));
        }
        int duration = params.containsKey("duration") ? params.getIntValue("duration") : -1;

        // Success is reported in both branches, including when the child scroll was skipped.
        if (isBodyChildScroll) {
            scrollBodyChild(kernel, animated, index, duration, offset);
        } else {
            if (animated) {
                kernel.smoothScrollToPosition(index, duration, offset);
            } else {
                kernel.scrollToPosition(index, offset);
            }
        }

        if (plugin != null) {
            plugin.onSuccess(kernel, null, null);
        }
    }

    @Override
    public String getName() {
        return "scrollToPosition";
    }
}
