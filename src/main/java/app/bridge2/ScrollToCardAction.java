/*
 * Handles the scrollToCard bridge call, scrolling the page host to the card with the given id. The
 * offset comes from offset or, when present, from a negated commonOffset, both converted from dp.
 * Animated scrolls go through the controller with an optional duration and report a missing card
 * as NOT_FOUND_CARD; plain scrolls call the host directly.
 */
package app.bridge2;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.exception.ObleVelCardNotFoundException;
import bridge.BridgePlugin;
import bridge.JsApiBase;
import app.log6.ViewUtil;

/**
 * name: scrollToCard
 * params: {
 *     id: string,
 *     animated: bool,
 *     offset: int,  //默认滚到id的位置，可以提供offset进行调整，不需要dendity
 *     duration: int,
 *     commonOffset: int  //不需要密度处理，如tab布局 吸顶等场景 統一offset 可通过此参数处理
 * }
 */

public class ScrollToCardAction extends JsApiBase<Object> {
    @Override
    protected void doExecute(final PageHost kernel, Object args, Map<String, Object> template, BridgePlugin.ActionCallback plugin) {
        if (!(args instanceof JSONObject)) {
            if (plugin != null) {
                plugin.onError(kernel, "ERROR_PARAMS", null);
            }
            return;
        }
        JSONObject params = (JSONObject) args;
        String id = params.getString("id");
        boolean animated = params.getBooleanValue("animated");
        // commonOffset replaces offset and flips its sign: a commonOffset of 10 gives minus the
        // pixel value of 10 dp.
        int offset = ViewUtil.dpToPxInt(params.getIntValue("offset"));
        if (params.containsKey("commonOffset")) {
            offset = -ViewUtil.dpToPxInt(params.getIntValue("commonOffset"));
        }
        // -1 marks an absent duration.
        int duration = params.containsKey("duration") ? params.getIntValue("duration") : -1;

        if (animated) {
            try {
                ((ObleVelController)kernel).scrollToCardItem(id, duration, offset);
            } catch (ObleVelCardNotFoundException e) {
                e.printStackTrace();
                if (plugin != null) {
                    plugin.onError(kernel, "NOT_FOUND_CARD", null);
                }
                return;
            }
        } else {
            // This path has no duration and no catch, so only the animated path maps a missing
            // card to NOT_FOUND_CARD.
            kernel.scrollToCard(id, offset);
        }

        if (plugin != null) {
            plugin.onSuccess(kernel, null, null);
        }
    }

    @Override
    public String getName() {
        return "scrollToCard";
    }
}
