/*
 * Runs Runnables off the calling thread through AsyncTask, either at once or after a sleep inside
 * the background task.
 */
package app.android;

import android.os.AsyncTask;

import platform.TaskExecutor;

public class AsyncExecutor implements TaskExecutor {

    @Override
    public void delayExecute(final Runnable command, final int delayMillis) {
        // The shared thread pool executor is used so that one task's sleep does not hold back
        // other tasks queued here.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed, and the command still runs, just
                    // earlier than asked.
                    e.printStackTrace();
                }

                command.run();
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void execute(final Runnable command) {
        // Plain execute() uses AsyncTask's default serial executor on API 11 and later, so these
        // commands run one at a time.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                command.run();
                return null;
            }
        }.execute();
    }
}
