/*
 * Schedules periodic clock calibration. `scheduleSync` registers a `SyncTask` with `PollManager`,
 * and each run of that task passes the parsed server list, timeout, retry count and refresh flag
 * to `TimeCalibrator2`. The settings live in fields of the single shared instance.
 */
package me.ele.hb.launch.core.startup;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.config4.AppContext2;
import app.launch2.DefaultLaunchTask;
import app.poll.PollManager;
import app.poll.PollTask;
import app.time.TimeCalibrator2;

public class NtpSyncManager extends DefaultLaunchTask {

    // 同步间隔，默认30分钟
    private int syncIntervalMs = 1 * 30 * 60 * 1000;
    /**
     * Timeout and retry count are handed unchanged to `TimeCalibrator2` on every sync.
     */
    private int timeoutMs = 500;
    private int retryCount = 2;
    private boolean forceRefresh = false;
    private List<String> ntpServers = parseServers("ntp.aliyun.com, ntp1.aliyun.com, ntp4.aliyun.com, ntp6.aliyun.com, ntp7.aliyun.com");
    private boolean syncing = false;

    /**
     * Splits on commas, trims each entry and drops empty ones, so " a, ,b " yields [a, b]; null or
     * empty input yields null.
     */
    private List<String> parseServers(String serverInfo) {
        if (TextUtils.isEmpty(serverInfo)) {
            return null;
        }
        String[] servers = serverInfo.split(",");
        if (servers.length <= 0) {
            return null;
        }
        List<String> tempList = new ArrayList<>(servers.length);
        for (String server : servers) {
            server = server.trim();
            if (!TextUtils.isEmpty(server)) {
                tempList.add(server);
            }
        }
        return tempList;
    }

    private NtpSyncManager() {
    }

    private static class Holder {
        static NtpSyncManager instance = new NtpSyncManager();
    }

    public static NtpSyncManager getInstance() {
        return Holder.instance;
    }


    private void syncNow() {
        TimeCalibrator2.getInstance().initWithConfig(AppContext2.getApplication(), ntpServers, timeoutMs, retryCount, forceRefresh);
    }

    public void scheduleSync() {
        // Builds a fresh task on every call; 1 × 30 × 60 × 1000 gives an interval of 1,800,000 ms.
        PollManager.getInstance().addTasks(new SyncTask(syncIntervalMs));
    }

    public class SyncTask extends PollTask {

        public SyncTask(long intervalMs) {
            super("time_sync_task", intervalMs);
            // The task is created in the paused state.
            setPaused(true);
        }

        @Override
        public void execute() {
            syncNow();
        }
    }
}
