package me.ele.shopcenter.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.ele.shopcenter.account.activity.account.LoginFlow;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.activity.SplashActivity;
import storage.DebugFlags;
import storage.UserPreferences;

/** The checks the home screen makes on entry (HomeEntryInterceptor): who may not stay there goes elsewhere, in order. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntryChecksTest {

    private LoginFlow flow;
    private ActivityController<HomeActivity> entered;

    @Before
    public void returningUser() throws Exception {
        flow = new LoginFlow();
        UserPreferences.getInstance().markGuideShown();
    }

    @After
    public void tearDown() throws Exception {
        // The turned-away screen goes, as the system ends a finished one.
        entered.destroy();
        flow.stop();
    }

    @Test
    public void aSignedOutUserIsSentToLogin() {
        DebugFlags.setPrivacyNeeded(false);
        HomeActivity home = (entered = Robolectric.buildActivity(HomeActivity.class).create()).get();

        assertEquals(PTLoginTypeSelectActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Terms not yet agreed come before the sign-in: the splash asks for them first. */
    @Test
    public void termsNotAgreedGoToTheSplashBeforeLogin() {
        DebugFlags.setPrivacyNeeded(true);
        HomeActivity home = (entered = Robolectric.buildActivity(HomeActivity.class).create()).get();

        assertEquals(SplashActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
