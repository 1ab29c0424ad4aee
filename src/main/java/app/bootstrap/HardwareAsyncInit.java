/*
 * Collects device hardware information in the background and stores the result. A single task
 * instance is created on the first request. When it runs, it starts a device evaluator on the
 * shared background handler. The evaluator's listener receives a level and a score, writes them to
 * two separate stores, logs them and then asks the launch monitor to refresh its device level.
 */
package app.bootstrap;

import android.app.Application;

import androidx.annotation.NonNull;

import com.socks.library.KLog;
import com.taobao.android.launcher.device.Device;

import app.config4.BackgroundHandler;
import app.config4.DeviceLevelStore;
import device.evaluator.DeviceEvaluator;
import app.launch.LaunchMonitor;
import perf.TimedTask;

/**
 * @description: 异步采集设备信息
 */
public class HardwareAsyncInit extends TimedTask {
    private static HardwareAsyncInit instance;

    /**
     * Only the first call builds the task, so the application passed on later calls is ignored.
     */
    public static HardwareAsyncInit getInstance(@NonNull Application app) {
        if (instance == null) {
            instance = new HardwareAsyncInit(app, "AliHardwareAsync");
        }
        return instance;
    }

    @Override
    public void doWork() {
        // Returns as soon as the evaluator is started, and the level arrives later through the
        // listener on the background handler.
        new DeviceEvaluator().setContext(app).setHandler(BackgroundHandler.getHandler()).setListener(new DeviceEvaluator.LevelListener() {
            @Override
            public void onLevel(int level, float score) {
                Device.saveLevelAndScore(level, score);
                DeviceLevelStore.saveDeviceScore(level, score);
                KLog.d("HBLaunch", "level:" + level + ",score:" + score);
                // Runs after both stores have been written, so the refresh happens once the new
                // level and score are saved.
                LaunchMonitor.updateDeviceLevel();
            }
        }).start();
    }

    public HardwareAsyncInit(@NonNull Application app, @NonNull String name) {
        super(app, name);
    }
}
