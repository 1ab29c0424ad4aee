package com.lorrezo.android.mist.flex;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.LinkedList;
import java.util.Map;

/**
 * The state updates of one item. Posted changes wait in order and are merged onto the last
 * applied state by a StateDispatcher worker, which hands the result to the host. Changes posted
 * while the item is building are handed over once the build finishes.
 */
public class StateUpdate {

    public interface Host {
        void applyState(TemplateObject newState);
    }

    private final Host host;
    private final LinkedList<Map> pending = new LinkedList<>();
    private TemplateObject current;
    private boolean released;

    public StateUpdate(Host host) {
        this.host = host;
    }

    /**
     * Records the state the item was (re)built with; later changes are merged onto it.
     */
    public synchronized void apply(TemplateObject state) {
        this.current = state;
    }

    public void post(ExpressionContext context, Map state) {
        synchronized (this) {
            if (released || state == null) {
                return;
            }
            pending.offerLast(state);
        }
        StateDispatcher.getInstance().enqueue(this);
    }

    public synchronized int getPendingCount() {
        return pending.size();
    }

    /**
     * Merges every pending change, in posting order, and applies the result on the calling thread.
     */
    public void apply() {
        TemplateObject merged;
        synchronized (this) {
            if (released || pending.isEmpty()) {
                return;
            }
            merged = current != null ? new TemplateObject(current) : new TemplateObject();
            while (!pending.isEmpty()) {
                merged.putAll(pending.pollFirst());
            }
            current = merged;
        }
        host.applyState(merged);
    }

    /**
     * Called after each build: changes that arrived meanwhile are queued again.
     */
    public void finish() {
        if (getPendingCount() > 0 && !released) {
            StateDispatcher.getInstance().enqueue(this);
        }
    }

    public synchronized void release() {
        released = true;
        pending.clear();
    }
}
