/*
 * Loads a user's conversations, keeps only those updated at or after a given time, and returns
 * them as Conversation objects through an EIMCallback. getConversationWithUpdateTime hands the
 * filtering to ConversationHelper.getConversationList with a Predicate over Conversation.
 * getConversationWithUpdateTime3 instead reads raw EIMConversation lists from ConversationUtils on
 * the computation scheduler. It filters each emitted list, converts the survivors that have a last
 * message, and delivers the result, with any error giving an empty list. Both paths use overloads
 * of isRightTimeForDeliver, which pick a timestamp by SDK version and compare it with
 * lastUpdateTime.
 */
package me.ele.im.uikit.conversation;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.uikit.Conversation;
import me.ele.im.uikit.EIMCallback;
import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import me.ele.im.uikit.EIMManager;




public class NewConversationHelper {
    /**
     * When this ISurgeon is set and supports a method's key, the call goes to surgeon$dispatch and
     * the local body is skipped; each method and callback below does this.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 获取会话信息，并且按照上次同步数据的时间过滤不需要更新的会话
     */
    public static void getConversationWithUpdateTime(String eimUserId, long lastUpdateTime, EIMCallback<List<Conversation>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{eimUserId, lastUpdateTime, callback});
            return;
        }
        // Passes -1 and true through to ConversationHelper.getConversationList unchanged, so their
        // meaning is decided there. The predicate keeps a Conversation only when its derived time
        // is not before lastUpdateTime.
        ConversationHelper.getConversationList(eimUserId, -1, new Predicate<Conversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean test(Conversation s) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (Boolean) surgeon1.surgeon$dispatch("1", new Object[]{this, s});
                }
                return isRightTimeForDeliver(s, lastUpdateTime);
            }
        }, true, callback);
    }

    /**
     * CheckResult is suppressed because the Disposables returned by both subscribe calls are not
     * kept, so the streams cannot be cancelled from outside.
     */
    @SuppressLint("CheckResult")
    public static void getConversationWithUpdateTime3(final String eimUserId,
                                                      final long lastUpdateTime,
                                                      final EIMCallback<List<Conversation>> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{eimUserId, lastUpdateTime, callback});
            return;
        }
        // Built once and shared by every list the source emits. It compares each raw
        // conversation's derived time with lastUpdateTime.
        final Predicate<EIMConversation> predicate = new Predicate<EIMConversation>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean test(EIMConversation eimConversation) throws Exception {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    return (Boolean) surgeon1.surgeon$dispatch("1", new Object[]{this, eimConversation});
                }
                return isRightTimeForDeliver(eimConversation, lastUpdateTime);
            }
        };

        // The upstream source is subscribed on the computation scheduler, and all the real work
        // happens in doOnNext. The outer onNext consumer does nothing with the list itself.
        ConversationUtils.getRawConversationList(eimUserId)
                .doOnNext(new Consumer<List<EIMConversation>>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void accept(List<EIMConversation> eimConversations) throws Exception {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, eimConversations});
                            return;
                        }
                        // An inner Observable filters and collects each emitted list synchronously
                        // on the same thread. If the source emits several lists, the callback is
                        // invoked once per list.
                        Observable.fromIterable(eimConversations)
                                .filter(predicate)
                                .collect(new Callable<List<Conversation>>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public List<Conversation> call() throws Exception {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            return (List<Conversation>) surgeon.surgeon$dispatch("1", new Object[]{this});
                                        }
                                        // A fresh list for each collection, so the results of
                                        // separate emissions never share one list.
                                        return new ArrayList<>();
                                    }
                                }, new BiConsumer<List<Conversation>, EIMConversation>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void accept(List<Conversation> t, EIMConversation imConversation) throws Exception {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this, t, imConversation});
                                            return;
                                        }
                                        // Conversations without a last message are dropped from
                                        // the result even when they passed the time filter.
                                        if (imConversation.getLastMessage() != null) {
                                            // Copies the ID, type value, order ID, unread count
                                            // and both timestamps from the raw conversation, and
                                            // keeps the raw object on the result.
                                            Conversation.Builder conversationBuilder = new Conversation.Builder()
                                                    .setConversationId(imConversation.getId())
                                                    .setConversationType(imConversation.getType().getValue())
                                                    .setOrderId(imConversation.getOrderId())
                                                    .setUnreadCount(imConversation.getUnReadCount())
                                                    .setUpdateTime(imConversation.getUpdateTime())
                                                    .setCreateTime(imConversation.getCreateTime())
                                                    .setRawConversation(imConversation);

                                            EIMMessage imMessage = imConversation.getLastMessage();
                                            String senderId = null;
                                            String content;
                                            Conversation.MessageType messageType;
                                            if (imMessage == null) {
                                                messageType = Conversation.MessageType.UNKNOWN;
                                                content = null;
                                            } else {
                                                senderId = imMessage.getSenderId();
                                                // ConversationHelper derives the preview text and
                                                // the message type together from the last message;
                                                // the sender ID is read straight from it.
                                                Pair<String, Conversation.MessageType> pair = ConversationHelper.getMessageContentAndType(imMessage);
                                                content = pair.first;
                                                messageType = pair.second;
                                            }

                                            conversationBuilder
                                                    .setLastMessageSenderId(senderId)
                                                    .setContent(content)
                                                    .setMessageType(messageType)
                                                    .setRawMessage(imMessage);

                                            t.add(conversationBuilder.build());
                                        }
                                    }
                                })
                                .subscribe(new Consumer<List<Conversation>>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void accept(List<Conversation> finalConvList) throws Exception {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, finalConvList});
                                            return;
                                        }
                                        // Logs the result size, or 0 for a null list, before
                                        // handing the list to the callback.
                                        EIMLogUtil.i(EIMManager.TAG,
                                                String.format("[getConversationList] onSuccess, size: %s", finalConvList != null ? finalConvList.size() : 0));
                                        callback.onResult(finalConvList);
                                    }

                                }, new Consumer<Throwable>() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        ISurgeon surgeon2 = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon2, "1")) {
                                            surgeon2.surgeon$dispatch("1", new Object[]{this, e});
                                            return;
                                        }
                                        // An error in the inner filter or conversion, including
                                        // one thrown by the predicate, reaches the callback as an
                                        // empty list rather than as a failure.
                                        callback.onResult(new ArrayList<Conversation>());
                                    }
                                });
                    }
                }).subscribeOn(Schedulers.computation()).subscribe(new Consumer<List<EIMConversation>>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void accept(List<EIMConversation> imConversations) throws Exception {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, imConversations});
                        }
                        //just implement this empty interface if need;
                    }
                }, new Consumer<Throwable>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void accept(final Throwable finalThrowable) throws Exception {
                        ISurgeon surgeon1 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon1, "1")) {
                            surgeon1.surgeon$dispatch("1", new Object[]{this, finalThrowable});
                            return;
                        }
                        // A failure of the raw source also reaches the caller as an empty list.
                        // The callback runs before the error is reported and counted, so callers
                        // cannot tell this case from having no conversations.
                        callback.onResult(new ArrayList<Conversation>());

                        EIMLogManager.getInstance().reportIMError("get conversation list failed", finalThrowable);
                        // Counts the failure under LoadConvListFail, recording the message, the
                        // throwable and a fixed version value.
                        Apf2Utils.logCountError("LoadConvListFail", null, new HashMap<String, Object>() {
                            {
                                put("msg", "get conversation list failed");
                                put("exception", finalThrowable);
                                put("version", "0");
                            }
                        });
                    }
                });


    }


    /**
     * For SDK 2.0 conversations the time is the latest of the join time, the creation time and,
     * when present, the last message's creation time. Other versions use the creation time alone.
     * Example: join 100, create 80 and last message 150 give 150, so lastUpdateTime 120 or 150
     * passes and 160 does not.
     */
    private static boolean isRightTimeForDeliver(@NonNull EIMConversation conversation, long lastUpdateTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{conversation, lastUpdateTime});
        }
        long updateTime;
        if (conversation.getImVersion() == EIMSdkVer.SDK_2_0) {
            updateTime = Math.max(conversation.getJoinTime(), conversation.getCreateTime());
            if (conversation.getLastMessage() != null) {
                updateTime = Math.max(updateTime, conversation.getLastMessage().getCreateTime());
            }
        } else {
            updateTime = conversation.getCreateTime();
        }

        return updateTime >= lastUpdateTime;
    }

    /**
     * Same rule for a wrapped Conversation. With SDK 2.0 it takes the join time and last message
     * from the raw conversation but the creation time from the wrapper, and uses the wrapper's
     * creation time alone when no raw conversation is attached. Example: raw join 100, wrapper
     * create 120 and no last message give 120, which passes lastUpdateTime 120 because the
     * comparison is inclusive.
     */
    private static boolean isRightTimeForDeliver(@NonNull Conversation conversation, long lastUpdateTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{conversation, lastUpdateTime});
        }
        long updateTime;
        if (conversation.getImVersion() == EIMSdkVer.SDK_2_0) {
            EIMConversation imConversation = conversation.getRawConversation();
            if (imConversation == null) {
                updateTime = conversation.getCreateTime();
            } else {
                updateTime = Math.max(imConversation.getJoinTime(), conversation.getCreateTime());

                if (imConversation.getLastMessage() != null) {
                    updateTime = Math.max(updateTime, imConversation.getLastMessage().getCreateTime());
                }
            }
        } else {
            updateTime = conversation.getCreateTime();
        }

        return updateTime >= lastUpdateTime;
    }


}
