/*
 * Caches group member info by user id for the whole process and queues ids that were asked for but
 * not yet cached. getMember answers only from the cache and records misses; getMemberAsync returns
 * a cached member at once or fetches every queued id in one listMembersByUids call, fills the
 * cache and then answers. The list methods merge or remove entries by id and return a fresh
 * snapshot of all cached members, and clear empties both the cache and the queue. An id therefore
 * has to be queued by an earlier miss before the async lookup can fetch it.
 */
package me.ele.im.limoo.member;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import me.ele.im.base.constant.EIMGroupMemberRoleEnum;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.uikit.EIMCallback;
import me.ele.im.uikit.MemberInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import me.ele.im.uikit.conversation.ConversationHelper;


public class LargeGroupMembers {

    public static class Holder {
        private static final LargeGroupMembers INSTANCE = new LargeGroupMembers();
    }

    private LargeGroupMembers() {}

    public static LargeGroupMembers getInstance() {
        return LargeGroupMembers.Holder.INSTANCE;
    }

    /**
     * A concurrent map allows the lookup callback to write while other code reads; like any
     * ConcurrentHashMap it throws on a null id.
     */
    private Map<String, MemberInfo> memberInfos = new ConcurrentHashMap<>();

    /**
     * Ids missed by getMember, kept once each by the contains check there, and sent together on
     * the next async lookup.
     */
    private Vector<String> unKnowInfos = new Vector<>();

    private boolean isLocalHave(String id){
        return memberInfos != null && memberInfos.get(id) != null;
    }

    /**
     * Returns a copy, so callers can change the list without touching the cache; the order is not
     * defined.
     */
    public ArrayList<MemberInfo> getLocalMembers(){
       return new ArrayList<>(memberInfos.values());
    }

    /**
     * Same merge as addMemberList: an entry with an existing id replaces the cached one, null
     * entries are skipped, and a null list just returns the current snapshot.
     */
    public List<MemberInfo> UpdateMemberList(List<MemberInfo> ms){
        if (memberInfos == null || ms == null){
            if(memberInfos != null)
                return new ArrayList<>(memberInfos.values());
            else
                return new ArrayList<>();
        }
        for (MemberInfo info:ms){
            if(info != null)
                memberInfos.put(info.id, info);
        }
        return new ArrayList<>(memberInfos.values());
    }

    public List<MemberInfo> removeMemberList(List<MemberInfo> ms){
        if (memberInfos == null || ms == null){
            if(memberInfos != null)
                return new ArrayList<>(memberInfos.values());
            else
                return new ArrayList<>();
        }
        // Removal goes by id only, so any entry with a matching id evicts the cached one.
        for (MemberInfo info:ms){
            if(info != null)
                memberInfos.remove(info.id);
        }
        return new ArrayList<>(memberInfos.values());
    }

    public List<MemberInfo> addMemberList(List<MemberInfo> ms){
        if (memberInfos == null || ms == null){
            if(memberInfos != null)
                return new ArrayList<>(memberInfos.values());
            else
                return new ArrayList<>();
        }
        for (MemberInfo info:ms){
            if(info != null)
                memberInfos.put(info.id, info);
        }
        return new ArrayList<>(memberInfos.values());
    }

    public void clear(){
        memberInfos.clear();
        unKnowInfos.clear();
    }

    /**
     * Example: on an empty cache, getMember("u1") queues u1 and returns null, and a second call
     * returns null without queuing it again.
     */
    public MemberInfo getMember(String uid){
        if(isLocalHave(uid))
            return memberInfos.get(uid);
        else
            if (!unKnowInfos.contains(uid)){
                // remembered so the next async lookup fetches it
                unKnowInfos.add(uid);
            }
        return null;
    }

    /**
     * The lock covers only building the Observable; the lookup below runs later, once for each
     * subscription.
     */
    synchronized public Observable<MemberInfo> getMemberAsync(final String curUserId, final String conversationId, final String id){
        return Observable.create(new ObservableOnSubscribe<MemberInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<MemberInfo> emitter) throws Exception {
                if (isLocalHave(id)){
                    emitter.onNext(memberInfos.get(id));
                    emitter.onComplete();
                    return;
                }
                // The requested id itself is not queued here, so if nothing was queued the
                // subscriber gets an error with no network call.
                if (unKnowInfos == null || unKnowInfos.size() == 0){
                    emitter.onError(new Exception());
                    return;
                }
                // A copy of the queue is sent, so ids added while the request is in flight do not
                // change the request list.
                ConversationHelper.listMembersByUids(curUserId, conversationId, new ArrayList<>(unKnowInfos), new EIMCallback<List<EIMGroupMember>>() {
                    @Override
                    public void onResult(List<EIMGroupMember> members) {
                        for(EIMGroupMember member:members) {
                            if (member == null)
                                continue;
                            EIMGroupMemberRoleEnum roleEnum = member.getRole();
                            // A missing or undefined role is treated as an ordinary user before
                            // conversion.
                            if (roleEnum == null || roleEnum == EIMGroupMemberRoleEnum.UNDEF)
                                roleEnum = EIMGroupMemberRoleEnum.USER;
                            memberInfos.put(member.getUserId(), new MemberInfo(member.getUserId(), member.getEIMUserId().domain,
                                    member.getNickName(), member.getAvatar(),
                                    MemberInfo.RoleType.transformFromValue(roleEnum.getValue()),
                                    member.getJoinTime()));
                        }
                        // The whole queue is cleared even for ids the result did not include, so
                        // those are only fetched again after another getMember miss.
                        unKnowInfos.clear();
                        // The batch may not contain the requested id, in which case the subscriber
                        // receives an error instead of a member.
                        if (memberInfos != null && memberInfos.get(id) != null){
                            emitter.onNext(memberInfos.get(id));
                            emitter.onComplete();
                        }else
                            emitter.onError(new Exception());
                    }
                });
            }
        });
    }
}
