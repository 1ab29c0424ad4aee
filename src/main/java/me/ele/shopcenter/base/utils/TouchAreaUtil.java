/*
 * Enlarges a child view's touch area by putting a TouchDelegateGroup on its parent. The group
 * holds one ExpandedTouchDelegate per enlarged child, picks the first whose enlarged rectangle
 * holds the down event, and sends the rest of that gesture to the same child. Each
 * ExpandedTouchDelegate recomputes its target's hit rectangle on every event, so later layout
 * changes take effect. Before dispatching, it moves the event either to the target's center or to
 * a point outside it. The view must already have a parent View.
 */
package me.ele.shopcenter.base.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public final class TouchAreaUtil {


    /**
     * Applies the same dp margin on all four sides.
     */
    public static void expandTouchArea(@NonNull View view, int size) {
        expandTouchAreaEdges(view, size, size, size, size);
    }

    /**
     * Converts the margins from dp to pixels. A group already on the parent is reused so several
     * children can be enlarged, and any other TouchDelegate on the parent is replaced. Every call
     * adds a new delegate, so calling twice for one view registers it twice.
     */
    public static void expandTouchAreaEdges(@NonNull View view, int left, int top, int right, int bottom) {
        Rect rect = new Rect();
        rect.left = DisplayUtil.dpToPxWithContext(view.getContext(), left);
        rect.top = DisplayUtil.dpToPxWithContext(view.getContext(), top);
        rect.right = DisplayUtil.dpToPxWithContext(view.getContext(), right);
        rect.bottom = DisplayUtil.dpToPxWithContext(view.getContext(), bottom);

        // The parent must be a View. A detached view has no parent, and the getTouchDelegate call
        // below then fails.
        View parent = (View) view.getParent();
        final TouchDelegate delegate = parent.getTouchDelegate();
        if (delegate instanceof TouchDelegateGroup) {
            TouchDelegateGroup delegateGroup = (TouchDelegateGroup) delegate;
            delegateGroup.addDelegate(new ExpandedTouchDelegate(view, rect));
        } else {
            TouchDelegateGroup touchDelegateGroup = new TouchDelegateGroup(view);
            parent.setTouchDelegate(touchDelegateGroup);
            touchDelegateGroup.addDelegate(new ExpandedTouchDelegate(view, rect));
        }
    }


    /**
     * Gives the base class an empty rectangle because all hit testing happens in the child
     * delegates. activeDelegate links the down of a gesture to its later events.
     */
    public static class TouchDelegateGroup extends TouchDelegate {

        private final List<ExpandedTouchDelegate> delegates;
        private ExpandedTouchDelegate activeDelegate;

        private final static Rect EMPTY_RECT = new Rect();

        public TouchDelegateGroup(View view) {
            super(EMPTY_RECT, view);
            delegates = new LinkedList<>();
        }

        /**
         * 如果分发过事件给了子view,则当前view肯定不需要自己在处理了
         * 只要子view处理了,那么后续的事件,都优先交给子view
         */
        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            boolean res = false;
            final int action = event.getAction();
            switch (action) {
                //按下需要记录当前点击的view
                case MotionEvent.ACTION_DOWN: {
                    // Asks delegates in the order they were added, and the first to accept becomes
                    // active. Where enlarged areas overlap, the view added earlier wins.
                    for (int i = 0; i < delegates.size(); i++) {
                        ExpandedTouchDelegate delegate = delegates.get(i);
                        if (delegate.onTouchEvent(event)) {
                            res = true;
                            activeDelegate = delegate;
                            break;
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Clears the active delegate before forwarding, so the next gesture starts
                    // with none.
                    final TouchDelegate delegate = activeDelegate;
                    activeDelegate = null;
                    if (delegate != null) {
                        res = delegate.onTouchEvent(event);
                    }
                }
                break;
                // A move goes only to the delegate that accepted the down. If none accepted it,
                // the move returns false.
                case MotionEvent.ACTION_MOVE: {
                    final TouchDelegate delegate = activeDelegate;
                    if (delegate != null) {
                        res = delegate.onTouchEvent(event);
                    }
                }
                break;
                // Other actions, such as extra pointers going down or up, are not forwarded and
                // return false.
                default: {}
            }
            return res;
        }

        public void addDelegate(@NonNull final ExpandedTouchDelegate expandedTouchDelegate) {
            delegates.add(expandedTouchDelegate);
        }

    }

    /**
     * Wraps one target view. downInside records whether the gesture's down landed in the enlarged
     * rectangle, which decides whether later move, up and cancel events reach the target.
     */
    public static class ExpandedTouchDelegate extends TouchDelegate {

        private boolean downInside; // down是否在区域内

        private Rect hitRect; //触发事件

        private Rect extraMargin; //触发区域扩大

        private View targetView;

        private Rect expandedRect; // 扩大后的区域

        /**
         * The system touch slop in pixels, used as extra tolerance for moves and ups.
         */
        private int touchSlop;

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // 防止view状态改变后参数还在生效
            if (View.GONE == targetView.getVisibility()) {
                return false;
            }

            // 当按钮不能点击的时候不处理事件
            if (!targetView.isEnabled()) {
                return false;
            }
            boolean res = false;

            //获取被包装view的可点击区域大小
            targetView.getHitRect(hitRect);
            // hitRect is in parent coordinates, the same as the event it gets from the parent.
            // With a hit rect of (100,100,140,140) and 20 px margins it grows to (80,80,160,160).
            hitRect.left = hitRect.left - extraMargin.left;
            hitRect.top = hitRect.top - extraMargin.top;
            hitRect.right = hitRect.right + extraMargin.right;
            hitRect.bottom = hitRect.bottom + extraMargin.bottom;

            // 在扩大后的区域外再留出 touchSlop 的容差
            expandedRect.set(hitRect);
            // Negative insets grow the rectangle, so the example with a slop of 16 gives
            // (64,64,176,176).
            expandedRect.inset(-touchSlop, -touchSlop);

            boolean hit = true;
            boolean sendToTarget = false;
            //这里的event是相对于父view的坐标
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            //按下需要修改被包装的view的状态,而后续的move,up事件不需要修改状态
            //只需要根据记录的数据分发到被包装的view
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The down must fall in the tighter hitRect. A miss returns false so the group
                    // goes on to the next delegate.
                    if (!hitRect.contains(x, y)) {
                        hit = false;
                        sendToTarget = false;
                    } else {
                        downInside = true;
                        sendToTarget = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // Moves and ups are forwarded only after an inside down. Outside expandedRect
                    // they are still sent, but at an outside location, so the target drops its
                    // pressed state and does not click.
                    sendToTarget = downInside;
                    if (sendToTarget) {
                        if (!expandedRect.contains(x, y)) {
                            hit = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel is forwarded if the down was inside, and it clears downInside.
                    sendToTarget = downInside;
                    downInside = false;
                    break;
            }
            if (sendToTarget) {
                if (hit) {
                    // A hit is moved to the target's center in the target's own coordinates so it
                    // lands inside its bounds. A miss is placed at minus twice the slop, outside
                    // even the target's slop margin.
                    event.setLocation(targetView.getWidth() / 2, targetView.getHeight() / 2);
                } else {
                    event.setLocation(-touchSlop * 2, -touchSlop * 2);
                }
                res = targetView.dispatchTouchEvent(event);
            }

            return res;
        }

        /**
         * Starts from an empty hit rectangle, which onTouchEvent refills from the view each time.
         */
        private ExpandedTouchDelegate(View view, Rect extra) {
            this(new Rect(), extra, view);
        }


        private ExpandedTouchDelegate(Rect hitRect, Rect extraMargin, View view) {
            super(hitRect, view);
            targetView = view;

            this.hitRect = hitRect;
            this.extraMargin = extraMargin;
            // expandedRect starts empty and is overwritten from hitRect on every event.
            this.expandedRect = new Rect(hitRect);
            // Takes the touch slop scaled for this display's density.
            this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }
    }
}
