/*
 * Runs download batches through a TaskHandle created for each request and keeps those handles in a
 * concurrent map keyed by task id, so they can be paused or cancelled. addTask registers the
 * handle, then on a TaskExecutor worker starts each task in turn with a listener adapter. It
 * removes the handle after the loop. The inner adapter forwards progress and results to the
 * caller's TaskCallback and commits statistics.
 */
package download;

import com.socks.library.KLog;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import downloader.DownloadListener2;
import downloader.DownloadRequest2;
import downloader.DownloadTask;
import common.StatHelper;
import common.Log2;
import common.TaskExecutor;

import manager.TaskManager;
import task.TaskCallback;
import task.TaskHandle;

public class IpServiceAdapter implements TaskManager {

    /**
     * Holds handles only for batches whose loop has not yet finished; a second addTask with the
     * same id replaces the earlier handle.
     */
    private ConcurrentHashMap<Integer, TaskHandle> tasks = new ConcurrentHashMap<>();

    @Override
    public void addTask(final List<DownloadTask> list, final DownloadRequest2 request) {
        logAddTask(list, request);

        final TaskHandle handle = new NetworkAdapter().create(request.config);
        tasks.put(request.taskId, handle);

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {

                for (DownloadTask task : list) {
                    handle.start(task, new DownloadListenerAdapter(request.listener));
                }

                // Removal comes after start has been called for every task, so later modifyTask
                // calls for this id do nothing.
                tasks.remove(request.taskId);
            }
        }, false);

    }


    /**
     * operationType 1 pauses and 2 cancels. Any other value, or an id with no registered handle,
     * is ignored.
     */
    @Override
    public void modifyTask(int taskId, int operationType) {
        TaskHandle handle = tasks.get(taskId);
        if (handle != null) {
            if (1 == operationType) {
                handle.pause();
            } else if (2 == operationType) {
                handle.cancel();
            }
        }
    }

    private void logAddTask(List<DownloadTask> list, DownloadRequest2 request) {
        KLog.d("HBDownloader", "addTask：" + request);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                KLog.d("HBDownloader", "task item：" + list.get(i));
            }
        }
    }

    public class DownloadListenerAdapter implements DownloadListener2 {

        private TaskCallback listener;

        public DownloadListenerAdapter(TaskCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onProgress(long position) {
            if (listener != null) {
                listener.onProgress(position);
            }
        }

        @Override
        public void onResult(DownloadTask task) {
            Log2.log("HBDownloader", "onResult", "task", task);
            if (!task.success) {

                StatHelper.StatInfo statInfo = task.statInfo;
                if (statInfo != null) {
                    StatHelper.commit(statInfo, "stat-fail");
                }
            }
            if (task.success || !task.options.isEnabled()) {
                StatHelper.commit(task.statInfo, "stat");
            }

            if (listener != null) {
                listener.onResult(task);
            }
        }

        /**
         * Forwarded only when the caller's TaskCallback is also a DownloadListener2; otherwise the
         * event is dropped.
         */
        @Override
        public void onDownloadStateChange(String entity, boolean status) {
            if (listener != null) {
                if (listener instanceof DownloadListener2) {
                    ((DownloadListener2) listener).onDownloadStateChange(entity, status);
                }
            }
        }

        /**
         * Same rule as the state change: the network-limit event reaches the caller only through a
         * DownloadListener2.
         */
        @Override
        public void onNetworkLimit(int network, Param param, DownloadListener.a_2 actionListener) {
            if (listener != null) {
                if (listener instanceof DownloadListener2) {
                    ((DownloadListener2) listener).onNetworkLimit(network, param, actionListener);
                }
            }
        }

    }
}
