/*
 * A horizontal pager built on HorizontalScrollView that snaps its single content container to
 * page-width steps. A release without a fling polls the scroller through settleTask and then snaps
 * to the nearest page, while fling scales the velocity and jumps at most one page from where the
 * touch began. In loop mode, view slots 0 and pageCount+1 hold the last and first pages again.
 * onScrollChanged shifts the scroll by a whole content width when it passes either edge and lays
 * the needed children out in their current slots. updateCurrentPage turns a scroll that rests on a
 * page boundary into a logical page and may notify the listener.
 */
package com.lorrezo.android.mist.flex.node.paging;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

import androidx.core.widget.ScrollerCompat;

import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.scroll.ScrollEventDispatcher;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ViewUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * currentPage, previousPage and the listener always use logical page numbers, while scroll offsets
 * and page rects use view slots, which differ only in loop mode.
 */
public class DefaultPagerCreator extends HorizontalScrollView implements PagingView {

    /**
     * Logical index of the page last settled on; scrollToPage(int, boolean) with notify false also
     * sets it directly.
     */
    int currentPage;

    PagingView.PageChangedListener pageChangedListener;

    /**
     * When true, slot i+1 shows logical page i, and slots 0 and pageCount+1 reuse the last and
     * first children.
     */
    boolean loop;

    ScrollEventDispatcher.ScrollListener scrollListener;
    /**
     * Scroll offset last seen by onScrollChanged, after any loop wrap, and read by
     * updateCurrentPage.
     */
    int lastScrollX;
    /**
     * Single child of this scroll view, holding one child view per logical page.
     */
    ContainerMountable contentView;

    protected boolean isAppx = false;
    /**
     * Factor applied to fling velocity before it reaches the scrollers and computeFlingPages.
     */
    protected float flingScale = 0.15f;
    /**
     * Fraction of a page subtracted from the scaled fling distance, so short flings snap back
     * instead of advancing.
     */
    protected float flingThreshold = 0.25f;

    /**
     * Scroll offset at ACTION_DOWN, the base for fling snapping; loop wraps shift it along with
     * the scroll.
     */
    int downScrollX = -1;
    ScrollerCompat scroller;
    /**
     * Start offset of the running ValueAnimator scroll; -1 until one starts, and loop wraps shift
     * it so the animation continues from the moved position.
     */
    int animStartX = -1;

    boolean scrollEnabled = true;
    /**
     * Set on ACTION_DOWN only when scrolling is enabled; while it is set, scrollToNext and
     * scrollToPrevious do nothing.
     */
    boolean touching = false;
    /**
     * Set by fling during super.onTouchEvent, so the ACTION_UP check that follows skips
     * settleTask; cleared after dispatch on up or cancel.
     */
    boolean flinging = false;
    Runnable settleTask;
    /**
     * View slots whose children are already placed; setVisibleIndexes lays out only slots missing
     * from this set.
     */
    Set<Integer> visibleIndexes = new HashSet<Integer>();
    int settledPage = 0;
    boolean laidOut = false;
    int pageCount = 0;
    /**
     * Length of the scrollToNext and scrollToPrevious animations, in milliseconds.
     */
    long scrollAnimDuration = 300;

    /**
     * Main-looper handler for deferred layout of visible pages; initPagesWithContent clears every
     * message it holds.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private boolean nestedInScrollView = false;
    /**
     * Left and right offset ratios; NaN in the left one means a page is as wide as this view.
     */
    private float[] widthRatio = {Float.NaN, Float.NaN};
    private int previousPage = 0;
    /**
     * Starts false, so the first boundary updateCurrentPage reaches is recorded without a
     * callback; it then resets to true after each boundary.
     */
    boolean notifyPageChange = false;


    public DefaultPagerCreator(Context context) {
        this(context, null);
    }

    /**
     * Maximum horizontal scroll: child width minus the padded viewport width, never below 0, and 0
     * with no child.
     */
    private int getTotalScrollWidth() {
        return getChildCount() > 0 ? Math.max(0,
                getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight())) : 0;
    }

    /**
     * Builds the settle task once, so the same Runnable is posted on each touch release.
     */
    public DefaultPagerCreator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        scroller = ScrollerCompat.create(context, new DecelerateInterpolator());
        settleTask = createSettleTask();
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void bindPage(int pageCount, ViewGroup container) {
        initPagesWithContent(pageCount, container);
    }

    @Override
    public void setOffset(float leftOffsetRatio, float rightOffsetRatio) {
        widthRatio[0] = leftOffsetRatio;
        widthRatio[1] = rightOffsetRatio;
    }

    @Override
    public ViewGroup getContentView() {
        return contentView;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public boolean getLoopScrollEnable() {
        return loop;
    }

    @Override
    public void setOnPageChangedListener(PagingView.PageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    @Override
    public void setOnScrollListener(ScrollEventDispatcher.ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Runs 50 ms after a release without a fling and repeats every 50 ms until the scroller stops.
     */
    protected Runnable createSettleTask() {
        return new Runnable() {
            @Override
            public void run() {
                if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                    int sx = getScrollX();
                    int pw = getInternalWidth();
                    // Rounds to the nearest page, e.g. pw 1000 and sx 1600 gives (1600+500)/1000 =
                    // 2 and snaps to 2000, while sx 1400 gives page 1.
                    settledPage = (sx + pw / 2) / pw;
                    scrollToPosition(settledPage * pw);
                    LogUtil.debug("paging end fling!!!!!");
                } else {
                    scrollTo(scroller.getCurrX(), scroller.getCurrY());
                    postDelayed(this, 50);
                }
            }
        };
    }

    /**
     * Uses an animation of scrollAnimDuration; without loop it wraps from the last page to page 0.
     */
    @Override
    public void scrollToNext() {
        if (touching) {
            return;
        }
        int index = currentPage + 1;
        // The second increment turns the next logical page into its view slot: currentPage 2
        // targets slot 4, the copy of page 0 when pageCount is 3.
        if (loop) {
            index++;
        } else if (index == pageCount) {
            index = 0;
        }
        animateScrollTo(getPageRect(index).left, true);
    }

    /**
     * Without loop, stepping back from page 0 goes to the last page; in loop mode the +1 turns
     * currentPage-1 into its slot, so page 0 targets slot 0.
     */
    @Override
    public void scrollToPrevious() {
        if (touching) {
            return;
        }
        int index = currentPage - 1;
        if (loop) {
            index++;
        } else if (index < 0) {
            index = pageCount - 1;
        }
        animateScrollTo(getPageRect(index).left, true);
    }

    void scrollToPage(int index) {
        scrollToPosition(getPageRect(index).left);
    }

    void scrollToPosition(int scrollOffSet) {
        animateScrollTo(scrollOffSet, false);
    }


    // 根据时间动画进行滚动距离计算
    void animateScrollTo(final int scrollOffSet, boolean smooth) {
        // Smooth mode animates the distance from 0 and adds it to animStartX on each frame, so a
        // loop wrap that shifts animStartX moves the remaining path with it. The other branch uses
        // the platform smoothScrollTo.
        if (smooth) {
            animStartX = getScrollX();
            int distance = scrollOffSet - animStartX;

            ValueAnimator scroll = ValueAnimator.ofInt(0, distance);
            scroll.setDuration(scrollAnimDuration);
            scroll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int newScrollX = animStartX + (Integer) animation.getAnimatedValue();
                    scrollTo(newScrollX, getScrollY());
                }
            });
            scroll.start();
        } else {
            smoothScrollTo(scrollOffSet, getScrollY());
        }
    }

    @Override
    public void scrollToPage(int index, boolean notify) {
        notifyPageChange = notify;
        // With notify false the page is set here, and updateCurrentPage records the move without
        // calling the listener.
        if (!notify) {
            currentPage = index;
        }
        final Rect rect = getPageRect(loop ? toViewIndex(index) : index);
        // With zero width the page rect has no size yet, so the scroll is posted to run after
        // layout.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(rect.left, getScrollY());
                }
            });
        } else {
            scrollTo(rect.left, getScrollY());
        }
    }

    /**
     * Resets paging state for pageCount pages and mounts content as the only child, or a new
     * ContainerMountable when content is not one.
     */
    void initPagesWithContent(int pageCount, ViewGroup content) {
        if (!isAppx) {
            lastScrollX = 0;
            currentPage = 0;
        }
        // Drops pending deferred layouts from earlier content, which would otherwise place
        // children of the new content.
        handler.removeCallbacksAndMessages(null);
        visibleIndexes.clear();
        laidOut = false;
        this.pageCount = pageCount;
        boolean reused = content instanceof ContainerMountable;
        if (reused) {
            contentView = (ContainerMountable) content;
        } else {
            contentView = new ContainerMountable(getContext());
        }
        // Reattaches only when there is no child or the content sits elsewhere; in appx mode this
        // also forces a full reset below.
        if (getChildCount() <= 0 || contentView.getParent() != this) {
            if (this.isAppx) {
                reused = false;
            }
            if (getChildCount() > 0) {
                removeAllViews();
            }
            if (contentView.getParent() != null) {
                // remove from the old parent
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            addView(contentView);
        }
        // In appx mode an already mounted container keeps its page and layout, and no children are
        // laid out again.
        if (this.isAppx && reused) {
            laidOut = true;
            return;
        }
        lastScrollX = 0;
        currentPage = 0;
        // Marks every page slot visible, e.g. slots 1 to 3 for three looping pages.
        Set<Integer> indexes = new HashSet<Integer>();
        for (int i = 0; i < pageCount; i++) {
            indexes.add(toViewIndex(i));
        }
        setVisibleIndexes(indexes);

    }

    /**
     * Lays out only slots that are newly visible, and only in loop mode; the set then becomes
     * exactly the given slots.
     */
    void setVisibleIndexes(Set<Integer> visibleIndexes) {
        Set<Integer> shouldLayout = new HashSet<Integer>(visibleIndexes);
        shouldLayout.removeAll(this.visibleIndexes);
        if (loop) {
            for (int index : shouldLayout) {
                Rect rect = getPageRect(index);
                // A slot uses the child of its logical page, so slot 0 moves the last child into
                // the first rect; one child view serves both of its slots.
                View view = contentView.getChildAt(toLogicalIndex(index));
                if (view == null) {
                    LogUtil.error(
                            "setVisibleIndexes fail. mParent.count:" + contentView.getChildCount() + ", viewIndex:"
                                    + toLogicalIndex(index));
                    continue;
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                    ContainerMountable.ContainerLayoutParams frameLayoutParams =
                            (ContainerMountable.ContainerLayoutParams) layoutParams;
                    frameLayoutParams.setBounds(rect);
                    view.layout(frameLayoutParams.left, frameLayoutParams.top, frameLayoutParams.right,
                            frameLayoutParams.bottom);
                } else {
                    view.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
            }
        }
        this.visibleIndexes.clear();
        this.visibleIndexes.addAll(visibleIndexes);
    }

    /**
     * Records the down position and stops the settle scroller before the platform handles the
     * event, so snapping starts from where the finger landed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            scroller.abortAnimation();
            downScrollX = getScrollX();
            if (scrollEnabled) {
                touching = true;
            }
        }
        boolean res = super.dispatchTouchEvent(ev);

        // Cleared after super returns, so onTouchEvent still sees touching and flinging for the up
        // event.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            flinging = false;
        }
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        }
        int action = ev.getActionMasked();
        boolean res = super.onTouchEvent(ev);
        // A release that did not fling posts settleTask to snap to a page.
        if (res && action == MotionEvent.ACTION_UP && !flinging) {
            postDelayed(settleTask, 50);
        }
        return res;
    }

    /**
     * When nested in another HorizontalScrollView, asks the parent not to intercept, so this pager
     * keeps the horizontal drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            if (nestedInScrollView && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * HorizontalScrollView calls this on a fast release; the scaled fling runs, snapToPage picks
     * the target, and the own scroller gets a half-page overscroll.
     */
    @Override
    public void fling(int velocityX) {
        super.fling((int) (velocityX * flingScale));
        snapToPage(velocityX);
        int pw = getInternalWidth();
        int totalWidth = getChildAt(0).getWidth();
        scroller.fling(getScrollX(), getScrollY(), (int) (velocityX * flingScale), 0, 0,
                Math.max(0, totalWidth - pw), 0, 0, pw / 2, 0);
        flinging = true;
    }

    protected void snapToPage(int velocityX) {
        if (pageCount <= 0) {
            return;
        }
        int pw = getInternalWidth();
        // Nearest page to the current offset, used as the target when the fling is too weak to
        // count.
        int page = Math.round(getScrollX() * 1.0f / pw);
        int downIndex = Math.round(downScrollX * 1.0f / pw);
        int flingPage = computeFlingPages(velocityX, pw);
        // A fling moves at most one page from the page where the touch began.
        flingPage = Math.max(-1, Math.min(1, flingPage));
        if (flingPage != 0) {
            page = downIndex + flingPage;
        }
        page = Math.max(page, 0);
        scrollToPage(clampPage(page, pageCount));
    }

    int computeFlingPages(int velocityX, int pageWidth) {
        if (velocityX == 0) {
            return 0;
        }
        int dir = velocityX > 0 ? 1 : -1;
        // Ceiling of scaled distance in pages minus the threshold: pageWidth 1000 and velocity
        // 4000 give 0.6-0.25, so 1 page; velocity 1000 gives 0.15-0.25, so 0.
        return (int) (dir * Math.ceil(dir * velocityX * flingScale / pageWidth - flingThreshold));
    }

    /**
     * Looping indexes pass through because every slot, including the two end copies, is a valid
     * scroll target.
     */
    int clampPage(int index, int pageCount) {
        if (loop) {
            return index;
        }
        if (index < 0) {
            return 0;
        }
        if (index >= pageCount) {
            return pageCount - 1;
        }
        return index;
    }

    int toViewIndex(int pageIndex) {
        if (loop) {
            return pageIndex + 1;
        }
        return pageIndex;
    }

    /**
     * With pageCount 3: slot 0 maps to 2, slots 1 to 3 to pages 0 to 2, and slot 4 to 0.
     */
    int toLogicalIndex(int viewIndex) {
        if (loop) {
            if (viewIndex == 0) {
                return pageCount - 1;
            }
            if (viewIndex == pageCount + 1) {
                return 0;
            }
            return viewIndex - 1;
        }
        return viewIndex;
    }

    int getInternalWidth() {
        if (Float.isNaN(widthRatio[0])) {
            return getWidth();
        }
        // Page width as a share of screen width, e.g. 1080 px at 0.8 gives 864.
        int internalWidth = Math.round(getResources().getDisplayMetrics().widthPixels * widthRatio[0]);
        return internalWidth;
    }

    /**
     * Falls back to layout params width before measurement; index 2 with pw 864 gives left 1728
     * and right 2592.
     */
    Rect getPageRect(int index) {
        int pw = getInternalWidth();
        ViewGroup.LayoutParams lp = getLayoutParams();
        Rect rect = new Rect(0, 0, pw > 0 ? pw : lp.width, lp.height);
        rect.offset(index * rect.width(), 0);
        return rect;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
        int currentScrollX = getScrollX();
        // Skips work when the offset is unchanged and the jump is under one page.
        if (lastScrollX == currentScrollX && Math.abs(l - oldl) < getInternalWidth()) {
            return;
        }
        int pw = getInternalWidth();
        int contentWidth = pageCount * pw;
        // With pw 1000 and 3 pages, contentWidth is 3000: moving left to 800 jumps to 3800, and
        // moving right to 3200 jumps to 200, where the same two children show.
        if (loop) {
            if (currentScrollX < pw && lastScrollX > currentScrollX) {
                // 由左向右移动，向前往第一页的位置后退
                lastScrollX = currentScrollX += contentWidth;
                downScrollX += contentWidth;
                if (animStartX >= 0) {
                    animStartX += contentWidth;
                }
                scrollTo(currentScrollX, getScrollY());
            } else if (currentScrollX > contentWidth && lastScrollX < currentScrollX) {
                // 由右向左移动，向前进入第一页 scroll x =    pageCount*width(pw) + （ 0 < currentX < width(pw)）
                lastScrollX = currentScrollX -= contentWidth;
                downScrollX -= contentWidth;
                if (animStartX >= 0) {
                    animStartX -= contentWidth;
                }
                scrollTo(currentScrollX, getScrollY());
            } else {
                lastScrollX = currentScrollX;
            }
            // The pages under the left and right edge of the current page window, plus the one
            // under the view's right edge when scrolling right and pages are narrower than the
            // view.
            double exactPageNum = currentScrollX * 1.0f / pw;
            final Set<Integer> pages = new HashSet<Integer>();
            pages.add((int) Math.floor(exactPageNum));
            pages.add((int) Math.ceil(exactPageNum));
            if (l > oldl && Math.floor(exactPageNum) < pageCount && getWidth() != getInternalWidth()) {
                pages.add((int) Math.floor((currentScrollX + getWidth()) * 1.0f / pw));
            }
            // During a drag pages are placed at once; otherwise the layout waits for the handler,
            // where a new bind can cancel it.
            if (touching) {
                setVisibleIndexes(pages);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setVisibleIndexes(pages);
                    }
                });
            }
        } else {
            lastScrollX = currentScrollX;
        }
        updateCurrentPage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 有带父类协商逻辑的SCrollView
        nestedInScrollView = ViewUtil.findAncestor(this, HorizontalScrollView.class) != null;
    }

    /**
     * Acts only when the scroll rests on a page boundary or at the scroll end; the slot is the
     * integer quotient, or pageCount-1 at the end, then mapped to a logical page.
     */
    void updateCurrentPage() {
        int pageWidth = getInternalWidth();
        int totalWidth = getTotalScrollWidth();
        if (pageWidth > 0) {
            // only count the page once the scroll rests on a page boundary or at the end
            if (lastScrollX % pageWidth == 0 || (totalWidth > 0 && lastScrollX == totalWidth)) {
                int remainder = lastScrollX == totalWidth ? pageCount - 1 : Math.round(lastScrollX / pageWidth);
                int logicalIndex = toLogicalIndex(remainder);
                // The listener runs in a posted Runnable and reads previousPage and currentPage
                // when it runs, not when posted.
                if (notifyPageChange && currentPage != logicalIndex) {
                    previousPage = currentPage;
                    currentPage = logicalIndex;
                    final DefaultPagerCreator pager = this;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (pager.pageChangedListener != null) {
                                pager.pageChangedListener.onPageChanged(previousPage, currentPage);
                            }
                        }
                    });
                } else if (!notifyPageChange) {
                    previousPage = currentPage;
                    currentPage = logicalIndex;
                }
                notifyPageChange = true; // 恢复缺省
            }
        }
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Passing null always builds a new container for the given number of pages.
     */
    public void setChildren(List<DisplayNode> children) {
        this.initPagesWithContent(children.size(), null);
    }

    @Override
    public void setIsAppx(boolean isAppx) {
        this.isAppx = isAppx;
    }

    /**
     * Converts seconds to milliseconds, e.g. 0.5 gives 500, and zero or negative input falls back
     * to 300.
     */
    @Override
    public void setScrollAnimDuration(float duration) {
        this.scrollAnimDuration = Math.round(duration * 1000);
        if (this.scrollAnimDuration <= 0) {
            this.scrollAnimDuration = 300;
        }
    }

    @Override
    public void setLoopScrollEnable(boolean enable) {
        this.loop = enable;
    }

}
