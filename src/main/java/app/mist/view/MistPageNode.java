/*
 * Page-level node whose display node is an AddonDisplayNode built from the given addon class. It
 * adds a detail entry to events that lack one and lets the addon recycle its view on teardown.
 */
package app.mist.view;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import addon.AddonDisplayNode;
import addon.AddonNode;
import app.render.RenderManager;

public class MistPageNode extends MistNode {

    @Override
    public boolean handleEvent(View view, String type, Map<String, Object> event) {

        // 没有 detail 时，把原事件作为 detail 一并传递
        if (event != null && !event.containsKey("detail")) {
            // The copy leaves the caller's map untouched; {x=1} becomes {x=1, detail={x=1}}. A
            // null event, or one already holding detail, passes through unchanged.
            Map<String, Object> map = new HashMap<>();
            map.putAll(event);
            map.put("detail", event);
            return super.handleEvent(view, type, map);
        }

        return super.handleEvent(view, type, event);
    }

    @Override
    public void destroy() {

        View view = getView();
        if (view != null) {
            // Recycling runs only when a view exists, and before super.destroy, which destroys the
            // display node.
            getDisplayNode2().getAddonNode().onRecycle(view, getDisplayNode2());
        }

        super.destroy();
    }

    public MistPageNode(RenderManager renderManager, int id, Class<? extends AddonNode> clazz) {
        super(renderManager, id, new AddonDisplayNode(renderManager.getFlexContext(), clazz));
    }

    @Override
    public void bindProperties(Map<String, String> properties) {
        super.bindProperties(properties);
    }

    @Override
    public Object getReuseKey() {
        return displayNode2.getNodeType();
    }

    @Override
    public AddonDisplayNode getDisplayNode2() {
        // The cast holds because the constructor always passes an AddonDisplayNode to MistNode.
        return (AddonDisplayNode) displayNode2;
    }
}
