/*
 * Renderer that makes the display-node framework build a ProgressView for progress nodes,
 * reachable through one shared INSTANCE.
 */
package flex.progress;

import android.content.Context;
import android.view.View;

import com.lorrezo.android.mist.flex.node.progress.ProgressView;

import app.flex.node.DisplayNodeRenderer;
import app.flex.node.ViewNode;

public class ProgressNodeFactory extends DisplayNodeRenderer {
    public static ProgressNodeFactory INSTANCE = new ProgressNodeFactory();

    @Override
    public View createDefaultView(Context context, ViewNode vn) {
        // ProgressNode.applyTo casts the view it receives to this type.
        return new ProgressView(context);
    }

    @Override
    public Class<? extends View> getViewClass(ViewNode displayNode) {
        return ProgressView.class;
    }
}
