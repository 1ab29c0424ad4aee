package me.ele.im.base.group;

import java.util.List;
import me.ele.im.base.entity.EIMGroupMember;

public interface EIMGroup {
    long getCreateTime();

    String getEimUserId();

    String getId();

    String getLocalExt(String group, String key);

    List<EIMGroupMember> getMemberList();

    int getMemeberCount();

    String getName();

    String getRemoteExt(String group, String key);

    String getRemotePrivateExt(String group, String key);

    int getType();

    long getUpdateTime();
}
