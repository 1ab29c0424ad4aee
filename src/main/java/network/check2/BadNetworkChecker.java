/*
 * Runs a network quality check by pinging several hosts, spaces out repeated checks with a delay
 * that grows with consecutive failures, and reports each result later. All scheduling goes through
 * one Handler on a dedicated background thread: TASK starts a check, CHECKER_TIME_OUT stops a
 * model still running after 3 seconds, and RESULT reports a stored result 30 seconds on. While a
 * check runs, requestCheck and forceCheck only set pending flags, which onCheckFinished turns into
 * a follow-up TASK. Synchronized methods guard the flags, failCount and lastResult.
 */
package network.check2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import me.ele.hb.framework.network.check.bad.BadNetworkCheckModel;
import me.ele.wp.apfanswers.VelveTro;

import network.check.NetworkChecker;
import network.check.NetworkCheckResult;
import ping.HostPingTask;
import ping.IpPingTask;
import ping.PingListener;
import logging.Logger;

public class BadNetworkChecker {

    /**
     * True from startCheck until onCheckFinished; while set, the entry points only record a
     * pending request.
     */
    private boolean checking = false;
    /**
     * Uptime of the latest check start, compared against computeDelay in requestCheck.
     */
    private long startTime = 0;
    private boolean pendingCheck = false;
    private boolean pendingForce = false;
    /**
     * Consecutive failed results; drives the spacing computed in computeDelay.
     */
    private int failCount = 0;
    private Handler handler;

    private static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, which creates the
         * instance and its thread once.
         */
        static BadNetworkChecker instance = new BadNetworkChecker();
    }

    private void resetFlags() {
        this.pendingCheck = false;
        this.pendingForce = false;
        // Any queued TASK is dropped because the check starting now satisfies it.
        this.handler.removeMessages(TASK);
    }

    /**
     * 网络检测开始
     */
    private synchronized void startCheck() {
        this.resetFlags();
        this.checking = true;
        this.startTime = SystemClock.uptimeMillis();
        Logger.log(TAG, "start network check");

        //网络检测模型
        final BadNetworkCheckModel model = new BadNetworkCheckModel();
        //检测任务回调
        PingListener pingListener = new PingListener() {
            @Override
            public void onResult(final String host, final int ret) {
                model.addTaskResult(host, ret);
                // Fires once per host; only when the model reports all tasks done is the timeout
                // cancelled and the result processed.
                if (model.isCheckComplete()) {
                    //网络检测超时检测任务不再执行
                    handler.removeMessages(CHECKER_TIME_OUT);
                    //网络检测完成
                    onCheckFinished(model);
                }
            }
        };

        //任务添加
        model.addTask(new HostPingTask("check.example", 2));
        model.addTask(new HostPingTask("www.baidu.com", 2));
        model.addTask(new HostPingTask("www.taobao.com", 2));
        model.addTask(new IpPingTask("check.example", 2));

        //模型链接任务回调
        model.setResultCallback(pingListener);
        //启动模型网络检测
        model.startCheck();

        //定义超时检测任务
        Message message = Message.obtain();
        message.obj = model;
        message.what = CHECKER_TIME_OUT;
        //开启定时任务，超时回调监听
        this.handler.sendMessageDelayed(message, 3000);

        //定时器开启，延时上报检测结果
        scheduleReport(model.getCheckResult());
    }

    //网络检测数据解析，错误累加
    private synchronized void onCheckFinished(BadNetworkCheckModel model) {
        this.checking = false;
        NetworkCheckResult result = this.collectResult(model);
        this.updateFailCount(result);
        // A forced request runs at once and wins over a normal one, which waits for the
        // failure-based delay.
        if (this.pendingForce) {
            this.handler.sendEmptyMessage(TASK);
        } else if (this.pendingCheck) {
            long delay = this.computeDelay();
            Logger.log(TAG,"发送一条延时检测任务：" + delay);
            this.handler.sendEmptyMessageDelayed(TASK, delay);
        }

    }

    //检测结果上报
    private synchronized void reportResult(NetworkCheckResult result) {
        try {
            // Clearing lastResult stops addExtraInfo from recording into a result that is already
            // reported.
            lastResult = null;
            result.computeRates();
            NetworkChecker.addResult(result);
            VelveTro answers = VelveTro.c();

            Map<String ,String> task = new HashMap<>();
            task.put("task",result.resultMap.toString());

            Map<String, Integer> numerics = new HashMap<>();
            numerics.put("trustPt", (int) result.successRate);
            numerics.put("fastPv", result.fastCount);
            numerics.put("normalPv", result.normalCount);
            numerics.put("failPv", result.failCount);
            numerics.put("slowPv", result.slowCount);

            Map<String, String> info = new HashMap<>();
            info.put("result", result.getResultText());
            info.put("signal", result.getSignalLevelText());
            info.put("status", String.valueOf(result.networkStatus));
            info.put("speed", String.valueOf(result.networkSpeed));
            info.put("trust", String.valueOf(result.networkGood));
            // Records only whether any request was counted, not how many.
            info.put("requestCount", String.valueOf(result.totalCount > 0));
            info.put("proxy", String.valueOf(result.proxy));
            info.put("vpn", String.valueOf(result.hasVpn));
            answers.k("network_check_result", numerics, info, task);
            Logger.log(TAG,"上报结果：" + info + numerics + task);
        } catch (Exception e) {
            Logger.log(TAG,"reportCheckResult exception：" + e);
            e.printStackTrace();
        }
    }

    private static final int TASK = 1000;
    private static final int CHECKER_TIME_OUT = 1001;
    private static final int RESULT = 1002;
    private static final String TAG = "BadCheck";

    /**
     * Result awaiting its delayed report; null when none is waiting.
     */
    private NetworkCheckResult lastResult;

    //对外提供的单例
    public static BadNetworkChecker getInstance() {
        return BadNetworkChecker.SingletonHolder.instance;
    }

    //返回是否存在待检测的任务
    public boolean hasPendingCheck() {
        return this.pendingForce || this.pendingCheck;
    }

    public boolean isChecking() {
        return this.checking;
    }

    //私有化，通过外壳类维护单例(防止并发同步单例)
    private BadNetworkChecker() {
        HandlerThread handlerThread = new HandlerThread("BadNetworkCheck");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TASK:
                        Logger.log(TAG,"handle task msg");
                        BadNetworkChecker.this.startCheck();
                        break;
                    case CHECKER_TIME_OUT:
                        Logger.log(TAG,"handle checker timeout msg");
                        // The message carries its own model, so a timeout stops the check it was
                        // scheduled for.
                        BadNetworkCheckModel model = (BadNetworkCheckModel)msg.obj;
                        model.stopCheck();
                        break;
                    case RESULT:
                        NetworkCheckResult result = (NetworkCheckResult)msg.obj;
                        Logger.log(TAG,"handle result trust msg");
                        BadNetworkChecker.this.reportResult(result);
                    default: break;
                }
            }
        };
    }

    //检查数据结果
    private NetworkCheckResult collectResult(BadNetworkCheckModel model) {
        NetworkCheckResult result = model.getCheckResult();
        result.check(model.getResultMap());
        Logger.log(TAG,"检测结果：" + result);
        return result;
    }

    //更新错误次数
    private void updateFailCount(NetworkCheckResult result) {
        // Result 1 resets the count, 2 to 4 add one, and any other value leaves it unchanged.
        int realResult = result.result;
        switch (realResult) {
            case 1:
                this.failCount = 0;
                break;
            case 2:
            case 3:
            case 4:
                this.failCount += 1;
                break;
        }
    }

    //根据连续失败次数计算下次检测的间隔
    private long computeDelay() {
        long basicDelay = 10000;

        // failCount 0 or 1 gives 10 s, 3 gives 20 s, and from 8 on the 70 s or more is capped at
        // 60 s.
        long deltaDelay = failCount > 1 ? (failCount - 1) * basicDelay : basicDelay;
        long maxDelay = 60000;

        return deltaDelay <= maxDelay ? deltaDelay : maxDelay;
    }

    private synchronized void flushPendingReport() {
        if (lastResult != null) {
            // The delayed RESULT message is removed so the same result is not reported twice.
            handler.removeMessages(RESULT);
            reportResult(lastResult);
            lastResult = null;
        }
    }

    private synchronized void scheduleReport(final NetworkCheckResult result) {
        this.flushPendingReport();
        lastResult = result;

        Message message = Message.obtain();
        message.obj = lastResult;
        message.what = RESULT;

        handler.sendMessageDelayed(message,30*1000);
    }

    /**
     * 外部链接信息上报
     */
    public synchronized void addExtraInfo(String s) {
        NetworkCheckResult result = lastResult;
        if (result == null) return;
        //记录链接
        result.recordRequest(s);
        // More than 10 recorded requests trigger an early report instead of waiting for the timer.
        if (result.getTotalCount() > 10 && result.resultMap != null) {
            result.computeRates();
            flushPendingReport();
        }
    }

    /**
     * sdk提供异步外部检测的入口调用
     */
    public synchronized void requestCheck() {
        if (this.checking) {
            // The running check absorbs the request; onCheckFinished schedules it afterwards.
            this.pendingCheck = true;
            return;
        }
        flushPendingReport();
        long delta = SystemClock.uptimeMillis() - this.startTime;
        long d = this.computeDelay();
        // With failCount 3 the spacing is 20 s; if the last check began 5 s ago, a TASK is posted
        // for 15 s later.
        if (delta >= d) {
            this.startCheck();
        } else if (!this.handler.hasMessages(TASK)) {
            this.pendingCheck = true;
            delta = d - delta;
            Logger.log(TAG,"发送一条延时检测任务：" + delta);
            this.handler.sendEmptyMessageDelayed(TASK, delta);
        }
    }

    /**
     * 网络检测设置 -- 立即执行检测任务
     */
    public synchronized void forceCheck() {
        if (this.checking) {
            this.pendingForce = true;
            return;
        }
        //开启检测
        this.startCheck();
    }
}
