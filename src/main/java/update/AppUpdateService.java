package update;

/**
 * The app's update check, found through ServiceProvider.
 */
public interface AppUpdateService {

    void checkUpdate();
}
