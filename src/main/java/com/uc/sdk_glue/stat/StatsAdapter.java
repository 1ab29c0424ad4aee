/*
 * Routes the core's statistics calls to StatsManager: install registers a new instance as the
 * CoreStats delegate, after which commit and commitOnAppropriateTime pass straight through.
 */
package com.uc.sdk_glue.stat;

import com.uc.core.stat.CoreStats;
import com.uc.core.stat.StatsDelegate;
import com.uc.webview.internal.stats.StatsManager;

import java.util.Map;

public final class StatsAdapter implements StatsDelegate {
    @Override
    public final void commit(String str, Map map) {
        StatsManager.commit(str, map);
    }

    @Override
    public final void commitOnAppropriateTime() {
        StatsManager.commitOnAppropriateTime();
    }

    public static void install() {
        CoreStats.setDelegate(new StatsAdapter());
    }
}
