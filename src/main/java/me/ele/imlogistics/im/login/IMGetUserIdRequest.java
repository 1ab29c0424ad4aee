/*
 * Serializable bean carrying a type string and a numeric entity id; entityId stays 0 and type null
 * until set.
 */
package me.ele.imlogistics.im.login;

import java.io.Serializable;

public class IMGetUserIdRequest implements Serializable {
    private String type;
    private long entityId;

    public long getEntityId() {
        return entityId;
    }

    public String getType() {
        return type;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
