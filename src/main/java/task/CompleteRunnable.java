/*
 * Runnable that delivers a finished task to whichever listener a ListenerOwner holds when it runs.
 * The listener is read and called under the owner's lock, so a concurrent swap of the listener
 * cannot interleave with delivery.
 */
package task;

public class CompleteRunnable implements Runnable {
    public final ListenerOwner owner;
    public final TaskImpl task;

    public CompleteRunnable(ListenerOwner owner, TaskImpl task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            CompleteCallback listener = owner.listener;
            // If there is no listener at run time, nothing is delivered.
            if (listener != null) {
                listener.onComplete(task);
            }
        }
    }
}
