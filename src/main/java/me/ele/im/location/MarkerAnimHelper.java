/*
 * Animates a map marker with one rebound spring whose value runs from 0 (resting) to 1 (raised).
 * expand and collapse only set the spring's target. onSpringUpdate maps the current value onto the
 * lifted view's Y translation and the scaled view's scale, and a rest at 0 fades the fading view
 * in. Instances come from create, and start must be called before the spring moves any view,
 * because start attaches the config, velocity and listener. destroy releases the spring.
 */
package me.ele.im.location;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class MarkerAnimHelper {
    // Hotfix hook: when supported, calls are redirected through the patch dispatcher.
    private static transient ISurgeon $surgeonFlag;

    private Spring spring;

    private SimpleSpringListener springListener;

    private SpringConfig springConfig;

    private View fadingView;

    private View scaledView;

    private View liftedView;

    /**
     * Negative so that raising moves the view up. At v = 1 the view shifts by the full -10 dp, and
     * at v = 0.5 by half of it.
     */
    private int translationOffset = -DimensionUtils.dpToPx(10f);

    /**
     * At v = 1 the scaled view is 1.6 times as wide and 1.5 times as tall.
     */
    private float scaleXDelta = 0.6f;

    private float scaleYDelta = 0.5f;
    /**
     * Starts at BOTTOM, so a first collapse does nothing and a first expand drives the spring to
     * 1.
     */
    @State
    private int state = BOTTOM;
    private static final int TOP = 1;
    private static final int BOTTOM = 2;

    public @interface State {
    }


    private MarkerAnimHelper(View liftedView, View fadingView, View scaledView) {
        spring = SpringSystem.create().createSpring();
        // Tension 950 and friction 59. The config is only applied to the spring in start.
        springConfig = new SpringConfig(950, 59);

        this.liftedView = liftedView;
        this.fadingView = fadingView;
        this.scaledView = scaledView;
        setupSpringListener();
    }


    private void fadeInView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fadingView, "alpha", 0f, 1f);
        // The fade runs from alpha 0 to 1 over 400 ms. The view is made VISIBLE when the animation
        // starts, so a hidden view shows during the fade.
        fadeIn.setDuration(400);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationStart(Animator animator) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, animator});
                    return;
                }
                fadingView.setVisibility(View.VISIBLE);
            }
        });
        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeIn.start();
    }

    public void collapse() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Checking the state first keeps repeated collapse calls from re-setting the end value;
        // expand below follows the same rule.
        if (state != BOTTOM) {
            state = BOTTOM;
            spring.setEndValue(0);
        }
    }

    public void start() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        spring.setSpringConfig(springConfig);
        // The initial velocity of 90 is set once, before the listener is attached.
        spring.setVelocity(90);
        spring.addListener(springListener);
    }

    public void expand() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (state != TOP) {
            state = TOP;
            spring.setEndValue(1);
        }
    }

    public static MarkerAnimHelper create(View liftedView, View fadingView, View scaledView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (MarkerAnimHelper) surgeon.surgeon$dispatch("2", new Object[]{liftedView, fadingView, scaledView});
        }
        return new MarkerAnimHelper(liftedView, fadingView, scaledView);
    }

    private void setupSpringListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        springListener = new SimpleSpringListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSpringUpdate(Spring spring) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, spring});
                    return;
                }
                super.onSpringUpdate(spring);
                float v = (float) spring.getCurrentValue();
                // At v = 0.5 the translation is half of translationOffset, scaleX is 1.3 and
                // scaleY is 1.25. If the spring overshoots past 0 or 1, these values go beyond
                // that range for a moment.
                float translation = translationOffset * v;
                liftedView.setTranslationY(translation);
                float scaleX = 1 + scaleXDelta * v;
                float scaleY = 1 + scaleYDelta * v;
                scaledView.setScaleX(scaleX);
                scaledView.setScaleY(scaleY);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, spring});
                    return;
                }
                super.onSpringAtRest(spring);
                // Only coming to rest at end value 0, after a collapse, triggers the fade-in.
                // Resting at 1 does nothing.
                if (spring.getEndValue() == 0) {
                    fadeInView();
                }
            }
        };
    }

    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Destroys the spring. expand, collapse and start all act on it, so none of them should be
        // called afterwards.
        spring.destroy();
    }
}
