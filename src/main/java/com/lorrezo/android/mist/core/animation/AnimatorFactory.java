/*
 * Turns one AnimatorParameter into a configured ObjectAnimator. forParameter sends scale and
 * translation to the point-valued factory and every other property to the float factory. animate
 * then asks the subclass for the android Property, computes start and end values from the target
 * view and the parameter, builds the animator, and applies the timing, repeat, reverse,
 * completion, interpolator and evaluator settings. The static density is read once when the class
 * loads and is shared with both subclasses for pixel conversion, so MistCore must already be
 * configured before this class is first touched.
 */
package com.lorrezo.android.mist.core.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.TypeEvaluator;
import android.util.Property;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.core.expression.ExpressionContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AnimatorFactory {
    /**
     * Display density of the application's screen; subclasses multiply script translations by it
     * to get pixels.
     */
    static float density;
    static Map<AnimatorParameter.Property, AnimatorFactory> factories = new HashMap<>();

    static {
        density = MistCore.getInstance().getConfig().getClientInfoProvider().getApplicationContext().getResources().getDisplayMetrics().density;
    }

    protected abstract ObjectAnimator buildAnimator(AnimatorParameter parameter, android.util.Property property, Object[] values);

    protected abstract Object[] computeValues(AnimatorParameter parameter, android.util.Property property);

    public static AnimatorFactory forParameter(AnimatorParameter parameter) {
        // Only these two combined properties animate X and Y together and so need PointF values
        // instead of single floats.
        if (parameter.property == AnimatorParameter.Property.scale || parameter.property == AnimatorParameter.Property.translation) {
            return PointValueAnimatorFactory.instance;
        } else {
            return DefaultAnimatorFactory.instance;
        }
    }

    protected abstract android.util.Property getProperty(AnimatorParameter parameter);

    public Animator animate(final ExpressionContext context, final AnimatorParameter parameter) {
        // The order matters: the property must be known before values can be read from the view,
        // and the values must exist before the animator can be built.
        android.util.Property property = getProperty(parameter);
        Object[] values = computeValues(parameter, property);
        final ObjectAnimator out = buildAnimator(parameter, property, values);
        if (parameter.duration != null) {
            out.setDuration(parameter.duration);
        }
        if (parameter.delay != null) {
            out.setStartDelay(parameter.delay);
        }
        if (parameter.repeat != null) {
            // Clamps to the range -1 to MAX_VALUE - 1, where -1 is ObjectAnimator's infinite
            // repeat; for example -5 becomes -1 and repeats forever, while 3 plays four times in
            // all.
            out.setRepeatCount(Math.max(-1, Math.min(parameter.repeat, Integer.MAX_VALUE - 1)));
        }
        if (parameter.autoReverses) {
            out.setRepeatMode(ObjectAnimator.REVERSE);
            // REVERSE mode only shows a backward leg when there is at least one repeat, so a
            // single play becomes forward then back.
            if (out.getRepeatCount() == 0) {
                out.setRepeatCount(1);
            }
        }
        if (parameter.completion != null) {
            out.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android also reports onAnimationEnd after a cancel, so the completion lambda
                    // runs then too; it receives the animated view as its single argument.
                    parameter.completion.invoke(context, "$lambda", Collections.singletonList(out.getTarget()));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // Both getters bind the caller's context into expression-backed interpolators and
        // evaluators before they are handed to the animator.
        TimeInterpolator i = parameter.getInterpolator(context);
        if (i != null) {
            out.setInterpolator(i);
        }
        TypeEvaluator<Object> e = parameter.getEvaluator(context);
        if (e != null) {
            // A script evaluator replaces the one the subclass passed to buildAnimator.
            out.setEvaluator(e);
        }
        return out;
    }
}
