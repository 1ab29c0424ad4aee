/*
 * Declares the runtime hooks of an item on top of ExpressionVisitor, and each hook takes a Point
 * of Before or After as its first argument. RenderSection says which render step onRenderSection
 * reports. DefaultLifecycles.DefaultRuntimeLifecycle implements every method with an empty body.
 */
package com.lorrezo.android.mist.api;

import app.action.context.NodeEvent;
import mist.bridge.ExpressionVisitor;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.flex.template.TemplateMarker;

public interface IMistItemRuntimeLifecycle extends ExpressionVisitor {
    public enum Point {
        Before, After
    }

    enum RenderSection {
        Build, Attach, NodeCreation
    }

    void onItemLifecycle(Point point, MistItem item);

    void onExpressionBound(Point point, NodeRegistry registry,
                           String propName, String value, ExpressionContext context);

    void onTriggerEvent(Point point, NodeRegistry registry, MistNode node, NodeEvent event);

    void onItemRelease(Point point, MistItem item);

    void onRenderSection(Point point, RenderSection renderSection, NodeRegistry registry,
                            TemplateMarker templateMarker, MistNode node, MistNode parentNode,
                            ExpressionContext context);


}
