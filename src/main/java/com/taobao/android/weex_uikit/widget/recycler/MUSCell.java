/*
 * A list cell node that does not hold children itself. It wraps a private Div root inside its own
 * UINodeTree and forwards every child operation to that root. Layout, instance binding and batch
 * task collection are passed down the same way, with layout translated so the root starts at 0,0
 * and spans the cell's size. The mount content is a CellView, bound to the node tree on mount and
 * unbound on unmount, while mountMUSView lazily builds one reusable non-root MUSView over the same
 * tree. Sticky and colspan props are kept both in public fields and as attributes.
 */
package com.taobao.android.weex_uikit.widget.recycler;

import android.content.Context;

import com.taobao.android.weex_framework.MUSConfig;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSProps;
import com.taobao.android.weex_framework.ui.INode;
import com.taobao.android.weex_framework.ui.MUSNodeProp;
import com.taobao.android.weex_framework.ui.NodeFactory;
import com.taobao.android.weex_uikit.ui.MUSView;
import com.taobao.android.weex_uikit.ui.UINode;
import com.taobao.android.weex_uikit.ui.UINodeGroup;
import com.taobao.android.weex_uikit.ui.UINodeTree;
import com.taobao.android.weex_uikit.widget.div.Div;

import java.util.List;

public class MUSCell extends UINode {
    private static final String KEY_STICKY = "sticky";
    private static final String KEY_COL_SPAN = "colspan";
    /**
     * whether or not bind sticky
     */
    public boolean sticky;
    /**
     * Number of spanned columns.
     */
    public int colspan;
    /**
     * Created once in the constructor with this cell as its parent; all children added through
     * this cell live under it.
     */
    private final UINodeGroup rootNode;
    /**
     * Tree rooted at rootNode, shared by the CellView bound in onMount and by the MUSView returned
     * from mountMUSView.
     */
    private final UINodeTree nodeTree;
    private MUSView musView;

    public MUSCell(int instanceId) {
        super(instanceId);
        rootNode = new Div(instanceId);
        rootNode.setParentNode(this);
        nodeTree = new UINodeTree();
        nodeTree.setRootNode(rootNode);
    }

    /**
     * Builds the MUSView only on the first call and returns the same view afterward, but re-sets
     * the node tree on every call. The tag is applied only at creation, so a later change to the
     * view-tag config does not reach an existing view.
     */
    public MUSView mountMUSView(MUSDKInstance musDKInstance) {
        if (musView == null) {
            musView = new MUSView(musDKInstance);
            musView.setRoot(false);
            if (MUSConfig.isViewTagEnabled()) {
                musView.setTag("scroller-child");
            }
        }
        musView.setUiNodeTree(nodeTree);
        return musView;
    }

    public UINodeTree getNodeTree() {
        return nodeTree;
    }

    @Override
    protected void mount(MUSDKInstance instance, Object container) {
        super.mount(instance, container);
    }

    @Override
    public void addChild(UINode child) {
        rootNode.addChild(child);
    }

    @Override
    public int indexOf(UINode child) {
        return rootNode.indexOf(child);
    }

    @Override
    public UINode getChildAt(int index) {
        return rootNode.getChildAt(index);
    }

    @Override
    public int getChildCount() {
        return rootNode.getChildCount();
    }

    @Override
    public void addChild(int index, UINode child) {
        rootNode.addChild(index, child);
    }

    @Override
    public void removeChildAt(int index) {
        rootNode.removeChildAt(index);
    }

    @Override
    public void moveNode(int fromIndex, int toIndex) {
        rootNode.moveNode(fromIndex, toIndex);
    }

    @Override
    public UINode findNodeById(int id) {
        // Checks this node's own lookup first and only then searches the wrapped root's subtree,
        // because children are stored under rootNode rather than under this node.
        UINode n = super.findNodeById(id);
        return n == null ? rootNode.findNodeById(id) : n;
    }

    @Override
    protected Object onCreateMountContent(Context context) {
        return new CellView(context);
    }

    @Override
    protected void onBindInstance(UINode node, MUSDKInstance instance) {
        // Only the wrapped root receives the instance here; children reach it through that root.
        rootNode.setInstance(instance);
    }

    @Override
    protected void onUpdateLayout(int left, int top, int right, int bottom) {
        // Converts absolute bounds into a size. For example, left 10, top 20, right 110 and bottom
        // 70 give the root 0, 0, 100, 50, so children are laid out relative to the cell.
        rootNode.updateLayout(0, 0, right - left, bottom - top);
    }

    @Override
    protected void postCollectBatchTask(List<Runnable> tasks) {
        // Batch tasks are gathered from the wrapped root's subtree into the caller's list.
        rootNode.collectBatchTasks(tasks);
    }

    @Override
    protected void onMount(MUSDKInstance instance, Object container) {
        ((CellView) container).bind(instance, nodeTree);
    }

    @Override
    protected void onUnmount(MUSDKInstance instance, Object container) {
        ((CellView) container).unbind();
    }

    @MUSNodeProp(name = KEY_STICKY)
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        setAttribute(KEY_STICKY, sticky);
    }

    @MUSNodeProp(name = KEY_COL_SPAN)
    public void setColSpan(int span) {
        setAttribute(KEY_COL_SPAN, span);
        this.colspan = span;
    }

    /**
     * The factory uses only the id; props and style are not read here.
     */
    public static class CellFactory implements NodeFactory {

        @Override
        public INode createNode(MUSDKInstance instance, int id, MUSProps props,
                                MUSProps style) {
            return createCell(instance, id, props, style);
        }

        public MUSCell createCell(MUSDKInstance instance, int id, MUSProps props,
                                  MUSProps style) {
            return new MUSCell(id);
        }
    }
}
