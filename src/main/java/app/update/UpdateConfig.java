package app.update;

import android.app.Application;

/** What the update check sends and how it shows an update. */
public class UpdateConfig {
    public final Application application;
    public String group;
    public String appName;
    public int logoResourceId;
    public boolean foregroundRequest;
    public boolean popDialogBeforeInstall;
    public String ttid;
    public String cityId;
    public boolean autoStart;

    public UpdateConfig(Application application) {
        this.application = application;
    }
}
