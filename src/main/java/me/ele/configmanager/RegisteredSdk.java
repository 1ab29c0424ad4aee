/*
 * Lists SDKs that can report a version to the config server. Each constant holds the name used as
 * its key in the SDK data and the package that contains its BuildConfig. Versions are read by
 * reflection once and kept on the constant.
 */
package me.ele.configmanager;

import java.lang.reflect.Field;

import me.ele.common.Debuger;
import me.ele.foundation.FrameworkApp;

public enum RegisteredSdk {
    GANDALF("me.ele.sdk.gandalf", "me.ele.gandalf"),
    CONFIG_MANAGER("me.ele.sdk.configmanager", "me.ele.configmanager"),
    ABTESTING("me.ele.sdk.abtesting", "me.ele.abtesting"),
    UPGRADE_MANAGER("me.ele.sdk.upgrademanager", "me.ele.upgrademanager"),
    LOCATION("me.ele.sdk.location", "me.ele.location"),
    PAY("me.ele.sdk.pay", "me.ele.pay"),
    PUSH("me.ele.sdk.push", "me.ele.push"),
    IMAGE_URL_MANAGER("me.ele.sdk.imageurlmanager", "me.ele.imageurlmanager"),
    HTTP_DNS("me.ele.sdk.httpdns", "me.ele.httpdns"),
    USER_ACCOUNT("me.ele.sdk.useraccount", "me.ele.useraccount"),
    SKYNET("me.ele.sdk.skynet", "me.ele.skynet"),
    ANDURIL_PATCH("me.ele.sdk.andurilpatch", "me.ele.patch");

    private static final String TAG = "RegisteredSdk";

    /**
     * TRACKER maps to GANDALF, and ANDURIL_PATCH has no mapping. Any other value, including APP,
     * throws AssertionError, which is why callers handle APP before calling this.
     */
    public static RegisteredSdk from(FrameworkApp sdk) {
        switch (sdk) {
            case TRACKER:
                return GANDALF;
            case CONFIGMANAGER:
                return CONFIG_MANAGER;
            case ABTESTING:
                return ABTESTING;
            case UPGRADE_MANAGER:
                return UPGRADE_MANAGER;
            case LOCATION:
                return LOCATION;
            case PAY:
                return PAY;
            case PUSH:
                return PUSH;
            case IMAGE_URL_MANAGER:
                return IMAGE_URL_MANAGER;
            case HTTP_DNS:
                return HTTP_DNS;
            case USER_ACCOUNT:
                return USER_ACCOUNT;
            case SKYNET:
                return SKYNET;
        }
        throw new AssertionError();
    }

    private final String name;
    private final String packagePrefix;
    /**
     * Null means not yet looked up, and "" means the lookup failed.
     */
    private String version;

    RegisteredSdk(String name, String packagePrefix) {
        this.name = name;
        this.packagePrefix = packagePrefix;
    }

    public String getSdkName() {
        return name;
    }

    /**
     * For PAY this loads "me.ele.pay.BuildConfig" and reads its static VERSION_NAME. Any failure,
     * such as the class not being present, stores "", so the lookup is not retried and init skips
     * that SDK.
     */
    public String getVersion() {
        if (version == null) {
            try {
                Class<?> buildConfig = Class.forName(packagePrefix + ".BuildConfig");
                Field versionName = buildConfig.getField("VERSION_NAME");
                version = (String) versionName.get(null);
            } catch (Exception e) {
                Debuger.debug(TAG, "can't get version", e);
                version = "";
            }
        }
        return version;
    }
}
