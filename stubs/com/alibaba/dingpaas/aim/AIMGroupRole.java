// Stand-in for the DingTalk PaaS IM SDK (AIM/DPS), which no registry serves.
package com.alibaba.dingpaas.aim;

import java.io.Serializable;

public final class AIMGroupRole implements Serializable {
    public AIMGroupRoleType role;
    public int customRole;

    public AIMGroupRole() {
    }

    public AIMGroupRole(AIMGroupRoleType role, int customRole) {
        this.role = role;
        this.customRole = customRole;
    }

    public AIMGroupRoleType getRole() {
        return role;
    }

    public int getCustomRole() {
        return customRole;
    }

    @Override
    public String toString() {
        return "AIMGroupRole{" + "role=" + role + "," + "customRole=" + customRole + "}";
    }
}
