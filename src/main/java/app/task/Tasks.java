package app.task;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import app.taskapi.OnFailureListener;
import app.taskapi.OnSuccessListener;
import app.taskapi.Task;
import app.taskapi.TaskCompletionSource;

public final class Tasks {

    /**
     * The callable runs on the executor, and its value or thrown exception completes the returned
     * task.
     */
    public final <TResult> Task<TResult> call(Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        try {
            executor.execute(new Runnable() {

                @Override
                public final void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception ex) {
                        source.setException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            // Handle problems with the Executor itself.
            source.setException(ex);
        }
        // If execute itself throws, the returned task is already failed with that exception.
        return source.getTask();
    }

    /**
     * A listener which ensures that the underlying {@code CountDownLatch} is counted down when
     * {@link #onSuccess} or {@link #onFailure} is called.
     */
    public static final class AwaitListener<TResult> implements OnFailureListener, OnSuccessListener<TResult> {
        /**
         * Counted down once by onSuccess or onFailure. A cancelled task triggers neither, so
         * waiting on latch alone would not return.
         */
        public final CountDownLatch latch;

        public AwaitListener() {
            this.latch = new CountDownLatch(1);
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }

    /**
     * Blocks until the provided {@link Task} completes, then returns its result if it succeeded,
     * otherwise throws an {@link ExecutionException} wrapping its exception. Waiting is refused on
     * the main thread, where the listeners that end the wait may be delivered.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        if (!task.isComplete()) {
            checkNotMainThread("await must not be called on the UI thread");
            AwaitListener<TResult> listener = new AwaitListener<>();
            task.addOnSuccessListener(listener);
            task.addOnFailureListener(listener);
            listener.latch.await();
        }
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    public static void checkNotMainThread(String message) {
        // Compares loopers, so a thread with no looper passes the check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

}
