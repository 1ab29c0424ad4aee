/*
 * Computes offline device scores from system, CPU, battery, memory, storage and process readers,
 * and caches each result object in a lazily created singleton. getScoreInfo and getAppInfo fill
 * their static parts once, while getDeviceStats re-reads every reading on each call. getLevelInfo
 * combines their tier values into a LevelResult, calling the other getters first when their caches
 * are empty. bucketIndex turns raw values into small tier indices against descending thresholds,
 * and ForegroundObserver drives pauseSampling and resumeSampling.
 */
package device.evaluator;

import android.os.Process;

import memory.MemoryInfoReader;
import battery.BatteryInfoReader;
import config.GlobalConfig;
import system.ProcessMonitor;
import system.SystemInfoReader;
import cpu.CpuInfoCollector;

@Deprecated
public class DeviceLevelManager {
    private static class InstanceHolder {
        /**
         * Built on the first getInstance call, so the monitor receives whatever
         * GlobalConfig.handler holds at that moment.
         */
        private static DeviceLevelManager instance = new DeviceLevelManager();
    }

    private DeviceLevelManager() {
        // 创建进程监视器
        monitor = new ProcessMonitor(Process.myPid(), GlobalConfig.handler);
    }

    public static DeviceLevelManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 获取机型的分数和级别
     */
    public ScoreInfo getScoreInfo() {
        // The default object is returned without being cached, so a call made after setContext
        // still computes real values.
        if (GlobalConfig.application == null) {
            return new ScoreInfo();
        }

        // Static device data is collected only once; later calls refresh just cpuLoad,
        // batteryLevel and gpuScore on the cached object.
        if (scoreInfo == null) {
            SystemInfoReader sInfo = new SystemInfoReader();

			// 获取机型强度信息
            sInfo.collect();

            if (monitor == null) {
                monitor = new ProcessMonitor(Process.myPid(), 
                                             GlobalConfig.handler);
            }

            scoreInfo = new ScoreInfo();
            scoreInfo.cpuCount = sInfo.cpuCount;
            scoreInfo.memoryLoad = sInfo.memoryLoad;
            scoreInfo.deviceScore = sInfo.deviceScore;
            // Example: deviceScore 9 gives 0, 6 gives 1, 3 falls below both thresholds and gives
            // 2, and -1 gives -1.
            scoreInfo.ramScore = bucketIndex(sInfo.deviceScore, 8, 5);
        }

        // 设置当前cpu负载和电池电量
        scoreInfo.cpuLoad = monitor.getCpuLoad();
        scoreInfo.batteryLevel = monitor.getBatteryLevel();
        // 计算GPU指标
        scoreInfo.gpuScore = bucketIndex((int) (100 - scoreInfo.batteryLevel), 90, 60, 20);

        return scoreInfo;
    }

    /**
     * 获取该app的信息
     */
    public AppInfo2 getAppInfo() {
        if (GlobalConfig.application == null) {
            return new AppInfo2();
        }

        // App info is cached after the first successful call and is never refreshed.
        if (appInfo == null) {
            CpuInfoCollector cpu = CpuInfoCollector.create(GlobalConfig.application);

            appInfo = new AppInfo2();
            appInfo.cpuUsage = cpu.cpuUsage;
            appInfo.pid = cpu.pid;
            appInfo.threads = cpu.threads;

            BatteryInfoReader battery = new BatteryInfoReader();
            battery.read(GlobalConfig.application);

            appInfo.version = String.valueOf(battery.version);
            // Example: a battery level of 7 is below 8 but meets 6, so level becomes 1.
            appInfo.level = bucketIndex(battery.level, 8, 6);
        }

        return appInfo;
    }

    /**
     * 获取该设备信息
     */
    public DeviceStats getDeviceStats() {
        if (GlobalConfig.application == null) {
            return new DeviceStats();
        }

        // The reader is created together with the stats object; every call then re-reads all
        // values into that same object.
        if (statsInfo == null) {
            statsInfo = new DeviceStats();
            systemStats = new MemoryInfoReader();
        }

        try {
            long[] mem = systemStats.readMemory();
            statsInfo.totalMemory = mem[0];
            statsInfo.availMemory = mem[1];
            long[] storage = systemStats.readStorage();
            statsInfo.storageTotal = storage[0];
            statsInfo.storageAvail = storage[1];
            // Percentage of storage[1] over storage[0], truncated, or -1 when the total is 0.
            // Example: 32 of 128 gives 25, so localScore below sees 75 and becomes 0. A -1 here
            // reaches bucketIndex as 101 and lands in tier 0.
            int storage_load = (storage[0] != 0) ?
                    (int) (storage[1] * 100.0 / storage[0]) : -1;
            long[] cpu = systemStats.readCpu();
            statsInfo.cpuTime = cpu[0];
            statsInfo.cpuIdle = cpu[1];
            // Same percentage for cpu[1] over cpu[0], or -1 when cpu[0] is 0.
            int cpu_load = (cpu[0] != 0) ?
                    (int) (cpu[1] * 100.0 / cpu[0]) : -1;
            long[] app = systemStats.readProcessMemory(
                    GlobalConfig.application,
                    Process.myPid());
            statsInfo.appPss = app[0];
            statsInfo.appHeap = app[1];
            statsInfo.appNative = app[2];

            // 计算内存得分
            statsInfo.memoryScore = bucketIndex((int) statsInfo.totalMemory, 
                    5 * 1024 * 1024, 2 * 1024 * 1024 + 512 * 1024);
            int localScore = bucketIndex(100 - storage_load, 70, 50, 30);
            int remoteScore = bucketIndex(100 - cpu_load, 60, 40, 20);
            // The two tiers are averaged and rounded: 0 and 1 give 0.5, which rounds to 1.
            statsInfo.overallScore = Math.round((localScore + remoteScore) / 2.0f);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return statsInfo;
    }

    /**
     * 综合各项得分计算设备等级
     */
    @Deprecated
    public LevelResult getLevelInfo() {
        if (GlobalConfig.application == null) {
            return new LevelResult();
        }

        // The first call sets memoryLevel and rawLevel. Later calls keep memoryLevel and only
        // recompute rawLevel with the weights 0.8 and 1.2.
        if (levelInfo == null) {
            levelInfo = new LevelResult();

            // These getters fill the caches as a side effect, so the fields below are non-null
            // before they are read.
            if (statsInfo == null) {
                getDeviceStats();
            }
            if (scoreInfo == null) {
                getScoreInfo();
            }
            if (appInfo == null) {
                getAppInfo();
            }

            // Example: memoryScore 1, ramScore 0 and app level 1 give (0.9 + 0 + 0.6) / 3 = 0.5,
            // which rounds to 1.
            levelInfo.memoryLevel = Math.round(((statsInfo.memoryScore * 0.9f
                                        + scoreInfo.ramScore * 1.5f + appInfo.level * 0.6f) / 3));
            levelInfo.rawLevel = Math.round((statsInfo.overallScore + scoreInfo.gpuScore) / 2.0f);
        } else {
            if (statsInfo == null) {
                getDeviceStats();
            }
            if (scoreInfo == null) {
                getScoreInfo();
            }
            if (appInfo == null) {
                getAppInfo();
            }

            // Example: overallScore 1 and gpuScore 2 give (0.8 + 2.4) / 2 = 1.6, which rounds to
            // 2.
            levelInfo.rawLevel = Math.round(((statsInfo.overallScore * 0.8f
                                        + scoreInfo.gpuScore * 1.2f) / 2.0f));
        }

        return levelInfo;
    }

    /**
     * Pause sampling.
     */
    public void pauseSampling() {
        if (monitor != null) {
            // An interval of 0 is how sampling is paused here; resumeSampling restores
            // defaultInterval.
            monitor.setInterval(0L);
        }
    }

    /**
     * Resume sampling.
     */
    public void resumeSampling() {
        if (monitor != null) {
            monitor.setInterval(monitor.defaultInterval);
        }
    }

    /**
     * 按降序排列的阈值给value分档，返回档位下标
     */
    private int bucketIndex(int value, int... scores) {
        int index = -1;
        // 如果是-1，直接拒绝
        if (-1 == value) {
            return index;
        }
        // 找到第一个不大于value的阈值
        for (int i = 0; i < scores.length; i++) {
            // Thresholds must be in descending order for the first match to be the tier. Example
            // with [70, 50, 30]: 75 gives 0, 55 gives 1, 10 gives 3 and -5 gives -1.
            if (value >= scores[i]) {
                index = i;
                break;
            }
        }
        // 如果value比所有阈值都小：非负时返回数组长度，否则返回-1
        if (index == -1 && value >= 0) {
            index = scores.length;
        }
        return index;
    }

    /**
     * These caches are shared by every caller of the singleton and are created lazily by the
     * getters.
     */
    private volatile ScoreInfo scoreInfo;
    private volatile AppInfo2 appInfo;
    private volatile DeviceStats statsInfo;
    private volatile LevelResult levelInfo;

    private volatile MemoryInfoReader systemStats;
    private volatile ProcessMonitor monitor;

    /**
     * 机型信息
     */
    public class ScoreInfo {
        public int cpuCount = 0;

        /**
         * @see SystemInfoReader
         */
        public float memoryLoad = 0;

        /**
         * @see ProcessMonitor
         */
        public float cpuLoad = -1;

        /**
         * @see ProcessMonitor
         */
        public float batteryLevel = -1;

        public int deviceScore = -1;

        /**
         * deviceScore按[8, 5]分档
         */
        public int ramScore = -1;

        /**
         * 按[90, 60, 20]分档
         */
        public int gpuScore = -1;

    }

    /**
     * app的信息
     */
    public class AppInfo2 {
        public float cpuUsage = 0;
        public int pid = 0;
        public int threads = 0;
        public String version = "0";
        public int level = -1;
    }

    public class DeviceStats {
        public long totalMemory;
        public long availMemory;

        public long storageTotal;
        public long storageAvail;

        public long cpuTime;
        public long cpuIdle;

        public long appPss;
        public long appHeap;
        public long appNative;

        public int memoryScore = -1;
        public int overallScore = -1;
    }

    public class LevelResult {
        public int bucket = -1;

        public int score;

        public int rawLevel = -1;

        public int memoryLevel;

        /**
         * A score of 90 or more maps to 0, 70 to 89 maps to 1, 0 to 69 maps to 2, and a negative
         * score maps to 0.
         */
        public int getLevel() {
            return (score < 90) ? (score < 70) ? (score < 0) ? 0 : 2 : 1 : 0;
        }
    }

}
