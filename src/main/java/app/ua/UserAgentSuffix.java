package app.ua;

import app.config4.AppInfo2;

/**
 * What the app adds to the user agent of its web pages: its name tag and version.
 */
public class UserAgentSuffix {

    public static String get() {
        return "HBHybrid/" + AppInfo2.getVersionName();
    }
}
