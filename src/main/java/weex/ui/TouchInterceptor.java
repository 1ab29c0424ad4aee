/*
 * Holds back a touch sequence until a decision arrives through onIntercept, then either cancels it
 * or replays it onto a weakly referenced view. onTouch buffers copies of events until the sequence
 * is decided. onIntercept(true) sends the first buffered event as ACTION_CANCEL.
 * onIntercept(false) replays the whole buffer in order, and later events are forwarded one by one.
 * Without a view reference, onTouch returns false and onIntercept only notifies its listener.
 * While forwarding, touch dispatch on the layout is disabled when a layout is set.
 */
package weex.ui;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class TouchInterceptor implements View.OnTouchListener, TouchBlockListener {
    private TouchBlockingLayout layout;
    private boolean intercepted;
    /**
     * Starts true so no extra cancel is sent until a non-intercepted replay clears it.
     */
    private boolean cancelDispatched = true;
    /**
     * Set while a cancel made in onTouch may come back through the view's dispatch, so that
     * returning cancel is recognised and not forwarded.
     */
    private boolean awaitingCancel;
    private boolean resolved;
    private boolean consumed;
    private TouchBlockListener listener;
    private ArrayList<MotionEvent> pendingEvents;
    private WeakReference<View> viewRef;

    public TouchInterceptor() {
        this.intercepted = false;
        this.awaitingCancel = false;
        this.resolved = false;
        this.consumed = false;
        this.pendingEvents = new ArrayList();
    }

    public static void noop() {
    }

    private boolean dispatchToView(MotionEvent event) {
        if (this.viewRef == null || this.viewRef.get() == null) {
            return false;
        }

        View view = this.viewRef.get();
        return view != null ? view.dispatchTouchEvent(event) : false;
    }

    private void reset() {
        this.pendingEvents.clear();
        this.cancelDispatched = true;
        this.awaitingCancel = false;
        this.resolved = false;
    }

    public void onIntercept(boolean intercept) {
        if (this.listener != null) {
            this.listener.onIntercept(intercept);
        }

        if (this.viewRef == null) {
            return;
        }

        // Marks the sequence as decided, so later onTouch calls forward events instead of
        // buffering them.
        this.resolved = true;

        try {
            // Touch on the layout is disabled while events are re-sent. The finally block always
            // enables it again, even if a dispatch throws. Without a layout only the events are
            // sent.
            if (this.layout != null) {
                this.layout.setTouchDisabled(true);
            }
            if (intercept) {
                // 被拦截时给视图补发一个 cancel
                if (this.pendingEvents.size() > 0) {
                    MotionEvent first = this.pendingEvents.get(0);
                    // Only the first buffered event becomes a cancel; the remaining events are
                    // dropped when the buffer is cleared below.
                    first.setAction(MotionEvent.ACTION_CANCEL);
                    this.dispatchToView(first);
                }
            } else {
                // 未拦截时按序重放暂存的事件
                if (this.viewRef != null && this.viewRef.get() != null) {
                    View view = this.viewRef.get();
                    Iterator iterator = this.pendingEvents.iterator();

                    while (iterator.hasNext()) {
                        view.dispatchTouchEvent((MotionEvent) iterator.next());
                    }
                }

                // Clearing this makes the next forwarded event send a cancel first.
                this.cancelDispatched = false;
            }
        } finally {
            if (this.layout != null) {
                this.layout.setTouchDisabled(false);
            }
        }
        // Runs after the layout is enabled again; if a dispatch throws, the buffer and intercepted
        // are left unchanged.
        this.pendingEvents.clear();
        this.intercepted = intercept;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (this.viewRef == null) {
            return false;
        }
        // A new gesture reopens buffering and resets the return value to false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.resolved = false;
            this.consumed = false;
        }

        // obtain copies the event because the framework reuses the one passed in; DOWN then MOVE
        // arriving before a decision leaves two copies buffered.
        if (!this.resolved) {
            // 结果未定前先暂存事件
            this.pendingEvents.add(MotionEvent.obtain(event));
        } else if (!intercepted) {
            // A cancel is sent once after a replay. With DOWN and MOVE replayed by
            // onIntercept(false), the next MOVE first sends a cancel copy to the view passed to
            // onTouch, then sends the MOVE itself to the referenced view.
            if (!this.cancelDispatched) {
                this.cancelDispatched = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                this.awaitingCancel = true;
                view.dispatchTouchEvent(cancel);
            }

            // Swallows the returning cancel and marks the sequence consumed, so later calls return
            // true until the next ACTION_DOWN.
            if (this.awaitingCancel && event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.awaitingCancel = false;
                this.consumed = true;
                return false;
            }

            try {
                if (this.layout != null) {
                    this.layout.setTouchDisabled(true);
                }
                this.dispatchToView(MotionEvent.obtain(event));
            } finally {
                if (this.layout != null) {
                    this.layout.setTouchDisabled(false);
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.cancelDispatched = true;
        }

        return this.consumed;
    }

    public void setListener(TouchBlockListener listener) {
        this.listener = listener;
    }

    public void setViewRef(WeakReference<View> viewRef) {
        this.viewRef = viewRef;
        // A new view reference discards buffered events and any pending cancel state; intercepted
        // and consumed are kept.
        this.reset();
    }
}
