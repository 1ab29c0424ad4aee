/*
 * Implements a pull-to-refresh container that wraps one scrolling content child and shifts it down
 * for refresh or up for load-more, with indicator views laid out behind it. Drags arrive two ways:
 * through its own touch interception for plain children, and through the nested-scrolling parent
 * callbacks for cooperating children. Both paths turn finger distance into
 * RefreshManager.moveSpinner calls during the drag and releaseDrag on release. RefreshManager
 * keeps the shared offset state (currentTop), maps drag distance to an eased offset, and moves the
 * content child with offsetTopAndBottom. It also animates the child to a resting offset or back to
 * 0, and fires OnRefreshListener when the refresh animation ends. Almost every method first asks
 * InstrumentAPI.support whether to hand the call to surgeon$dispatch instead of running its own
 * body.
 */
package me.ele.android.oblevel.container.widget.refresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.StyleableRes2;

import app.event.Message2;

import app.log6.ObleVelLogger;
import app.log6.ViewUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Map;

import me.ele.android.oblevel.PageHost;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.NestedScrollingParent;

/**
 * Acts both as a nested-scrolling parent of its content child and as a nested-scrolling child of
 * its own ancestors, so scroll it does not consume is passed further up through
 * nestedScrollingChildHelper.
 */
public class EMSwipeRefreshLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild {

    /**
     * Checked at the top of most methods: when InstrumentAPI.support reports the method's key, the
     * call goes to surgeon$dispatch with this and the arguments, and the local body is skipped.
     * Keys are only unique within one class.
     */
    private static transient ISurgeon $surgeonFlag;

    public static final String TAG = EMSwipeRefreshLayout.class.getSimpleName();

    /**
     * The content child: the first child that is neither refreshView nor loadMoreView.
     * ensureTarget picks it lazily and copies it into both managers; once set it is not re-chosen.
     */
    View target;

    /**
     * Indicator views created by each manager's createRefreshView and added as children; both
     * start INVISIBLE and are measured and laid out over the same content rectangle as target.
     */
    View loadMoreView;
    View refreshView;

    private OnRefreshListener refreshListener;
    private int touchSlop;
    private boolean isBeingDragged;
    private float initialDownY;
    /**
     * Set to initialDownY plus touchSlop when a drag is recognised, so the pull distance starts at
     * zero there instead of jumping by the slop.
     */
    private float dragStartY;
    /**
     * -1 means no pointer is tracked; ACTION_UP and ACTION_CANCEL reset it to -1.
     */
    private int activePointerId = -1;
    /**
     * Child index of refreshView, recomputed at the end of each onMeasure; -1 when refreshView is
     * not a child. getChildDrawingOrder reads it.
     */
    private int refreshViewIndex;
    private RefreshManager refreshManager;
    private RefreshManager loadMoreManager;
    private PageHost pageContext;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = false;
    /**
     * When true, every child request to disallow interception is passed straight to super,
     * bypassing the target check in requestDisallowInterceptTouchEvent.
     */
    private boolean disallowInterceptTouchEvent = false;
    /**
     * When false, getChildDrawingOrder falls back to the default ViewGroup order.
     */
    private boolean customChildDrawingOrder = true;
    /**
     * While true, RefreshManager.releaseDrag returns without calling onRelease. dispatchTouchEvent
     * clears it on each ACTION_DOWN, so it only affects the gesture it was set in.
     */
    private boolean interceptEndSwipe;

    /**
     * Reused as the consumed array for ancestors in onNestedPreScroll, rather than allocating one
     * per event.
     */
    private final int[] parentOffsetInWindow = new int[2];
    /**
     * Filled by dispatchNestedScroll with how far this view moved in the window; onNestedScroll
     * adds its y to the unconsumed distance.
     */
    private final int[] offsetInWindow = new int[2];

    /**
     * Handed to the next manager passed to attachToLayout, which clears this field; that manager
     * posts it after its reset animation ends.
     */
    private Runnable pendingCallback;

    private final NestedScrollingParentHelper nestedScrollingParentHelper;
    private final NestedScrollingChildHelper nestedScrollingChildHelper;

    /**
     * True from onNestedScrollAccepted to onStopNestedScroll. While set, onInterceptTouchEvent and
     * onTouchEvent return false at once, so one drag is not handled both as touches and as nested
     * scroll.
     */
    private boolean nestedScrollActive;
    /**
     * Accumulated pull-down distance fed to the refresh manager during nested scrolling; positive
     * while the header is being pulled.
     */
    private float totalUnconsumed;
    /**
     * Load-more counterpart of totalUnconsumed, kept negative while content is pulled up; both
     * accumulators are zeroed when a nested scroll is accepted and after release.
     */
    private float totalLoadMoreUnconsumed;

    public EMSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Preferred constructor shape for a RefreshManager named in XML; inflateRefreshManager falls
     * back to a Context-only constructor.
     */
    private static final Class<?>[] CONSTRUCTOR_SIGNATURE = new Class<?>[]{
            Context.class,
            AttributeSet.class
    };

    public EMSwipeRefreshLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        // Reads android:enabled (default true) and the optional refreshManager class name before
        // recycling the TypedArray; the name is used after recycle, which is fine because it is
        // already a plain String.
        final TypedArray arr = context.obtainStyledAttributes(attrs, StyleableRes2.EMSwipeRefreshLayout);
        setEnabled(arr.getBoolean(StyleableRes2.EMSwipeRefreshLayout_android_enabled, true));
        String flowClazz = arr.getString(StyleableRes2.EMSwipeRefreshLayout_refreshManager);
        arr.recycle();

        // Can throw IllegalStateException when the named class cannot be found, built or cast, so
        // a bad XML attribute fails inflation.
        inflateRefreshManager(context, flowClazz, attrs);

        // Without this, the framework would not consult getChildDrawingOrder, and the refresh view
        // would not be drawn behind the content.
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        // The overridden setNestedScrollingEnabled delegates to nestedScrollingChildHelper, so
        // both helpers must be created before this call.
        setNestedScrollingEnabled(true);
    }

    /**
     * Builds the manager named in XML: a null or blank name leaves the layout without one.
     * Otherwise it resolves the full class name, loads it, and requires a RefreshManager subtype.
     * It tries a (Context, AttributeSet) constructor, then a (Context) one, and installs the
     * result with setRefreshManager. Every reflection failure is rethrown as IllegalStateException
     * prefixed with the XML position.
     */
    private void inflateRefreshManager(Context context, String flowClazz, AttributeSet attrs) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context, flowClazz, attrs});
            return;
        }

        if (flowClazz == null) {
            return;
        }
        flowClazz = flowClazz.trim();

        if (TextUtils.isEmpty(flowClazz)) {
            return;
        }

        // A name starting with '.' is prefixed with the app package. A dotted name is taken as is.
        // A bare name is resolved in this class's package, so "Foo" becomes
        // me.ele.android.oblevel.container.widget.refresh.Foo. The empty check above guarantees
        // charAt(0) has a character to read.
        flowClazz = getFullClassName(context, flowClazz);

        try {
            // In edit mode, the layout preview, the view's own class loader is used instead of the
            // context's.
            ClassLoader classLoader = isInEditMode() ? getClass().getClassLoader() : context.getClassLoader();
            // asSubclass throws ClassCastException for a class that does not extend
            // RefreshManager; it is caught below with its own message.
            final Class<? extends RefreshManager> clz = classLoader
                    .loadClass(flowClazz)
                    .asSubclass(RefreshManager.class);

            Constructor<? extends RefreshManager> constructor;
            Object[] constructorArgs;
            try {
                constructor = clz.getConstructor(CONSTRUCTOR_SIGNATURE);
                constructorArgs = new Object[]{context, attrs};
            } catch (NoSuchMethodException e) {
                try {
                    constructor = clz.getConstructor(Context.class);
                    constructorArgs = new Object[]{context};
                } catch (NoSuchMethodException ex) {
                    // Chains the first NoSuchMethodException as the cause, so the trace shows that
                    // both constructor shapes were tried.
                    ex.initCause(e);
                    throw new IllegalStateException(attrs.getPositionDescription()
                            + ": Error creating RefreshManager " + flowClazz, ex);
                }
            }
            constructor.setAccessible(true);

            // setRefreshManager creates the indicator view, attaches the manager and adds the view
            // as a child.
            setRefreshManager(constructor.newInstance(constructorArgs));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Unable to find RefreshManager " + flowClazz, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Could not instantiate the RefreshManager: " + flowClazz, e);
        } catch (InstantiationException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Could not instantiate the RefreshManager: " + flowClazz, e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Cannot access non-public constructor "
                    + flowClazz, e);
        } catch (ClassCastException e) {
            throw new IllegalStateException(attrs.getPositionDescription()
                    + ": Class is not a RefreshManager " + flowClazz, e);
        }
    }

    /**
     * Stores the page host and forwards it to both managers so their dispatchPageScroll calls can
     * post events. A refresh manager must already be set, because getRefreshManager() is
     * dereferenced without a check; the load-more manager is optional.
     */
    public EMSwipeRefreshLayout bindPageContext(PageHost pageContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (EMSwipeRefreshLayout) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, pageContext});
        }
        this.pageContext = pageContext;
        getRefreshManager().bindPageContext(pageContext);
        if (getLoadMoreManager() != null) {
            getLoadMoreManager().bindPageContext(pageContext);
        }
        return this;
    }

    /**
     * Called from onMeasure and onLayout until a content child exists. It also writes target into
     * managers that were attached before any content child was added, since attachToLayout only
     * copies what the layout had at that time.
     */
    private void ensureTarget() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(refreshView) && !child.equals(loadMoreView)) {
                    target = child;
                    if (refreshManager != null) {
                        refreshManager.target = target;
                    }
                    if (loadMoreManager != null) {
                        loadMoreManager.target = target;
                    }
                    break;
                }
            }
        }
    }

    private String getFullClassName(Context context, String className) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, context, className});
        }

        if (className.charAt(0) == '.') {
            return context.getPackageName() + className;
        }

        if (className.contains(".")) {
            return className;
        }

        final String packageName = EMSwipeRefreshLayout.class.getPackage().getName();
        return packageName + '.' + className;
    }

    /**
     * Returns -1 when the pointer id is not present in this event; callers read -1 as "pointer
     * gone" and stop handling the event.
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return (float) $surgeonFlag.surgeon$dispatch("27", new Object[]{this, ev, activePointerId});
        }
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    /**
     * When the lifted pointer is the tracked one, tracking moves to the other of the first two
     * indices. Example: pointers at indices 0 and 1, index 0 lifts, so the id at index 1 is
     * tracked. Lifting an untracked pointer changes nothing.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            $surgeonFlag.surgeon$dispatch("30", new Object[]{this, ev});
            return;
        }
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * Resets interceptEndSwipe before any child sees the new gesture, so a flag set in the
     * previous gesture cannot suppress this gesture's release.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("20", new Object[]{this, ev});
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            interceptEndSwipe = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves refreshViewIndex to drawing slot 0 and shifts the children before it up by one; later
     * children keep their slot. Example with three children and refreshViewIndex 2: slot 0 draws
     * child 2, slot 1 draws child 0, slot 2 draws child 1.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (int) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, childCount, i});
        }
        if (!customChildDrawingOrder) {
            return super.getChildDrawingOrder(childCount, i);
        }

        // The refresh view is drawn first, below the other children.
        if (refreshViewIndex < 0) {
            return i;
        } else if (i == 0) {
            return refreshViewIndex;
        } else if (i <= refreshViewIndex) {
            return i - 1;
        }

        return i;
    }

    /**
     * False when there is no content child yet; otherwise asks whether target can still scroll
     * toward its bottom (direction 1).
     */
    public boolean canChildScrollDown() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
        }
        if (target == null) {
            return false;
        }
        return ViewCompat.canScrollVertically(target, 1);
    }

    /**
     * Same check toward the top (direction -1); a false result means the content is at its top
     * edge and a pull-down may start.
     */
    public boolean canChildScrollUp() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
        }
        if (target == null) {
            return false;
        }
        return ViewCompat.canScrollVertically(target, -1);
    }

    /**
     * Decides whether to take over a gesture from the content child. It declines while disabled,
     * during nested scrolling, when both modes are off, or when target can scroll both ways
     * (mid-content). Only a downward move of more than touchSlop from the down point, with the
     * content at its top, sets isBeingDragged; upward moves never start a drag here. The return
     * value is isBeingDragged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("25", new Object[]{this, ev});
        }
        int action = MotionEventCompat.getActionMasked(ev);

        if (!isEnabled() || nestedScrollActive) {
            return false;
        }

        if (!isPullRefreshEnabled() && !isLoadMoreEnabled()) {
            return false;
        }

        if (canChildScrollUp() && canChildScrollDown()) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isBeingDragged = false;
                // A down event whose first pointer id cannot be found in the event is left to the
                // children.
                float initialDownY = getMotionEventY(ev, activePointerId);
                if (initialDownY == -1) {
                    return false;
                }
                this.initialDownY = initialDownY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }

                float y = getMotionEventY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                float yDiff = y - this.initialDownY;
                // Example: down at y 100 with touchSlop 8; a move to 109 gives yDiff 9, so
                // dragging starts and dragStartY becomes 108.
                if (yDiff > touchSlop && !isBeingDragged && !canChildScrollUp()) {
                    dragStartY = this.initialDownY + touchSlop;
                    isBeingDragged = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            // Clearing the pointer id makes any later ACTION_MOVE in this gesture log an error and
            // return false until the next ACTION_DOWN.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;
                break;
        }

        return isBeingDragged;
    }

    /**
     * Lays target over the padded content area, shifted down by the refresh manager's currentTop,
     * so an offset applied with offsetTopAndBottom is reapplied and not lost on relayout. Example:
     * paddingTop 10, height 500, no other padding, currentTop 120: target spans 130 to 620. The
     * indicator views fill the same rectangle, shifted by loadMoreOffset where a load-more manager
     * exists.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, changed, l, t, r, b});
            return;
        }
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (target == null) {
            ensureTarget();
        }
        if (target == null) {
            return;
        }

        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        // Despite the names, right and bottom are the content width and height, so edges are
        // computed as left + right and top + bottom.
        final int right = width - getPaddingLeft() - getPaddingRight();
        final int bottom = height - getPaddingTop() - getPaddingBottom();
        int targetTop = top;
        int targetBottom = bottom + top;

        if (refreshManager != null) {
            targetTop = refreshManager.getCurrentTop() + top;
            targetBottom = refreshManager.getCurrentTop() + targetBottom;
        }

        target.layout(left, targetTop, left + right, targetBottom);
        if (refreshView != null) {
            int refreshViewTop = top;
            int refreshViewBottom = top + bottom;
            if (loadMoreManager != null) {
                refreshViewTop = refreshManager.getLoadMoreOffset() + top;
                refreshViewBottom = refreshManager.getLoadMoreOffset() + refreshViewBottom;
            }
            refreshView.layout(left, refreshViewTop, left + right, refreshViewBottom);
        }
        if (loadMoreView != null) {
            int loadMoreTop = top;
            int loadMoreBottom = top + bottom;
            if (loadMoreManager != null) {
                loadMoreTop = top + loadMoreManager.getLoadMoreOffset();
                loadMoreBottom = loadMoreBottom + loadMoreManager.getLoadMoreOffset();
            }
            loadMoreView.layout(left, loadMoreTop, left + right, loadMoreBottom);
        }
    }

    /**
     * Measures the layout itself with the default ViewGroup rules, then gives target and each
     * indicator view exactly the padded size. Returning early when there is no content child also
     * skips updating refreshViewIndex.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (target == null) {
            ensureTarget();
        }
        if (target == null) {
            return;
        }
        final int width = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        final int height = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        target.measure(width, height);

        if (refreshView != null) {
            refreshView.measure(width, height);
        }

        if (loadMoreView != null) {
            loadMoreView.measure(width, height);
        }

        // Recomputed on every measure because children may have been added or removed since the
        // last pass, for example by setRefreshManager.
        refreshViewIndex = -1;
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == refreshView) {
                refreshViewIndex = index;
                break;
            }
        }
    }

    /**
     * While the header is pulled open (currentTop > 0), the fling is reported as consumed so the
     * content does not fling. Otherwise the ancestors get the chance to take it first.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (InstrumentAPI.support($surgeonFlag, "37")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("37", new Object[]{this, target, velocityX, velocityY});
        }
        if (refreshManager != null && refreshManager.getCurrentTop() > 0) {
            return true;
        }
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * dy > 0 means the finger moves up. If the header is open, that scroll first closes it before
     * the content moves. When currentTop > 0 but the accumulator is 0, for example after an
     * animation left the header open, the accumulator is rebuilt from calculateSlingshotOffset so
     * closing continues from the current position. Example: totalUnconsumed 30, dy 10 gives 20,
     * consumes 10 and moves the spinner to 20. dy 40 zeroes it and still consumes all 40.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            $surgeonFlag.surgeon$dispatch("33", new Object[]{this, target, dx, dy, consumed});
            return;
        }
        ObleVelLogger.debugLog(TAG, "onNestedPreScroll dy = " + dy);
        if (refreshManager != null && isPullRefreshEnabled() && dy > 0) {
            if (refreshManager.getCurrentTop() > 0 && totalUnconsumed == 0) {
                totalUnconsumed = refreshManager.calculateSlingshotOffset();
            }
            if (totalUnconsumed > 0) {
                if (dy > totalUnconsumed) {
                    totalUnconsumed = 0;
                    consumed[1] = dy;
                } else {
                    totalUnconsumed -= dy;
                    consumed[1] = dy;
                }
                ObleVelLogger.debugLog(TAG, "onNestedPreScroll refresh dy = " + dy + ", consumed[1] = " + consumed[1] + ", mTotalUnconsumed = " + totalUnconsumed);
                refreshManager.moveSpinner(totalUnconsumed);
            }
        }
        // Mirror case for load-more with negative values: dy < 0 (finger down) first pushes a
        // pulled-up footer back. Example: totalLoadMoreUnconsumed -30, dy -10 gives -20 and
        // consumes -10.
        if (loadMoreManager != null && isLoadMoreEnabled() && dy < 0) {
            if (loadMoreManager.getCurrentTop() < 0 && totalLoadMoreUnconsumed == 0) {
                totalLoadMoreUnconsumed = loadMoreManager.calculateSlingshotOffset();
            }
            if (totalLoadMoreUnconsumed < 0) {
                if (dy < totalLoadMoreUnconsumed) {
                    totalLoadMoreUnconsumed = 0;
                    consumed[1] = dy;
                } else {
                    totalLoadMoreUnconsumed -= dy;
                    consumed[1] = dy;
                }
                ObleVelLogger.debugLog(TAG, "onNestedPreScroll loadmore dy = " + dy + ", consumed[1] = " + consumed[1] + ", mTotalLoadMoreUnconsumed = " + totalLoadMoreUnconsumed);
                loadMoreManager.moveSpinner(totalLoadMoreUnconsumed);
            }
        }

        final int[] parentConsumed = parentOffsetInWindow;
        // Whatever this view did not consume is offered to its own nested-scrolling ancestors, and
        // their share is added to consumed.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    /**
     * Ancestors get the leftover scroll first, and the y shift they caused (offsetInWindow[1]) is
     * added back into the distance used here. A negative dy at the top edge adds to the pull-down
     * accumulator: dyUnconsumed -15 with no shift raises totalUnconsumed by 15. A positive dy at
     * the bottom edge lowers the load-more accumulator: 12 makes it -12. The spinner is then moved
     * to the new total.
     */
    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
                               final int dxUnconsumed, final int dyUnconsumed) {
        if (InstrumentAPI.support($surgeonFlag, "34")) {
            $surgeonFlag.surgeon$dispatch("34", new Object[]{this, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed});
            return;
        }

        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
        final int dy = dyUnconsumed + offsetInWindow[1];
        ObleVelLogger.debugLog(TAG, "onNestedScroll dyUnconsumed = " + dyUnconsumed + ", dyConsumed = " + dyConsumed);
        if (refreshManager != null && dy < 0 && isPullRefreshEnabled()) {
            final int offset = refreshManager.getCurrentTop();
            // Resumes from the already open header position so the new pull adds to it instead of
            // restarting from zero.
            if (offset > 0 && totalUnconsumed == 0) {
                totalUnconsumed = refreshManager.calculateSlingshotOffset();
            }
            totalUnconsumed += -dy;
            ObleVelLogger.debugLog(TAG, "onNestedScroll refresh dy = " + dy + ", mTotalUnconsumed = " + totalUnconsumed + ", offset = " + offset);
            refreshManager.moveSpinner(totalUnconsumed);
        }
        if (loadMoreManager == null) {
            return;
        }
        final int dyLoadMore = dyUnconsumed + offsetInWindow[1];
        if (dyLoadMore > 0 && isLoadMoreEnabled()) {
            final int offset = loadMoreManager.getCurrentTop();
            if (offset < 0 && totalLoadMoreUnconsumed == 0) {
                totalLoadMoreUnconsumed = loadMoreManager.calculateSlingshotOffset();
            }
            totalLoadMoreUnconsumed += -dyLoadMore;
            ObleVelLogger.debugLog(TAG, "onNestedScroll loadmore dy = " + dyLoadMore + ", mTotalLoadMoreUnconsumed = " + totalLoadMoreUnconsumed + ", offset = " + offset);
            loadMoreManager.moveSpinner(totalLoadMoreUnconsumed);
        }
    }

    /**
     * Accepts the child's scroll and starts a vertical nested scroll toward this view's own
     * ancestors. It zeroes both accumulators and marks nestedScrollActive, which silences the
     * touch path until onStopNestedScroll.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            $surgeonFlag.surgeon$dispatch("32", new Object[]{this, child, target, axes});
            return;
        }

        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        totalUnconsumed = 0;
        totalLoadMoreUnconsumed = 0;
        nestedScrollActive = true;
    }

    /**
     * Ends the nested drag. A positive pull-down total is released to the refresh manager and a
     * negative load-more total to the load-more manager, each accumulator is zeroed after release,
     * and the nested scroll toward ancestors is stopped last.
     */
    @Override
    public void onStopNestedScroll(View child) {
        if (InstrumentAPI.support($surgeonFlag, "36")) {
            $surgeonFlag.surgeon$dispatch("36", new Object[]{this, child});
            return;
        }

        nestedScrollingParentHelper.onStopNestedScroll(child);
        nestedScrollActive = false;
        float overScrollTop = totalUnconsumed;
        if (overScrollTop > 0) {
            if (refreshManager != null) {
                refreshManager.releaseDrag(overScrollTop);
            }
            totalUnconsumed = 0;
        }
        float overScrollTop2 = totalLoadMoreUnconsumed;
        if (overScrollTop2 < 0) {
            if (refreshManager != null) {
                loadMoreManager.releaseDrag(overScrollTop2);
            }
            totalLoadMoreUnconsumed = 0;
        }
        stopNestedScroll();
    }

    /**
     * Handles a drag claimed by onInterceptTouchEvent, or events no child took. ACTION_DOWN
     * returns true so the rest of the gesture arrives here. Each move computes overScroll as half
     * the distance from dragStartY and sends positive values to the refresh manager and negative
     * ones to the load-more manager. Example: dragStartY 108, y 308 gives moveSpinner(100). Up or
     * cancel releases both managers with that value and resets the drag state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("26", new Object[]{this, ev});
        }
        final int action = MotionEventCompat.getActionMasked(ev);

        if (!isEnabled() || nestedScrollActive) {
            return false;
        }

        if (!isPullRefreshEnabled() && !isLoadMoreEnabled()) {
            return false;
        }

        if (canChildScrollUp() && canChildScrollDown()) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isBeingDragged = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex < 0) {
                    Log.d(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }

                final float y = MotionEventCompat.getY(ev, pointerIndex);
                // The 0.5 factor makes the indicator follow at half the finger speed, before
                // RefreshManager applies dragRate on top.
                final float overScroll = (y - dragStartY) * 0.5f;
                if (isBeingDragged) {
                    if (overScroll > 0) {
                        if (refreshManager != null) {
                            refreshManager.moveSpinner(overScroll);
                        }
                    } else if (overScroll < 0) {
                        if (loadMoreManager != null) {
                            loadMoreManager.moveSpinner(overScroll);
                        }
                    } else {
                        // A move that lands exactly on dragStartY is reported as unhandled.
                        return false;
                    }
                }
                break;
            }

            // A newly pressed finger becomes the tracked pointer, so the drag follows the latest
            // finger.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                if (index < 0) {
                    Log.e(TAG, "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return false;
                }
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The pointer must still be present to read the release position; if it is not,
                // the drag state is left as is and nothing is released.
                final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (index < 0) {
                    Log.d(TAG, "Got ACTION_UP event but don't have an active pointer id.");
                    return false;
                }

                final float y = MotionEventCompat.getY(ev, index);
                final float overScroll = (y - dragStartY) * 0.5f;
                if (isBeingDragged) {
                    if (refreshManager != null) {
                        refreshManager.releaseDrag(overScroll);
                    }
                    if (loadMoreManager != null) {
                        loadMoreManager.releaseDrag(overScroll);
                    }
                }
                isBeingDragged = false;
                activePointerId = -1;
                return false;
            }
        }

        return true;
    }

    /**
     * Unless disallowInterceptTouchEvent is set, a child's request is passed up only when there is
     * no target or target supports nested scrolling. For a plain content child the request is
     * dropped, so this layout can still intercept a pull at the top edge.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            $surgeonFlag.surgeon$dispatch("29", new Object[]{this, b});
            return;
        }
        if (disallowInterceptTouchEvent) {
            super.requestDisallowInterceptTouchEvent(b);
            return;
        }
        if (target == null || ViewCompat.isNestedScrollingEnabled(target)) {
            super.requestDisallowInterceptTouchEvent(b);
        }
    }

    /**
     * Installs the footer manager; passing the current manager again does nothing, and a null
     * manager is dereferenced. The old footer view is removed and the new one is created
     * INVISIBLE. attachToLayout runs before addView, so the manager is wired to the layout when
     * its view joins the hierarchy.
     */
    public void setLoadMoreManager(RefreshManager refreshManager) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, refreshManager});
            return;
        }

        if (loadMoreManager == refreshManager) {
            return;
        }

        removeView(loadMoreView);

        this.loadMoreManager = refreshManager;
        this.loadMoreView = refreshManager.createRefreshView(this);
        this.loadMoreView.setVisibility(INVISIBLE);
        refreshManager.attachToLayout(this);

        this.addView(loadMoreView);
    }

    /**
     * Also pushed into the current refresh manager; a manager set later reads it from this field
     * in attachToLayout. The load-more manager is not updated here.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, listener});
            return;
        }
        this.refreshListener = listener;
        if (refreshManager != null) {
            refreshManager.refreshListener = listener;
        }
    }

    /**
     * Same replacement steps as setLoadMoreManager for the header. refreshView is assigned before
     * attachToLayout because attachToLayout copies the layout's refreshView into the manager.
     */
    public void setRefreshManager(RefreshManager refreshManager) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, refreshManager});
            return;
        }

        if (this.refreshManager == refreshManager) {
            return;
        }

        removeView(refreshView);

        this.refreshManager = refreshManager;
        this.refreshView = refreshManager.createRefreshView(this);
        this.refreshView.setVisibility(INVISIBLE);
        refreshManager.attachToLayout(this);

        this.addView(refreshView);
    }

    /**
     * Changes refresh state without notify, so the refresh animation ending later does not call
     * OnRefreshListener.
     */
    public void setRefreshing(boolean refreshing) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, refreshing});
            return;
        }
        setRefreshingInternal(refreshing, false);
    }

    /**
     * With notify true, the listener is called once when the refresh animation ends uncancelled;
     * without a refresh manager the call has no effect.
     */
    public void setRefreshingInternal(boolean refreshing, boolean notify) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, refreshing, notify});
            return;
        }
        if (refreshManager != null) {
            refreshManager.setRefreshing(refreshing, notify);
        }
    }

    public RefreshManager getLoadMoreManager() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (RefreshManager) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        return loadMoreManager;
    }

    public RefreshManager getRefreshManager() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (RefreshManager) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return refreshManager;
    }

    /**
     * Called on the main thread from the refresh manager's animation-end listener while
     * refreshing, at most once per setRefreshing change made with notify.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * destY is a relative shift passed to setTargetOffset (offsetTopAndBottom), not an absolute
     * position; 0 leaves the content where it is.
     */
    public void settleScroll(int destY) {
        if (InstrumentAPI.support($surgeonFlag, "43")) {
            $surgeonFlag.surgeon$dispatch("43", new Object[]{this, destY});
            return;
        }
        if (refreshManager != null) {
            refreshManager.setTargetOffset(destY);
        }
    }

    /**
     * Like the other NestedScrollingChild methods below, it delegates to
     * nestedScrollingChildHelper, which talks to the nearest cooperating ancestor.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (InstrumentAPI.support($surgeonFlag, "47")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("47", new Object[]{this, velocityX, velocityY, consumed});
        }
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (InstrumentAPI.support($surgeonFlag, "48")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("48", new Object[]{this, velocityX, velocityY});
        }
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (InstrumentAPI.support($surgeonFlag, "46")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("46", new Object[]{this, dx, dy, consumed, offsetInWindow});
        }
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (InstrumentAPI.support($surgeonFlag, "45")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("45", new Object[]{this, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow});
        }
        return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public int getNestedScrollAxes() {
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            return (int) $surgeonFlag.surgeon$dispatch("35", new Object[]{this});
        }
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        if (InstrumentAPI.support($surgeonFlag, "44")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("44", new Object[]{this});
        }
        return nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "40")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("40", new Object[]{this});
        }
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    /**
     * The fling is not handled locally; it is only reported to this view's own ancestors.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (InstrumentAPI.support($surgeonFlag, "38")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("38", new Object[]{this, target, velocityX, velocityY, consumed});
        }
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Takes part only in vertical nested scrolls, and only while enabled with at least one of
     * pull-refresh and load-more on. Whether managers exist is not checked here.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("31", new Object[]{this, child, target, nestedScrollAxes});
        }
        return isEnabled()
                && (isPullRefreshEnabled() || isLoadMoreEnabled())
                && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    public boolean isLoadMoreEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        }
        return loadMoreEnabled;
    }

    public boolean isPullRefreshEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
        }
        return pullRefreshEnabled;
    }

    public void setDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent) {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            $surgeonFlag.surgeon$dispatch("28", new Object[]{this, disallowInterceptTouchEvent});
            return;
        }
        this.disallowInterceptTouchEvent = disallowInterceptTouchEvent;
    }

    /**
     * Set during a gesture to stop this gesture's release from reaching onRelease; the next
     * ACTION_DOWN clears it.
     */
    public void setInterceptEndSwipe(boolean intercept) {
        if (InstrumentAPI.support($surgeonFlag, "49")) {
            $surgeonFlag.surgeon$dispatch("49", new Object[]{this, intercept});
            return;
        }
        this.interceptEndSwipe = intercept;
    }

    public void setLoadMoreEnable(boolean loadMoreEnabled) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, loadMoreEnabled});
            return;
        }
        this.loadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (InstrumentAPI.support($surgeonFlag, "39")) {
            $surgeonFlag.surgeon$dispatch("39", new Object[]{this, enabled});
            return;
        }
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, pullRefreshEnable});
            return;
        }
        this.pullRefreshEnabled = pullRefreshEnable;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        if (InstrumentAPI.support($surgeonFlag, "41")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("41", new Object[]{this, axes});
        }
        return nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        if (InstrumentAPI.support($surgeonFlag, "42")) {
            $surgeonFlag.surgeon$dispatch("42", new Object[]{this});
            return;
        }
        nestedScrollingChildHelper.stopNestedScroll();
    }

    /**
     * Base for one indicator, header or footer. It owns the offset state shared with the layout
     * (currentTop), converts drag distance into an eased target offset in moveSpinner, and
     * animates the content to finalOffset or back to 0. Subclasses react through onPullProgress,
     * onRelease, onOffsetUpdated, onReset and onRefreshStarted. totalDragDistance and
     * slingshotDistance should be positive before the first drag: moveSpinner and
     * calculateSlingshotOffset divide by them and would otherwise produce NaN or infinity.
     */
    public static abstract class RefreshManager {

        /**
         * Same dispatch check as the outer class, with its own set of keys.
         */
        private static transient ISurgeon $surgeonFlag;

        private PageHost pageContext;

        protected View target;
        protected View refreshView;

        /**
         * Read by the layout's onLayout to shift the indicator view; subclasses set it directly.
         */
        protected int loadMoreOffset;
        /**
         * End value of animateToFinalOffset, where the content rests while refreshing.
         */
        protected int finalOffset;

        protected DisplayMetrics displayMetrics;
        private OnRefreshListener refreshListener;
        private Runnable pendingCallback;
        /**
         * Drag offset at which dragPercent reaches 1; beyond it moveSpinner adds the eased
         * slingshot part.
         */
        private int totalDragDistance;
        protected EMSwipeRefreshLayout refreshLayout;

        public EMSwipeRefreshLayout.RefreshManager bindPageContext(PageHost pageContext) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (EMSwipeRefreshLayout.RefreshManager) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, pageContext});
            }
            this.pageContext = pageContext;
            return this;
        }

        PageHost getPageContext() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (PageHost) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return pageContext;
        }

        /**
         * Used as a speed rather than a time: durations are distance in dp times 1000 divided by
         * this value, so 500 means 500 dp per second.
         */
        private int animationDuration;
        /**
         * Both animators are created on first use and then reused, with their listeners attached
         * only once.
         */
        private ValueAnimator toRefreshAnimator;
        private ValueAnimator toStartAnimator;

        private boolean refreshing;
        /**
         * Set from the notify argument of setRefreshing and cleared after OnRefreshListener fires,
         * so one refresh notifies at most once.
         */
        private boolean notifyOnEnd;
        /**
         * Scales drag distance in both moveSpinner and releaseDrag, and is divided back out in
         * calculateSlingshotOffset.
         */
        private float dragRate;
        private int slingshotDistance;
        private int startingOffset;
        /**
         * Last known top of target, read back after each offset; 0 is the rest position, positive
         * means pulled down and negative pulled up.
         */
        private int currentTop;
        /**
         * Set when a refresh animation finishes while refreshing, cleared when refreshing turns
         * off.
         */
        private boolean refreshStarted;
        /**
         * Bound to the main looper so pendingCallback runs on the UI thread after the current
         * animation callback returns.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public abstract void setPrimaryColor(@ColorInt int colorInt);

        public abstract void setAccentColor(@ColorInt int colorInt);

        public abstract void setHintText(String text);

        public void setTotalDragDistance(int totalDragDistance) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, totalDragDistance});
                return;
            }
            this.totalDragDistance = totalDragDistance;
        }

        /**
         * The body has no local effect unless InstrumentAPI.support routes the call to
         * surgeon$dispatch. The same holds for setRefreshingText and setCompleteText, so
         * subclasses override them to show text.
         */
        public void setPullText(String text) {
            if (InstrumentAPI.support($surgeonFlag, "20")) {
                $surgeonFlag.surgeon$dispatch("20", new Object[]{this, text});
            }
        }

        public void setRefreshingText(String text) {
            if (InstrumentAPI.support($surgeonFlag, "19")) {
                $surgeonFlag.surgeon$dispatch("19", new Object[]{this, text});
            }
        }

        public void setCompleteText(String text) {
            if (InstrumentAPI.support($surgeonFlag, "21")) {
                $surgeonFlag.surgeon$dispatch("21", new Object[]{this, text});
            }
        }

        protected void setSlingshotDistance(int slingshotDistance) {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                $surgeonFlag.surgeon$dispatch("9", new Object[]{this, slingshotDistance});
                return;
            }
            this.slingshotDistance = slingshotDistance;
        }

        protected void setFinalOffset(int finalOffset) {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                $surgeonFlag.surgeon$dispatch("12", new Object[]{this, finalOffset});
                return;
            }
            this.finalOffset = finalOffset;
        }

        /**
         * The indicator is hidden exactly when the content is at rest (top 0) and shown for any
         * other offset, up or down. refreshView must be set, which attachToLayout does.
         */
        protected void setRefreshViewVisibility(int targetTop) {
            if (InstrumentAPI.support($surgeonFlag, "28")) {
                $surgeonFlag.surgeon$dispatch("28", new Object[]{this, targetTop});
                return;
            }
            if (targetTop == 0) {
                refreshView.setVisibility(INVISIBLE);
            } else {
                refreshView.setVisibility(VISIBLE);
            }
        }

        /**
         * Called by the layout before attachToLayout, so refreshView and target are not yet set on
         * this manager while the view is being built.
         */
        protected abstract View createRefreshView(ViewGroup parent);

        protected void markRefreshStarted() {
            if (InstrumentAPI.support($surgeonFlag, "16")) {
                $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
                return;
            }
            refreshStarted = true;
        }

        protected void clearRefreshStarted() {
            if (InstrumentAPI.support($surgeonFlag, "17")) {
                $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
                return;
            }
            refreshStarted = false;
        }

        /**
         * Posts an "on-page-scroll" event on the page host's event bus with offsetY set to the
         * negated top converted by ViewUtil.pxToDp. It does nothing until bindPageContext has
         * supplied a host. The logged value adds the host's own scroll offset to that negated top.
         */
        protected void dispatchPageScroll(int targetTop) {
            if (InstrumentAPI.support($surgeonFlag, "24")) {
                $surgeonFlag.surgeon$dispatch("24", new Object[]{this, targetTop});
                return;
            }
            if (pageContext == null) {
                return;
            }

            int scrollOffset = pageContext.getScrollOffset();
            ObleVelLogger.debugLog("totalScrollDistance", String.valueOf(scrollOffset + -targetTop));
            Map<String, Object> map = Collections.singletonMap("offsetY", ViewUtil.pxToDp(-targetTop * 1.0f));
            pageContext.getEventBus().dispatch(Message2.ofPageData("on-page-scroll", map));
        }

        /**
         * Only horizontal padding is applied; top and bottom padding are forced to 0.
         */
        public void setRefreshViewPadding(int left, int right) {
            if (InstrumentAPI.support($surgeonFlag, "18")) {
                $surgeonFlag.surgeon$dispatch("18", new Object[]{this, left, right});
                return;
            }
            if (refreshView != null) {
                refreshView.setPadding(left, 0, right, 0);
            }
        }

        public boolean isRefreshing() {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return (boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            }
            return refreshing;
        }

        /**
         * Acts only on a real change, so repeated calls, and the notify value they carry, are
         * ignored. Turning on stores notify for refreshEndListener and calls onRefreshStarted;
         * turning off only clears refreshStarted and leaves moving the content back to the
         * subclass.
         */
        public void setRefreshing(boolean refreshing, boolean notify) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{this, refreshing, notify});
                return;
            }

            if (this.refreshing != refreshing) {
                this.notifyOnEnd = notify;
                this.refreshing = refreshing;
                if (refreshing) {
                    onRefreshStarted();
                } else {
                    clearRefreshStarted();
                }
            }
        }

        /**
         * Invoked from setRefreshing only when refreshing changes from false to true.
         */
        protected abstract void onRefreshStarted();

        protected RefreshManager(Context context) {
            this(context, null);
        }

        /**
         * Defaults: 500 dp per second for animations and a drag rate of 0.8.
         */
        protected RefreshManager(Context context, AttributeSet attrs) {
            this.displayMetrics = context.getResources().getDisplayMetrics();
            this.animationDuration = 500;
            this.dragRate = 0.8f;
        }

        /**
         * Moves target by a relative amount, then reads currentTop back from target.getTop() so it
         * matches the real position. Example: top 40 with targetOffset -15 gives currentTop 25.
         * With no target yet, only an error is logged and currentTop is unchanged.
         */
        protected void setTargetOffset(int targetOffset) {
            if (InstrumentAPI.support($surgeonFlag, "26")) {
                $surgeonFlag.surgeon$dispatch("26", new Object[]{this, targetOffset});
                return;
            }
            ObleVelLogger.debugLog(TAG, "offsetTargetTopAndBottom offset = " + targetOffset);
            if (target != null) {
                target.offsetTopAndBottom(targetOffset);
                currentTop = target.getTop();
                setRefreshViewVisibility(currentTop);
            } else {
                Log.e(TAG, "offsetTargetTopAndBottom mTarget is null");
            }
        }

        /**
         * Copies the layout's current target, refreshView and listener, and takes pendingCallback
         * over by clearing the layout's copy, so only this manager posts it. A target that is
         * still null here is filled in later by ensureTarget.
         */
        protected void attachToLayout(EMSwipeRefreshLayout dataSourceLayout) {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{this, dataSourceLayout});
                return;
            }
            refreshLayout = dataSourceLayout;
            target = dataSourceLayout.target;
            refreshView = dataSourceLayout.refreshView;
            refreshListener = dataSourceLayout.refreshListener;
            pendingCallback = dataSourceLayout.pendingCallback;
            dataSourceLayout.pendingCallback = null;
        }

        protected int getAnimationDuration() {
            if (InstrumentAPI.support($surgeonFlag, "15")) {
                return (int) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            }
            return animationDuration;
        }

        protected int getLoadMoreOffset() {
            if (InstrumentAPI.support($surgeonFlag, "30")) {
                return (int) $surgeonFlag.surgeon$dispatch("30", new Object[]{this});
            }
            return loadMoreOffset;
        }

        /**
         * ValueAnimator.cancel calls onAnimationCancel and then onAnimationEnd, so the end
         * listeners see cancelled set, skip their work and reset the flag.
         */
        private void cancelAnimations() {
            if (InstrumentAPI.support($surgeonFlag, "33")) {
                $surgeonFlag.surgeon$dispatch("33", new Object[]{this});
                return;
            }
            if (toRefreshAnimator != null && toRefreshAnimator.isRunning()) {
                toRefreshAnimator.cancel();
            }
            if (toStartAnimator != null && toStartAnimator.isRunning()) {
                toStartAnimator.cancel();
            }
        }

        protected int getCurrentTop() {
            if (InstrumentAPI.support($surgeonFlag, "29")) {
                return (int) $surgeonFlag.surgeon$dispatch("29", new Object[]{this});
            }
            return currentTop;
        }

        protected int getTotalDragDistance() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (int) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            }
            return totalDragDistance;
        }

        /**
         * Maps a signed drag distance to a non-negative target offset. Example with dragRate 0.8,
         * totalDragDistance 100 and slingshotDistance 80: input 100 gives 80, which is still
         * linear. Input 200 gives originalDragPercent 160, extra 60, tension 0.1875 and extraMove
         * 48.75, so targetTop is 148. The result never exceeds totalDragDistance +
         * slingshotDistance, here 180. Running animations are cancelled so the drag takes over.
         */
        protected void moveSpinner(float overScrollTop) {
            if (InstrumentAPI.support($surgeonFlag, "23")) {
                $surgeonFlag.surgeon$dispatch("23", new Object[]{this, overScrollTop});
                return;
            }
            float originalDragPercent = overScrollTop * dragRate;
            float dragPercent = Math.min(1f, Math.abs(originalDragPercent / totalDragDistance));
            float extraOffset = Math.abs(originalDragPercent) - totalDragDistance;
            float slingshotDist = slingshotDistance;
            // Past the drag distance the offset eases out, up to twice the slingshot distance.
            float tensionSlingshotPercent = Math.max(0, Math.min(extraOffset, slingshotDist * 2) / slingshotDist);
            double tensionPercent = tensionSlingshotPercent / 4;
            float extraMove = slingshotDist * ((float) (tensionPercent - Math.pow(tensionPercent, 2)) * 4);
            // Absolute values are used above, so targetTop is non-negative even for a load-more
            // pull; the sign survives only in originalDragPercent.
            int targetTop = (int) (totalDragDistance * dragPercent + extraMove);
            // A delta from the current position, ready for setTargetOffset; moveSpinner itself
            // does not move the content, onPullProgress does.
            int offset = targetTop - currentTop;
            cancelAnimations();
            onPullProgress(originalDragPercent, dragPercent, offset, targetTop);
            dispatchPageScroll(targetTop);
        }

        protected abstract void onPullProgress(float originalDragPercent, float dragPercent,
                                               int offset, int targetTop);

        protected abstract void onReset();

        /**
         * Does nothing while the layout's interceptEndSwipe is set. Otherwise onRelease gets the
         * distance scaled by dragRate, in the same units as moveSpinner's originalDragPercent.
         * refreshLayout must be set by attachToLayout first.
         */
        protected void releaseDrag(float originalDragPercent) {
            if (InstrumentAPI.support($surgeonFlag, "25")) {
                $surgeonFlag.surgeon$dispatch("25", new Object[]{this, originalDragPercent});
                return;
            }
            if (refreshLayout.interceptEndSwipe) {
                return;
            }
            onRelease(originalDragPercent * dragRate);
        }

        protected abstract void onRelease(final float originalDragPercent);

        /**
         * On an uncancelled end while refreshing, marks the refresh started and calls
         * OnRefreshListener once if notifyOnEnd is set. cancelled is reset on every end so the
         * next run starts clean.
         */
        private Animator.AnimatorListener refreshEndListener = new SwipeAnimatorListener() {
            private static transient ISurgeon $surgeonFlag;
            private boolean cancelled;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animator});
                    return;
                }
                if (!cancelled && refreshing) {
                    if (!refreshStarted) {
                        markRefreshStarted();
                    }
                    if (notifyOnEnd) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                        notifyOnEnd = false;
                    }
                }
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animator});
                    return;
                }
                cancelled = true;
            }
        };

        // Inverse of moveSpinner: the drag distance that leads to the current offset.
        protected int calculateSlingshotOffset() {
            if (InstrumentAPI.support($surgeonFlag, "22")) {
                return (int) $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
            }

            // Linear part, inverting currentTop = drag * dragRate. Example: currentTop 80 with
            // dragRate 0.8 returns 100. A negative top from a load-more pull, such as -40, returns
            // -50, which seeds the negative load-more accumulator.
            if (currentTop < totalDragDistance) {
                return (int) (currentTop / dragRate);
            }

            float slingshotDist = slingshotDistance;
            // Inverts the eased part of moveSpinner. Example: currentTop 148 with the values
            // above: (148 - 100) / 80 = 0.6, sqrt(0.4) is about 0.632, extraMove is about 58.8,
            // and the result is 158.8 / 0.8, truncated to 198. A top above totalDragDistance +
            // slingshotDistance makes the square root NaN, which the int cast turns into 0.
            float extraMove = (float) (2.0 - Math.sqrt(1.0f - (currentTop - totalDragDistance) / slingshotDist) * 2.0) * slingshotDist;
            int offsetTarget = (int) ((extraMove + totalDragDistance) / dragRate);

            return offsetTarget;
        }

        /**
         * On an uncancelled end, calls onReset and then posts pendingCallback once on the main
         * thread, clearing it so it runs at most once.
         */
        private Animator.AnimatorListener resetEndListener = new SwipeAnimatorListener() {
            private static transient ISurgeon $surgeonFlag;
            private boolean cancelled;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animator});
                    return;
                }
                if (!cancelled) {
                    onReset();
                    if (pendingCallback != null) {
                        handler.post(pendingCallback);
                        pendingCallback = null;
                    }
                }
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animator});
                    return;
                }
                cancelled = true;
            }
        };

        /**
         * Animates the content from currentTop to finalOffset, cancelling any running animation
         * first. The update listener turns each absolute animated value into a delta for
         * setTargetOffset, then reports the new top to the subclass and the page. Example: 300 px
         * to 150 px at density 3 is 50 dp, so the duration is 50 * 1000 / 500 = 100 ms.
         */
        protected void animateToFinalOffset() {
            if (InstrumentAPI.support($surgeonFlag, "31")) {
                $surgeonFlag.surgeon$dispatch("31", new Object[]{this});
                return;
            }
            cancelAnimations();
            startingOffset = currentTop;
            if (toRefreshAnimator == null) {
                toRefreshAnimator = new ValueAnimator();
                toRefreshAnimator.setInterpolator(new LinearInterpolator());
                toRefreshAnimator.addListener(refreshEndListener);
                toRefreshAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                            return;
                        }
                        int offset = (int) animation.getAnimatedValue();
                        int targetDelta = offset - currentTop;
                        setTargetOffset(targetDelta);
                        onOffsetUpdated(currentTop);
                        dispatchPageScroll(currentTop);
                    }
                });
            }
            // Distance in dp rounded to the nearest whole number; a zero distance gives a zero
            // duration, so the end listener fires at once.
            int progress = (int) (Math.abs(startingOffset - finalOffset) / displayMetrics.density + 0.5f);
            toRefreshAnimator.setIntValues(startingOffset, finalOffset);
            int duration = (int) (progress * 1000 / getAnimationDuration() + 0.5f);
            toRefreshAnimator.setDuration(duration);
            toRefreshAnimator.start();
        }

        /**
         * Called on every animation frame after the content has moved, with the updated
         * currentTop.
         */
        protected abstract void onOffsetUpdated(int currentOffset);

        /**
         * Animates the content from currentTop back to 0, like animateToFinalOffset, but ends in
         * resetEndListener, which calls onReset.
         */
        protected void animateToStart() {
            if (InstrumentAPI.support($surgeonFlag, "32")) {
                $surgeonFlag.surgeon$dispatch("32", new Object[]{this});
                return;
            }
            cancelAnimations();
            startingOffset = currentTop;
            if (toStartAnimator == null) {
                toStartAnimator = new ValueAnimator();
                toStartAnimator.setInterpolator(new LinearInterpolator());
                toStartAnimator.addListener(resetEndListener);
                toStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                            return;
                        }
                        int offset = (int) animation.getAnimatedValue();
                        int targetDelta = offset - currentTop;
                        setTargetOffset(targetDelta);
                        onOffsetUpdated(currentTop);
                        dispatchPageScroll(currentTop);
                    }
                });
            }

            // Example: currentTop 240 px at density 2 is 120 dp, so the duration is 120 * 1000 /
            // 500 = 240 ms.
            int progress = (int) (Math.abs(startingOffset - 0) / displayMetrics.density + 0.5f);

            toStartAnimator.setIntValues(startingOffset, 0);
            int duration = (int) (progress * 1000 / getAnimationDuration() + 0.5f);
            toStartAnimator.setDuration(duration);
            toStartAnimator.start();
        }

    }
}
