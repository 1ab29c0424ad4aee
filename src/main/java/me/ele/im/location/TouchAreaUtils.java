/*
 * Enlarges the touchable area of a view beyond its bounds. expandTouchArea converts dp margins to
 * pixels and registers an ExpandedTouchDelegate on the parent's CompositeTouchDelegate, installing
 * one first if the parent lacks it. This lets several children of one parent each be expanded. The
 * composite gives each gesture to the first delegate that accepts its ACTION_DOWN and sends the
 * rest of that gesture only there. Each ExpandedTouchDelegate re-measures its view on every event
 * and rewrites the event's coordinates before dispatching it.
 */
package me.ele.im.location;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public class TouchAreaUtils {

    /**
     * The view must already have a View parent: a null parent throws, and a parent that is not a
     * View fails the cast. The arguments are dp added outward on each side. Calling this twice for
     * one view registers two delegates.
     */
    public static void expandTouchArea(@NonNull final View view, int l, int t, int r, int b) {
        View parent = (View) view.getParent();

        Rect bounds = new Rect();
        bounds.left = DimensionUtils.dpToPx(l);
        bounds.top = DimensionUtils.dpToPx(t);
        bounds.right = DimensionUtils.dpToPx(r);
        bounds.bottom = DimensionUtils.dpToPx(b);

        TouchDelegate originalTouchDelegate = parent.getTouchDelegate();
        // Any other TouchDelegate the parent had is replaced by the new composite.
        if (originalTouchDelegate instanceof CompositeTouchDelegate) {
            ((CompositeTouchDelegate) originalTouchDelegate).addDelegate(new ExpandedTouchDelegate(view, bounds));
        } else {
            // The first expanded view is passed only to satisfy TouchDelegate's constructor; the
            // composite's empty bounds are never consulted because onTouchEvent is overridden.
            CompositeTouchDelegate composite = new CompositeTouchDelegate(view);
            parent.setTouchDelegate(composite);
            composite.addDelegate(new ExpandedTouchDelegate(view, bounds));
        }
    }

    /**
     * 扩展 TouchArea
     *
     * @param view view
     * @param d    dp
     */
    public static void expandTouchArea(@NonNull final View view, int d) {
        expandTouchArea(view, d, d, d, d);
    }

    public static class CompositeTouchDelegate extends TouchDelegate {
        private static final Rect emptyRect = new Rect();
        private final List<ExpandedTouchDelegate> delegates = new LinkedList<>();
        private ExpandedTouchDelegate activeDelegate;

        public CompositeTouchDelegate(View view) {
            super(emptyRect, view);
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Delegates are tried in registration order, so where expanded areas overlap,
                    // the earliest registered view wins.
                    for (int i = 0; i < delegates.size(); i++) {
                        ExpandedTouchDelegate delegate = delegates.get(i);
                        if (delegate.onTouchEvent(motionEvent)) {
                            activeDelegate = delegate;
                            return true;
                        }
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    ExpandedTouchDelegate delegate = activeDelegate;
                    // A move with no claimed ACTION_DOWN is not handled.
                    return delegate != null && delegate.onTouchEvent(motionEvent);
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The active delegate is cleared before forwarding, which ends the gesture, so
                    // the next ACTION_DOWN searches all delegates again.
                    delegate = activeDelegate;
                    activeDelegate = null;
                    return delegate != null && delegate.onTouchEvent(motionEvent);
                // Other actions, such as secondary pointer events, are not handled.
                default:
                    return false;
            }
        }

        public void addDelegate(@NonNull ExpandedTouchDelegate delegate) {
            delegates.add(delegate);
        }
    }

    /**
     * Enlarges the touch area of a view by extra bounds.
     */
    public static class ExpandedTouchDelegate extends TouchDelegate {
        private View delegateView;
        private Rect targetRect;
        private Rect extraBounds;
        private Rect slopRect;
        private boolean touchStarted;
        private int touchSlop;

        /**
         * targetRect starts empty and is refilled from the view's hit rectangle on every event, so
         * later layout changes are followed.
         */
        private ExpandedTouchDelegate(View view, Rect bounds) {
            this(new Rect(), bounds, view);
        }

        private ExpandedTouchDelegate(Rect targetRect, Rect extraBounds, View delegateView) {
            super(targetRect, delegateView);
            this.delegateView = delegateView;
            this.targetRect = targetRect;
            this.extraBounds = extraBounds;
            slopRect = new Rect(targetRect);
            // touchSlop is the system distance in pixels that a touch may wander; slopRect adds it
            // on every side of the expanded area.
            touchSlop = ViewConfiguration.get(delegateView.getContext())
                    .getScaledTouchSlop();
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // A gone or disabled view never takes touches through the expanded area.
            if (View.GONE == delegateView.getVisibility()) return false;

            if (!delegateView.isEnabled()) return false;

            delegateView.getHitRect(targetRect);
            // add extra bounds.
            targetRect.left -= extraBounds.left;
            targetRect.top -= extraBounds.top;
            targetRect.right += extraBounds.right;
            targetRect.bottom += extraBounds.bottom;

            slopRect.set(targetRect);

            slopRect.inset(-touchSlop, -touchSlop);

            boolean dispatchEvent = false;
            boolean hit = true;

            int x = (int) e.getX();
            int y = (int) e.getY();

            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a down inside the expanded area starts a gesture. Later move and up
                    // events pass only after that, and they still count as hits inside the wider
                    // slop rectangle.
                    hit = targetRect.contains(x, y);
                    if (hit) {
                        touchStarted = true;
                        dispatchEvent = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    dispatchEvent = touchStarted;
                    if (dispatchEvent) {
                        hit = slopRect.contains(x, y);
                    }
                    break;
                // A cancel is forwarded if a gesture was started, and it ends the gesture.
                case MotionEvent.ACTION_CANCEL:
                    dispatchEvent = touchStarted;
                    touchStarted = false;
                    break;
            }

            if (dispatchEvent) {
                if (hit) {
                    int w = delegateView.getWidth();
                    int h = delegateView.getHeight();
                    // The passed event is relocated in place to the view's centre, so the view,
                    // which works in its own coordinates, sees it inside its bounds.
                    e.setLocation(w / 2, h / 2);
                } else {
                    // A miss moves the event to twice the slop outside the top-left corner, e.g.
                    // (-16,-16) for a slop of 8, so the view sees the pointer outside even its own
                    // slop margin.
                    int offset = -touchSlop * 2;
                    e.setLocation(offset, offset);
                }
                return delegateView.dispatchTouchEvent(e);
            }
            return false;
        }
    }
}
