package com.ralrolia.android.ltracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.listener.LTrackerListener;
import com.ralrolia.android.ltracker.listener.LTrackerListenerMgr;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ut.mini.IUTApplication;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecurityThridRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tracking.UtTracker;

/**
 * A click that a screen reports through the app's tracking facade reaches the tracking listeners
 * once the tracker is started, with its event id and spm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ClickTrackingTest {

    @Test
    public void clickReachesTheTrackingListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LTracker.init(app, new IUTApplication() {
            public String getUTAppVersion() { return "1.0"; }
            public String getUTChannel() { return "test"; }
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                return new UTSecurityThridRequestAuthentication("app-key", "");
            }
            public boolean isAliyunOsSystem() { return false; }
            public boolean isUTLogEnable() { return false; }
            public IUTCrashCaughtListner getUTCrashCraughtListener() { return null; }
            public boolean isUTCrashHandlerDisable() { return true; }
        });

        final CountDownLatch tracked = new CountDownLatch(1);
        final String[] seen = new String[2];
        UTMonitorSwitcher.setLTrackerListenerList("[\"click_test\"]");
        LTrackerListenerMgr.instance.registerLTrackerListener(new LTrackerListener() {
            @Override
            public String listenerName() {
                return "click_test";
            }

            @Override
            public void onTrack(String eventId, String spm, Map<String, String> properties) {
                seen[0] = eventId;
                seen[1] = spm;
                tracked.countDown();
            }
        });

        UtTracker.trackEventWithProps("Page_home", "send_order", Collections.singletonMap("spm", "a13.b42.c1.d2"));

        assertTrue(tracked.await(5, TimeUnit.SECONDS));
        assertEquals("2101", seen[0]);
        assertEquals("a13.b42.c1.d2", seen[1]);
    }
}
