/*
 * Container that hosts one pager view and an optional PageIndicatorView and wires them together.
 * setupPager creates or reuses a pager for the requested direction (0 for the default horizontal
 * pager, otherwise a vertical PagingScrollView), binds the page count and registers this object
 * for page changes. It passes those changes on to the indicator and to a PageChangeListener.
 * Auto-play runs through an AutoScroller, and only while the view is attached, shown and in a
 * visible window.
 */
package com.lorrezo.android.mist.flex.node.paging;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.LayoutFrame;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PagingView2 extends ContainerMountable implements PagingView.PageChangedListener, PagingViewFactory,
        com.lorrezo.android.mist.flex.node.MountedNodeHolder, com.lorrezo.android.mist.api.TreeNodeHolder {

    /**
     * Last page requested through setInitPage; -1 until a non-negative index arrives.
     */
    private int initPage = -1;

    PagingView pager;
    PageIndicatorView pageControl;

    private int currentPage;

    private int pageCount = 0;

    /**
     * Weak references, so this view does not keep the bound context or mounted node alive.
     */
    private WeakReference<MistItem> flexContextRef;

    private WeakReference<? extends MistNode> mountedNodeRef;

    /**
     * Stored by setPageSize and handed to the pager as its offset in setupPager, so it must be set
     * before that call.
     */
    private float[] pageSize = new float[]{Float.NaN, Float.NaN};

    /**
     * True while attachment and visibility allow auto-play; tryStartAutoPlay and tryStopAutoPlay
     * keep the player in step with it.
     */
    private boolean autoPlaying = false;

    /**
     * Kept so setupPager can rebuild the player with the same settings for a new pager.
     */
    private int autoPlayIntervalMs;

    private boolean autoPlayReverse;

    private boolean windowVisible = false;

    private boolean attached = false;

    PageChangeListener pageChangeListener;

    protected AutoScroller autoPlayer;

    PagingViewFactory pagerCreator;

    public PagingView2(Context context) {
        super(context);
    }

    /**
     * Uses the pager, so call only after setupPager.
     */
    private void setCurrentPage(int page) {
        currentPage = page;
        pager.scrollToPage(page, false);
    }

    /**
     * A factory set through setPagerCreator wins when it returns a pager; otherwise style 1 gives
     * a vertical PagingScrollView and any other style gives the default pager.
     */
    @Override
    public PagingView createPagingView(int style, Context context) {
        PagingView pagerView = null;
        if (pagerCreator != null) {
            pagerView = pagerCreator.createPagingView(style, context);
            if (pagerView != null) {
                return pagerView;
            }
        }
        if (style == 1) {
            return new PagingScrollView(context);
        }
        return new DefaultPagerCreator(context);
    }

    @Override
    public void onPageChanged(int previousPage, int page) {
        currentPage = page;
        // A hidden indicator keeps its previous selection.
        if (pageControl != null && pageControl.getVisibility() == View.VISIBLE) {
            pageControl.setSelected(page);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(this, page);
        }
    }

    /**
     * Converts seconds to milliseconds, so 2.5 gives 2500. A newly made player is started here
     * only when auto-play is already active, because tryStartAutoPlay returns early in that state.
     * An interval of zero or less releases the player.
     */
    public void setAutoPlayInterval(float intervalSeconds, boolean reverse) {
        if (intervalSeconds > 0) {
            autoPlayIntervalMs = Math.round(intervalSeconds * 1000);
            autoPlayReverse = reverse;
            AutoScroller oldPlayer = autoPlayer;
            if (autoPlayer == null) {
                autoPlayer = new AutoScroller(pager);
                autoPlayer.setReverse(reverse);
                autoPlayer.setInterval(Math.round(intervalSeconds * 1000));
            } else {
                autoPlayer.setInterval(Math.round(intervalSeconds * 1000));
                autoPlayer.setReverse(reverse);
            }
            if (autoPlaying && oldPlayer != autoPlayer) {
                autoPlayer.start();
            }
        } else {
            if (autoPlayer != null) {
                autoPlayer.release();
                autoPlayer = null;
            }
        }
    }

    /**
     * Attachment, view visibility and window visibility each lead to tryStartAutoPlay or
     * tryStopAutoPlay, which checks all three together.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        tryStartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        tryStopAutoPlay();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isShown()) {
            tryStartAutoPlay();
        } else {
            tryStopAutoPlay();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == View.VISIBLE;
        if (windowVisible) {
            tryStartAutoPlay();
        } else {
            tryStopAutoPlay();
        }
    }

    /**
     * width and height are in dp and become pixels by density, so 360 at density 2.0 gives 720. A
     * pager of the right type is reused and scrolled back to currentPage after rebinding;
     * otherwise a new one replaces the old at child index 0 and starts at page 0.
     */
    public void setupPager(ViewGroup children, boolean loopScrollEnabled, int direction, float width, float height, int pageCount, float scrollAnimDuration, boolean deadNode) {
        boolean isNew = false;
        if (direction == 0) {
            if (pager == null || !(pager instanceof DefaultPagerCreator)) {
                pager = null;
                pager = createPagingView(direction, getContext());

                if (pager == null) {
                    pager = new DefaultPagerCreator(getContext());
                }
                currentPage = 0;

                // Only a pager at index 0 is removed, so the indicator and other children stay.
                if (getChildCount() > 0 && PagingView.class.isInstance(getChildAt(0))) {
                    removeViewAt(0);
                }
                isNew = true;
            }
        } else {
            if (pager == null || !(pager instanceof PagingScrollView)) {
                pager = null;
                pager = createPagingView(direction, getContext());
                if (pager == null) {
                    pager = new PagingScrollView(getContext());
                }
                currentPage = 0;
                if (getChildCount() > 0 && PagingView.class.isInstance(getChildAt(0))) {
                    removeViewAt(0);
                }
                isNew = true;
            }
        }
        pager.setOffset(pageSize[0], pageSize[1]);
        pager.setScrollAnimDuration(scrollAnimDuration);
        pager.setLoopScrollEnable(loopScrollEnabled);
        pager.setOnPageChangedListener(this);
        float density = getResources().getDisplayMetrics().density;
        int calcW = Math.round(width * density);
        int calcH = Math.round(height * density);
        ContainerMountable.ContainerLayoutParams layoutParams = new ContainerMountable.ContainerLayoutParams(calcW, calcH);

        // Dead-node mode keeps the pager at index 0 and moves it only when another parent holds
        // it.
        if (deadNode) {
            View child = (View) pager;
            ViewParent parent = child.getParent();
            if (parent == null) {
                this.addView(child, 0, layoutParams);
            } else if (parent != this) {
                ((ViewGroup) parent).removeView(child);
                this.addView(child, 0, layoutParams);
            }
        } else {
            this.addView((View) pager, layoutParams);
        }
        this.pageCount = pageCount;
        pager.bindPage(pageCount, children);
        if (!isNew) {
            pager.scrollToPage(currentPage, false);
        }
        // The old player drives the replaced pager, so a new one is built for the new pager with
        // the saved interval and direction, and started if auto-play is active.
        if (isNew && autoPlayer != null) {
            autoPlayer.release();
            autoPlayer = new AutoScroller(pager);
            autoPlayer.setReverse(autoPlayReverse);
            autoPlayer.setInterval(autoPlayIntervalMs);
            if (autoPlaying) {
                autoPlayer.start();
            }
        }
        if (MistCore.getInstance().isDebugMode()) {
            LogUtil.debug("PagingView createPager");
        }
    }

    /**
     * The listener is detached first so the removed pager stops reporting into this view; the
     * pager field itself is kept.
     */
    public void removePager() {
        if (pager != null) {
            pager.setOnPageChangedListener(null);
            View view = (View) pager;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * A new non-negative index is stored and applied; a repeated or negative index reapplies the
     * stored one, and nothing happens if none is stored.
     */
    public void setInitPage(int index) {
        if (index != initPage && index >= 0) {
            initPage = index;
            setCurrentPage(index);
        } else if (initPage >= 0) {
            setCurrentPage(initPage);
        }
    }

    public void setIsAppx(boolean isAppX) {
        if (pager != null) {
            pager.setIsAppx(isAppX);
        }
    }

    /**
     * Both setters share one reference, so the last call wins, and each getter returns null when
     * the stored node is of the other type or has been collected.
     */
    @Override
    public void setMountedNode(DisplayNode mountedNode) {
        if (mountedNode == null) mountedNodeRef = null;
        else mountedNodeRef = new WeakReference<DisplayNode>(mountedNode);
    }

    @Override
    public void setMountedTreeNode(MistNode mistNode) {
        if (mistNode == null) mountedNodeRef = null;
        else mountedNodeRef = new WeakReference<MistNode>(mistNode);
    }

    /**
     * Null only hides the current indicator; a new one is moved from any previous parent into this
     * view.
     */
    public void setPagingControl(PageIndicatorView pageControl) {
        if (pageControl == null) {
            if (this.pageControl != null) {
                this.pageControl.setVisibility(GONE);
            }
        } else {
            this.pageControl = pageControl;
            if (pageControl.getParent() != null) {
                ((ViewGroup) pageControl.getParent()).removeView(pageControl);
            }
            addView(pageControl);
        }
    }

    /**
     * Converts the frame size from dp to pixels as setupPager does and applies it to the pager's
     * layout params.
     */
    public void applyLayoutSize(LayoutFrame layoutFrame) {
        float density = getResources().getDisplayMetrics().density;
        int calcW = Math.round(layoutFrame.size[0] * density);
        int calcH = Math.round(layoutFrame.size[1] * density);
        ContainerMountable.ContainerLayoutParams layoutParams = new ContainerMountable.ContainerLayoutParams(calcW, calcH);
        PagingView pg = getPager();
        if (pg instanceof View) {
            ((View) pg).setLayoutParams(layoutParams);
            invalidate();
        }
    }

    /**
     * Returns true when already bound to this same live context, so callers can skip rebinding;
     * otherwise binds it and returns false.
     */
    public boolean bindFlexContext(MistItem flexContext) {
        if (flexContextRef != null && flexContextRef.get() != null && flexContextRef.get() == flexContext) {
            return true;
        }
        flexContextRef = new WeakReference<MistItem>(flexContext);
        return false;
    }

    public void setPageSize(float x, float y) {
        pageSize[0] = x;
        pageSize[1] = y;
    }

    public void startAutoPlay() {
        if (autoPlayer != null) {
            autoPlayer.start();
        }
    }

    public void stopAutoPlay() {
        if (autoPlayer != null) {
            autoPlayer.stop();
        }
    }

    /**
     * Needs attachment, a shown view and a visible window; the flag stops repeated callbacks from
     * starting the player twice.
     */
    public void tryStartAutoPlay() {
        if (autoPlaying) return;
        if (windowVisible && isShown() && attached) {
            autoPlaying = true;
            startAutoPlay();
        }
    }

    public void tryStopAutoPlay() {
        if (!autoPlaying) return;
        autoPlaying = false;
        stopAutoPlay();
    }

    @Override
    public <T extends MistNode> T getMountedTreeNode(Class<T> clazz) {
        if (mountedNodeRef == null || !clazz.isInstance(mountedNodeRef.get())) return null;
        else return clazz.cast(mountedNodeRef.get());
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public DisplayNode getMountedNode() {
        if (mountedNodeRef == null || !(mountedNodeRef.get() instanceof DisplayNode)) return null;
        else return (DisplayNode) mountedNodeRef.get();
    }

    public View getPageControlView() {
        return pageControl;
    }

    public int getPageCount() {
        return pageCount;
    }

    public PagingView getPager() {
        return pager;
    }

    /**
     * 1 for the vertical pager and 0 otherwise, matching the direction argument of setupPager.
     */
    public int getScrollDirection() {
        return pager instanceof PagingScrollView ? 1 : 0;
    }


    public void createPagerWithNodes(ViewGroup view, boolean loopEnable, int pagerStyle, LayoutFrame frame, List<DisplayNode> children, float scrollAnimDuration) {
        createPagerWithNodesAndFlag(view, loopEnable, pagerStyle, frame, children, scrollAnimDuration, false);
    }

    /**
     * The page count is the number of child nodes, and the frame size is passed on in dp.
     */
    public void createPagerWithNodesAndFlag(ViewGroup view, boolean loopEnable, int pagerStyle, LayoutFrame frame, List<DisplayNode> children, float scrollAnimDuration, boolean deadNode) {
        setupPager(view, loopEnable, pagerStyle, frame.size[0], frame.size[1], children.size(), scrollAnimDuration, deadNode);
    }

    public interface PageChangeListener {
        void onPageSelected(PagingView2 owner, int selectedPage);
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setPagerCreator(PagingViewFactory pagerCreator) {
        this.pagerCreator = pagerCreator;
    }

    /**
     * Uses the pager, so call only after setupPager.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        pager.setScrollEnabled(scrollEnabled);
    }
}
