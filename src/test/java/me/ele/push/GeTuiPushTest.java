package me.ele.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.push.impl.MessageManager;
import me.ele.mt.push.interceptor.NewMessageListener;

/**
 * A GeTui push broadcast goes through the push service to the app's message handler, held back
 * until the dispatcher is started.
 */
@RunWith(RobolectricTestRunner.class)
public class GeTuiPushTest {

    @Test
    public void payloadReachesMessageHandlerAfterStart() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        NewMessageListener listener = msg -> received.add(msg.getMessage());
        MessageManager.getInstance().addCallback(listener);
        try {
            Bundle extras = new Bundle();
            extras.putInt("action", 10001);
            extras.putByteArray("payload", "{\"type\":1}".getBytes());
            new GeTuiPushReceiver().onReceive(app, new Intent("com.igexin.sdk.action.test").putExtras(extras));

            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GetuiPushIntentService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(GetuiPushIntentService.class, started).create().startCommand(0, 1);
            assertTrue(received.isEmpty());

            PushMessageDispatcher.start();
            assertEquals(1, received.size());
            assertEquals("{\"type\":1}", received.get(0));
        } finally {
            MessageManager.getInstance().removeCallback(listener);
        }
    }
}
