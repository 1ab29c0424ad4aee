/*
 * Carries out the engine's render-tree operations for one CoreMistItem, where every node is a
 * ViewNode registered in that item under an integer ref. In a transaction, beginTransaction clears
 * the layout cache, then node operations create, update, attach, insert or detach nodes. A parent
 * ref of 0 marks the root node. invalidateRender then builds the root's view tree into the bound
 * RenderHostView on the main thread and always signals the update as complete. The manager shares
 * rootNode, renderTarget and displayMetrics across these calls.
 */
package app.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.lorrezo.android.mist.api.PerformanceStats;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.dynamic.mistx.PlatformInterface;
import com.lorrezo.dynamic.mistx.RenderNodeTable;

import java.util.List;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.NodeCreator;
import app.flex.node.RenderHostView;
import app.flex.node.ViewNode;
import render.RenderNode2;
import render.RenderTree;
import render.UpdateTransaction;

public class RenderManager implements RenderTree {

    private CoreMistItem flexContext;
    private RenderHostView renderTarget;
    private DisplayMetrics displayMetrics;
    /**
     * Bound to the main looper so that invalidateRender can move view work off the calling thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by attachNode or insertChild with parent ref 0 and cleared by detachNode. While it is
     * null, attachToTarget only clears the host's content.
     */
    private ViewNode rootNode;

    RenderManager(CoreMistItem context) {
        this.flexContext = context;
        // Taken from the environment first, and later filled from the host's resources if this
        // lookup gave null.
        this.displayMetrics = flexContext.getEnvironment().getDisplayInfo().getDisplayMetrics();
    }

    /**
     * Only removes the node from the item's registry by its id. It does not detach the node from a
     * parent or from the view tree.
     */
    public void removeNode(ViewNode node) {
        if (node == null) {
            return;
        }
        flexContext.unregisterRenderNode(node.getNodeId());
    }

    @Override
    public void beginTransaction() {
        // Runs first in each transaction, before the node operations that follow it.
        flexContext.getLayoutCache().clear();

        LogUtil.debug("newRenderTransaction renderTarget=" + renderTarget);
    }

    @Override
    public ViewNode createNode(int ref, String type, float[] layout, RenderNodeTable data, RenderNodeTable events) {
        // An existing node for the ref is reused, so a repeated create updates it instead of
        // making a duplicate. A new node is created and registered only when the ref is unknown.
        ViewNode node = flexContext.getRenderNode(ref);
        if (node == null) {
            node = NodeCreator.create(this, type, ref);
            flexContext.registerRenderNode(ref, node);
        }
        // A null layout, data or events table leaves the node's current value in place, so callers
        // can send only what changed.
        if (layout != null) {
            node.applyLayout(layout);
        }
        if (data != null) {
            node.setData(data);
        }
        if (events != null) {
            node.setEvents(events);
        }
        return node;
    }

    @Override
    public void updateNode(int ref, float[] layout, RenderNodeTable data, RenderNodeTable events) {
        ViewNode node = flexContext.getRenderNode(ref);
        // Unlike createNode, an unknown ref is never created here. It is logged and the update is
        // dropped.
        if (node == null) {
            LogUtil.error("updateRenderNode fail! node for ref[" + ref + "] not found.");
            return;
        }
        if (layout != null) {
            node.applyLayout(layout);
        }
        if (data != null) {
            node.setData(data);
        }
        if (events != null) {
            node.setEvents(events);
        }
    }

    @Override
    public void removeNodeByRef(int ref) {
        // getNode returns the engine's RenderNode2 type, so the result is cast back to ViewNode
        // for the registry removal.
        ViewNode node = (ViewNode) getNode(ref);
        removeNode(node);
    }

    @Override
    public void attachNode(int parentRef, int childRef) {
        ViewNode child = flexContext.getRenderNode(childRef);
        if (child == null) {
            return;
        }
        // Parent ref 0 means the engine root. The child is marked as root and remembered instead
        // of being added to any parent's children.
        if (parentRef == 0) {
            // set engine root node
            child.setRoot(true);
            rootNode = child;
            return;
        }
        ViewNode parent = flexContext.getRenderNode(parentRef);
        if (parent == null) {
            return;
        }
        // Uses position -1, the same value insertChild passes when there is no previous sibling.
        parent.addChild(-1, child);
    }

    @Override
    public void detachNode(int parentRef, int childRef) {
        ViewNode child = flexContext.getRenderNode(childRef);
        if (child == null) {
            return;
        }
        child.removeFromParent();
        // Forgetting a detached root keeps attachToTarget from building views for a node that is
        // no longer in the tree.
        if (child == rootNode) {
            rootNode = null;
        }
    }

    @Override
    public void insertChild(int parentRef, int prevSiblingRef, int childRef) {
        ViewNode child = flexContext.getRenderNode(childRef);
        if (parentRef == 0) {
            rootNode = child;
            return;
        }

        ViewNode parent = flexContext.getRenderNode(parentRef);
        if (parent == null) {
            return;
        }
        List<ViewNode> children = parent.getChildren();

        // A child already in the list is taken out first, so it appears only once and the sibling
        // search below runs without it.
        if (children.contains(child)) {
            children.remove(child);
            LogUtil.debug("child[" + childRef + "] has added to parent[" + parentRef + "] before, to insert to a new pos, should remove first.");
        }

        // now the child is never in the children if here.
        if (prevSiblingRef == parentRef) {
            parent.addChild(0, child);
        } else if (prevSiblingRef == -1) {
            parent.addChild(-1, child);
        } else {
            int realPos = -1;
            // The loop does not stop at a match, so if ids repeat, the last matching sibling sets
            // the position.
            for (int i = 0; i < children.size(); ++i) {
                ViewNode sibling = children.get(i);
                if (sibling.getNodeId() == prevSiblingRef) {
                    realPos = i + 1;
                }
            }

            // When the previous sibling is not among the children, the error is logged and the
            // child is left out of the parent.
            if (realPos == -1) {
                LogUtil.error("error occur while insert child[" + childRef + "] behind prevChild["
                        + prevSiblingRef + "] in parent[" + parentRef + "], prevChild not found!");
            } else {
                parent.addChild(realPos, child);
            }
        }
    }

    @Override
    public RenderNode2 getNode(int ref) {
        return flexContext.getRenderNode(ref);
    }

    @Override
    public void invalidateRender(final UpdateTransaction update) {
        LogUtil.debug("invalidateRender renderTarget=" + renderTarget);
        // With no host, or a host bound to another manager, nothing is drawn, but onComplete still
        // runs so the update is closed.
        if (renderTarget == null || !renderTarget.isBoundTo(this)) {
            LogUtil.debug("host not match current host already bind, or target is null: target " + (renderTarget == null ? "is null" : "not null"));
            if (update != null) {
                update.onComplete();
            }
            return;
        }

        LogUtil.debug("invalidateRender, looper is " + (Looper.myLooper() == Looper.getMainLooper() ? "main." : "not main."));

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the work is posted, and the binding is checked again inside the
            // task because the target may change before it runs. onComplete is called once on
            // every path.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (renderTarget != null && renderTarget.isBoundTo(RenderManager.this)) {
                        if (displayMetrics == null) {
                            displayMetrics = renderTarget.getResources().getDisplayMetrics();
                        }
                        attachToTarget(renderTarget.getContext(), renderTarget);
                    }
                    if (update != null) {
                        update.onComplete();
                    }
                }
            });
        } else {
            if (displayMetrics == null) {
                displayMetrics = renderTarget.getResources().getDisplayMetrics();
            }
            attachToTarget(renderTarget.getContext(), renderTarget);
            if (update != null) {
                update.onComplete();
            }
        }
    }

    /**
     * Destroys the current root node if one is set. The rootNode reference itself is kept.
     */
    public void renderPending() {
        if (rootNode != null) {
            rootNode.destroy();
        }
    }

    /**
     * should call in mainHandler
     */
    public RenderHostView attachToTarget(Context context, RenderHostView container) {
        long time = System.currentTimeMillis();
        RenderHostView root = container;
        if (container == null) {
            root = new RenderHostView(context);
            root.bindRender(this);
        }

        if (rootNode == null) {
            renderTarget = root;
            if (renderTarget.getChildCount() > 0 && renderTarget.getContent() == renderTarget.getChildAt(0)) {
                renderTarget.removeView(renderTarget.getContent());
            }

            PlatformInterface.reportAppStage(flexContext, "attach", System.currentTimeMillis() - time);
            return root;
        }

        DisplayNodeRenderer renderer = DisplayNodeRenderer.pickRenderer(rootNode);
        root.setContent(renderer.createAndBind(context, rootNode, root, root.getContent()));
        renderTarget = root;

        PlatformInterface.reportAppStage(flexContext, "attach", System.currentTimeMillis() - time);
        return root;
    }

    public RenderHostView getOrAttachTarget(Context context, RenderHostView container) {
        // An existing target is returned as it is, without building the tree again.
        if (this.renderTarget != null) {
            return this.renderTarget;
        }
        return attachToTarget(context, container);
    }

    /**
     * Fills outputs with the item's layout values for ref and times the lookup with
     * PerformanceStats.
     */
    public void measureNode(int ref, float[] outputs) {
        double start = PerformanceStats.currentMillis();
        flexContext.getLayoutInfo(ref, outputs);
        PerformanceStats.elapsedMillis(start);
    }

    public void setRenderTarget(RenderHostView renderTarget) {
        this.renderTarget = renderTarget;
        // Binding the host lets invalidateRender's isBoundTo(this) check accept it as the place to
        // draw. Null simply clears the target.
        if (this.renderTarget != null) {
            this.renderTarget.bindRender(this);
        }
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    @NonNull
    public MistContext getFlexContext() {
        // Returns the item's environment context, not the CoreMistItem itself.
        return flexContext.getEnvironment();
    }

    public ViewNode getRootNode() {
        return rootNode;
    }
}
