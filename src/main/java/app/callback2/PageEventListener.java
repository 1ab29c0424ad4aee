/*
 * Contract that receives named page events together with the PageHost they concern.
 */
package app.callback2;

import me.ele.android.oblevel.PageHost;

public interface PageEventListener extends BaseCallback {
    void onPageEvent(PageHost containerHost, String event);
}
