package appinfo;

/** The app as the tracking SDK names it in its log ids. */
public class AppInfo2 {

    private static final AppInfo2 INSTANCE = new AppInfo2();

    public static AppInfo2 getInstance() {
        return INSTANCE;
    }

    /** The app key the app reports under. */
    public String getId() {
        return app.config4.AppInfo2.getAppKey();
    }
}
