package addon;

import android.content.Context;
import android.view.View;

import com.lorrezo.android.mist.flex.node.DisplayFlexNode;

/**
 * A node type a host plugs into templates by class name (DisplayNodeBuilder.registerAddonNode):
 * it creates its own view, takes the attributes and styles it knows, and binds its view.
 */
public abstract class AddonNode {

    public abstract View createView(Context context);

    /**
     * Returns true when the attribute was taken.
     */
    public boolean applyAttribute(String key, Object value) {
        return false;
    }

    /**
     * Returns true when the style was taken.
     */
    public boolean applyStyle(String key, Object value) {
        return false;
    }

    /**
     * Null unless the addon measures its view itself.
     */
    public DisplayFlexNode.MeasureImpl getMeasureImpl() {
        return null;
    }

    public void bindView(View view, AddonDisplayNode node) {
    }

    public void onRecycle(View view, AddonDisplayNode node) {
    }
}
