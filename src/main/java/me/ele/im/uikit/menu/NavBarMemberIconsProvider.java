/*
 * Supplies the sorted member list of one conversation, with a status on each member, to an
 * OnMembersUpdateListener for navigation-bar icons. The constructor reads the conversation id,
 * user id and custom bundle from the Intent and delivers the members known at that point. It then
 * registers a status listener with MemberStatusManager and a conversation listener with
 * EIMManager. Member changes start a refresh on the io scheduler and observe the result on the
 * main thread. Status changes are posted to UI.getHandler() and apply only to this conversation.
 * Each path ends in the synchronized two-argument updateMembers, which sorts, copies in statuses
 * and notifies the listener.
 */
package me.ele.im.uikit.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.ele.im.base.EIMConversationAdapter;
import me.ele.im.base.EIMConversationListener;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.EIMemberStatusListener;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.MemberStatusManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.ele.im.uikit.internal.UI;



public class NavBarMemberIconsProvider {
    private static transient ISurgeon $surgeonFlag;

    private MemberManager memberManager;

    private String mConversationId;
    private String mUserId;
    /**
     * Passed to memberStatusListener.onLoad when a custom status listener was given.
     */
    private Bundle customBundle;

    private OnMembersUpdateListener onMembersUpdateListener;
    /**
     * Set in doOnSubscribe to the most recent refresh subscription so that destory can cancel it.
     */
    private Disposable memberDisposable;

    /**
     * When non-null, this listener supplies statuses in place of MemberStatusManager's stored
     * ones.
     */
    private EIMemberStatusListener memberStatusListener;

    /**
     * Registered under mUserId by the constructor, and getEimUserId reports that same id back.
     */
    private EIMConversationListener conversationListener = new EIMConversationAdapter() {
        private static transient ISurgeon $surgeonFlag;

        @SuppressLint("CheckResult")
        @Override
        public void onMemberChanged(List<EIMConversation> conversations) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, conversations});
                return;
            }
            super.onMemberChanged(conversations);
            // The emitted list itself is not used. The result handler re-reads
            // getMemberListWithoutMine, so the current user stays excluded.
            memberManager.refreshMemberInfos()
                    .doOnSubscribe(new Consumer<Disposable>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, disposable});
                                return;
                            }
                            // doOnSubscribe runs when the subscription starts, before any result,
                            // so destory can dispose a refresh that is still running.
                            memberDisposable = disposable;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<MemberInfo>>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void accept(ArrayList<MemberInfo> memberInfoArrayList) throws Exception {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, memberInfoArrayList});
                                return;
                            }
                            updateMembers(memberManager.getMemberListWithoutMine());
                        }
                    }, new Consumer<Throwable>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, throwable});
                                return;
                            }
                            // On failure the error is printed and reported, and the members
                            // already delivered stay as they were.
                            throwable.printStackTrace();
                            EIMLogManager.getInstance().reportIMError("", throwable);
                        }
                    });
        }

        @Override
        public String getEimUserId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return mUserId;
        }

        @Override
        public void onOnRefreshed(List<EIMConversation> conversations) {
            // Apart from the dispatch check, this override does nothing.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, conversations});
            }
        }
    };

    private MemberStatusManager.IInnerMemberStatusListener innerMemberStatusListener = new MemberStatusManager.IInnerMemberStatusListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onStatusChanged(final String conversationId, final List<EIMemberStatusListener.Status> statusList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, conversationId, statusList});
                return;
            }
            // The work is posted to the UI handler instead of being done in the caller. The
            // statusList from the event is applied directly, without reloading statuses.
            UI.getHandler().post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon1, "1")) {
                        surgeon1.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // Events with an empty id or another conversation's id are ignored.
                    if (!TextUtils.isEmpty(conversationId) && conversationId.equals(mConversationId)) {
                        List<MemberInfo> memberInfos = memberManager.getMemberListWithoutMine();
                        updateMembers(memberInfos, statusList);
                    }
                }
            });
        }
    };

    NavBarMemberIconsProvider(final Intent intent, MemberManager memberManager, EIMemberStatusListener memberStatusListener, final OnMembersUpdateListener onMembersUpdateListener) {
        this.memberManager = memberManager;
        mConversationId = intent.getStringExtra("me.ele.im.extra.CONVERSATION_ID");
        mUserId = intent.getStringExtra("me.ele.im.extra.EIM_USER_ID");
        customBundle = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
        this.onMembersUpdateListener = onMembersUpdateListener;
        this.memberStatusListener = memberStatusListener;
        // The initial list is delivered only if non-null, but onUTData is called even when it is
        // null.
        List<MemberInfo> memberInfos = memberManager.getMemberListWithoutMine();
        if (memberInfos != null) {
            updateMembers(memberInfos);
        }
        if (onMembersUpdateListener != null) {
            onMembersUpdateListener.onUTData(memberInfos);
        }

        // destory later clears this by setting the status listener to null.
        MemberStatusManager.getInstance().setStatusListener(innerMemberStatusListener);
        EIMManager.addConversationListener(mUserId, conversationListener);
    }

    /**
     * Copies the first matching status into memberInfo. A status with an empty userID matches any
     * member with the same roleType; otherwise roleType and userID must both match. Example: with
     * statuses [(role R, "", s1), (role R, "u1", s2)], member u1 of role R gets s1, because the
     * first entry matches on role alone. A member with no match keeps its previous status. A null
     * list or member does nothing.
     */
    private void updateMemberStatus(List<EIMemberStatusListener.Status> statusList, MemberInfo memberInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, statusList, memberInfo});
            return;
        }
        if (statusList == null || memberInfo == null) {
            return;
        }
        for (EIMemberStatusListener.Status status : statusList) {
            if (TextUtils.isEmpty(status.userID)) {
                if (status.roleType == memberInfo.roleType) {
                    memberInfo.status = status.status;
                    return;
                }
            } else {
                if (status.roleType == memberInfo.roleType && status.userID.equals(memberInfo.id)) {
                    memberInfo.status = status.status;
                    return;
                }
            }
        }
    }

    /**
     * Clears the listener reference so that results arriving later are not delivered, and disposes
     * the latest refresh if it is still active.
     */
    public void destory() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        MemberStatusManager.getInstance().setStatusListener(null);
        onMembersUpdateListener = null;
        if (memberDisposable != null && !memberDisposable.isDisposed()) {
            memberDisposable.dispose();
        }
    }

    /**
     * A null list is ignored. Statuses come from the custom listener's onLoad(customBundle) if one
     * was given, otherwise from MemberStatusManager for mConversationId.
     */
    public void updateMembers(List<MemberInfo> memberInfos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, memberInfos});
            return;
        }
        if (memberInfos == null) {
            return;
        }
        List<EIMemberStatusListener.Status> statusList;
        if (memberStatusListener != null) {
            statusList = memberStatusListener.onLoad(customBundle);
        } else {
            statusList = MemberStatusManager.getInstance().getStatus(mConversationId);
        }
        updateMembers(memberInfos, statusList);
    }

    /**
     * synchronized keeps the constructor, refresh and status paths from running the
     * sort-and-status pass and the notification at the same time. sortMembers sorts the given list
     * in place.
     */
    private synchronized void updateMembers(List<MemberInfo> memberInfos, List<EIMemberStatusListener.Status> statusList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, memberInfos, statusList});
            return;
        }
        EIMLogUtil.d(EIMManager.TAG, "updateMembers memberInfos: " + memberInfos);
        EIMLogUtil.d(EIMManager.TAG, "updateMembers statusList: " + statusList);
        List<MemberInfo> sortedInfos = sortMembers(memberInfos);
        if (sortedInfos != null) {
            for (MemberInfo memberInfo : sortedInfos) {
                updateMemberStatus(statusList, memberInfo);
            }
        }
        // After destory the listener is null, so late updates are dropped here.
        if (onMembersUpdateListener != null) {
            onMembersUpdateListener.onMembersUpdate(sortedInfos);
        }
    }

    private List<MemberInfo> sortMembers(List<MemberInfo> memberInfos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List<MemberInfo>) surgeon.surgeon$dispatch("5", new Object[]{this, memberInfos});
        }
        // A null list is returned as null, which the caller's loop checks for.
        if (memberInfos != null) {
            // Collections.sort is stable, so members with the same roleId keep their existing
            // relative order.
            Collections.sort(memberInfos, new Comparator<MemberInfo>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public int compare(MemberInfo o1, MemberInfo o2) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, o1, o2});
                    }
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    // Higher roleId first, so roleIds 1, 3, 2 come out as 3, 2, 1. A null entry
                    // compares equal to everything; a member without a role type counts as UNKNOWN.
                    return o2.getRoleType().roleId() - o1.getRoleType().roleId();
                }
            });
        }
        return memberInfos;
    }

    /**
     * onMembersUpdate receives every sorted list. onUTData is called only from the constructor,
     * with the initial list, which may be null.
     */
    interface OnMembersUpdateListener {
        void onMembersUpdate(List<MemberInfo> memberInfos);

        void onUTData(List<MemberInfo> memberInfos);
    }
}
