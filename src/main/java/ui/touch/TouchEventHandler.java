/*
 * Turns motion events on a view into touch-start, move, end and cancel events for a node, sent as
 * JSON with touches and changedTouches in display units. handleIntercept handles ACTION_DOWN,
 * dispatches the start and saves the result in intercepted. The listener from attachTouchListener
 * answers that DOWN with the saved result and handles move, up and cancel. A MoveDetector kept in
 * a view tag is shared by both paths and decides when movement passes the touch slop. A real move
 * removes the view's click listeners so the gesture cannot also click; the next down or a cancel
 * puts them back.
 */
package ui.touch;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.edit.DisplayTextAreaNode;
import com.lorrezo.android.mist.flex.node.edit.DisplayTextInputNode;
import com.lorrezo.android.mist.api.NodeHandle;
import com.lorrezo.android.mist.flex.node.NodeEventHandler;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ViewTags;

import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class TouchEventHandler extends NodeEventHandler<TouchableNode> {

    /**
     * One pointer of an event. Instances live in the pools below and are overwritten by index on
     * every event.
     */
    public static class TouchPoint {
        public float x;
        public float y;

        public float rawX;
        public float rawY;

        public float anchorX;
        public float anchorY;

        public int pointerId;

        /**
         * pointerId is not copied here, so every caller that copies a point sets it separately.
         */
        public void copyFrom(TouchPoint p) {
            this.x = p.x;
            this.y = p.y;
            this.rawX = p.rawX;
            this.rawY = p.rawY;
            this.anchorX = p.anchorX;
            this.anchorY = p.anchorY;
        }

        /**
         * Sets the local, raw and anchor coordinates to the same value, so in this handler the
         * three never differ.
         */
        public void setX(float x) {
            this.x = x;
            this.rawX = x;
            this.anchorX = x;
        }

        public void setY(float y) {
            this.y = y;
            this.rawY = y;
            this.anchorY = y;
        }
    }

    private static final String TAG = TouchableNode.class.getSimpleName();
    /**
     * attachTouchListener and isTouchable act only when hasAnyEvent reports at least one of these
     * names.
     */
    private static final String[] TOUCH_EVENT_NAMES = {
            "on-touch-start",
            "on-touch-end",
            "on-touch-move",
            "on-touch-cancel"
    };

    /**
     * Scratch objects filled for each pointer in buildTouchEvent, so no new objects are allocated
     * per event.
     */
    private MotionEvent.PointerProperties mPointerProps
            = new MotionEvent.PointerProperties();
    private MotionEvent.PointerCoords mPointerCoords
            = new MotionEvent.PointerCoords();

    /**
     * pointPool backs touches, changedPool backs changedTouches and prevPool backs prevTouches.
     * Each pool grows to the largest pointer count seen, never shrinks, and has its entries reused
     * by index.
     */
    private List<TouchPoint> pointPool = new LinkedList<>();
    private List<TouchPoint> prevPool = new LinkedList<>();
    private List<TouchPoint> changedPool = new LinkedList<>();
    /**
     * The touches of the previously built event, which touchmove compares against to find changed
     * pointers. It is empty after an end or cancel.
     */
    private List<TouchPoint> prevTouches = new LinkedList<>();
    private ArrayList<TouchPoint> touches = new ArrayList<>();
    private ArrayList<TouchPoint> changedTouches = new ArrayList<>();

    /**
     * A single JSON object reused for every event, holding the live lists above by reference. A
     * receiver must read it before the next event is built.
     */
    private JSONObject eventJson = new JSONObject();
    /**
     * Result of the touchstart dispatch in handleIntercept; the listener returns it for the
     * matching ACTION_DOWN.
     */
    private boolean intercepted = false;

    /**
     * Tracks the average position of all pointers that are down and sets moved once that point
     * drifts from its start by more than the touch slop.
     */
    private static final class MoveDetector {
        private boolean moved = false;
        private float startX;
        private float startY;
        private final int slopSquared;

        void onTouchEvent(MotionEvent event) {
            final int action = event.getAction();
            final int maskedAction = action & MotionEvent.ACTION_MASK;
            final boolean isPointerUp = MotionEvent.ACTION_POINTER_UP == maskedAction;
            // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is left out of
            // the average. div is then at least 1, because two pointers were down.
            final int skipIndex = isPointerUp ? event.getActionIndex() : -1;
            float sumX = 0f;
            float sumY = 0f;
            final int count = event.getPointerCount();
            for (int i = 0; i < count; i++) {
                if (skipIndex == i) {
                    continue;
                }
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            final int div = isPointerUp ? count - 1 : count;
            // Example: pointers at (100,200) and (300,400) give a focus of (200,300). If the
            // second one lifts, the focus becomes (100,200).
            final float focusX = sumX / div;
            final float focusY = sumY / div;
            switch (maskedAction) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    startX = focusX;
                    startY = focusY;
                    break;
                // A change in pointer count shifts the focus, so start is reset here to avoid
                // reporting a false move.
                case MotionEvent.ACTION_POINTER_UP:
                    moved = false;
                    startX = focusX;
                    startY = focusY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaX = (int) (focusX - startX);
                    int deltaY = (int) (focusY - startY);
                    // Deltas are truncated to int, and the squared distance is compared with the
                    // squared slop to avoid a square root. With a slop of 8, deltas of 6 and 6
                    // give 72 > 64, which sets moved.
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    // Once set, moved stays true through later moves until a down, a pointer
                    // change, an up or a cancel clears it.
                    if (distance > slopSquared) {
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    moved = false;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    moved = false;
                    startX = focusX;
                    startY = focusY;
                    break;
            }
        }

        private MoveDetector(View v) {
            ViewConfiguration vc = ViewConfiguration.get(v.getContext());
            // The slop comes from the view's context in scaled pixels and is stored squared.
            int touchSlop = vc.getScaledTouchSlop();
            slopSquared = touchSlop * touchSlop;
        }
    }

    public TouchEventHandler(@NonNull TouchableNode node) {
        super(node);
    }

    /**
     * Reinstalls the click and long-click listeners saved in ViewTags, undoing
     * clearClickListeners. Views without a click handler are left alone.
     */
    private static void restoreClickListeners(View v) {
        if (!ViewTags.hasClickHandler(v)) {
            return;
        }

        View.OnClickListener clickListener = ViewTags.getOnClickListener(v);
        if (clickListener != null) {
            v.setOnClickListener(clickListener);
        }
        View.OnLongClickListener longClickListener = ViewTags.getOnLongClickListener(v);
        if (longClickListener != null) {
            v.setOnLongClickListener(longClickListener);
        }
    }

    private JSONObject buildEventJson(
            String type,
            List<TouchPoint> touches,
            List<TouchPoint> changedTouches) {
        eventJson.put("type", type);
        eventJson.put("touches", touches);
        eventJson.put("changedTouches", changedTouches);
        return eventJson;
    }

    @NonNull
    private static String describeNode(NodeHandle node) {
        return "<" + node.getType() + "." + node.getId() + "." +
                node.getTag() + ">-<" + node.getNodeKey() + ">";
    }

    /**
     * Fills touches from every pointer in the event: the offset is subtracted (all callers pass 0)
     * and pixels are converted to display units. It then picks changedTouches by type and saves
     * touches as prevTouches for the next move.
     */
    private JSONObject buildTouchEvent(String type, MotionEvent ev, float offsetX, float offsetY) {
        touches.clear();
        changedTouches.clear();

        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            ev.getPointerProperties(i, mPointerProps);
            ev.getPointerCoords(i, mPointerCoords);

            // New pool entries are created only when more pointers are down than ever before.
            if (pointPool.size() < i + 1) {
                pointPool.add(new TouchPoint());
            }

            TouchPoint item = pointPool.get(i);
            item.pointerId = ev.getPointerId(i);
            // Coordinates are rounded to whole display units. At density 3, raw x values 301 and
            // 302 become 100 and 101, and moves smaller than one unit compare as equal.
            item.setX(toDisplayUnits(node, delta(mPointerCoords.x, offsetX)));
            item.setY(toDisplayUnits(node, delta(mPointerCoords.y, offsetY)));
            touches.add(item);
        }

        if (TextUtils.equals(type, "touchstart")) {
            copyTouches(changedTouches, touches, changedPool);
        } else if (TextUtils.equals(type, "touchcancel")) {
            copyTouches(changedTouches, touches, changedPool);
            // After a cancel or end the touches list is cleared, so the event reports no active
            // touches and prevTouches becomes empty.
            touches.clear();
        } else if (TextUtils.equals(type, "touchend")) {
            copyTouches(changedTouches, touches, changedPool);
            touches.clear();
        } else if (TextUtils.equals(type, "touchmove")) {
            // With no previous touches, for example on the first move after an end, every pointer
            // counts as changed.
            if (prevTouches == null || prevTouches.size() <= 0) {
                copyTouches(changedTouches, touches, changedPool);
            } else {
                for (int i = 0; i < touches.size(); i++) {
                    TouchPoint touch = touches.get(i);
                    // a pointer without a previous entry counts as changed
                    boolean hasChange = true;
                    for (int j = 0; j < prevTouches.size(); j++) {
                        TouchPoint prevTouch = prevTouches.get(j);
                        if (touch.pointerId == prevTouch.pointerId) {
                            // Pointers are matched by id. A point counts as unchanged only when
                            // both of its display coordinates are equal.
                            if (touch.x == prevTouch.x && touch.y == prevTouch.y) {
                                hasChange = false;
                            }
                            break;
                        }
                    }
                    if (hasChange) {
                        // The pool index is the next free slot in changedTouches, so changed
                        // points fill changedPool from index 0.
                        changedTouches.add(obtainTouch(touch, changedTouches.size()));
                    }
                }
            }
        }

        // dump elements and cache
        prevTouches.clear();
        // prevTouches gets copies taken from prevPool, so later events that rewrite pointPool do
        // not change the saved previous positions.
        copyTouches(prevTouches, touches, prevPool);
        return buildEventJson(type, touches, changedTouches);
    }

    /**
     * Appends to dst a copy of each src point, taken from cache at the same index; dst is not
     * cleared here.
     */
    private void copyTouches(List<TouchPoint> dst, List<TouchPoint> src,
                             List<TouchPoint> cache) {
        for (int i = 0; i < src.size(); i++) {
            TouchPoint p = src.get(i);
            if (cache.size() < i + 1) {
                cache.add(new TouchPoint());
            }
            TouchPoint c = cache.get(i);
            c.pointerId = p.pointerId;
            c.copyFrom(p);
            dst.add(c);
        }
    }

    /**
     * Works like copyTouches for a single point: it reuses changedPool slot i, creating that slot
     * if the pool is too short.
     */
    private TouchPoint obtainTouch(TouchPoint src, int i) {
        if (changedPool.size() < i + 1) {
            changedPool.add(new TouchPoint());
        }
        TouchPoint c = changedPool.get(i);
        c.pointerId = src.pointerId;
        c.copyFrom(src);
        return c;
    }

    /**
     * MUST be idempotent
     */
    private static void clearClickListeners(View v) {
        if (!ViewTags.hasClickHandler(v)) {
            return;
        }
        // Only the view's active listeners are set to null. The copies held in ViewTags stay, so
        // restoreClickListeners can put them back.
        if (ViewTags.getOnClickListener(v) != null) {
            v.setOnClickListener(null);
        }
        if (ViewTags.getOnLongClickListener(v) != null) {
            v.setOnLongClickListener(null);
        }
    }

    /**
     * Removes the listener only when ViewTags holds one, as stored by attachTouchListener.
     */
    public void clearTouchListener(@NonNull View v) {
        if (ViewTags.getOnTouchListener(v) != null) {
            v.setOnTouchListener(null);
        }
    }

    /**
     * Returns false without installing anything for text input nodes or nodes with no touch
     * events. Otherwise it installs the listener and returns true.
     */
    public boolean attachTouchListener(@NonNull View v) {
        if (isTextInput()) {
            return false;
        }

        if (!hasAnyEvent(TOUCH_EVENT_NAMES)) {
            return false;
        }

        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector is created on first use and shared with handleIntercept through the
                // view tag, so both see the same movement state.
                MoveDetector detector = getMoveDetector(v);
                if (detector == null) {
                    detector = new MoveDetector(v);
                    setMoveDetector(v, detector);
                }
                detector.onTouchEvent(event);

                final int action = event.getAction() & MotionEvent.ACTION_MASK;
                boolean handled;
                // When the view has a click handler, move and cancel are not consumed, so the
                // click path still receives those events.
                final boolean noClickEvent = !ViewTags.hasClickHandler(v);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // DOWN is not dispatched here; the listener returns what handleIntercept
                        // decided for the same gesture.
                        handled = intercepted;
                        break;

                    case MotionEvent.ACTION_UP: {
                        // UP does not restore click listeners, so any cleared during a move stay
                        // cleared until the next DOWN reaches handleIntercept.
                        handled = dispatchEvent("on-touch-end", buildTouchEvent(
                                "touchend", event, 0, 0));
                        // Lets the parent intercept again; handleIntercept asked it not to when
                        // the start was handled.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }

                    case MotionEvent.ACTION_CANCEL: {
                        // Click listeners cleared during a move are reinstalled before the cancel
                        // is dispatched.
                        restoreClickListeners(v);
                        handled = dispatchEvent("on-touch-cancel",
                                buildTouchEvent("touchcancel", event, 0, 0))
                                && noClickEvent;
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }

                    case MotionEvent.ACTION_MOVE:
                        boolean moved = detector.moved;
                        handled = moved;

                        // Until the slop is passed, no touchmove is sent and the event is not
                        // consumed. The first real move clears the click listeners, so the release
                        // cannot also trigger a click.
                        if (moved) {
                            logDebug("---ACTION_MOVE---is-moving---");
                            clearClickListeners(v);
                            handled = dispatchEvent("on-touch-move", buildTouchEvent("touchmove", event, 0, 0));
                        }
                        LogUtil.debug("TouchHandler >>> handled:" + handled + " action:" + action);
                        // Move returns here and skips the shared log line and return below.
                        return noClickEvent && handled;

                    default:
                        // Pointer down, pointer up and any other action are neither dispatched nor
                        // consumed.
                        return false;
                }
                LogUtil.debug("TouchHandler >>> handled:" + handled + " action:" + action);
                return handled;
            }
        };

        v.setOnTouchListener(listener);

        // keep a reference so clearTouchListener can find it
        ViewTags.storeOnTouchListener(v, listener);

        return true;
    }

    public boolean isTouchable() {
        if (isTextInput()) {
            return false;
        }
        return hasAnyEvent(TOUCH_EVENT_NAMES);
    }

    /**
     * Returns false until the view has seen an event through the listener or through
     * handleIntercept.
     */
    public boolean isMoving(@NonNull View v) {
        MoveDetector detector = getMoveDetector(v);
        if (detector == null) {
            return false;
        }
        return detector.moved;
    }

    /**
     * Feeds the detector for every action but acts only on ACTION_DOWN, where it restores click
     * listeners and dispatches touchstart.
     */
    public boolean handleIntercept(View v, MotionEvent event) {
        MoveDetector detector = getMoveDetector(v);
        if (detector == null) {
            detector = new MoveDetector(v);
            setMoveDetector(v, detector);
        }
        detector.onTouchEvent(event);

        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        LogUtil.debug("TouchHandler >>> Intercept:" + !ViewTags.hasClickHandler(v) + " action:" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                restoreClickListeners(v);
                intercepted = dispatchEvent("on-touch-start", buildTouchEvent(
                        "touchstart", event, 0, 0));

                if (intercepted) {
                    // Keeps ancestors from taking over the gesture once the node has handled the
                    // start; UP and cancel in the listener release this.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return intercepted;
            }
        }

        return false;
    }

    /**
     * Divides pixels by the node's density and adds 0.5 before truncating, which rounds
     * non-negative values to the nearest unit: 151 px at density 2 gives 75.5 + 0.5, so 76. The
     * node must be a DisplayNode or the cast throws.
     */
    public static int toDisplayUnits(TouchableNode n, float val) {
        return (int) ((val / ((DisplayNode) n).density) + 0.5f);
    }

    private float delta(float a, float b) {
        return a - b;
    }

    private static MoveDetector getMoveDetector(View v) {
        // Any other object stored under this tag id is treated as no detector.
        Object obj = v.getTag(ViewIds.view_move_detector);
        return obj instanceof MoveDetector ? (MoveDetector) obj : null;
    }

    private static void setMoveDetector(View v, MoveDetector detector) {
        v.setTag(ViewIds.view_move_detector, detector);
    }

    private boolean isTextInput() {
        // Both attachTouchListener and isTouchable refuse these two node kinds.
        return node instanceof DisplayTextInputNode || node instanceof DisplayTextAreaNode;
    }

    private void logDebug(@NonNull String msg) {
        log(describeNode(node), msg);
    }

    private static void log(@Nullable String header, @NonNull String msg) {
    }
}
