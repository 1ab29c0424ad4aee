/*
 * Adapts a view node for rendering by casting it to MistNode and handing the view class lookup,
 * default view creation and reuse check to the object returned by its getDisplayNode2. createView
 * goes through createAndBind with null as the last argument. obtainView passes its arguments to
 * the superclass unchanged.
 */
package app.mist.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.ViewNode;

import com.lorrezo.android.mist.flex.node.container.ContainerContext;

public class ContainerRenderer extends DisplayNodeRenderer {

    public static ContainerRenderer INSTANCE2 = new ContainerRenderer();


    @Override
    public Object getViewClass(ViewNode viewNode) {
        // The cast throws ClassCastException for any node that is not a MistNode, so this renderer
        // must only receive MistNode instances.
        return ((MistNode) viewNode).getDisplayNode2().getNodeType();
    }

    @Override
    public View createDefaultView(Context context, ViewNode viewNode) {
        return ((MistNode) viewNode).getDisplayNode2().createView(context);
    }

    @Override
    protected boolean canReuseView(ViewNode viewNode) {
        return ((MistNode) viewNode).getDisplayNode2().canReuseView();
    }

    @Override
    public Object createView(Context context, ViewNode viewNode, ContainerContext container) {
        // The container is cast to ViewGroup, so a ContainerContext that is not a ViewGroup throws
        // here.
        return createAndBind(context, viewNode, (ViewGroup) container, null);
    }


    @Override
    public View obtainView(Context context, ViewNode viewNode, ViewGroup parent, View reusable) {
        return super.obtainView(context, viewNode, parent, reusable);
    }
}
