/*
 * Process-wide singleton that either shows a dialog at once or puts it in a DialogQueue kept per
 * screen, keyed by the simple class name of the dialog's context. Only dialogs implementing
 * DialogContract can be queued; dismissQueue(context) looks up the same key and calls
 * startCurrent() on that queue.
 */
package app.dialog2;

import android.content.Context;

import java.util.HashMap;

/**
 * 弹窗管理者
 */
public class DialogManager extends Object {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DialogManager instance;

    private HashMap<String , DialogQueue> queues;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    private DialogManager() {

    }

    public void showOrQueue(final BaseDialog dialog, boolean showNow) {
        if (showNow) {
            if (dialog != null) {
                dialog.show();
            }

            return;
        }

        // When not shown now, a null dialog or one without DialogContract is dropped silently.
        if (!(dialog instanceof DialogContract)) {
            return;
        }

        if (queues == null) {
            queues = new HashMap<>();
            DialogQueue queue = new DialogQueue();
            queues.put(dialog.getContext().getClass().getSimpleName(), queue);
            queue.enqueue((DialogContract) dialog);
        } else {
            // Two Activities of the same class share one queue, since only the simple class name
            // forms the key.
            DialogQueue queue = queues.get(dialog.getContext().getClass().getSimpleName());
            if (queue == null) {
                queue = new DialogQueue();
                queues.put(dialog.getContext().getClass().getSimpleName(), queue);
            }
            queue.enqueue((DialogContract) dialog);
        }
    }

    public void dismissQueue(Context context) {
        if (queues != null) {
            DialogQueue queue = queues.get(context.getClass().getSimpleName());
            if (queue != null) {
                queue.startCurrent();
            }
        }
    }
}
