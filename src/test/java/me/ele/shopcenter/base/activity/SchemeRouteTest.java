package me.ele.shopcenter.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import app.route2.JumpUriManager;
import me.ele.shopcenter.activity.SplashActivity;

/** A link from outside while the app is not running starts from the splash and waits for home. */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouteTest {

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
}
