/*
 * Node data that counts flex layout keys as node properties on top of those its base class
 * accepts. It reports a plain display node when no corner radius is defined or the node is hidden.
 */
package flex.view;

import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.dynamic.mistx.Const;

import java.util.Arrays;
import java.util.HashSet;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class LayoutAttrFilter extends DisplayNode2 {
    /**
     * Keys isNodeProperty matches exactly; the set is static and shared by every instance.
     */
    public static HashSet<String> LAYOUT_ATTRIBUTES = new HashSet<String>(Arrays.asList(
            "direction",
            "fixed",
            "width",
            "height",
            "min-width",
            "min-height",
            "max-width",
            "max-height",
            "align-items",
            "align-content",
            "justify-content",
            "lines",
            "wrap",
            "spacing",
            "line-spacing",
            "items-per-line",  ""));

    public LayoutAttrFilter(ViewNode node) {
        super(node);
    }

    @Override
    public boolean isPlainDisplayNode() {
        // A defined corner radius makes the node non-plain unless it is hidden.
        return !FlexValue.containsDefinedValue(this.cornerRadii) || node.isHidden();
    }

    @Override
    protected boolean isNodeProperty(String key, Const.Type type, Object value) {
        return LAYOUT_ATTRIBUTES.contains(key) || super.isNodeProperty(key, type, value);
    }
}
