/*
 * Base class for per-node event dispatchers. dispatch forwards an event to the node's view only
 * when this dispatcher is enabled, the node declares an attribute for that event, and the view
 * exists; in every other case it returns false. Subclasses can override isEnabled to block
 * dispatch, and they can post work through a handler on the main looper that is created on first
 * use.
 */
package com.lorrezo.android.mist.flex.node;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class NodeEventDispatcher<N extends FlexNodeView> {

    protected final N node;

    private Handler handler;

    protected NodeEventDispatcher(@NonNull N node) {
        this.node = node;
    }

    private boolean dispatchToView(String event, Object data) {
        if (!isEnabled()) {
            return false;
        }
        if (!node.hasAttribute(event)) {
            return false;
        }
        View view = node.getView();
        if (view == null) {
            return false;
        }
        return node.dispatchEvent(view, event, data);
    }

    /**
     * Synchronized, so concurrent first calls still create only one handler.
     */
    protected synchronized Handler getHandler() {
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Returns at the first event the node declares; an empty array gives false.
     */
    protected boolean hasAnyEvent(@NonNull String[] events) {
        for (String eventName: events) {
            if (node.hasAttribute(eventName)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isEnabled() {
        return true;
    }

    protected boolean dispatch(@NonNull String event, Object data) {
        return dispatchToView(event, data);
    }
}
