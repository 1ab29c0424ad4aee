/*
 * Receives lifecycle and memory events through IPlatformPort and turns them into e_2.a state,
 * expression-group state and memory-pressure reports to g_2.f. Pause and screen lock set pressure
 * level 2 and schedule reportMemoryPressure on the main-looper handler after 200 ms; resume and
 * unlock set level 0 and cancel it. Each run reschedules itself for 60 s later, so reports repeat
 * until resume or unlock removes the callback. Memory callbacks and reports reach g_2.f only while
 * ExtensionManagerHolder.instance.isModified() is true.
 */
package com.uc.sdk_glue.extension;

import android.os.Handler;
import android.os.Looper;

import com.uc.sdk_glue.webkit.WebViewAdapter2;
import com.uc.webview.internal.interfaces.IPlatformPort;

import java.util.ArrayList;

import org.chromium.base.global_settings.e_2;
import org.chromium.base.memory.g_2;
import org.chromium.base.o0_2;

public final class PlatformPortAdapter implements IPlatformPort {
    private static volatile PlatformPortAdapter instance;

    /**
     * Null until the first pause, lock, resume or unlock event sets it.
     */
    private Integer memoryPressureLevel;
    /**
     * True from the moment pause or lock schedules a report until that report runs; it selects c
     * over b in reportMemoryPressure.
     */
    private boolean reportPending = false;

    private final Runnable reportTask = this::reportMemoryPressure;

    Handler handler;

    public static synchronized PlatformPortAdapter getInstance() {
        if (instance == null) {
            instance = new PlatformPortAdapter();
        }
        return instance;
    }

    @Override
    public void onScreenLock() {
        memoryPressureLevel = 2;
        // A report that is already queued is left alone, so repeated lock events do not queue a
        // second one.
        if (!handler.hasCallbacks(reportTask)) {
            reportPending = true;
            handler.postDelayed(reportTask, 200);
        }
        // State codes passed alike to e_2.a and ExpressionGroup.setState: 1 pause, 2 resume, 3
        // destroy, 4 lock, 5 unlock.
        e_2.a(4);
        ExpressionGroup.setState(4);
    }

    @Override
    public void onScreenUnLock() {
        memoryPressureLevel = 0;
        handler.removeCallbacks(reportTask);
        e_2.a(5);
        ExpressionGroup.setState(5);
    }

    @Override
    public void onLowMemory() {
        // Memory events are ignored while isModified() is false.
        if (!ExtensionManagerHolder.instance.isModified()) {
            return;
        }

        g_2.f.b(2);
    }

    @Override
    public void onTrimMemory(int level) {
        if (!ExtensionManagerHolder.instance.isModified()) {
            return;
        }

        // g_2.a maps the trim level to a pressure level; a null result means no report is made for
        // that level.
        Integer pressureLevel = g_2.a(level);
        if (pressureLevel == null) {
            return;
        }
        g_2.f.b(pressureLevel);
    }

    @Override
    public void onPause() {
        // Null entries are skipped, and any element that is not a WebViewAdapter2 throws
        // ClassCastException.
        for (WebViewAdapter2 view : (ArrayList<WebViewAdapter2>) ExtensionManagerHolder.instance.getWebViews()) {
            if (view != null) {
                view.onPause();
            }
        }
        memoryPressureLevel = 2;
        if (!handler.hasCallbacks(reportTask)) {
            reportPending = true;
            handler.postDelayed(reportTask, 200);
        }
        e_2.a(1);
        ExpressionGroup.setState(1);
    }

    @Override
    public void onResume() {
        for (WebViewAdapter2 view : (ArrayList<WebViewAdapter2>) ExtensionManagerHolder.instance.getWebViews()) {
            if (view != null) {
                view.onResume();
            }
        }
        memoryPressureLevel = 0;
        handler.removeCallbacks(reportTask);
        e_2.a(2);
        ExpressionGroup.setState(2);
    }

    @Override
    public void onDestroy() {
        e_2.a(3);
        ExpressionGroup.setState(3);
    }

    @Override
    public void onOrientationChanged() {
    }

    @Override
    public void onWindowSizeChanged() {
    }

    @Override
    public Object invoke(int id, Object[] args) {
        return null;
    }

    /**
     * Example: pause at t=0 sets level 2 and reportPending, so at 200 ms this calls c(2); each
     * later run, 60 s apart, calls b(2) until resume cancels it.
     */
    void reportMemoryPressure() {
        o0_2.c("PlatformPortAdapter",
                "repeat report memory pressure: " + memoryPressureLevel);

        // Nothing is reported and the pending flag is cleared, but the 60 s cycle keeps running so
        // a later run can report through b.
        if (!ExtensionManagerHolder.instance.isModified()) {
            reportPending = false;
            handler.removeCallbacks(reportTask);
            handler.postDelayed(reportTask, 60000);
            return;
        }

        if (memoryPressureLevel != null) {
            if (reportPending) {
                g_2.f.c(memoryPressureLevel.intValue());
            } else {
                g_2.f.b(memoryPressureLevel);
            }
        }
        reportPending = false;
        // Removing before posting keeps at most one copy of the task queued.
        handler.removeCallbacks(reportTask);
        handler.postDelayed(reportTask, 60000);
    }

    private PlatformPortAdapter() {
        // Binding to the main looper makes every scheduled report run on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }
}
