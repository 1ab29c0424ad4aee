/*
 * Holds a first-in, first-out list of expression/value pairs. Callers build entries with newEntry,
 * add them with enqueue and take them oldest-first with poll, which returns null once the list is
 * empty. After disable runs, the pending list is emptied and any later enqueue is ignored.
 */
package com.lorrezo.android.mist.flex;

import com.lorrezo.android.mist.core.expression.ExpressionContext;

import java.util.LinkedList;

public class ExpressionQueue {

    /**
     * Volatile so a disable on one thread is seen by enqueue on another; nothing sets it back to
     * true.
     */
    private volatile boolean enabled = true;

    private LinkedList<QueuedExpression> pending = new LinkedList<QueuedExpression>();

    ExpressionQueue() {
    }

    public static class QueuedExpression{
        public final ExpressionContext expression;
        public final Object value;

        QueuedExpression(ExpressionContext expression, Object value) {
            this.expression = expression;
            this.value = value;
        }
    }

    public void disable(){
        this.enabled = false;
        pending.clear();
    }

    public void enqueue(QueuedExpression expression){
        if(!enabled){
            return;
        }
        pending.offerLast(expression);
    }

    /**
     * Only builds the entry; it is not queued until it is passed to enqueue.
     */
    public QueuedExpression newEntry(ExpressionContext context, Object nodeValue){
        QueuedExpression expression = new QueuedExpression(context, nodeValue);
        return expression;
    }

    public QueuedExpression poll(){
        return this.pending.pollFirst();
    }

    public int size() {
        return this.pending.size();
    }
}
