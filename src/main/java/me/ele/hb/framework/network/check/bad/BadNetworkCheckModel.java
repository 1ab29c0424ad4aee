/*
 * Groups ping tasks for a bad-network check and records their outcomes. Tasks are queued with
 * addTask. startCheck starts each one with the PingListener given to setResultCallback, and
 * stopCheck cancels each one. Results come back through addTaskResult as host-to-ping-time pairs.
 * The check counts as complete once the number of recorded hosts equals the number of tasks. Every
 * method first asks the static surgeon flag about its own id, and if that id is supported it hands
 * the call over and skips its own body.
 */
package me.ele.hb.framework.network.check.bad;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import network.check.NetworkCheckResult;

import ping.PingListener;
import ping.PingTask;

public class BadNetworkCheckModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Keyed by host name, so a second result for the same host replaces the first rather than
     * counting again.
     */
    private Map<String, Integer> resultMap = new ConcurrentHashMap<>();
    /**
     * A plain ArrayList, unlike resultMap, and its size is the target that isCheckComplete
     * compares against.
     */
    private List<PingTask> taskList = new ArrayList<>();
    private NetworkCheckResult checkResult = new NetworkCheckResult();
    private PingListener resultCallback;

    public void startCheck() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        for (int i = 0; i < taskList.size(); i++) {
            PingTask task = taskList.get(i);
            // The callback is read at start time, so setResultCallback has to run before
            // startCheck for tasks to get it.
            task.start(resultCallback);
        }
    }

    public void stopCheck() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        for (int i = 0; i < taskList.size(); i++) {
            PingTask task = taskList.get(i);
            task.cancel();
        }
    }

    public void addTask(PingTask task) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, task});
            return;
        }
        taskList.add(task);
    }

    public void addTaskResult(String hostName, int pingTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, hostName, pingTime});
            return;
        }
        resultMap.put(hostName, pingTime);
    }

    public NetworkCheckResult getCheckResult() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (NetworkCheckResult) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return checkResult;
    }

    public Map<String, Integer> getResultMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Map) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return resultMap;
    }

    public boolean isCheckComplete() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Example: three tasks with two hosts recorded gives false. Two tasks that ping the same
        // host leave one map entry, so that pair alone never reaches equality.
        return resultMap.size() == taskList.size();
    }

    public void setResultCallback(PingListener checkResultCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, checkResultCallback});
            return;
        }
        this.resultCallback = checkResultCallback;
    }
}
