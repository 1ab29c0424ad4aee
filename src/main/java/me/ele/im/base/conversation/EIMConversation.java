package me.ele.im.base.conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import me.ele.im.base.EIMBizGroupType;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.message.EIMMessage;

public interface EIMConversation extends java.io.Serializable {
    boolean equals(Object obj);

    HashMap<String, String> getAllRemoteExt();

    long getCreateTime();

    String getDraft();

    String getGroupIcon();

    int getGroupStatus();

    String getGroupTag();

    EIMBizGroupType getGroupType();

    String getId();

    EIMSdkVer getImVersion();

    long getJoinTime();

    String getKeyboardOperation();

    EIMMessage getLastMessage();

    String getLastMessageId();

    String getLocalExt(String ext, String defValue);

    boolean getMuteNotification();

    String getName();

    String getOrderType();

    String getRemoteExt(String ext, String defValue);

    String getRemoteExtFromBussiness(String defValue);

    String getRemotePrivateExt(String ext, String defValue);

    String getRobotInfo();

    boolean getSilenceAll();

    long getTopRank();

    EIMConversationTypeEnum getType();

    int getUnReadCount();

    long getUpdateTime();

    String getUserAvatar();

    boolean hasMsgToReply();

    boolean hasNeedToReply();

    boolean isExtraLargeGroup();

    boolean isSilenceInBalck();

    boolean isSilenceInWhite();

    int totalMembers();

    List<EIMGroupMember> getEimGroupMembers();

    String getEimUserId();

    String getKnightIcon();

    String getKnightName();

    String getOrderId();

    HashMap<String, String> getShopInfo();

    boolean isHadAtMe();


}
