/*
 * Carries the EIMState given at construction. Every future-returning operation shown returns null,
 * and the listener methods have empty bodies, so callers must check for null before using a
 * result.
 */
package me.ele.im.base.group;

import java.util.List;

import me.ele.im.base.EIMGroupListener;
import me.ele.im.base.EIMState;
import me.ele.im.base.InvocationFuture;
import me.ele.im.base.constant.EIMGroupStateEnum;
import me.ele.im.base.constant.EIMGroupTypeEnum;
import me.ele.im.base.entity.EIMGroupMember;

public class EIMGroupServiceImpl implements EIMGroupService {

    /**
     * State object supplied by the creator; this class never replaces it after construction.
     */
    private EIMState mState;

    public EIMGroupServiceImpl(EIMState state) {
        mState = state;
    }

    @Override
    public InvocationFuture<EIMGroup> createGroup(String name, String notes, String welcome, EIMGroupTypeEnum type, List<EIMGroupMember> members) {
        // Callers get null, not a pending future, so waiting on or chaining the result without a
        // null check throws NullPointerException.
        return null;
    }

    @Override
    public InvocationFuture<Void> dismissGroup(String groupId) {
        return null;
    }

    @Override
    public InvocationFuture<Void> modifyGroupInfo(String groupId, String name, String notes, EIMGroupStateEnum state, String welcome) {
        return null;
    }

    @Override
    public InvocationFuture<EIMGroup> queryGroupInfo(String groupId) {
        return null;
    }

    @Override
    public InvocationFuture<List<EIMGroup>> queryGroupList() {
        return null;
    }

    @Override
    public InvocationFuture<Void> quitGroup(String groupId) {
        return null;
    }

    @Override
    public InvocationFuture<EIMGroupMember> queryMemberInfo(String groupId, String memberEid) {
        return null;
    }

    @Override
    public InvocationFuture<List<EIMGroupMember>> queryMemberList(String groupId) {
        return null;
    }

    @Override
    public InvocationFuture<Void> addMembers(String groupId, List<EIMGroupMember> members) {
        return null;
    }

    @Override
    public InvocationFuture<Void> removeMembers(String groupId, List<EIMGroupMember> members) {
        return null;
    }

    @Override
    public void addGroupListener(EIMGroupListener listener) {

    }

    @Override
    public void removeGroupListener(EIMGroupListener listener) {

    }
}
