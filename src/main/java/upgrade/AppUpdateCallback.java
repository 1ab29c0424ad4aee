package upgrade;

/**
 * Told how an update check the user asked for ended.
 */
public interface AppUpdateCallback {

    void onUpdate();

    void noUpdate();
}
