package me.ele.android.oblevel.container.widget.refresh;

import android.animation.Animator;

/**
 * Implements every animator callback as an empty method. Classes in this package subclass it and
 * override only the callbacks they need, and its package-private constructor keeps outside code
 * from creating it.
 */
public class SwipeAnimatorListener implements Animator.AnimatorListener {

    SwipeAnimatorListener() {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
