/*
 * Creates the DashedLineView that DashLineNode binds to, and reports that class to the renderer.
 */
package view;

import android.content.Context;
import android.view.View;

import com.lorrezo.android.mist.flex.node.DashedLineView;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.ViewNode;

public class DashLineViewFactory extends DisplayNodeRenderer {
    /**
     * One shared instance, since the factory keeps no state of its own.
     */
    public final static DashLineViewFactory INSTANCE7 = new DashLineViewFactory();

    private final static Class<? extends View> viewClass = DashedLineView.class;

    @Override
    public View createDefaultView(Context context, ViewNode pvn) {
        return new DashedLineView(context);
    }

    @Override
    public Class<? extends View> getViewClass(ViewNode vn) {
        // Gives the same class for every node, no matter what the node holds.
        return viewClass;
    }
}
