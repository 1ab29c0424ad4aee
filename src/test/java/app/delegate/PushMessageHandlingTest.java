package app.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import me.ele.mt.push.cache.ReceivingRecord;
import me.ele.mt.push.impl.MessageManager;
import me.ele.mt.push.message.BaseMessage;

/**
 * A push that reaches the push channel's handler is routed by its msg_type: an order push of the
 * older format (type 1) posts a notification with its title and text; so does a complaint push (type 8).
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlingTest {

    @Test
    public void orderPushIsRoutedByTypeAndNotified() {
        // The cold start has set up the push SDK (InitOrder -> PushDelegate.initPushSdk).

        String body = "{\"msg_type\":1,\"title\":\"订单状态更新\",\"alert\":\"订单状态更新\","
                + "\"message\":\"{\\\"title\\\":\\\"骑手已接单\\\",\\\"text\\\":\\\"订单123已被骑手接单\\\","
                + "\\\"order_no\\\":\\\"123\\\"}\"}";
        // Earlier app starts in this JVM may have added handlers of their own: each text is counted once.
        assertEquals(Collections.singleton("订单123已被骑手接单"), new HashSet<>(notified("m1", body)));
    }

    @Test
    public void complaintPushIsNotified() {
        String body = "{\"msg_type\":8,\"message\":\"{\\\"complainId\\\":\\\"投诉进度\\\","
                + "\\\"complainReason\\\":\\\"您的投诉已受理\\\",\\\"complainTime\\\":\\\"123\\\"}\"}";
        assertTrue(notified("m8", body).contains("您的投诉已受理"));
    }

    @Test
    public void pushSeenBeforeARestartIsStillADuplicateWhenAnOlderRecordHasExpired() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // The ids seen by the last run, oldest first: one from three hours ago, one from a minute ago.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "me_ele_sdk_taco_message_record"))) {
            writer.write((now - 3 * 60 * 60 * 1000) + " m-old\n" + (now - 60 * 1000) + " m-new\n");
        }
        assertFalse(new ReceivingRecord(context).received("m-new"));
    }

    /** Hands the push to the channel's handler; the texts of the notifications it posts. */
    private static List<String> notified(String id, String body) {
        MessageManager.getInstance().handleMessage(new BaseMessage(id, body, "order", false));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }
}
