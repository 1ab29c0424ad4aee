package mist.image;

import android.content.Context;
import android.view.View;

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
     * Shared instance; the builder keeps no per-node state.
     */
    public static ImageNodeBuilder instance = new ImageNodeBuilder();

    @Override
    public Object createRenderView(Context context, ViewNode node, ContainerContext parent) {

        // Nodes that cannot be pooled get a real view instead of a drawable.
        if (!NodeUtils.canPool(node)) {

            return obtainView(context, node, parent, null);
        }

        ImageDrawable imageDrawable = (ImageDrawable) NodePool.acquire(context, PoolKeys.getImageDrawableKey());

        if (imageDrawable == null) {
            imageDrawable = new ImageDrawable();
        }

        // Recycled and new drawables are both bound to the parent before being returned.
        node.getDataHolder().bind(imageDrawable, parent);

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
