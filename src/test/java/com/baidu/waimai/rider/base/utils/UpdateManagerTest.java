package com.baidu.waimai.rider.base.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import server.AppServer;

/** The BD version's update download: the build is saved and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.startLocal();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theBuildIsSavedInTheAppsOwnExternalFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.route("downloads/bdrider.apk", call -> "apk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new UpdateManager(activity, server.url() + "/downloads/bdrider.apk", "1").checkUpdateInfo();
        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("not handed to the installer", install);
        assertTrue(install.getData().getPath(),
                install.getData().getPath().startsWith(activity.getExternalFilesDir(null).getPath() + "/"));
    }
}
