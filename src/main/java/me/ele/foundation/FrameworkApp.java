/*
 * Lists the framework modules by package name. getVersion reads the static VERSION_NAME from
 * "<package>.BuildConfig" by reflection and returns "" when that class or field is missing. APP
 * uses the host package instead and asks Application for its version name.
 */
package me.ele.foundation;

public enum FrameworkApp {
    LOCATION("me.ele.location"),
    PAY("me.ele.pay"),
    PUSH("me.ele.push"),
    IMAGE_URL_MANAGER("me.ele.imageurlmanager"),
    HTTP_DNS("me.ele.httpdns"),
    TRACKER("me.ele.gandalf"),
    CONFIGMANAGER("me.ele.configmanager"),
    ABTESTING("me.ele.abtesting"),
    UPGRADE_MANAGER("me.ele.upgrademanager"),
    USER_ACCOUNT("me.ele.useraccount"),
    SKYNET("me.ele.skynet"),
    /**
     * This package name is read while the enum class initializes. The Application context must
     * therefore already be set when FrameworkApp is first used, or initialization fails.
     */
    APP(Application.getApplicationContext().getPackageName());
    
    private String appName;

    private FrameworkApp(String appName) {
        this.appName = appName;
    }

    public String getVersion() {
        if (this == APP) {
            return Application.getVersionName();
        }
        try {
            // For example, TRACKER loads "me.ele.gandalf.BuildConfig". Passing null to get works
            // because the field is static.
            return (String) Class.forName(getAppName() + ".BuildConfig").getField("VERSION_NAME").get(null);
        } catch (Exception e) {
            return "";
        }
    }

    public String getAppName() {
        return this.appName;
    }
}
