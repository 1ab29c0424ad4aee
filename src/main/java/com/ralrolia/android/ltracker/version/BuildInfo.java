/*
 * Exposes the tracker SDK version string through one eagerly created shared instance.
 */
package com.ralrolia.android.ltracker.version;

public class BuildInfo {

    private static BuildInfo s_instance = new BuildInfo();

    public static BuildInfo getInstance() {
        return s_instance;
    }

    public String getSDKVersion() {
        return "1.0.6.9";
    }
}
