/*
 * Holds one network check outcome together with request counters. check takes a map of per-line
 * ping values, captures connectivity, proxy use, status, speed and signal level from network
 * helpers, and sets result to a code from 1 to 4; the code stays 0 until check runs. recordRequest
 * counts request outcomes by tag. computeRates then turns those counters and the result code into
 * successRate and networkGood, so it should run after check and after the counting. The text
 * getters map result and signalLevel to fixed names, or to "No Result" when a value is out of
 * range.
 */
package network.check;

import anet.channel.monitor.NetworkSpeed;
import anet.channel.status.NetworkStatusHelper;

import anetwork.channel.monitor.Monitor;

import java.util.Map;

import net.pridelia.NetworkDetector;
import netboot.NetworkBootstrap;
import app.network.NetworkUtils;
import ping.PingUtils;

public class NetworkCheckResult {
    
    /**
     * Indexed by result minus one, so result 1 maps to GOOD and result 4 to NO.
     */
    private static final String[] RESULT_NAMES = {"GOOD", "BAD", "UNKNOWN", "NO"};
    /**
     * Indexed directly by signalLevel, for levels 0 to 4.
     */
    private static final String[] SIGNAL_LEVEL_NAMES = {"none", "poor", "moderate", "good", "great"};
    
    // 网络检测结果
    // 0代表初始状态，1表示GOOD，2表示BAD，3表示UNKNOWN，4表示无网络
    public int result;
    
    // 线路检测结果
    public Map<String, Integer> resultMap;
    
    // 带宽测速结果
    public NetworkSpeed networkSpeed;
    
    // 是否开启VPN
    public boolean hasVpn;
    
    // 是否使用代理
    public boolean proxy;
    
    // 网络状态
    public NetworkStatusHelper.NetworkStatus networkStatus;
    
    // 网络检测时间
    public long checkTime;
    
    // 根据检测指标后的网络判定情况
    public boolean networkGood;
    
    // 网络信号
    public int signalLevel;
    
    // 成功率
    public float successRate;
    
    // 过程数据
    // 总请求次数，根据以下四个加和计算
    public int totalCount;
    
    public int fastCount; // 正常且快
    
    public int normalCount; // 正常
    
    public int slowCount; // 慢
    
    public int failCount; // 失败
    
    
    /**
     * Stores the passed map itself as resultMap, then evaluates it; the map must not be null while
     * the network is connected, because evaluateResult iterates over it.
     */
    public void check(Map<String, Integer> result) {
        
        this.resultMap = result;
        
        this.hasVpn = NetworkUtils.isNetworkConnected();
        
        this.proxy = NetworkStatusHelper.isProxy();
        
        this.networkStatus = NetworkStatusHelper.getStatus();
        
        this.networkSpeed = Monitor.getNetSpeed();
        
        this.signalLevel = NetworkBootstrap.getSignalLevel();
        
        evaluateResult(result);
    }
    
    /**
     * 为检测结果设置值
     */
    private void evaluateResult(Map<String, Integer> result) {
        if (!NetworkStatusHelper.isConnected()) {
            // 无网络
            this.result = 4;
        } else {
            // 有网络
            int successCount = 0;
            int totalCount = 0;
            
            for (Map.Entry<String, Integer> entry : result.entrySet()) {
                Integer value = entry.getValue();
                // Null and -1 entries count as not measured and are left out of both counts.
                if (value != null && value != -1) {
                    // 不为空，不为-1，说明检测过，才进行统计
                    if (!PingUtils.isFailedRtt(value)) {
                        successCount++;
                    }
                    
                    totalCount++;
                }
            }
            
            // With values {a: -1, b: null}, nothing is counted and the result is 3. Two measured
            // values that isFailedRtt accepts give 1, but a single success still gives 2, because
            // at least two successes are needed.
            if (totalCount == 0) {
                // 未知
                this.result = 3;
            } else if (successCount >= 2) {
                // 好
                this.result = 1;
            } else {
                // 坏
                this.result = 2;
            }
        }
    }
    
    public void recordRequest(String TAG) {
        
        // Unknown tags are ignored; a null tag throws NullPointerException, as any switch on a
        // String does.
        switch (TAG) {
            case "request_success_fast":
                fastCount++;
                break;
            case "request_success_normal":
                normalCount++;
                break;
            case "request_success_slow":
                slowCount++;
                break;
            case "request_fail":
                failCount++;
                break;
        }
    }
    
    public String getResultText() {
        if (result >= 1 && result <= 4) {
            return RESULT_NAMES[result - 1];
        }
        
        return "No Result";
    }
    
    public String getSignalLevelText() {
        if (signalLevel >= 0 && signalLevel <= 4) {
            return SIGNAL_LEVEL_NAMES[signalLevel];
        }
        
        return "No Result";
    }
    
    public void computeRates() {
        
        // totalCount is refreshed only here, whereas getTotalCount sums the counters on every
        // call.
        totalCount = normalCount + failCount + fastCount + slowCount;
        
        // Uses 1 as the divisor when no requests were recorded, so each rate becomes 0 instead of
        // dividing by zero; with 9 fast requests out of 10, fastRate is 0.9 and successRate is 90.
        final int alternativeCount = totalCount == 0 ? 1 : totalCount;
        
        // A result of 0 matches no case, which leaves networkGood and successRate unchanged.
        switch (result) {
            case 1:
                float fastRate = (float) fastCount * 1.0f / alternativeCount;
                if (fastRate >= 0.9F) {
                    networkGood = true;
                }
                successRate = fastRate * 100;
                
                if (!networkGood) {
                    networkGood = NetworkDetector.getInstance().isFastCheckEnabled();
                }
                break;
            case 2:
                float slowRate = (float) slowCount * 1.0f / alternativeCount;
                if (slowRate >= 0.9F) {
                    networkGood = true;
                }
                successRate = slowRate * 100;
                
                if (!networkGood) {
                    networkGood = NetworkDetector.getInstance().isSlowCheckEnabled();
                }
                break;
            case 3:
                float failRate = (float) failCount * 1.0f / alternativeCount;
                if (failRate >= 0.9F) {
                    networkGood = true;
                }
                successRate = failRate * 100;
                
                if (!networkGood) {
                    networkGood = NetworkDetector.getInstance().isFailCheckEnabled();
                }
                break;
            case 4:
                networkGood = true;
                successRate = 100;
        }
        
    }
    
    public int getTotalCount() {
        return fastCount + normalCount + slowCount + failCount;
    }
    
    @Override
    public String toString() {
        // Leaves out the counters, successRate and networkGood; checkTime is the value
        // NetworkChecker.addResult stamped.
        return "NetworkCheckResult{" + "result=" + result + ", resultMap=" + resultMap + ", networkSpeed=" + networkSpeed + ", hasVPN=" + hasVpn + ", isProxy=" + proxy + ", networkStatus=" + networkStatus + ", checkTime=" + checkTime + ", signalLevel=" + signalLevel + '}';
    }
}
