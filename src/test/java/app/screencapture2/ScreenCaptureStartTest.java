package app.screencapture2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.taobao.android.launcher.common.LauncherRuntime;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config4.AppContext2;
import app.init.base.LifecycleTask;
import app.lifecycle2.LoginConfig;
import lifecycle.ActivityLifecycleTracker;
import lifecycle.ForegroundListener;
import me.ele.hb.launch.impl.HBColdTaskProvider;
import screencapture.ScreenCaptureManager;

/**
 * The InitScreenCapture start-up task starts watching for screenshots once someone is logged in
 * and the pictures may be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenCaptureStartTest {

    private Application app;
    private List<ForegroundListener> before;

    @Before
    public void setUp() throws Exception {
        // What the application does when it attaches, and what the launcher hands its tasks.
        app = RuntimeEnvironment.getApplication();
        AppContext2.setApplication(app);
        AppContext2.setContext(app);
        LauncherRuntime.application = app;
        LauncherRuntime.context = app;
        before = new ArrayList<>(foregroundListeners());
    }

    /** The watcher, its foreground listener and the login flag outlive the test: leave none behind. */
    @After
    public void tearDown() throws Exception {
        ScreenCaptureManager.getInstance().stopCapture();
        foregroundListeners().retainAll(before);
        LoginConfig.setLoginFlag(false);
    }

    @Test
    public void loggedInUserWithStorageAccessGetsScreenshotWatching() {
        LifecycleTask<?> task = (LifecycleTask<?>) new HBColdTaskProvider().provideTask("InitScreenCapture");

        // Logged out, the task leaves the picture store alone.
        task.start(app, new HashMap<>());
        assertTrue(shadowOf(app.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());

        LoginConfig.setLoginFlag(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        task.start(app, new HashMap<>());
        assertFalse(shadowOf(app.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }

    @Test
    public void startingTheWatchAgainKeepsOneObserver() {
        LifecycleTask<?> task = (LifecycleTask<?>) new HBColdTaskProvider().provideTask("InitScreenCapture");
        LoginConfig.setLoginFlag(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        task.start(app, new HashMap<>());
        task.start(app, new HashMap<>());
        assertEquals(1, shadowOf(app.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    @SuppressWarnings("unchecked")
    private static List<ForegroundListener> foregroundListeners() throws Exception {
        Field field = ActivityLifecycleTracker.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<ForegroundListener>) field.get(ActivityLifecycleTracker.getInstance());
    }
}
