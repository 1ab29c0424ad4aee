/*
 * Changes how the refresh layout's header springs back, so that a released pull can stop with the
 * header title still showing before it returns to the top, and reports when a pull has finished.
 * animateBack picks a target offset, then either goes straight to the top or runs
 * toTargetAnimation, whose end listener may chain scrollToTop after a 1200 ms pause. The two
 * shared Animation instances read fromOffset and targetOffset from fields on every frame. Both
 * listeners keep runningAnimations in step, so onSettle can tell settling driven by animation from
 * settling driven by the user, using the scroll direction that the nested-scroll overrides keep in
 * scrollingUp.
 */
package me.ele.shopcenter.ui.widget.oneclick;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import me.ele.shopcenter.ui.widget.pull.refresh.JRefreshLayout;

/**
 * 重写了JRefreshLayout内部的方法以适应一键处理页面型
 */
public class OneClickRefreshLayout extends JRefreshLayout {

    /**
     * The offset toTargetAnimation heads for. It is read on every frame and again when that
     * animation ends, so changing it mid-animation changes both the path and whether the title
     * pause follows.
     */
    private int targetOffset;
    private boolean scrollingUp = false;
    private boolean stayForTime = false; // 滑动最顶部时是否要阻留一段时间显示title
    private PullingListener pullingListener;

    /**
     * Used only for unsettled spring-backs. When the animation ends at a positive offset with the
     * title visible, the content waits 1200 ms there and then scrolls to the top.
     */
    private Animation.AnimationListener headerResetListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            runningAnimations++;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            runningAnimations--;
            setRefreshState(105);
            if (targetOffset > 0 && isHeaderTitleShown()) { // header 大于0时表示需要停留显示title
                scrollToTop(true);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Attached only to toTopAnimation, so it marks the end of a return to the top.
     */
    private Animation.AnimationListener resetListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            runningAnimations++;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            runningAnimations--;
            setRefreshState(101);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private final Animation toTargetAnimation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear move from fromOffset to targetOffset, truncated to int. From 150 to 60 at
            // half time gives 150 + (-90 * 0.5) = 105.
            int offset = fromOffset + (int) ((-fromOffset + targetOffset) * interpolatedTime);
            moveToOffset((float) offset);
        }
    };

    private final Animation toTopAnimation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The same interpolation with a target of 0: from 60 at a quarter of the time gives 60
            // - 15 = 45.
            int offset = fromOffset + (int) ((-fromOffset) * interpolatedTime);
            moveToOffset((float) offset);
        }
    };

    public OneClickRefreshLayout(Context context) {
        this(context, null);
    }

    public OneClickRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneClickRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void animateBack(boolean settled) {
        // An unsettled release during an active refresh leaves the header where it is.
        if (!settled && refreshing) {
            return;
        }
        // An unsettled release aims at the title height, which is 0 unless the title may stay; a
        // settled release always aims at 0.
        if (!settled) {
            targetOffset = getHeaderTitleHeight();
        } else {
            targetOffset = 0;
        }
        fromOffset = targetView.getTop();

        if (fromOffset == 0) { // 回到顶部了
            setRefreshState(105);
        } else if (!settled && fromOffset <= targetOffset) { // 在顶部显示时用户抬手了
            targetOffset = 0;
            scrollToTop(false);
        } else {
            // Otherwise the content animates over 400 ms, with the base class's listener for
            // settled runs and the title-pause listener for unsettled ones. Example: top 150,
            // title 60, unsettled gives 150 to 60, a 1200 ms pause, then 60 to 0.
            toTargetAnimation.reset();
            toTargetAnimation.setDuration(400L);
            toTargetAnimation.setInterpolator(interpolator);
            toTargetAnimation.setAnimationListener(settled ? animateToStartListener : headerResetListener);
            headerView.clearAnimation();
            headerView.startAnimation(toTargetAnimation);
        }
    }

    /**
     * With hasStartOff the move waits 1200 ms. At offset 0 nothing runs, and resetListener is not
     * called.
     */
    private void scrollToTop(boolean hasStartOff) {
        fromOffset = targetView.getTop();

        if (fromOffset != 0) {
            toTopAnimation.reset();
            if (hasStartOff) {
                toTopAnimation.setStartOffset(1200);
            } else {
                toTopAnimation.setStartOffset(0);
            }
            toTopAnimation.setDuration(400L);
            toTopAnimation.setInterpolator(interpolator);
            toTopAnimation.setAnimationListener(resetListener);
            headerView.clearAnimation();
            headerView.startAnimation(toTopAnimation);
        }
    }

    @Override
    protected void onSettle(float y, int type) {
        // Calls onPullingDone only while refreshState is 102, and only when either no header
        // animation is running and the last pre-scroll had negative dy, or type is not -1.
        // scrollingUp is always cleared afterwards, so a later settle needs a new negative
        // pre-scroll to pass the first branch.
        super.onSettle(y, type);
        // 当页面向上滑动,且不是由于刷新动画,需要处理/执行滑动事件回调
        if (refreshState == 102
                && ((runningAnimations <= 0 && scrollingUp) || type != -1)
                && pullingListener != null) {
            pullingListener.onPullingDone();
        }
        scrollingUp = false;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, and none while the layout is disabled, so
        // setPullRefreshEnabled(false) in OneClickPullRefreshRecycler turns pulling off.
        return isEnabled() && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        scrollingUp = false;
        // A new gesture stops any header animation, including a pending title pause. It then
        // rebuilds dragDistance as the current top divided by 0.45, so a top of 90 gives 200.
        headerView.clearAnimation();
        dragDistance = targetView.getTop() / 0.45f;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // A negative dy sets the flag and any other dy clears it, so the flag reflects only the
        // latest pre-scroll.
        if (dy < 0) {
            scrollingUp = true;
        } else {
            scrollingUp = false;
        }
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        // The flag is cleared before super runs, so anything super triggers sees no upward scroll.
        scrollingUp = false;
        super.onStopNestedScroll(child);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isHeaderTitleShown() {
        return headerView instanceof OneClickHeaderView
                && ((OneClickHeaderView) headerView).isHeaderTitleVisible();
    }

    public void setHeaderTitleVisibility(int visibility) {
        if (headerView instanceof OneClickHeaderView) {
            ((OneClickHeaderView) headerView).setHeaderTitleVisibility(visibility);
        }
    }

    /**
     * Non-zero only when stay-for-time is on and a OneClickHeaderView shows its title. Otherwise
     * an unsettled release animates back to 0 and the end listener adds no pause.
     */
    private int getHeaderTitleHeight() {
        return isStayForTime() && headerView instanceof OneClickHeaderView
                && ((OneClickHeaderView) headerView).isHeaderTitleVisible()
                ? ((OneClickHeaderView) headerView).getHeaderTitleHeight() : 0;
    }

    /**
     * Resolves the string resource and reuses the String overload. It has no effect unless the
     * header is a OneClickHeaderView.
     */
    public void setHeaderTitle(int titleResID) {
        setHeaderTitle(getResources().getString(titleResID));
    }

    public void setHeaderTitle(String title) {
        if (headerView instanceof OneClickHeaderView) {
            ((OneClickHeaderView) headerView).setHeaderTitle(title);
        }
    }

    public boolean isStayForTime() {
        return stayForTime;
    }

    public void setIsStayForTime(boolean stayForTime) {
        this.stayForTime = stayForTime;
    }

    public void setOnPullingListener(PullingListener pullingListener) {
        this.pullingListener = pullingListener;
    }

    public interface PullingListener {
        void onPullingDone();
    }
}
