/*
 * Runs batches of download tasks in the background and lets callers pause or cancel a batch by its
 * request id. addTask builds a handle for the request, registers it in runningTasks, and runs
 * every task through that handle. modifyTask reaches the handle only while it is still registered.
 */
package app.download3;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import api.TaskManager;
import exec.TaskExecutor;
import handle.TaskHandle;
import model.DownloadRequest2;
import model.DownloadTask;

public class DownloadTaskManager implements TaskManager {
    /**
     * Maps request id to the handle of a batch still running. It is concurrent because addTask's
     * caller adds entries while the executor thread removes them.
     */
    private ConcurrentHashMap<Integer, TaskHandle> runningTasks = new ConcurrentHashMap();

    @Override // api.TaskManager
    public void addTask(final List<DownloadTask> list, final DownloadRequest2 downloadRequest2) {
        final TaskHandle taskHandle = new TaskHandlerFactory().create(downloadRequest2.param);
        // A second request with the same id replaces the earlier handle here, and whichever batch
        // finishes first removes the entry.
        this.runningTasks.put(Integer.valueOf(downloadRequest2.id), taskHandle);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (DownloadTask downloadTask : list) {
                    taskHandle.execute(downloadTask, downloadRequest2.listener);
                }
                DownloadTaskManager.this.runningTasks.remove(Integer.valueOf(downloadRequest2.id));
            }
        }, false);
    }

    @Override // api.TaskManager
    public void modifyTask(int i, int i2) {
        TaskHandle taskHandle = this.runningTasks.get(Integer.valueOf(i));
        if (taskHandle != null) {
            // Code 1 pauses and code 2 cancels. Any other code, or an id that is not registered,
            // does nothing.
            if (1 == i2) {
                taskHandle.pause();
            } else if (2 == i2) {
                taskHandle.cancel();
            }
        }
    }
}
