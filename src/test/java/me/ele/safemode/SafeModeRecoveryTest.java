package me.ele.safemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import safemodefix.FixCallback;

/**
 * Two crashes in a row make the next start enter safe mode at level v1: the caches are emptied and
 * the app's policy is told the fix ran; the start after that goes on normally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SafeModeRecoveryTest {

    @Test
    public void repeatedCrashesClearTheCacheAndHandBackToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: an app started by an earlier test in this one has already run its
        // safe-mode check.
        ReflectionHelpers.setStaticField(SafeModeManager.class, "fixDone", false);
        SafeModeManager2 manager = SafeModeManager2.getInstance();
        manager.init(app, null);
        assertFalse(manager.shouldEnterSafeMode());

        CrashHandler handler = new CrashHandler(app, null);
        handler.handleCrash(Thread.currentThread(), new IllegalStateException("first"));
        handler.handleCrash(Thread.currentThread(), new IllegalStateException("second"));
        assertEquals("v1", SafeModeStore.getInstance(app).getCrashLevel());

        File cached = new File(app.getCacheDir(), "broken.json");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write('x');
        }
        final boolean[] fixed = {false};
        manager.setPolicy(new FixCallback() {
            @Override
            public void onFixed(boolean reConfig) {
                fixed[0] = true;
            }

            @Override
            public void onSkipped() {
            }
        });

        assertTrue(manager.shouldEnterSafeMode());
        manager.enterSafeMode();

        assertTrue(fixed[0]);
        assertFalse(cached.exists());
        assertFalse(manager.shouldEnterSafeMode());
    }
}
