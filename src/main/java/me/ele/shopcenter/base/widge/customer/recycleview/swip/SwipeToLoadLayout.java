package me.ele.shopcenter.base.widge.customer.recycleview.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its end. Its
 * children are an optional header (swipe_refresh_header), the list itself and an optional footer
 * (swipe_load_more_footer); the header and footer follow the pull through SwipeStatusListener.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final float DRAG_RATIO = 0.5f;

    private View header;
    private View target;
    private View footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /** Positive while the header shows, negative while the footer shows. */
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean pullingDown;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == ViewIds.swipe_refresh_header) {
                header = child;
            } else if (child.getId() == ViewIds.swipe_load_more_footer) {
                footer = child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    public View getTargetView() {
        return target;
    }

    public RecyclerView getRecyclerView() {
        return (RecyclerView) target;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Shows or ends the refresh; starting it from code tells the listener as a pull would.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            startRefresh();
        } else {
            finish(header);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            startLoadMore();
        } else {
            finish(footer);
        }
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(header == null ? 0 : header.getMeasuredHeight());
        if (header instanceof RefreshHeader) {
            ((RefreshHeader) header).onRefresh();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        moveTo(footer == null ? 0 : -footer.getMeasuredHeight());
        if (footer instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footer).onLoadMore();
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    private void finish(View trigger) {
        if (trigger instanceof SwipeStatusListener) {
            ((SwipeStatusListener) trigger).onComplete();
        }
        moveTo(0);
        if (trigger instanceof SwipeStatusListener) {
            ((SwipeStatusListener) trigger).onReset();
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            int bottom = getPaddingTop() + (target == null ? 0 : target.getMeasuredHeight()) + offset;
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        return refreshEnabled && !refreshing && !loadingMore && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return loadMoreEnabled && !refreshing && !loadingMore && target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    pullingDown = dy > 0;
                    lastY = ev.getY();
                    notifyPrepare(dy > 0 ? header : footer);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int newOffset = offset + (int) ((ev.getY() - lastY) * DRAG_RATIO);
                newOffset = pullingDown ? Math.max(newOffset, 0) : Math.min(newOffset, 0);
                lastY = ev.getY();
                View trigger = newOffset >= 0 ? header : footer;
                moveTo(newOffset);
                if (trigger instanceof SwipeStatusListener) {
                    ((SwipeStatusListener) trigger).onMove(newOffset, isTriggered(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private boolean isTriggered() {
        if (offset > 0) {
            return header != null && offset >= header.getMeasuredHeight();
        }
        return footer != null && -offset >= footer.getMeasuredHeight();
    }

    private void notifyPrepare(View trigger) {
        if (trigger instanceof SwipeStatusListener) {
            ((SwipeStatusListener) trigger).onPrepare();
        }
    }

    private void release() {
        View trigger = offset >= 0 ? header : footer;
        if (trigger instanceof SwipeStatusListener) {
            ((SwipeStatusListener) trigger).onRelease();
        }
        if (offset > 0 && isTriggered()) {
            startRefresh();
        } else if (offset < 0 && isTriggered()) {
            startLoadMore();
        } else {
            moveTo(0);
            if (trigger instanceof SwipeStatusListener) {
                ((SwipeStatusListener) trigger).onReset();
            }
        }
    }
}
