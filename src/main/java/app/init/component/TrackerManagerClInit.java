package app.init.component;

/**
 * The user-tracking SDK: the InitTrackerManagerClInit, InitAnalyticsMgrInit,
 * InitUTApplicationInstance, InitUTSettingSharedPreferencesImpl and InitUT tasks.
 */
public interface TrackerManagerClInit {

    void init();

    void initApplicationInstance();

    void initSettings();

    void enable();
}
