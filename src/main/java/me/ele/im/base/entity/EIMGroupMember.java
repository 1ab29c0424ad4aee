/*
 * Read-only view of one group member: avatar and avatar URL, several id forms, nick names, join
 * time, member type and role, URL dispatch entries, and an untyped handle to an underlying SDK
 * member object.
 */
package me.ele.im.base.entity;

import java.util.List;

import me.ele.im.base.constant.EIMGroupMemberRoleEnum;
import me.ele.im.base.constant.EIMGroupMemberTypeEnum;
import me.ele.im.base.user.EIMUserId;

public interface EIMGroupMember {
    String getAvatar();

    String getAvatarUrl();

    EIMGroupMemberTypeEnum getDDMemberRoleType();

    EIMUserId getEIMUserId();

    String getEimUserId();

    String getExt();

    String getGroupId();

    String getId();

    long getJoinTime();

    EIMGroupMemberTypeEnum getLimit();

    String getNickName();

    String getNickNamePinYin();

    Object getRawGroupMember();

    EIMGroupMemberRoleEnum getRole();

    List<MsgTargetUrl2> getUrlDispatchModels();

    String getUserId();
}
