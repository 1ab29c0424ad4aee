package app.upgrade2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.config4.AppContext2;
import app.util10.ActivityStack;
import me.ele.shopcenter.account.activity.account.PTLoginTypeSelectActivity;
import me.ele.shopcenter.manager.model.AppUpgradeInfo;
import me.ele.shopcenter.ui.AppUpgradeActivity;
import server.AppServer;
import server.home.Releases;
import upgrade.AppUpdateCallback;
import version.VersionUtil;

/** The update check: a newer published build opens the upgrade screen when the login screen shows;
 *  updating there downloads the build and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpgradeCheckTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // What the application does when it attaches.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppContext2.setApplication(RuntimeEnvironment.getApplication());
        AppContext2.setContext(RuntimeEnvironment.getApplication());
        // A fresh install: no check made yet, and the manager watches this test's application
        // and its screens.
        ReflectionHelpers.setStaticField(AppUpgradeManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ActivityStack.class, "instance", null);
        HomePrefs.getInstance().setLastCheckTime(0);
        server = AppServer.startLocal();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newerBuildOpensTheUpgradeScreen() throws Exception {
        server.state(Releases.class).publish(new Releases.Release("99.0.0",
                "https://downloads.invalid/app-99.apk", "faster orders", false));
        AppUpgradeManager.getInstance().init(RuntimeEnvironment.getApplication());

        Robolectric.buildActivity(PTLoginTypeSelectActivity.class).setup();
        Intent upgrade = null;
        for (int i = 0; i < 500 && upgrade == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (upgrade != null && !AppUpgradeActivity.class.getName().equals(upgrade.getComponent().getClassName())) {
                upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        assertNotNull("no upgrade screen", upgrade);
        AppUpgradeInfo info = (AppUpgradeInfo) upgrade.getSerializableExtra("upgradeInfo");
        assertEquals("99.0.0", info.getVersion());
        assertEquals("https://downloads.invalid/app-99.apk", info.getDownloadUrl());

        Robolectric.buildActivity(AppUpgradeActivity.class, upgrade).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void aCheckByHandWhenUpToDateEndsInNoUpdate() throws Exception {
        // The newest published build is the one that runs.
        server.state(Releases.class).publish(new Releases.Release(VersionUtil.getVersionName(),
                "https://downloads.invalid/app.apk", "", false));
        String[] answer = new String[1];
        AppUpgradeManager.getInstance().checkUpgradeWithCallback(null, new AppUpdateCallback() {
            @Override
            public void onUpdate() {
                answer[0] = "update";
            }

            @Override
            public void noUpdate() {
                answer[0] = "none";
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("none", answer[0]);
    }

    @Test
    public void updatingDownloadsAndInstallsTheBuild() throws Exception {
        server.route("downloads/app-99.apk", call -> "apk");
        // The upgrade info as the check hands it over (a build that is not forced).
        AppUpgradeInfo info = new Gson().fromJson("{\"version\": \"99.0.0\", \"url\": \""
                + server.url() + "/downloads/app-99.apk\"}", AppUpgradeInfo.class);
        Application app = RuntimeEnvironment.getApplication();
        AppUpgradeActivity.start(app, info);
        AppUpgradeActivity screen = Robolectric.buildActivity(AppUpgradeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Dialog offer = ShadowDialog.getLatestDialog();

        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog result = offer;
        for (int i = 0; i < 500 && !(result instanceof AlertDialog && result != offer); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            result = ShadowDialog.getLatestDialog();
        }
        ((AlertDialog) result).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("app-99.apk"));
    }

    @Test
    public void aForcedBuildCannotBePutOffAndIsOfferedAgain() throws Exception {
        server.state(Releases.class).publish(new Releases.Release("99.0.0",
                "https://downloads.invalid/app-99.apk", "must have", true));
        AppUpgradeManager.getInstance().init(RuntimeEnvironment.getApplication());

        ActivityController<PTLoginTypeSelectActivity> login =
                Robolectric.buildActivity(PTLoginTypeSelectActivity.class).setup();
        Intent upgrade = awaitUpgradeScreen();
        assertTrue(((AppUpgradeInfo) upgrade.getSerializableExtra("upgradeInfo")).isForceUpgrade());
        Robolectric.buildActivity(AppUpgradeActivity.class, upgrade).setup();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Back on the login screen the check runs again, with no interval in between.
        login.pause().resume();
        assertNotNull("not offered again", awaitUpgradeScreen());
    }

    @Test
    public void aFailedDownloadShowsItsErrorAndOffersARetry() throws Exception {
        // Nothing is published at the address the upgrade info names.
        AppUpgradeInfo info = new Gson().fromJson("{\"version\": \"99.0.0\", \"url\": \""
                + server.url() + "/downloads/missing.apk\"}", AppUpgradeInfo.class);
        Application app = RuntimeEnvironment.getApplication();
        AppUpgradeActivity.start(app, info);
        Robolectric.buildActivity(AppUpgradeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Dialog offer = ShadowDialog.getLatestDialog();

        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog result = offer;
        for (int i = 0; i < 500 && !(result instanceof AlertDialog && result != offer); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            result = ShadowDialog.getLatestDialog();
        }
        assertEquals("HTTP 404", shadowOf((AlertDialog) result).getMessage().toString());
        assertEquals("重试", ((AlertDialog) result).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** The upgrade screen the app opens next, skipping the other screens it starts. */
    private static Intent awaitUpgradeScreen() throws InterruptedException {
        Intent upgrade = null;
        for (int i = 0; i < 500 && upgrade == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (upgrade != null && !AppUpgradeActivity.class.getName().equals(upgrade.getComponent().getClassName())) {
                upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        return upgrade;
    }
}
