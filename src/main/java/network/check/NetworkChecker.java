/*
 * Static entry point for network checking. init starts the bootstrap detectors once, and only when
 * the config switch is on. refresh and setMonitoring ask BadNetworkChecker for checks. addResult
 * keeps each finished result in a bounded history, remembers the latest one and notifies
 * listeners. Check requests do nothing until init has succeeded.
 */
package network.check;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config4.AppContext2;
import network.check2.BadNetworkChecker;
import config.ConfigReader;
import config.keys.NetworkConfigKeys;
import netboot.NetworkBootstrap;
import netlog.Logger2;
import app.time.TimeCalibrator2;

public class NetworkChecker {
    
    // 网络检测对外接口
    // 提供网络检测能力、获取上次网络检测结果
    
    // 队列，用来存放最近的网络检测结果
    private static Queue<NetworkCheckResult> resultQueue = new LinkedList<NetworkCheckResult>();
    /**
     * Null until the first addResult call.
     */
    private static NetworkCheckResult latestResult;
    /**
     * Copy-on-write list, so notification iterates a snapshot and a callback may add or remove
     * listeners without disturbing the loop.
     */
    private static CopyOnWriteArrayList<NetworkCheckListener> listeners = new CopyOnWriteArrayList<NetworkCheckListener>();
    
    private static boolean initialized = false;
    
    /**
     * The config switch is checked before the flag, so a call made while the switch is off leaves
     * initialized false, and a later call can still initialize.
     */
    public static void init() {
        // 判断是否开关开启
        if (!ConfigReader.getBoolean("me.ele.hb.network", NetworkConfigKeys.openNetworkCheck, false)) {
            Logger2.log("init", "未开启网络检测");
            return;
        }
        
        if (initialized) {
            Logger2.log("init", "已经调用过init");
            return;
        }
        
        Logger2.log("init", "网络检测初始化");
        // Set before the bootstrap starts, so any repeat call returns at the guard above.
        initialized = true;
        
        NetworkBootstrap.init(AppContext2.getApplication());
        
        NetworkBootstrap.startDetector();
        
        NetworkBootstrap.startPing();
        
        NetworkBootstrap.startBadNetworkCheck();
        
        // Ends with one check request that is not forced.
        refresh();
    }
    
    /**
     * 通知网络检测模块刷新一次网络
     */
    public static void refresh() {
        if (initialized) {
            setMonitoring(false);
        }
    }
    
    /**
     * true 时强制检测一次，false 时请求一次检测
     */
    public static void setMonitoring(boolean monitoring) {
        if (initialized) {
            if (monitoring) {
                BadNetworkChecker.getInstance().forceCheck();
            } else {
                BadNetworkChecker.getInstance().requestCheck();
            }
        }
    }
    
    /**
     * 将每次网络检测的结果存入队列，并通知监听者
     */
    public static void addResult(NetworkCheckResult result) {
        // 如果队列满了，抛出最老的那个数据
        if (resultQueue.size() == 5) {
            // The queue holds at most five results: the oldest is dropped before a sixth is added.
            resultQueue.remove();
        }
        // Overwrites any checkTime the caller set with the calibrated current time.
        result.checkTime = TimeCalibrator2.getCurrentTime();
        resultQueue.add(result);
        latestResult = result;
        
        // Listeners run on the calling thread, in list order, after the result is stored, so
        // getLatestResult already returns it inside a callback.
        for (NetworkCheckListener listener : listeners) {
            listener.onCheckFinished(result);
        }
    }
    
    /**
     * 获取最近一次网络检测结果
     * 可能为null
     */
    @Nullable
    public static NetworkCheckResult getLatestResult() {
        return latestResult;
    }
    
    public static boolean isInitialized() {
        return initialized;
    }
}
