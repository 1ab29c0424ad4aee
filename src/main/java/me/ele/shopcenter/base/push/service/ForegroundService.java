/*
 * Runs as a started foreground service that posts one ongoing status notification. On Android O
 * and later the notification is built on a low-importance "ForegroundService" channel; before O it
 * has no channel. onStartCommand also initialises ARouter with the application before going
 * foreground, and binding yields no interface.
 */
package me.ele.shopcenter.base.push.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.alibaba.android.arouter.launcher.ARouter;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds;

public class ForegroundService extends Service {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "ForegroundService";

    @Override
    public IBinder onBind(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (IBinder) surgeon.surgeon$dispatch("1", new Object[]{this, intent});
        }
        // Returning null means a bind request gets no interface to talk to.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, intent, flags, startId});
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = null;
            // Creating a channel whose id already exists does not add a second one, so doing it on
            // every start still leaves a single channel.
            channel = new NotificationChannel("ForegroundService", "保持前端通知", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, "ForegroundService")
                    .setCategory("msg")
                    // 设置通知图片
                    .setSmallIcon(DrawableIds.base_ico_white)
                    .setContentTitle(getString(StringIds.base_app_running))
                    .setContentText(getString(StringIds.base_fore_service_message))
                    .setAutoCancel(true);

        } else {
            // Before O the builder takes no channel id and instead shows the launcher artwork as
            // the large icon, plus a timestamp.
            builder = new NotificationCompat.Builder(this)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableIds.base_app_pt_luncher)) // 设置通知图片
                    .setContentTitle(getString(StringIds.base_app_running))
                    .setContentText(getString(StringIds.base_fore_service_message))
                    .setWhen(System.currentTimeMillis());
        }

        // Applied on both paths, so pre-O notifications also get the same small icon and accent
        // colour.
        builder.setSmallIcon(DrawableIds.base_ico_white);
        builder.setColor(getResources().getColor(ColorIds.pt_blue_8AFF));

        // Any Throwable from ARouter.init is logged and swallowed so the startForeground call
        // below still runs.
        try {
            ARouter.init(getApplication());
        } catch (Throwable ex) {
            Log.e(TAG, "onStartCommand", ex);
        }

        // The fixed id 1000, which must be non-zero, means each new start replaces the same
        // notification; the return value is the default Service result.
        startForeground(1000, builder.build());
        return super.onStartCommand(intent, flags, startId);
    }

}
