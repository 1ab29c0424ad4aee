/*
 * CoordinatorLayout behavior that moves its child opposite to an AppBarLayout's vertical motion,
 * by 1.5 times the distance, measured from the app bar's Y at the first change callback.
 */
package me.ele.shopcenter.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class FooterBehaviorDependAppBar extends CoordinatorLayout.Behavior<View> {

    private boolean firstChange = true;

    private float initialAppBarY;

    public FooterBehaviorDependAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return (dependency instanceof AppBarLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        if (firstChange) {

            firstChange = false;

            initialAppBarY = dependency.getY();
        }

        // Example: the app bar moving from Y 0 to -100 gives an offset of 150, pushing the footer
        // down.
        float offset = -(dependency.getY() - initialAppBarY) * 1.5f;

        child.setTranslationY(offset);

        return true;
    }

}
