/*
 * Declares the group-management operations of the messaging client as abstract methods. Each takes
 * a parameter object or a conversation id plus a listener and returns void, so every result
 * reaches the caller only through that listener. Registering and removing change listeners works
 * the same way. The nested CppProxy is the only implementation shown: it holds a non-zero native
 * handle and hands each call, with its arguments unchanged and in the same order, to a private
 * native method that takes the handle first. The handle is released once, by an explicit destroy
 * call or by finalization, and an atomic flag guards that release.
 */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSUserId;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 群组相关接口
 */
public abstract class AIMGroupService {

    // 群成员游标的最大值
    public static final byte AIM_MAX_GROUP_MEMBER_CURSOR = (byte)-1;

    
    /**
     * 添加群管理员多端同步<p>
     * 该方法用于添加群管理员<p>
     * @param params          AIMGroupUpdateAdmins   添加群管理员参数
     * @param listener        AIMGroupUpdateListener 添加群管理员回调，不能为null
     * @return void
     */
    public abstract void addAdmins(final AIMGroupUpdateAdmins params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 添加群变更监听<p>
     * @param listener AIMGroupChangeListener 群身份变更通知, , 不能为null
     * @return void
     */
    public abstract void addGroupChangeListener(final AIMGroupChangeListener listener);
    
    /**
     * 添加成员多端同步监听<p>
     * @param listener AIMGroupMemberChangeListener 群成员变更通知， 不能为null
     * @return void
     */
    public abstract void addGroupMemberChangeListener(final AIMGroupMemberChangeListener listener);
    
    /**
     * 邀请群成员多端同步<p>
     * 该方法用于邀请新成员入群<p>
     * @param params   AIMGroupJoin                 入群参数
     * @param listener AIMGroupAddMembersListener   加人失败的回调，不能为null
     * @return void
     */
    public abstract void addMembers(final AIMGroupJoin params,
        final AIMGroupAddMembersListener listener);
    
    /**
     * 禁言名单多端同步<p>
     * 该方法用于设置禁言名单<p>
     * @param params          AIMGroupUpdateSilencedBlackList   禁言黑名单参数
     * @param listener        AIMGroupUpdateListener           失败回调，不能为null
     * @return void
     */
    public abstract void addSilencedBlacklist(final AIMGroupUpdateSilencedBlackList params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 设置禁言白名单多端同步<p>
     * 该方法用于设置禁言白名单<p>
     * @param params          AIMGroupUpdateSilencedWhiteList  设置禁言白名单参数
     * @param listener        AIMGroupUpdateListener           设置禁言白名单失败回调，不能为null
     * @return void
     */
    public abstract void addSilencedWhitelist(final AIMGroupUpdateSilencedWhiteList params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 解除禁言多端同步<p>
     * 该方法用于解除禁言<p>
     * @param params               AIMGroupUpdateSilenceAll  设置不禁言参数
     * @param listener             AIMGroupUpdateListener    不禁言失败回调，不能为null
     * @return void
     */
    public abstract void cancelSilenceAll(final AIMGroupUpdateSilenceAll params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 创建群组多端同步<p>
     * 该方法用于创建群组<p>
     * @param params   AIMGroupCreateGroupConvParam 创建群组参数
     * @param listener AIMGroupCreateGroupConvListener  创建群组回调，不能为null
     * @return void
     */
    public abstract void createGroupConversation(final AIMGroupCreateGroupConvParam params,
        final AIMGroupCreateGroupConvListener listener);
    
    /**
     * 解散群组多端同步<p>
     * 该方法用于解散群组<p>
     * @param cid        string          会话ID
     * @param listener   AIMGroupUpdateListener     解散群组回调，不能为null
     * @return void
     */
    public abstract void dismiss(final String cid,
        final AIMGroupUpdateListener listener);
    
    /**
     * 获取群组公告<p>
     * 该方法用于获取群组公告<p>
     * @param cid                 String                             群会话id
     * @param listener            AIMGroupGetAnnouncementListener    获取群公告回调，不能为null
     * @return void
     */
    public abstract void getAnnouncement(final String cid,
        final AIMGroupGetAnnouncementListener listener);
    
    /**
     * 获取群成员<p>
     * 该方法用于获取群成员的信息<p>
     * 获取群成员信息<p>
     * @param cid                   String                 群会话id
     * @param userIds               ArrayList<DPSUserId>    待获取群成员id列表
     * @param listener              AIMGroupGetMembersListener 获取群成员结果回调，不能为null
     * @return void
     */
    public abstract void getMembers(final String cid,
        final ArrayList<DPSUserId> userIds,
        final AIMGroupGetMembersListener listener);
    
    /**
     * 获取群禁言信息<p>
     * 该方法用于获取群禁言信息<p>
     * @param cid                   String                 群会话id
     * @param listener              AIMGroupGetSilencedInfoListener 获取群禁言信息结果回调，不能为null
     * @return void
     */
    public abstract void getSilencedInfo(final String cid,
        final AIMGroupGetSilencedInfoListener listener);
    
    /**
     * 退出群组多端同步<p>
     * 该方法用于退出群组(用于成员主动退群的接口)<p>
     * @param params               AIMGroupLeave             退群参数
     * @param listener             AIMGroupUpdateListener    退群失败回调，不能为null
     * @return void
     */
    public abstract void leave(final AIMGroupLeave params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 拉取群管理员数据<p>
     * @param cid                   string      会话ID
     * @param listener     AIMGroupListAllAdminsListener          结果回调，不能为null
     * @return void
     */
    public abstract void listAllAdmins(final String cid,
        final AIMGroupListAllAdminsListener listener);
    
    /**
     * 拉取群成员<p>
     * 该方法用于拉取群成员信息<p>
     * @param cid           string      会话ID
     * @param listener      拉取全量群成员结果回调，不能为null
     * @return void
     */
    public abstract void listAllMembers(final String cid,
        final AIMGroupListAllMemberListener listener);
    
    /**
     * 本地列举群成员<p>
     * 该方法用于从本地获取群成员的信息<p>
     * @param cid           string      会话ID
     * @param cursor        long          指定查询起点
     * @param count         long          指定查询的成员数量
     * @param listener      AIMGroupListLocalMemberListener    列举群成员结果回调，不能为null
     * @return void
     */
    public abstract void listLocalMembers(final String cid,
        final long cursor,
        final long count,
        final AIMGroupListLocalMemberListener listener);
    
    /**
     * 删除群管理员多端同步<p>
     * 该方法用于取消群管理员身份<p>
     * @param params   AIMGroupUpdateAdmins   删除群管理员参数
     * @param listener AIMGroupUpdateListener 删除群管理员回调，不能为null
     * @return void
     */
    public abstract void removeAdmins(final AIMGroupUpdateAdmins params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 删除群身份变更监听<p>
     * 该方法在不再需要群身份变更事件时使用<p>
     * @return void
     */
    public abstract void removeAllGroupChangeListener();
    
    /**
     * 删除群成员变更监听<p>
     * 该方法在不再需要群成员变更事件时使用<p>
     * @return void
     */
    public abstract void removeAllGroupMemberChangeListener();
    
    /**
     * 删除群身份变更<p>
     * 该方法在不再需要群身份变更事件时使用<p>
     * @param listener GroupChangeListener  , 不能为null
     * @return void
     */
    public abstract void removeGroupChangeListener(final AIMGroupChangeListener listener);
    
    /**
     * 删除群成员变更监听<p>
     * 该方法在不再需要群成员变更事件时使用<p>
     * @param listener GroupMemberChangeListener， 不能为null
     * @return void
     */
    public abstract void removeGroupMemberChangeListener(final AIMGroupMemberChangeListener listener);
    
    /**
     * 踢人多端同步<p>
     * 该方法用于踢出群聊成员<p>
     * @param params          AIMGroupKick            删除群成员参数
     * @param listener        AIMGroupUpdateListener  踢人失败回调，不能为null
     * @return void
     */
    public abstract void removeMembers(final AIMGroupKick params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 删除禁言黑名单多端同步<p>
     * 该方法用于删除禁言名单<p>
     * @param params         AIMGroupUpdateSilencedBlackList  删除禁言黑名单参数
     * @param listener       AIMGroupUpdateListener           删除禁言黑名单失败回调，不能为null
     * @return void
     */
    public abstract void removeSilencedBlacklist(final AIMGroupUpdateSilencedBlackList params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 删除禁言白名单多端同步<p>
     * 该方法用于删除禁言白名单<p>
     * @param params          AIMGroupUpdateSilencedWhiteList delete 禁言白名单 Params
     * @param listener        AIMGroupUpdateListener      删除禁言白名单失败回调，不能为null
     * @return void
     */
    public abstract void removeSilencedWhitelist(final AIMGroupUpdateSilencedWhiteList params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 设置群成员权限多端同步<p>
     * 该方法用于设置群成员权限<p>
     * @param params    AIMGroupSetMemberPermission         设置群成员权限参数
     * @param listener  AIMGroupUpdateListener              设置群成员权限回调，不能为null
     * @return void
     */
    public abstract void setMemberPermission(final AIMGroupSetMemberPermission params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 设置群主<p>
     * 该方法用于转让群组<p>
     * @param params               AIMGroupSetOwner          转让群组参数
     * @param listener             AIMGroupUpdateListener    转让群组失败回调，不能为null
     * @return void
     */
    public abstract void setOwner(final AIMGroupSetOwner params,
        final AIMGroupUpdateListener listener);

    /**
     * set UseListAllMembersV2
     * @param useListAllMembersV2 boolean 
     * @return void
     */
    public abstract void setUseListAllMembersV2(boolean useListAllMembersV2);
    
    /**
     * 全员禁言多端同步<p>
     * 该方法用于全员禁言<p>
     * @param params               AIMGroupUpdateSilenceAll  全员禁言参数
     * @param listener             AIMGroupUpdateListener    全员禁言失败回调，不能为null
     * @return void
     */
    public abstract void silenceAll(final AIMGroupUpdateSilenceAll params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 更新群公告多端同步<p>
     * 该方法用于更新群公告<p>
     * @param params            AIMGroupUpdateAnnouncement    更新群公告参数
     * @param listener          AIMSuccessListener            更新群公告回调，不能为null
     * @return void
     */
    public abstract void updateAnnouncement(final AIMGroupUpdateAnnouncement params,
        final AIMSuccessListener listener);
    
    /**
     * 更新群名称多端同步<p>
     * 该方法用于更新群组名称<p>
     * @param params             AIMGroupUpdateTitle       更新群标题参数
     * @param listener           AIMGroupUpdateListener    更新群标题回调，不能为null
     * @return void
     */
    public abstract void updateDefaultTitle(final AIMGroupUpdateTitle params,
        final AIMGroupUpdateListener listener);
    
    /**
     * 更新组成员群名片<p>
     * 该方法用于更新群成员的群名片<p>
     * @param params        AIMGroupMemberUpdateNick      更新群名片参数
     * @param listener      AIMGroupMemberNickUpdateListener     更新群名片回调，不能为null
     * @return void
     */
    public abstract void updateGroupMemberNick(final AIMGroupMemberUpdateNick params,
        final AIMGroupMemberNickUpdateListener listener);
    
    /**
     * 更新群/频道成员角色<p>
     * @param params            AIMGroupMemberUpdateRole              更新群成员角色参数
     * @param listener          AIMGroupMemberRoleUpdateListener      更新群成员角色回调，不能为null
     * @return void
     */
    public abstract void updateGroupMemberRole(final AIMGroupMemberUpdateRole params,
        final AIMGroupMemberRoleUpdateListener listener);
    
    /**
     * 更新群组icon多端同步<p>
     * 更新群组头像多端同步<p>
     * @param params          AIMGroupUpdateIcon            群组新icon参数
     * @param listener        AIMGroupUpdateListener               群组更新icon状态回调，，不能为null
     * @return void
     */
    public abstract void updateIcon(final AIMGroupUpdateIcon params,
        final AIMGroupUpdateListener listener);

    /**
     * Implementation bound to one native object. Besides the handle it keeps only the destroyed
     * flag and no other Java-side state, so what each operation does is decided by the native
     * method it calls.
     */
    private static final class CppProxy extends AIMGroupService
    {
        /**
         * Flips from false to true exactly once. Because getAndSet is atomic, only the first
         * caller (an explicit destroy or the finalizer) releases the native object, so two
         * concurrent destroy calls, or a destroy followed by finalization, cannot release it
         * twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Opaque handle checked in the constructor and passed as the first argument of every
         * native call; being final, it never changes for the life of the proxy.
         */
        private final long nativeRef;

        /**
         * Private, so only code with access to this nested class can build a proxy; the caller
         * must supply a non-zero handle.
         */
        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before it is stored, so every proxy that exists holds a
            // non-zero value. Construction fails with an unchecked RuntimeException rather than
            // yielding a proxy that would pass zero to every native call.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Releases the native object at most once. Example: the first call reads false, stores
         * true and calls nativeDestroy; a second call, or the later finalize, reads true and skips
         * the release.
         */
        public void djinniPrivateDestroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Receives the handle as a parameter instead of reading the field, like every other native
         * method in this class.
         */
        private native void nativeDestroy(long _nativeRef);
        /**
         * Fallback release for a proxy that becomes unreachable without an explicit destroy; the
         * flag makes it do nothing if destroy already ran.
         */
        protected void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            // Called after the native release so that the inherited finalizer still runs.
            super.finalize();
        }

        /**
         * Forwards the admin-add parameters and listener together with the handle. Nothing is
         * checked here, so a null argument reaches the native call as null, and the outcome is
         * reported only through the listener.
         */
        @Override
        public void addAdmins(final AIMGroupUpdateAdmins params, final AIMGroupUpdateListener listener)
        {
            addAdminsNative(this.nativeRef, params, listener);
        }
        private native void addAdminsNative(long _nativeRef, AIMGroupUpdateAdmins params, AIMGroupUpdateListener listener);

        /**
         * Registers the group change listener by handing the object to native code; this proxy
         * keeps no Java list of registered listeners.
         */
        @Override
        public void addGroupChangeListener(final AIMGroupChangeListener listener)
        {
            addGroupChangeListenerNative(this.nativeRef, listener);
        }
        private native void addGroupChangeListenerNative(long _nativeRef, AIMGroupChangeListener listener);

        /**
         * Same path as the group change registration, but for member change notifications; the
         * listener object is passed through unchanged.
         */
        @Override
        public void addGroupMemberChangeListener(final AIMGroupMemberChangeListener listener)
        {
            addGroupMemberChangeListenerNative(this.nativeRef, listener);
        }
        private native void addGroupMemberChangeListenerNative(long _nativeRef, AIMGroupMemberChangeListener listener);

        /**
         * Forwards the join parameters; any failure to add members comes back through the
         * add-members listener, not through a return value or exception here.
         */
        @Override
        public void addMembers(final AIMGroupJoin params, final AIMGroupAddMembersListener listener)
        {
            addMembersNative(this.nativeRef, params, listener);
        }
        private native void addMembersNative(long _nativeRef, AIMGroupJoin params, AIMGroupAddMembersListener listener);

        /**
         * Shares its parameter type with removeSilencedBlacklist, so the method chosen, not the
         * parameter object, decides whether entries are added or removed.
         */
        @Override
        public void addSilencedBlacklist(final AIMGroupUpdateSilencedBlackList params, final AIMGroupUpdateListener listener)
        {
            addSilencedBlacklistNative(this.nativeRef, params, listener);
        }
        private native void addSilencedBlacklistNative(long _nativeRef, AIMGroupUpdateSilencedBlackList params, AIMGroupUpdateListener listener);

        /**
         * Whitelist counterpart of the blacklist add; same parameter-sharing rule as
         * removeSilencedWhitelist.
         */
        @Override
        public void addSilencedWhitelist(final AIMGroupUpdateSilencedWhiteList params, final AIMGroupUpdateListener listener)
        {
            addSilencedWhitelistNative(this.nativeRef, params, listener);
        }
        private native void addSilencedWhitelistNative(long _nativeRef, AIMGroupUpdateSilencedWhiteList params, AIMGroupUpdateListener listener);

        /**
         * Takes the same parameter type as silenceAll; only the native method called differs, so
         * the same object can be used to switch group-wide silence on or off.
         */
        @Override
        public void cancelSilenceAll(final AIMGroupUpdateSilenceAll params, final AIMGroupUpdateListener listener)
        {
            cancelSilenceAllNative(this.nativeRef, params, listener);
        }
        private native void cancelSilenceAllNative(long _nativeRef, AIMGroupUpdateSilenceAll params, AIMGroupUpdateListener listener);

        /**
         * Forwards the creation parameters; the created conversation or the failure is delivered
         * to the creation listener, since this method returns nothing.
         */
        @Override
        public void createGroupConversation(final AIMGroupCreateGroupConvParam params, final AIMGroupCreateGroupConvListener listener)
        {
            createGroupConversationNative(this.nativeRef, params, listener);
        }
        private native void createGroupConversationNative(long _nativeRef, AIMGroupCreateGroupConvParam params, AIMGroupCreateGroupConvListener listener);

        /**
         * Identifies the group only by its conversation id string, which is passed as is; no
         * emptiness or null check is done in Java.
         */
        @Override
        public void dismiss(final String cid, final AIMGroupUpdateListener listener)
        {
            dismissNative(this.nativeRef, cid, listener);
        }
        private native void dismissNative(long _nativeRef, String cid, AIMGroupUpdateListener listener);

        /**
         * Read request keyed by conversation id; the announcement text arrives through the
         * listener rather than as a return value.
         */
        @Override
        public void getAnnouncement(final String cid, final AIMGroupGetAnnouncementListener listener)
        {
            getAnnouncementNative(this.nativeRef, cid, listener);
        }
        private native void getAnnouncementNative(long _nativeRef, String cid, AIMGroupGetAnnouncementListener listener);

        /**
         * Passes the caller's ArrayList of user ids straight to native code together with the
         * conversation id; the requested member data comes back through the listener.
         */
        @Override
        public void getMembers(final String cid, final ArrayList<DPSUserId> userIds, final AIMGroupGetMembersListener listener)
        {
            getMembersNative(this.nativeRef, cid, userIds, listener);
        }
        private native void getMembersNative(long _nativeRef, String cid, ArrayList<DPSUserId> userIds, AIMGroupGetMembersListener listener);

        /**
         * Keyed only by conversation id, like getAnnouncement; the silence settings are delivered
         * to the listener.
         */
        @Override
        public void getSilencedInfo(final String cid, final AIMGroupGetSilencedInfoListener listener)
        {
            getSilencedInfoNative(this.nativeRef, cid, listener);
        }
        private native void getSilencedInfoNative(long _nativeRef, String cid, AIMGroupGetSilencedInfoListener listener);

        /**
         * Forwards the leave parameters for the current member quitting on their own, as opposed
         * to removeMembers, which takes kick parameters.
         */
        @Override
        public void leave(final AIMGroupLeave params, final AIMGroupUpdateListener listener)
        {
            leaveNative(this.nativeRef, params, listener);
        }
        private native void leaveNative(long _nativeRef, AIMGroupLeave params, AIMGroupUpdateListener listener);

        /**
         * Fetches the admin list for one conversation id; results reach the listener.
         */
        @Override
        public void listAllAdmins(final String cid, final AIMGroupListAllAdminsListener listener)
        {
            listAllAdminsNative(this.nativeRef, cid, listener);
        }
        private native void listAllAdminsNative(long _nativeRef, String cid, AIMGroupListAllAdminsListener listener);

        /**
         * Forwards only the conversation id; this proxy does not read the V2 flag set through
         * setUseListAllMembersV2, it just calls the one native entry point.
         */
        @Override
        public void listAllMembers(final String cid, final AIMGroupListAllMemberListener listener)
        {
            listAllMembersNative(this.nativeRef, cid, listener);
        }
        private native void listAllMembersNative(long _nativeRef, String cid, AIMGroupListAllMemberListener listener);

        /**
         * Passes cursor and count through as longs with no range check, so negative or oversized
         * values reach native code unchanged.
         */
        @Override
        public void listLocalMembers(final String cid, final long cursor, final long count, final AIMGroupListLocalMemberListener listener)
        {
            listLocalMembersNative(this.nativeRef, cid, cursor, count, listener);
        }
        private native void listLocalMembersNative(long _nativeRef, String cid, long cursor, long count, AIMGroupListLocalMemberListener listener);

        /**
         * Uses the same parameter type as addAdmins; calling this method rather than addAdmins is
         * what selects removal.
         */
        @Override
        public void removeAdmins(final AIMGroupUpdateAdmins params, final AIMGroupUpdateListener listener)
        {
            removeAdminsNative(this.nativeRef, params, listener);
        }
        private native void removeAdminsNative(long _nativeRef, AIMGroupUpdateAdmins params, AIMGroupUpdateListener listener);

        /**
         * Takes no listener, only the handle, and clears group change listeners as a whole instead
         * of one object at a time.
         */
        @Override
        public void removeAllGroupChangeListener()
        {
            removeAllGroupChangeListenerNative(this.nativeRef);
        }
        private native void removeAllGroupChangeListenerNative(long _nativeRef);

        /**
         * Member-change counterpart of the remove-all call above; again only the handle is passed.
         */
        @Override
        public void removeAllGroupMemberChangeListener()
        {
            removeAllGroupMemberChangeListenerNative(this.nativeRef);
        }
        private native void removeAllGroupMemberChangeListenerNative(long _nativeRef);

        /**
         * Removes one group change listener by passing the same object that was registered; no
         * Java-side lookup is done here.
         */
        @Override
        public void removeGroupChangeListener(final AIMGroupChangeListener listener)
        {
            removeGroupChangeListenerNative(this.nativeRef, listener);
        }
        private native void removeGroupChangeListenerNative(long _nativeRef, AIMGroupChangeListener listener);

        /**
         * Single-listener removal for member change notifications, forwarded with the handle.
         */
        @Override
        public void removeGroupMemberChangeListener(final AIMGroupMemberChangeListener listener)
        {
            removeGroupMemberChangeListenerNative(this.nativeRef, listener);
        }
        private native void removeGroupMemberChangeListenerNative(long _nativeRef, AIMGroupMemberChangeListener listener);

        /**
         * Forwards kick parameters for removing other members; failures are reported to the update
         * listener.
         */
        @Override
        public void removeMembers(final AIMGroupKick params, final AIMGroupUpdateListener listener)
        {
            removeMembersNative(this.nativeRef, params, listener);
        }
        private native void removeMembersNative(long _nativeRef, AIMGroupKick params, AIMGroupUpdateListener listener);

        /**
         * Removal side of the silenced blacklist, driven by the same parameter type as the add
         * call.
         */
        @Override
        public void removeSilencedBlacklist(final AIMGroupUpdateSilencedBlackList params, final AIMGroupUpdateListener listener)
        {
            removeSilencedBlacklistNative(this.nativeRef, params, listener);
        }
        private native void removeSilencedBlacklistNative(long _nativeRef, AIMGroupUpdateSilencedBlackList params, AIMGroupUpdateListener listener);

        /**
         * Removal side of the silenced whitelist, paired with addSilencedWhitelist.
         */
        @Override
        public void removeSilencedWhitelist(final AIMGroupUpdateSilencedWhiteList params, final AIMGroupUpdateListener listener)
        {
            removeSilencedWhitelistNative(this.nativeRef, params, listener);
        }
        private native void removeSilencedWhitelistNative(long _nativeRef, AIMGroupUpdateSilencedWhiteList params, AIMGroupUpdateListener listener);

        /**
         * Forwards the member permission parameters with the handle; the result comes back only
         * through the update listener.
         */
        @Override
        public void setMemberPermission(final AIMGroupSetMemberPermission params, final AIMGroupUpdateListener listener)
        {
            setMemberPermissionNative(this.nativeRef, params, listener);
        }
        private native void setMemberPermissionNative(long _nativeRef, AIMGroupSetMemberPermission params, AIMGroupUpdateListener listener);

        /**
         * Forwards the ownership-transfer parameters; failures are reported to the update
         * listener.
         */
        @Override
        public void setOwner(final AIMGroupSetOwner params, final AIMGroupUpdateListener listener)
        {
            setOwnerNative(this.nativeRef, params, listener);
        }
        private native void setOwnerNative(long _nativeRef, AIMGroupSetOwner params, AIMGroupUpdateListener listener);

        /**
         * Unlike the other operations, takes no listener and has no callback; the flag goes
         * straight to native code and no copy is kept in this class.
         */
        @Override
        public void setUseListAllMembersV2(boolean useListAllMembersV2)
        {
            setUseListAllMembersV2Native(this.nativeRef, useListAllMembersV2);
        }
        private native void setUseListAllMembersV2Native(long _nativeRef, boolean useListAllMembersV2);

        /**
         * Turns on group-wide silence with the same parameter type that cancelSilenceAll uses to
         * turn it off.
         */
        @Override
        public void silenceAll(final AIMGroupUpdateSilenceAll params, final AIMGroupUpdateListener listener)
        {
            silenceAllNative(this.nativeRef, params, listener);
        }
        private native void silenceAllNative(long _nativeRef, AIMGroupUpdateSilenceAll params, AIMGroupUpdateListener listener);

        /**
         * The only operation here that reports through an AIMSuccessListener instead of a
         * group-specific listener; the announcement object is passed unchanged.
         */
        @Override
        public void updateAnnouncement(final AIMGroupUpdateAnnouncement params, final AIMSuccessListener listener)
        {
            updateAnnouncementNative(this.nativeRef, params, listener);
        }
        private native void updateAnnouncementNative(long _nativeRef, AIMGroupUpdateAnnouncement params, AIMSuccessListener listener);

        /**
         * Forwards the new title parameters; the result is reported through the update listener.
         */
        @Override
        public void updateDefaultTitle(final AIMGroupUpdateTitle params, final AIMGroupUpdateListener listener)
        {
            updateDefaultTitleNative(this.nativeRef, params, listener);
        }
        private native void updateDefaultTitleNative(long _nativeRef, AIMGroupUpdateTitle params, AIMGroupUpdateListener listener);

        /**
         * Sends the nickname update parameters; the outcome goes to the nick update listener.
         */
        @Override
        public void updateGroupMemberNick(final AIMGroupMemberUpdateNick params, final AIMGroupMemberNickUpdateListener listener)
        {
            updateGroupMemberNickNative(this.nativeRef, params, listener);
        }
        private native void updateGroupMemberNickNative(long _nativeRef, AIMGroupMemberUpdateNick params, AIMGroupMemberNickUpdateListener listener);

        /**
         * Sends the role update parameters; the outcome goes to the role update listener.
         */
        @Override
        public void updateGroupMemberRole(final AIMGroupMemberUpdateRole params, final AIMGroupMemberRoleUpdateListener listener)
        {
            updateGroupMemberRoleNative(this.nativeRef, params, listener);
        }
        private native void updateGroupMemberRoleNative(long _nativeRef, AIMGroupMemberUpdateRole params, AIMGroupMemberRoleUpdateListener listener);

        /**
         * Last forwarded operation; the icon parameters and update listener go to native code
         * unchanged.
         */
        @Override
        public void updateIcon(final AIMGroupUpdateIcon params, final AIMGroupUpdateListener listener)
        {
            updateIconNative(this.nativeRef, params, listener);
        }
        private native void updateIconNative(long _nativeRef, AIMGroupUpdateIcon params, AIMGroupUpdateListener listener);
    }
}
