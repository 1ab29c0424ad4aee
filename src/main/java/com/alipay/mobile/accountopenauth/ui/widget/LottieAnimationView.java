/*
 * Shows three dots from an inflated layout as a looping loading indicator. playAnimation splits a
 * repeating 900 ms cycle into thirds and pulses the left, middle and right dot in turn.
 * cancelAnimation stops the cycle.
 */
package com.alipay.mobile.accountopenauth.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.resources.ViewIds;
import app.resources.LayoutIds;

public class LottieAnimationView extends LinearLayout {


    /**
     * These dots come from the inflated layout, which is attached to this view.
     */
    LottieView mLeftView, mMidView, mRightView;

    /**
     * This holds the animator from the most recent playAnimation call, and cancelAnimation acts
     * only on that one.
     */
    private ValueAnimator mAnimator;

    public LottieAnimationView(Context context) {
        super(context);
        init();
    }

    public LottieAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    final void doAnimation(final View view) {
        // Over 500 ms the dot shrinks and fades to nothing, then returns to full size. The 500 ms
        // pulse outlasts the 300 ms third, so each pulse overlaps the start of the next dot's
        // pulse.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                final float value = (float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
                view.setAlpha(value);

            }
        });

        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    private void init() {

        final View view = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_lottie_animation, this, true);

        mLeftView = view.findViewById(ViewIds.lottieLeft);
        mMidView = view.findViewById(ViewIds.lottieMid);
        mRightView = view.findViewById(ViewIds.lottieRight);

    }

    public void cancelAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    public void playAnimation() {
        mAnimator = ValueAnimator.ofInt(0, 900);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // This starts at -1 so the first update always pulses the left dot. On each repeat the
            // value drops back below 300, so the third changes and the left dot fires again.
            private int mLastThird = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (int) animation.getAnimatedValue();

                // A fresh doAnimation starts only when the cycle enters a new third.
                final int third = value < 300 ? 0 : (value < 600 ? 1 : 2);
                if (third == mLastThird) {
                    return;
                }
                mLastThird = third;
                if (value < 300) {
                    doAnimation(mLeftView);
                } else if (value < 600) {
                    doAnimation(mMidView);
                } else {
                    doAnimation(mRightView);
                }

            }
        });

        mAnimator.setDuration(900);
        // The cycle loops until cancelAnimation is called.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }


}
