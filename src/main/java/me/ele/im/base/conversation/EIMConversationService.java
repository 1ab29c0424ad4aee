package me.ele.im.base.conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ele.im.base.EIMConversationListener;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.InvocationFuture;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.Announcement.EIMGroupAnnouncement;
import me.ele.im.base.entity.EIMGroupMember;

/**
 * 会话服务：会话列表、会话信息、成员与扩展字段
 */
public interface EIMConversationService {

    void addConversationListener(String userId, EIMConversationListener listener);

    void removeConversationListener(EIMConversationListener listener);

    void setCurConversation(String userId, String conversationId);

    InvocationFuture<List<EIMConversation>> getConversationList(String userId, int count);

    void getConversationList(String userId, ArrayList<String> conversationIds, EIMRequestCallback<List<EIMConversation>> callback);

    InvocationFuture<List<EIMConversation>> getConversationListEx(String userId, int count);

    InvocationFuture<List<EIMConversation>> getConversationListOffset(String userId, int offset, int count);

    InvocationFuture<List<EIMConversation>> getAllConversationList(String userId);

    InvocationFuture<EIMConversation> queryConversationInfo(String userId, String conversationId);

    InvocationFuture<EIMGroupAnnouncement> queryAnnouncement(String userId, String conversationId);

    void clearUnreadCount(String userId, String conversationId, EIMConversationTypeEnum type);

    void setTop(String userId, String conversationId, boolean top, EIMRequestCallback<Long> callback);

    InvocationFuture<Boolean> setMuteFlag(String userId, String conversationId, boolean mute);

    InvocationFuture<Void> removeConversation(String userId, EIMConversationTypeEnum type, String conversationId, EIMSdkVer version);

    InvocationFuture<Boolean> removeLocalConversation(String userId, String conversationId);

    InvocationFuture<Void> removeAllConversation(String userId);

    InvocationFuture<Boolean> leaveGroup(String userId, String conversationId);

    void getGroupMembers(String userId, String conversationId, int offset, int count, EIMRequestCallback<List<EIMGroupMember>> callback);

    void getGroupMembers(String userId, EIMConversation conversation, int offset, int count, EIMRequestCallback<List<EIMGroupMember>> callback);

    InvocationFuture<List<EIMGroupMember>> getMembers(String userId, String conversationId, ArrayList<String> uids);

    InvocationFuture<List<EIMGroupMember>> listAllMembers(String userId, String conversationId, boolean force);

    void listAllMembers(String userId, String conversationId, EIMGroupCallback<List<EIMGroupMember>> callback);

    InvocationFuture<List<EIMGroupMember>> listLocalMembers(String userId, String conversationId, int cursor, int count);

    void updateGroupMembers(List<EIMGroupMember> members);

    void updateLocalExt(EIMConversation conversation, Map<String, String> ext);

    void updateLocalExtNew(String userId, String conversationId, Map<String, String> ext);

    void updateRemotePrivateExt(EIMConversation conversation, Map<String, String> ext);
}
