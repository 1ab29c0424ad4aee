/*
 * Classifies finished network requests and decides when to start a network check.
 * onRequestFinished filters on initialization and a config switch, then hands work to a detector
 * thread pool. There, failures record 4 in a ResultWindow of size 8 and successes are graded by
 * oneWayTime into slow (3), normal (2) or fast (1). The window then says whether a check is due.
 * shouldCheck skips it when the latest result already matches, or when BadNetworkChecker is busy.
 */
package net.pridelia;

import anet.channel.statist.RequestStatistic;

import app.thread.ThreadPools;
import config.ConfigReader;
import network.check.NetworkCheckResult;
import network.check.NetworkChecker;
import network.check2.BadNetworkChecker;
import util.Logger2;
import util.ResultWindow;

public class NetworkDetector {
    private ResultWindow window;

    /**
     * JVM class initialization creates the instance once, on the first getInstance call.
     */
    private static class SingletonHolder {
        static NetworkDetector instance = new NetworkDetector();
    }

    private NetworkDetector() {
        window = new ResultWindow(8);
    }

    public static NetworkDetector getInstance() {
        return NetworkDetector.SingletonHolder.instance;
    }

    /**
     * checkType is compared with the latest result's code; type 1 waits for a running check to
     * end, the others for pending checks.
     */
    private boolean shouldCheck(int checkType) {
        NetworkCheckResult current = NetworkChecker.getLatestResult();
        if (current != null && current.result == checkType) {
            return false;
        }

        if (checkType == 1) {
            return !BadNetworkChecker.getInstance().isChecking();
        }

        return !BadNetworkChecker.getInstance().hasPendingCheck();
    }

    private void onRequestFailed(RequestStatistic statistic) {
        BadNetworkChecker.getInstance().addExtraInfo("request_fail");
        window.add(4);
        if (window.shouldCheckFail()) {
            // Failures trigger a refresh only when the window reports a fail pattern and no
            // matching check is running or pending.
            if (shouldCheck(3)) {
                Logger2.log("requestCheck", "网络fail，触发检测");
                NetworkChecker.refresh();
            }
        }
    }

    private void onRequestSucceeded(RequestStatistic statistic) {
        long latency = statistic.oneWayTime;
        // E.g. 3500 counts as slow, 800 as fast, 1500 as normal, which records 2 and triggers
        // nothing.
        if (latency >= 3000) {
            BadNetworkChecker.getInstance().addExtraInfo("request_success_slow");
            window.add(3);
            if (isSlowCheckEnabled()) {
                if (shouldCheck(2)) {
                    Logger2.log("requestCheck", "网络slow，触发检测");
                    NetworkChecker.refresh();
                }
            }
        } else if (latency <= 1000) {
            BadNetworkChecker.getInstance().addExtraInfo("request_success_fast");
            window.add(1);
            if (isFastCheckEnabled()) {
                if (shouldCheck(1)) {
                    Logger2.log("requestCheck", "网络fast，触发检测");
                    // A fast request turns monitoring on rather than refreshing.
                    NetworkChecker.setMonitoring(true);
                }
            }
        } else {
            BadNetworkChecker.getInstance().addExtraInfo("request_success_normal");
            window.add(2);
        }
    }

    public void onRequestFinished(final RequestStatistic statistic) {
        if (!NetworkChecker.isInitialized()) {
            return;
        }
        //网络检测开关
        if (!ConfigReader.getBoolean("me.ele.hb.network", "open_network_detect", false)) {
            return;
        }
        ThreadPools.submitDetector(new Runnable() {
            @Override
            public void run() {
                try {
                    // ret 0 is a failure and ret 1 a success; any other value is only logged.
                    if (statistic != null) {
                        Logger2.log("requestCheck", "有一条请求进来了：" + statistic.url + ",t:" + statistic.oneWayTime + ",c:" + statistic.ret);
                        if (statistic.ret == 0) {
                            NetworkDetector.this.onRequestFailed(statistic);
                        } else if (statistic.ret == 1) {
                            NetworkDetector.this.onRequestSucceeded(statistic);
                        }
                    }
                } catch (Throwable e) {
                    Logger2.log("requestCheck", "network detect fail." + e);
                }
            }
        });
    }

    public boolean isFailCheckEnabled() {
        return window.shouldCheckFail();
    }

    public boolean isFastCheckEnabled() {
        return window.shouldCheckFast();
    }

    public boolean isSlowCheckEnabled() {
        return window.shouldCheckSlow();
    }
}
