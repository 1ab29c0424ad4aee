/*
 * Posts push notifications through one lazily created singleton that keeps the NotificationManager
 * of the application held by ApplicationHolder. pushNotification builds a high-importance
 * "NoficationService" channel on Android O and later and fills a Notification.Builder. It then
 * lets NotificationAspect.hookNotify see the notification before posting it under the caller's id.
 */
package me.ele.shopcenter.base.push.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.lifecycle2.ApplicationHolder;

import app.resources.DrawableIds;
import app.resources.StringIds;

import me.ele.shopcenter.aspect.NotificationAspect;

public class NotificationService {
    private static transient ISurgeon $surgeonFlag;
    private NotificationManager notificationManager;
    private static NotificationService sInstance;

    /**
     * Needs ApplicationHolder to already hold the application, because the manager is fetched once
     * here and reused for every post.
     */
    private NotificationService() {
        notificationManager = (NotificationManager) ApplicationHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized NotificationService getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (NotificationService) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (sInstance == null) {
            sInstance = new NotificationService();
        }
        return sInstance;
    }

    public void pushNotification(int notificationId, String title, String message, PendingIntent pendingIntent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, notificationId, title, message, pendingIntent});
            return;
        }
        // A null or empty message posts nothing, even when a title is given.
        if (message == null || "".equals(message)) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O以上版本
            String notificationChannelId = "NoficationService";
            // Most channel settings, such as importance and lights, take effect only when the
            // channel is first created; re-creating it on each post does not change them.
            NotificationChannel channel = new NotificationChannel(notificationChannelId, "推送消息", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED); //设置指示灯颜色
            channel.setShowBadge(true); //设置是否显示角标
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //设置锁屏可见 VISIBILITY_PUBLIC=可见
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(ApplicationHolder.getApplication(), notificationChannelId);
        } else {//Android O以下版本
            builder = new Notification.Builder(ApplicationHolder.getApplication());
        }
        builder
                .setSmallIcon(getNotificationIcon())
                .setTicker(getString(StringIds.base_fnpt_app_name))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
//                设置通知的优先级
                .setPriority(Notification.PRIORITY_DEFAULT)
//                设置通知时间
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        final Notification notification = builder.build();
        //设置notification点击后自动取消
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // DEFAULT_ALL turns on default sound, vibration and lights on pre-O devices; on O and
        // later the channel's settings govern instead.
        notification.defaults = Notification.DEFAULT_ALL;
        // The aspect receives the same id and notification just before they are posted.
        NotificationAspect.aspectOf().hookNotify(notificationId, notification);
        // Posting with an id that is already showing replaces that notification.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * This wrapper and the one below go through the hook under keys 3 and 4 before falling back to
     * the fixed icon and the application's string resources.
     */
    private int getNotificationIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return DrawableIds.base_ico_white;
    }

    private String getString(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, id});
        }
        return ApplicationHolder.getApplication().getString(id);
    }

}
