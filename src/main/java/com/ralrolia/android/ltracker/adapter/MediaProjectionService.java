/*
 * Foreground service that turns a screen-capture permission result into a MediaProjection for
 * ImageRecorder. start takes the resultCode and data Intent from a capture request, puts them into
 * an Intent and starts this service in the foreground. If no Activity is passed, it falls back to
 * the current heatmap Activity. onStartCommand first posts the foreground notification, then
 * rebuilds the projection from the extras and hands it to ImageRecorder.prepare. Both paths stop
 * below API 26 (O).
 */
package com.ralrolia.android.ltracker.adapter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import com.ralrolia.android.ltracker.LTrackerLog;
import com.ralrolia.android.ltracker.logtools.heatmap.HeatMapRuntime;
import com.ralrolia.android.ltracker.logtools.screenshot.ImageRecorder;

public class MediaProjectionService extends Service {

    private static final String TAG = "stamper";
    private static final String CODE = "code";
    private static final String DATA = "data";

    public static void start(Activity context, int resultCode, android.content.Intent data) {
        int version = Build.VERSION.SDK_INT;
        // startForegroundService exists only from API 26, so on older versions this logs an error
        // and returns without starting anything.
        if (version < Build.VERSION_CODES.O) {
            LTrackerLog.e(TAG, "start service failed , build version = " + version);
            return;
        }
        if (context == null) {
            context = HeatMapRuntime.INSTANCE.getCurActivity();
        }
        if (context == null) {
            LTrackerLog.e(TAG, "start service failed , activity is null ");
            return;
        }
        android.content.Intent intent = new android.content.Intent(context, MediaProjectionService.class);
        intent.putExtra(CODE, resultCode);
        intent.putExtra(DATA, data);
        context.startForegroundService(intent);
    }

    /**
     * Besides creating the channel on O and later, this also moves the service to the foreground
     * with notification id 110.
     */
    void createNotificationChannel() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取一个Notification构造器

        builder.setContentTitle("热力图").setContentText("屏幕正在录制中......") // 设置通知内容
                .setWhen(System.currentTimeMillis()); // 设置创建时间

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O上对Notification进行修改，必须加上channelID
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(this.getPackageName() + ".ltracker", "notification_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(this.getPackageName() + ".ltracker");
        }
        Notification notification = builder.build(); // 获取构建好的Notification
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        // onStartCommand calls this before getMediaProjection, because a service started through
        // startForegroundService must call startForeground promptly.
        startForeground(110, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            LTrackerLog.e(TAG, "start service failed , intent is null, build version = " + Build.VERSION.SDK_INT);
            return super.onStartCommand(intent, flags, startId);
        }
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.O) {
            LTrackerLog.e(TAG, "start service failed , build version = " + version);
            return super.onStartCommand(intent, flags, startId);
        }

        createNotificationChannel();

        // A missing code extra becomes -1. The projection comes from the code and data the user
        // granted, and whatever getMediaProjection returns is passed straight to ImageRecorder.
        int resultCode = intent.getIntExtra(CODE, -1);
        Intent data = intent.getParcelableExtra(DATA);
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        MediaProjection projection = manager.getMediaProjection(resultCode, data);
        ImageRecorder.instance().prepare(projection);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
