/*
 * Maps a point through the owning page node's addon measure when one exists, and otherwise through
 * the base mapping.
 */
package app.mist.view;

import com.lorrezo.android.mist.flex.node.DisplayFlexNode;

import addon.AddonDisplayNode;
import app.flex.node.BaseNode;
import app.flex.node.ViewNode;

public class FlexCoordinateMapper extends BaseNode {

    MistPageNode owner;

    public FlexCoordinateMapper(MistPageNode owner) {
        this.owner = owner;
    }

    @Override
    public float[] mapPoint(float x, float y) {

        AddonDisplayNode display = owner.getDisplayNode2();

        // Falls back to the base mapping when the page has no display node, no addon node, or no
        // measure implementation.
        if (display == null || display.getAddonNode() == null) {
            return super.mapPoint(x, y);
        }

        DisplayFlexNode.MeasureImpl measure = display.getAddonNode().getMeasureImpl();

        if (measure != null) {
            return measure.measure(x, y);
        }

        return super.mapPoint(x, y);
    }

    @Override
    public void bind(ViewNode node) {
        super.bind(node);
    }
}
