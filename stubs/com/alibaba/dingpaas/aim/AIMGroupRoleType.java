// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

public enum AIMGroupRoleType {
    GROUP_ROLE_TYPE_UNKNOW(0),
    GROUP_ROLE_TYPE_OWNER(1),
    GROUP_ROLE_TYPE_ADMIN(2),
    GROUP_ROLE_TYPE_NORMAL(3);

    private final int value;

    AIMGroupRoleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AIMGroupRoleType forValue(int value) {
        for (AIMGroupRoleType v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
