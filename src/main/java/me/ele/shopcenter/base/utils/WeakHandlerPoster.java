/*
 * Posts Runnables to a Handler on the constructing thread's Looper through WeakTask wrappers, each
 * tracked by a TaskNode in a lock-guarded doubly linked list that hangs off head. post and
 * postDelayed insert a node and hand its wrapper to the Handler. Running the wrapper unlinks the
 * node before calling the task, and removeCallbacks unlinks matching nodes and cancels their
 * wrappers. The Handler only ever sees wrappers, so removal has to go through this class.
 */
package me.ele.shopcenter.base.utils;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 将任务以弱引用包装后投递到Handler,避免Handler直接持有任务导致内存无法释放.
 * 包装节点挂在一个加锁的双向链表上,任务执行时从链表中移除.
 */
public class WeakHandlerPoster {

    private final Handler handler;
    private final Handler.Callback callback;
    /**
     * One lock is shared by head and every node, so list edits from any thread happen one at a
     * time. It must be reentrant because findAndRemove holds it while calling TaskNode.remove,
     * which locks again.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Sentinel node with a null task; it is never removed, and real nodes follow it.
     */
    @VisibleForTesting
    final TaskNode head = new TaskNode(lock, null);

    public WeakHandlerPoster() {
        this.callback = null;
        this.handler = new WeakCallbackHandler();
    }

    public final boolean post(@NonNull Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    /**
     * Loops because the same Runnable may have been posted several times, each with its own
     * wrapper; the final call drops Handler messages whose token is r.
     */
    public final void removeCallbacks(Object r) {
        if (r instanceof Runnable) {
            WeakTask wrapper;
            while ((wrapper = findAndRemove((Runnable) r)) != null) {
                handler.removeCallbacks(wrapper);
            }
        }
        handler.removeCallbacksAndMessages(r);
    }

    private WeakTask findAndRemove(Runnable r) {
        lock.lock();
        try {
            for (TaskNode curr = head.next; curr != null; curr = curr.next) {
                // Identity comparison, so an equal but distinct Runnable is not matched.
                if (curr.task == r) {
                    return curr.remove();
                }
            }
        } finally {
            lock.unlock();
        }
        return null;
    }

    private WeakTask wrap(@NonNull Runnable task) {
        if (null == task) {
            throw new NullPointerException("Runnable can't be null");
        }
        TaskNode node = new TaskNode(lock, task);
        head.insert(node);
        return node.wrapper;
    }

    public static class WeakCallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef = null;

        WeakCallbackHandler() {
            super();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Reference<Handler.Callback> callbackRef = this.callbackRef;
            if (callbackRef == null) {
                return;
            }
            Handler.Callback callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    public static class TaskNode {
        @NonNull
        final Runnable task;
        final WeakTask wrapper;

        @NonNull
        Lock lock;

        @Nullable
        TaskNode next;
        @Nullable
        TaskNode prev;

        public TaskNode(@NonNull Lock lock, @NonNull Runnable r) {
            this.task = r;
            this.lock = lock;
            // The wrapper holds only weak references, while the node holds the task strongly for
            // as long as it stays linked.
            this.wrapper = new WeakTask(new WeakReference<>(r), new WeakReference<>(this));
        }

        /**
         * Links node directly after this one, so each new post sits right behind head and the list
         * runs newest first.
         */
        public void insert(@NonNull TaskNode node) {
            lock.lock();

            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                this.next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Calling this again on an unlinked node changes nothing, since prev and next are already
         * null; it still returns the wrapper.
         */
        public WeakTask remove() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }

                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return wrapper;
        }
    }

    public static class WeakTask implements Runnable {
        private final WeakReference<Runnable> taskRef;
        private final WeakReference<TaskNode> nodeRef;

        WeakTask(WeakReference<Runnable> taskRef, WeakReference<TaskNode> nodeRef) {
            this.taskRef = taskRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable task = taskRef.get();
            TaskNode node = nodeRef.get();

            if (node != null) {
                node.remove();
            }


            if (task != null) {
                task.run();
            }
        }
    }
}
