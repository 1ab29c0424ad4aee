package pageconfig;

import app.oblevel.page.PageInitCallback;
import me.ele.android.oblevel.PageHost;

/**
 * Gives the page engine the settings of a page and of its scene when the page is set up.
 */
public interface PageConfigProvider extends PageInitCallback {

    /** The settings of one page. */
    class PageConfig {
    }

    PageConfig createPageConfig(PageHost host);

    PageConfig createSceneConfig(PageHost host);

    void release();
}
