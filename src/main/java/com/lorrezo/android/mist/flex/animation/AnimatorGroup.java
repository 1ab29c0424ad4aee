/*
 * Wraps one AnimatorSet whose children play together, plus a pivot that is applied to the target
 * view when that set starts. MistAnimatorBuilder fills it through playTogether and the timing
 * setters, and AnimatorChain later calls bindTarget with the view and its size.
 */
package com.lorrezo.android.mist.flex.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.view.View;

import java.util.Collection;

public class AnimatorGroup {
    private float pivotXFraction = 0.5f;
    private float pivotYFraction = 0.5f;

    /**
     * Integer.MIN_VALUE means no absolute pivot was set, so the matching fraction of the width or
     * height is used instead.
     */
    private int pivotX = Integer.MIN_VALUE;
    private int pivotY = Integer.MIN_VALUE;
    
    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * The pivot is resolved when the set starts, not here. With width 200 and the default fraction
     * 0.5 the X pivot becomes 100, while a pivotX of 30 takes its place.
     */
    public void bindTarget(final View target, final int width, final int height) {
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (target != null){
                    if (pivotX != Integer.MIN_VALUE) {
                        target.setPivotX(pivotX);
                    } else {
                        target.setPivotX(width * pivotXFraction);
                    }
                    if (pivotY != Integer.MIN_VALUE) {
                        target.setPivotY(pivotY);
                    } else {
                        target.setPivotY(height * pivotYFraction);
                    }
                }
           }
       });
        // AnimatorSet.setTarget reaches only ObjectAnimator and AnimatorSet children, so
        // ViewTargetAnimator children, which are plain ValueAnimators, get the view here; this
        // also fires their start-size listener.
        for (Animator animator : animatorSet.getChildAnimations()) {
            if (animator instanceof ViewTargetAnimator) {
                ((ViewTargetAnimator) animator).setTarget(target);
            }
        }
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public void playTogether(Collection<Animator> items) {
        animatorSet.playTogether(items);
    }

    public void setDuration(long duration) {
        animatorSet.setDuration(duration);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
    }
    
    public void setPivotX(int pivotX) {
        this.pivotX = pivotX;
    }

    public void setPivotXFraction(float pivotXFraction) {
        this.pivotXFraction = pivotXFraction;
    }

	public void setPivotY(int pivotY) {
		this.pivotY = pivotY;
	}
    
    public void setPivotYFraction(float pivotYFraction) {
        this.pivotYFraction = pivotYFraction;
    }

    public void setStartDelay(long delay) {
        animatorSet.setStartDelay(delay);
    }
}
