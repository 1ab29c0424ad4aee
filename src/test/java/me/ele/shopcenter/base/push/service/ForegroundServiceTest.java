package me.ele.shopcenter.base.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config4.AppContext2;
import app.resources.StringIds;

/**
 * The service the home screen starts keeps the app in the foreground with an "app is running"
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundServiceTest {

    @Before
    public void fillContextHolders() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.setApplication(app);
        AppContext2.setContext(app);
        me.ele.foundation.Application.setApplicationContext(app);
    }

    @Test
    public void startedServiceRunsInTheForegroundWithItsNotification() {
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(service.getString(StringIds.base_app_running),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
