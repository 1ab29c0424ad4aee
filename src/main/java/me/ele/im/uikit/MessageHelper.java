/*
 * Turns raw IM SDK messages into UI message models and keeps them in one ordered list that the
 * chat screen reads. convert picks a model class by create type, content type and custom type, and
 * falls back to a placeholder text message when none fits. append and refreshMessages merge
 * converted messages into the sorted list, replace entries already present, and record changed
 * positions in a MessageChangeState. Three MessageHandler instances share that list: the time
 * handler runs as each message is appended, and the unsend and unreplied timeout handlers run
 * after each append, adding or removing entries through messageHandlerListener. reset seeds the
 * list with the adapter's default notice, clear empties it, and cancel stops the handlers and any
 * pending member-info refresh.
 */
package me.ele.im.uikit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMMsgRecallFeature;
import com.alibaba.dingpaas.aim.AIMMsgRecallType;
import com.google.gson.JsonSyntaxException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ele.im.base.AppName.AppNameType;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.message.EIMMessageImpl;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.base.utils.Utils;
import me.ele.im.uikit.message.MessageChangeState;
import me.ele.im.uikit.message.handler.MessageHandler;
import me.ele.im.uikit.message.handler.TimeMessageHandler;
import me.ele.im.uikit.message.handler.UnrepliedTimeoutMessageHandler;
import me.ele.im.uikit.message.handler.UnsendTimeoutMessageHandler;
import me.ele.im.uikit.message.model.AnnouncementMessage;
import me.ele.im.uikit.message.model.AutoConsultMessage;
import me.ele.im.uikit.message.model.AutoReplyMessage;
import me.ele.im.uikit.message.model.ImageMessage;
import me.ele.im.uikit.message.model.LeaveInfoMessage;
import me.ele.im.uikit.message.model.LocationMessage;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.MistMessage;
import me.ele.im.uikit.message.model.MsgTargetUrl;
import me.ele.im.uikit.message.model.MultiTextMessage;
import me.ele.im.uikit.message.model.NoticeMessage;
import me.ele.im.uikit.message.model.RedPacketMessage;
import me.ele.im.uikit.message.model.ReminderMessage;
import me.ele.im.uikit.message.model.ShopInfoMessage;
import me.ele.im.uikit.message.model.SortedMessage;
import me.ele.im.uikit.message.model.StructAtMessage;
import me.ele.im.uikit.message.model.SystemMultiTextMessage;
import me.ele.im.uikit.message.model.TemplateMessage;
import me.ele.im.uikit.message.model.TemplateTextMessage;
import me.ele.im.uikit.message.model.TextMessage;
import me.ele.im.uikit.message.model.TimeMessage;
import me.ele.im.uikit.message.model.VideoMessage;
import me.ele.im.uikit.message.model.VoiceMessage;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;



public final class MessageHelper {
    public static final String TAG = "MessageHelper";
    /**
     * Text of the fallback TextMessage that convert builds when no model matches a raw message or
     * when conversion throws.
     */
    private static final String UNKNOWN_MESSAGE = "[当前消息不支持，请升级版本]";

    private final MemberManager memberManager;
    private final EIMessageAdapter messageAdapter;
    private final OnMessagesUpdateListener listener;
    /**
     * Window size for refreshMessages: only the first refreshCount entries (or the last ones, for
     * offline messages) are checked for duplicates before new messages are inserted.
     */
    private final int refreshCount;
    private final HashMap<String, Message> idMessageMap;
    /**
     * Display-order list. It is copy-on-write, so a reader iterating getMessages() keeps a stable
     * snapshot while append or a handler changes it; each single add, set or remove copies the
     * whole backing array.
     */
    private final CopyOnWriteArrayList<Message> sortedMessages;
    /**
     * Read-only view over sortedMessages, not a copy. getMessages hands it out and
     * getLastMessageTag scans it, so holders see every later change but cannot mutate it.
     */
    private final List<Message> unmodifiableMessages;

    /**
     * Taken from the launching intent (null when the extra is absent) and stamped onto every model
     * produced by convert or refreshed by getSortedMessage.
     */
    private String shardingKey;

    private MessageHandler unsendTimeoutMessageHandler;
    private MessageHandler unrepliedTimeoutMessageHandler;
    private MessageHandler timeMessageHandler;

    /**
     * messageHandlerListener is an instance field initializer, so it already holds its listener
     * object when this body passes it to the three handlers. The intent must be non-null because
     * its extras are read directly.
     */
    MessageHelper(MemberManager memberManager, EIMessageAdapter messageAdapter, int refreshCount,
                  Intent intent, OnMessagesUpdateListener listener) {
        this.memberManager = memberManager;
        this.messageAdapter = messageAdapter;
        this.refreshCount = refreshCount;
        this.idMessageMap = new HashMap<>();
        this.sortedMessages = new CopyOnWriteArrayList<>();
        this.unmodifiableMessages = Collections.unmodifiableList(sortedMessages);
        this.shardingKey = intent.getStringExtra("me.ele.im.extra.SHARDING_KEY");

        this.listener = listener;
        // Each handler gets the same member manager, adapter and listener; the listener writes
        // straight into sortedMessages, so handler callbacks change the list that is passed to
        // them.
        this.unsendTimeoutMessageHandler = new UnsendTimeoutMessageHandler(intent, memberManager,
                messageAdapter, messageHandlerListener);

        this.unrepliedTimeoutMessageHandler = new UnrepliedTimeoutMessageHandler(
                intent, this.memberManager, messageAdapter, messageHandlerListener);

        this.timeMessageHandler = new TimeMessageHandler(
                intent, this.memberManager, messageAdapter, messageHandlerListener);

        // A new helper starts with either an empty list or a single TIP notice at index 0, which
        // refreshMessages later keeps at the top when loading history.
        reset();
    }

    /**
     * Receives adds and removes from the three handlers and applies them directly to
     * sortedMessages. Insert and delete pairs are written to the shared state only if no earlier
     * step set them, so the first change in an update pass decides the recorded position.
     */
    private MessageHandler.IMessageHandlerListener messageHandlerListener
            = new MessageHandler.IMessageHandlerListener() {
        @Override
        public void onAddMessages(List<Message> insertMessages, boolean containsNoSendMessage, MessageChangeState state) {
            EIMLogUtil.d(TAG, "onAddMessages: " + insertMessages);
            // A null list is ignored and leaves the state untouched.
            if (insertMessages == null) return;

            // Records the insert start as the list size before adding, for example (12, -1) when
            // 12 entries exist, matching how append records its own inserts.
            if (state.getInsertPair() == null) {
                state.setInsertPair(sortedMessages.size(), -1);
            }
            sortedMessages.addAll(insertMessages);

            // The no-send notice callback fires only after the messages are already in the list.
            if (containsNoSendMessage) {
                if (null != listener) {
                    listener.onAddNoSendNotice();
                }
            }
        }

        @Override
        public void onRemoveMessages(List<Message> removeMessages, MessageChangeState state) {
            EIMLogUtil.d(TAG, "onRemoveMessages: " + removeMessages);
            if (removeMessages == null) return;

            // The delete start is computed as if the removed messages sit at the tail: with 10
            // entries and 2 removed, the pair is (8, 2).
            if (state.getDeletePair() == null) {
                state.setDeletePair(sortedMessages.size() - removeMessages.size(), removeMessages.size());
            }

            // removeAll matches by equals, so every entry equal to any given message is removed.
            sortedMessages.removeAll(removeMessages);
        }

        // Called when the unreplied-timeout handler cannot tell a role. It refreshes member infos
        // on an IO thread and ignores both the emitted list and any error; the subscription is
        // kept only so cancel can dispose it.
        @SuppressLint("CheckResult")
        @Override
        public void onUnReplyRoleUnKnow() {
            memberManager.refreshMemberInfos()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                        @Override
                        public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                            replyMemberInfoDisposable = disposable;
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<ArrayList<MemberInfo>>() {
                        @Override
                        public void accept(ArrayList<MemberInfo> memberInfos) throws Exception {
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }

        // Same refresh for the unsend-timeout handler, tracked in memberInfosDisposable. A second
        // call overwrites the stored disposable, so cancel reaches only the latest subscription.
        @SuppressLint("CheckResult")
        @Override
        public void onUnSendRoleUNKnow() {
            memberManager.refreshMemberInfos()
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                        @Override
                        public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                            memberInfosDisposable = disposable;
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<ArrayList<MemberInfo>>() {
                        @Override
                        public void accept(ArrayList<MemberInfo> memberInfos) throws Exception {
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    };

    /**
     * Set in doOnSubscribe by the role-unknown callbacks and disposed by cancel if still active.
     */
    private Disposable memberInfosDisposable;
    private Disposable replyMemberInfoDisposable;

    /**
     * Adds msg at the tail, lets the time handler process the whole list, and then, for an illegal
     * msg, appends an illegal-content notice after whatever the handler added. A null msg still
     * triggers the time handler pass.
     */
    private void appendInternal(Message msg, MessageChangeState state) {
        if (null != msg) {
            sortedMessages.add(msg);
        }
        timeMessageHandler.handleMessages(sortedMessages, state);

        if (null != msg) {
            if (msg.isIllegal()) {
                try {
                    // If creating the notice throws, the exception is printed and no notice is
                    // added; msg itself stays in the list.
                    this.sortedMessages.add(MessageUtils.createIllegalMessage());
                } catch (Exception iex) {
                    iex.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts an illegal-content notice at insertIndex unless the entry already there is one.
     * Appending the same flagged message again therefore does not stack duplicate notices. An
     * index equal to the size appends at the end.
     */
    private void insertIllegalMessageIfNeed(int insertIndex) {
        Message current = null;
        if (insertIndex < sortedMessages.size()) {
            current = sortedMessages.get(insertIndex);
        }

        if (current != null && current instanceof NoticeMessage && ((NoticeMessage) current).isIllegalNotice()) {
            return;
        }

        try {
            // add throws for an index beyond the size; that exception and any failure creating the
            // notice are printed and swallowed.
            this.sortedMessages.add(insertIndex, MessageUtils.createIllegalMessage());
        } catch (Exception iex) {
            iex.printStackTrace();
        }
    }

    /**
     * Builds one clickable item per link, each carrying the same link under the six target codes
     * listed below. Null or empty input returns null, which convert treats the same as finding no
     * links.
     */
    private List<MultiTextMessage.TextClickItem> getClickItem(List<String> links) {
        if (links == null || links.isEmpty()) {
            return null;
        }
        List<MultiTextMessage.TextClickItem> items = new ArrayList<>();
        for (String link : links) {
            MultiTextMessage.TextClickItem item = new MultiTextMessage.TextClickItem();
            item.content = link;
            item.targetUrlList = new ArrayList<>();
            item.targetUrlList.add(new MsgTargetUrl(10, link));
            item.targetUrlList.add(new MsgTargetUrl(30, link));
            item.targetUrlList.add(new MsgTargetUrl(31, link));
            item.targetUrlList.add(new MsgTargetUrl(40, link));
            item.targetUrlList.add(new MsgTargetUrl(20, link));
            item.targetUrlList.add(new MsgTargetUrl(21, link));
            items.add(item);
        }
        return items;
    }

    /**
     * Returns extracted links only for text content. Any other content class, a null message or
     * null content, or empty text returns null.
     */
    private List<String> getUrls(EIMMessage message) {
        if (message == null) {
            return null;
        }
        EIMMessageContent content = message.getContent();
        if (content == null) {
            return null;
        }
        if (content instanceof EIMMessageContent.EIMTextContent) {
            String msg = ((EIMMessageContent.EIMTextContent) content).getContent();
            if (TextUtils.isEmpty(msg)) {
                return null;
            }

            // Cheap pre-check: text containing neither "http" nor "www" returns null without
            // calling Utils.extractUrls.
            if (!msg.contains("http") && !msg.contains("www")) {
                return null;
            } else {
                List<String> urls = Utils.extractUrls(msg);
                if (urls != null) {
                    return urls;
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Stops all three handlers and disposes any pending member refresh. The message list is kept;
     * clear is the call that empties it.
     */
    void cancel() {
        unsendTimeoutMessageHandler.cancel();
        unrepliedTimeoutMessageHandler.cancel();
        timeMessageHandler.cancel();
        if (memberInfosDisposable != null && !memberInfosDisposable.isDisposed()) {
            memberInfosDisposable.dispose();
        }
        if (replyMemberInfoDisposable != null && !replyMemberInfoDisposable.isDisposed()) {
            replyMemberInfoDisposable.dispose();
        }
    }

    /**
     * Synchronized with append and refreshMessages, so it cannot interleave with them. reset
     * clears sortedMessages again and re-adds the default notice, so after clear the list holds at
     * most that notice.
     */
    synchronized void clear() {
        if (idMessageMap != null) idMessageMap.clear();
        if (sortedMessages != null) sortedMessages.clear();
        reset();
    }

    /**
     * rawMessages must be non-null and hold no null entries, since each id is logged before
     * conversion. Messages for which convert returns null are left out, so the result can be
     * shorter than the input.
     */
    List<Message> convert(List<EIMMessage> rawMessages) {
        List<Message> dstList = new ArrayList<>();
        for (EIMMessage rawMessage : rawMessages) {
            EIMLogUtil.d(TAG, "convert message id : " + rawMessage.getId());
            Message message = convert(rawMessage);
            if (null != message) {
                dstList.add(message);
            }
        }
        EIMLogUtil.d(TAG, "convert size :" + dstList.size());
        return dstList;
    }

    /**
     * Returns null when when is 0. The cast holds because the constructor always builds
     * timeMessageHandler as a TimeMessageHandler.
     */
    public TimeMessage createTimeMsg(long when) {
        if (timeMessageHandler != null && when != 0) {
            return new TimeMessage(((TimeMessageHandler) timeMessageHandler).getTimeLabel(when));
        } else {
            return null;
        }
    }

    /**
     * Walks from newest to oldest and returns a JSON array string of client app names for the most
     * recent qualifying message not sent by uid. It returns null for an empty uid, an empty list,
     * no qualifying message, or any exception.
     */
    String getLastMessageTag(String uid) {
        String tag = null;
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        if (this.unmodifiableMessages == null || this.unmodifiableMessages.size() == 0) {
            return tag;
        } else {
            try {
                // Entries with a null raw message or an empty sender id are skipped, as are the
                // caller's own messages.
                for (int i = this.unmodifiableMessages.size() - 1; i >= 0; i--) {
                    Message message = this.unmodifiableMessages.get(i);
                    if (null != message && null != message.getRawMessage() && !TextUtils.isEmpty(message.getRawMessage().getSenderId())) {
                        String senderId = message.getRawMessage().getSenderId();
                        if (senderId.equals(uid)) {
                            continue;
                        }

                        String source = message.getRawMessage().getRemoteExt("current_msg_source", "");
                        // With no source ext, a system-sent non-time message yields the combined
                        // ELEME and ALIPAY array; any other message without a source is skipped.
                        if (TextUtils.isEmpty(source)) {
                            if (message.isSystemSend() && !(message instanceof TimeMessage)) {
                                tag = getAllCTag();
                                return tag;
                            } else {
                                continue;
                            }
                        }

                        // Sources matching CROWD or TEAM, time labels and notices never decide the
                        // tag. A system-sent message decides it with both app names, an ELEME or
                        // ALIPAY source returns a one-element array, and any other source is
                        // skipped.
                        if (isQiShou(source) || message instanceof TimeMessage || message instanceof NoticeMessage) {
                            continue;
                        }

                        if (message.isSystemSend()) {
                            tag = getAllCTag();
                            return tag;
                        } else if (isCduan(source)) {
                            // The source is put into the array as stored, so its original casing
                            // is kept even though matching is case-insensitive.
                            JSONArray array = new JSONArray();
                            array.put(source);
                            return array.toString();
                        }
                    }
                }
            } catch (Exception e) {
                // tag is still null here, because every assignment above is followed by an
                // immediate return.
                return tag;
            }
        }
        return tag;
    }

    /**
     * Two-element array with the ELEME name first and the ALIPAY name second.
     */
    private String getAllCTag() {
        JSONArray array = new JSONArray();
        array.put(AppNameType.ELEME.name);
        array.put(AppNameType.ALIPAY.name);
        return array.toString();
    }

    /**
     * Case-insensitive: the source is upper-cased before being compared with the CROWD and TEAM
     * names.
     */
    private boolean isQiShou(String source) {
        if (TextUtils.isEmpty(source)) return false;
        String upperCase = source.toUpperCase();
        return AppNameType.CROWD.name.equals(upperCase)
                || AppNameType.TEAM.name.equals(upperCase);
    }

    /**
     * Same upper-casing rule, matched against the ELEME and ALIPAY names.
     */
    private boolean isCduan(String source) {
        if (TextUtils.isEmpty(source)) return false;
        String upperCase = source.toUpperCase();
        return AppNameType.ELEME.name.equals(upperCase)
                || AppNameType.ALIPAY.name.equals(upperCase);
    }

    /**
     * Finds the list entry for raw through a SortedMessage probe compared by equality against list
     * entries. When one is found, the existing model is updated in place (raw message, read
     * indicator, status, sharding key and display names) and returned; otherwise the result is
     * null. Nothing is inserted.
     */
    public Message getSortedMessage(EIMMessage raw) {
        int indexOf = sortedMessages.indexOf(new SortedMessage(null, raw));

        if (indexOf > -1) {
            EIMLogUtil.d(TAG, "msg:" + raw.getId() + " has exits");

            if (indexOf < sortedMessages.size()) {
                Message current = sortedMessages.get(indexOf);

                current.updateRawMessage(raw);
                current.setReadIndicator(MessageUtils.generateReadIndicator(memberManager, current));
                // raw.getStatus() must be non-null here.
                current.setStatus(raw.getStatus().getValue());
                current.setShardingKey(shardingKey);
                current.setSelfShowName(raw.getRemoteExt("imsdk_self_show_name", ""));
                current.setOtherShowName(raw.getRemoteExt("imsdk_other_show_name", ""));
                current.setShowRoleName(raw.getRemoteExt("imsdk_role_name", ""));
                return current;
            } else {
                return convert(raw);
            }
        }

        return null;
    }

    /**
     * Uses the same SortedMessage probe as getSortedMessage and returns -1 when no entry matches.
     */
    int indexOfSortedMessage(EIMMessage rawMessage) {
        if (sortedMessages != null) {
            return sortedMessages.indexOf(new SortedMessage(null, rawMessage));
        }
        return -1;
    }

    /**
     * Swaps the entry for rawMessage at the same index with a fresh conversion; for a recalled
     * USER message that is a recall notice. An empty list or an unknown message leaves the list
     * unchanged.
     */
    public void recallMsg(final EIMMessage rawMessage) {
        if (sortedMessages == null || sortedMessages.size() <= 0) {
            return;
        }
        int index = indexOfSortedMessage(rawMessage);
        if (index >= 0) {
            sortedMessages.remove(index);
            sortedMessages.add(index, convert(rawMessage));
        }
    }

    /**
     * Merges converted messages into the list. A message already present, by equals, is replaced
     * in place and its index is recorded; a new message goes to the tail through appendInternal.
     * For example, with 5 entries and msgs [A new, B at index 2], A records the insert pair (5,
     * -1) and lands at index 5, and B replaces index 2, which is added to the state.
     */
    synchronized void append(List<Message> msgs, MessageChangeState state) {

       if(!msgs.isEmpty()){
         Message msg2 = msgs.get(msgs.size()-1);
         if(msg2!=null&&msg2.getRawMessage()!=null) msg2.getRawMessage().isRead();
       }
        state.setState(1);

        for (Message current : msgs) {
            if (current == null) {
                continue;
            }
            // The read indicator is recomputed for every non-null message, whether it is new or
            // already listed.
            final String readIndicator = MessageUtils.generateReadIndicator(memberManager, current);
            current.setReadIndicator(readIndicator);
            EIMLogUtil.d(TAG, "append readIndicator: " + readIndicator + " isReadByOthers: " + (current.isReadByOthers() ? "yes" : "no"));

            if (sortedMessages.contains(current)) {
                int indexOf = sortedMessages.indexOf(current);
                try {
                    sortedMessages.set(indexOf, current);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                state.addIndex(indexOf);

                // For an illegal replacement, the slot after it also gets an illegal notice
                // (unless one is already there), and that index is recorded as well.
                if (current.isIllegal()) {
                    indexOf = indexOf + 1;
                    insertIllegalMessageIfNeed(indexOf);
                    state.addIndex(indexOf);
                }
            } else {

                // The insert start is recorded only when the first element of msgs is itself new.
                // If msgs starts with an already listed message, no insert pair is set here.
                if (msgs.indexOf(current) == 0 && state.getInsertPair() == null) {
                    state.setInsertPair(sortedMessages.size(), -1);
                }
                appendInternal(current, state);
            }
        }

        // Both timeout handlers run once, after all messages are placed, so they scan the final
        // order; their callbacks may still add or remove entries.
        unrepliedTimeoutMessageHandler.handleMessages(sortedMessages, state);
        unsendTimeoutMessageHandler.handleMessages(sortedMessages, state);
    }

    /**
     * With an empty list this is a plain append. Otherwise, messages not found within refreshCount
     * entries at the relevant end are inserted, preceded by a time label, without touching state.
     * For example, with refreshCount 20 and 50 entries, a history load checks entries 0 to 19 and
     * inserts at the front, while an offline load checks entries 30 to 49 and appends at the end.
     */
    synchronized void refreshMessages(List<Message> msgs, MessageChangeState state, boolean isOfflineMsg) {
        if (this.sortedMessages.size() > 0) {
            // With a non-empty list, null or empty input does nothing.
            if (msgs == null || msgs.size() <= 0) return;
            List<Message> subCurrentList;
            if (!isOfflineMsg) {
                if (this.sortedMessages.size() <= refreshCount) {
                    subCurrentList = this.sortedMessages;
                } else {
                    // The subList view is only read, for contains, before sortedMessages changes
                    // below; a copy-on-write sublist becomes unusable once its backing list is
                    // modified.
                    subCurrentList = this.sortedMessages.subList(0, refreshCount);
                }
            } else {
                if (this.sortedMessages.size() <= refreshCount) {
                    subCurrentList = this.sortedMessages;
                } else {
                    subCurrentList = this.sortedMessages.subList(this.sortedMessages.size() - refreshCount, this.sortedMessages.size());
                }
            }
            List<Message> cacheList = new ArrayList<>();
            for (Message message : msgs) {
                // Every message in msgs must be non-null; each gets its read indicator even if it
                // is then skipped as a duplicate.
                final String readIndicator = MessageUtils.generateReadIndicator(memberManager, message);
                message.setReadIndicator(readIndicator);
                if (!subCurrentList.contains(message)) {
                    cacheList.add(message);
                }
                EIMLogUtil.i(TAG, "append readIndicator: " + readIndicator + " isReadByOthers: " + (message.isReadByOthers() ? "yes" : "no"));
            }

            // If every message is already in the window, nothing is inserted, not even a time
            // label.
            if (CollectionUtils.isEmpty(cacheList)) {
                return;
            }

            // The label takes the first input message's time; a time of 0 or less adds no label.
            if (msgs.get(0).getWhen() > 0) {
                Message timeMessage = new TimeMessage(((TimeMessageHandler) timeMessageHandler).getTimeLabel(msgs.get(0).getWhen()));
                cacheList.add(0, timeMessage);
            }

            // For history loads, a leading notice such as the default one from reset stays at
            // index 0 and the new block goes after it. Offline messages go to the end in both
            // branches.
            if (this.sortedMessages.get(0) instanceof NoticeMessage) {
                if (isOfflineMsg) {
                    this.sortedMessages.addAll(this.sortedMessages.size(), cacheList);
                } else {
                    this.sortedMessages.addAll(1, cacheList);
                }
            } else {
                if (isOfflineMsg) {
                    this.sortedMessages.addAll(this.sortedMessages.size(), cacheList);
                } else {
                    this.sortedMessages.addAll(0, cacheList);
                }
            }
        } else {
            append(msgs, state);
        }
    }

    /**
     * Maps one raw message to a UI model. Recalled USER messages become recall notices; other USER
     * messages dispatch on content type and then on custom type; SYSTEM text becomes a TIP notice.
     * A null input and template or red-packet messages for a KNIGHT role return null; unmatched
     * cases get the placeholder text message.
     */
    Message convert(EIMMessage rawMessage) {
        Message message = null;
        if (rawMessage == null) {
            return message;
        }
        try {
            EIMLogUtil.d(TAG, " start get member info");
            // The sender comes from the MemberManager singleton rather than the memberManager
            // field. A null member fails at the log line below and lands in the catch fallback.
            MemberInfo member = MemberManager.INT().getMember(rawMessage.getSenderId());

            EIMLogUtil.d(TAG, "member info :" + member.id);
            switch (rawMessage.getCreateType()) {
                case USER:
                    // Recall takes precedence over content type, so a recalled message of any type
                    // becomes a RECALL notice.
                    if (rawMessage.isRecall()) {
                        String content = getReCallContent(rawMessage);
                        NoticeMessage noticeMessage = new NoticeMessage(content, NoticeMessage.NoticeType.RECALL, rawMessage);
                        noticeMessage.setTag(System.currentTimeMillis() + "");
                        message = noticeMessage;

                    } else {
                        switch (rawMessage.getContentType()) {
                            // Text with links becomes a MultiTextMessage carrying click items;
                            // text without links becomes a plain TextMessage.
                            case TEXT:
                                List<String> urls = getUrls(rawMessage);
                                if (urls == null || urls.isEmpty()) {
                                    message = new TextMessage(member, rawMessage);
                                } else {
                                    List<MultiTextMessage.TextClickItem> clickItems = getClickItem(urls);
                                    if (clickItems == null || clickItems.isEmpty()) {
                                        message = new TextMessage(member, rawMessage);
                                    } else {
                                        String contentStr = ((EIMMessageContent.EIMTextContent) rawMessage.getContent()).getContent();
                                        message = new MultiTextMessage(member, contentStr, clickItems, rawMessage);
                                    }
                                }
                                break;
                            case IMAGE:
                                message = ImageMessage.create(member, rawMessage);
                                break;
                            case VIDEO:
                                // When the "Ban_video_switch" switch is on, message stays null and
                                // the placeholder below is used instead.
                                if (!LimooSwitchManager.getInstance().getSwitchValue("Ban_video_switch")) {
                                    message = VideoMessage.create(member, rawMessage);
                                } else {
                                    EIMLogUtil.w(TAG, "Video banned! ");
                                }
                                break;
                            case AUDIO:
                                message = VoiceMessage.create(member, rawMessage);
                                break;
                            case GEO:
                                message = new LocationMessage(member, rawMessage);
                                break;
                            case AT:
                                // SDK_1_0 AT messages are shown as plain text. Later versions
                                // become StructAtMessage, or MultiTextMessage when links are
                                // found; getUrls yields links only for EIMTextContent, so the cast
                                // below applies only to that content.
                                if (rawMessage.getMsgVersion() == EIMSdkVer.SDK_1_0) {
                                    message = new TextMessage(member, rawMessage);
                                } else {
                                    List<String> urls2 = getUrls(rawMessage);
                                    if (urls2 == null || urls2.isEmpty()) {
                                        message = new StructAtMessage(member, rawMessage);
                                    } else {
                                        List<MultiTextMessage.TextClickItem> clickItems = getClickItem(urls2);
                                        if (clickItems == null || clickItems.isEmpty()) {
                                            message = new StructAtMessage(member, rawMessage);
                                        } else {
                                            String contentStr = ((EIMMessageContent.EIMTextContent) rawMessage.getContent()).getContent();
                                            message = new MultiTextMessage(member, contentStr, clickItems, rawMessage);
                                        }
                                    }
                                }
                                break;
                            case ELE_CARD:
                            case ELE_CUSTOM:
                                // Card and custom content share one dispatch on the custom type
                                // number; a type with no case here leaves message null and gets
                                // the placeholder.
                                EIMMessageContent.EIMCustomContent customContent = (EIMMessageContent.EIMCustomContent) rawMessage.getContent();
                                switch (EIMMessage.CustomType.forNumber(customContent.customType())) {
                                    case ELE_REMINDER:
                                        message = new ReminderMessage(member, rawMessage);
                                        break;
                                    case ELE_MULTI_TEXT:
                                        message = new MultiTextMessage(member, rawMessage);
                                        break;
                                    case ELE_SYSTEM_MULTI_TEXT:
                                        message = new SystemMultiTextMessage(rawMessage);
                                        break;
                                    case ELE_TEMPLATE:
                                        // Returning here skips both the placeholder and the common
                                        // field setup, so convert(List) drops the message entirely
                                        // for this role.
                                        if (EIMUserManager.INT().getCurrentRoleType() == EIMRoleModel.EIMRoleType.KNIGHT) {
                                            return null;
                                        }
                                        message = new TemplateMessage(member, rawMessage);
                                        break;
                                    case ELE_TEMPLATE_TEXT:
                                        message = new TemplateTextMessage(member, rawMessage);
                                        break;
                                    case ELE_SHOP_INFO:
                                        message = new ShopInfoMessage(member, rawMessage);
                                        break;
                                    case ELE_RED_PACKET:
                                        if (EIMUserManager.INT().getCurrentRoleType() == EIMRoleModel.EIMRoleType.KNIGHT) {
                                            return null;
                                        }
                                        message = new RedPacketMessage(member, rawMessage);
                                        break;
                                    case ELE_AUTO_CONSULT:
                                        message = new AutoConsultMessage(member, rawMessage);
                                        break;
                                    case ELE_AUTO_REPLY:
                                        message = new AutoReplyMessage(member, rawMessage);
                                        break;
                                    case ELE_LEAVE_INFO:
                                        message = new LeaveInfoMessage(member, rawMessage);
                                        break;
                                    case ELE_ACTION_SYSTEM:
                                        // Action-system messages become a REMINDER notice with
                                        // empty text.
                                        NoticeMessage noticeMessage = new NoticeMessage("", NoticeMessage.NoticeType.REMINDER, rawMessage);
                                        message = noticeMessage;
                                        break;
                                    case ELE_ANNOUNCEMENT:
                                        message = new AnnouncementMessage(member, rawMessage);
                                        break;
                                    case ELE_SYSTEM:
                                        String eventMsg = "";
                                        NoticeMessage noticeMsg = null;
                                        // The custom data is parsed as JSON into a NoticeMessage
                                        // only to read its title. Bad JSON or an empty title
                                        // leaves message null, so the placeholder is used.
                                        String data = ((EIMCustomContentImpl) rawMessage.getContent()).getData();
                                        if (!TextUtils.isEmpty(data)) {
                                            try {
                                                noticeMsg = GsonUtils.singleton().fromJson(data, NoticeMessage.class);
                                            } catch (JsonSyntaxException e) {
                                                e.printStackTrace();
                                            }
                                            if (noticeMsg != null) {
                                                eventMsg = noticeMsg.getTitle();
                                            }
                                        }
                                        if (!TextUtils.isEmpty(eventMsg)) {
                                            NoticeMessage noticeMessage2 = new NoticeMessage(eventMsg, NoticeMessage.NoticeType.BACKEND_SIMPLE, rawMessage);
                                            message = noticeMessage2;
                                        }
                                        break;
                                    case ELE_MIST_MESSAGE:
                                        message = new MistMessage(member, rawMessage,customContent.customType());
                                        break;
                                }
                                break;
                        }
                    }
                    break;
                case SYSTEM:
                    // For SYSTEM messages, only TEXT with non-empty content yields a TIP notice;
                    // anything else falls to the placeholder.
                    switch (rawMessage.getContentType()) {
                        case TEXT:
                            String sysMsg = ((EIMMessageContent.EIMTextContent) rawMessage.getContent()).getContent();
                            if (!TextUtils.isEmpty(sysMsg)) {
                                message = new NoticeMessage(sysMsg, NoticeMessage.NoticeType.TIP, rawMessage);
                            }
                            break;
                    }
                    break;
            }
            // The fallback is counted under "MessageUnknow" with the numeric create and content
            // types, then logged with the raw message.
            if (message == null) {
                message = new TextMessage(member, rawMessage, UNKNOWN_MESSAGE);
                ApfUtils.logCount("MessageUnknow", new HashMap<String, String>() {{
                    put("createType", (rawMessage != null ? rawMessage.getCreateType().getValue() : EIMMessage.CreateType.UNDEF.getValue()) + "");
                    put("messageType", (rawMessage != null ? rawMessage.getContentType().getValue() : EIMMessage.ContentType.UNDEF.getValue()) + "");
                }}, new HashMap<String, Object>() {{
                    put("error", "message is null");
                    put("message", String.valueOf(rawMessage));
                }});
                LogMsg.buildMsg("convert message is null")
                        .tag(TAG)
                        .addDetail(6, rawMessage)
                        .submit();
            }
            // Common fields are applied to every model that reaches this point; a null status
            // throws and leads to the catch fallback.
            message.setStatus(rawMessage.getStatus().getValue());
            message.setShardingKey(shardingKey);
            message.setSelfShowName(rawMessage.getRemoteExt("imsdk_self_show_name", ""));
            message.setOtherShowName(rawMessage.getRemoteExt("imsdk_other_show_name", ""));
            message.setShowRoleName(rawMessage.getRemoteExt("imsdk_role_name", ""));
            return message;
        } catch (Exception e) {
            // Any exception above yields the placeholder, counted under "MessageUnknowError". This
            // fallback skips the status, sharding key and name setters.
            e.printStackTrace();
            message = new TextMessage(MemberManager.INT().getMember(rawMessage.getSenderId()), rawMessage, UNKNOWN_MESSAGE);
            ApfUtils.logCount("MessageUnknowError", new HashMap<String, String>() {{
                put("createType", (rawMessage != null ? rawMessage.getCreateType().getValue() : EIMMessage.CreateType.UNDEF.getValue()) + "");
                put("messageType", (rawMessage != null ? rawMessage.getContentType().getValue() : EIMMessage.ContentType.UNDEF.getValue()) + "");
            }}, new HashMap<String, Object>() {{
                put("error", e.getMessage());
                put("message", String.valueOf(rawMessage));
            }});
            LogMsg.buildMsg("convert message exception" + e.getMessage())
                    .e()
                    .addDetail(6, e.getMessage(), rawMessage)
                    .tag(TAG)
                    .submit();
        }
        return message;
    }

    /**
     * Builds the recall notice text, checked in order: null message, security recall, group owner
     * or admin recall (operator type, or extension operatorRole "1"), unknown sender, own message,
     * then a role and name line. Any exception returns the text chosen so far, which starts as the
     * generic recall text.
     */
    private String getReCallContent(EIMMessage msg) {
        String reCallContent = "消息已被撤回";
        try {
            if (msg == null) {
                return reCallContent;
            }
            if (msg.recallType() == EIMMessage.RECALL_TYPE.SECURITY) {
                reCallContent = "图片消息涉及敏感信息，已屏蔽";
                return reCallContent;
            }
            if (!(msg instanceof EIMMessageImpl)) {
                return reCallContent;
            }
            EIMMessageImpl eimMessageImpl = (EIMMessageImpl) msg;
            AIMMsgRecallFeature recallFeature = eimMessageImpl.getAimMessage().getRecallFeature();
            if (recallFeature != null) {
                if (recallFeature.operatorType == AIMMsgRecallType.RECALL_TYPE_GROUP_OWNER) {
                    return "群主/管理员撤回了一条消息";
                }
                if (recallFeature.getExtension() != null) {
                    HashMap<String, String> extension = recallFeature.getExtension();
                    if (extension.containsKey("operatorRole") && "1".equals(extension.get("operatorRole"))) {
                        return "群主/管理员撤回了一条消息";
                    }
                }
            }
            MemberInfo memberInfo = MemberManager.INT().getMember(msg.getSenderId());
            // The member check comes before the direction check, so an own message whose sender is
            // unknown still gets the generic text.
            if (memberInfo == null) {
                return reCallContent;
            }
            if (msg.isDirectionSend()) {
                return "你撤回了一条消息";
            }

            String roleName;
            String name;
            // Role and name come from member info unless it is the default entry or has no role,
            // in which case both are read from the message's remote ext through EIMManager.
            if (!memberInfo.equals(MemberInfo.DEFAULT_INFO) && memberInfo.roleType != null) {
                roleName = memberInfo.roleType.roleName();
                name = memberInfo.name;
            } else {
                roleName = EIMManager.getRemoteRoleName(msg);
                name = EIMManager.getRemoteOtherName(msg);
            }

            // With role R and name N the text is "R-N" plus the recall suffix; with only one of
            // them it is that one plus the suffix; with neither, the generic text stays.
            if (!TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(name)) {
                reCallContent = roleName + "-" + name + "撤回了一条消息";
            } else if (!TextUtils.isEmpty(roleName)) {
                reCallContent = roleName + "撤回了一条消息";
            } else if (!TextUtils.isEmpty(name)) {
                reCallContent = name + "撤回了一条消息";
            }
        } catch (Exception e) {
        }
        return reCallContent;
    }

    /**
     * The returned view reflects every later change to the list, but callers cannot modify it.
     */
    List<Message> getMessages() {
        return unmodifiableMessages;
    }

    /**
     * Removes the first entry equal to message. It runs outside the synchronized methods.
     */
    public void removeMessage(Message message) {
        sortedMessages.remove(message);
    }

    /**
     * Adds message at the tail directly, without the read indicator, time handler or timeout
     * handlers that append applies.
     */
    public void sendMessage(Message message) {
        sortedMessages.add(message);
    }

    /**
     * Clears the list and adds a TIP notice built from the adapter's defaultNotice(null), only
     * when that text is non-empty.
     */
    private void reset() {
        sortedMessages.clear();
        CharSequence defaultNotice = messageAdapter.defaultNotice(null);
        if (!TextUtils.isEmpty(defaultNotice)) sortedMessages.add(
                new NoticeMessage(defaultNotice, NoticeMessage.NoticeType.TIP));
    }

    /**
     * Notified from onAddMessages when added messages include one that was not sent.
     */
    static interface OnMessagesUpdateListener {
        void onAddNoSendNotice();
    }
}
