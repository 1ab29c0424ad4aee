package app.flex.node;

import androidx.annotation.NonNull;

import app.mist.view.FlexCoordinateMapper;
import app.mist.view.MistPageNode;
import app.text.TextNode;
import me.ele.dynamic.mistx.render.edit.TextInputMeasurer;
import paging.view.PagingSizeCalculator;

/**
 * Measures a render node that sizes itself (text, inputs, page controls, addon nodes) for the
 * native layout. Sizes are in layout units, before ViewNode.scale.
 */
public class BaseNode {

    protected ViewNode node;

    /**
     * Null for node types that take their size from the layout alone.
     */
    public static BaseNode createForNode(ViewNode viewNode) {
        if (viewNode instanceof MistPageNode) {
            return new FlexCoordinateMapper((MistPageNode) viewNode);
        }
        String type = viewNode.getType();
        if ("text".equals(type) || "button".equals(type)) {
            return new TextNode(viewNode);
        } else if ("text-input".equals(type) || "textarea".equals(type)) {
            return new TextInputMeasurer();
        } else if ("paging-control".equals(type)) {
            return new PagingSizeCalculator();
        }
        return null;
    }

    public void bind(ViewNode viewNode) {
        this.node = viewNode;
    }

    /**
     * Returns {width, height}.
     */
    public float[] measure(float width, float height) {
        return mapPoint(width, height);
    }

    public float[] mapPoint(float x, float y) {
        return new float[]{0, 0};
    }

    /**
     * Distance from the last baseline to the bottom of the box.
     */
    public float getBaseline(float width, float height) {
        return 0;
    }

    /**
     * Called with the frame the layout gave the node (see ViewNode.applyLayout).
     */
    public void onLayout(@NonNull ViewNode viewNode, float[] bounds) {
    }
}
