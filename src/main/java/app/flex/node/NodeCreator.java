/*
 * Builds the ViewNode for a tag name. A tag with a registered node class becomes a MistPageNode, a
 * tag that a template builder knows becomes a MistNode wrapping a newly built display node, and
 * any other tag becomes a plain ViewNode. The tag is stored as the type that pickRenderer switches
 * on.
 */
package app.flex.node;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.flex.node.DisplayNodeBuilder;
import com.lorrezo.android.mist.flex.node.NodeTreeBuilder;

import app.mist.view.MistNode;
import app.mist.view.MistPageNode;
import app.render.RenderManager;

public class NodeCreator {
    private static transient ISurgeon $surgeonFlag;

    public static ViewNode create(RenderManager rm, String tagName, int nodeId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ViewNode) surgeon.surgeon$dispatch("1", new Object[]{rm, tagName, nodeId});
        }
        Class objectClass = MistCore.findNodeClass(tagName);
        ViewNode viewNode = null;
        if (objectClass != null) {
            viewNode = new MistPageNode(rm, nodeId, objectClass);
        } else {
            // The builder gets an empty TemplateObject and a fresh BuildContext; its display node
            // is built against the data context of the render manager's current item, so that item
            // must exist.
            NodeTreeBuilder nodeTreeBuilder = DisplayNodeBuilder.createNodeCreator(tagName, new TemplateObject(), new DisplayNodeBuilder.BuildContext());
            if (nodeTreeBuilder != null) {
                com.lorrezo.android.mist.flex.MistContext flexContext = rm.getFlexContext();
                viewNode = new MistNode(rm, nodeId, nodeTreeBuilder.newDisplayNode(flexContext.getMistItem().getDataContext(), flexContext));
            } else {
                viewNode = new ViewNode(rm, nodeId);
            }
        }
        viewNode.setType(tagName);
        return viewNode;
    }
}
