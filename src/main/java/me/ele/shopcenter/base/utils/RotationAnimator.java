/*
 * Flips a view's rotation between 0 and 180 degrees over 200 ms. The static field only keeps the
 * animator started most recently, and every call replaces it.
 */
package me.ele.shopcenter.base.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class RotationAnimator {
    private static ObjectAnimator animator;

    /**
     * Always starts from 0 whatever the view's current rotation is, so a second call restarts the
     * flip.
     */
    public static void rotateForward(View view) {
        animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        animator.setDuration(200);
        animator.start();
    }

    public static void rotateBack(View view) {
        animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f);
        animator.setDuration(200);
        animator.start();
    }

}
