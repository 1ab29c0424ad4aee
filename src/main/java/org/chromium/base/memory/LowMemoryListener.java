/*
 * Registers a single ComponentCallbacks2 with the application context, and all of its callbacks do
 * nothing.
 */
package org.chromium.base.memory;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import org.chromium.base.ContextUtils;
import org.chromium.base.ThreadUtils;

public final class LowMemoryListener implements ComponentCallbacks2 {

    private static LowMemoryListener instance;

    private LowMemoryListener() {}

    /**
     * Must run on the UI thread and only once; with assertions on, a second call fails the
     * instance check.
     */
    public static void register() {
        ThreadUtils.assertOnUiThread();
        assert instance == null;
        instance = new LowMemoryListener();
        ContextUtils.getAppContext().registerComponentCallbacks(instance);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {}

    @Override
    public void onLowMemory() {}

    @Override
    public void onTrimMemory(int i) {}
}
