package me.ele.lpd.dynamiclib.magex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.ele.router.RouteInterceptor;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import router.RouterUtil;

/** A Magex popup link (what MagexPopupManager queues) opens the popup page with its scene. */
@RunWith(RobolectricTestRunner.class)
public class MagexPopupRouteTest {

    @Test
    public void popupLinkOpensThePopupPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router2.setInterceptor(RouteInterceptor.NO_OP);

        RouterUtil.build(app, "lpd://magex_popup?scene_name=hb_notice_popup&popupId=p1").start();

        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HBPopupActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("hb_notice_popup", started[0].getStringExtra("scene_name"));
    }
}
