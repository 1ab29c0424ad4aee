// Stand-in for WindVane's page performance recorder (Taobao WindVane SDK, not served): the page loads of one web view.
package android.taobao.windvane.extra.uc;

import android.os.SystemClock;

public class WVH5PPManager {

    private String url;
    private long loadStart;

    /** Starts a new record. */
    public void g() {
        url = null;
        loadStart = 0;
    }

    /** Notes the url being loaded and when. */
    public void j(String url) {
        this.url = url;
        this.loadStart = SystemClock.uptimeMillis();
    }

    public String getUrl() {
        return url;
    }

    public long getLoadStart() {
        return loadStart;
    }
}
