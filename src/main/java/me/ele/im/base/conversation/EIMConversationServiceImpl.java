package me.ele.im.base.conversation;

import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMConvGetConvListener;
import com.alibaba.dingpaas.aim.AIMConvService;
import com.alibaba.dingpaas.aim.AIMConversation;
import com.alibaba.dingpaas.aim.AIMGroupAnnouncement;
import com.alibaba.dingpaas.aim.AIMModule;
import com.alibaba.dingpaas.aim.AIMSuccessListener;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMConversationListener;
import me.ele.im.base.EIMFutureTask;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.EIMState;
import me.ele.im.base.InvocationFuture;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.Announcement.EIMGroupAnnouncement;
import me.ele.im.base.conversation.Announcement.EIMGroupAnnouncementImpl;
import me.ele.im.base.conversation.listener.ConvListenerManager;
import me.ele.im.base.conversation.listener.EIMConvChangeListener;
import me.ele.im.base.conversation.listener.EIMConvListListener;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.log.EIMLogUtil;

/**
 * 会话服务：以当前身份的 AIM 会话服务为底，把 AIM 会话包装成 EIMConversation。
 * 成员取自会话扩展里的 userProfiles，并可由 updateGroupMembers 补充。
 */
public class EIMConversationServiceImpl implements EIMConversationService {

    private static final String TAG = "EIMConversationServiceImpl";
    private static final String EXT_ANNOUNCEMENT = "announcement";
    private static final String EXT_MUTE = "mute";

    private final EIMState mState;
    private final List<EIMConvListListener> convListListeners = new CopyOnWriteArrayList<>();
    private final List<EIMConvChangeListener> convChangeListeners = new CopyOnWriteArrayList<>();
    /** Members made known through updateGroupMembers, by conversation id. */
    private final Map<String, List<EIMGroupMember>> knownMembers = new ConcurrentHashMap<>();

    public EIMConversationServiceImpl(EIMState state) {
        mState = state;
    }

    private static AIMConvService convService(String userId) {
        AIMModule module = EIMClient.getAIMModule(userId);
        return module == null ? null : module.getConvService();
    }

    private static EIMConversation wrap(String userId, AIMConversation aimConversation) {
        EIMConversationImpl conversation = new EIMConversationImpl(aimConversation);
        conversation.setEimUserId(userId);
        return conversation;
    }

    private static List<EIMConversation> wrap(String userId, List<AIMConversation> aimConversations) {
        List<EIMConversation> list = new ArrayList<>();
        if (aimConversations != null) {
            for (AIMConversation aimConversation : aimConversations) {
                list.add(wrap(userId, aimConversation));
            }
        }
        return list;
    }

    private static <T> void notLoggedIn(EIMFutureTask<T> task, String userId) {
        EIMLogUtil.i(TAG, "no IM module for user " + userId);
        task.getCallback().onFailed("-1", "user not logged in: " + userId);
    }

    private static AIMSuccessListener successTo(final EIMFutureTask<Boolean> task) {
        return new AIMSuccessListener() {
            @Override
            public void onSuccess() {
                task.getCallback().onSuccess(true);
            }

            @Override
            public void onFailure(DPSError error) {
                task.getCallback().onFailed(String.valueOf(error.code), error.reason);
            }
        };
    }

    private InvocationFuture<List<EIMConversation>> list(final String userId, int offset, int count) {
        final EIMFutureTask<List<EIMConversation>> task = new EIMFutureTask<>();
        AIMConvService service = convService(userId);
        if (service == null) {
            notLoggedIn(task, userId);
            return task;
        }
        service.listLocalConversationsWithOffset(offset, count < 0 ? Integer.MAX_VALUE : count, new AIMConvGetConvListener() {
            @Override
            public void onSuccess(ArrayList<AIMConversation> conversations) {
                List<EIMConversation> list = wrap(userId, conversations);
                EIMConvManager.getInstance().setConversationList(list);
                task.getCallback().onSuccess(list);
            }

            @Override
            public void onFailure(DPSError error) {
                task.getCallback().onFailed(String.valueOf(error.code), error.reason);
            }
        });
        return task;
    }

    @Override
    public void addConversationListener(String userId, EIMConversationListener listener) {
        AIMConvService service = convService(userId);
        if (service != null) {
            if (!ConvListenerManager.isHaveConvListListener(convListListeners, userId)) {
                EIMConvListListener listListener = new EIMConvListListener(userId, mState);
                convListListeners.add(listListener);
                service.addConvListListener(listListener);
            }
            if (!ConvListenerManager.isHaveConvChangeListener(convChangeListeners, userId)) {
                EIMConvChangeListener changeListener = new EIMConvChangeListener(userId, mState);
                convChangeListeners.add(changeListener);
                service.addConvChangeListener(changeListener);
            }
        }
        if (listener != null && !mState.getConversationListeners().contains(listener)) {
            mState.getConversationListeners().add(listener);
        }
    }

    @Override
    public void removeConversationListener(EIMConversationListener listener) {
        mState.getConversationListeners().remove(listener);
    }

    @Override
    public void setCurConversation(String userId, String conversationId) {
        EIMConvManager.getInstance().setCurCid(conversationId);
        AIMConvService service = convService(userId);
        if (service != null) {
            service.setActiveCid(conversationId);
        }
    }

    @Override
    public InvocationFuture<List<EIMConversation>> getConversationList(String userId, int count) {
        return list(userId, 0, count);
    }

    @Override
    public void getConversationList(final String userId, ArrayList<String> conversationIds,
                                    final EIMRequestCallback<List<EIMConversation>> callback) {
        AIMConvService service = convService(userId);
        if (service == null) {
            callback.onFailed("-1", "user not logged in: " + userId);
            return;
        }
        service.getConversations(conversationIds, new AIMConvGetConvListener() {
            @Override
            public void onSuccess(ArrayList<AIMConversation> conversations) {
                callback.onSuccess(wrap(userId, conversations));
            }

            @Override
            public void onFailure(DPSError error) {
                callback.onFailed(String.valueOf(error.code), error.reason);
            }
        });
    }

    @Override
    public InvocationFuture<List<EIMConversation>> getConversationListEx(String userId, int count) {
        return list(userId, 0, count);
    }

    @Override
    public InvocationFuture<List<EIMConversation>> getConversationListOffset(String userId, int offset, int count) {
        return list(userId, offset, count);
    }

    @Override
    public InvocationFuture<List<EIMConversation>> getAllConversationList(String userId) {
        return list(userId, 0, -1);
    }

    @Override
    public InvocationFuture<EIMConversation> queryConversationInfo(final String userId, String conversationId) {
        final EIMFutureTask<EIMConversation> task = new EIMFutureTask<>();
        AIMConvService service = convService(userId);
        if (service == null || TextUtils.isEmpty(conversationId)) {
            notLoggedIn(task, userId);
            return task;
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(conversationId);
        service.getConversations(ids, new AIMConvGetConvListener() {
            @Override
            public void onSuccess(ArrayList<AIMConversation> conversations) {
                if (conversations.isEmpty()) {
                    task.getCallback().onFailed("-1", "conversation not found");
                } else {
                    task.getCallback().onSuccess(wrap(userId, conversations.get(0)));
                }
            }

            @Override
            public void onFailure(DPSError error) {
                task.getCallback().onFailed(String.valueOf(error.code), error.reason);
            }
        });
        return task;
    }

    @Override
    public InvocationFuture<EIMGroupAnnouncement> queryAnnouncement(String userId, String conversationId) {
        final EIMFutureTask<EIMGroupAnnouncement> task = new EIMFutureTask<>();
        queryConversationInfo(userId, conversationId).setCallback(new EIMRequestCallback<EIMConversation>() {
            @Override
            public void onSuccess(EIMConversation conversation) {
                AIMGroupAnnouncement announcement = new AIMGroupAnnouncement();
                announcement.announcement = conversation.getRemoteExt(EXT_ANNOUNCEMENT, "");
                task.getCallback().onSuccess(new EIMGroupAnnouncementImpl(announcement));
            }

            @Override
            public void onFailed(String code, String reason) {
                task.getCallback().onFailed(code, reason);
            }
        });
        return task;
    }

    @Override
    public void clearUnreadCount(String userId, String conversationId, EIMConversationTypeEnum type) {
        AIMConvService service = convService(userId);
        if (service != null) {
            service.clearRedPoint(conversationId, successTo(new EIMFutureTask<Boolean>()));
        }
    }

    @Override
    public void setTop(String userId, String conversationId, final boolean top, final EIMRequestCallback<Long> callback) {
        AIMConvService service = convService(userId);
        if (service == null) {
            callback.onFailed("-1", "user not logged in: " + userId);
            return;
        }
        service.setTop(conversationId, top, new AIMSuccessListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess(top ? System.currentTimeMillis() : 0L);
            }

            @Override
            public void onFailure(DPSError error) {
                callback.onFailed(String.valueOf(error.code), error.reason);
            }
        });
    }

    @Override
    public InvocationFuture<Boolean> setMuteFlag(String userId, String conversationId, boolean mute) {
        EIMFutureTask<Boolean> task = new EIMFutureTask<>();
        AIMConvService service = convService(userId);
        if (service == null) {
            notLoggedIn(task, userId);
            return task;
        }
        HashMap<String, String> ext = new HashMap<>();
        ext.put(EXT_MUTE, mute ? "1" : "0");
        service.updateUserExtension(conversationId, ext, successTo(task));
        return task;
    }

    @Override
    public InvocationFuture<Void> removeConversation(String userId, EIMConversationTypeEnum type, String conversationId, EIMSdkVer version) {
        final EIMFutureTask<Void> task = new EIMFutureTask<>();
        removeLocalConversation(userId, conversationId).setCallback(new EIMRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                task.getCallback().onSuccess(null);
            }

            @Override
            public void onFailed(String code, String reason) {
                task.getCallback().onFailed(code, reason);
            }
        });
        return task;
    }

    @Override
    public InvocationFuture<Boolean> removeLocalConversation(String userId, String conversationId) {
        EIMFutureTask<Boolean> task = new EIMFutureTask<>();
        AIMConvService service = convService(userId);
        if (service == null) {
            notLoggedIn(task, userId);
            return task;
        }
        service.hide(conversationId, successTo(task));
        return task;
    }

    @Override
    public InvocationFuture<Void> removeAllConversation(final String userId) {
        final EIMFutureTask<Void> task = new EIMFutureTask<>();
        getAllConversationList(userId).setCallback(new EIMRequestCallback<List<EIMConversation>>() {
            @Override
            public void onSuccess(List<EIMConversation> conversations) {
                AIMConvService service = convService(userId);
                for (EIMConversation conversation : conversations) {
                    if (service != null) {
                        service.hide(conversation.getId(), successTo(new EIMFutureTask<Boolean>()));
                    }
                }
                task.getCallback().onSuccess(null);
            }

            @Override
            public void onFailed(String code, String reason) {
                task.getCallback().onFailed(code, reason);
            }
        });
        return task;
    }

    /** A single chat has no group to leave: the conversation is taken off the list. */
    @Override
    public InvocationFuture<Boolean> leaveGroup(String userId, String conversationId) {
        return removeLocalConversation(userId, conversationId);
    }

    private List<EIMGroupMember> membersOf(EIMConversation conversation) {
        List<EIMGroupMember> members = new ArrayList<>();
        List<EIMGroupMember> known = knownMembers.get(conversation.getId());
        if (known != null) {
            members.addAll(known);
        }
        if (conversation instanceof EIMConversationImpl) {
            for (EIMGroupMember member : ((EIMConversationImpl) conversation).getEimGroupMembers()) {
                if (!contains(members, member.getId())) {
                    members.add(member);
                }
            }
        }
        return members;
    }

    private static boolean contains(List<EIMGroupMember> members, String id) {
        for (EIMGroupMember member : members) {
            if (member.getId() != null && member.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static List<EIMGroupMember> page(List<EIMGroupMember> members, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), members.size());
        int to = (int) Math.min((long) members.size(), (long) from + Math.max(count, 0));
        return new ArrayList<>(members.subList(from, to));
    }

    private InvocationFuture<List<EIMGroupMember>> members(String userId, String conversationId, final int offset,
                                                           final int count, final List<String> only) {
        final EIMFutureTask<List<EIMGroupMember>> task = new EIMFutureTask<>();
        queryConversationInfo(userId, conversationId).setCallback(new EIMRequestCallback<EIMConversation>() {
            @Override
            public void onSuccess(EIMConversation conversation) {
                List<EIMGroupMember> members = membersOf(conversation);
                if (only != null) {
                    List<EIMGroupMember> wanted = new ArrayList<>();
                    for (EIMGroupMember member : members) {
                        if (only.contains(member.getId())) {
                            wanted.add(member);
                        }
                    }
                    members = wanted;
                }
                task.getCallback().onSuccess(page(members, offset, count));
            }

            @Override
            public void onFailed(String code, String reason) {
                task.getCallback().onFailed(code, reason);
            }
        });
        return task;
    }

    @Override
    public void getGroupMembers(String userId, String conversationId, int offset, int count,
                                EIMRequestCallback<List<EIMGroupMember>> callback) {
        members(userId, conversationId, offset, count, null).setCallback(callback);
    }

    @Override
    public void getGroupMembers(String userId, EIMConversation conversation, int offset, int count,
                                EIMRequestCallback<List<EIMGroupMember>> callback) {
        if (conversation == null) {
            callback.onFailed("-1", "conversation is null");
            return;
        }
        callback.onSuccess(page(membersOf(conversation), offset, count));
    }

    @Override
    public InvocationFuture<List<EIMGroupMember>> getMembers(String userId, String conversationId, ArrayList<String> uids) {
        return members(userId, conversationId, 0, Integer.MAX_VALUE, uids);
    }

    @Override
    public InvocationFuture<List<EIMGroupMember>> listAllMembers(String userId, String conversationId, boolean force) {
        return members(userId, conversationId, 0, Integer.MAX_VALUE, null);
    }

    @Override
    public void listAllMembers(String userId, String conversationId, final EIMGroupCallback<List<EIMGroupMember>> callback) {
        listAllMembers(userId, conversationId, false).setCallback(new EIMRequestCallback<List<EIMGroupMember>>() {
            @Override
            public void onSuccess(List<EIMGroupMember> result) {
                callback.onResult(result);
            }

            @Override
            public void onFailed(String code, String reason) {
                callback.onFailure(reason);
            }
        });
    }

    @Override
    public InvocationFuture<List<EIMGroupMember>> listLocalMembers(String userId, String conversationId, int cursor, int count) {
        return members(userId, conversationId, cursor, count, null);
    }

    @Override
    public void updateGroupMembers(List<EIMGroupMember> members) {
        if (members == null) {
            return;
        }
        for (EIMGroupMember member : members) {
            List<EIMGroupMember> list = knownMembers.get(member.getGroupId());
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                knownMembers.put(member.getGroupId(), list);
            }
            for (EIMGroupMember old : list) {
                if (old.getId() != null && old.getId().equals(member.getId())) {
                    list.remove(old);
                }
            }
            list.add(member);
        }
    }

    @Override
    public void updateLocalExt(EIMConversation conversation, Map<String, String> ext) {
        if (conversation == null) {
            return;
        }
        String userId = conversation instanceof EIMConversationImpl
                ? ((EIMConversationImpl) conversation).getEimUserId() : EIMClient.getCurrentUserId();
        updateLocalExtNew(userId, conversation.getId(), ext);
    }

    @Override
    public void updateLocalExtNew(String userId, String conversationId, Map<String, String> ext) {
        AIMConvService service = convService(userId);
        if (service != null && ext != null) {
            service.updateLocalExtension(conversationId, new HashMap<>(ext), successTo(new EIMFutureTask<Boolean>()));
        }
    }

    @Override
    public void updateRemotePrivateExt(EIMConversation conversation, Map<String, String> ext) {
        if (conversation == null || ext == null) {
            return;
        }
        String userId = conversation instanceof EIMConversationImpl
                ? ((EIMConversationImpl) conversation).getEimUserId() : EIMClient.getCurrentUserId();
        AIMConvService service = convService(userId);
        if (service != null) {
            service.updateUserExtension(conversation.getId(), new HashMap<>(ext), successTo(new EIMFutureTask<Boolean>()));
        }
    }
}
