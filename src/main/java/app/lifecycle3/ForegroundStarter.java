package app.lifecycle3;

import app.config4.AppContext2;
import app.file.FileUtil;
import cache.CacheCleaner;

/**
 * The app's CacheCleaner (bound in RouteTable): empties the application's cache directory.
 */
public class ForegroundStarter implements CacheCleaner {

    @Override
    public void clean() {
        FileUtil.deleteDir(AppContext2.getApplication().getCacheDir());
    }
}
