/*
 * Holds a group's id and the id of the user it belongs to, set through the constructor and setter;
 * every other group property is answered with a fixed default of zero or null.
 */
package me.ele.im.base.group;

import java.util.List;

import me.ele.im.base.entity.EIMGroupMember;

public class EIMGroupImpl implements EIMGroup {
    /**
     * Stays null until setEimUserId is called, because the constructor leaves it unset.
     */
    private String eimUserId;

    String groupId;

    public EIMGroupImpl(String groupId) {
        this.groupId = groupId;
    }


    @Override
    public long getCreateTime() {
        return 0;
    }

    @Override
    public String getEimUserId() {
        return eimUserId;
    }

    @Override
    public String getId() {
        // Maps a null id to the empty string so callers never receive null here.
        return groupId == null ? "" : groupId;
    }

    @Override
    public String getLocalExt(String group, String key) {
        return null;
    }

    @Override
    public List<EIMGroupMember> getMemberList() {
        return null;
    }

    @Override
    public int getMemeberCount() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getRemoteExt(String group, String key) {
        return null;
    }

    @Override
    public String getRemotePrivateExt(String group, String key) {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public long getUpdateTime() {
        return 0;
    }

    public void setEimUserId(String eimUserId) {
        this.eimUserId = eimUserId;
    }
}
