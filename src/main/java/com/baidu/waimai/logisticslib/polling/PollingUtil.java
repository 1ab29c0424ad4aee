/*
 * Sets and cancels a repeating AlarmManager alarm that starts a given Service with a given action.
 * An alarm is identified by its PendingIntent, which both methods build the same way (request code
 * 0, same class and action), so stopPollingService with matching arguments cancels what
 * startPollingService set.
 */
package com.baidu.waimai.logisticslib.polling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtil {

    /**
     * No first-trigger offset, so the first alarm is due at once; seconds is the interval.
     */
    public static void startPollingService(Context context, long seconds, Class<?> cls, String action) {
        startPollingService(context, 0, seconds, cls, action);
    }

    /**
     * 开启轮询服务
     *
     * @param context         上下文
     * @param millisWhenStart 第一次唤醒时间
     * @param millisAfter     唤醒间隔（秒）
     * @param cls             要启动的service
     */
    public static void startPollingService(Context context, long millisWhenStart, long millisAfter, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        intent.putExtra("from", "AlarmService");
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so a repeat
        // call for the same class and action replaces the alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Elapsed time since boot with wakeup counts sleep time and wakes the device, and inexact
        // timing lets the system batch deliveries. Example: millisWhenStart 5000 and millisAfter
        // 60 give a first trigger about 5 s from now, then roughly every 60000 ms.
        manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + millisWhenStart, 1000 * millisAfter, pendingIntent);
    }

    /**
     * 停止轮询服务
     *
     * @param context
     * @param cls
     */
    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Extras are ignored when PendingIntents are matched, so this intent, which has no from
        // extra, still matches the one set above.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        manager.cancel(pendingIntent);
    }

}
