/*
 * Keeps the current host app as one process-wide value, reached through getInstance(), with ELEME
 * reported until setType is called.
 */
package me.ele.im.base.AppName;

public class AppNameTypeManager {

    private AppNameType appType;

    public static AppNameTypeManager getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private static final AppNameTypeManager INSTANCE = new AppNameTypeManager();
    }

    /**
     * A null value, whether never set or set back to null, reads as ELEME.
     */
    public AppNameType getCurrentType() {
        return appType == null ? AppNameType.ELEME : appType;
    }

    public void setType(AppNameType appType) {
        this.appType = appType;
    }
}
