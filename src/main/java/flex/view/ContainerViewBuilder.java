/*
 * Renders container nodes either as their own ContainerMountable view or, when isFlattenable
 * allows, flattened into the parent view group, where only a background drawable may be mounted.
 * obtainView picks one of these paths, sets accessibility flags, then calls attachChildren.
 * attachChildren walks the children, picks each child's renderer and either adds the returned View
 * or mounts the returned object into a ContainerContext. Nested containers come back through
 * createRenderView into obtainView, so the tree is built recursively. The static disabled flag
 * turns flattening off for every node.
 */
package flex.view;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.pool.ViewReusePool;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.flex.node.pool.PoolKeys;
import com.lorrezo.android.mist.flex.node.NodeBackgroundDrawable;

import java.util.ArrayList;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.NodeUtils;
import app.flex.node.ViewNode;
import app.scroll.ScrollNodeRenderer;

public class ContainerViewBuilder extends DisplayNodeRenderer {

    /**
     * Shared renderer instance.
     */
    public static final DisplayNodeRenderer INSTANCE8 = new ContainerViewBuilder();

    /**
     * When set, isFlattenable returns false for every node, so each container gets its own view.
     */
    static boolean disabled;

    public static boolean isFlattenable(ViewNode viewNode) {
        if (disabled){
            return false;
        }
        // With touch exploration on, a node stays unflattened if it is itself an accessibility
        // element, if it or its parent disables accessibility.
        if(viewNode.getNodeData().touchExplorationEnabled){
            if(viewNode.getDataHolder().isAccessibilityElement != null && viewNode.getDataHolder().isAccessibilityElement){
                return false;
            }
            if(viewNode.getParent() != null && viewNode.getParent().getDataHolder().disableAccessibility){
                return false;
            }
            if(viewNode.getDataHolder().disableAccessibility){
                return false;
            }
        }

        if (viewNode.requiresOwnView()){
            return false;
        }

        // only children of a container or scroll renderer can be flattened
        if (viewNode.getParent() == null || !(pickRenderer(viewNode.getParent()) instanceof ContainerViewBuilder
                || pickRenderer(viewNode.getParent()) instanceof ScrollNodeRenderer)){
            return false;
        } else {
            // A node with a non-empty key is never flattened.
            if (!TextUtils.isEmpty(viewNode.getKey())){
                return false;
            } else if (viewNode.isSimple() && viewNode.getDataHolder().canClipWithDrawable() || !viewNode.getDataHolder().hasBackground()){
                if (viewNode.getDataHolder().alpha < 1){
                    // only fully opaque nodes are flattened
                    return false;
                } else if(!TextUtils.isEmpty(viewNode.getKey())){
                    return false;
                } else if (viewNode.getEventNames() != null && !viewNode.getEventNames().isEmpty()){
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
	}

    @Override
    public View obtainView(Context context, @NonNull final ViewNode node, final ViewGroup viewGroup, View convertView) {
        // A recycled ContainerMountable is reset before it is used again.
        if (convertView instanceof ContainerMountable){
            ((ContainerMountable) convertView).prepareForReuse();
        }
        node.getRectF();
        ViewGroup realView;
        NodeBackgroundDrawable containerView = null;
        boolean contextView = false;

        // Flattened path: realView is the parent group, so attachChildren gets realViewIsNew false
        // and adds children straight into the parent.
        if (isFlattenable(node)) {
            // The background is drawn as a render object mounted into the parent's
            // ContainerContext; it is kept in containerView only when the node is hidden.
            if (NodeUtils.useDrawable(node)
                    && viewGroup instanceof ContainerContext
                    && node.getDataHolder().hasBackground()) {
                contextView = true;
                ContainerContext parentDrawable = (ContainerContext) viewGroup;
                Object renderView = super.createRenderView(context, node, parentDrawable);
                realView = viewGroup;
                if (node.isHidden()) {
                    containerView = (NodeBackgroundDrawable) renderView;
                }
                if (contextView) {
                    parentDrawable.mount(renderView);
                }
            } else {
                realView = viewGroup;
            }
        } else {
            // Own-view path: convertView is passed on only if it is a ContainerMountable, so a
            // view of another type is not reused here.
            realView = (ViewGroup) super.obtainView(context, node, viewGroup, (convertView instanceof ContainerMountable) ? convertView : null);
        }

        // Setting NO_HIDE_DESCENDANTS back to AUTO keeps a flag left by an earlier bind of a
        // recycled view from persisting; on the flattened path these flags land on the parent
        // group.
        if (node.getDataHolder().disableAccessibility) {
            realView.setFocusable(false);
            realView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else if (realView.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS) {
            realView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }

        attachChildren(node, context, realView, realView != viewGroup);

        // A clip/border drawable is mounted when a hidden node's background was kept, or a
        // flattened node mounted a background into the parent.
        if (realView instanceof ContainerContext && (containerView != null || (node.getDataHolder().hasBackground() && contextView))) {
            NodeBackgroundDrawable.ClipBorderDrawable clipBorderDrawable = (NodeBackgroundDrawable.ClipBorderDrawable) NodePool.obtain(context, PoolKeys.clipDrawableKey());
            // The pool may have no drawable to give, so a fresh one is made; reset clears state
            // from any earlier use.
            if (clipBorderDrawable == null) {
                clipBorderDrawable = new NodeBackgroundDrawable.ClipBorderDrawable();
            }
            clipBorderDrawable.reset();
            if (containerView != null) {
                clipBorderDrawable.attach(containerView);
            }
            RectF rectF;
            // Radius and border use the frame size rounded to whole numbers, e.g. 100.4 by 49.6
            // becomes 100 by 50; the frame is set here only when no background drawable is
            // attached.
            if (node.getDataHolder().hasClipShape() && node.getDataHolder().alpha > 0) {
                rectF = node.getRectF();
                if (containerView == null) {
                    clipBorderDrawable.setFrame(rectF);
                }
                node.getDataHolder().applyRadiusToDrawable(clipBorderDrawable, Math.round(rectF.width()), Math.round(rectF.height()));
                node.getDataHolder().applyBorderToDrawable(clipBorderDrawable, Math.round(rectF.width()), Math.round(rectF.height()));
            }
            ((ContainerContext) realView).mount(clipBorderDrawable);
        }
        // Only the root node's own view is marked as template root.
        if (node.isRoot() && realView instanceof ContainerMountable) {
            ((ContainerMountable) realView).setIsTemplateRoot(true);
        }
        return realView;
    }

    /**
     * realViewIsNew is true only when realView is the node's own view rather than the parent it
     * was flattened into.
     */
    protected void attachChildren(final ViewNode node, Context context, final ViewGroup realView, boolean realViewIsNew) {
        Object child = null;

        // Clearing mounted objects only for a new view leaves the parent's mounted siblings intact
        // when this node is flattened into it.
        if (realViewIsNew && realView instanceof ContainerContext) {
            ((ContainerContext) realView).resetMounted();
        }

        // The reuse pool is read before children are attached and cleared at the end, unless the
        // node is flattenable.
        final ViewReusePool reuseInfo = (realView instanceof ContainerMountable) ? ((ContainerMountable) realView).getViewReusePool() : null;

        if (node.getChildren() != null) {
            // Iterating a copy keeps the loop stable if the node's child list changes while
            // children render.
            ArrayList<ViewNode> children = new ArrayList<ViewNode>(node.getChildren());
            for (int i = 0; i < children.size(); i++) {
                final ViewNode subNodeData = children.get(i);
                if (subNodeData == null) {
                    continue;
                }
                // With core layout engine type 0 each child's layout is refreshed before it is
                // checked and rendered.
                if (node.getNodeData().env.getCoreLayoutEngineType() == 0) {
                    subNodeData.refreshLayout();
                }
                if (subNodeData.isEmpty2()) {
                    continue;
                }
                subNodeData.copyVisible(node);

                DisplayNodeRenderer viewCreator = pickRenderer(subNodeData);
                // ContainerContext parents accept non-View render objects through createView;
                // plain view groups get a bound View from createAndBind.
                if (realView instanceof ContainerContext) {
                    child = viewCreator.createView(context, subNodeData, (ContainerContext) realView);
                } else {
                    child = viewCreator.createAndBind(context, subNodeData, realView, null);
                }
                // A child equal to realView was flattened into it and needs no adding.
                if (child != realView) {
                    if (child instanceof View) {
                        View view = (View) child;
                        // Android refuses to add a view that already has a parent, so a view under
                        // another parent is removed from it first; one already under realView is
                        // only mounted.
                        if (view.getParent() == null) {
                            realView.addView((View) child);
                        } else if (view.getParent() != realView) {
                            ((ViewGroup)view.getParent()).removeView(view);
                            realView.addView((View)child);
                        } else if (realView instanceof ContainerContext){
                            ((ContainerContext) realView).mount(child);
                        }
                    } else {
                        // Non-View results are mounted only into a ContainerContext; otherwise
                        // they are not attached.
                        if (realView instanceof ContainerContext){
                            ((ContainerContext) realView).mount(child);
                        }
                    }
                }
            }
        }

        // finishMount runs once, after every child has been attached.
        if (realView instanceof ContainerContext){
            ((ContainerContext) realView).finishMount();
        }


        if (!isFlattenable(node) && reuseInfo != null){
            reuseInfo.clear();
        }

    }

    @Override
    public View createDefaultView(Context context, ViewNode node) {
        return new ContainerMountable(context);
    }

    @Override
    public Object createRenderView(Context context, ViewNode node, ContainerContext parent) {
        return obtainView(context, node, (ViewGroup) parent, null);
    }

    /**
     * Calls the base obtainView directly, skipping flattening, accessibility setup and children
     * attachment; createViewFromParent below does the same.
     */
    public View createViewFromBase(Context context, @NonNull ViewNode node, ViewGroup parent, View convertView) {
        return super.obtainView(context, node, parent, convertView);
    }

    @Override
    public Class<? extends View> getViewClass(ViewNode node) {
        return ContainerMountable.class;
    }

    public View createViewFromParent(Context context, ViewNode node, ViewGroup parent, View convertView){
        return super.obtainView(context, node, parent, convertView);
    }
}
