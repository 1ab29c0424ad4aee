// Part of the stand-in for the app's server: the app builds published for download, newest last.
package server.home;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Releases {

    /** One published build: the fields the app's update check reads ("main" entry). */
    public static class Release {
        public final String version;
        public final String httpsUrl;
        public final String info;
        public final boolean force;

        public Release(String version, String httpsUrl, String info, boolean force) {
            this.version = version;
            this.httpsUrl = httpsUrl;
            this.info = info;
            this.force = force;
        }

        void into(Map<String, Object> main) {
            main.put("version", version);
            main.put("httpsUrl", httpsUrl);
            main.put("info", info);
            main.put("size", 0);
            main.put("md5", "");
            main.put("remindStrategy", force ? "2" : "1");
        }
    }

    private final List<Release> releases = new ArrayList<>();

    public synchronized void publish(Release release) {
        releases.add(release);
    }

    public synchronized Release latest() {
        return releases.isEmpty() ? null : releases.get(releases.size() - 1);
    }
}
