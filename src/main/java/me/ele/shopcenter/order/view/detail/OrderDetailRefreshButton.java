/*
 * Round floating button with two modes held in action. In REFRESH, a tap starts an endless 300 ms
 * spin of the icon and notifies the refresh listener; in LOCATE, a tap switches back to REFRESH
 * and notifies the locate listener. The animator and the tap handler are created in
 * onAttachedToWindow, and the animator is ended and dropped in onDetachedFromWindow, so spinning
 * works only while attached. Callers end a refresh with stopAfterCurrentCycle, and setAction
 * switches modes, with the icon marked activated only in LOCATE so its drawable can show the mode.
 */
package me.ele.shopcenter.order.view.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class OrderDetailRefreshButton extends FrameLayout {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Current mode. It starts as REFRESH, and the icon's activated state mirrors whether it is
     * LOCATE.
     */
    private Action action;
    private ImageView icon;
    private OnLocateListener locateListener;
    private OnRefreshListener refreshListener;
    /**
     * Created on each attach and nulled on detach; its running state is what blocks a second
     * refresh while a spin is in progress.
     */
    private ValueAnimator rotationAnimator;

    public enum Action {
        REFRESH,
        LOCATE
    }

    public interface OnLocateListener {
        void onLocate();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Inflates its layout into itself and resets the icon to 0 degrees so the first spin starts
     * upright, then gives the button a small elevation.
     */
    public OrderDetailRefreshButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.action = Action.REFRESH;
        inflate(context, LayoutIds.or_layout_view_detail_refresh_button, this);
        this.icon = findViewById(ViewIds.icon);
        this.icon.setRotation(0.0f);
        ViewCompat.setElevation(this, 1.0f);
    }

    @Override
    protected void onAttachedToWindow() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Each frame writes the animated angle straight to the icon. The animation runs from 0 to
        // 360 in 300 ms and repeats without end, so only end() or cancel() stops it.
        this.rotationAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 360.0f});
        this.rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, valueAnimator});
                    return;
                }
                OrderDetailRefreshButton.this.icon.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
        this.rotationAnimator.addListener(new AnimatorListenerAdapter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                }
                super.onAnimationEnd(animation);
            }
        });
        this.rotationAnimator.setDuration(300);
        this.rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The tap handler is also installed here; each attach replaces the previous one.
        setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                } else if (OrderDetailRefreshButton.this.action == Action.REFRESH) {
                    // While a spin is running, further taps are ignored, so the refresh listener
                    // fires once per spin.
                    if (!OrderDetailRefreshButton.this.rotationAnimator.isRunning()) {
                        OrderDetailRefreshButton.this.rotationAnimator.start();
                        if (OrderDetailRefreshButton.this.refreshListener != null) {
                            OrderDetailRefreshButton.this.refreshListener.onRefresh();
                        }
                    }
                } else {
                    // The mode returns to REFRESH before onLocate runs, so a listener that sets
                    // LOCATE again keeps that choice.
                    OrderDetailRefreshButton.this.setAction(Action.REFRESH);
                    if (OrderDetailRefreshButton.this.locateListener != null) {
                        OrderDetailRefreshButton.this.locateListener.onLocate();
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // end() moves the animator to its final value of 360 degrees, which draws the same as 0. A
        // stop posted earlier by stopAfterCurrentCycle then finds the field null and does nothing.
        if (this.rotationAnimator != null) {
            this.rotationAnimator.end();
            this.rotationAnimator = null;
        }
    }

    /**
     * Changing the mode while a spin runs does not stop it; the icon's activated flag changes only
     * on a real mode switch.
     */
    public void setAction(Action action) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, action});
        } else if (this.action != action) {
            this.action = action;
            this.icon.setActivated(action == Action.LOCATE);
        }
    }

    /**
     * Delay example: at 90 degrees the delay is 90 / 360 × 300 = 75 ms, and at 270 degrees it is
     * 225 ms.
     */
    public void stopAfterCurrentCycle() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Ends the spin after a delay scaled from the icon's current rotation
        postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                } else if (OrderDetailRefreshButton.this.rotationAnimator != null) {
                    OrderDetailRefreshButton.this.rotationAnimator.end();
                }
            }
        }, (long) ((int) ((this.icon.getRotation() / 360.0f) * 300.0f)));
    }

    /**
     * Passing null stops refresh notifications, while taps still start the spin.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, refreshListener});
        } else {
            this.refreshListener = refreshListener;
        }
    }

    /**
     * Passing null makes a tap in LOCATE only switch the mode back.
     */
    public void setOnLocateListener(OnLocateListener locateListener) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, locateListener});
        } else {
            this.locateListener = locateListener;
        }
    }
}
