package app.screencapture2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.lifecycle2.LoginConfig;
import app.startup5.InitScreenCaptureTask;

/**
 * The InitScreenCapture start-up task starts watching for screenshots once someone is logged in
 * and the pictures may be read.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureStartTest {

    @Test
    public void loggedInUserWithStorageAccessGetsScreenshotWatching() {
        Application app = RuntimeEnvironment.getApplication();
        InitScreenCaptureTask task = new InitScreenCaptureTask("InitScreenCapture");

        // Logged out, the task leaves the picture store alone.
        task.initialize2(app, new HashMap<>());
        assertTrue(shadowOf(app.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());

        LoginConfig.setLoginFlag(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        task.initialize2(app, new HashMap<>());
        assertFalse(shadowOf(app.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }
}
