/*
 * Embeds one page's list inside another so that one gesture can scroll both. The list works as a
 * nested-scrolling child through RecyclerView and as a NestedScrollingParent2 through the methods
 * below. On each pre-scroll it splits the distance between itself and the child by comparing their
 * window positions and a StickyManager pull-back amount, then scrolls itself by its share. Fling
 * remainders toward the top are passed up the view tree as a new fling. When a page layout is
 * marked scroll-separated, the parent list grows the child list to a configured maximum height
 * while scrolling down, and on idle resizes or re-enables it depending on the fold manager's
 * fully-folded state. The page context, fold manager and sticky helper are injected through
 * chained setters. Most methods first ask InstrumentAPI whether their ISurgeon key is supported;
 * if so, the call and its arguments go to surgeon$dispatch and the method's own body is skipped.
 */
package me.ele.android.oblevel.container.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Field;

import app.card.CardContainer;
import me.ele.android.oblevel.ObleVelController;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.widget.refresh.EMSwipeRefreshLayout;
import me.ele.android.oblevel.model.PageLayoutModel;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.render.impl.CardFoldManager;
import me.ele.android.oblevel.render.impl.StickyManager;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import app.log6.ObleVelLogger;
import app.log6.TraceUtil;
import app.log6.ViewUtil;

public class NestedScrollRecyclerView extends RecyclerView implements NestedScrollingParent2 {

    /**
     * Static ISurgeon flag read at the start of each method. When InstrumentAPI.support accepts it
     * for that method's key, the method's body is replaced by surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "NestedScrollRecyclerView";

    /**
     * Page host for this list. A null getParentPage() marks the root page. isRootRecyclerView,
     * onTouchEvent and onInterceptTouchEvent dereference it without a null check.
     */
    private PageHost obleVelContext;
    /**
     * Turns true only inside the delayed runnable posted by requestLayout. Until then, a monitored
     * root page keeps deferring its layout requests.
     */
    private boolean layoutRequested;

    /**
     * Supplies getParentPullBackConsumedY(dy), the share of a nested pre-scroll this list claims.
     * When it is null, no pull-back is claimed.
     */
    private StickyManager scrollHelper;
    /**
     * Holds the axes of the nested scroll accepted by this parent. A non-zero value makes
     * onInterceptTouchEvent skip RecyclerView's own interception.
     */
    private final NestedScrollingParentHelper nestedHelper = new NestedScrollingParentHelper(this);

    /**
     * Scratch array shared by onNestedPreScroll. It is first passed as the window offset for
     * dispatchNestedPreScroll, then overwritten by getLocationInWindow for this list and for
     * nestedChild. Only index 1 is read.
     */
    private final int[] consumedOffset = new int[2];
    /**
     * Both are recorded in onNestedScrollAccepted. nestedChild's window position drives
     * onNestedPreScroll, and stopScroll also halts nestedTarget when it is a RecyclerView.
     */
    private View nestedChild, nestedTarget;
    private CardFoldManager abilityManager;

    /**
     * Raw getAction() value of the last event seen by dispatchTouchEvent, including any
     * pointer-index bits.
     */
    private int lastDispatchTouchAction;
    /**
     * Plain stored value. In this class it is only read and written through its getter and setter.
     */
    private int topOffset = 0;

    /**
     * Device-scaled touch slop in pixels, read once in the constructor.
     */
    private final int touchSlop;

    public NestedScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NestedScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the touch slop and installs a scroll listener that resizes the child page's list
     * whenever this list comes to rest.
     */
    public NestedScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The anonymous listener has its own ISurgeon flag, separate from the outer
                // class's flag.
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, recyclerView, Integer.valueOf(newState)});
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                boolean isScrollSeparated = isScrollSeparated(obleVelContext);
                // Only the idle state on a page whose own layout is scroll-separated triggers the
                // resize below.
                if (newState == SCROLL_STATE_IDLE && isScrollSeparated) {
                    NestedScrollRecyclerView nestedScrollRecyclerView = getChildNestedScrollRecyclerView();
                    if (nestedScrollRecyclerView != null) {
                        if (isScrollSeparated(obleVelContext)) {
                            // isFold checks this list's fold manager. If it is not fully folded,
                            // the child list shrinks to the minimum height, its nested offset is
                            // zeroed, and nesting is turned off so it scrolls alone. If it is
                            // fully folded, nesting is turned back on.
                            boolean isFold = isFold(NestedScrollRecyclerView.this);
                            // Minimum height comes from this page's layout, converted from dp to
                            // pixels.
                            int minHeight = getScrollMinHeightPx(obleVelContext);
                            ObleVelLogger.infoLog(TAG, "onScrollStateChanged isFold:" + isFold + ", minHeight: " + minHeight);
                            if (!isFold) {
                                setViewHeight(minHeight, nestedScrollRecyclerView);
                                nestedScrollRecyclerView.resetNestedOffset();
                                nestedScrollRecyclerView.setNestedScrollingEnabled(false);
                            } else {
                                nestedScrollRecyclerView.setNestedScrollingEnabled(true);
                            }
                        } else {
                            ObleVelLogger.infoLog(TAG, "onScrollStateChanged isScrollSeparated : false");
                        }
                    }
                }
            }
        });
    }

    /**
     * This requires obleVelContext to be set. onMeasure, onLayout, onDraw and onTouchEvent reach
     * it, so setObleVelContext has to be called before the first layout or touch.
     */
    private boolean isRootRecyclerView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("12", new Object[]{this})).booleanValue();
        }
        // Root means the page host has no parent page. A null obleVelContext throws here.
        return obleVelContext.getParentPage() == null;
    }

    /**
     * Stores the fold manager consulted by the touch, fling and fold checks, and returns this so
     * setters can be chained.
     */
    public NestedScrollRecyclerView setAbilityManager(CardFoldManager abilityManager) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (NestedScrollRecyclerView) iSurgeon.surgeon$dispatch("2", new Object[]{this, abilityManager});
        }
        this.abilityManager = abilityManager;
        return this;
    }

    /**
     * Stores the sticky helper used by onNestedPreScroll, and returns this for chaining.
     */
    public NestedScrollRecyclerView setScrollHelper(StickyManager scrollHelper) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (NestedScrollRecyclerView) iSurgeon.surgeon$dispatch("1", new Object[]{this, scrollHelper});
        }
        this.scrollHelper = scrollHelper;
        return this;
    }

    /**
     * Stores the page host that most lookups below go through, and returns this for chaining.
     */
    public NestedScrollRecyclerView setObleVelContext(PageHost obleVelContext) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (NestedScrollRecyclerView) iSurgeon.surgeon$dispatch("3", new Object[]{this, obleVelContext});
        }
        this.obleVelContext = obleVelContext;
        return this;
    }

    public CardFoldManager getAbilityManager() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "38")) {
            return (CardFoldManager) iSurgeon.surgeon$dispatch("38", new Object[]{this});
        }
        return abilityManager;
    }

    public int getLastDispatchTouchAction() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            return ((Integer) iSurgeon.surgeon$dispatch("13", new Object[]{this})).intValue();
        }
        return lastDispatchTouchAction;
    }

    public int getTopOffset() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return ((Integer) iSurgeon.surgeon$dispatch("10", new Object[]{this})).intValue();
        }
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(topOffset)});
            return;
        }
        this.topOffset = topOffset;
    }

    @Override
    protected void onAttachedToWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
        } else {
            super.onAttachedToWindow();
        }
    }

    /**
     * Records the action, lets the fold manager observe the event before any child does, and logs
     * the event both before and after dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ISurgeon iSurgeon = $surgeonFlag;
        boolean handled = false;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("14", new Object[]{this, ev})).booleanValue();
        }
        this.lastDispatchTouchAction = ev.getAction();
        if (this.abilityManager != null) {
            this.abilityManager.onDispatchTouchEvent(this, ev);
        }
        ObleVelLogger.logMotionEvent(this.obleVelContext, this, "dispatchTouchEvent", ev);
        try {
            // An exception from RecyclerView dispatch is logged rather than rethrown, and the
            // event is then reported as unhandled (false).
            handled = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            ObleVelLogger.logError(TAG, e.getMessage(), e);
        }
        ObleVelLogger.logTouchEvent(this.obleVelContext, this, "dispatchTouchEvent", ev, handled);
        return handled;
    }

    /**
     * Walks up the view tree to the nearest NestedScrollRecyclerView ancestor and stops there. If
     * that ancestor's fold manager has fold options applied, the event is fed to the ancestor's
     * onTouchEvent and that result is returned. Otherwise, or when no such ancestor exists, the
     * given result is returned unchanged.
     */
    private boolean dispatchTouchToParent(MotionEvent ev, boolean result) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "41")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("41", new Object[]{this, ev, Boolean.valueOf(result)})).booleanValue();
        }
        for (ViewParent viewParent = getParent(); viewParent != null; viewParent = viewParent.getParent()) {
            if (viewParent instanceof NestedScrollRecyclerView) {
                NestedScrollRecyclerView nestedScrollRecyclerView = (NestedScrollRecyclerView) viewParent;
                CardFoldManager manager = nestedScrollRecyclerView.getAbilityManager();
                if (manager != null && manager.isFoldOptionsApplied()) {
                    return nestedScrollRecyclerView.onTouchEvent(ev);
                }
                return result;
            }
        }
        return result;
    }

    /**
     * Reads RecyclerView's mViewFlinger and its mOverScroller by reflection. While the scroller is
     * still running, it returns OverScroller.getCurrVelocity(), which is a magnitude and not
     * signed. A finished scroller, a missing field or an access failure yields 0; the last two
     * also print a stack trace.
     */
    public float getCurrentVelocity() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "39")) {
            return ((Float) iSurgeon.surgeon$dispatch("39", new Object[]{this})).floatValue();
        }
        try {
            Class recyclerViewClass = RecyclerView.class;
            Field viewFlingField = recyclerViewClass.getDeclaredField("mViewFlinger");
            viewFlingField.setAccessible(true);
            Object fling = viewFlingField.get(this);

            // The field is looked up on the runtime class of the flinger object, not on
            // RecyclerView.
            Field mScrollerField = fling.getClass().getDeclaredField("mOverScroller");
            mScrollerField.setAccessible(true);
            OverScroller scroller = (OverScroller) mScrollerField.get(fling);
            if (!scroller.isFinished()) {
                return scroller.getCurrVelocity();
            }
        } catch (NoSuchFieldException ne) {
            ne.printStackTrace();
        } catch (IllegalAccessException ae) {
            ae.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks up an int[] field on RecyclerView by the name given below and sets its element 1 to
     * zero. A missing field or an access failure only prints a stack trace.
     */
    public void resetNestedOffset() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        try {
            Field fieldX = RecyclerView.class.getDeclaredField("F0");
            fieldX.setAccessible(true);
            int[] val = (int[]) fieldX.get(this);
            if (val != null) {
                val[1] = 0;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 for a null list. A positive layout-params height wins. Zero, MATCH_PARENT or
     * WRAP_CONTENT fall back to the laid-out height; for example, WRAP_CONTENT (-2) with a
     * laid-out height of 600 returns 600.
     */
    private int getViewHeight(NestedScrollRecyclerView nestedScrollRecyclerView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "26")) {
            return ((Integer) iSurgeon.surgeon$dispatch("26", new Object[]{this, nestedScrollRecyclerView})).intValue();
        }
        if (nestedScrollRecyclerView == null) {
            return -1;
        }
        int height = 0;
        ViewGroup.LayoutParams layoutParams = nestedScrollRecyclerView.getLayoutParams();
        if (layoutParams != null) {
            height = layoutParams.height;
        }
        if (height > 0) {
            return height;
        }
        return nestedScrollRecyclerView.getHeight();
    }

    // 与父页面滚动分离时，仅当父容器已完全折叠才开始嵌套滚动
    @Override
    public boolean startNestedScroll(int dx, int dy) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "30")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("30", new Object[]{this, Integer.valueOf(dx), Integer.valueOf(dy)})).booleanValue();
        }
        // The two ints are handed to RecyclerView.startNestedScroll(int, int), which takes axes
        // and type; onStartNestedScroll passes exactly those.
        NestedScrollRecyclerView nestedScrollRecyclerView = getParentNestedScrollRecyclerView();
        if (isCurrentScrollSeparated() && nestedScrollRecyclerView != null) {
            ViewParent parent = getParent();
            boolean isHighStatus = isFold(nestedScrollRecyclerView);
            ObleVelLogger.infoLog(TAG, "isHighStatus: " + isHighStatus);
            // The direct view parent is told not to intercept even when this start is refused, so
            // the gesture stays with this list.
            parent.requestDisallowInterceptTouchEvent(true);
            if (isHighStatus) {
                return super.startNestedScroll(dx, dy);
            }
            return false;
        }
        return super.startNestedScroll(dx, dy);
    }

    // 父页面的布局是否设置了滚动分离
    private boolean isCurrentScrollSeparated() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("19", new Object[]{this})).booleanValue();
        }
        // A root page or a missing context is never treated as separated.
        if (obleVelContext == null || obleVelContext.getParentPage() == null) {
            return false;
        }
        PageLayoutModel layout = getPageLayout(obleVelContext.getParentPage());
        return layout != null && layout.isScrollSeparated();
    }

    /**
     * Resolves host to page model to page info to layout. Any null along that chain yields null.
     */
    private PageLayoutModel getPageLayout(PageHost host) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            return (PageLayoutModel) iSurgeon.surgeon$dispatch("18", new Object[]{this, host});
        }
        PageLayoutModel pageLayoutModel = null;
        if (host == null) {
            return null;
        }
        PageModel pageModel = host.getPageModel();
        if (pageModel != null && pageModel.getPageInfo() != null) {
            pageLayoutModel = pageModel.getPageInfo().getLayout();
        }
        return pageLayoutModel;
    }

    /**
     * Writes the height into the existing params and reassigns them, which makes the view request
     * a new layout. If the view or its params are null, nothing happens.
     */
    private void setViewHeight(int height, NestedScrollRecyclerView nestedScrollRecyclerView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "27")) {
            iSurgeon.surgeon$dispatch("27", new Object[]{this, Integer.valueOf(height), nestedScrollRecyclerView});
            return;
        }
        if (nestedScrollRecyclerView != null && nestedScrollRecyclerView.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = nestedScrollRecyclerView.getLayoutParams();
            layoutParams.height = height;
            nestedScrollRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reads the maximum from this page's own layout, 0 without one, and converts dp to pixels with
     * rounding. For example, 45 dp at density 2.75 gives 123.75 + 0.5 = 124.25, truncated to 124.
     * Without a context, the dp value is returned unconverted.
     */
    private int getChildScrollMaxHeight() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            return ((Integer) iSurgeon.surgeon$dispatch("22", new Object[]{this})).intValue();
        }
        if (obleVelContext == null) {
            return 0;
        }
        PageLayoutModel layout = getPageLayout(obleVelContext);
        int childScrollMaxHeight = layout != null ? layout.getChildScrollMaxHeight() : 0;
        Context context = obleVelContext.getContext();
        if (context != null) {
            childScrollMaxHeight = (int) ((childScrollMaxHeight * context.getResources().getDisplayMetrics().density) + 0.5f);
        }
        return childScrollMaxHeight;
    }

    /**
     * Same conversion as the maximum, applied to the host passed in; the parameter shadows the
     * field. Callers in this class pass the field itself.
     */
    private int getScrollMinHeightPx(PageHost obleVelContext) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            return ((Integer) iSurgeon.surgeon$dispatch("21", new Object[]{this, obleVelContext})).intValue();
        }
        if (obleVelContext == null) {
            return 0;
        }
        PageLayoutModel layout = getPageLayout(obleVelContext);
        int childScrollMinHeight = layout != null ? layout.getChildScrollMinHeight() : 0;
        Context context = obleVelContext.getContext();
        if (context != null) {
            childScrollMinHeight = (int) ((childScrollMinHeight * context.getResources().getDisplayMetrics().density) + 0.5f);
        }
        return childScrollMinHeight;
    }

    /**
     * Follows the page model's child context to its bridge's body container. Returns null at any
     * missing step, or when the container view is not a NestedScrollRecyclerView.
     */
    private NestedScrollRecyclerView getChildNestedScrollRecyclerView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "25")) {
            return (NestedScrollRecyclerView) iSurgeon.surgeon$dispatch("25", new Object[]{this});
        }
        if (obleVelContext == null || obleVelContext.getPageModel() == null) {
            return null;
        }
        PageHost pageHost = obleVelContext.getPageModel().getChildObleVelContext();
        if (pageHost == null || pageHost.getBridge() == null) {
            return null;
        }
        return findNestedRecyclerView(pageHost.getBridge().getBodyContainer());
    }

    /**
     * Same lookup as the child search, but through the parent page's bridge.
     */
    private NestedScrollRecyclerView getParentNestedScrollRecyclerView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "24")) {
            return (NestedScrollRecyclerView) iSurgeon.surgeon$dispatch("24", new Object[]{this});
        }
        if (obleVelContext == null) {
            return null;
        }
        PageHost pageHost = obleVelContext.getParentPage();
        if (pageHost == null || pageHost.getBridge() == null) {
            return null;
        }
        return findNestedRecyclerView(pageHost.getBridge().getBodyContainer());
    }

    /**
     * Only the container view itself is checked; its descendants are not searched.
     */
    private NestedScrollRecyclerView findNestedRecyclerView(CardContainer cardContainer) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "23")) {
            return (NestedScrollRecyclerView) iSurgeon.surgeon$dispatch("23", new Object[]{this, cardContainer});
        }
        NestedScrollRecyclerView nestedScrollRecyclerView = null;
        if (cardContainer != null) {
            ViewGroup viewParent = cardContainer.getContainerView();
            if (viewParent instanceof NestedScrollRecyclerView) {
                nestedScrollRecyclerView = (NestedScrollRecyclerView) viewParent;
            }
        }
        return nestedScrollRecyclerView;
    }

    /**
     * Unlike isCurrentScrollSeparated, this reads the given host's own layout. Callers pass this
     * page's context, so it answers whether this list is the separated parent.
     */
    private boolean isScrollSeparated(PageHost pageHost) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("20", new Object[]{this, pageHost})).booleanValue();
        }
        if (pageHost == null) {
            return false;
        }
        PageLayoutModel layout = getPageLayout(pageHost);
        return layout != null && layout.isScrollSeparated();
    }

    /**
     * Any Throwable, including a null fold manager on that list, is reported as not folded, as is
     * a null list.
     */
    private boolean isFold(NestedScrollRecyclerView nestedScrollRecyclerView) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "28")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("28", new Object[]{this, nestedScrollRecyclerView})).booleanValue();
        }
        if (nestedScrollRecyclerView == null) {
            return false;
        }
        try {
            return nestedScrollRecyclerView.getAbilityManager().isFullyFolded();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void requestLayout() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "42")) {
            iSurgeon.surgeon$dispatch("42", new Object[]{this});
            return;
        }
        // On a monitored root page, the first layout request is posted 100 ms later instead of
        // running now. layoutRequested turns true only when a posted request runs. Until then,
        // each call posts another delayed request. obleVelContext must be an ObleVelController on
        // this path.
        if (!this.layoutRequested && this.obleVelContext != null && this.obleVelContext.getParentPage() == null && ((ObleVelController) this.obleVelContext).isPageMonitored()) {
            ViewUtil.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NestedScrollRecyclerView.super.requestLayout();
                    layoutRequested = true;
                }
            }, 100L);
            return;
        }
        // Non-root, unmonitored or already-released pages lay out immediately.
        super.requestLayout();
        if (this.obleVelContext != null) {
            this.obleVelContext.getParentPage();
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "40")) {
            iSurgeon.surgeon$dispatch("40", new Object[]{this, Boolean.valueOf(disallowIntercept)});
        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * First tries to start this list's own nested scroll toward its ancestors. If that starts, it
     * looks up from the child for an EMSwipeRefreshLayout that is also a NestedScrollingChild. If
     * one is found, its nested scroll is stopped and the start counts as false.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        boolean result;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "31")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("31", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)})).booleanValue();
        }
        boolean started = startNestedScroll(axes, type);
        if (started) {
            ViewParent viewGroup = child.getParent();
            while (true) {
                if (viewGroup == null) {
                    result = started;
                    break;
                } else if ((viewGroup instanceof NestedScrollingChild) && (viewGroup instanceof EMSwipeRefreshLayout)) {
                    EMSwipeRefreshLayout swipeRefreshLayout = (EMSwipeRefreshLayout) viewGroup;
                    swipeRefreshLayout.stopNestedScroll();
                    result = false;
                    ObleVelLogger.verboseLog(TAG, "stopNestedScroll EMSwipeRefreshLayout:" + target.hashCode() + " type:" + type + " axes:" + axes);
                    break;
                } else {
                    viewGroup = viewGroup.getParent();
                }
            }
        } else {
            result = started;
        }
        // The scroll is still accepted when the layout manager can scroll along a requested axis,
        // where bit 1 is horizontal and bit 2 is vertical. For example, a vertical list given axes
        // = 2 accepts even when the start failed. A layout manager must be set.
        return result || (getLayoutManager().canScrollHorizontally() && ((axes & 1) != 0)) || (getLayoutManager().canScrollVertically() && ((axes & 2) != 0));
    }

    @Override
    public void onNestedScroll(@NonNull final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "35")) {
            iSurgeon.surgeon$dispatch("35", new Object[]{this, target, Integer.valueOf(dxConsumed), Integer.valueOf(dyConsumed), Integer.valueOf(dxUnconsumed), Integer.valueOf(dyUnconsumed), Integer.valueOf(type)});
            return;
        }
        // type 1 为非触摸（惯性）滚动
        if (type == 1 && dyConsumed == 0 && dyUnconsumed < 0 && (target instanceof NestedScrollRecyclerView)) {
            try {
                NestedScrollRecyclerView childRecyclerView = (NestedScrollRecyclerView) target;
                // Velocity is read before stopScroll, which ends the running fling. It is then
                // negated so the ancestor flings toward the top.
                float velocity = childRecyclerView.getCurrentVelocity();
                childRecyclerView.stopScroll();
                childRecyclerView.stopNestedScroll(type);
                childRecyclerView.dispatchFlingToParent(-velocity);
            } catch (Throwable e) {
            }
        } else {
            // Every other case makes this list scroll itself by whatever the child left
            // unconsumed.
            ObleVelLogger.logViewClick(obleVelContext, this, "onNestedScroll dxUnconsumed = "
                    + dxUnconsumed + ", dyUnconsumed = " + dyUnconsumed);
            scrollBy(dxUnconsumed, dyUnconsumed);
        }
    }

    // 先分发给父级预滚动，再按子视图与本容器在窗口中的位置计算本容器需要消费的距离
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @Nullable int[] consumed, int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "34")) {
            iSurgeon.surgeon$dispatch("34", new Object[]{this, target, Integer.valueOf(dx), Integer.valueOf(dy), consumed, Integer.valueOf(type)});
            return;
        }
        // Ancestors take their share first, and consumed[1] then holds what they used. consumed is
        // indexed directly below, so it must not be null.
        dispatchNestedPreScroll(dx, dy, consumed, consumedOffset, type);
        getLocationInWindow(consumedOffset);
        // orgTargetY is this list's top in the window; childViewTargetY is the nested child's top.
        int orgTargetY = consumedOffset[1];
        nestedChild.getLocationInWindow(consumedOffset);
        int childViewTargetY = consumedOffset[1];

        int overScroll = 0;
        // For dy >= 0, while this list can still scroll down, it takes the smaller of the child's
        // distance below its top and the dy left after ancestors, but no less than the pull-back.
        // For example, a gap of 300, dy 50, 10 used by ancestors and pull-back 0 gives min(300,
        // 40) = 40, so consumed[1] ends at 50. At the bottom of this list, only the pull-back
        // amount is taken.
        if (dy >= 0) {
            int parentScrollDy = 0;
            if (scrollHelper != null) {
                parentScrollDy = scrollHelper.getParentPullBackConsumedY(dy);
            }

            if (canScrollVertically(1)) {
                overScroll = Math.max(Math.min((childViewTargetY - orgTargetY), dy - consumed[1]), parentScrollDy);
            } else {
                overScroll = parentScrollDy;
            }

            consumed[1] += overScroll;
        } else {
            // When the child's bottom sits above this list's bottom, this list takes the smaller
            // magnitude of that gap and the remaining dy. For example, a gap of -30 with dy -50
            // gives max(-30, -50) = -30, leaving -20 for the child.
            if ((childViewTargetY + nestedChild.getHeight() < orgTargetY + getHeight())) {
                overScroll = Math.max(childViewTargetY + nestedChild.getHeight() - orgTargetY - getHeight(), dy - consumed[1]);
                consumed[1] += overScroll;
            } else {
                // Otherwise the pull-back is left to the target when the target's own
                // StickyManager claims any. If it does not, this list's helper claims it, and all
                // of dx is marked consumed along with it.
                boolean directParent = false;
                if (target instanceof NestedScrollRecyclerView) {
                    NestedScrollRecyclerView childView = (NestedScrollRecyclerView) target;
                    StickyManager sm = childView.scrollHelper;
                    if (sm != null) {
                        directParent = Math.abs(sm.getParentPullBackConsumedY(dy)) > 0;
                    }
                }

                if (!directParent && (scrollHelper != null)) {
                    overScroll = scrollHelper.getParentPullBackConsumedY(dy);
                    if (Math.abs(overScroll) > 0) {
                        consumed[0] += dx;
                        consumed[1] += overScroll;
                    }
                }
            }
        }

        // When anything was consumed, the target and its ancestors are barred from intercepting
        // until onStopNestedScroll lifts it. A zero result ends in scrollBy(0, 0).
        if (Math.abs(overScroll) > 0) {
            if (target instanceof ViewGroup) {
                ((ViewGroup) target).requestDisallowInterceptTouchEvent(true);
            }
        } else {
            overScroll = 0;
        }
        scrollBy(0, overScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("17", new Object[]{this, e})).booleanValue();
        }
        // A new touch stops this list's fling and, through stopScroll, the nested target's fling.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopScroll();
        }

        ObleVelLogger.logMotionEvent(obleVelContext, this, "onInterceptTouchEvent", e);
        boolean isAccepted;
        boolean superRet = false;
        // 没有进行中的嵌套滚动时才交给父类判断是否拦截
        if (nestedHelper.getNestedScrollAxes() == 0) {
            superRet = super.onInterceptTouchEvent(e);
            isAccepted = superRet;
        } else {
            isAccepted = false;
        }

        // On a root page with tabs, when the bridge has no page model and the page params value is
        // null, this list handles the event through onTouchEvent yet returns false, so the event
        // still goes on to its children.
        if (isRootRecyclerView() && isAccepted) {
            PageModel pageModel = obleVelContext.getPageModel();
            if (pageModel != null && pageModel.hasTab()) {
                if (obleVelContext.getBridge().getPageModel() == null && obleVelContext.getPageParams().getValue() == null) {
                    ObleVelLogger.logTouchEvent(obleVelContext, this,
                            "onInterceptTouchEvent force ret false superRet = " + superRet, e, false);
                    onTouchEvent(e);
                    return false;
                }
            }
        }

        ObleVelLogger.logTouchEvent(obleVelContext, this,
                "onInterceptTouchEvent superRet = " + superRet, e, isAccepted);
        return isAccepted;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("16", new Object[]{this, target, Float.valueOf(velocityX), Float.valueOf(velocityY), Boolean.valueOf(consumed)})).booleanValue();
        }
        // The fold manager is told about the fling on a later message-queue pass. The velocity is
        // truncated to int, and the manager is read when the runnable runs, not when it is posted.
        boolean superRet = super.onNestedFling(target, velocityX, velocityY, consumed);
        post(() -> {
            if (abilityManager != null) {
                abilityManager.onNestedFling(this, (int) velocityY);
            }
        });
        return superRet;
    }

    /**
     * Does nothing while nested scrolling is disabled. Otherwise it starts a non-touch vertical
     * nested scroll on the nearest NestedScrollRecyclerView ancestor and flings it with the
     * velocity truncated to int. Ancestors beyond the first are not reached.
     */
    public void dispatchFlingToParent(float velocity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "37")) {
            iSurgeon.surgeon$dispatch("37", new Object[]{this, Float.valueOf(velocity)});
        } else if (isNestedScrollingEnabled()) {
            ViewParent target = getParent();
            while (true) {
                if (target != null) {
                    if (target instanceof NestedScrollRecyclerView) {
                        NestedScrollRecyclerView recyclerView = (NestedScrollRecyclerView) target;
                        // 纵向轴、非触摸类型
                        recyclerView.startNestedScroll(2, 1);
                        recyclerView.fling(0, (int) velocity);
                        break;
                    }
                    target = target.getParent();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * The fold manager sees each event first, and when dispatchEventThrough returns true the event
     * is reported unhandled and RecyclerView never sees it. After RecyclerView runs, an ACTION_UP
     * on a child page with nesting enabled, already at its top, can take its result from the
     * ancestor through dispatchTouchToParent.
     */
    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent e) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("15", new Object[]{this, e})).booleanValue();
        }
        ObleVelLogger.logMotionEvent(obleVelContext, this, "onTouchEvent", e);
        if (abilityManager != null) {
            abilityManager.onTouchEvent(this, e);
            if (abilityManager.dispatchEventThrough(this, e)) {
                ObleVelLogger.logTouchEvent(obleVelContext, this, "onTouchEvent ability", e, false);
                return false;
            }
        }
        boolean superRet = super.onTouchEvent(e);
        boolean nestScroll = isNestedScrollingEnabled();
        if (obleVelContext.getParentPage() != null
                && nestScroll
                && !canScrollVertically(-1)
                && e.getActionMasked() == MotionEvent.ACTION_UP) {
            superRet = dispatchTouchToParent(e, superRet);
        }

        ObleVelLogger.logTouchEvent(obleVelContext, this, "onTouchEvent superRet = "
                + superRet, e, superRet);
        return superRet;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "29")) {
            iSurgeon.surgeon$dispatch("29", new Object[]{this, Integer.valueOf(dx), Integer.valueOf(dy)});
        } else {
            // While this separated parent scrolls down, the child list is grown to the configured
            // maximum when it is shorter. For example, a maximum of 124 px with a child height of
            // 80 sets the child to 124. The idle listener later resizes it again.
            if (isScrollSeparated(obleVelContext) && dy > 0) {
                NestedScrollRecyclerView nestedScrollRecyclerView = getChildNestedScrollRecyclerView();
                if (nestedScrollRecyclerView != null) {
                    int canScrollMaxHeight = getChildScrollMaxHeight();
                    int curCanScrollHeight = getViewHeight(nestedScrollRecyclerView);
                    if (curCanScrollHeight < canScrollMaxHeight) {
                        ObleVelLogger.infoLog(TAG, "onScrolled canScrollMaxHeight: " + canScrollMaxHeight
                                + ", curCanScrollHeight: " + curCanScrollHeight);
                        setViewHeight(canScrollMaxHeight, nestedScrollRecyclerView);
                    }
                }
            }
            super.onScrolled(dx, dy);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)});
            return;
        }
        // Measure, layout and draw are each wrapped in a trace section and timed with
        // uptimeMillis. isRootRecyclerView is evaluated twice, so the page context must be set.
        TraceUtil.beginTrace("RecyclerView#onLayout#isParent:" + isRootRecyclerView());
        long time = SystemClock.uptimeMillis();
        super.onLayout(changed, l, t, r, b);
        long cost = SystemClock.uptimeMillis() - time;
        ObleVelLogger.debugLog(TAG, "RecyclerView onLayout cost " + cost + ", isParent = " + isRootRecyclerView());
        TraceUtil.endTrace();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(widthSpec), Integer.valueOf(heightSpec)});
            return;
        }
        TraceUtil.beginTrace("RecyclerView#onMeasure#isParent:" + isRootRecyclerView());
        long time = SystemClock.uptimeMillis();
        super.onMeasure(widthSpec, heightSpec);
        long cost = SystemClock.uptimeMillis() - time;
        ObleVelLogger.debugLog(TAG, "RecyclerView onMeasure cost " + cost + ", isParent = " + isRootRecyclerView());
        TraceUtil.endTrace();
    }

    @Override
    public void onDraw(Canvas c) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, c});
            return;
        }
        TraceUtil.beginTrace("RecyclerView#onDraw#isParent:" + isRootRecyclerView());
        long time = SystemClock.uptimeMillis();
        super.onDraw(c);
        long cost = SystemClock.uptimeMillis() - time;
        ObleVelLogger.debugLog(TAG, "RecyclerView onDraw cost " + cost + ", isParent = " + isRootRecyclerView());
        TraceUtil.endTrace();
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "32")) {
            iSurgeon.surgeon$dispatch("32", new Object[]{this, child, target, Integer.valueOf(axes), Integer.valueOf(type)});
            return;
        }
        // The helper records the axes that onInterceptTouchEvent checks. Child and target are kept
        // for onNestedPreScroll and stopScroll, and onStopNestedScroll does not clear them.
        nestedHelper.onNestedScrollAccepted(child, target, axes, type);
        nestedChild = child;
        nestedTarget = target;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "33")) {
            iSurgeon.surgeon$dispatch("33", new Object[]{this, target, Integer.valueOf(type)});
            return;
        }
        // Clearing the helper's axes lets onInterceptTouchEvent consult RecyclerView again. This
        // list's own nested scroll of the same type then ends up the chain, and the target's
        // ancestors may intercept again.
        nestedHelper.onStopNestedScroll(target, type);
        stopNestedScroll(type);
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void stopScroll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "36")) {
            iSurgeon.surgeon$dispatch("36", new Object[]{this});
            return;
        }
        try {
            super.stopScroll();
            // The last nested target is stopped together with this list. Any Throwable from either
            // stop is logged, not rethrown.
            if (nestedTarget != null && (nestedTarget instanceof RecyclerView)) {
                ((RecyclerView) nestedTarget).stopScroll();
            }
        } catch (Throwable e) {
            ObleVelLogger.logError(TAG, " onNestedScroll ", e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // Before detaching, any running fling is handed to the nearest NestedScrollRecyclerView
        // ancestor toward the top. With no fling the velocity is 0, which RecyclerView.fling
        // ignores.
        dispatchFlingToParent(-getCurrentVelocity());
        super.onDetachedFromWindow();
    }
}
