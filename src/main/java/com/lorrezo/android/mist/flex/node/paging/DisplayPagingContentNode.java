/*
 * Lays out the content strip of a paging container. Before layout it sizes itself to reach the far
 * edge of its last child, adding padding at both ends along the scroll axis when padded is set.
 * After layout it records its frame and recycles its flex node if destruction was deferred. Child
 * mounting is disabled.
 */
package com.lorrezo.android.mist.flex.node.paging;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayFlexNode;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.LayoutFrame;
import com.lorrezo.android.mist.flex.node.container.DisplayContainerNode;

public class DisplayPagingContentNode extends DisplayContainerNode {
    private int orientation = 0;
    /**
     * Horizontal, then vertical, padding. Each is added twice, once per end, and only when padded
     * is set.
     */
    private final float[] padding = {0.0f, 0.0f};
    private boolean padded = false;

    public DisplayPagingContentNode(MistContext mistContext) {
        super(mistContext);
    }

    public void setPadding(float horizontal, float vertical) {
        float[] values = this.padding;
        values[0] = horizontal;
        values[1] = vertical;
    }

    @Override
    public void afterLayout(DisplayNode.LayoutInfo layoutInfo) {
        // The frame and the laid-out flag are written together under the node's lock; laidOut
        // stays false when the flex node gave no result.
        synchronized (this) {
            this.layoutFrame = getFlexNode().getLayoutResult();
            this.laidOut = this.layoutFrame != null;
        }
        getFlexNode().markLayoutWorking(false);
        if (getFlexNode().checkDestroyLater()) {
            DisplayFlexNode.recycle(getFlexNode());
        }
    }

    @Override
    public void beforeLayout(DisplayNode.LayoutInfo layoutInfo) {
        getFlexNode().markLayoutWorking(true);
        applyHiddenState();
        this.layoutFrame = null;
        // With no children no size is set, so the flex node keeps its previous size.
        if (this.childNodes != null && !this.childNodes.isEmpty()) {
            int size = this.childNodes.size();
            // the content extends to the far edge of the last child
            LayoutFrame lastFrame = this.childNodes.get(size - 1).getLayoutResult();
            // Padding slots 2 and 3 are added as the trailing extent. Example: a last child at x
            // 600 with width 300 and padding[2] of 0 gives a width of 900.
            float width = lastFrame.origin[0] + lastFrame.size[0] + lastFrame.padding[2];
            float height = lastFrame.origin[1] + lastFrame.size[1] + lastFrame.padding[3];
            long[] measured = new long[2];
            if (this.padded) {
                // Orientation 0 pads the width and any other value pads the height. With
                // horizontal padding 20, a width of 900 becomes 20*2+900 = 940.
                if (this.orientation == 0) {
                    measured[0] = FlexValue.encode((this.padding[0] * 2.0f) + width, 1);
                    measured[1] = FlexValue.encode(height, 1);
                } else {
                    measured[0] = FlexValue.encode(width, 1);
                    measured[1] = FlexValue.encode((this.padding[1] * 2.0f) + height, 1);
                }
            } else {
                measured[0] = FlexValue.encode(width, 1);
                measured[1] = FlexValue.encode(height, 1);
            }
            getFlexNode().setSize(measured);
            getFlexNode().updateNativeNode();
        }
    }

    @Override
    public void postLayout() {
    }

    @Override
    protected boolean isChildMountDisabled() {
        return true;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPadded(boolean padded) {
        this.padded = padded;
    }
}
