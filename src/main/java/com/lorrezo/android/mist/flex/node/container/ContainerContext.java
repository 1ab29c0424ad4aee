package com.lorrezo.android.mist.flex.node.container;

import android.content.Context;
import android.view.TouchDelegate;
import android.view.View;

import com.lorrezo.android.mist.flex.node.DisplayNode;

/**
 * A view that holds the content of its child nodes in mount order: child views and the drawables
 * of flattened children. A re-mount runs resetMounted, mount for each child, then finishMount.
 */
public interface ContainerContext {
    void mount(Object content);

    Object getMountedAt(int index);

    int getMountedSize();

    /**
     * The node whose view sits at that mount slot, or null for a drawable or an unknown view.
     */
    DisplayNode getMountedNodeAt(int index);

    int getMountedDrawableSize();

    void resetMounted();

    void finishMount();

    int getChildCount();

    View getChildAt(int index);

    Context getContext();

    void setTouchDelegate(TouchDelegate delegate);
}
