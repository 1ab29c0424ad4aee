/*
 * Plays a looping loading animation: ivPacket moves left while shrinking, then ivHorseman steps
 * through three image frames, and the whole sequence starts over. setUpAnimations builds one
 * AnimatorSet of four sequential animators whose end listeners swap frames. The last of those
 * listeners restarts the set unless the cancelled flag shows it was stopped. onVisibilityChanged
 * ties the loop to visibility: it starts the set when this view and every ancestor up to the
 * changed view are visible, and it cancels and resets the set when the view is hidden.
 */
package me.ele.shopcenter.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.ScreenUtil;

public class LoadingView extends RelativeLayout {

    @Bind(R.id.iv_horseman)
    ImageView ivHorseman;
    @Bind(R.id.iv_packet)
    ImageView ivPacket;

    /**
     * Shared by the restart listener and onVisibilityChanged; created once and restarted for every
     * cycle.
     */
    private AnimatorSet animatorSet;
    /**
     * Set by the set's cancel callback and reset on each start. RestartListener reads it so that a
     * cancelled cycle is not started again.
     */
    private boolean cancelled;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpAnimations(context);
    }

    /**
     * Starts the animation during construction, so the loop runs from the moment the view exists;
     * later visibility changes stop and restart it.
     */
    protected void setUpAnimations(Context context) {
        inflate(context, R.layout.layout_loading, this);
        ButterKnife.bind(this);

        // makes the flying red packet move left
        PropertyValuesHolder translationAnim = PropertyValuesHolder.ofFloat("translationX", 0, -ScreenUtil.dpToPx(context, 20) - 70.0F);
        PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", 1.2f, .5f);
        PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", 1.2f, .5f);
        final ObjectAnimator flyingRedPacket = ObjectAnimator.ofPropertyValuesHolder(ivPacket, translationAnim, scaleXAnim, scaleYAnim);
        // One cycle lasts 500 + 3 × 100 = 800 ms. Frame 02 appears and the packet hides at 500 ms,
        // frame 03 at 600 ms, frame 01 at 700 ms, and the set restarts at 800 ms.
        flyingRedPacket.setDuration(500);
        flyingRedPacket.setInterpolator(new DecelerateInterpolator(2f));
        flyingRedPacket.addListener(new PacketHideListener());
        // These animators change no property; they act only as 100 ms timers whose end callbacks
        // swap frames.
        ValueAnimator oscillateDot1 = ValueAnimator.ofFloat(0f, 1f).setDuration(100);
        oscillateDot1.addListener(new SecondFrameListener());
        ValueAnimator oscillateDot2 = ValueAnimator.ofFloat(0f, 1f).setDuration(100);
        oscillateDot2.addListener(new ResetFrameListener());
        ValueAnimator oscillateDot3 = ValueAnimator.ofFloat(0f, 1f).setDuration(100);
        oscillateDot3.addListener(new RestartListener());
        animatorSet = new AnimatorSet();
        // Sequential play makes each end listener fire in order, once per cycle.
        animatorSet.playSequentially(flyingRedPacket, oscillateDot1, oscillateDot2, oscillateDot3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Starting again after a cancel clears the flag, so the loop continues.
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // walk up through visible ancestors until changedView is reached
            ViewGroup walkableParent;
            // Climbs from this view while each view is visible, stopping at changedView. For
            // example, if this view and its parent are visible and changedView is the grandparent,
            // the walk reaches it and the set starts; a gone parent stops the walk early.
            for (walkableParent = this; walkableParent != null && changedView != walkableParent
                    && walkableParent.getVisibility() == View.VISIBLE;
                 walkableParent = (ViewGroup) walkableParent.getParent()) {
            }
            // every view between this and changedView is visible
            if (walkableParent == changedView) {
                // The isStarted check prevents a second start while a cycle is already running.
                if (animatorSet != null && !animatorSet.isStarted()) {
                    animatorSet.start();
                }
            }
        } else {
            // view is hidden
            if (animatorSet != null && animatorSet.isStarted()) {
                // Cancelling stops the running child, and the cancelled flag keeps RestartListener
                // from starting a new cycle.
                animatorSet.cancel();
                // reset flying red packet and loading animation
                ivPacket.setVisibility(View.VISIBLE);
                ivHorseman.setImageResource(R.drawable.loading_01);
            }
        }
    }

    private class PacketHideListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ivHorseman.setImageResource(R.drawable.loading_02);
            ivPacket.setVisibility(View.INVISIBLE);
        }
    }

    private class SecondFrameListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ivHorseman.setImageResource(R.drawable.loading_03);
        }
    }

    private class ResetFrameListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ivHorseman.setImageResource(R.drawable.loading_01);
        }
    }

    private class RestartListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Skips the restart after a cancel. Otherwise it shows the packet again, which
            // PacketHideListener hid, and replays the set.
            if (animatorSet == null || cancelled) {
                return;
            }
            ivPacket.setVisibility(View.VISIBLE);
            animatorSet.start();
        }
    }

}
