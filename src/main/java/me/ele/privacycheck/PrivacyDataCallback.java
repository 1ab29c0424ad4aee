package me.ele.privacycheck;

import java.util.HashMap;

/**
 * What the app tells the privacy monitor about its state when a sensitive call is logged.
 */
public interface PrivacyDataCallback {

    String getCurrentPageName();

    String getCurrentWebUrl();

    boolean isAppBackground();

    boolean isAgreePrivacy();

    long getLaunchTimestamp();

    long getBackgroundTimestamp();

    void addCustomData(PrivacyEvent event, HashMap<String, Object> map);
}
