/*
 * Runs queued permission steps one at a time once the user grants permission; cancelling stops the
 * chain and runs the finish callback.
 */
package me.ele.upgrademanager;

import java.util.LinkedList;

public class PermissionChain {

    private Runnable onFinish;
    private boolean granted;
    private boolean cancelled;
    private LinkedList<Step> steps;

    public PermissionChain(LinkedList<Step> steps, Runnable onFinish) {
        granted = false;
        cancelled = false;
        this.steps = steps;
        this.onFinish = onFinish;
    }

    /**
     * Returns false once cancelled and true while still waiting for a grant. Otherwise it polls
     * and runs one step, returning that step's result, or false when the queue is empty.
     */
    public boolean next() {
        if (cancelled) {
            return false;
        }
        if (!granted) {
            return true;
        }

        Step step = steps.poll();
        if (step != null) {
            return step.call();
        }

        return false;
    }

    public void cancel() {
        cancelled = true;
        if (null != onFinish) {
            onFinish.run();
        }
    }

    public void allow() {
        granted = true;
        next();
    }

    public interface Step {
        boolean call();
    }
}
