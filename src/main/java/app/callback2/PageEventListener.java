package app.callback2;

import me.ele.android.oblevel.ContainerHost;

/**
 * Receives named page events together with their container.
 */
public interface PageEventListener extends BaseCallback {
    void onPageEvent(ContainerHost containerHost, String event);
}
