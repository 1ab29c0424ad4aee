package app.init.component;

/**
 * Preferences loaded ahead of use and the web user agent: InitPreSharePreference(Async),
 * InitUserAgentMust/Async and InitUCLaunchBoost.
 */
public interface PreSharePreferenceAsync {

    void init();

    void preload();

    void initUserAgentMust();

    void initUserAgentAsync();

    void initLaunchBoost();
}
