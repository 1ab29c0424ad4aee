/*
 * Maps network kind names to numeric type codes; parse matches names case-insensitively and falls
 * back to NET_UNKNOWN for null or unmatched names, e.g. "lte" gives NET_UNKNOWN (100).
 */
package com.alibaba.dingtalk.accs;

public enum Network$Type {
    NET_WIFI("wifi", 1),
    NET_2G("2G", 3),
    NET_3G("3G", 4),
    NET_4G("4G", 5),
    NET_5G("5G", 6),
    NET_UNKNOWN("Unknown", 100),
    NET_NONE("None", 0);

    public String name;
    public int type;

    public static Network$Type parse(String name) {
        for (Network$Type type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return NET_UNKNOWN;
    }

    Network$Type(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
