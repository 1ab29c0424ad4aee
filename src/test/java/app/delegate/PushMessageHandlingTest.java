package app.delegate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import me.ele.mt.push.impl.MessageManager;
import me.ele.mt.push.message.BaseMessage;

/**
 * A push that reaches the push channel's handler is routed by its msg_type: an order push of the
 * older format (type 1) posts a notification with its title and text.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlingTest {

    @Test
    public void orderPushIsRoutedByTypeAndNotified() {
        // The cold start has set up the push SDK (InitOrder -> PushDelegate.initPushSdk).

        String body = "{\"msg_type\":1,\"title\":\"订单状态更新\",\"alert\":\"订单状态更新\","
                + "\"message\":\"{\\\"title\\\":\\\"骑手已接单\\\",\\\"text\\\":\\\"订单123已被骑手接单\\\","
                + "\\\"order_no\\\":\\\"123\\\"}\"}";
        MessageManager.getInstance().handleMessage(new BaseMessage("m1", body, "order", false));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("订单123已被骑手接单",
                notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
