/*
 * Supplies the default listeners that Env assigns to its mistItemLifecycle and
 * mistItemRuntimeLifecycle fields. Both classes give every callback of their interface an empty
 * body, and each takes its remaining expression callbacks from a base class in ExpressionContext.
 * Each class is instantiated once here, and the resulting instances are shared through the two
 * constants.
 */
package com.lorrezo.android.mist.api;

import app.action.context.NodeEvent;
import app.template2.SourceLocation;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.template.TemplateMarker;

public class DefaultLifecycles {

    /**
     * A single instance that every new Env starts with in mistItemLifecycle. The class declares no
     * fields of its own, so sharing it adds no per-Env state.
     */
    public static final Env.MistItemLifecycle DEFAULT_ITEM_LIFECYCLE = new DefaultItemLifecycle();
    /**
     * A single instance that every new Env starts with in mistItemRuntimeLifecycle, shared in the
     * same way.
     */
    public static final IMistItemRuntimeLifecycle DEFAULT_RUNTIME_LIFECYCLE = new DefaultRuntimeLifecycle();


    /**
     * Package-private, so outside code reaches it only through DEFAULT_ITEM_LIFECYCLE. Every
     * override below has an empty body.
     */
    static class DefaultItemLifecycle extends ExpressionContext.NoopTapHandler implements Env.MistItemLifecycle {

        @Override
        public void onItemFinish(NodeRegistry registry) {

        }

        @Override
        public void onNodeEvent(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodeLayout(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodeDraw(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodeBind(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodeDetached(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodeAttached(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodePropertyChanged(NodeRegistry registry, String key, DisplayNode node) {

        }

        @Override
        public void onItemRecycled(NodeRegistry registry) {

        }

        @Override
        public void onItemRendered(MistItem item) {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onNodeMeasure(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodeUpdate(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodeRemove(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodeClick(NodeRegistry registry, DisplayNode node) {

        }

        @Override
        public void onNodeStateChanged(NodeRegistry registry, String key, DisplayNode node) {

        }

        @Override
        public void onNodeReplace(NodeRegistry registry, DisplayNode oldNode, DisplayNode newNode, SourceLocation location) {

        }

        @Override
        public void onNodeExpression(NodeRegistry registry, String propName, DisplayNode node, SourceLocation location) {

        }
    }

    /**
     * Public, unlike the item lifecycle, so code in other packages can subclass it and override
     * only the runtime hooks it needs. All five overrides here have empty bodies.
     */
    public static class DefaultRuntimeLifecycle extends ExpressionContext.NoopBindingListener implements IMistItemRuntimeLifecycle {
        @Override
        public void onExpressionBound(IMistItemRuntimeLifecycle.Point point, NodeRegistry registry, String propName, String value, ExpressionContext context) {

        }

        @Override
        public void onItemLifecycle(IMistItemRuntimeLifecycle.Point point, MistItem item) {

        }

        @Override
        public void onTriggerEvent(IMistItemRuntimeLifecycle.Point point, NodeRegistry registry, MistNode node, NodeEvent event) {

        }

        @Override
        public void onItemRelease(IMistItemRuntimeLifecycle.Point point, MistItem item) {

        }

        @Override
        public void onRenderSection(IMistItemRuntimeLifecycle.Point point, IMistItemRuntimeLifecycle.RenderSection renderSection, NodeRegistry registry, TemplateMarker templateMarker, MistNode node, MistNode parentNode, ExpressionContext context) {

        }

    }
}
