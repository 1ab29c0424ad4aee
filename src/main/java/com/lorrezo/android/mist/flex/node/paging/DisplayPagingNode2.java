package com.lorrezo.android.mist.flex.node.paging;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.container.DisplayContainerNode;

/**
 * The row (or column) of pages inside a paging node: its children are the pages, laid out in the
 * scroll direction, each the size of the paging node.
 */
public class DisplayPagingNode2 extends DisplayContainerNode {
    private boolean padded;

    public DisplayPagingNode2(MistContext env) {
        super(env);
    }

    /**
     * 0 lays the pages out in a row, anything else in a column.
     */
    public void setOrientation(int direction) {
        getFlexNode().direction = direction == 0 ? 0 : 1;
    }

    /**
     * Gives every page the size of one page of the paging node.
     */
    public void setPadding(float pageWidth, float pageHeight) {
        if (childNodes == null) {
            return;
        }
        for (com.lorrezo.android.mist.flex.node.DisplayNode child : childNodes) {
            child.getFlexNode().size[0] = FlexValue.encode(pageWidth, 1);
            child.getFlexNode().size[1] = FlexValue.encode(pageHeight, 1);
        }
    }

    public void setPadded(boolean padded) {
        this.padded = padded;
    }

    public boolean isPadded() {
        return padded;
    }
}
