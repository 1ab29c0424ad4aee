/*
 * Runs as a started service that cannot be bound, and its only job is to put itself in the
 * foreground with an ongoing notification. Each start command rebuilds that notification and posts
 * it again under the same id.
 */
package me.ele.shopcenter.push.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.TabMainActivity;

public class ForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The large icon, title and text come from app resources, and setWhen stamps the
        // notification with the time of this start.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.app_pt_luncher))
                .setContentTitle(getString(R.string.app_running))
                .setContentText(getString(R.string.fore_service_message))
                .setWhen(System.currentTimeMillis());
        // From Lollipop on, the small icon is the white one and setColor supplies the accent
        // color; older versions reuse the launcher image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ico_white);
            builder.setColor(getResources().getColor(R.color.pt_blue_8AFF));
        } else {
            builder.setSmallIcon(R.drawable.app_pt_luncher);
        }
        Intent resultIntent = new Intent(this, TabMainActivity.class);
        // Tapping the notification clears the existing task and opens TabMainActivity as its new
        // root; FLAG_UPDATE_CURRENT lets a later start reuse request code 1 and replace the stored
        // intent.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent notifyPI = PendingIntent.getActivity(this, 1, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(notifyPI);

        // Id 1000 is used on every start, so repeated starts update one notification rather than
        // adding more.
        startForeground(1000, builder.build());
        return super.onStartCommand(intent, flags, startId);
    }
}
