/*
 * An ImageView drawn through a BorderRenderer. draw clips the canvas to the renderer's shape, lets
 * ImageView draw, restores the canvas and then draws the border on top, so the border is not
 * clipped. The mounted node is held by weak reference, so the view does not keep it alive. Border
 * settings go straight to the renderer.
 */
package com.lorrezo.android.mist.flex.node.image;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import app.mist.border.BorderRenderer;
import app.mist.border.BorderTarget;

import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.api.TreeNodeHolder;
import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.MountedNodeHolder;

import java.lang.ref.WeakReference;

public class MistImageView extends ImageView implements BorderTarget, MountedNodeHolder, TreeNodeHolder, ImageInfoSink {

    protected BorderRenderer renderer = new BorderRenderer();

    /**
     * Both setMountedNode and setMountedTreeNode write this one reference, so the last call wins.
     * The getters return null when the node is gone or is of another type.
     */
    private WeakReference<? extends MistNode> mountedRef;

    @Override
    public <T extends MistNode> T getMountedTreeNode(Class<T> type) {
        if ((mountedRef != null && type.isInstance(mountedRef.get()))) {
            return type.cast(mountedRef.get());
        }
        return null;
    }

    public MistImageView(Context context) {
        super(context);
    }

    private ImageInfo imageInfo = null;

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // A null count means the renderer saved nothing, so there is nothing to restore.
        Integer saveCount = renderer.clipToView(canvas, null);
        super.draw(canvas);
        if (saveCount != null) {
            canvas.restoreToCount(saveCount);
        }
        renderer.drawBorder(canvas);
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    @Override
    public DisplayNode getMountedNode() {
        if (mountedRef != null && mountedRef.get() instanceof DisplayNode) {
            return (DisplayNode) mountedRef.get();
        }
        return null;
    }

    @Override
    public void setMountedNode(DisplayNode mountedNode) {
        if (mountedNode == null) {
            mountedRef = null;
        } else {
            mountedRef = new WeakReference<>(mountedNode);
        }
    }

    @Override
    public void setMountedTreeNode(MistNode mountedNode) {
        if (mountedNode == null) {
            mountedRef = null;
        } else {
            mountedRef = new WeakReference<>(mountedNode);
        }
    }

    @Override
    public void setBorder(int[] borderWidth, int[] borderColor, boolean opacity, BorderStyle style, boolean haveRounded) {
        renderer.setBorder(borderWidth, borderColor, opacity, style, haveRounded);
    }

    @Override
    public void setRoundedRadius(float[] radius) {
        renderer.setRoundedRadius(radius);
    }
}
