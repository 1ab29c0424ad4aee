/*
 * Shows a round icon button with two modes: in REFRESH mode a click starts an endless spin of the
 * icon and notifies the refresh listener, and in LOCATE mode a click switches back to REFRESH and
 * notifies the locate listener. The animator and the click handler are created on attach, and the
 * animator is ended and dropped on detach, so clicks do nothing before the first attach. Callers
 * switch modes with setAction and stop the spin with stopRotateDelayed once their refresh
 * finishes.
 */
package me.ele.shopcenter.activity.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;

import me.ele.shopcenter.R;

public class OrderDetailRefreshButton extends FrameLayout {
    /**
     * Current mode, starting as REFRESH, so a new button spins on its first click.
     */
    private Action action = Action.REFRESH;

    /**
     * Length in ms of one full turn; stopRotateDelayed also uses it to scale its delay.
     */
    private static final int ANIMATION_DURATION = 300;
    private ImageView icon;
    private ValueAnimator rotateAnimator;
    private OnRefreshListener refreshListener;
    private OnLocateListener locateListener;

    public OrderDetailRefreshButton(@NonNull Context context) {
        this(context, null);
    }

    public enum Action {
        REFRESH, LOCATE
    }

    public OrderDetailRefreshButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_view_detail_refresh_button, this);
        icon = (ImageView) findViewById(R.id.icon);
        icon.setRotation(0);
        // A small elevation lifts the button above the content beneath it.
        ViewCompat.setElevation(this, 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                icon.setRotation(value);
            }
        });
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        rotateAnimator.setDuration(ANIMATION_DURATION);
        // Spins forever; only end(), called on detach or by stopRotateDelayed, stops it.
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (action == Action.REFRESH) {
                    // A click during a spin is ignored, so the refresh listener fires at most once
                    // per spin.
                    if (!rotateAnimator.isRunning()) {
                        rotateAnimator.start();
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                } else {
                    // The mode is reset before the callback, so onLocate may set LOCATE again.
                    setAction(Action.REFRESH);
                    if (locateListener != null) {
                        locateListener.onLocate();
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
    }

    public void setAction(Action action) {
        if (this.action != action) {
            this.action = action;
            // The icon's activated state is true only in LOCATE mode.
            icon.setActivated(this.action == Action.LOCATE);
        }
    }

    /**
     * The delay grows with the icon's current angle: at 90 degrees it is 90 / 360 * 300 = 75 ms,
     * and at 0 it is 0. The null check covers a detach that happens before the delayed task runs.
     */
    public void stopRotateDelayed() {
        float rotation = icon.getRotation();
        int t = (int) (rotation / 360 * ANIMATION_DURATION);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rotateAnimator != null) {
                    rotateAnimator.end();
                }
            }
        }, t);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLocateListener(OnLocateListener locateListener) {
        this.locateListener = locateListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLocateListener {
        void onLocate();
    }
}
