/*
 * Hands view node properties to the page's addon node before the base handling, and binds the
 * addon to the view after the base has applied itself.
 */
package app.mist.view;

import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.dynamic.mistx.Const;

import addon.AddonDisplayNode;
import addon.AddonNode;
import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class FlexViewRenderer extends DisplayNode2 {

    AddonDisplayNode node;
    AddonNode helper;

    public FlexViewRenderer(ViewNode viewNode) {
        super(viewNode);
        node = ((MistPageNode) viewNode).getDisplayNode2();
        helper = node.getAddonNode();
    }

    @Override
    protected boolean isNodeProperty(String key, Const.Type type, Object value) {

        // Attributes are tried first; applyStyle runs only if applyAttribute declines, and the
        // base check only if both decline.
        if (helper.applyAttribute(key, value) || helper.applyStyle(key, value)) {
            return true;
        }

        return super.isNodeProperty(key, type, value);
    }

    @Override
    public void applyTo(View view, ViewGroup container) {
        super.applyTo(view, container);
        helper.bindView(view, node);
    }
}
