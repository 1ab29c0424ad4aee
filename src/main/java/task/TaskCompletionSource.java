/*
 * Producer side of a TaskImpl: it creates the task and completes it exactly once, with either a
 * result or an exception. Both setters take the task's lock, wake threads waiting on it, and then
 * run the registered listeners while still holding it.
 */
package task;

public class TaskCompletionSource<TResult> {
    public final TaskImpl task;

    public TaskCompletionSource() {
        task = new TaskImpl();
    }

    public void setException(Exception exception) {
        TaskImpl taskI = task;

        synchronized (taskI.lock) {
            // First completion wins; a later setResult or setException call is silently ignored.
            if (taskI.completed) {
                return;
            }
            taskI.completed = true;
            taskI.exception = exception;
            taskI.lock.notifyAll();
            taskI.notifyListeners();
        }
    }

    public void setResult(TResult result) {
        TaskImpl taskI = task;

        synchronized (taskI.lock) {
            if (taskI.completed) {
                return;
            }
            taskI.completed = true;
            taskI.result = result;
            taskI.lock.notifyAll();
            taskI.notifyListeners();
        }
    }
}
