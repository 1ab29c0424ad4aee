/*
 * Turns an engine ModelEvent into a NodeEvent for an item's environment and data context. Before
 * the superclass is built, it finds the display node and view registered under the event's node
 * index. The event keeps the source ModelEvent, so getNode can look the render node up again at
 * call time when the item runs in core mode.
 */
package app.render;

import android.view.View;

import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.TemplateProvider;
import com.lorrezo.dynamic.mistx.ModelEvent;

import app.action.context.NodeEvent;
import app.flex.node.ViewNode;

public class FlexNodeView extends NodeEvent {

    private ModelEvent sourceNode;

    public FlexNodeView(CoreMistItem flexContext, ModelEvent node, Object event) {
        super(flexContext.getEnvironment(), node.name, event, flexContext.getDataContext(),
                resolveDisplayNode(flexContext, node.index),
                resolveTargetView(flexContext, node.index), null, null, null);
        this.sourceNode = node;
    }

    static DisplayNode resolveDisplayNode(CoreMistItem flexContext, int nodeRef) {
        ViewNode node = flexContext.getRenderNode(nodeRef);
        return node != null ? node.getDisplayNode() : null;
    }

    /**
     * Falls back to the item's convert view when no node is registered for the index or the node
     * has no view yet.
     */
    static View resolveTargetView(CoreMistItem flexContext, int nodeRef) {
        ViewNode node = flexContext.getRenderNode(nodeRef);
        if (node != null && node.getView() != null) {
            return node.getView();
        }
        return flexContext.getConvertView();
    }

    @Override
    public TemplateProvider getNode() {
        // In core mode the node comes from the item's registry by the stored index, so a node
        // replaced after this event was built is still found. Otherwise the superclass keeps its
        // own answer.
        if (mistContext.getMistItem() instanceof CoreMistItem && ((CoreMistItem) mistContext.getMistItem()).isCoreEnabled()) {
            CoreMistItem item = (CoreMistItem) mistContext.getMistItem();
            return item.getRenderNode(sourceNode.index);
        } else {
            return super.getNode();
        }
    }

    public ModelEvent getSourceNode() {
        return sourceNode;
    }
}
