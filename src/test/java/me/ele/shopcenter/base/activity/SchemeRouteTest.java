package me.ele.shopcenter.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


import app.config4.ActivityTracker;
import app.route2.JumpUriManager;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.activity.SplashActivity;

/** A link from outside while the app is not running starts from the splash and waits for home. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouteTest {

    @Before
    public void freshProcess() throws Exception {
        // A fresh process's screen count, kept as the app's start does (an earlier test's app
        // holds the tracker otherwise).
        ReflectionHelpers.setStaticField(Class.forName("app.config4.ActivityTracker$InstanceHolder"),
                "instance", ReflectionHelpers.callConstructor(ActivityTracker.class));
        ActivityTracker.getInstance().register(RuntimeEnvironment.getApplication());
    }

    @Test
    public void coldLinkStartsSplashAndStaysPending() {
        Uri link = Uri.parse("lpd://paotui?openType=app&appid=lpd%3A%2F%2Frecharge");
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        ActivityController<SchemeRouteActivity> controller =
                Robolectric.buildActivity(SchemeRouteActivity.class, intent).create();
        SchemeRouteActivity activity = controller.get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, JumpUriManager.pendingUri);
        assertTrue(activity.isFinishing());
    }

    /** While the app runs, a signed-in user's link opens the app's own page at once; another scheme opens nothing. */
    @Test
    public void linkWhileRunningOpensOnlyTheAppsOwnPages() throws Exception {
        LoginFlow flow = new LoginFlow();
        try {
            flow.login("13912345678");
            Robolectric.buildActivity(Activity.class).create();

            open("lpd://paotui?openType=app&appid=lpd%3A%2F%2Frecharge");
            LoginFlow.await(() -> flow.routed != null);
            assertEquals("lpd://recharge", flow.routed.getUri().toString());
            assertNull(JumpUriManager.pendingUri);

            flow.routed = null;
            open("lpd://paotui?openType=app&appid=https%3A%2F%2Fexample.invalid%2Fpay");
            for (int i = 0; i < 30 && flow.routed == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(flow.routed);
        } finally {
            flow.stop();
        }
    }

    /** While the app runs with no one signed in, a link opens the login screen instead. */
    @Test
    public void linkWhileRunningSignedOutOpensLogin() {
        Robolectric.buildActivity(Activity.class).create();
        SchemeRouteActivity activity = open("lpd://paotui?openType=app&appid=lpd%3A%2F%2Frecharge");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PTLoginTypeSelectActivity.class.getName(), next.getComponent().getClassName());
        assertNull(JumpUriManager.pendingUri);
        assertTrue(activity.isFinishing());
    }

    private static SchemeRouteActivity open(String link) {
        return Robolectric.buildActivity(SchemeRouteActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
    }
}
