/*
 * Vertical paging scroller: a ScrollView whose single child is a ContainerMountable holding one
 * view per page, each placed a full page height below the one before. bindPage installs the
 * content and lays out the pages, touch and fling handling snap the scroll to whole pages, and
 * onScrollChanged tracks the offset to report page changes to the PageChangedListener. With loop
 * scrolling, extra slots before the first page and after the last reuse the last and first page
 * views, and the offset jumps by the whole page span when it enters them, so scrolling seems
 * endless.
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
import android.widget.FrameLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.container.ContainerMountable;
import com.lorrezo.android.mist.flex.node.scroll.ScrollEventDispatcher;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.WindowUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PagingScrollView extends ScrollView implements PagingView {

    /**
     * Last offset handled by onScrollChanged; updateCurrentPage derives the page from it.
     */
    int lastScrollY;

    private OverScroller scroller;

    /**
     * Page index as callers see it (view index), not the slot index used for offsets in loop mode.
     */
    private int currentPage;

    private boolean isAppx = false;

    /**
     * Scales fling velocity, both for the native fling distance and for deciding how many pages a
     * fling moves.
     */
    private float flingFactor = 0.15f;

    /**
     * Fraction of a page the scaled fling must pass before it counts as a page change; see
     * calcPageDelta.
     */
    private float pageThreshold = 0.25f;

    /**
     * Scroll offset at the last ACTION_DOWN, the base for the one-page step in snapAfterFling.
     */
    private int touchDownScrollY = -1;

    /**
     * Start offset of the running slide animation, -1 before the first slide; it is shifted along
     * with the scroll when loop wrapping jumps.
     */
    private int animStartY = -1;

    private boolean scrollEnabled = true;

    private boolean touching = false;

    private boolean flinging = false;

    private PageChangedListener pageChangedListener;

    ContainerMountable contentView;

    Set<Integer> visibleIndexes = new HashSet<Integer>();

    private int settledPage = 0;

    /**
     * False until onLayout has scrolled to currentPage after a bind.
     */
    private boolean positioned = false;

    private int pageCount = 0;

    private long scrollAnimDuration = 300;

    /**
     * Main-thread handler for deferred page layout; bindPages drops its pending posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ScrollEventDispatcher.ScrollListener scrollListener;

    /**
     * Set on attach when some ancestor is a ScrollView or RecyclerView, so that ancestor can be
     * kept from taking touches.
     */
    private boolean inScrollParent = false;

    private boolean loopScrollEnabled;

    private int previousPage = 0;

    /**
     * False until updateCurrentPage first lands on a page; that first landing records the page
     * without notifying.
     */
    boolean pageInitialized = false;

    public PagingScrollView(Context context) {
        this(context, null);
    }

    public PagingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        scroller = new OverScroller(context);
        // Runs 50 ms after a release without a fling. While the private scroller runs it steps the
        // scroll; afterwards it snaps to the nearest page, so with height 1000 an offset of 1400
        // rounds to page 1 and 1600 to page 2.
        snapRunnable = new Runnable() {
            @Override
            public void run() {
                if (!scroller.isFinished() && scroller.computeScrollOffset()) {
                    scrollTo(scroller.getCurrX(), scroller.getCurrY());
                    postDelayed(this, 50);
                } else {
                    final int scrollY = getScrollY();
                    int page = getHeight();
                    settledPage = (scrollY + page / 2) / page;
                    scrollToOffset(settledPage * page);
                }
            }
        };
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Slot rectangle from the layout-param size, moved down one slot height per index; slot 2 with
     * height 800 spans 1600 to 2400.
     */
    private Rect pageRect(int index) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        Rect rect = new Rect(0, 0, lp.width, lp.height);
        rect.offset(0, index * rect.height());
        return rect;
    }

    /**
     * Installs the content container and resets paging state. A ContainerMountable argument is
     * adopted as the content and counts as reused; anything else gets a fresh container. In appx
     * mode, a reused container that is already attached here keeps its scroll position and page
     * layout; in every other case the pager returns to page 0 and the pages are laid out again.
     */
    private void bindPages(int pageCount, ViewGroup viewGroup) {
        if (!isAppx) {
            lastScrollY = 0;
            currentPage = 0;
        }
        // Drops layout runnables posted for an earlier binding so they cannot act on the new
        // content.
        handler.removeCallbacksAndMessages(null);
        visibleIndexes.clear();
        positioned = false;
        this.pageCount = pageCount;

        boolean reused = false;
        if (viewGroup instanceof ContainerMountable) {
            contentView = (ContainerMountable) viewGroup;
            reused = true;
        } else {
            contentView = new ContainerMountable(getContext());
        }
        // Already our child: only appx mode treats the existing layout as positioned.
        if (getChildCount() > 0 && contentView.getParent() == this) {
            if (isAppx) {
                positioned = reused;
            }
        } else {
            if (isAppx) {
                reused = false;
                positioned = false;
            } else {
                reused = false;
            }
            if (getChildCount() > 0) {
                this.removeAllViews();
            }
            // A view can have only one parent, so the container is detached before it is added
            // here.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            addView(contentView);
        }

        // initialize.
        if (!isAppx || !reused) {
            lastScrollY = 0;
            currentPage = 0;
            // In loop mode these are slots 1..pageCount; the wrap slots are placed later by
            // onScrollChanged. visibleIndexes was cleared above, so no slot is skipped.
            Set<Integer> indexSet = new HashSet<Integer>();
            for (int i = 0; i < pageCount; ++i) {
                indexSet.add(toRealIndex(i));
            }
            setVisibleIndexes(indexSet);
        }
    }

    /**
     * Places the child view for each slot in set that is not already placed, then records set as
     * placed. Loop mode maps slots 0 and pageCount+1 onto the last and first views, so the same
     * view moves between its normal slot and its wrap slot as scrolling needs. A slot whose view
     * is missing is logged and skipped.
     */
    private void setVisibleIndexes(Set<Integer> set) {
        Set<Integer> indexes = new HashSet<Integer>(set);
        indexes.removeAll(visibleIndexes);
        for (Integer index : indexes) {
            Rect rect = pageRect(index);
            View v = contentView.getChildAt(toViewIndex(index));
            if (v == null) {
                LogUtil.error("setVisibleIndexes fail. mParent.count:" + contentView.getChildCount() + ", viewIndex:" + toViewIndex(index));
                continue;
            }

            // Writing the bounds into the layout params keeps the position through later layout
            // passes, not only this direct layout call.
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            if (layoutParams instanceof ContainerMountable.ContainerLayoutParams) {
                ((ContainerMountable.ContainerLayoutParams) layoutParams).setBounds(rect);
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = rect.top;
            }
            v.layout(rect.left, rect.top, rect.right, rect.bottom);
        }

        visibleIndexes.clear();
        visibleIndexes.addAll(set);
    }

    private void snapToPage(int page) {
        scrollToOffset(pageRect(page).top);
    }

    private void scrollToOffset(int y) {
        animateScrollTo(y, false);
    }

    /**
     * Slide mode animates its own delta from animStartY, so onScrollChanged can shift that start
     * when a loop wrap happens mid-animation; otherwise ScrollView's smoothScrollTo is used.
     */
    private void animateScrollTo(int y, boolean slide) {
        if (slide) {
            animStartY = getScrollY();
            ValueAnimator va = ValueAnimator.ofInt(0, y - animStartY);
            va.setDuration(scrollAnimDuration);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo(getScrollX(), animStartY + (Integer) animation.getAnimatedValue());
                }
            });
            va.start();
        } else {
            smoothScrollTo(getScrollX(), y);
        }
    }

    /**
     * Acts only when the last offset sits exactly on a page boundary, so positions between pages
     * are ignored. With height 500 and offset 1500 the slot is 3, which in loop mode with three
     * pages is view index 2. The listener call is posted, so it runs after the current scroll
     * callback returns.
     */
    private void updateCurrentPage() {
        int page = getHeight();
        if (page > 0) {
            int ofs = lastScrollY;
            if (ofs % page == 0) {
                final int pageIndex = toViewIndex(Math.round(ofs / page));
                if (pageInitialized && currentPage != pageIndex) {
                    previousPage = currentPage;
                    currentPage = pageIndex;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (pageChangedListener != null) {
                                pageChangedListener.onPageChanged(previousPage, currentPage);
                            }
                        }
                    });
                } else if (!pageInitialized) {
                    previousPage = currentPage;
                    currentPage = pageIndex;
                }
                pageInitialized = true;
            }
        }
    }

    /**
     * Maps a slot to a view index; in loop mode with three pages, slot 0 gives 2, slots 1 to 3
     * give 0 to 2, and slot 4 gives 0.
     */
    private int toViewIndex(int pageIndex) {
        if (loopScrollEnabled) {
            if (pageIndex == 0) {
                return pageCount - 1;
            } else if (pageIndex == pageCount + 1) {
                return 0;
            } else {
                return pageIndex - 1;
            }
        } else {
            return pageIndex;
        }
    }

    /**
     * Inverse for ordinary pages: in loop mode view index i lives in slot i+1.
     */
    private int toRealIndex(int index) {
        return loopScrollEnabled ? index + 1 : index;
    }

    @Override
    public void scrollToNext() {
        // Ignored during touch. Without looping it wraps from the last page to 0. In loop mode
        // currentPage+2 is the slot after currentPage's own slot; page 2 of 3 goes to slot 4,
        // which onScrollChanged wraps to slot 1.
        if (touching) return;
        int nextPage = currentPage + 1;
        if (loopScrollEnabled) {
            nextPage++;
        } else if (nextPage >= pageCount) {
            nextPage = 0;
        }
        animateScrollTo(pageRect(nextPage).top, true);
    }

    @Override
    public void scrollToPrevious() {
        // In loop mode the target slot equals currentPage, one slot above that page's own slot;
        // from page 0 this is wrap slot 0, which is moved to slot 3 once reached.
        if (touching) return;
        int prevPage = currentPage - 1;
        if (loopScrollEnabled) {
            prevPage++;
        } else if (prevPage < 0) {
            prevPage = pageCount - 1;
        }
        animateScrollTo(pageRect(prevPage).top, true);
    }

    /**
     * Jumps without notifying the listener. Before the first layout the height is 0, so the jump
     * is posted to run after layout.
     */
    @Override
    public void scrollToPage(int page, boolean slide) {
        currentPage = page;
        final Rect rect = pageRect(loopScrollEnabled ? toRealIndex(page) : page);
        if (getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(getScrollX(), rect.top);
                }
            });
        } else {
            scrollTo(getScrollX(), rect.top);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The down offset is taken before super handles the event, so snapAfterFling measures from
        // where the gesture began; touching is cleared only after super has handled up or cancel.
        final int action = e.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            scroller.abortAnimation();
            touchDownScrollY = getScrollY();
            if (scrollEnabled) {
                touching = true;
            }
        }

        boolean result = super.dispatchTouchEvent(e);
        if ((action == MotionEvent.ACTION_UP)
                || (action == MotionEvent.ACTION_CANCEL)) {
            touching = false;
            flinging = false;
        }

        return result;
    }

    /**
     * ScrollView calls this from its up handling, so setting flinging stops onTouchEvent, which
     * checks it after super returns, from also posting snapRunnable. The native fling gets a
     * scaled velocity, snapAfterFling picks the target page, and the private scroller is flung at
     * full velocity within the content range with half a page of overscroll.
     */
    @Override
    public void fling(int velocityY) {
        // Fling to near page only.
        super.fling((int) (velocityY * flingFactor));
        snapAfterFling(velocityY);
        int h = getHeight() - getPaddingBottom() - getPaddingTop();
        int bottom = getChildAt(0).getHeight();
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0,
                0, Math.max(0, bottom - h), 0, h / 2);
        flinging = true;
    }

    /**
     * Pages a fling moves: the scaled velocity over the page height, minus the threshold, rounded
     * away from zero. With page 1000, velocity 4000 gives ceil(0.6 - 0.25) = 1 and velocity 1000
     * gives ceil(-0.1) = 0, so only a velocity above about 5/3 page heights counts.
     */
    private int calcPageDelta(int velocityY, int page) {
        if (velocityY == 0) return 0;
        int sign = velocityY > 0 ? 1 : -1;
        return (int) (sign * Math.ceil((velocityY * sign * flingFactor) / page - pageThreshold));
    }

    private int clampPage(int nextPage, int pageCount) {
        // Loop mode is not clamped, since its wrap slots are valid targets.
        if (!loopScrollEnabled) {
            if (nextPage < 0) {
                nextPage = 0;
            } else if (nextPage >= pageCount) {
                nextPage = pageCount - 1;
            }
        }
        return nextPage;
    }

    /**
     * Snaps at most one page from where the touch went down; a zero delta snaps to the nearest
     * page instead. With height 1000, down at 2000, offset 2300 and velocity 4000, the target is
     * page 3.
     */
    protected void snapAfterFling(int velocityY) {
        if (contentView.getChildCount() > 0) {
            int page = Math.round(getScrollY() * 1.0f / getHeight());
            int pageDown = Math.round(touchDownScrollY * 1.0f / getHeight());
            int pageDelta = calcPageDelta(velocityY, getHeight());
            pageDelta = Math.min(1, pageDelta);
            pageDelta = Math.max(-1, pageDelta);
            int nextPage = pageDelta == 0 ? page : (pageDown + pageDelta);
            nextPage = Math.max(nextPage, 0);
            nextPage = clampPage(nextPage, pageCount);
            snapToPage(nextPage);
        }
    }

    @Override
    public void setOffset(float x, float y) {
    }

    @Override
    public void setIsAppx(boolean isAppx) {
        this.isAppx = isAppx;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked only on attach, so a change of scrolling ancestor is seen on the next attach.
        inScrollParent = WindowUtil.findParentViewGroup(this, ScrollView.class, RecyclerView.class) != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!scrollEnabled) return false;
        if (inScrollParent && getParent() != null) {
            // Keeps the outer ScrollView or RecyclerView from taking over a gesture this pager has
            // started handling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The first layout after a bind moves to currentPage, because the page height is unknown
        // before then.
        if (!positioned) {
            positioned = true;
            scrollToPage(currentPage, true);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
        int ofs = getScrollY();
        // The second test lets through the nested call made by the scrollTo below: there
        // lastScrollY already equals the new offset, but the jump spans the whole page set.
        if (lastScrollY != ofs || Math.abs(t - oldt) >= getHeight()) {
            int page = getHeight();
            int maxY = page * pageCount;
            if (loopScrollEnabled) {
                // Entering wrap slot 0 while moving up shifts the offset down by the whole page
                // span, so with three pages of 1000, 800 becomes 3800 and shows the same views.
                // The touch-down and animation start offsets move with it, so snapping and sliding
                // carry on from the matching spot.
                if (ofs < page && lastScrollY > ofs) {
                    ofs += maxY;
                    lastScrollY = ofs;
                    touchDownScrollY += maxY;
                    if (animStartY >= 0) {
                        animStartY += maxY;
                    }
                    scrollTo(getScrollX(), lastScrollY);
                } else if (ofs > maxY && lastScrollY < ofs) {
                    ofs -= maxY;
                    lastScrollY = ofs;
                    touchDownScrollY -= maxY;
                    if (animStartY >= 0) {
                        animStartY -= maxY;
                    }
                    scrollTo(getScrollX(), lastScrollY);
                } else {
                    lastScrollY = ofs;
                }
                // The slots on either side of the offset need layout; 3800 with height 1000 needs
                // slots 3 and 4. During touch this happens at once, otherwise it is posted.
                final float p = ofs * 1.0f / page;
                final Set<Integer> pages = new HashSet<Integer>();
                pages.add((int) Math.floor(p));
                pages.add((int) Math.ceil(p));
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
                lastScrollY = ofs;
            }
            updateCurrentPage();
        }
    }

    private Runnable snapRunnable;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A disabled pager consumes no touches, so they fall through to its parent.
        if (!scrollEnabled) return false;
        int action = e.getActionMasked();
        boolean result = super.onTouchEvent(e);
        // A handled release that did not fling is snapped after a 50 ms delay.
        if (result && action == MotionEvent.ACTION_UP) {
            if (!flinging) {
                postDelayed(snapRunnable, 50);
            }
        }
        return result;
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
        return loopScrollEnabled;
    }

    public void setChildren(List<DisplayNode> children) {
        // Null makes bindPages create a fresh content container.
        bindPages(children.size(), null);
    }

    @Override
    public void setLoopScrollEnable(boolean loopEnabled) {
        this.loopScrollEnabled = loopEnabled;
    }

    @Override
    public void setOnPageChangedListener(PageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    @Override
    public void setOnScrollListener(ScrollEventDispatcher.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void setScrollAnimDuration(float scrollAnimDuration) {
        // Takes seconds and stores milliseconds, so 0.5 gives 500; zero or negative falls back to
        // 300.
        this.scrollAnimDuration = Math.round(scrollAnimDuration * 1000);
        if (scrollAnimDuration <= 0) {
            this.scrollAnimDuration = 300;
        }
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void bindPage(int count, ViewGroup parent) {
        bindPages(count, parent);
    }
}
