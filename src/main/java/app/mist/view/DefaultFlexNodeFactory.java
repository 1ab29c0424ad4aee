/*
 * Renders flex view nodes exactly as ContainerRenderer does. Every override here only forwards its
 * arguments to the superclass and returns its result, so view creation, reuse checks, default
 * views and view class lookup follow the base class.
 */
package app.mist.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.container.ContainerContext;

import app.flex.node.ViewNode;

public class DefaultFlexNodeFactory extends ContainerRenderer {
    /**
     * Shared instance created when the class loads; the field is public and not final, so any code
     * can replace it.
     */
    public  static  DefaultFlexNodeFactory INSTANCE3 = new DefaultFlexNodeFactory();

    @Override
    public Object createView(Context context, ViewNode viewNode, ContainerContext containerContext) {
        return super.createView(context, viewNode, containerContext);
    }

    @Override
    public View obtainView(Context context, ViewNode viewNode, ViewGroup parent, View oldView) {
        return super.obtainView(context, viewNode, parent, oldView);
    }

    @Override
    protected boolean canReuseView(ViewNode viewNode) {
        return super.canReuseView(viewNode);
    }

    @Override
    public View createDefaultView(Context context, ViewNode viewNode) {
        return super.createDefaultView(context, viewNode);
    }

    @Override
    public Object getViewClass(ViewNode viewNode) {
        return super.getViewClass(viewNode);
    }
}
