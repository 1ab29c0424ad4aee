/*
 * Drives a chat screen's message list. setup reads the conversation parameters from the launching
 * Intent, binds the RecyclerView to a MessageAdapter and a BottomLinearLayoutManager, starts a
 * history query through EIMClient's message service and registers a listener for live message
 * events. Query results come back through three static callback classes that hold the controller
 * weakly. They filter messages by a time window, convert them with MessageHelper, merge them into
 * its list and post a redraw to the main thread. Most listener events are queued on a
 * single-thread executor before conversion. The anchors tmpFirstMessage and tmpLastMessage, the
 * hasMore flag and the retry counter tryCount are shared by the fetch paths and the listener.
 */
package me.ele.im.uikit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.AnimResources;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.im.base.AppName.AppNameType;
import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMBizGroupType;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMMessageListener;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageQueryArgs;
import me.ele.im.base.message.MsgListWrapper;
import me.ele.im.base.message.atmsg.AtMsgLocal;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.base.utils.BizUtils;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.limoo.activity.message.HandView;
import me.ele.im.location.LocationResult;
import me.ele.im.location.MapUtils;
import me.ele.im.uikit.bean.ShortCutBean;
import me.ele.im.uikit.bean.ShortCutBeanType4;
import me.ele.im.uikit.constants.UIConstants;
import me.ele.im.uikit.db.UISP;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.io.FileUploadManager;
import me.ele.im.uikit.message.MessageAdapter;
import me.ele.im.uikit.message.MessageChangeState;
import me.ele.im.uikit.message.handler.UnreplyMessageInfo;
import me.ele.im.uikit.message.model.AutoConsultBean;
import me.ele.im.uikit.message.model.IMCardOderInfo;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.NoticeMessage;
import me.ele.im.uikit.message.model.ReminderMessageBean;
import me.ele.im.uikit.message.model.ShopInfoBean;
import me.ele.im.uikit.message.model.SystemMultiTextMessage;
import me.ele.im.uikit.message.model.TemplateTextBean;
import me.ele.im.uikit.message.model.TimeMessage;
import me.ele.im.uikit.message.model.ViewMessage;
import me.ele.im.uikit.service.config.EIMAPI;
import me.ele.im.uikit.shortcut.EIMShortCutClickListener;
import me.ele.im.uikit.text.TextAtModel;
import me.ele.im.uikit.text.TextPanelController;
import me.ele.im.uikit.widget.BottomLinearLayoutManager;

import org.json.JSONObject;

/**
 * Lifecycle as used here: construct with the views, call setup once the Intent is available, then
 * call cancel when the screen closes. As a MessageHelper.OnMessagesUpdateListener, it redraws when
 * the helper adds a no-send notice itself.
 */
public class MessageController implements MessageHelper.OnMessagesUpdateListener {

    /**
     * Tag key under which getAllTagMap stores the current app type name on every outgoing message.
     */
    public static final String CUR_MSG_TAG = "current_msg_source";
    /**
     * Tag key that getAllTagMap fills with the last message tag from MessageHelper, only for the
     * app type isNapos matches and only when a current user id exists.
     */
    public static final String NOTI_MSG_TAG = "notify_msg_source";
    private static final String TAG = "MessageController";
    /**
     * Static, so it is shared by all instances. Each fetchMessageList call resets it, and
     * QueryMsgCallback subtracts it from the current time to report epv_cost for the initial page
     * load.
     */
    private static long startTime;
    /**
     * Single worker thread owned by this controller. Conversions and list merges queued from
     * listener events run on it one at a time, in submission order.
     */
    private final Executor messageHandler;
    /**
     * Mention picks collected while composing. getAtMemberIds() turns them into the mention map
     * for the next text send and then clears them, so each pick applies to one message.
     */
    private final List<TextAtModel> tmpAtList;
    private final EIMTrackerCallback tracker;
    /**
     * The activity and views are held through weak references so pending callbacks and the worker
     * thread do not keep the screen alive. Code that reads them mostly checks for a null activity
     * before touching the UI.
     */
    private final WeakReference<BaseIMActivity> activityRef;
    private final WeakReference<RecyclerView> recycleViewRef;
    private final WeakReference<SwipeRefreshLayout> swipeRefreshLayoutRef;
    private final WeakReference<HandView> upTipView;
    private final WeakReference<HandView> downTipView;
    private String conversationId;
    private String eimUserId;
    private String industryType;
    private EIMConversationTypeEnum conversationType;
    private MessageHelper messageHelper;
    private FileUploadManager uploadManager;
    private WeakReference<BottomLinearLayoutManager> layoutManagerRef;
    private MessageAdapter messageAdapter;
    /**
     * Page size for history queries. It defaults to 10 and is replaced by the REFRESH_COUNT extra
     * in setup. The at-message and jump-to-latest paths use 20 instead.
     */
    private int currentRefreshCount = 10;
    private MemberManager memberManager;
    private String shardingKey;
    private EIMShortCutClickListener shortCutClickListener;
    /**
     * Filled by initExtMap with the self name, other name and role name from the Intent.
     * getAllTagMap copies it into every tag map.
     */
    private Map<String, String> extMap = null;
    /**
     * Anchor for loading earlier history: QueryMsgCallback sets it to the first message of each
     * page, and pull-to-refresh passes it as the query position.
     */
    private EIMMessage tmpFirstMessage = null;
    /**
     * Anchor for loading newer pages: scrollLoadMore and the next-page retry pass it to
     * queryMessageNextHistory. Live receives and send successes also move it forward when the list
     * is at the newest end.
     */
    private EIMMessage tmpLastMessage = null;
    /**
     * Shared retry counter. Each failure callback retries once while it is below 1, and every
     * success resets it to 0. As a result, a failure on one query path also uses up the retry for
     * the others until the next success.
     */
    private int tryCount = 0;
    /**
     * True while newer messages may exist beyond the loaded window. It starts true,
     * fetchMessageList with a null anchor sets it false, and next-page and at-message results set
     * it from the server response. While it is true, live receives show the down tip instead of
     * being appended, and scrolling to the last item loads the next page.
     */
    private boolean hasMore = true;
    /**
     * The pending mention of this user. fetchAtMessageInfo sets it only when there were unread
     * messages and the mention is valid. checkAtMessage and fetchToAtMessage read it.
     */
    private AtMsgLocal mAtMsglocal;
    /**
     * Guards the two tips so that repeated taps before a tip hides start only one fetch. Each flag
     * is reset to false right before its tip is shown again.
     */
    private AtomicBoolean isUpClick = new AtomicBoolean(false);
    private AtomicBoolean isDownClick = new AtomicBoolean(false);
    /**
     * Registered for eimUserId by setupMessageListener and removed by cancel. Most callbacks hand
     * each message to notifySendStateMessage or filterAndNotify, which run on messageHandler and
     * ignore messages from other conversations.
     */
    private EIMMessageListener messageStatusListener = new EIMMessageListener() {

        // Read receipts change an item already on screen, so each one is re-merged with scrolling
        // enabled.
        @Override
        public void onMessageBeRead(List<EIMMessage> messages) {
            LogMsg.buildMsg("onMessageBeRead").addDetail(4, messages).submit();

            for (EIMMessage message : messages) {
                EIMLogUtil.d(TAG, "onMessageBeRead: " + message);
                notifySendStateMessage(message, true);
            }
        }

        // notifySendStateMessage sends a recalled message down the recall path only if the item is
        // already in the list. If it is not, the message is converted and appended like any other.
        @Override
        public void onMessageBeRecalled(List<EIMMessage> messages) {
            for (EIMMessage message : messages) {
                EIMLogUtil.d(TAG, "onMessageBeRecalled" + message.getLocalId());
                notifySendStateMessage(message, true);
            }
            LogMsg.buildMsg("onMessageBeRecalled").addDetail(4, messages).submit();
        }

        // Audio messages are skipped, so local-ext changes on them, such as the read flag written
        // by markAudioAsRead, cause no list update here. Other types are re-merged without
        // scrolling.
        @Override
        public void onMessageLocalExtChanged(List<EIMMessage> messages) {
            LogMsg.buildMsg("onMessageLocalExtChanged").addDetail(4, messages).submit();
            for (EIMMessage message : messages) {
                EIMLogUtil.d(TAG, "onMessageLocalExtChanged" + message.getLocalId());
                if (message.getContentType() == EIMMessage.ContentType.AUDIO) {
                    continue;
                }
                notifySendStateMessage(message, false);
            }
        }

        // When hasMore is true, the loaded window is not at the newest end, so appending would
        // leave a gap. Instead, isDownClick is reset and the down tip is shown, and tapping it
        // reloads the newest page. Otherwise each message is queued for append and mark-read, and
        // the anchors advance. tmpLastMessage ends on the last message in the batch.
        @Override
        public void onMessageReceive(List<EIMMessage> messages) {
            LogMsg.buildMsg("onMessageReceive").addDetail(4, messages).submit();
            if (hasMore) {
                isDownClick.set(false);
                showTipView(downTipView.get());
            } else {
                for (EIMMessage message : messages) {
                    // Used only for the log line. A null message logs an empty type.
                    String content = "";
                    if (message != null) {
                        EIMMessage.ContentType type = message.getContentType();
                        content = String.valueOf(type);
                    }

                    EIMLogUtil.i(TAG, "onMessageReceive: " + message + ", type: " + content);

                    // Both calls queue work on the same single worker thread, so the conversion
                    // and append run before the mark-read for the same message.
                    filterAndNotify(message);
                    filterAndMarkAsRead(message);
                    if (tmpFirstMessage == null) {
                        tmpFirstMessage = message;
                    }

                    tmpLastMessage = message;
                }
            }
        }

        // Remote ext changes are re-merged in place without scrolling the list.
        @Override
        public void onMessageRemoteExtChanged(List<EIMMessage> messages) {
            LogMsg.buildMsg("onMessageRemoteExtChanged").addDetail(4, messages).submit();
            for (EIMMessage message : messages) {
                EIMLogUtil.d(TAG, "onMessageRemoteExtChanged" + message.getLocalId());
                notifySendStateMessage(message, false);
            }
        }

        // Private ext changes are only logged. The list is not updated.
        @Override
        public void onMessageRemotePrivateExtChanged(List<EIMMessage> messages) {
            LogMsg.buildMsg("onMessageRemotePrivateExtChanged").addDetail(4, messages).submit();
            for (EIMMessage message : messages) {
                EIMLogUtil.d(TAG, "onMessageRemotePrivateExtChanged" + message.getLocalId());
            }
        }

        // The failed status is merged onto the existing item, and the list scrolls so the failure
        // is visible.
        @Override
        public void onMessageSendFailed(List<EIMMessage> messages) {
            LogMsg.buildMsg("onMessageSendFailed").addDetail(4, messages).submit();
            for (EIMMessage message : messages) {
                EIMLogUtil.d(TAG, "onMessageSendFailed: " + message.getLocalId() + "-status:" + message.getStatus().getValue());
                notifySendStateMessage(message, true);
            }
        }


        // With hasMore true, the whole list is cleared and the newest page reloaded rather than
        // patching a partial window. That reload starts on the listener's calling thread, not on
        // messageHandler. Otherwise each sent message is merged and the anchors advance, as in
        // onMessageReceive.
        @Override
        public void onMessageSendSuccess(List<EIMMessage> messages) {
            if (hasMore) {
                refreshAllMsg();
            } else {
                LogMsg.buildMsg("onMessageSendSuccess").addDetail(4, messages).submit();
                for (EIMMessage message : messages) {
                    EIMLogUtil.d(TAG, "onMessageSendSuccess: " + message.getLocalId() + "-status:" + message.getStatus().getValue());
                    // The conversion runs here only to test whether the message renders. Its
                    // result is discarded, and notifySendStateMessage converts again on the worker
                    // thread.
                    boolean show = messageHelper.convert(message) != null;
                    if (show && EIMClient.useIm2()) {
                        // The static FIRST_SEND_MSG flag is switched off on the first visible send
                        // under IM2. While it stays false, SHOULD_READ_STAUS_HINT is not armed
                        // again from here. It is set only when UISP still reports the first read
                        // status.
                        if (UIConstants.FIRST_SEND_MSG) {
                            UIConstants.FIRST_SEND_MSG = false;
                            if (UISP.isFirstReadStatus()) {
                                UIConstants.SHOULD_READ_STAUS_HINT = true;
                            }
                        }
                    }
                    // Runs for every successful send, whether or not the message renders.
                    UISP.updateFirstSend();
                    notifySendStateMessage(message, true);

                    if (tmpFirstMessage == null) {
                        tmpFirstMessage = message;
                    }

                    tmpLastMessage = message;
                }
            }
        }

        // When hasMore is true, the loop breaks on the first message, so nothing in the batch is
        // appended. The message then appears through the full reload in onMessageSendSuccess.
        @Override
        public void onMessageSending(List<EIMMessage> messages) {
            for (EIMMessage message : messages) {
                EIMLogUtil.d(TAG, "onMessageSending: " + message.getLocalId() + "-status:" + message.getStatus().getValue());
                if (!hasMore) {
                    filterAndNotify(message);
                } else {
                    break;
                }
            }
        }

        // Tells the message service which user this listener belongs to.
        @Override
        public String getEimUserId() {
            return eimUserId;
        }

        @Override
        public void onContentChanged(List<EIMMessage> messages) {

        }

        // Deletions are only logged. The on-screen list keeps the deleted items until the next
        // reload.
        @Override
        public void onMessageDelete(List<EIMMessage> messages) {
            LogMsg.buildMsg("onMessageDelete").addDetail(4, messages).submit();
        }
    };

    /**
     * Both hand views are dereferenced here to attach click handlers, so they must be non-null
     * when the controller is built. The up tip jumps to the pending mention and the down tip
     * reloads the newest page. In each handler, compareAndSet lets only the first tap through
     * until the tip is shown again.
     */
    public MessageController(BaseIMActivity activity, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
            HandView upHandView, HandView downHandView) {
        activityRef = new WeakReference<>(activity);
        recycleViewRef = new WeakReference<>(recyclerView);
        swipeRefreshLayoutRef = new WeakReference<>(swipeRefreshLayout);
        upTipView = new WeakReference<>(upHandView);
        downTipView = new WeakReference<>(downHandView);
        messageHandler = Executors.newSingleThreadExecutor(Utils.newThreadFactory("IM Message Handle Thread"));
        tracker = activity.tracker;
        tmpAtList = new ArrayList<>();
        // Hiding runs before the fetch so the tip is already leaving while the at-message query is
        // in flight.
        upTipView.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUpClick.compareAndSet(false, true)) {
                    hideTipView(upTipView.get(), true);
                    fetchToAtMessage();
                }
            }
        });
        // The down tip appears only while hasMore is true. Tapping it clears the list and loads
        // the newest 20 messages through fetchTolastMessage.
        downTipView.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDownClick.compareAndSet(false, true)) {
                    hideTipView(downTipView.get(), true);
                    fetchTolastMessage();
                }
            }
        });
    }

    // Drops messages created before the allowed window around the member's join time or the group's last message.
    @SuppressLint("CheckResult")
    private List<EIMMessage> filterMsgList(List<EIMMessage> list) {
        // Filtering applies only to a non-empty list when the user is outside the group or has the
        // KNIGHT role, and only if the conversation's group type is not UK. Otherwise the list is
        // returned unchanged.
        boolean inGroup = memberManager.isInGroup();
        if (!CollectionUtils.isEmpty(list)
                && (!inGroup || memberManager.getCurrentMemberInfo().roleType == MemberInfo.RoleType.KNIGHT) && EIMConvManager.getInstance().getConversation().getGroupType() != EIMBizGroupType.UK) {
            List<EIMMessage> filterList = new ArrayList<>();
            long validMsgDuration = 0;
            // Inside the group, the cutoff is the join time minus the allowed duration. The
            // duration is multiplied by 1000 to match createTime. Example: joinTime 1,000,000 and
            // a duration of 60 give a cutoff of 940,000, and only messages created after 940,000
            // are kept.
            if (inGroup) {
                validMsgDuration = EIMClient.getValidMsgDurationAfterJoin();
                // A duration of 0 turns filtering off.
                if (validMsgDuration == 0) {
                    return list;
                }
                // With no member info, the cutoff stays 0, so any message with a positive
                // createTime is kept.
                long currentTime = 0;
                MemberInfo memberInfo = memberManager.getCurrentMemberInfo();
                if (memberInfo != null) {
                    currentTime = memberInfo.joinTime - validMsgDuration * 1000;
                }
                // If the first message is already past the cutoff, the list is returned
                // unfiltered. This shortcut relies on the list being ordered earliest first.
                if (list.get(0) != null && list.get(0).getCreateTime() > currentTime) {
                    return list;
                }
                for (EIMMessage message : list) {
                    if (message != null && message.getCreateTime() > currentTime) {
                        filterList.add(message);
                    }
                }
            } else {
                // After leaving the group, the cutoff is measured back from the conversation's
                // last message. It is skipped when the duration is 0 or there is no last message.
                validMsgDuration = EIMClient.getValidMsgDurationAfterLeave();
                EIMMessage lastMessage = EIMConvManager.getInstance().getConversation().getLastMessage();
                long currentTime = 0;
                if (validMsgDuration == 0 || lastMessage == null) {
                    return list;
                }
                currentTime = lastMessage.getCreateTime() - validMsgDuration * 1000;
                if (list.get(0) != null && list.get(0).getCreateTime() > currentTime) {
                    return list;
                }
                for (EIMMessage message : list) {
                    if (message != null && message.getCreateTime() > currentTime) {
                        filterList.add(message);
                    }
                }
            }
            // The filtered copy also drops null entries, so it may be empty even when the input
            // was not.
            return filterList;
        }
        return list;
    }

    /**
     * A new map is built on every call, so callers such as sendTextMessage can add keys without
     * changing extMap. It holds the extMap entries, the industry type (the Intent value, or else
     * the current IndustryTypeManager type), the app name twice (as appName and under CUR_MSG_TAG)
     * and a large-group marker. Under the isNapos app type, it may also carry the last message
     * tag.
     */
    private Map<String, String> getAllTagMap() {
        Map<String, String> map = new HashMap<>();
        if (extMap != null && extMap.size() > 0) {
            for (String key : extMap.keySet()) {
                map.put(key, extMap.get(key));
            }
        }
        if (!TextUtils.isEmpty(industryType)) {
            map.put("industryType", industryType);
        } else {
            map.put("industryType", IndustryTypeManager.getInstance().getCurrentType().name);
        }
        map.put("appName", AppNameTypeManager.getInstance().getCurrentType().name);
        map.put(CUR_MSG_TAG, AppNameTypeManager.getInstance().getCurrentType().name);
        // This marker is added only for extra-large groups. Other conversations carry no
        // alsc_im_group_type key.
        if (EIMConvManager.getInstance().getConversation().isExtraLargeGroup()) {
            map.put("alsc_im_group_type", "bigGroup");
        }

        if (!isNapos()) {
            return map;
        }

        if (TextUtils.isEmpty(EIMClient.getCurrentUserId())) {
            return map;
        }

        String userId = EIMClient.getCurrentUserId();
        // The last message tag is looked up per current user id and added only if it is non-empty.
        String lastTagName = messageHelper.getLastMessageTag(userId);
        if (!TextUtils.isEmpty(lastTagName)) {
            map.put(NOTI_MSG_TAG, lastTagName);
        }
        return map;
    }

    /**
     * Returns null for empty content. Otherwise it parses the mention names from the text, removes
     * duplicates, and maps each name that MemberManager can resolve by role name to its numeric
     * id. Names it cannot resolve are dropped, so the map may be smaller than the number of
     * mentions.
     */
    private HashMap<Long, String> getAtMemberIds(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<String> atMemberList = TextPanelController.parseAtContent(content);
        // The TreeSet removes duplicate names and sorts them, so each role name is looked up once.
        List<String> distinctMemberList = new ArrayList<>(new TreeSet(atMemberList));
        HashMap<Long, String> memberIds = new HashMap<>(distinctMemberList.size());
        for (String atMemberName : distinctMemberList) {
            MemberInfo member = MemberManager.INT().getMemberByRoleName(atMemberName);
            if (member != null) {
                memberIds.put(Long.valueOf(member.id), member.name != null ? member.name : "");
            }
        }
        EIMLogUtil.d(TAG, "getAtMemberIds:" + memberIds.keySet().size());
        return memberIds;
    }

    /**
     * Each extra passes through Utils.checkNull with an empty-string fallback before it is stored.
     * A fresh map replaces any earlier one, so calling setup again does not carry over old names.
     */
    private void initExtMap(Intent intent) {
        String showName = intent.getStringExtra("me.ele.im.extra.EXTRA_MESSAGE_SELF_SHOW_NAME");
        String otherName = intent.getStringExtra("me.ele.im.extra.EXTRA_MESSAGE_OTHER_SHOW_NAME");
        String roleName = intent.getStringExtra("me.ele.im.extra.EXTRA_MESSAGE_ROLE_NAME");
        extMap = new HashMap<>();
        extMap.put("imsdk_self_show_name", Utils.checkNull(showName, ""));
        extMap.put("imsdk_other_show_name", Utils.checkNull(otherName, ""));
        extMap.put("imsdk_role_name", Utils.checkNull(roleName, ""));
    }

    /**
     * Looks only at the first message of the page. If it is a NoticeMessage or
     * SystemMultiTextMessage with a positive timestamp, a time message built from that timestamp
     * is inserted at index 0, so the page opens with a time header. The list is changed in place
     * and returned, and null or empty input comes back unchanged.
     */
    private List<Message> insertTimeAfterSystemMsg(List<Message> messages) {
        EIMLogUtil.d(TAG, "insertTimeAfterSystemMsg:");
        if (messages == null || messages.size() == 0) {
            return messages;
        }
        Message message = messages.get(0);
        if (message == null) {
            return messages;
        }
        if ((message instanceof NoticeMessage || message instanceof SystemMultiTextMessage) && message.getWhen() > 0) {
            TimeMessage timeMessage = messageHelper.createTimeMsg(message.getWhen());
            if (timeMessage != null) {
                messages.add(0, timeMessage);
            }
        }
        return messages;
    }

    /**
     * Returns false until setup has set conversationId, so listener events arriving earlier are
     * ignored. A message with no conversation id never matches.
     */
    private boolean isCurrentConversationMessage(EIMMessage message) {
        if (!TextUtils.isEmpty(conversationId)) {
            return message.getConvId() != null && conversationId.equals(message.getConvId());
        }
        return false;
    }

    private boolean isNapos() {
        String appTypeName = AppNameTypeManager.getInstance().getCurrentType().name;
        return AppNameType.NAPOS.name.equals(appTypeName);
    }

    /**
     * Each non-null message in the list goes to readMessage, whatever its read state or type.
     */
    private void markAsReadExcludeAudio(List<EIMMessage> emptyList) {
        List<EIMMessage> unReadMsgList = new ArrayList<>();
        for (EIMMessage message : emptyList) {
            if (message == null) {
                continue;
            }
            EIMMessage.ContentType type = message.getContentType();
            if (!message.isRead() && !message.isDirectionSend()) {
                if (type == EIMMessage.ContentType.TEXT || type == EIMMessage.ContentType.IMAGE) {
                    unReadMsgList.add(message);
                }
            }

            // The try sits inside the loop, so one failed read call is logged and the remaining
            // messages are still marked.
            try {
                EIMClient.getMessageService().readMessage(eimUserId, message);
            } catch (Exception e) {
                LogMsg.buildMsg("markAsReadExcludeAudio", e).e().submit();
                e.printStackTrace();
            }
        }
    }

    /**
     * MessageHelper applies the recall to its own list. The empty change state then passes through
     * notifyUIUpdate, which redraws and keeps the list pinned to the bottom.
     */
    private void notifyMessageRecall(EIMMessage recallMessage) {
        MessageChangeState state = new MessageChangeState();
        if (recallMessage != null) {
            messageHelper.recallMsg(recallMessage);
        }
        notifyUIUpdate(false, state, false, true, false);
    }

    /**
     * With replace, the messages are merged through refreshMessages; otherwise they are appended.
     * A null list leaves the helper untouched but still redraws, which onAddNoSendNotice relies
     * on. The beKeepBottom value is passed on as the scrollNext argument of notifyUIUpdate, with
     * its own beKeepBottom and scrollToFirstRaw set to false.
     */
    private void notifyMessageUpdate(List<Message> messages, boolean replace, boolean beKeepBottom) {
        EIMLogUtil.d(TAG, "notifyMessageUpdate replace ->" + replace);

        MessageChangeState state = new MessageChangeState();
        if (messages != null) {
            if (replace) {
                messageHelper.refreshMessages(messages, state, false);
            } else {
                messageHelper.append(messages, state);
            }
        }
        notifyUIUpdate(replace, state, beKeepBottom);
    }

    /**
     * Used only for an at-message page that overlaps the loaded window. The merge is followed by a
     * smooth scroll to position 0, so the page fetched around the mention is in view.
     */
    private void notifyMessageUpdateForAtMsg(List<Message> messages) {
        MessageChangeState state = new MessageChangeState();
        messageHelper.refreshMessages(messages, state, false);
        notifyUIUpdate(false, state, false, false, true);
    }

    /**
     * Next-page results merge through refreshMessages with its third argument set to true. The
     * redraw uses scrollNext and beKeepBottom, so an active spinner is stopped and the list nudges
     * down.
     */
    private void notifyMessageUpdateNext(List<Message> messages, boolean replace) {
        EIMLogUtil.d(TAG, "notifyMessageUpdate replace ->" + replace);

        MessageChangeState state = new MessageChangeState();
        if (messages != null) {
            if (replace) {
                messageHelper.refreshMessages(messages, state, true);
            } else {
                messageHelper.append(messages, state);
            }
        }
        notifyUIUpdate(replace, state, true, true, false);
    }

    /**
     * Returns at once if the activity is gone. Otherwise the work is posted through
     * UI.postDelayFixed, and the activity is checked again when it runs. In the posted code,
     * exactly one scroll action is chosen: scroll to the top for at-message pages, stop the
     * spinner and reposition after a refresh, or pin to the bottom.
     */
    private synchronized void notifyUIUpdate(final boolean replace, final MessageChangeState state, final boolean scrollNext, final boolean beKeepBottom, final boolean scrollToFirstRaw) {
        BaseIMActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UI.postDelayFixed(new Runnable() {
            @Override
            public void run() {
                EIMLogUtil.d(TAG, "notifyUIUpdate begin isMore -> " + replace);
                final BaseIMActivity activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    // The count is read before updateMessages, so the difference from the new size
                    // measures how many items the update added.
                    final int currentCount = recycleViewRef.get().getLayoutManager() != null ? recycleViewRef.get().getLayoutManager().getItemCount() : 0;

                    // Remember the offset of the third item so the list can be restored after loading more
                    View firstView;
                    int offset = 0;
                    if (currentCount >= 3 && ((firstView = recycleViewRef.get().getLayoutManager().findViewByPosition(2)) != null)) {
                        offset = (int) firstView.getY();
                    }
                    final List<Message> msg = messageHelper.getMessages();
                    messageAdapter.updateMessages(msg, state);
                    if (scrollToFirstRaw) {
                        recycleViewRef.get().smoothScrollToPosition(0);
                    } else if (swipeRefreshLayoutRef != null && swipeRefreshLayoutRef.get().isRefreshing() && replace) {
                        swipeRefreshLayoutRef.get().setRefreshing(false);
                        EIMLogUtil.d(TAG, "notifyUIUpdate currentCount=" + currentCount + ",msg.size =" + msg.size() + ",offset=" + offset);
                        // Example: 10 items before and 20 after gives position 10. The item that
                        // was at index 2 is now at 12, so setScrollPosition(12, offset) puts it
                        // back at its previous Y.
                        final int position = msg.size() - currentCount;
                        if (position >= 0) {
                            if (scrollNext) {
                                // On the next-page path, the list is smoothly nudged down 80dp and
                                // the layout manager is given -1 as the scroll position.
                                recycleViewRef.get().smoothScrollBy(0, Utils.dp2px(recycleViewRef.get().getContext(), 80));
                                setScrollPosition(-1, 0);
                            } else {
                                setScrollPosition(position + 2, offset);
                            }
                        }
                    } else if (beKeepBottom) {
                        setKeepBottom(true);
                    }
                }
                EIMLogUtil.d(TAG, " notifyUIUpdate end isMore -> " + replace);
            }
        });

    }

    /**
     * Clearing first means the newest page replaces the list instead of merging with a gapped
     * window. The null anchor also sets hasMore to false.
     */
    private void refreshAllMsg() {
        messageHelper.clear();
        fetchMessageList(null, currentRefreshCount);
    }

    /**
     * The refresh spinner doubles as the in-flight guard. While it spins, no further next-page
     * request is sent. It is stopped by notifyUIUpdate on a replace, or by the failure paths.
     */
    private void scrollLoadMore() {
        if (!swipeRefreshLayoutRef.get().isRefreshing()) {
            swipeRefreshLayoutRef.get().setRefreshing(true);
            fetchNextMessageList(tmpLastMessage, currentRefreshCount);
        }
    }

    /**
     * Tells the conversation service which conversation this user has open.
     * clearCurrentConversation undoes it during cancel. Failures are logged and not rethrown.
     */
    private void setAsCurrentConversation(String conversationId, EIMConversationTypeEnum conversationType) {
        try {
            EIMClient.getConversationService().setCurConversation(eimUserId, conversationId);
        } catch (Exception e) {
            LogMsg.buildMsg("MessageControllersetAsCurrentConversation", e).e().submit();
            e.printStackTrace();
        }
    }

    /**
     * If the MESSAGE_ADAPTER extra names a class, it is loaded through the EIMClassLoader with the
     * custom data and created with its no-argument constructor. Any failure is rethrown as a
     * RuntimeException, which stops setup. The returned wrapper always exists, whether or not a
     * host adapter was loaded.
     */
    private EIMessageAdapter setupMessageAdapter(EIMClassLoader classLoader, Intent intent, Bundle customData) {
        EIMessageAdapter orginMessageAdapter = null;
        final String clsName = intent.getStringExtra("me.ele.im.extra.MESSAGE_ADAPTER");
        if (!TextUtils.isEmpty(clsName)) {
            try {
                orginMessageAdapter = (EIMessageAdapter) classLoader.loadClass(customData, clsName).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        final EIMessageAdapter finalOrginMessageAdapter = orginMessageAdapter;
        EIMessageAdapter messageAdapter = new EIMessageAdapter() {
            @Override
            public CharSequence defaultNotice(Bundle customData) {
                if (finalOrginMessageAdapter != null) {
                    // Each callback ignores the Bundle it is given and reads CUSTOM_DATA from the
                    // Intent again. Without a host adapter, every notice is null.
                    Bundle bundle = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
                    return finalOrginMessageAdapter.defaultNotice(bundle);
                }
                return null;
            }

            @Override
            public CharSequence noReplyNotice(Bundle customData, UnreplyMessageInfo message) {
                if (finalOrginMessageAdapter != null) {
                    Bundle bundle = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
                    return finalOrginMessageAdapter.noReplyNotice(bundle, message);
                }
                return null;
            }

            @Override
            public CharSequence noSendNotice(Bundle customData) {
                if (finalOrginMessageAdapter != null) {
                    Bundle bundle = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
                    return finalOrginMessageAdapter.noSendNotice(bundle);
                }
                return null;
            }

        };
        return messageAdapter;
    }

    /**
     * Null and duplicate picks, compared with equals, are ignored, so picking the same person
     * twice adds them once.
     */
    public void addAtModel(TextAtModel textAtModel) {
        if (textAtModel != null && !tmpAtList.contains(textAtModel)) {
            tmpAtList.add(textAtModel);
        }
    }

    /**
     * The listener is removed first so no new events reach MessageHelper while it is cancelled.
     * This requires setup to have run, because messageHelper is dereferenced.
     */
    public void cancel() {
        removeMessageListener();
        clearCurrentConversation();
        messageHelper.cancel();
    }

    /**
     * When the loaded page contains the mentioned message, its id matches here and the up tip is
     * hidden, since the mention is already on screen. Nothing happens if no mention id is set or
     * the list is empty.
     */
    public void checkAtMessage(List<Message> list) {
        if (TextUtils.isEmpty(mAtMsglocal.mid)) {
            return;
        }
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        boolean bFind = false;
        for (Message msg : list) {
            if (mAtMsglocal.mid.equals(msg.getId())) {
                bFind = true;
                break;
            }
        }
        if (bFind) {
            hideTipView(upTipView.get(), true);
        }
    }

    /**
     * Passes null as the current conversation for this user. Exceptions are logged and swallowed,
     * so cancel continues.
     */
    void clearCurrentConversation() {
        try {
            EIMClient.getConversationService().setCurConversation(eimUserId, null);
        } catch (Exception e) {
            LogMsg.buildMsg("MessageControllerclearCurrentConversation", e).e().submit();
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on msgType. Type 1 sends the text with its extension, and type 2 passes the
     * action URL to the listener. Type 4 notifies the listener and then falls through to 101,
     * which sends a custom message built from the JSON in msgContent. Other types do nothing.
     * Example: {"type":"7","data":"x"} sends custom type 7 with data "x". A missing or non-numeric
     * type makes parseInt throw, and the catch only prints the error.
     */
    public void doShorCutAction(ShortCutBean shortCutBean) {
        if (shortCutBean == null) {
            return;
        }
        try {
            switch (shortCutBean.msgType) {
                case 1:
                    sendTextMessage(shortCutBean.msgContent, shortCutBean.extension);
                    break;
                case 2:
                    if (shortCutClickListener != null && activityRef.get() != null) {
                        shortCutClickListener.onClickType2(activityRef.get(), shortCutBean.actionUrl);
                    }
                    break;
                case 4:
                    if (shortCutClickListener != null && activityRef.get() != null && shortCutBean instanceof ShortCutBeanType4) {
                        shortCutClickListener.onClickType4(activityRef.get(), (ShortCutBeanType4) shortCutBean);
                    }
                    // falls through: type 4 also sends the custom message
                case 101:
                    JSONObject customMsgJsonObj = new JSONObject(shortCutBean.msgContent);
                    String data = customMsgJsonObj.optString("data");
                    String type = customMsgJsonObj.optString("type");
                    MessageUtils.sendCustomMessage(eimUserId, conversationId, conversationType, Integer.parseInt(type), data, getAllTagMap());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list before setup has created the adapter.
     */
    public List<String> getImageUrls() {
        if (messageAdapter == null) {
            return new ArrayList<String>();
        }
        return messageAdapter.getImageUrls();
    }

    /**
     * Tags for the epv logs. The role is the first two characters of eimUserId, added only when
     * the id is longer than 3 characters. Example: "ab1234" gives role "ab", while a 3-character
     * id gives no role tag.
     */
    public HashMap<String, String> getTags() {
        HashMap<String, String> tags = new HashMap<>();
        tags.put("opentype", "1");
        if (!TextUtils.isEmpty(eimUserId) && eimUserId.length() > 3) {
            tags.put("role", eimUserId.substring(0, 2));
        }
        return tags;
    }

    /**
     * Marks an audio attachment as read by writing imsdk_attachment_read=1 into its local ext.
     * Failures are logged and swallowed. The resulting local-ext change is not re-rendered,
     * because onMessageLocalExtChanged skips audio.
     */
    public void markAudioAsRead(EIMMessage message) {
        if (message != null) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("imsdk_attachment_read", "1");
                EIMClient.getMessageService().updateLocalExt(eimUserId, message, map);
            } catch (Exception e) {
                LogMsg.buildMsg("MessageControllermarkAudioAsRead", e).e().submit();
                e.printStackTrace();
            }
        }
    }

    /**
     * The helper has already added the notice itself, so a null list is passed. With replace
     * false, the posted update only refreshes the adapter and changes no scroll position.
     */
    @Override
    public void onAddNoSendNotice() {
        EIMLogUtil.d(TAG, "onAddNoSendNotice");
        notifyMessageUpdate(null, false, true);
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches the adapter's data by id and refreshes only the first match. It does nothing when
     * the message, its id or the adapter data is missing, or when no item matches.
     */
    public void refreshItem(Message message) {
        if (messageAdapter != null && messageAdapter.getData() != null && message != null && message.getId() != null) {
            List<Message> data = messageAdapter.getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                Message _message = data.get(i);
                if (_message != null && message.getId().equals(_message.getId())) {
                    messageAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * After the resend is started, the message is re-merged on the worker thread with status 2 and
     * bottom scrolling.
     */
    public void resendMessage(EIMMessage message) {
        MessageUtils.resendMessage(eimUserId, uploadManager, shardingKey, message, getAllTagMap());
        notifySendingMessage(message);
    }

    /**
     * Does nothing once the activity is gone. The application context, not the activity, is passed
     * to the upload. Tracker event 5 is the same code sendVideoMessage reports.
     */
    public void sendImageMessage(Uri imageUri) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        MessageUtils.sendImage(eimUserId, uploadManager, conversationId, conversationType, shardingKey, context, imageUri, getAllTagMap());
        tracker.onTracker(activity, 5, null);
    }


    /**
     * The location name and address are joined with "&&" into a single string. Example: name "A"
     * and address "B" give "A&&B".
     */
    public void sendLocationMessage(LocationResult locationResult) {
        MessageUtils.sendLocation(eimUserId, conversationId, locationResult.getFilePath(), locationResult.getLatitude(),
                locationResult.getLongitude(), locationResult.getLocationName() + "&&" + locationResult.getLocationAddress(), getAllTagMap());
    }

    /**
     * Builds a card that stays in the list until the user taps its send button. The tap removes
     * the card, sends the real shop-info message through MessageUtils and tracks the click. An
     * exposure event is tracked when the card is added. The subtitle shows sales and rating
     * separated by two spaces, whichever one exists, or nothing.
     */
    public void sendShopInfoHintMessage(@NonNull final ShopInfoBean shopMessage) {
        final Context mContext = activityRef.get();
        LayoutInflater mLayoutInflater = LayoutInflater.from(activityRef.get());
        final View v = mLayoutInflater.inflate(LayoutIds.im_item_shop_info, null, false);
        ImageView iv_content = (ImageView) v.findViewById(ViewIds.iv_content);
        TextView tv_title = (TextView) v.findViewById(ViewIds.tv_title);
        TextView tv_subtitle = (TextView) v.findViewById(ViewIds.tv_subtitle);
        TextView tv_price_real = (TextView) v.findViewById(ViewIds.tv_price_real);
        TextView tv_price_Origin = (TextView) v.findViewById(ViewIds.tv_price_origin);
        int w = Utils.dp2px(mContext, 60);
        int h = Utils.dp2px(mContext, 60);
        AppUtils.getImageLoader().loadImage(shopMessage.getShopIcon(), iv_content, new EIMImageLoaderAdapter.Quality(w, h), 10002);
        tv_title.setText(shopMessage.getShopName());
        tv_subtitle.setVisibility(View.VISIBLE);
        if (!MapUtils.isBlank(shopMessage.getSaleCount()) && !MapUtils.isBlank(shopMessage.getGoodEvaluationRate())) {
            tv_subtitle.setText(shopMessage.getSaleCount() + "  " + shopMessage.getGoodEvaluationRate());
        } else if (!MapUtils.isBlank(shopMessage.getSaleCount())) {
            tv_subtitle.setText(shopMessage.getSaleCount());
        } else if (!MapUtils.isBlank(shopMessage.getGoodEvaluationRate())) {
            tv_subtitle.setText(shopMessage.getGoodEvaluationRate());
        } else {
            // INVISIBLE, not GONE, so the card keeps the same height when there is no subtitle.
            tv_subtitle.setVisibility(View.INVISIBLE);
        }

        tv_price_real.setText(shopMessage.getRealPrice());
        tv_price_Origin.setText(shopMessage.getOriginPrice());
        // setFlags replaces every paint flag with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out.
        tv_price_Origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        final ViewMessage viewMessage = new ViewMessage(System.currentTimeMillis(), v);
        v.findViewById(ViewIds.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageHelper.removeMessage(viewMessage);
                MessageUtils.sendShopInfo(eimUserId, conversationId, shopMessage, getAllTagMap());

                EIMUTManager.getInstance().trackClickEvent(view, "Page_elemeIM",
                        "ShangPingKaPian-fasong", String.format("%s.%s.%s", "13908179", "c1594123109751", "d1594123109751"), new HashMap<String, String>() {

                            {
                                put("id", BizUtils.getImPaaSUserId());
                            }
                        });
            }
        });
        // The card is added to the list here. The real message is sent only from the button
        // handler above.
        messageHelper.sendMessage(viewMessage);
        EIMUTManager.getInstance().trackExposureView(v, "Page_elemeIM", "FaSongShangPingKaPian-BaoGuang",
                String.format("%s.%s.%s", "13908179", "c1594111201899", "d1594111201899"), new HashMap<String, String>() {

                    {
                        put("id", BizUtils.getImPaaSUserId());
                    }
                });
    }

    /**
     * Builds a template card in the same way as the shop card. It has a title, then one row per
     * key-value pair with a 12dp bottom margin, and each row's values are joined with newlines and
     * no trailing newline. Example: values ["a","b","c"] show as "a\nb\nc". Tapping the button
     * removes the card and sends the template text.
     */
    public void sendTemplateTextHintMessage(@NonNull final TemplateTextBean message) {
        final Context mContext = activityRef.get();
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        final View v = mLayoutInflater.inflate(LayoutIds.im_layout_hint_template_text, null);
        int dp12 = Utils.dp2px(mContext, 12.0f);
        v.setPadding(dp12, dp12, dp12, dp12);
        LinearLayout llRoot = v.findViewById(ViewIds.layout_content);
        TextView tvTitle = v.findViewById(ViewIds.tv_title);
        if (message != null) {
            tvTitle.setText(message.title);
            List<TemplateTextBean.TextKV> kvs = message.kvs;
            if (kvs != null) {
                for (TemplateTextBean.TextKV kv : kvs) {
                    View tmpKV = LayoutInflater.from(mContext).inflate(LayoutIds.im_layout_hint_template_text_item, null);
                    TextView tvKey = tmpKV.findViewById(ViewIds.tv_key);
                    TextView tvValue = tmpKV.findViewById(ViewIds.tv_value);
                    tvKey.setText(kv.key);
                    StringBuilder sb = new StringBuilder();
                    List<String> values = kv.value;
                    if (values != null) {
                        Iterator<String> iterator = values.iterator();
                        while (iterator.hasNext()) {
                            sb.append(iterator.next());
                            if (iterator.hasNext()) {
                                sb.append("\n");
                            }
                        }
                    }
                    tvValue.setText(sb);
                    LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LayoutParams.setMargins(0, 0, 0, dp12);
                    tmpKV.setLayoutParams(LayoutParams);
                    llRoot.addView(tmpKV);
                }
            }
        }
        final ViewMessage viewMessage = new ViewMessage(System.currentTimeMillis(), v);
        Button b = v.findViewById(ViewIds.bt_action);
        // If the bean has no button text, a built-in default label is used.
        if (!TextUtils.isEmpty(message.buttonText)) {
            b.setText(message.buttonText);
        } else {
            b.setText("发送投诉内容");
        }
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageHelper.removeMessage(viewMessage);
                MessageUtils.sendTemplateText(eimUserId, conversationId, message, getAllTagMap());

                EIMUTManager.getInstance().trackClickEvent(v, "Page_elemeIM",
                        "button-click_TouSuKaPian", String.format("%s.%s.%s", "13908179", "c1594111509546", "c1594111509546"), new HashMap<String, String>() {

                            {
                                put("id", BizUtils.getImPaaSUserId());
                            }
                        });
            }
        });
        messageHelper.sendMessage(viewMessage);

        EIMUTManager.getInstance().trackExposureView(v, "Page_elemeIM", "FaSongTouSuKaPian-BaoGuang",
                String.format("%s.%s.%s", "13908179", "c1594107213353", "d1594107213353"), new HashMap<String, String>() {

                    {
                        put("id", BizUtils.getImPaaSUserId());
                    }
                });
    }

    /**
     * The empty extension means no "extension" key is added to the tags.
     */
    public void sendTextMessage(String content) {
        sendTextMessage(content, "");
    }

    /**
     * Mirrors sendImageMessage: it does nothing once the activity is gone, passes the application
     * context and reports the same tracker event.
     */
    public void sendVideoMessage(Uri videoUri, String path, long duration) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        MessageUtils.sendVideoRunTask(eimUserId, conversationId, conversationType, context, videoUri, path, duration, getAllTagMap());
        tracker.onTracker(activity, 5, null);
    }

    /**
     * No-op if the weakly held layout manager has been collected.
     */
    public void setKeepBottom(boolean b) {
        if (layoutManagerRef.get() != null) {
            layoutManagerRef.get().setKeepBottom(b);
        }
    }

    /**
     * The position and offset are passed straight to the layout manager, which applies them on its
     * next layout.
     */
    public void setScrollPosition(int position, int offset) {
        if (layoutManagerRef.get() != null) {
            layoutManagerRef.get().setScrollPosition(position, offset);
        }
    }

    /**
     * The order matters here. The extras and tag map come first, then the current conversation and
     * unread clearing, then the mention lookup, which needs unReadCount. The adapters and helper
     * are built next, followed by the list wiring. Only after that do the first query, the
     * listener registration and the optional reminder and template cards run. If the RecyclerView
     * is gone, setup returns before any query or listener is set up.
     */
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public void setup(Context context, Intent intent, MemberManager memberManager, int unReadCount, EIMShortCutClickListener shortCutClickListener) {
        this.memberManager = memberManager;
        this.shortCutClickListener = shortCutClickListener;
        // Drops mention picks left from an earlier setup.
        tmpAtList.clear();
        conversationId = intent.getStringExtra("me.ele.im.extra.CONVERSATION_ID");
        eimUserId = intent.getStringExtra("me.ele.im.extra.EIM_USER_ID");
        conversationType = EIMConversationTypeEnum.valueOf(intent.getIntExtra("me.ele.im.extra.CONVERSATION_TYPE", 0));
        Serializable dataObj = intent.getSerializableExtra("me.ele.im.extra.key_locate_msg");
        EIMMessageQueryArgs locateMsg = null;
        // The conversation opens at a given message only when this extra is an
        // EIMMessageQueryArgs. Otherwise the anchor is null and the newest page is loaded.
        if (dataObj != null && dataObj instanceof EIMMessageQueryArgs) {
            locateMsg = (EIMMessageQueryArgs) dataObj;
        }

        shardingKey = intent.getStringExtra("me.ele.im.extra.SHARDING_KEY");
        industryType = intent.getStringExtra("me.ele.im.extra.INDUSTRY_TYPE");
        currentRefreshCount = intent.getIntExtra("me.ele.im.extra.REFRESH_COUNT", 10);

        initExtMap(intent);
        setAsCurrentConversation(conversationId, conversationType);
        // The unread count is cleared only when there was one. fetchAtMessageInfo also uses the
        // count, and shows the mention tip only when it is positive.
        if (unReadCount > 0) {
            EIMManager.clearConversationUnReadCount(eimUserId, conversationId, conversationType);
        }
        fetchAtMessageInfo(eimUserId, conversationId, unReadCount);
        Bundle customData = intent.getBundleExtra("me.ele.im.extra.CUSTOM_DATA");
        EIMClassLoader classLoader = (EIMClassLoader) context.getSystemService("me.ele.im.service.CLASS_LOADER");

        EIMessageAdapter orginMessageAdapter = setupMessageAdapter(classLoader, intent, customData);
        messageHelper = new MessageHelper(memberManager, orginMessageAdapter, currentRefreshCount, intent, this);

        uploadManager = new FileUploadManager();
        layoutManagerRef = new WeakReference<>(new BottomLinearLayoutManager(context));

        if (recycleViewRef.get() == null) {
            return;
        }

        recycleViewRef.get().setLayoutManager(layoutManagerRef.get());
        recycleViewRef.get().setHasFixedSize(true);
        // Add, change and move animations are set to zero, so frequent merges redraw without
        // visible motion.
        if (recycleViewRef.get().getItemAnimator() instanceof SimpleItemAnimator) {
            SimpleItemAnimator animator = (SimpleItemAnimator) recycleViewRef.get().getItemAnimator();
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
        }

        EIMMessageListViewAdapter messageListViewAdapter = MessageUtils.provideMessageListViewAdapter(classLoader, intent, customData);
        messageAdapter = new MessageAdapter(messageListViewAdapter);

        String canSelfShowName = intent.getStringExtra("imsdk_can_self_show_name");
        messageAdapter.canSelfShowName = canSelfShowName;
        String canShowIndicatorsStr = intent.getStringExtra("me.ele.im.extra.EXTRA_CAN_SHOW_INDICATORS");
        // An absent or empty indicators extra defaults to "true".
        canShowIndicatorsStr = TextUtils.isEmpty(canShowIndicatorsStr) ? "true" : canShowIndicatorsStr;
        messageAdapter.canShowIndicators = canShowIndicatorsStr;
        recycleViewRef.get().setAdapter(messageAdapter);

        // The first render uses the helper's current list with a MessageChangeState of 0, before
        // any query has returned.
        messageAdapter.updateMessages(messageHelper.getMessages(), new MessageChangeState(0));
        recycleViewRef.get().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger down on the list hides the input panels. Returning false lets the list
                // still receive the touch and scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    BaseIMActivity activity = activityRef.get();
                    if (activity == null || activity.isFinishing()) {
                        return false;
                    }
                    activity.hidePanels();
                }
                return false;
            }
        });
        swipeRefreshLayoutRef.get().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh loads the page before tmpFirstMessage. If no page has loaded
                // yet, the anchor is null and the newest page is fetched instead, which also sets
                // hasMore to false.
                fetchMessageList(tmpFirstMessage, currentRefreshCount);
            }
        });

        recycleViewRef.get().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads newer messages only when scrolling stops, hasMore is true and the last
                // item is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore) {
                    if (layoutManager.findLastVisibleItemPosition() + 1 == layoutManager.getItemCount()) {
                        scrollLoadMore();
                    }
                }
            }
        });

        // The initial query is anchored at the located message when there is one.
        fetchMessageList(locateMsg, currentRefreshCount);
        setupMessageListener();

        // If the Intent carries a reminder card, it is sent once on entry.
        ReminderMessageBean reminderMessageBean = (ReminderMessageBean) intent.getSerializableExtra("me.ele.im.extra.CARD_MESSAGE_CONTENT");
        if (reminderMessageBean != null) {
            sendReminderMessage(reminderMessageBean.getMap());
        }
        // The template bean comes from the extra, or else from the template_text JSON in
        // url-params parsed with Gson. Parse errors are printed and ignored. The hint card is
        // shown only when EIMAPI enables that template type.
        TemplateTextBean templateTextBean = (TemplateTextBean) intent.getSerializableExtra("me.ele.im.extra.TEMPLATE_TEXT_MESSAGE_CONTENT");
        if (templateTextBean == null) {
            try {
                String urlParams = intent.getStringExtra("url-params");
                if (!TextUtils.isEmpty(urlParams)) {
                    JSONObject jo = new JSONObject(urlParams);
                    String json = jo.optString("template_text", "");
                    if (!TextUtils.isEmpty(json)) {
                        templateTextBean = GsonUtils.singleton().fromJson(json, TemplateTextBean.class);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (templateTextBean != null && EIMAPI.enableTemplateText(templateTextBean.type)) {
            sendTemplateTextHintMessage(templateTextBean);
        }
    }

    /**
     * getAllTagMap returns a new map, so the extension key is added only to this message. Calling
     * getAtMemberIds() uses up the pending mention picks.
     */
    public void sendTextMessage(String content, String extension) {
        Map<String, String> tagMap = getAllTagMap();
        if (!TextUtils.isEmpty(extension) && tagMap != null) {
            tagMap.put("extension", extension);
        }
        MessageUtils.sendText(eimUserId, conversationId, conversationType, content, tagMap, false, getAtMemberIds());
    }

    /**
     * Passes next as scrollNext, with beKeepBottom and scrollToFirstRaw both false.
     */
    private synchronized void notifyUIUpdate(boolean replace, MessageChangeState state, boolean next) {
        notifyUIUpdate(replace, state, next, false, false);
    }

    /**
     * The key is added only when the value is non-empty. Because it goes into the same map, a key
     * such as appName replaces the built-in value for this message.
     */
    public void sendTextMessage(String content, String key, String value) {
        Map<String, String> tagMap = getAllTagMap();
        if (!TextUtils.isEmpty(value)) {
            tagMap.put(key, value);
        }
        MessageUtils.sendText(eimUserId, conversationId, conversationType, content, tagMap, false, getAtMemberIds());
    }

    /**
     * Returns null when no mentions are pending. Otherwise it maps each picked user id to its name
     * and clears the picks. If two picks share a user id, the later name wins.
     */
    private HashMap<EIMUserId, String> getAtMemberIds() {
        if (tmpAtList != null && tmpAtList.size() > 0) {
            HashMap<EIMUserId, String> memberIds = new HashMap<>(tmpAtList.size());
            for (TextAtModel atModel : tmpAtList) {
                memberIds.put(atModel.getUserId(), atModel.getName());
            }
            tmpAtList.clear();
            return memberIds;
        }
        return null;
    }

    /**
     * Runs on messageHandler after any earlier queued conversion. Messages from other
     * conversations are never marked read here.
     */
    private void filterAndMarkAsRead(final EIMMessage EIMMessage) {
        messageHandler.execute(new Runnable() {
            @Override
            public void run() {
                if (isCurrentConversationMessage(EIMMessage)) {
                    markAsReadExcludeAudio(Collections.singletonList(EIMMessage));
                }
            }
        });
    }

    /**
     * Messages from other conversations, and messages the helper does not convert, are dropped.
     * The rest are appended one at a time.
     */
    private void filterAndNotify(final EIMMessage eimMessage) {
        messageHandler.execute(new Runnable() {
            @Override
            public void run() {
                if (isCurrentConversationMessage(eimMessage)) {
                    Message message = messageHelper.convert(eimMessage);
                    if (message != null) {
                        notifyMessageUpdate(Collections.singletonList(message), false, true);
                    }
                }
            }
        });
    }

    private void hideDownTipView() {
        hideTipView(downTipView.get(), true);
    }

    /**
     * Posted to the UI thread, and it only acts on a visible view, so hiding an already hidden tip
     * does nothing. A null view is ignored.
     */
    private void hideTipView(final View view, final boolean beAnima) {
        if (view == null) {
            return;
        }
        UI.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (view.getVisibility() == View.VISIBLE) {
                    if (beAnima) {
                        Animation animation = AnimationUtils.loadAnimation(view.getContext(), AnimResources.view_right_exit);
                        view.setAnimation(animation);
                    }
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * getSortedMessage finds an item already in the helper's list. Only such an item takes the
     * recall path when the message is recalled. A message not yet in the list is converted and
     * appended. beScroll is passed on to notifyMessageUpdate.
     */
    private void notifySendStateMessage(final EIMMessage message, final boolean beScroll) {
        messageHandler.execute(new Runnable() {
            @Override
            public void run() {
                if (isCurrentConversationMessage(message)) {
                    Message msg = messageHelper.getSortedMessage(message);
                    if (msg == null) {
                        msg = messageHelper.convert(message);
                    } else if (message.isRecall()) {
                        notifyMessageRecall(message);
                        return;
                    }
                    if (msg != null) {
                        notifyMessageUpdate(Collections.singletonList(msg), false, beScroll);
                    }
                }
            }
        });
    }

    /**
     * Works like notifySendStateMessage without the recall check. It sets status 2 on the item
     * before merging it, and it scrolls.
     */
    private void notifySendingMessage(final EIMMessage message) {
        messageHandler.execute(new Runnable() {
            @Override
            public void run() {
                if (isCurrentConversationMessage(message)) {
                    Message msg = messageHelper.getSortedMessage(message);
                    if (msg == null) {
                        msg = messageHelper.convert(message);
                    }
                    if (msg != null) {
                        msg.setStatus(2);
                        notifyMessageUpdate(Collections.singletonList(msg), false, true);
                    }

                }
            }
        });

    }

    /**
     * Registered per user id. cancel removes it through removeMessageListener.
     */
    private void setupMessageListener() {
        EIMManager.addMessageStatusListener(eimUserId, messageStatusListener);
    }

    /**
     * Posted to the UI thread so it can be called from the query and listener threads. The enter
     * animation is attached before the view becomes visible.
     */
    private void showTipView(final View view) {
        UI.runOnUi(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(view.getContext(), AnimResources.view_right_enter);
                view.setAnimation(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the live pending-mentions list, not a copy, so changes made by the caller affect the
     * next send.
     */
    public List<TextAtModel> getAtList() {
        return tmpAtList == null ? Collections.<TextAtModel>emptyList() : tmpAtList;
    }

    public void removeAtModel(TextAtModel textAtModel) {
        if (textAtModel != null) {
            tmpAtList.remove(textAtModel);
        }
    }

    public void removeMessageListener() {
        EIMManager.removeMessageStatusListener(messageStatusListener);
    }

    /**
     * Sends the recorded file through the upload manager with the current tags.
     */
    public void sendAudioMessage(File file, long duration) {
        MessageUtils.sendAudio(eimUserId, uploadManager, conversationId, conversationType, shardingKey, file, duration, getAllTagMap());
    }

    public void sendAutoConsult(AutoConsultBean bean) {
        MessageUtils.sendAutoConsult(eimUserId, conversationId, bean, getAllTagMap());
    }

    public void sendIMCardOderInfo(IMCardOderInfo m) {
        MessageUtils.sendIMCardOderInfo(eimUserId, conversationId, m, getAllTagMap());
    }

    public void sendMultiText(String content) {
        MessageUtils.sendMultiText(eimUserId, conversationId, content, getAllTagMap());
    }

    /**
     * Sent as the ELE_SYSTEM custom type through the IM1-to-IM2 helper.
     */
    void sendNoticeMessage(String text) {
        MessageUtils.sendCustomForIM1ToIM2(eimUserId, conversationId, conversationType, EIMMessage.CustomType.ELE_SYSTEM, text, getAllTagMap());
    }

    /**
     * The contentMap is sent as the reminder body, next to the usual tag map.
     */
    void sendReminderMessage(Map<String, String> contentMap) {
        MessageUtils.sendReminder(eimUserId, conversationId, conversationType, getAllTagMap(), contentMap);
    }

    public void sendShopInfo(ShopInfoBean m) {
        MessageUtils.sendShopInfo(eimUserId, conversationId, m, getAllTagMap());
    }

    /**
     * Handles pages newer than tmpLastMessage. Each use reads the controller again through the
     * weak reference.
     */
    public static class QueryNextMsgCallback implements EIMRequestCallback<MsgListWrapper> {

        private WeakReference<MessageController> messageControllerRef;

        QueryNextMsgCallback(MessageController messageController) {
            messageControllerRef = new WeakReference<>(messageController);
        }

        /**
         * The first failure retries once from the same anchor. After that, the spinner is stopped
         * and the error is reported and counted.
         */
        @Override
        public void onFailed(String code, String reason) {
            if (messageControllerRef.get().tryCount < 1) {
                messageControllerRef.get().tryCount++;
                messageControllerRef.get().fetchNextMessageList(messageControllerRef.get().tmpLastMessage, messageControllerRef.get().currentRefreshCount);
                return;
            }
            EIMLogUtil.i(TAG, "failed fetchMessageList : " + code);
            if (messageControllerRef.get().swipeRefreshLayoutRef != null && messageControllerRef.get().swipeRefreshLayoutRef.get().isRefreshing()) {
                messageControllerRef.get().swipeRefreshLayoutRef.get().setRefreshing(false);
            }
            EIMLogManager.getInstance().reportIMError(String.format("[updateMessage] fetchNextMessageList onException, conversationId: %s, code: %s, reason: %s",
                    messageControllerRef.get().conversationId, code, reason), new Throwable(""));
            ApfUtils.logCount("UpdateMessageFail", null, new HashMap<String, Object>() {

                {
                    put("msg", String.format("[updateMessage] fetchNextMessageList onException, conversationId: %s, code: %s, reason: %s",
                            messageControllerRef.get().conversationId, code, reason));
                }
            });
        }

        /**
         * Stores the server's hasMore and hides the down tip when nothing newer remains. It then
         * resets the retry counter and moves tmpLastMessage to the last filtered message. The
         * converted page is merged with replace set, which stops the spinner, and the page is
         * marked read.
         */
        @Override
        public void onSuccess(MsgListWrapper entity) {
            List<EIMMessage> messages;
            messages = entity.getMessageList();

            messageControllerRef.get().hasMore = entity.hasMore();
            if (!entity.hasMore()) {
                messageControllerRef.get().hideDownTipView();
            }
            messageControllerRef.get().tryCount = 0;
            messages = messageControllerRef.get().filterMsgList(messages);
            if (messages.size() > 0) {
                messageControllerRef.get().tmpLastMessage = messages.get(messages.size() - 1);
            }

            List<Message> list = messageControllerRef.get().messageHelper.convert(messages);
            messageControllerRef.get().notifyMessageUpdateNext(list, true);
            messageControllerRef.get().markAsReadExcludeAudio(messages);
        }
    }

    /**
     * Handles history pages from fetchMessageList. lastMessage is the anchor the query used. Null
     * means a newest-page load, and only those loads report the effective page view metric.
     */
    public static class QueryMsgCallback implements EIMRequestCallback<List<EIMMessage>> {

        private final EIMMessageQueryArgs lastMessage;
        private WeakReference<MessageController> messageControllerRef;

        QueryMsgCallback(MessageController messageController, EIMMessageQueryArgs lastMessage) {
            messageControllerRef = new WeakReference<>(messageController);
            this.lastMessage = lastMessage;
        }

        /**
         * The retry is anchored at tmpFirstMessage, not at the original query anchor. Any
         * exception in this handler is swallowed. After the retry, a failed newest-page load logs
         * epv 0 with the elapsed cost.
         */
        @Override
        public void onFailed(String code, String reason) {
            try {
                if (messageControllerRef.get().tryCount < 1) {
                    messageControllerRef.get().tryCount++;
                    messageControllerRef.get().fetchMessageList(messageControllerRef.get().tmpFirstMessage, messageControllerRef.get().currentRefreshCount);
                    return;
                }

                if (messageControllerRef.get().swipeRefreshLayoutRef != null && messageControllerRef.get().swipeRefreshLayoutRef.get().isRefreshing()) {
                    messageControllerRef.get().swipeRefreshLayoutRef.get().setRefreshing(false);
                }

                if (lastMessage == null) {
                    Apf2Utils.logCustomAddTags("limoo_render_epv", new HashMap<String, Number>() {
                        {
                            put("epv", 0);
                            put("epv_cost", System.currentTimeMillis() - startTime);
                        }
                    }, messageControllerRef.get().getTags(), new HashMap<String, Object>() {
                        {
                            put("detail", "Effective Page View");
                        }
                    });
                }
            } catch (Exception e) {
            }
        }

        /**
         * tmpFirstMessage moves to the first message of every page. tmpLastMessage is set only
         * when still null, so loading earlier pages does not move the newest anchor. The time
         * header is added before the merge, and checkAtMessage runs last so the up tip hides if
         * the mention arrived. Exceptions are swallowed.
         */
        @Override
        public void onSuccess(List<EIMMessage> m) {
            try {
                messageControllerRef.get().tryCount = 0;
                m = messageControllerRef.get().filterMsgList(m);
                if (m.size() > 0) {
                    messageControllerRef.get().tmpFirstMessage = m.get(0);
                    if (messageControllerRef.get().tmpLastMessage == null) {
                        messageControllerRef.get().tmpLastMessage = m.get(m.size() - 1);
                    }
                }
                List<Message> list = messageControllerRef.get().messageHelper.convert(m);
                List<Message> list2 = messageControllerRef.get().insertTimeAfterSystemMsg(list);
                messageControllerRef.get().notifyMessageUpdate(list2, true, true);
                messageControllerRef.get().markAsReadExcludeAudio(m);
                if (lastMessage == null) {
                    Apf2Utils.logCustomAddTags("limoo_render_epv", new HashMap<String, Number>() {
                        {
                            put("epv", 1);
                            put("epv_cost", System.currentTimeMillis() - startTime);
                        }
                    }, messageControllerRef.get().getTags(), new HashMap<String, Object>() {
                        {
                            put("detail", "Effective Page View");
                        }
                    });
                }
                messageControllerRef.get().checkAtMessage(list2);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles the window fetched around the pending mention. If the window overlaps what is
     * loaded, it is merged and the list scrolls to the top. Otherwise the loaded list is discarded
     * and replaced by this window.
     */
    public static class QueryAtMsgCallback implements EIMRequestCallback<MsgListWrapper> {

        private WeakReference<MessageController> messageControllerRef;

        QueryAtMsgCallback(MessageController messageController) {
            messageControllerRef = new WeakReference<>(messageController);
        }

        /**
         * Checks whether the current tmpFirstMessage id appears in the fetched page. It returns
         * false for an empty page, a missing anchor or an empty id.
         */
        private boolean isLastMessasgeInMsgs(List<Message> list) {
            boolean bRet = false;
            if (CollectionUtils.isEmpty(list)) {
                return bRet;
            }
            if (messageControllerRef.get().tmpFirstMessage == null) {
                return bRet;
            }
            String lastMsgId = messageControllerRef.get().tmpFirstMessage.getId();
            if (TextUtils.isEmpty(lastMsgId)) {
                return bRet;
            }
            for (Message msg : list) {
                if (lastMsgId.equals(msg.getId())) {
                    bRet = true;
                    break;
                }
            }
            return bRet;
        }

        /**
         * The retry sends an ordinary history query anchored at tmpFirstMessage, not another
         * at-message query. A second failure stops the spinner, then reports and counts the error.
         */
        @Override
        public void onFailed(String code, String reason) {

            if (messageControllerRef.get().tryCount < 1) {
                messageControllerRef.get().tryCount++;
                messageControllerRef.get().fetchMessageList(messageControllerRef.get().tmpFirstMessage, messageControllerRef.get().currentRefreshCount);
                return;
            }
            EIMLogUtil.i(TAG, "failed fetchMessageList : " + code);
            if (messageControllerRef.get().swipeRefreshLayoutRef != null && messageControllerRef.get().swipeRefreshLayoutRef.get().isRefreshing()) {
                messageControllerRef.get().swipeRefreshLayoutRef.get().setRefreshing(false);
            }
            EIMLogManager.getInstance().reportIMError(String.format("[updateMessage] fetchMessageList onException, conversationId: %s, code: %s, reason: %s",
                    messageControllerRef.get().conversationId, code, reason), new Throwable(""));
            ApfUtils.logCount("UpdateMessageFail", null, new HashMap<String, Object>() {

                {
                    put("msg", String.format("[updateMessage] fetchMessageList onException, conversationId: %s, code: %s, reason: %s",
                            messageControllerRef.get().conversationId, code, reason));
                }
            });

        }

        /**
         * An empty converted page returns right after resetting tryCount. The list and anchors
         * stay as they were, and the tip stays hidden because it was hidden on tap.
         */
        @Override
        public void onSuccess(MsgListWrapper entity) {
            List<EIMMessage> m = entity.getMessageList();
            messageControllerRef.get().tryCount = 0;
            m = messageControllerRef.get().filterMsgList(m);
            List<Message> list = messageControllerRef.get().messageHelper.convert(m);
            if (list == null || list.size() == 0) {
                return;
            }
            if (isLastMessasgeInMsgs(list)) {
                if (m.size() > 0) {
                    messageControllerRef.get().tmpFirstMessage = m.get(0);
                    if (messageControllerRef.get().tmpLastMessage == null) {
                        messageControllerRef.get().tmpLastMessage = m.get(m.size() - 1);
                    }
                }
                List<Message> list2 = messageControllerRef.get().insertTimeAfterSystemMsg(list);
                messageControllerRef.get().notifyMessageUpdateForAtMsg(list2);
                messageControllerRef.get().markAsReadExcludeAudio(m);

            } else {
                // With no overlap, the old list is cleared. hasMore comes from the response, so
                // scrolling down from the mention loads the newer pages. Both anchors are reset to
                // the ends of this window.
                messageControllerRef.get().messageHelper.clear();

                messageControllerRef.get().hasMore = entity.hasMore();
                if (m.size() > 0) {
                    messageControllerRef.get().tmpFirstMessage = m.get(0);
                    messageControllerRef.get().tmpLastMessage = m.get(m.size() - 1);
                }
                List<Message> list2 = messageControllerRef.get().insertTimeAfterSystemMsg(list);
                messageControllerRef.get().notifyMessageUpdate(list2, true, true);
                messageControllerRef.get().markAsReadExcludeAudio(m);
            }
        }
    }

    /**
     * The up tip is hidden without animation before the query, so it shows only if this lookup
     * succeeds. It appears only when there were unread messages and the mention is valid, labelled
     * for an at-all or a personal mention. Failures leave it hidden.
     */
    private void fetchAtMessageInfo(String eimUserId, String conversationId, final int unReadCount) {
        hideTipView(upTipView.get(), false);
        try {
            EIMClient.getMessageService().getAtMessage(eimUserId, conversationId, true, new EIMRequestCallback<AtMsgLocal>() {
                @Override
                public void onSuccess(AtMsgLocal atMsgLocal) {
                    if (unReadCount > 0) {
                        if (atMsgLocal != null && atMsgLocal.isValid()) {
                            mAtMsglocal = atMsgLocal;
                            if (atMsgLocal.beAtAll) {
                                upTipView.get().setUpHandAtAll();
                            } else {
                                upTipView.get().setUpHandAtYou();
                            }
                            isUpClick.set(false);
                            showTipView(upTipView.get());
                        }
                    }
                }

                @Override
                public void onFailed(String code, String reason) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null anchor means the newest page, after which nothing newer can exist, so hasMore is set
     * false. startTime is reset on every call. A synchronous exception stops the spinner and
     * counts the failure without retrying.
     */
    private void fetchMessageList(EIMMessageQueryArgs locateMsg, int refreshCount) {
        if (locateMsg == null) {
            hasMore = false;
        }
        try {
            startTime = System.currentTimeMillis();
            EIMClient.getMessageService().queryMessageHistory(eimUserId, conversationId, conversationType, locateMsg, refreshCount).setCallback(new QueryMsgCallback(this, locateMsg));
        } catch (final Exception e) {
            LogMsg.buildMsg(String.format("[updateMessage] fetchMessageList onException, conversationId: %s", conversationId), e).tag(TAG).e().submit();
            e.printStackTrace();
            if (swipeRefreshLayoutRef != null && swipeRefreshLayoutRef.get().isRefreshing()) {
                swipeRefreshLayoutRef.get().setRefreshing(false);
            }
            ApfUtils.logCount("UpdateMessageFail", null, new HashMap<String, Object>() {

                {
                    put("msg", String.format("[updateMessage] fetchMessageList onException, conversationId: %s", conversationId));
                    put("exception", e.toString());
                }
            });
        }
    }

    /**
     * Fetches the page after locateMsg. hasMore is left unchanged here and is updated only by the
     * callback.
     */
    private void fetchNextMessageList(EIMMessage locateMsg, int refreshCount) {
        try {
            EIMClient.getMessageService().queryMessageNextHistory(eimUserId, conversationId, conversationType, locateMsg, refreshCount).setCallback(new QueryNextMsgCallback(this));
        } catch (final Exception e) {
            EIMLogUtil.e(TAG, String.format("[updateMessage] fetchMessageList onException, conversationId: %s", conversationId), e);
            e.printStackTrace();
            if (swipeRefreshLayoutRef != null && swipeRefreshLayoutRef.get().isRefreshing()) {
                swipeRefreshLayoutRef.get().setRefreshing(false);
            }
            ApfUtils.logCount("UpdateMessageFail", null, new HashMap<String, Object>() {

                {
                    put("msg", String.format("[updateMessage] fetchMessageList onException, conversationId: %s", conversationId));
                    put("exception", e.toString());
                }
            });
        }
    }

    /**
     * Requests 20 messages from 10 units before the mention's createAt. The up tip is shown only
     * after fetchAtMessageInfo assigns mAtMsglocal. A synchronous failure only stops the spinner.
     */
    private void fetchToAtMessage() {
        try {
            EIMClient.getMessageService().queryMessageNextHistoryFromTime(eimUserId, conversationId, conversationType, mAtMsglocal.createAt - 10, 20).setCallback(new QueryAtMsgCallback(this));
        } catch (final Exception e) {
            EIMLogUtil.e(TAG, String.format("fetchToAtMessage onException, conversationId: %s", conversationId), e);
            e.printStackTrace();
            if (swipeRefreshLayoutRef != null && swipeRefreshLayoutRef.get().isRefreshing()) {
                swipeRefreshLayoutRef.get().setRefreshing(false);
            }
        }
    }

    /**
     * Clears the list and loads the newest 20 messages, not currentRefreshCount. The null anchor
     * sets hasMore to false, so incoming messages append again afterwards.
     */
    private void fetchTolastMessage() {
        messageHelper.clear();
        fetchMessageList(null, 20);
    }
}
