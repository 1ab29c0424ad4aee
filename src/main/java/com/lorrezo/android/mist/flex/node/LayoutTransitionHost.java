/*
 * Contract for a host that accepts a LayoutTransition, reports its parent and can invalidate its
 * layout.
 */
package com.lorrezo.android.mist.flex.node;

import android.animation.LayoutTransition;
import android.view.ViewParent;

public interface LayoutTransitionHost {
    ViewParent getParent();
    void invalidateLayout();

    void setupLayoutTransition(LayoutTransition transition);
}
