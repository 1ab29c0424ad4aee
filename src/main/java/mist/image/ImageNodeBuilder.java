/*
 * Renders image nodes either as a pooled ImageDrawable or as a MistImageView, depending on
 * NodeUtils.useDrawable. On the drawable path, the node's data holder configures the drawable
 * through onDrawableAttached before it is returned.
 */
package mist.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.image.ImageDrawable;
import com.lorrezo.android.mist.flex.node.image.MistImageView;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.flex.node.pool.PoolKeys;

import app.flex.node.NodeUtils;
import app.flex.node.ViewNode;
import app.flex.node.DisplayNodeRenderer;

public class ImageNodeBuilder extends DisplayNodeRenderer {
    /**
     * A single shared instance; it keeps no per-node state.
     */
    public static ImageNodeBuilder instance = new ImageNodeBuilder();

    @Override
    public Object createRenderView(Context context, ViewNode node, ContainerContext parent) {

        if (!NodeUtils.useDrawable(node)) {

            return obtainView(context, node, (ViewGroup) parent, null);
        }

        // Reuses a drawable from the pool and creates a new one only when the pool has none.
        ImageDrawable imageDrawable = (ImageDrawable) NodePool.acquire(context, PoolKeys.getImageDrawableKey());

        if (imageDrawable == null) {
            imageDrawable = new ImageDrawable();
        }

        // The parent container is passed on as the target View that the load callback holds
        // weakly.
        node.getDataHolder().onDrawableAttached(imageDrawable, (View) parent);

        return imageDrawable;
    }

    @Override
    public View createDefaultView(Context context, ViewNode node) {
        return new MistImageView(context);
    }

    @Override
    public Class<? extends View> getViewClass(ViewNode node) {
        return MistImageView.class;
    }
}
