/*
 * Translates group change callbacks into notifications reached through EIMState.
 * Conversation-level changes (icon, member count, owner, silence, title) take the same path as the
 * conversation listener: parseStoreList, then parseAIMConvList, then one or more notify calls.
 * Dismissal and kick events arrive as string lists and go through parseIm2Group with this
 * listener's eimUserID. Announcement changes are wrapped in EIMGroupAnnouncementImpl and sent
 * together with that same user id.
 */
package me.ele.im.base.conversation.listener;

import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMConversation;
import com.alibaba.dingpaas.aim.AIMGroupAnnouncement;
import com.alibaba.dingpaas.aim.AIMGroupChangeListener;
import com.alibaba.dingpaas.aim.AIMGroupRoleChangedNotify;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.EIMState;
import me.ele.im.base.conversation.Announcement.EIMGroupAnnouncementImpl;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.group.EIMGroup;

public class EIMGroupChangeListener extends BaseConvListener implements AIMGroupChangeListener {

    public EIMGroupChangeListener(String eimUserID, EIMState mState) {
        super(eimUserID, mState);
    }

    @Override
    public void onGroupAdminChanged(ArrayList<AIMConversation> arrayList) {

    }


    @Override
    public void onGroupAnnouncementChanged(String s, AIMGroupAnnouncement aimGroupAnnouncement) {
        // An empty or null first argument, or a null announcement, drops the event silently. As a
        // result, no notification is ever built around a null announcement.
        if(TextUtils.isEmpty(s)||aimGroupAnnouncement==null){
            return;
        }
        EIMGroupAnnouncementImpl groupAnnouncement =new EIMGroupAnnouncementImpl(aimGroupAnnouncement);
        // Unlike the list-based handlers, this notification passes eimUserID and the raw string
        // explicitly, alongside the wrapped announcement.
        mState.getNotification().notifyAnnouncementChanged(eimUserID,s,groupAnnouncement);
    }

    @Override
    public void onGroupDismissed(ArrayList<String> arrayList) {
        // Dismissal carries plain strings rather than AIMConversation objects, so it bypasses
        // parseStoreList. The strings become EIMGroup objects through parseIm2Group, keyed by this
        // listener's user id.
        List<EIMGroup> parseList = parseIm2Group(this.eimUserID, arrayList);
        mState.getNotification().notifyGroupDismissed(parseList);
    }

    @Override
    public void onGroupIconChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
        // The icon change sends the generic update first and then the icon-specific notification,
        // both with the same parsed list.
        mState.getNotification().notifyConversationIconChanged(eimConvList);
    }

    @Override
    public void onGroupKicked(ArrayList<String> arrayList) {
        List<EIMGroup> parseList = parseIm2Group(this.eimUserID, arrayList);
        mState.getNotification().notifyGroupKickout(parseList);
    }

    @Override
    public void onGroupMemberCountChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
        // A member-count change sends the generic update and then the member-count notification.
        // The extension handler in the conversation listener fires this same member-count
        // notification.
        mState.getNotification().notifyConversationMembersCountChanged(eimConvList);
    }

    @Override
    public void onGroupMemberLimitChanged(ArrayList<AIMConversation> arrayList) {

    }

    @Override
    public void onGroupMemberPermissionsChanged(ArrayList<AIMConversation> arrayList) {

    }

    @Override
    public void onGroupMemberRoleChanged(AIMGroupRoleChangedNotify aimGroupRoleChangedNotify) {

    }

    @Override
    public void onGroupOwnerChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        // An owner change has no dedicated notification and is reported only as a generic update.
        mState.getNotification().notifyConversationUpdate(eimConvList);
    }

    @Override
    public void onGroupSilenceAllChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        // All three silence callbacks (silence-all, end time, status) collapse into the same
        // notifySilencedChange call with no generic update. From the arguments alone, receivers
        // cannot tell which of the three fired.
        mState.getNotification().notifySilencedChange(eimConvList);
    }

    @Override
    public void onGroupSilencedEndtimeChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifySilencedChange(eimConvList);
    }

    @Override
    public void onGroupSilencedStatusChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifySilencedChange(eimConvList);
    }

    @Override
    public void onGroupTitleChanged(ArrayList<AIMConversation> arrayList) {
        List<EIMConversation> eimConvList = parseAIMConvList(parseStoreList(arrayList));
        mState.getNotification().notifyConversationUpdate(eimConvList);
        // A title change sends the generic update first and then the title-specific notification.
        mState.getNotification().notifyConversationTitleChanged(eimConvList);
    }
}
