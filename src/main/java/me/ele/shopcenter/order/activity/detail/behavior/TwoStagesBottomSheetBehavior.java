/*
 * Runs a CoordinatorLayout child as a bottom sheet whose top moves between a collapsed offset
 * (parent height minus peek height), a fixed expanded offset and, when hideable, a half-expanded
 * offset. The sheet moves mainly through nested scrolling from its first nested-scrolling
 * descendant, direct drags through a ViewDragHelper, and the ValueAnimator in animateToExpanded.
 * Each of these reports positions through dispatchOnSlide and state changes through
 * setStateInternal to the registered callbacks. onLayoutChild has to run before touch or scroll
 * handling, because it computes the offsets, creates the drag helper and stores the weak
 * references those handlers read. Most methods first ask InstrumentAPI whether the static surgeon
 * flag supports them and, if it does, hand the call to surgeon$dispatch instead of running their
 * own body.
 */
package me.ele.shopcenter.order.activity.detail.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.orderutil.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import androidx.customview.widget.ViewDragHelper;

public class TwoStagesBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Top position of the sheet in the expanded state, in pixels from the parent's top; state 3 is
     * set when the sheet sits exactly here.
     */
    public static final int expandedOffset = ScreenUtils.dpToPx(60.0F);
    /**
     * Top position at which a hideable sheet stops when scrolled down and is recorded as state 7;
     * it lies below expandedOffset.
     */
    public static final int halfExpandedOffset = ScreenUtils.dpToPx(150.0F);
    /**
     * Smallest top the sheet may reach; onLayoutChild resets it to 0, so dragging or scrolling can
     * push the sheet above expandedOffset up to the parent's top.
     */
    private int minOffset;
    private int parentHeight;
    private int collapsedOffset;
    /**
     * Visible height of the collapsed sheet; collapsedOffset is derived from it on every layout.
     */
    private int peekHeight = ScreenUtils.dpToPx(220.0F);
    private boolean hideable;
    /**
     * Starts as 3, so the first layout places the sheet at expandedOffset.
     */
    private int state = 3;
    private ViewDragHelper dragHelper;
    private VelocityTracker velocityTracker;
    /**
     * -1 means no pointer is tracked; set on a down event that lands inside the scrolling child.
     */
    private int activePointerId;
    /**
     * Y of the last down event, compared against the touch slop to decide whether a move is a
     * drag.
     */
    private int initialY;
    private boolean touchingScrollChild;
    /**
     * Hash sets, so notification order is unspecified and adding the same listener twice has no
     * effect.
     */
    private Set<BottomSheetCallback> callbacks = new HashSet();
    private Set<SettledListener> settledListeners = new HashSet();
    private ValueAnimator settleAnimator;
    /**
     * Weak references to the sheet and its scrolling descendant, refreshed on each layout.
     */
    private WeakReference<V> viewRef;
    private WeakReference<View> nestedScrollingChildRef;
    private boolean ignoreEvents;
    /**
     * Direction of the last nested pre-scroll, read by onStopNestedScroll to choose where to
     * settle.
     */
    private int lastNestedScrollDy;
    private boolean nestedScrolled;

    /**
     * Starts a ViewDragHelper slide to offset; while the slide runs the state is 2 and
     * SettleRunnable drives it frame by frame, then applies targetState.
     */
    private void settleToOffset(View view, int offset, int targetState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, view, offset, targetState});
        } else if (this.dragHelper.smoothSlideViewTo(view, view.getLeft(), offset)) {
            this.setStateInternal(2);
            ViewCompat.postOnAnimation(view, new SettleRunnable(view, targetState));
        } else {
            this.setStateInternal(targetState);
        }

    }

    /**
     * Notifies settled listeners; it is called only when a hideable sheet comes to rest at
     * halfExpandedOffset.
     */
    private void notifySettledListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
        } else {
            Iterator iterator = this.settledListeners.iterator();

            while (iterator.hasNext()) {
                SettledListener listener = (SettledListener) iterator.next();
                listener.onSettled(this);
            }
        }

    }

    /**
     * Depth-first search that returns the view itself if nested scrolling is enabled on it,
     * otherwise the first such descendant in child order, or null when none exists.
     */
    private View findScrollingChild(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (View) surgeon.surgeon$dispatch("16", new Object[]{this, view});
        } else if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int index = 0; index < group.getChildCount(); ++index) {
                View scrollingChild = this.findScrollingChild(group.getChildAt(index));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }

        return null;
    }

    /**
     * True when the sheet has been pushed above expandedOffset but not all the way to minOffset;
     * both ends are exclusive.
     */
    private boolean isInMiddleRange(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Boolean) surgeon.surgeon$dispatch("18", new Object[]{this, view});
        } else {
            int top = view.getTop();
            return top < expandedOffset && top > this.minOffset;
        }
    }

    /**
     * Clears the tracked pointer and recycles the velocity tracker; the touch handlers obtain a
     * new tracker on the next event.
     */
    private void resetTouchState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this});
        } else {
            this.activePointerId = -1;
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }

        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout layout, @NonNull V child, @NonNull View target) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, layout, child, target});
            return;
        }

        // Checks run in a fixed order: a hideable sheet between the expanded and half-expanded
        // offsets snaps to expanded; exact resting positions only record their state; other
        // positions settle based on the last scroll direction.
        if (this.hideable && child.getTop() < halfExpandedOffset && child.getTop() > expandedOffset) {
            this.settleToOffset(child, expandedOffset, 3);
        } else if (this.hideable && child.getTop() == halfExpandedOffset) {
            this.setStateInternal(7);
            this.notifySettledListeners();
        } else if (child.getTop() == expandedOffset) {
            this.setStateInternal(3);
        } else if (child.getTop() == this.minOffset) {
            this.setStateInternal(6);
        } else if (this.isInMiddleRange(child)) {
            this.setStateInternal(5);
        } else {
            int targetState = 4;
            int targetOffset;
            // Settling happens only when this gesture actually scrolled the sheet through its own
            // scrolling child; nestedScrolled is reset so a later stop without scrolling leaves
            // the sheet in place.
            if (this.nestedScrollingChildRef != null && target == this.nestedScrollingChildRef.get() && this.nestedScrolled) {
                // A positive dy means the sheet was moving up, so it settles expanded; a negative
                // dy means it was moving down, so it settles collapsed.
                if (this.lastNestedScrollDy > 0) {
                    targetOffset = expandedOffset;
                    targetState = 3;
                } else if (this.lastNestedScrollDy == 0) {
                    int top = child.getTop();
                    // With no direction, the nearer resting point wins; e.g. expanded 180 and
                    // collapsed 1340 with top 700 gives distances 520 and 640, so the sheet
                    // expands.
                    if (Math.abs(top - expandedOffset) < Math.abs(top - this.collapsedOffset)) {
                        targetOffset = expandedOffset;
                        targetState = 3;
                    } else {
                        targetOffset = this.collapsedOffset;
                    }
                } else {
                    targetOffset = this.collapsedOffset;
                }

                this.settleToOffset(child, targetOffset, targetState);
                this.nestedScrolled = false;
            }

        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout layout, V child, MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, layout, child, event});
        } else if (!child.isShown()) {
            return false;
        } else {
            int y = (int) event.getY();
            if (y < child.getTop()) {
                this.ignoreEvents = true;
                return false;
            } else {
                int action = event.getActionMasked();
                // While a nested scroll is dragging the sheet (state 1), a new down event is
                // consumed without reaching the drag helper.
                if (this.state == 1 && action == 0) {
                    return true;
                } else {
                    if (this.dragHelper != null) {
                        this.dragHelper.processTouchEvent(event);
                    }

                    if (action == 0) {
                        this.resetTouchState();
                    }

                    if (this.velocityTracker == null) {
                        this.velocityTracker = VelocityTracker.obtain();
                    }

                    this.velocityTracker.addMovement(event);
                    // initialY comes from onInterceptTouchEvent's down handling; once a move
                    // passes the slop, the sheet is captured directly, so dragging starts even
                    // when the helper did not capture it on its own.
                    if (action == 2 && !this.ignoreEvents && Math.abs(this.initialY - event.getY()) > this.dragHelper.getTouchSlop()) {
                        this.dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
                    }

                    return !this.ignoreEvents;
                }
            }
        }
    }

    /**
     * Maps top to a slide fraction for each callback: 0 at or below collapsedOffset, rising
     * linearly to 1 at expandedOffset, and above 1 between expandedOffset and minOffset.
     */
    void dispatchOnSlide(int top) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, top});
        } else {
            Iterator iterator = this.callbacks.iterator();

            while (iterator.hasNext()) {
                BottomSheetCallback callback = (BottomSheetCallback) iterator.next();
                if (top >= expandedOffset && top <= this.collapsedOffset) {
                    // E.g. expandedOffset 180 and collapsedOffset 1200: top 690 gives (1200 - 690)
                    // / 1020 = 0.5.
                    callback.onSlide(top, (double) (this.collapsedOffset - top) / (double) (this.collapsedOffset - expandedOffset), this.hideable);
                } else if (top > this.collapsedOffset) {
                    callback.onSlide(top, 0.0D, this.hideable);
                } else {
                    // Above the expanded position, with minOffset 0 and expandedOffset 180: top 90
                    // gives 1 + 90 / 180 = 1.5.
                    callback.onSlide(top, 1.0D + (double) (expandedOffset - top) / (double) (expandedOffset - this.minOffset), this.hideable);
                }
            }

        }
    }

    /**
     * Values of zero or less are ignored; a new layout is requested only while collapsed, because
     * onLayoutChild recomputes collapsedOffset and repositions the sheet only in that state.
     */
    public final void setPeekHeight(int peekHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, peekHeight});
        } else if (peekHeight > 0) {
            this.peekHeight = peekHeight;
            if (this.state == 4 && this.viewRef != null) {
                View view = (View) this.viewRef.get();
                if (view != null) {
                    view.requestLayout();
                }
            }

        }
    }

    /**
     * Only state 4 moves the sheet here, shifting it by the difference to collapsedOffset; other
     * states are recorded and announced, and the view moves only when a later layout applies
     * states 3 or 4.
     */
    public final void setState(int state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, state});
        } else if (state != this.state) {
            this.setStateInternal(state);
            if (this.viewRef != null && this.viewRef.get() != null && state == 4) {
                View view = (View) this.viewRef.get();
                int top = view.getTop();
                ViewCompat.offsetTopAndBottom(view, this.collapsedOffset - top);
                this.dispatchOnSlide(this.collapsedOffset);
            }

        }
    }

    /**
     * Does nothing when the state is unchanged, so callbacks never receive the same state twice in
     * a row.
     */
    void setStateInternal(int state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, state});
        } else if (this.state != state) {
            this.state = state;
            Iterator iterator = this.callbacks.iterator();

            while (iterator.hasNext()) {
                BottomSheetCallback callback = (BottomSheetCallback) iterator.next();
                callback.onStateChanged(this.state);
            }

        }
    }

    /**
     * Runs only from state 7, where onStopNestedScroll has left the sheet exactly at
     * halfExpandedOffset, so the animation range starts at the sheet's actual top.
     */
    public void animateToExpanded() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }

        if (this.viewRef != null) {
            View sheet = (View) this.viewRef.get();
            if (sheet != null && this.state == 7) {
                // Any earlier animator is cancelled first so two animators cannot move the sheet
                // at once.
                if (this.settleAnimator != null) {
                    this.settleAnimator.cancel();
                    this.settleAnimator = null;
                }

                this.settleAnimator = ValueAnimator.ofInt(new int[]{halfExpandedOffset, expandedOffset});
                this.settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private static transient ISurgeon $surgeonFlag;
                    // offsetTopAndBottom moves relative to the current position, so each frame
                    // applies only the change since the previous animated value; e.g. going from
                    // 450 to 430 moves the sheet up by 20 pixels.
                    int previousValue = halfExpandedOffset;

                    public void onAnimationUpdate(ValueAnimator animator) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, animator});
                            return;
                        }

                        int value = (Integer) animator.getAnimatedValue();
                        int delta = value - previousValue;
                        ViewCompat.offsetTopAndBottom(sheet, delta);
                        previousValue = value;
                        dispatchOnSlide(sheet.getTop());
                    }
                });
                this.settleAnimator.addListener(new AnimatorListenerAdapter() {
                    private static transient ISurgeon $surgeonFlag;

                    public void onAnimationEnd(Animator animator) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, animator});
                        } else {
                            // The state becomes expanded only when the animation ends; during the
                            // 300 ms the state stays 7 while slide callbacks report each position.
                            setStateInternal(3);
                        }
                    }
                });
                this.settleAnimator.setInterpolator(new AccelerateInterpolator());
                this.settleAnimator.setDuration(300L);
                this.settleAnimator.start();
            }
        }
    }

    /**
     * Callbacks stay registered; no method removes them.
     */
    public void addBottomSheetCallback(BottomSheetCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, callback});
        } else {
            this.callbacks.add(callback);
        }

    }

    public void addSettledListener(SettledListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, listener});
        } else {
            this.settledListeners.add(listener);
        }

    }

    /**
     * A hideable sheet stops downward nested scrolls at halfExpandedOffset instead of the parent
     * height, and the drag helper callback refuses to capture or settle it.
     */
    public void setHideable(boolean hideable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, hideable});
        } else {
            this.hideable = hideable;
        }

    }

    /**
     * Returning true keeps the fling from the scrolling child unless the sheet rests at
     * expandedOffset (3) or minOffset (6), so the list flings only when the sheet is parked there.
     */
    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout layout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, layout, child, target, velocityX, velocityY});
        } else {
            return target == this.nestedScrollingChildRef.get() && (this.state != 6 && this.state != 3);
        }
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout layout, V child) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Parcelable) surgeon.surgeon$dispatch("1", new Object[]{this, layout, child});
        }
        // Only the state number is saved; the sheet position is rebuilt from it in onLayoutChild.
        return new SavedState(super.onSaveInstanceState(layout, child), this.state);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout layout, V child, Parcelable parcelable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, layout, child, parcelable});
        } else {
            SavedState savedState = (SavedState) parcelable;
            super.onRestoreInstanceState(layout, child, savedState.getSuperState());
            // A drag, a settle or an in-between position cannot be rebuilt after restore, so
            // states 1, 2, 5 and 7 come back as collapsed.
            if (savedState.state != 1 && savedState.state != 2 && savedState.state != 5 && savedState.state != 7) {
                this.state = savedState.state;
            } else {
                this.state = 4;
            }

            // Reports the current top so callbacks match the restored state before the next
            // layout.
            this.dispatchOnSlide(child.getTop());
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout layout, V child, int layoutDirection) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, layout, child, layoutDirection});
        } else {
            if (ViewCompat.getFitsSystemWindows(layout) && !ViewCompat.getFitsSystemWindows(child)) {
                ViewCompat.setFitsSystemWindows(child, true);
            }

            // Taken before the parent lays out the child, so in-motion states can be put back
            // where they were.
            int savedTop = child.getTop();
            layout.onLayoutChild(child, layoutDirection);
            this.parentHeight = layout.getHeight();
            this.minOffset = 0;
            // E.g. a parent 2000 pixels tall with a 660-pixel peek height gives collapsedOffset
            // 1340.
            this.collapsedOffset = this.parentHeight - this.peekHeight;
            if (this.state == 3) {
                // The offset is added to wherever the parent just placed the child, so the sheet
                // lands exactly on expandedOffset or collapsedOffset only when that top is zero.
                ViewCompat.offsetTopAndBottom(child, expandedOffset);
                this.dispatchOnSlide(expandedOffset);
            } else if (this.state == 4) {
                ViewCompat.offsetTopAndBottom(child, this.collapsedOffset);
                this.dispatchOnSlide(this.collapsedOffset);
            } else if (this.state == 1 || this.state == 2 || this.state == 7 || this.state == 5) {
                ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
            }

            if (this.dragHelper == null) {
                this.dragHelper = ViewDragHelper.create(layout, this.dragCallback);
            }

            this.viewRef = new WeakReference(child);
            // Looked up on every layout so a replaced scrolling descendant is picked up; the
            // reference holds null when none exists.
            this.nestedScrollingChildRef = new WeakReference(this.findScrollingChild(child));
            return true;
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout layout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, layout, child, target, dx, dy, consumed});
        } else if (target == this.nestedScrollingChildRef.get()) {
            int top = child.getTop();
            int newTop = top - dy;
            int offset;
            if (dy > 0) {
                // Clamp at minOffset: e.g. top 30 and dy 50 with minOffset 0 consume only 30; once
                // the sheet is at minOffset, 0 is consumed and the list gets the whole scroll.
                if (newTop < this.minOffset) {
                    offset = top - this.minOffset;
                    consumed[1] = offset;
                    ViewCompat.offsetTopAndBottom(child, -offset);
                    this.setStateInternal(6);
                } else {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    this.setStateInternal(1);
                }
            } else if (dy < 0 && !ViewCompat.canScrollVertically(target, -1)) {
                int maxTop;
                // The lower limit is halfExpandedOffset for a hideable sheet and the parent height
                // otherwise; reaching it records state 8.
                if (!this.hideable) {
                    maxTop = this.parentHeight;
                } else {
                    maxTop = halfExpandedOffset;
                }

                if (newTop > maxTop) {
                    offset = top - maxTop;
                    consumed[1] = offset;
                    ViewCompat.offsetTopAndBottom(child, -offset);
                    this.setStateInternal(8);
                } else {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    this.setStateInternal(1);
                }
            }

            this.dispatchOnSlide(child.getTop());
            // Recorded for onStopNestedScroll, which settles only when nestedScrolled is true and
            // uses the sign of dy to pick the target.
            this.lastNestedScrollDy = dy;
            this.nestedScrolled = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout layout, V child, MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        boolean intercept = true;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, layout, child, event});
        } else if (!child.isShown()) {
            this.ignoreEvents = true;
            return false;
        } else {
            int y = (int) event.getY();
            if (y < child.getTop()) {
                this.ignoreEvents = true;
                return false;
            } else {
                int action = event.getActionMasked();
                if (action == 0) {
                    this.resetTouchState();
                }

                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }

                this.velocityTracker.addMovement(event);
                switch (action) {
                    case 0:
                        int x = (int) event.getX();
                        this.initialY = (int) event.getY();
                        View scrollingChild = null;
                        if (this.nestedScrollingChildRef != null) {
                            scrollingChild = (View) this.nestedScrollingChildRef.get();
                        }

                        if (scrollingChild != null && layout.isPointInChildBounds(scrollingChild, x, this.initialY)) {
                            this.activePointerId = event.getPointerId(event.getActionIndex());
                            this.touchingScrollChild = true;
                        }

                        // The gesture is ignored when no pointer landed on the scrolling child and
                        // the down event lies outside the sheet.
                        this.ignoreEvents = this.activePointerId == -1 && !layout.isPointInChildBounds(child, x, this.initialY);
                    // A down event falls through to this break, so down and move events both go on
                    // to the checks below.
                    case 2:
                        break;
                    case 1:
                    case 3:
                        this.touchingScrollChild = false;
                        this.activePointerId = -1;
                        // When an ignored gesture ends, the flag is cleared for the next gesture
                        // and the event is not intercepted.
                        if (this.ignoreEvents) {
                            this.ignoreEvents = false;
                            return false;
                        }
                    default:
                        break;
                    }

                if (!this.ignoreEvents && this.dragHelper.shouldInterceptTouchEvent(event)) {
                    return true;
                } else {
                    View scrollingChild = (View) this.nestedScrollingChildRef.get();
                    // Without the drag helper's interception, a move is still taken when a
                    // scrolling child exists, nothing is ignored, no nested drag is running, the
                    // pointer is outside the scrolling child and it has moved more than the touch
                    // slop from initialY.
                    return action != 2 || scrollingChild == null || this.ignoreEvents || this.state == 1 || layout.isPointInChildBounds(scrollingChild, (int) event.getX(), (int) event.getY()) || Math.abs((float) this.initialY - event.getY()) <= (float) this.dragHelper.getTouchSlop() ? false : intercept;
                }
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout layout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, layout, child, directTargetChild, target, axes});
        } else {
            // Resets the per-gesture scroll record; the bit 2 in axes is the vertical scroll axis,
            // so only vertical nested scrolls are accepted.
            this.lastNestedScrollDy = 0;
            this.nestedScrolled = false;
            return (axes & 2) != 0;
        }
    }

    /**
     * Returns value limited to the range min..max, checking min first; used to keep the dragged
     * top between minOffset and the parent height.
     */
    public static int clamp(int value, int min, int max) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Integer) surgeon.surgeon$dispatch("24", new Object[]{value, min, max});
        } else {
            return value < min ? min : (value > max ? max : value);
        }
    }

    public interface SettledListener {
        void onSettled(TwoStagesBottomSheetBehavior behavior);
    }

    /**
     * Parcels the super state followed by the state number; the parcel constructor reads them back
     * in that same order.
     */
    public static class SavedState extends AbsSavedState {
        private static transient ISurgeon $surgeonFlag;
        public static final Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            private static transient ISurgeon $surgeonFlag;

            public SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (SavedState) surgeon.surgeon$dispatch("1", new Object[]{this, parcel, loader});
                } else {
                    return new SavedState(parcel, loader);
                }
            }

            public SavedState createFromParcel(Parcel parcel) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (SavedState) surgeon.surgeon$dispatch("2", new Object[]{this, parcel});
                } else {
                    // Without a class loader the super state is read using null as its loader.
                    return new SavedState(parcel, (ClassLoader) null);
                }
            }

            public SavedState[] newArray(int size) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (SavedState[]) surgeon.surgeon$dispatch("3", new Object[]{this, size});
                } else {
                    return new SavedState[size];
                }
            }
        };
        final int state;

        public SavedState(Parcel parcel, ClassLoader loader) {
            super(parcel, loader);
            this.state = parcel.readInt();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, parcel, flags});
            } else {
                super.writeToParcel(parcel, flags);
                parcel.writeInt(this.state);
            }

        }
    }

    /**
     * Connects ViewDragHelper to the sheet: it decides when a drag may capture the sheet, reports
     * positions, clamps movement to a vertical range and chooses where a released sheet settles.
     */
    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        private static transient ISurgeon $surgeonFlag;

        public boolean tryCaptureView(View view, int pointerId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, view, pointerId});
            } else if (state != 1 && state != 5 && !hideable) {
                if (touchingScrollChild) {
                    return false;
                } else if (state == 3 && activePointerId == pointerId) {
                    View scrollingChild = (View) nestedScrollingChildRef.get();
                    if (scrollingChild != null && ViewCompat.canScrollVertically(scrollingChild, -1)) {
                        return false;
                    }
                }

                return viewRef != null && viewRef.get() == view;
            } else {
                return false;
            }
        }

        public void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, view, left, top, dx, dy});
            } else {
                dispatchOnSlide(top);
            }
        }

        public void onViewDragStateChanged(int dragState) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, dragState});
            } else {
                // 1 is ViewDragHelper's dragging state; the other drag states are handled by
                // onViewReleased and SettleRunnable.
                if (dragState == 1) {
                    setStateInternal(1);
                }

            }
        }

        public void onViewReleased(View view, float xvel, float yvel) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, view, xvel, yvel});
            } else if (!hideable) {
                int targetOffset;
                int targetState;
                int top;
                // A release above expandedOffset leaves the sheet where it is and records state 5
                // or 6 instead of settling.
                if (isInMiddleRange(view)) {
                    setStateInternal(5);
                } else if (view.getTop() == minOffset) {
                    setStateInternal(6);
                } else {
                    // Negative velocity means an upward fling, so the sheet expands; zero velocity
                    // settles at the nearer of the expanded and collapsed offsets.
                    if (yvel < 0.0F) {
                        targetOffset = expandedOffset;
                        targetState = 3;
                    } else if (yvel == 0.0F) {
                        top = view.getTop();
                        if (Math.abs(top - expandedOffset) < Math.abs(top - collapsedOffset)) {
                            targetOffset = expandedOffset;
                            targetState = 3;
                        } else {
                            targetOffset = collapsedOffset;
                            targetState = 4;
                        }
                    } else if (state != 6 && state != 5) {
                        targetOffset = collapsedOffset;
                        targetState = 4;
                    } else {
                        targetOffset = expandedOffset;
                        targetState = 3;
                    }

                    // settleCapturedViewAt returns false when no movement is needed, so the target
                    // state is applied at once.
                    if (dragHelper.settleCapturedViewAt(view.getLeft(), targetOffset)) {
                        setStateInternal(2);
                        ViewCompat.postOnAnimation(view, new SettleRunnable(view, targetState));
                    } else {
                        setStateInternal(targetState);
                    }

                }
            }
        }

        public int clampViewPositionVertical(View view, int top, int dy) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this, view, top, dy});
            } else {
                // Vertical drags stay between minOffset and the parent height, so the sheet can be
                // dragged fully off the bottom.
                return TwoStagesBottomSheetBehavior.clamp(top, minOffset, parentHeight);
            }
        }

        public int clampViewPositionHorizontal(View view, int left, int dx) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this, view, left, dx});
            } else {
                // Returning the current left prevents any horizontal movement.
                return view.getLeft();
            }
        }

        public int getViewVerticalDragRange(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this, view});
            } else {
                // Nonzero range tells ViewDragHelper the sheet can be dragged vertically.
                return parentHeight - minOffset;
            }
        }
    };

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * onSlide receives the sheet top, the fraction computed in dispatchOnSlide and the current
     * hideable flag.
     */
    public interface BottomSheetCallback {
        void onStateChanged(int state);

        void onSlide(int top, double slideOffset, boolean hideable);
    }

    /**
     * Keeps a ViewDragHelper settle running by posting itself for each animation frame until
     * continueSettling reports the slide finished, then applies the target state.
     */
    public class SettleRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        private final View view;
        private final int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
            } else if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(this.view, this);
            } else {
                setStateInternal(this.targetState);
            }

        }
    }
}
