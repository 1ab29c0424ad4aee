package me.ele.shopcenter.ui.widget.pull.refresh;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

/**
 * Pull-to-refresh container: its one content view (the target) scrolls nested; pulling it down at
 * its top moves it and the header above it down. Let go past the header's height, the layout
 * refreshes (the listener is told) and holds the header until {@link #stopRefresh()}; else it
 * slides back. The header, when it is a {@link RefreshHeader}, follows the pull and the state.
 */
public class JRefreshLayout extends ViewGroup implements NestedScrollingParent {
    public static final int STATE_RESET = 101;
    public static final int STATE_PULL = 102;
    public static final int STATE_RELEASE = 103;
    public static final int STATE_REFRESHING = 104;
    public static final int STATE_COMPLETE = 105;

    /** How far the content moves per unit of finger travel. */
    protected static final float DRAG_RATE = 0.45f;

    protected View headerView;
    protected View targetView;
    protected int fromOffset;
    protected int refreshState = STATE_RESET;
    protected int runningAnimations;
    protected boolean refreshing;
    protected float dragDistance;
    protected final Interpolator interpolator = new DecelerateInterpolator(2f);

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private OnRefreshListener refreshListener;
    private int toOffset;

    private final Animation toOffsetAnimation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            moveToOffset(fromOffset + (toOffset - fromOffset) * interpolatedTime);
        }
    };

    /** Ends a slide back to the top: the layout is at rest again. */
    protected final Animation.AnimationListener animateToStartListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            runningAnimations++;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            runningAnimations--;
            setRefreshState(STATE_RESET);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private final Animation.AnimationListener animateToRefreshListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            runningAnimations++;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            runningAnimations--;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public JRefreshLayout(Context context) {
        this(context, null);
    }

    public JRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View target() {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    targetView = getChildAt(i);
                    break;
                }
            }
        }
        return targetView;
    }

    private int triggerOffset() {
        return headerView == null ? 0 : Math.max(headerView.getMeasuredHeight(), 1);
    }

    /** Shows the header as refreshing and tells the listener, as a pull would. */
    public void startRefresh() {
        if (refreshing || target() == null) {
            return;
        }
        refreshing = true;
        setRefreshState(STATE_REFRESHING);
        animateTo(triggerOffset(), animateToRefreshListener);
    }

    /** Ends a refresh: the header slides away. */
    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        setRefreshState(STATE_COMPLETE);
        animateBack(true);
    }

    protected void setRefreshState(int state) {
        refreshState = state;
        if (headerView instanceof RefreshHeader) {
            ((RefreshHeader) headerView).onStateChanged(state);
        }
    }

    /** Puts the content's top (and the header right above it) at offset. */
    protected void moveToOffset(float offset) {
        View target = target();
        if (target == null) {
            return;
        }
        int diff = Math.round(Math.max(offset, 0)) - target.getTop();
        target.offsetTopAndBottom(diff);
        if (headerView != null) {
            headerView.offsetTopAndBottom(diff);
            if (headerView instanceof RefreshHeader) {
                ((RefreshHeader) headerView).onPull(target.getTop(), triggerOffset());
            }
        }
        if (!refreshing && refreshState != STATE_COMPLETE) {
            setRefreshState(target.getTop() >= triggerOffset() ? STATE_RELEASE
                    : target.getTop() > 0 ? STATE_PULL : refreshState);
        }
    }

    /** Slides back: to the top when settled, else to the refreshing position. */
    protected void animateBack(boolean settled) {
        if (!settled && refreshing) {
            animateTo(triggerOffset(), null);
        } else {
            animateTo(0, animateToStartListener);
        }
    }

    private void animateTo(int offset, Animation.AnimationListener listener) {
        View target = target();
        if (target == null || headerView == null) {
            return;
        }
        fromOffset = target.getTop();
        toOffset = offset;
        toOffsetAnimation.reset();
        toOffsetAnimation.setDuration(300L);
        toOffsetAnimation.setInterpolator(interpolator);
        toOffsetAnimation.setAnimationListener(listener);
        headerView.clearAnimation();
        headerView.startAnimation(toOffsetAnimation);
    }

    /**
     * The finger let go (type -1) or a fling ended with the content moved down to y: past the
     * header's height a refresh starts, else the content slides back.
     */
    protected void onSettle(float y, int type) {
        if (!refreshing && y >= triggerOffset() && triggerOffset() > 0) {
            refreshing = true;
            setRefreshState(STATE_REFRESHING);
            animateTo(triggerOffset(), animateToRefreshListener);
        } else {
            animateBack(!refreshing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = target();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = target();
        int left = getPaddingLeft();
        int top = getPaddingTop() + (target == null ? 0 : Math.max(target.getTop() - getPaddingTop(), 0));
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
    }

    // ---- nested scrolling ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && !refreshing && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        dragDistance = target() == null ? 0 : target().getTop() / DRAG_RATE;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0 && dragDistance > 0) {
            float used = Math.min(dy, dragDistance);
            dragDistance -= used;
            consumed[1] = (int) used;
            moveToOffset(dragDistance * DRAG_RATE);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0) {
            dragDistance -= dyUnconsumed;
            moveToOffset(dragDistance * DRAG_RATE);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        parentHelper.onStopNestedScroll(child);
        View target = target();
        if (target != null && target.getTop() > 0) {
            onSettle(target.getTop(), -1);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return target() != null && target().getTop() > 0;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** A header that follows the pull distance and the layout's state. */
    public interface RefreshHeader {
        void onPull(int offset, int triggerOffset);

        void onStateChanged(int state);
    }
}
