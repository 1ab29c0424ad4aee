package me.ele.aiot.kernel.http;

/**
 * Where the device service lives; each constant holds the base URL that getDomainName returns.
 */
public enum KnightSmartDeviceEnv {

    DAILY("https://aiot.daily.example"),

    PRODUCTION("https://aiot.example");

    private final String domainName;

    KnightSmartDeviceEnv(String domainName) {
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }
}
