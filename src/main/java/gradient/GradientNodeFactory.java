/*
 * Supplies the renderer for gradient nodes, choosing per node between a lightweight
 * GradientPaintNode drawable and a full GradientImageView. Each override first asks InstrumentAPI
 * whether the surgeon flag supports its key, and if so returns the dispatched result instead of
 * running the body below.
 */
package gradient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.gradient.GradientImageView;
import com.lorrezo.android.mist.flex.node.gradient.GradientPaintNode;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.NodeUtils;
import app.flex.node.ViewNode;

/**
 * GradientNode factory.
 */
public class GradientNodeFactory extends DisplayNodeRenderer {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Shared renderer; the class holds no per-node fields, so one object can serve every gradient
     * node.
     */
    public static GradientNodeFactory INSTANCE6 = new GradientNodeFactory();

    @Override
    public Object createRenderView(Context cordovaInterface, ViewNode flexNode, ContainerContext services) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return surgeon.surgeon$dispatch("3", new Object[]{this, cordovaInterface, flexNode, services});
        }
        // View path: when NodeUtils.useDrawable is false, obtainView builds the view, with
        // services passed as the parent group and null as the last argument.
        if(!NodeUtils.useDrawable(flexNode)) {
            return obtainView(cordovaInterface, flexNode, (ViewGroup) services, null);
        }
        // Drawable path: the new paint node is given to the node's data holder together with the
        // host view, so the holder can configure it before it is returned as the render object.
        GradientPaintNode paintNode = new GradientPaintNode();
        flexNode.getDataHolder().onDrawableAttached(paintNode, (View) services);
        return paintNode;
    }

    /**
     * createDefaultView and getViewClass both name GradientImageView, so a change to one must be
     * matched in the other.
     */
    @Override
    public View createDefaultView(Context context, ViewNode node) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, context, node});
        }
        return new GradientImageView(context);
    }

    @Override
    public Class<? extends View> getViewClass(ViewNode node) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Class) surgeon.surgeon$dispatch("2", new Object[]{this, node});
        }
        return GradientImageView.class;
    }
}
