/*
 * Runnable base class whose subclasses call notifyFinish when they are done, which fires the
 * listener if one is set.
 */
package app.ota;

public abstract class BaseTask implements Runnable {
    private FinishListener finishListener;

    public final void notifyFinish() {
        if (this.finishListener != null) {
            this.finishListener.onFinish();
        }
    }

    public void cancel() {

    }

    /**
     * Defaults to the task itself, and chaining subclasses override it.
     */
    public BaseTask getNextTask() {
        return this;
    }

    public final void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    public interface FinishListener {
        void onFinish();
    }
}
