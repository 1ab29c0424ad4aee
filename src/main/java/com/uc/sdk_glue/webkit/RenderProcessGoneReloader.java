/*
 * Runnable posted by ForegroundReloadCallback that logs a warning and then reloads the watched
 * ContainerView. If the view has been collected by the time it runs, nothing happens.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.ContainerView;
import com.uc.proc.ProcLog;

final class RenderProcessGoneReloader implements Runnable
{
    final ForegroundReloadCallback owner;

    RenderProcessGoneReloader(ForegroundReloadCallback foregroundReloadCallback)
    {
        super();
        owner = foregroundReloadCallback;
    }

    @Override
    public final void run()
    {
        ContainerView v = (ContainerView) owner.webViewRef.get();
        if (v == null)
            return;
        ProcLog.logWarn("DefaultOnRenderProcessGoneHandler", "onRenderProcessGone, app is foreground, reload - %s", v);
        v.reload();
    }
}
