/*
 * Lists the two call-factory choices, each carrying the lowercase string that getName returns.
 */
package me.ele.android.network.allinone;

public enum CallFactoryType {
    NETWORK_SDK("network_sdk"), OKHTTP("okhttp");

    private final String name;

    CallFactoryType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
