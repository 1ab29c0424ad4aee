package me.ele.safemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import app.resources.ViewIds;

import safemodefix.FixCallback;
import safemodefix.FixRunner;

/**
 * Two crashes in a row make the next start enter safe mode at level v1: the caches are emptied and
 * the app's policy is told the fix ran; the start after that goes on normally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SafeModeRecoveryTest {

    @After
    public void endProcess() {
        // The next test's app starts with a crash record and a fix runner of its own.
        ReflectionHelpers.setStaticField(SafeModeStore.class, "instance", null);
        ReflectionHelpers.setStaticField(FixRunner.class, "instance", null);
    }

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

    /** Three crashes in a row are past what the silent fix mends: the next start opens the safe-mode screen. */
    @Test
    public void moreCrashesOpenTheSafeModeScreenInstead() {
        Application app = RuntimeEnvironment.getApplication();
        freshProcess();
        SafeModeManager2 manager = SafeModeManager2.getInstance();
        manager.init(app, null);
        CrashHandler handler = new CrashHandler(app, null);
        for (int i = 0; i < 3; i++) {
            handler.handleCrash(Thread.currentThread(), new IllegalStateException("crash " + i));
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
        assertTrue(manager.enterSafeMode());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(SafeModeActivity.class.getName(), screen.getComponent().getClassName());
        assertFalse(fixed[0]);
    }

    /** On the safe-mode screen, tapping the fix button empties the caches and hands back to the app. */
    @Test
    public void theFixButtonRunsTheFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        freshProcess();
        SafeModeManager2 manager = SafeModeManager2.getInstance();
        manager.init(app, null);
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

        SafeModeActivity screen = Robolectric.buildActivity(SafeModeActivity.class).setup().get();
        screen.findViewById(ViewIds.activity_safemode_btn_fix).performClick();
        for (int i = 0; i < 500 && !fixed[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(fixed[0]);
        assertFalse(cached.exists());
    }

    /** Running out of memory long after the launch is no start-up crash: it is not counted. */
    @Test
    public void lateOutOfMemoryIsNotCounted() {
        Application app = RuntimeEnvironment.getApplication();
        freshProcess();
        ReflectionHelpers.setStaticField(SafeModeManager2.class, "stats", new ElapsedTimer());
        SafeModeManager2.getInstance().init(app, null);
        SystemClock.sleep(16000);

        CrashHandler handler = new CrashHandler(app, null);
        handler.handleCrash(Thread.currentThread(), new RuntimeException(new OutOfMemoryError("late")));
        handler.handleCrash(Thread.currentThread(), new RuntimeException(new OutOfMemoryError("late")));

        assertEquals("none", SafeModeStore.getInstance(app).getCrashLevel());
        assertFalse(SafeModeManager2.getInstance().shouldEnterSafeMode());
    }

    /** A fresh process: no fix run yet, and the crash record of this start's preferences. */
    private static void freshProcess() {
        ReflectionHelpers.setStaticField(SafeModeManager.class, "fixDone", false);
        ReflectionHelpers.setStaticField(SafeModeStore.class, "instance", null);
    }
}
