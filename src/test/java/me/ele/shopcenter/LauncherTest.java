package me.ele.shopcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.resources.ViewIds;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.activity.GuideActivity;
import me.ele.shopcenter.activity.SplashActivity;
import storage.DebugFlags;
import storage.UserPreferences;

/** The launcher of a new user: the splash asks for the privacy agreement before anything else. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @After
    public void forgetTheGuide() {
        // The preferences singleton keeps its first file in memory: the next start has seen no guide.
        ((SharedPreferences) ReflectionHelpers.getField(UserPreferences.getInstance(), "preferences"))
                .edit().remove("app_has_guide").commit();
    }

    @Test
    public void splashAsksForPrivacyAndStaysWhenDeclined() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(DebugFlags.needsPrivacy());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void newUserAgreesSeesTheGuideAndReachesLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(DebugFlags.needsPrivacy());
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideScreen.findViewById(ViewIds.guid_enter_bussiness_user_btn).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(guideScreen.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PTLoginTypeSelectActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(PTLoginTypeSelectActivity.class, login).setup();
    }

    /** A later start with no session (terms agreed, guide seen): the login opens with no notice of an expired session. */
    @Test
    public void startWithNoSessionOpensLoginWithoutExpiryNotice() {
        DebugFlags.setPrivacyNeeded(false);
        UserPreferences.getInstance().markGuideShown();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(splash.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PTLoginTypeSelectActivity.class.getName(), login.getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
