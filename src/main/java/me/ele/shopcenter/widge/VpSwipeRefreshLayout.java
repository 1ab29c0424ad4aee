/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children instead of treating them as
 * pull-to-refresh. onInterceptTouchEvent records the down position. Once a move goes past the
 * touch slop horizontally and is wider than it is tall, it marks the gesture as dragging and
 * declines to intercept for the rest of that gesture. Up or cancel clears the flag.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startY;
    private float startX;
    private final int touchSlop;
    private boolean isDragging;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density-scaled minimum distance the system counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    float endY = ev.getY();
                    float endX = ev.getX();
                    float distanceY = Math.abs(endY - startY);
                    float distanceX = Math.abs(endX - startX);
                    // 如果X轴位移大于Y轴位移，则触发的为横向的滑动
                    //如果大于touchSlop，证明达到了滑动的距离的最小值
                    if (distanceX > touchSlop && distanceX > distanceY) {
                        // For example, with a slop of 16, a move of dx 30 and dy 10 counts as
                        // horizontal. A move of dx 30 and dy 40 does not, so it falls through to
                        // super.
                        isDragging = true;
                        return false;
                    }
                } else {
                    // Once the gesture is horizontal, every further move is left to the children,
                    // even if it turns vertical.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            default:
                break;
        }
        // 不是我们想拦截的事件，交给super
        return super.onInterceptTouchEvent(ev);
    }
}
