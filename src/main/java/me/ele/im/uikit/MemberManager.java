/*
 * Caches the member list of one conversation in a process-wide singleton reached through INT().
 * setData records the user and conversation ids that the lazy loaders use. The private
 * getRawGroupMember methods wrap the callback-based group member query in a cold Observable.
 * getStringMemberInfoMap turns the result into a map keyed by member id, which getMemberAsync,
 * getMemberInfos and refreshMemberInfos store in memberInfos. When isLargeGroup is set, lookups
 * and list edits go to LargeGroupMembers instead of the local map, while robot members parsed from
 * JSON by setRobots are kept in a separate list.
 */
package me.ele.im.uikit;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.dingpaas.base.DPSUserId;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.constant.EIMGroupMemberRoleEnum;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.base.utils.GsonUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import me.ele.im.limoo.member.LargeGroupMembers;




/**
 * State lives in plain mutable fields. memberInfos can be replaced from Rx callbacks running on
 * whatever thread the Observable uses, such as the io scheduler in getMemberAsync.
 */
public class MemberManager {
    // hotpatch hook: when a patch is installed, calls are dispatched to it
    private static transient ISurgeon $surgeonFlag;
    /**
     * Null means the list has not been loaded, while an empty map means it loaded with no members;
     * getMemberList, addMemberList and removeMemberList each treat the two cases differently. This
     * map is only consulted while isLargeGroup is false.
     */
    private Map<String, MemberInfo> memberInfos;
    /**
     * Null until the first setRobots call and again after clear(); robot members never enter
     * memberInfos.
     */
    private List<MemberInfo> robotsInfos;
    /**
     * Set only through setData and reused as the default user id by the no-argument loaders;
     * getMemberListWithoutMine reads the id from EIMUserManager instead.
     */
    private String currentUserId;
    private String conversationId;
    /**
     * Routing switch: when true, getMember, getMemberList, getMemberAsync and the list edit
     * methods delegate to LargeGroupMembers, and getGroupAIMUserIds returns an empty list.
     */
    private boolean isLargeGroup = false;

    /**
     * Private so the only instance is the one created in Holder.
     */
    private MemberManager() {
    }

    /**
     * The JVM initialises INSTANCE when Holder is first touched, which happens in INT(), so the
     * singleton is created lazily and exactly once without explicit locking.
     */
    public static class Holder {
        private static final MemberManager INSTANCE = new MemberManager();
    }

    /**
     * Used by getMemberInfo(String, String). Each subscribe runs a new query, emits the full list
     * once and completes, or errors on an empty id, a failed query, a null list or
     * SDKNotInitException. A successful empty list passes through and later becomes an empty map.
     */
    private static Observable<List<EIMGroupMember>> getRawGroupMember(String currentUserId, String conversationId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (Observable) surgeon.surgeon$dispatch("26", new Object[]{currentUserId, conversationId});
        }
        EIMLogUtil.d("conversation", "begin getRawGroupMember : " + conversationId);
        return Observable.create(new ObservableOnSubscribe<List<EIMGroupMember>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<List<EIMGroupMember>> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                // The error is emitted before any service call and before the logging, so
                // subscribers see it first; a null id is also caught here by TextUtils.isEmpty.
                if (TextUtils.isEmpty(conversationId)) {
                    emitter.onError(new Exception(""));
                    LogMsg.buildMsg("getRawGroupMember conversation group member id is null :" + conversationId).e()
                            .submit();
                    ApfUtils.logCount("LoadConvMemberFail", null, new HashMap<String, Object>() {{
                        put("msg", "group member id is null");
                        put("convId", String.valueOf(conversationId));
                    }});
                    return;
                }
                try {
                    // The range arguments 0 and Integer.MAX_VALUE are passed as-is. The emitter is
                    // driven from the callback, so onNext and onComplete run on whatever thread
                    // the service uses to report back.
                    EIMClient.getConversationService().getGroupMembers(currentUserId, conversationId, 0, Integer.MAX_VALUE, new EIMRequestCallback<List<EIMGroupMember>>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onFailed(String errCode, String err) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "2")) {
                                surgeon2.surgeon$dispatch("2", new Object[]{this, errCode, err});
                                return;
                            }
                            emitter.onError(new Exception("query member list failed"));
                            ApfUtils.logCount("LoadConvMemberFail", null, new HashMap<String, Object>() {{
                                put("msg", "query member list failed");
                                put("convId", String.valueOf(conversationId));
                                put("exception", "errorCode: " + errCode + ", errorMsg: " + err);
                            }});
                        }

                        @Override
                        public void onSuccess(List<EIMGroupMember> eimGroupMembers) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "1")) {
                                surgeon2.surgeon$dispatch("1", new Object[]{this, eimGroupMembers});
                                return;
                            }
                            // A null list counts as an error, unlike the conversation-object
                            // overload's failure path, which substitutes an empty list.
                            if (eimGroupMembers != null) {
                                emitter.onNext(eimGroupMembers);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("group member null"));
                            }
                        }
                    });
                } catch (SDKNotInitException e) {
                    emitter.onError(e);
                    ApfUtils.logCount("LoadConvMemberFail", null, new HashMap<String, Object>() {{
                        put("msg", "getRawGroupMember sdk not init :" + conversationId);
                        put("exception", e.toString());
                    }});
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads by conversation id and maps the raw list into a map keyed by id. It does not write
     * memberInfos itself; the callers getMemberAsync, getMemberInfos and refreshMemberInfos do
     * that.
     */
    public Observable<Map<String, MemberInfo>> getMemberInfo(final String currentUserId, final String conversationId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Observable) surgeon.surgeon$dispatch("21", new Object[]{this, currentUserId, conversationId});
        }
        EIMLogUtil.d(EIMManager.TAG, "start getMemberInfo ...");
        return getRawGroupMember(currentUserId, conversationId).flatMap(new Function<List<EIMGroupMember>, ObservableSource<Map<String, MemberInfo>>>() {
            private static transient ISurgeon $surgeonFlag;

            @SuppressLint("WrongConstant")
            @Override
            public ObservableSource<Map<String, MemberInfo>> apply(final List<EIMGroupMember> eimGroupMembers) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (ObservableSource) surgeon1.surgeon$dispatch("1", new Object[]{this, eimGroupMembers});
                }
                // getStringMemberInfoMap declares SDKNotInitException; if it is thrown inside
                // apply, flatMap delivers it to the subscriber as onError.
                return Observable.just(getStringMemberInfoMap(eimGroupMembers, conversationId));
            }
        });
    }

    /**
     * Same mapping as the id-based overload, but it queries with the conversation object. A failed
     * query therefore ends as an empty map instead of an error.
     */
    public Observable<Map<String, MemberInfo>> getMemberInfo(final String currentUserId, final EIMConversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (Observable) surgeon.surgeon$dispatch("22", new Object[]{this, currentUserId, conversation});
        }
        EIMLogUtil.d(EIMManager.TAG, "start getMemberInfo ...");
        return getRawGroupMember(currentUserId, conversation).flatMap(new Function<List<EIMGroupMember>, ObservableSource<Map<String, MemberInfo>>>() {
            private static transient ISurgeon $surgeonFlag;

            @SuppressLint("WrongConstant")
            @Override
            public ObservableSource<Map<String, MemberInfo>> apply(final List<EIMGroupMember> eimGroupMembers) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (ObservableSource) surgeon1.surgeon$dispatch("1", new Object[]{this, eimGroupMembers});
                }
                return Observable.just(getStringMemberInfoMap(eimGroupMembers, conversationId));
            }
        });
    }

    /**
     * Differs from the static id-based overload in three ways: a null conversation is the only
     * precondition checked, a failed query emits an empty list and completes, and any Exception
     * thrown by the service call is caught and forwarded.
     */
    private Observable<List<EIMGroupMember>> getRawGroupMember(final String currentUserId, final EIMConversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (Observable) surgeon.surgeon$dispatch("25", new Object[]{this, currentUserId, conversation});
        }
        EIMLogUtil.d("conversation", "begin getRawGroupMember : " + (conversation == null ? "" : conversation.getId()));
        return Observable.create(new ObservableOnSubscribe<List<EIMGroupMember>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<List<EIMGroupMember>> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                // The null conversation case is reported as an error before any service call is
                // made.
                if (conversation == null) {
                    emitter.onError(new Exception("conversation is null"));
                    LogMsg.buildMsg("getRawGroupMember group member id is null :" + conversationId).e()
                            .submit();
                    ApfUtils.logCount("LoadConvMemberFail", null, new HashMap<String, Object>() {{
                        put("msg", "group member id is null");
                        put("convId", String.valueOf(conversationId));
                    }});
                    return;
                }
                try {
                    EIMClient.getConversationService().getGroupMembers(currentUserId, conversation, 0, Integer.MAX_VALUE, new EIMRequestCallback<List<EIMGroupMember>>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onFailed(String errCode, String err) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "2")) {
                                surgeon2.surgeon$dispatch("2", new Object[]{this, errCode, err});
                                return;
                            }
                            // a failed query completes with an empty member list instead of an error
                            emitter.onNext(new ArrayList<EIMGroupMember>());
                            emitter.onComplete();
                            Apf2Utils.logCountError("LoadConvMemberFail", null, new HashMap<String, Object>() {{
                                put("msg", "query member list failed");
                                put("convId", String.valueOf(conversationId));
                                put("exception", "errorCode: " + errCode + ", errorMsg: " + err);
                            }});
                        }

                        @Override
                        public void onSuccess(List<EIMGroupMember> eimGroupMembers) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "1")) {
                                surgeon2.surgeon$dispatch("1", new Object[]{this, eimGroupMembers});
                                return;
                            }
                            // Null from a successful query is still an error, so only the failure
                            // callback produces the empty-list substitute.
                            if (eimGroupMembers != null) {
                                emitter.onNext(eimGroupMembers);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Exception("group member null"));
                            }
                        }
                    });
                } catch (Exception e) {
                    emitter.onError(e);
                    ApfUtils.logCount("LoadConvMemberFail", null, new HashMap<String, Object>() {{
                        put("msg", "getRawGroupMember sdk not init :" + conversationId);
                        put("exception", e.toString());
                    }});
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the single instance; all state below is therefore shared by every caller in the
     * process.
     */
    public static MemberManager INT() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MemberManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

    public String getCurrentUserId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return currentUserId;
    }

    /**
     * Returns null when no user id was set. Otherwise getMember never yields null, so an unknown
     * user comes back as MemberInfo.DEFAULT_INFO and callers must compare against it, as isInGroup
     * does.
     */
    public MemberInfo getCurrentMemberInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (MemberInfo) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return TextUtils.isEmpty(currentUserId) ? null : getMember(currentUserId);
    }

    /**
     * Scans the current snapshot from getMemberList, which for normal groups is built from HashMap
     * values in no fixed order. If several members match, which one is returned is not defined;
     * null comes back when nothing matches or no list is loaded.
     */
    public MemberInfo getCustomerInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (MemberInfo) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        final List<MemberInfo> memberList = getMemberList();
        if (memberList != null) {
            Iterator<MemberInfo> iterator = memberList.iterator();
            while (iterator.hasNext()) {
                final MemberInfo memberInfo = iterator.next();
                // the customer is the member whose id starts with "10"
                if (memberInfo.id != null &&
                        memberInfo.id.startsWith("10")) {
                    return memberInfo;
                }
            }
        }

        return null;
    }

    /**
     * Returns an immutable empty list for large groups or before the map is loaded. Otherwise the
     * values are copied first and then converted synchronously: fromIterable has no scheduler, so
     * blockingGet runs the whole chain on the calling thread.
     */
    public List<DPSUserId> getGroupAIMUserIds() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (List) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        if (isLargeGroup) {
            return Collections.emptyList();
        }

        if (memberInfos == null) {
            return Collections.emptyList();
        }

        return Observable.fromIterable(new ArrayList<>(memberInfos.values()))
                .map(new Function<MemberInfo, DPSUserId>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public DPSUserId apply(MemberInfo memberInfo) throws Exception {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            return (DPSUserId) surgeon1.surgeon$dispatch("1", new Object[]{this, memberInfo});
                        }
                        // Every id gets the same fixed domain string; a null entry becomes an id
                        // of "".
                        return new DPSUserId(memberInfo != null ? memberInfo.id : "", "eleme");
                    }
                })
                .toList()
                .blockingGet();
    }

    /**
     * Returns null for an empty string or when Gson throws on malformed JSON, because the
     * exception is only printed. The JSON is expected to be an array of objects shaped like
     * RobotData.
     */
    private static List<RobotData> parseRobot(String robotStr){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (List) surgeon.surgeon$dispatch("29", new Object[]{robotStr});
        }
        if (TextUtils.isEmpty(robotStr)) {
            return null;
        }
        List<RobotData> robotData = null;
        try {
            robotData = GsonUtils.singleton().fromJson(robotStr, new TypeToken<List<RobotData>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return robotData;

    }

    /**
     * Gson target for the robot JSON. With no annotations shown, the JSON keys must match the
     * field names exactly, for example user.uid.appUid, user.displayName, nick, role and joinTime.
     */
    public class RobotData {

        public class Uid{
            public String appUid;
            public String domain;
        }

        public class User {
            public Uid uid;
            public String displayName;
        }


        public User user;
        public String nick;
        public String role;
        public String joinTime;
    }

    /**
     * Never returns null: a missing id, or a map that is not loaded yet, yields
     * MemberInfo.DEFAULT_INFO. For example, getMember("x") with no "x" in the map returns
     * DEFAULT_INFO. Large groups ask LargeGroupMembers and fall back the same way.
     */
    public MemberInfo getMember(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (MemberInfo) surgeon.surgeon$dispatch("9", new Object[]{this, id});
        }
        if (isLargeGroup) {
            MemberInfo memberInfo = LargeGroupMembers.getInstance().getMember(id);
            return memberInfo != null ? memberInfo : MemberInfo.DEFAULT_INFO;
        }

        return memberInfos != null && memberInfos.get(id) != null ?
                memberInfos.get(id) : MemberInfo.DEFAULT_INFO;
    }


    /**
     * Linear, case-sensitive exact comparison of the argument with each member's name field over
     * the getMemberList snapshot. An empty argument, no match or an unloaded list all give null.
     */
    public MemberInfo getMemberByRoleName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (MemberInfo) surgeon.surgeon$dispatch("10", new Object[]{this, name});
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        List<MemberInfo> memberList = getMemberList();
        if (memberList != null) {
            Iterator<MemberInfo> iterator = memberList.iterator();
            while (iterator.hasNext()) {
                final MemberInfo memberInfo = iterator.next();
                if (memberInfo != null && !TextUtils.isEmpty(memberInfo.name) && name.equals(memberInfo.name)) {
                    return memberInfo;
                }
            }
        }
        return null;
    }

    /**
     * Large groups delegate with the stored ids. Otherwise the returned Observable is cold: at
     * subscribe time a cached hit is emitted at once, while a miss loads the whole member list,
     * caches it and then emits the member or errors.
     */
    public Observable<MemberInfo> getMemberAsync(final String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Observable) surgeon.surgeon$dispatch("8", new Object[]{this, id});
        }
        EIMLogUtil.d(EIMManager.TAG, "MemberManager getMemberAsync ...");
        if (isLargeGroup) {
            return LargeGroupMembers.getInstance().getMemberAsync(currentUserId, conversationId, id);
        }

        return Observable.create(new ObservableOnSubscribe<MemberInfo>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<MemberInfo> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                // The cache check happens at subscribe time, not when getMemberAsync is called, so
                // a map loaded in between is used.
                if (memberInfos != null && memberInfos.get(id) != null) {
                    emitter.onNext(memberInfos.get(id));
                    emitter.onComplete();
                } else {
                    // subscribeOn(Schedulers.io()) moves the load off the subscribing thread, so
                    // the outer emitter fires on an io thread unless the caller observes
                    // elsewhere.
                    getMemberInfo(currentUserId, conversationId).subscribeOn(Schedulers.io()).subscribe(new Observer<Map<String, MemberInfo>>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSubscribe(Disposable d) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "1")) {
                                surgeon2.surgeon$dispatch("1", new Object[]{this, d});
                            }
                        }

                        @Override
                        public void onNext(Map<String, MemberInfo> stringMemberInfoMap) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "2")) {
                                surgeon2.surgeon$dispatch("2", new Object[]{this, stringMemberInfoMap});
                                return;
                            }
                            // The freshly loaded map replaces the cache even when the requested id
                            // is absent or the map is empty.
                            memberInfos = stringMemberInfoMap;
                            if (memberInfos != null && memberInfos.get(id) != null) {
                                emitter.onNext(memberInfos.get(id));
                                emitter.onComplete();
                            } else {
                                // The id is still missing after a full reload, so the subscriber
                                // gets an Exception with no message.
                                emitter.onError(new Exception());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "3")) {
                                surgeon2.surgeon$dispatch("3", new Object[]{this, e});
                                return;
                            }
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            ISurgeon surgeon2 = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon2, "4")) {
                                surgeon2.surgeon$dispatch("4", new Object[]{this});
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a fresh HashMap keyed by getId(); it never returns null, and a null or empty input
     * gives an empty map. Null entries are skipped, and a null role becomes RoleType.UNKNOWN.
     * Duplicate ids keep the last one seen: for a list with ids a, b, a, the map holds two
     * entries, and "a" maps to the third element.
     */
    @NonNull
    private Map<String, MemberInfo> getStringMemberInfoMap(final List<EIMGroupMember> eimGroupMembers, String conversationId) throws SDKNotInitException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Map) surgeon.surgeon$dispatch("23", new Object[]{this, eimGroupMembers, conversationId});
        }
        Map<String, MemberInfo> memberInfoMap = new HashMap<>(0);
        if (eimGroupMembers != null && eimGroupMembers.size() > 0) {
            Iterator<EIMGroupMember> eimGroupMemberIterator = eimGroupMembers.iterator();
            while (eimGroupMemberIterator.hasNext()) {
                final EIMGroupMember eimGroupMember = eimGroupMemberIterator.next();
                if (eimGroupMember == null) {
                    continue;
                }
                MemberInfo memberInfo;
                EIMGroupMemberRoleEnum role = eimGroupMember.getRole();
                String id = eimGroupMember.getId();
                memberInfo = new MemberInfo(
                        eimGroupMember.getId(),
                        eimGroupMember.getEIMUserId().domain,
                        eimGroupMember.getNickName(),
                        eimGroupMember.getAvatar(),
                        role == null ? MemberInfo.RoleType.UNKNOWN : MemberInfo.RoleType.transformFromValue(eimGroupMember.getRole().getValue()),
                        eimGroupMember.getJoinTime());
                memberInfoMap.put(id, memberInfo);
            }
            return memberInfoMap;
        }
        return memberInfoMap;
    }

    /**
     * Converts a caller-supplied list without touching memberInfos. The result order follows
     * HashMap iteration, not input order. SDKNotInitException gives an immutable empty list.
     */
    @SuppressLint("CheckResult")
    public List<MemberInfo> getMemberInfoList(List<EIMGroupMember> eimGroupMembers, String conversationId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (List) surgeon.surgeon$dispatch("24", new Object[]{this, eimGroupMembers, conversationId});
        }
        try {
            Map<String, MemberInfo> stringMemberInfoMap = getStringMemberInfoMap(eimGroupMembers, conversationId);
            return new ArrayList<>(stringMemberInfoMap.values());
        } catch (SDKNotInitException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    /**
     * Large groups get an error Observable. A loaded cache is snapshotted when this method is
     * called, not at subscribe time. Otherwise the list is loaded through getMemberInfo and the
     * non-null result is cached before its values are returned as a new list.
     */
    public Observable<ArrayList<MemberInfo>> getMemberInfos() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Observable) surgeon.surgeon$dispatch("6", new Object[]{this});
        }

        if (isLargeGroup) {
            return Observable.error(new Throwable("large group"));
        }

        if (memberInfos != null) {
            return Observable.just(new ArrayList<>(memberInfos.values()));
        }

        return getMemberInfo(currentUserId, conversationId).doOnNext(new Consumer<Map<String, MemberInfo>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void accept(Map<String, MemberInfo> stringMemberInfoMap) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, stringMemberInfoMap});
                    return;
                }
                // A null result leaves the existing cache as it is.
                if (stringMemberInfoMap != null) {
                    memberInfos = stringMemberInfoMap;
                }
            }
        }).map(new Function<Map<String, MemberInfo>, ArrayList<MemberInfo>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public ArrayList<MemberInfo> apply(Map<String, MemberInfo> map) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (ArrayList) surgeon1.surgeon$dispatch("1", new Object[]{this, map});
                }
                if (map != null) {
                    return new ArrayList<>(map.values());
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * Unlike getMemberInfos, this always reloads and overwrites the cache. For large groups it
     * only wraps the locally known members, read at call time, with no query.
     */
    public Observable<ArrayList<MemberInfo>> refreshMemberInfos() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Observable) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        if (isLargeGroup) {
            return Observable.just(LargeGroupMembers.getInstance().getLocalMembers());
        }

        return getMemberInfo(currentUserId, conversationId).doOnNext(new Consumer<Map<String, MemberInfo>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void accept(Map<String, MemberInfo> stringMemberInfoMap) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, stringMemberInfoMap});
                    return;
                }
                if (stringMemberInfoMap != null) {
                    memberInfos = stringMemberInfoMap;
                }
            }
        }).map(new Function<Map<String, MemberInfo>, ArrayList<MemberInfo>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public ArrayList<MemberInfo> apply(Map<String, MemberInfo> map) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (ArrayList) surgeon1.surgeon$dispatch("1", new Object[]{this, map});
                }
                if (map != null) {
                    return new ArrayList<>(map.values());
                } else {
                    return new ArrayList<>();
                }
            }
        });
    }

    /**
     * For normal groups this returns a new list each time, so callers may modify it without
     * affecting the cache; it returns null while the map is not loaded. For large groups it
     * returns whatever LargeGroupMembers holds locally.
     */
    public List<MemberInfo> getMemberList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (List) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        if (isLargeGroup) {
            return LargeGroupMembers.getInstance().getLocalMembers();
        }

        return memberInfos != null ? new ArrayList<>(memberInfos.values()) : null;
    }

    /**
     * Excludes the id reported by EIMUserManager, not the currentUserId field set through setData,
     * and drops null entries. It returns null when getMemberList does.
     */
    public List<MemberInfo> getMemberListWithoutMine() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (List) surgeon.surgeon$dispatch("20", new Object[]{this});
        }
        List<MemberInfo> memberList = getMemberList();
        if (memberList != null) {
            List<MemberInfo> memberListWithoutMine = new ArrayList<>(memberList.size());
            for (MemberInfo memberInfo : memberList) {
                if (null != memberInfo &&
                        !EIMUserManager.INT().getCurrentUserId().equals(memberInfo.id)) {
                    memberListWithoutMine.add(memberInfo);
                }
            }
            return memberListWithoutMine;
        }
        return null;
    }

    /**
     * Only stores the ids; the cached map is left intact. When switching conversations, call
     * clear() so that getMember and getMemberInfos do not serve the previous conversation's
     * members.
     */
    public void setData(String currentUserId, String conversationId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, currentUserId, conversationId});
            return;
        }
        this.currentUserId = currentUserId;
        this.conversationId = conversationId;
    }

    /**
     * Always starts from an empty list, so empty or unparsable input leaves getRobotsMembers
     * returning an empty list rather than null. Each entry needs user and user.uid, and a display
     * name falls back to nick. For example, appUid "r1", domain "d", empty displayName and nick
     * "Bot" become MemberInfo("r1", "d", "Bot", "", SYSTEM).
     */
    public void setRobots(String robotsStr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, robotsStr});
            return;
        }
        if (robotsInfos == null) {
            robotsInfos = new ArrayList<>();
        } else {
            robotsInfos.clear();
        }
        String displayName;

            List<RobotData> list = parseRobot(robotsStr);
            if (list == null || list.size() == 0) {
                return;
            }
            for (RobotData data : list) {
                if (data == null || data.user == null || data.user.uid == null) {
                    continue;
                }

                displayName = data.user.displayName;
                if (TextUtils.isEmpty(displayName)) {
                    displayName = data.nick;
                }
                if (TextUtils.isEmpty(displayName)) {
                    // Entries with neither a display name nor a nick are skipped entirely.
                    continue;
                }

                MemberInfo memberInfo = new MemberInfo(data.user.uid.appUid, data.user.uid.domain, displayName, "", MemberInfo.RoleType.SYSTEM);
                robotsInfos.add(memberInfo);
            }

    }

    /**
     * Returns the live list itself, so changes a caller makes affect later calls; it is null
     * before setRobots and after clear().
     */
    public List<MemberInfo> getRobotsMembers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (List) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return robotsInfos;
    }

    /**
     * Only large groups are updated; a normal group returns a new empty list and leaves
     * memberInfos untouched.
     */
    public List<MemberInfo> UpdateMemberList(List<MemberInfo> addList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (List) surgeon.surgeon$dispatch("14", new Object[]{this, addList});
        }
        if (isLargeGroup) {
            return LargeGroupMembers.getInstance().UpdateMemberList(addList);
        }

        return new ArrayList<>();
    }

    /**
     * Members are stored under their id, replacing any existing entry with the same id. For
     * example, {a, b} plus [b', c] becomes {a, b', c}, and a snapshot of all values is returned.
     * If the map is not loaded, the additions are dropped and an empty list comes back.
     */
    public List<MemberInfo> addMemberList(List<MemberInfo> addList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (List) surgeon.surgeon$dispatch("13", new Object[]{this, addList});
        }
        if (isLargeGroup) {
            return LargeGroupMembers.getInstance().addMemberList(addList);
        }

        if (memberInfos != null && addList != null) {
            for (MemberInfo member : addList) {
                if (member != null) {
                    memberInfos.put(member.id, member);
                }
            }
            return new ArrayList<>(memberInfos.values());
        } else if (memberInfos != null) {
            return new ArrayList<>(memberInfos.values());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Removes by id only, so other fields of the passed MemberInfo do not matter. A null list
     * returns the current snapshot, and an unloaded map returns an empty list.
     */
    public List<MemberInfo> removeMemberList(List<MemberInfo> removeList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (List) surgeon.surgeon$dispatch("15", new Object[]{this, removeList});
        }
        if (isLargeGroup) {
            return LargeGroupMembers.getInstance().removeMemberList(removeList);
        }

        if (memberInfos != null && removeList != null) {
            for (MemberInfo member : removeList) {
                if (member != null) {
                    memberInfos.remove(member.id);
                }
            }
            return new ArrayList<>(memberInfos.values());
        } else if (memberInfos != null) {
            return new ArrayList<>(memberInfos.values());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the manager to its unloaded state and empties the LargeGroupMembers singleton too;
     * currentUserId and conversationId are kept.
     */
    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        memberInfos = null;
        robotsInfos = null;
        isLargeGroup = false;
        LargeGroupMembers.getInstance().clear();
    }

    public boolean isInGroup() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        // For a normal group this is true only when the current user is in the loaded map. An
        // unloaded map yields DEFAULT_INFO and therefore false, and an unset user id gives null
        // and therefore false.
        MemberInfo currentMemberInfo = getCurrentMemberInfo();
        // Large groups keep only the members seen so far in LargeGroupMembers, so a user missing
        // there still counts as in the group.
        return currentMemberInfo != null
                && (isLargeGroup || currentMemberInfo != MemberInfo.DEFAULT_INFO);
    }

    public boolean isLargeGroup() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return isLargeGroup;
    }

    /**
     * Only flips the routing; no members are moved between memberInfos and LargeGroupMembers.
     */
    public void setLargeGroup(boolean largeGroup) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, largeGroup});
            return;
        }
        isLargeGroup = largeGroup;
    }
}
