package me.ele.shopcenter.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.resources.ViewIds;
import me.ele.router.RouteInterceptor;
import me.ele.router.RouteRequest;
import me.ele.router.Router2;
import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import session.UserSession;
import storage.UserPreferences;

/** Signing out from the settings screen (lpd://systemSetting) ends the session and opens the login screen;
 *  switching role from it opens the personal centre in a task of its own; its message switch is kept. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private LoginFlow flow;

    @Before
    public void logIn() throws Exception {
        flow = new LoginFlow();
        flow.login("13912345678");
        Router2.setInterceptor(RouteInterceptor.NO_OP);
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void signingOutEndsTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteRequest.newBuilder(app, "lpd://systemSetting").open();
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SystemSetActivity.class.getName(), started[0].getComponent().getClassName());
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class, started[0]).setup().get();
        assertTrue(UserSession.getInstance().isLoggedIn());

        settings.findViewById(ViewIds.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.base_dialog_two_button_horizontal_right_view).performClick();
        LoginFlow.await(settings::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // The session's end takes the user to the login screen.
        assertEquals(PTLoginTypeSelectActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMessageSwitchIsKeptAndBlockedRidersCanBeManaged() throws Exception {
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.tv_manage_black_knight).getVisibility());
        Switch message = settings.findViewById(ViewIds.switch_message);
        assertTrue(message.isChecked());
        message.performClick();

        SystemSetActivity reopened = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(ViewIds.switch_message)).isChecked());
        UserPreferences.getInstance().setPush(true);
    }

    @Test
    public void switchingRoleOpensThePersonalCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteRequest.newBuilder(app, "lpd://systemSetting").open();
        Intent[] started = new Intent[1];
        LoginFlow.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class, started[0]).setup().get();

        settings.findViewById(ViewIds.rl_change_actor).performClick();
        Intent personal = shadowOf(settings).getNextStartedActivity();
        assertTrue(personal.getStringExtra("url").contains("static/fnsj/personalCenter"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, personal.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(settings.isFinishing());
    }
}
