package com.lorrezo.android.mist.flex.node;

import android.os.Handler;
import android.view.View;

import com.lorrezo.android.mist.api.NodeHandle;

/**
 * Base of the handlers that turn view input into template events of one node.
 */
public abstract class NodeEventHandler<T extends NodeHandle> {
    protected final T node;

    protected NodeEventHandler(T node) {
        this.node = node;
    }

    /**
     * True when the node binds a handler to any of the given event names.
     */
    protected boolean hasAnyEvent(String... eventNames) {
        for (String name : eventNames) {
            if (node.hasAttribute(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fires the event on the node's view; false when the node has no view or no handler took it.
     */
    protected boolean dispatchEvent(String eventName, Object event) {
        View view = node.getHostView();
        return isEnabled() && view != null && node.dispatchEvent(view, eventName, event);
    }

    /**
     * Subclasses switch event delivery off while they are inactive.
     */
    protected boolean isEnabled() {
        return true;
    }

    protected Handler mainHandler() {
        return node.getMistContext().getMainHandler();
    }
}
