package app.flex.node;

/**
 * Decides which render nodes are drawn into their container as drawables instead of views.
 */
public class NodeUtils {

    /**
     * A node with data, no events, no backing view class and accessibility left alone, whose data
     * holder can be drawn plainly.
     */
    public static boolean useDrawable(ViewNode node) {
        DisplayNode2 data = node.getDataHolder();
        if (data == null || node.isRoot()) {
            return false;
        }
        if (node.getEventNames() != null && !node.getEventNames().isEmpty()) {
            return false;
        }
        if (data.backingViewClass != null || data.accessibilityLabel != null
                || Boolean.TRUE.equals(data.isAccessibilityElement)) {
            return false;
        }
        return data.isPlainDisplayNode();
    }

    /**
     * A child keeps its parent's layout simple when it is simple itself and drawn as a drawable.
     */
    public static boolean isLayoutSimple(ViewNode child) {
        return child.isSimple() && useDrawable(child);
    }
}
