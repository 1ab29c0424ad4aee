/*
 * Relays group member additions, removals and updates to the notifications reached through
 * EIMState. Each callback hands a Runnable to UI.postDelayFixed. When the runnable runs, it
 * converts the AIMGroupMember list with parseIm2Member using this listener's eimUserID and then
 * calls the matching notify method. Conversion and dispatch therefore both happen when the
 * runnable runs, not inside the SDK callback.
 */
package me.ele.im.base.conversation.listener;

import com.alibaba.dingpaas.aim.AIMGroupMember;
import com.alibaba.dingpaas.aim.AIMGroupMemberChangeListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.EIMState;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.utils.UI;

public class EIMGroupMemberChangeListener extends BaseConvListener implements AIMGroupMemberChangeListener {

    public EIMGroupMemberChangeListener(String eimUserID, EIMState mState) {
        super(eimUserID, mState);
    }

    @Override
    public void onAddedMembers(final ArrayList<AIMGroupMember> arrayList) {
        UI.postDelayFixed(new Runnable() {
            @Override
            public void run() {
                List<EIMGroupMember> parseList = parseIm2Member(eimUserID, arrayList);
                mState.getNotification().notifyGroupMemberAdd(parseList);
            }
        });
    }

    @Override
    public void onRemovedMembers(final ArrayList<AIMGroupMember> arrayList) {
        UI.postDelayFixed(new Runnable() {
            @Override
            public void run() {
                List<EIMGroupMember> parseList = parseIm2Member(eimUserID, arrayList);
                mState.getNotification().notifyGroupMemberDel(parseList);
            }
        });
    }

    @Override
    public void onUpdatedMembers(final ArrayList<AIMGroupMember> arrayList) {
        UI.postDelayFixed(new Runnable() {
            @Override
            public void run() {
                List<EIMGroupMember> parseList = parseIm2Member(eimUserID, arrayList);
                mState.getNotification().notifyGroupMemberUpdate(parseList);
            }
        });
    }


}
