package com.baidu.waimai.logisticslib.utils;

import android.app.NotificationManager;
import android.content.Context;

/** Facts about the phone the toasts depend on. */
public class PhoneInfoUtil {

    private static final PhoneInfoUtil INSTANCE = new PhoneInfoUtil();

    public static PhoneInfoUtil getInstance() {
        return INSTANCE;
    }

    /** Whether the user lets this app post notifications; system toasts need it on some ROMs. */
    public boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || manager.areNotificationsEnabled();
    }
}
