/*
 * Turns callback-style conversation-service calls into RxJava Observables for the conversation UI
 * package. It covers conversation lists, group members, announcements, conversation info, leaving
 * a group, local removal and mute settings. Every method is package-private and static, and each
 * builder that creates an Observable defers its request until subscription, so each subscriber
 * triggers its own service call. Hot-fix hooks sit at three levels: the static builder, the
 * anonymous subscribe and the anonymous request callback, each with its own static hook field and
 * its own key space. Builders that take a conversation id reject a null or empty one before
 * touching the service.
 */
package me.ele.im.uikit.conversation;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.conversation.Announcement.EIMGroupAnnouncement;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.exception.SDKNotInitException;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import me.ele.im.base.log.LogMsg;



/**
 * Static helpers that wrap conversation-service requests in a Observable. Every builder
 * follows one shape. The hot-fix hook is checked first. Otherwise an anonymous ObservableOnSubscribe is built
 * whose subscribe issues one service request. That request's callback becomes onNext then
 * onComplete on success, or onError on failure. Nothing here caches, retries or changes the
 * results.
 */
public class ConversationUtils {
    // Hot-fix dispatch hook, looked up by name by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;
    /**
     * Log tag attached to every failure this class reports through LogMsg.
     */
    private static final String TAG = "ConversationUtils";

    /**
     * Requests getConversationList(userId, count) and emits the service's list as one item. The
     * hook arguments are userId and count in that order, with count boxed to Integer.
     */
    static Observable<List<EIMConversation>> getRawConversationList(final String userId,
                                                                        final int count) {
        ISurgeon surgeon = $surgeonFlag;
        // A hook that claims this key replaces the whole method, so its return value is handed
        // back and no Observable is built. Across this class's static methods, keys "1" to
        // "13" are each used once; "1" belongs to this overload.
        if (InstrumentAPI.support(surgeon, "1")) {
            // The dispatch result is cast unchecked. A hook must return an Observable, or the cast
            // throws here, and its items must be lists of EIMConversation, or the caller fails
            // later when it reads them.
            return (Observable) surgeon.surgeon$dispatch("1", new Object[]{userId, count});
        }
        // Observable.create defers everything inside: no service call happens until something
        // subscribes, and every new subscriber issues a fresh request.
        return Observable.create(new ObservableOnSubscribe<List<EIMConversation>>() {
            // This anonymous class has its own hook field, so key "1" here means the subscribe
            // method below, not the outer builder that also uses "1".
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<List<EIMConversation>> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    // When hooked, the emitter is handed to the hook and subscribe returns. The
                    // stream then only emits or terminates if the hook drives the emitter itself;
                    // otherwise the subscriber waits forever.
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                try {
                    // Any exception thrown while obtaining the service, issuing the request or
                    // registering the callback is caught by the broad catch below and turned into
                    // onError.
                    EIMClient.getConversationService()
                            .getConversationList(userId, count)
                            .setCallback(new EIMRequestCallback<List<EIMConversation>>() {
                                // This is the callback's own hook field. Key "1" replaces
                                // onSuccess and key "2" replaces onFailed, with the callback
                                // instance passed first in the arguments.
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onSuccess(List<EIMConversation> eimConversations) {
                                    ISurgeon surgeon2 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon2, "1")) {
                                        surgeon2.surgeon$dispatch("1", new Object[]{this, eimConversations});
                                        return;
                                    }
                                    // The stream is single-valued: one onNext then onComplete. If
                                    // the service called onSuccess a second time, RxJava's emitter
                                    // would drop it because the stream has already completed.
                                    emitter.onNext(eimConversations);
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFailed(String code, String reason) {
                                    ISurgeon surgeon2 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon2, "2")) {
                                        surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                        return;
                                    }
                                    // Only the code goes into the message; reason is not passed
                                    // on. The same "GetConversationList Failed" text is used by
                                    // all four list builders.
                                    emitter.onError(new Exception("GetConversationList Failed: " + code));
                                }
                            });
                } catch (final Exception e) {
                    // The error reaches the subscriber before the failure is logged and printed.
                    // If the subscriber has already disposed, RxJava's emitter sends this error to
                    // its global error handler instead.
                    emitter.onError(e);
                    // The log label is "getRawConversationList" in all four list builders, so the
                    // log entry alone does not tell which list call failed.
                    LogMsg.buildMsg("getRawConversationList", e).tag(TAG).e().submit();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same wiring as the counted overload, but calls getAllConversationList with no count. The
     * hook key is "4" and only userId goes into the arguments.
     */
    static Observable<List<EIMConversation>> getRawConversationList(final String userId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Observable) surgeon.surgeon$dispatch("4", new Object[]{userId});
        }
        return Observable.create(new ObservableOnSubscribe<List<EIMConversation>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<List<EIMConversation>> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                // Key "1" belongs to this anonymous class's own hook field, separate from the
                // outer key "4".
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                try {
                    // No id or userId check happens before the call; userId is passed to the
                    // service as given.
                    EIMClient.getConversationService()
                            .getAllConversationList(userId)
                            .setCallback(new EIMRequestCallback<List<EIMConversation>>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onSuccess(List<EIMConversation> eimConversations) {
                                    ISurgeon surgeon2 = $surgeonFlag;
                                    // The callback's hook keys are again "1" for success and "2"
                                    // for failure, scoped to this callback class.
                                    if (InstrumentAPI.support(surgeon2, "1")) {
                                        surgeon2.surgeon$dispatch("1", new Object[]{this, eimConversations});
                                        return;
                                    }
                                    emitter.onNext(eimConversations);
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFailed(String code, String reason) {
                                    ISurgeon surgeon2 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon2, "2")) {
                                        surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                        return;
                                    }
                                    // The message text is the same as in the counted overload, so
                                    // it alone does not tell which overload failed.
                                    emitter.onError(new Exception("GetConversationList Failed: " + code));
                                }
                            });
                } catch (final Exception e) {
                    emitter.onError(e);
                    LogMsg.buildMsg("getRawConversationList", e).tag(TAG).e().submit();
                    e.printStackTrace();
                }
            }
        });
    }

    static Observable<Integer> getRawAllUnreadCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Observable) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        return null;
    }

    /**
     * Differs from getRawConversationList(userId, count) only in calling getConversationListEx;
     * the hook key is "3" and the arguments are userId and a boxed count.
     */
    static Observable<List<EIMConversation>> getRawConversationListEx(final String userId,
                                                                          final int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Observable) surgeon.surgeon$dispatch("3", new Object[]{userId, count});
        }
        // Deferred like the other builders: each subscription runs getConversationListEx again.
        return Observable.create(new ObservableOnSubscribe<List<EIMConversation>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<List<EIMConversation>> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                try {
                    EIMClient.getConversationService()
                            .getConversationListEx(userId, count)
                            .setCallback(new EIMRequestCallback<List<EIMConversation>>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onSuccess(List<EIMConversation> eimConversations) {
                                    ISurgeon surgeon2 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon2, "1")) {
                                        surgeon2.surgeon$dispatch("1", new Object[]{this, eimConversations});
                                        return;
                                    }
                                    emitter.onNext(eimConversations);
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFailed(String code, String reason) {
                                    ISurgeon surgeon2 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon2, "2")) {
                                        surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                        return;
                                    }
                                    emitter.onError(new Exception("GetConversationList Failed: " + code));
                                }
                            });
                } catch (final Exception e) {
                    // onError comes before logging here as well, and the log label still reads
                    // getRawConversationList.
                    emitter.onError(e);
                    LogMsg.buildMsg("getRawConversationList", e).tag(TAG).e().submit();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Paged variant: offset and count go straight to getConversationListOffset with no range check
     * here. The hook key is "2" and the arguments are userId, offset and count, in that order.
     */
    static Observable<List<EIMConversation>> getRawConversationListOffset(final String userId,
                                                                              final int offset,
                                                                              final int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Observable) surgeon.surgeon$dispatch("2", new Object[]{userId, offset, count});
        }
        return Observable.create(new ObservableOnSubscribe<List<EIMConversation>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<List<EIMConversation>> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                try {
                    // Each subscription asks for the same offset and count, so paging means
                    // building a new Observable with a larger offset for each page.
                    EIMClient.getConversationService()
                            .getConversationListOffset(userId, offset, count)
                            .setCallback(new EIMRequestCallback<List<EIMConversation>>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onSuccess(List<EIMConversation> eimConversations) {
                                    ISurgeon surgeon2 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon2, "1")) {
                                        surgeon2.surgeon$dispatch("1", new Object[]{this, eimConversations});
                                        return;
                                    }
                                    emitter.onNext(eimConversations);
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFailed(String code, String reason) {
                                    ISurgeon surgeon2 = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon2, "2")) {
                                        surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                        return;
                                    }
                                    emitter.onError(new Exception("GetConversationList Failed: " + code));
                                }
                            });
                } catch (final Exception e) {
                    emitter.onError(e);
                    LogMsg.buildMsg("getRawConversationList", e).tag(TAG).e().submit();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the service to remove userId from group id and emits the Boolean the service returns.
     * The hook key is "10" and the arguments are userId then id.
     */
    static Observable<Boolean> leaveConversation(final String userId, final String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Observable) surgeon.surgeon$dispatch("10", new Object[]{userId, id});
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                // TextUtils.isEmpty is true for both null and "", so either fails fast with a
                // message-less Exception and no service call. userId is not checked.
                if (TextUtils.isEmpty(id)) {
                    emitter.onError(new Exception());
                } else {
                    try {
                        EIMClient.getConversationService()
                                .leaveGroup(userId, id)
                                .setCallback(new EIMRequestCallback<Boolean>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, aBoolean});
                                            return;
                                        }
                                        // The emitted Boolean is whatever the service reports; a
                                        // false result still arrives through onNext, not onError.
                                        emitter.onNext(aBoolean);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(String code, String reason) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "2")) {
                                            surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                            return;
                                        }
                                        emitter.onError(new Exception("leaveConversation error: " + code));
                                    }
                                });
                    } catch (SDKNotInitException e) {
                        emitter.onError(e);
                        LogMsg.buildMsg("leaveConversation", e).tag(TAG).e().submit();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the members of conversation id for userId. The hook key is "9" and the arguments are
     * userId, id and a boxed dataType.
     */
    static Observable<List<EIMGroupMember>> listAllMembersByConversationId(final String userId,
                                                                               final String id, final int dataType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Observable) surgeon.surgeon$dispatch("9", new Object[]{userId, id, dataType});
        }
        return Observable.create(new ObservableOnSubscribe<List<EIMGroupMember>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<List<EIMGroupMember>> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                // An empty or null id fails fast, the same as in leaveConversation.
                if (TextUtils.isEmpty(id)) {
                    emitter.onError(new Exception());
                } else {
                    try {
                        // dataType 0 selects all members (isAll true). Any other value, for
                        // example 1 or -1, passes false.
                        boolean isAll = dataType == 0;
                        EIMClient.getConversationService()
                                .listAllMembers(userId, id, isAll)
                                .setCallback(new EIMRequestCallback<List<EIMGroupMember>>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(List<EIMGroupMember> eimGroupMembers) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, eimGroupMembers});
                                            return;
                                        }
                                        emitter.onNext(eimGroupMembers);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(String code, String reason) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "2")) {
                                            surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                            return;
                                        }
                                        // As elsewhere, only code goes into the message and reason
                                        // is dropped.
                                        emitter.onError(new Exception("listAllMembersByConversationId error: " + code));
                                    }
                                });
                    } catch (SDKNotInitException e) {
                        emitter.onError(e);
                        LogMsg.buildMsg("listAllMembersByConversationId", e).tag(TAG).e().submit();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * cousor and count go to listLocalMembers unchanged. The hook key is "8" with arguments
     * userId, id, cousor and count, in that order.
     */
    static Observable<List<EIMGroupMember>> listLocalMembersByConversationId(final String userId,
                                                                                 final String id, final int cousor, final int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Observable) surgeon.surgeon$dispatch("8", new Object[]{userId, id, cousor, count});
        }
        return Observable.create(new ObservableOnSubscribe<List<EIMGroupMember>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<List<EIMGroupMember>> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                // Only id is validated; a negative cousor or count is passed through to the
                // service as given.
                if (TextUtils.isEmpty(id)) {
                    emitter.onError(new Exception());
                } else {
                    try {
                        EIMClient.getConversationService()
                                .listLocalMembers(userId, id, cousor, count)
                                .setCallback(new EIMRequestCallback<List<EIMGroupMember>>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(List<EIMGroupMember> eimGroupMembers) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, eimGroupMembers});
                                            return;
                                        }
                                        emitter.onNext(eimGroupMembers);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(String code, String reason) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "2")) {
                                            surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                            return;
                                        }
                                        emitter.onError(new Exception("listLocalMembersByConversationId error: " + code));
                                    }
                                });
                    } catch (SDKNotInitException e) {
                        emitter.onError(e);
                        LogMsg.buildMsg("listLocalMembersByConversationId", e).tag(TAG).e().submit();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Looks up the members with the given uids inside conversation conId. The hook key is "7" and
     * the list object itself is placed in the hook arguments.
     */
    static Observable<List<EIMGroupMember>> listMembersByUids(final String userId,
                                                           final String conId,
                                                           final ArrayList<String> uids) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Observable) surgeon.surgeon$dispatch("7", new Object[]{userId, conId, uids});
        }
        return Observable.create(new ObservableOnSubscribe<List<EIMGroupMember>>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<List<EIMGroupMember>> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                // Only conId is checked for emptiness. uids reaches getMembers as given, whether
                // null or empty.
                if (TextUtils.isEmpty(conId)) {
                    emitter.onError(new Exception());
                } else {
                    try {
                        EIMClient.getConversationService()
                                .getMembers(userId, conId, uids)
                                .setCallback(new EIMRequestCallback<List<EIMGroupMember>>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(List<EIMGroupMember> eimGroupMembers) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, eimGroupMembers});
                                            return;
                                        }
                                        emitter.onNext(eimGroupMembers);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(String code, String reason) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "2")) {
                                            surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                            return;
                                        }
                                        emitter.onError(new Exception("listMembersByUids error: " + code));
                                    }
                                });
                    } catch (SDKNotInitException e) {
                        emitter.onError(e);
                        LogMsg.buildMsg("listMembersByUids", e).tag(TAG).e().submit();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the group announcement for conversation id and emits it as one item. The hook key is
     * "12" with arguments userId then id.
     */
    static Observable<EIMGroupAnnouncement> queryConAnnouncementById(final String userId,
                                                                         final String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Observable) surgeon.surgeon$dispatch("12", new Object[]{userId, id});
        }
        return Observable.create(new ObservableOnSubscribe<EIMGroupAnnouncement>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<EIMGroupAnnouncement> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    emitter.onError(new Exception());
                } else {
                    try {
                        EIMClient.getConversationService()
                                .queryAnnouncement(userId, id)
                                .setCallback(new EIMRequestCallback<EIMGroupAnnouncement>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(EIMGroupAnnouncement eimGroupAnnouncement) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, eimGroupAnnouncement});
                                            return;
                                        }
                                        // The announcement object is emitted as delivered. RxJava
                                        // rejects a null onNext value, so a null result from the
                                        // service would surface as an error.
                                        emitter.onNext(eimGroupAnnouncement);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(String code, String reason) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "2")) {
                                            surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                            return;
                                        }
                                        emitter.onError(new Exception("queryConAnnouncementById error: " + code));
                                    }
                                });
                    } catch (SDKNotInitException e) {
                        emitter.onError(e);
                        LogMsg.buildMsg("queryConAnnouncementById", e).tag(TAG).e().submit();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches a single conversation's info through queryConversationInfo. The hook key is "13"
     * with arguments userId then id.
     */
    static Observable<EIMConversation> queryRawConversationById(final String userId,
                                                                    final String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Observable) surgeon.surgeon$dispatch("13", new Object[]{userId, id});
        }
        return Observable.create(new ObservableOnSubscribe<EIMConversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<EIMConversation> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    emitter.onError(new Exception());
                } else {
                    try {
                        EIMClient.getConversationService()
                                .queryConversationInfo(userId, id)
                                .setCallback(new EIMRequestCallback<EIMConversation>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(EIMConversation eimConversation) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, eimConversation});
                                            return;
                                        }
                                        emitter.onNext(eimConversation);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(String code, String reason) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "2")) {
                                            surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                            return;
                                        }
                                        // The error text says "getConversationById" while the log
                                        // label below says "queryRawConversationById", so search
                                        // for both when tracing a failure.
                                        emitter.onError(new Exception("getConversationById error: " + code));
                                    }
                                });
                    } catch (SDKNotInitException e) {
                        emitter.onError(e);
                        LogMsg.buildMsg("queryRawConversationById", e).tag(TAG).e().submit();
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Asks the service to drop conversation id from local storage for userId and emits the
     * service's Boolean. The hook key is "6".
     */
    static Observable<Boolean> removeLocalConversation(final String userId, final String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Observable) surgeon.surgeon$dispatch("6", new Object[]{userId, id});
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                // A null or empty id fails here before any local removal is attempted.
                if (TextUtils.isEmpty(id)) {
                    emitter.onError(new Exception());
                } else {
                    try {
                        EIMClient.getConversationService()
                                .removeLocalConversation(userId, id)
                                .setCallback(new EIMRequestCallback<Boolean>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, aBoolean});
                                            return;
                                        }
                                        emitter.onNext(aBoolean);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(String code, String reason) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "2")) {
                                            surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                            return;
                                        }
                                        emitter.onError(new Exception("removeLocalConversation error: " + code));
                                    }
                                });
                    } catch (SDKNotInitException e) {
                        emitter.onError(e);
                        LogMsg.buildMsg("removeLocalConversation", e).tag(TAG).e().submit();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets or clears the mute flag of conversation id. The hook key is "11" and flag is boxed to
     * Boolean in the hook arguments, while setMuteFlag receives the primitive directly.
     */
    static Observable<Boolean> setConversationMuteFlag(final String userId, final String id, final boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Observable) surgeon.surgeon$dispatch("11", new Object[]{userId, id, flag});
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, emitter});
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    // Fails fast on an empty id, so no mute change is sent for it.
                    emitter.onError(new Exception());
                } else {
                    try {
                        EIMClient.getConversationService()
                                .setMuteFlag(userId, id, flag)
                                .setCallback(new EIMRequestCallback<Boolean>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, aBoolean});
                                            return;
                                        }
                                        // On success the subscriber receives the service's
                                        // Boolean, not the flag that was requested.
                                        emitter.onNext(aBoolean);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFailed(String code, String reason) {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "2")) {
                                            surgeon2.surgeon$dispatch("2", new Object[]{this, code, reason});
                                            return;
                                        }
                                        emitter.onError(new Exception("setConversationMuteFlag error: " + code));
                                    }
                                });
                    } catch (SDKNotInitException e) {
                        // As in the other id-based builders, only SDKNotInitException is logged;
                        // other exceptions reach onError through Observable.create without a log
                        // entry.
                        emitter.onError(e);
                        LogMsg.buildMsg("setConversationMuteFlag", e).tag(TAG).e().submit();
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
