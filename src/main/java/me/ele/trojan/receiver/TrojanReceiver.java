/*
 * Broadcast receiver that turns battery, connectivity and time-tick broadcasts into records. A
 * battery change records the level and a charging or discharging label under "Bat". A network
 * change records the network type under "Net". Each tick runs TickHandler's start and tick
 * callbacks on the TaskExecutor rather than on the receiver's thread. Any other action is only
 * logged.
 */
package me.ele.trojan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import java.util.LinkedList;
import java.util.List;

import me.ele.trojan.Recorder;
import me.ele.trojan.executor.TaskExecutor;
import me.ele.trojan.log.Logger;
import me.ele.trojan.timer.TickHandler;
import me.ele.trojan.util.NetworkUtils;

public class TrojanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("TrojanReceiver-->action:" + action);
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {//电量、充电状态变化
            handleBatteryChange(intent);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {//网络变化
            handleNetworkChange(context);
        } else if (Intent.ACTION_TIME_TICK.equals(action)) {//系统时间 变化
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // onTickStart always runs before onTick within the same task.
                    TickHandler.onTickStart();
                    TickHandler.onTick();
                }
            });
        }
    }

    private void handleNetworkChange(Context context) {
        Recorder.record("Net", NetworkUtils.getNetworkType(context.getApplicationContext()) + "");
    }

    private void handleBatteryChange(Intent intent) {
        // Missing extras default to 0. A status of 0 matches no case below, so it keeps the
        // discharging label.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        String batteryStatus = "discharging";
        // Only charging and full map to charging. Not-charging and unknown fall back to
        // discharging.
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                batteryStatus = "charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                batteryStatus = "discharging";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                batteryStatus = "discharging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                batteryStatus = "charging";
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                batteryStatus = "discharging";
                break;
        }
        List<String> data = new LinkedList<String>();
        // The level is reported as a fraction, so 85 becomes 0.85. EXTRA_SCALE is not read, so a
        // 0–100 scale is taken for granted.
        data.add(level * 1.0 / 100 + "");
        data.add(batteryStatus);
        Recorder.record("Bat", data);
   }
}
