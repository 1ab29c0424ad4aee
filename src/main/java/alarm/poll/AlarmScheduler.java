/*
 * Holds one process-wide handle to the system alarm service and a broadcast PendingIntent aimed at
 * AlarmReceiver. init must run first to capture the application context and AlarmManager.
 * scheduleAlarm then builds the PendingIntent and sends an immediate broadcast carrying the
 * interval. rescheduleAlarm and cancel act on that stored PendingIntent and do nothing until it
 * exists.
 */
package alarm.poll;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import me.ele.poll.lib.alarm.AlarmReceiver;

public class AlarmScheduler {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static AlarmScheduler instance = null;
    private Context context;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    public static AlarmScheduler getInstance() {
        if (null == instance) {
            synchronized (AlarmScheduler.class) {
                if (null == instance) {
                    instance = new AlarmScheduler();
                }
            }
        }
        return instance;
    }

    private AlarmScheduler() {
    }

    private boolean isAvailable(Object obj) {
        return obj != null;
    }

    public void init(Context context) {
        if (isAvailable(context)) {
            this.context = context.getApplicationContext();
            alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        }
    }

    public void scheduleAlarm(long period) {
        if (!isAvailable(context) || !isAvailable(alarmManager)) {
            return;
        }
        // The poll interval is at least one minute
        period = Math.max(1 * 60 * 1000, period);
        final Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("ExtraPollInterval", period);
        final int requestCode = 18;
        // Request code 18 with FLAG_UPDATE_CURRENT matches the same PendingIntent on every call,
        // so its extras are replaced with the newest interval.
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        context.sendBroadcast(intent);
    }

    public void rescheduleAlarm(long period) {
        try {
            if (alarmManager != null && pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The delay is not clamped here. The alarm fires period ms after now on the
                    // elapsed clock and wakes the device; on Android 6 and later it also fires
                    // while the device is idle.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + period, pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + period, pendingIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (isAvailable(alarmManager) && isAvailable(pendingIntent)) {
            alarmManager.cancel(pendingIntent);
        }
    }
}
