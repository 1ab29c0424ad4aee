/*
 * Builds chat messages of several kinds (text, image, video, audio, location, reminder and JSON
 * custom cards) and hands them to the EIMClient message service, and derives display strings from
 * messages. Most senders follow the same path: they copy the group mention list from
 * MemberManager, build an EIMMessage with EIMMessageBuilder, attach bizExt with setRemoteExt and
 * then call sendMessage. Failures are caught, logged and counted, and are not rethrown. Media
 * sends go through Transfer, TransferVideo and TransferEx, which copy or download the source on a
 * new single-thread executor, compress images and then call the private sendImage, sendImageEx or
 * sendVideo for one or several conversations. The read-status, same-day and digest helpers return
 * strings or flags, but generateReadIndicator may also write the conversation's last-read time
 * into its local ext.
 */
package me.ele.im.uikit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.dingpaas.aim.AIMDownloadFileListener;
import com.alibaba.dingpaas.aim.AIMDownloadFileParam;
import com.alibaba.dingpaas.aim.AIMImageSizeType;
import com.alibaba.dingpaas.aim.AIMMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMMediaAuthScene;
import com.alibaba.dingpaas.aim.AIMModule;
import com.alibaba.dingpaas.aim.AIMMsgMediaAuthInfo;
import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.base.DPSUserId;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

import me.ele.im.base.EIMClient;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.entity.MsgTargetUrl2;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageBuilder;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.message.content.EIMCustomContentImpl;
import me.ele.im.base.mist.MistUtils;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.base.utils.TransferUtils;
import me.ele.im.uikit.constants.UIConstants;
import me.ele.im.uikit.internal.Utils;
import me.ele.im.uikit.io.FileDownloadManager;
import me.ele.im.uikit.io.FileUploadManager;
import me.ele.im.uikit.io.ImageCompressTask;
import me.ele.im.uikit.message.model.AutoConsultBean;
import me.ele.im.uikit.message.model.CustomMessage;
import me.ele.im.uikit.message.model.IMCardOderInfo;
import me.ele.im.uikit.message.model.LeaveInfoMessage;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.MistMessage;
import me.ele.im.uikit.message.model.MultiTextMessage;
import me.ele.im.uikit.message.model.NoticeMessage;
import me.ele.im.uikit.message.model.ShopInfoBean;
import me.ele.im.uikit.message.model.SystemMultiTextMessage;
import me.ele.im.uikit.message.model.TemplateTextBean;
import me.ele.im.uikit.video.VideoUtils;

/**
 * Static-only helper class; the private constructor at the end keeps it from being instantiated,
 * and every static method reads the shared hook field first.
 */
public class MessageUtils {
    /**
     * Hook object read at the start of each static method. When InstrumentAPI.support reports that
     * it handles that method's key string, the method passes its arguments to surgeon$dispatch,
     * returns the dispatch result if it has one, and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "MessageUtils";

    /**
     * Sends plain text with conversation type UNDEF and the client's current SDK version. It
     * passes no @-users and no mention list, unlike the seven- and eight-argument overloads. Send
     * failures end here: they are logged and counted under SendMessageFail and never reach the
     * caller.
     */
    public static void sendText(String mAimUserId, String conv, String text, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        // Key "7" identifies this overload to the hook; each method uses its own key, so keys must
        // stay unique within the class.
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{mAimUserId, conv, text, bizExt});
            return ;
        }
        // A null bizExt is replaced with an empty map so that the builder, setRemoteExt and
        // sendMessage all receive the same non-null map.
        if(bizExt==null) {
            bizExt = new HashMap<>();
        }
        // The same UNDEF type is given to both the builder and sendMessage, so the message and the
        // send call agree on the conversation type.
        EIMConversationTypeEnum finalType = EIMConversationTypeEnum.UNDEF;
        {
            EIMMessage eimMessage = EIMMessageBuilder.createTextMessage(conv,
                    finalType, text, null, bizExt, null);
            try {
                // The remote ext is attached before sendMessage so that the bizExt entries travel
                // with the outgoing message; the same map is also passed to sendMessage itself.
                EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
                EIMClient.getMessageService().sendMessage(mAimUserId,conv,finalType,EIMClient.getImSdkVer(),eimMessage, bizExt);
            } catch (Exception e) {
                // The failure is reported twice: once as an error log tagged MessageUtils, and
                // once as a SendMessageFail count whose map is filled by an instance initializer
                // on an anonymous HashMap subclass.
                LogMsg.buildMsg(String.format("[sendMessage] onException, conversationId: %s", conv), e).tag(TAG).e().submit();
                ApfUtils.logCount("SendMessageFail", null, new HashMap<String, Object>() {
                    {
                        put("cid", conv);
                        put("sendMessage", eimMessage.toString());
                        put("msg", String.format("[sendMessage] onException, conversationId: %s", conv));
                        put("exception", e.toString());
                    }
                });
                e.printStackTrace();
            }
        }
    }

    /**
     * Convenience overload that fills in the SDK version from EIMClient.getImSdkVer() and
     * delegates to the eight-argument sendText.
     */
    public static void sendText(String mAimUserId, String conv, EIMConversationTypeEnum type, String text, Map<String, String> bizExt, boolean atOnline, HashMap<EIMUserId, String> atUsers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{mAimUserId, conv, type, text, bizExt, atOnline, atUsers});
            return ;
        }
        sendText(mAimUserId, conv, type, EIMClient.getImSdkVer(), text, bizExt, atOnline, atUsers);
    }

    /**
     * Full text sender. It builds the text message with the @-user map and the current group
     * mention list, then sends it with the caller's conversation type and SDK version. An
     * exception from setRemoteExt or sendMessage is logged and counted with the version included.
     * An exception thrown while building the message is not caught here.
     */
    public static void sendText(String mAimUserId, String conv, EIMConversationTypeEnum type, EIMSdkVer eimSdkVer, String text, Map<String, String> bizExt, boolean atOnline, HashMap<EIMUserId, String> atUsers) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{mAimUserId, conv, type, eimSdkVer, text, bizExt, atOnline, atUsers});
            return ;
        }
        // The group mention IDs are copied into a new ArrayList, so later changes in MemberManager
        // do not alter the list held by this message.
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        EIMMessage eimMessage = EIMMessageBuilder.createTextMessage(conv,
                type, text, atUsers, bizExt, mentionUserList);
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, type, eimSdkVer, eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg(String.format("[sendMessage] onException, conversationId: %s", conv), e).tag(TAG).e().submit();
            ApfUtils.logCount("SendMessageFail", null, new HashMap<String, Object>() {
                {
                    put("cid", conv);
                    put("sendMessage", eimMessage.toString());
                    put("msg", String.format("[sendMessage] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                    // The version goes into the count map as the EIMSdkVer object itself, whereas
                    // the other senders put its version field.
                    put("version", eimSdkVer);
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Wraps the arguments in a single-conversation Transfer and starts it. Transfer.run only
     * schedules the work on a new executor thread, so this returns before the image is copied,
     * compressed or sent, and any failure there is not reported back to the caller.
     */
    public static void sendImage(String mAimUserId, FileUploadManager mUploadManager, String conv, EIMConversationTypeEnum type, String mHandleMessageContext, Context context, Uri contentUri, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{mAimUserId, mUploadManager, conv, type, mHandleMessageContext, context, contentUri, bizExt});
            return ;
        }
        Transfer transfer = new Transfer(mAimUserId, mUploadManager, conv, type, mHandleMessageContext, context, contentUri, bizExt);
        transfer.run();
    }

    /**
     * Same pattern for video. TransferVideo.run copies the content Uri, reads the dimensions and
     * sends the message on a background thread, so this call returns at once.
     */
    public static void sendVideoRunTask(String mAimUserId, String conv, EIMConversationTypeEnum type, Context context, Uri contentUri, String coverFile, long duration, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{mAimUserId, conv, type, context, contentUri, coverFile, duration, bizExt});
            return ;
        }
        TransferVideo transferVideo = new TransferVideo(mAimUserId, conv, type, context, contentUri, coverFile, duration, bizExt);
        transferVideo.run();
    }

    /**
     * Sends an already recorded audio file as an audio message with the given duration. It uses
     * the sendMessage overload that takes no SDK version argument and passes no @-users to the
     * builder. Failures are logged, printed and counted with the current SDK version string.
     */
    static void sendAudio(String mAimUserId, final FileUploadManager mUploadManager,final String conv,final EIMConversationTypeEnum type,String mHandleMessageContext, File file, long duration, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{mAimUserId, mUploadManager, conv, type, mHandleMessageContext, file, duration, bizExt});
            return ;
        }
        // file must be non-null: it is dereferenced here, before the try block, so a null file
        // throws out of the method.
        EIMLogUtil.d(TAG, "auto path : " + file.getAbsolutePath());
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        final EIMMessage eimMessage = EIMMessageBuilder.createAudioMessage(file.getAbsolutePath(), duration,null,mentionUserList);
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, type, eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg(TAG+"sendAudio", e).e().submit();
            e.printStackTrace();
            ApfUtils.logCount("SendMessageFail", null, new HashMap<String, Object>() {
                {
                    put("cid", conv);
                    put("sendMessage", eimMessage.toString());
                    put("msg", String.format("[sendMessage] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                    put("version", EIMClient.getImSdkVer().version);
                }
            });
        }
    }

    /**
     * Builds the read-status label shown under an outgoing message. A null message, a received
     * message, a status other than 3 or -1, or a missing raw message all give "". Otherwise the
     * label is 已读 (prefixed with 全部 when there are more than two receivers), 未读, or a count such
     * as "3人未读". The conversation's stored last_read_time lets older messages show as read once a
     * newer message has been read by everyone.
     */
    public static String generateReadIndicator(MemberManager memberManager, Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{memberManager, message});
        }
        if (message == null) {
            return "";
        }
        String indicator = "";
        if (message.isDirectionSend()) {
            // Only statuses 3 and -1 get a label; any other status leaves indicator as the empty
            // string.
            if (message.getStatus() == 3 || message.getStatus() == -1) {
                EIMMessage eimMessage = message.getRawMessage();
                if (eimMessage == null) {
                    return indicator;
                }
                String readStatusPrefix = "";
                // More than two receivers includes the sender and at least two others, so the read
                // label becomes 全部已读. With exactly two receivers it stays plain 已读.
                if (eimMessage.getReceiverNums() > 2) {
                    readStatusPrefix = "全部";
                }
                String key = "last_read_time";
                // The stored value defaults to "0", so a conversation with no entry treats every
                // message as newer. A non-numeric stored value makes Long.valueOf throw
                // NumberFormatException, which is not caught here.
                Long lastRead = Long.valueOf(eimMessage.getConversation().getLocalExt(key, "0"));

                if (eimMessage.isAllReceiverReaded()) {

                    // Once a message is fully read, its create time becomes the conversation's new
                    // last_read_time if it is later than the stored one. For example, stored 1000
                    // and createTime 1500 stores "1500", after which any message created at or
                    // before 1500 shows 已读 through the else branch. This is skipped when there is
                    // one receiver or less.
                    if (eimMessage.getReceiverNums() > 1 && lastRead < eimMessage.getCreateTime()) {
                        Map<String, String> extMap = new HashMap<>();
                        extMap.put(key, "" + eimMessage.getCreateTime());
                        // If the SDK is not initialised, the write-back is lost, but the label
                        // below is still 已读.
                        try {
                            EIMClient.getConversationService().updateLocalExt(eimMessage.getConversation(), extMap);
                        } catch (SDKNotInitException e) {
                            e.printStackTrace();
                        }
                    }
                    indicator = readStatusPrefix + "已读";
                } else {
                    // A message not marked all-read is still shown as read when it is no older
                    // than the last fully-read message recorded for the conversation.
                    if (lastRead >= eimMessage.getCreateTime()) {
                        indicator = readStatusPrefix + "已读";
                    } else {
                        // receiverNums - 1 equal to the unread count means that no receiver other
                        // than one has read it. The plain 未读 is used for two-person cases, checked
                        // either by receiver count or by the current conversation held by
                        // EIMConvManager being SINGLE. For example, 2 receivers and 1 unread gives
                        // 未读, while 4 receivers and 3 unread in a group conversation falls through
                        // to "3人未读".
                        if (eimMessage.getReceiverNums() - 1 == eimMessage.getUnReadCount() &&
                                (eimMessage.getReceiverNums() == 2 || EIMConvManager.getInstance().getConversation().getType() == EIMConversationTypeEnum.SINGLE)) {
                            indicator = "未读";
                        } else {
                            // The count form covers partial reads and large groups. For example, 5
                            // receivers with 2 unread gives "2人未读".
                            indicator = String.format("%s人未读", eimMessage.getUnReadCount());
                        }
                    }
                }
            }
        }
        return indicator;
    }

    /**
     * Compares year, month and day of month of two epoch-millisecond times in the default time
     * zone of Calendar.getInstance(). Two times one minute apart across local midnight give false,
     * and two times 23 hours apart within the same local date give true.
     */
    public static boolean isSameDay(long first, long second) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{first, second});
        }
        // One Calendar is reused for both times; each field is read right after setTime, so the
        // reuse does not mix the two dates.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(first));
        int firstYear = calendar.get(Calendar.YEAR);
        int firstMonth = calendar.get(Calendar.MONTH);
        int firstDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(new Date(second));
        int secondYear = calendar.get(Calendar.YEAR);
        int secondMonth = calendar.get(Calendar.MONTH);
        int secondDay = calendar.get(Calendar.DAY_OF_MONTH);
        return firstYear == secondYear && firstMonth == secondMonth && firstDay == secondDay;
    }


    /**
     * Delegates to the six-argument sendReminder with the client's current SDK version.
     */
    static void sendReminder(String mAimUserId, String conv, EIMConversationTypeEnum type, Map<String, String> bizExt, Map<String, String> reminderUserKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{mAimUserId, conv, type, bizExt, reminderUserKey});
            return ;
        }
        sendReminder(mAimUserId, conv, type, EIMClient.getImSdkVer(), bizExt, reminderUserKey);
    }

    /**
     * Sends an ELE_REMINDER custom message whose data is reminderUserKey.toString(). For a HashMap
     * holding uid to 1, that text is {uid=1}. reminderUserKey must be non-null, because it is used
     * before the try block. Failures are logged, reported through EIMLogManager.reportIMError and
     * counted as SendRemindFail.
     */
    static void sendReminder(String mAimUserId, String conv, EIMConversationTypeEnum type, EIMSdkVer eimSdkVer, Map<String, String> bizExt, Map<String, String> reminderUserKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{mAimUserId, conv, type, eimSdkVer, bizExt, reminderUserKey});
            return ;
        }
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        EIMMessage eimMessage = EIMMessageBuilder.createCustomMessage(conv,
                EIMMessage.CustomType.ELE_REMINDER.getValue(), reminderUserKey.toString(), bizExt, mentionUserList);
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, type, eimSdkVer, eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg("sendReminder", e).tag(TAG).e().submit();
            // reportIMError receives the formatted conversation message plus a new empty
            // Throwable, not the caught exception; the caught exception only reaches the log and
            // the count map.
            EIMLogManager.getInstance().reportIMError(String.format("[sendReminder] onException, conversationId: %s", conv), new Throwable(""));
            ApfUtils.logCount("SendRemindFail", null, new HashMap<String, Object>() {
                {
                    put("msg", String.format("[sendReminder] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Sends the bean as ELE_AUTO_CONSULT JSON, serialised by the shared Gson instance. The type is
     * fixed to MULTI and the version to SDK_2_0, whatever the conversation is. bizExt is not given
     * to the builder but is still attached as the remote ext. Failures are logged and reported but
     * not counted.
     */
    public static void sendAutoConsult(String mAimUserId, String conv, AutoConsultBean autoConsultBean, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{mAimUserId, conv, autoConsultBean, bizExt});
            return ;
        }
        LogMsg.buildMsg("MessageUtils sendAutoConsult: " + conv + ", bean: " + autoConsultBean).i().submit();
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        EIMMessage eimMessage = EIMMessageBuilder.createCustomMessage(conv,
                EIMMessage.CustomType.ELE_AUTO_CONSULT.getValue(), GsonUtils.singleton().toJson(autoConsultBean), null, mentionUserList);
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, EIMConversationTypeEnum.MULTI, EIMSdkVer.SDK_2_0, eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg("sendAutoConsult", e).tag(TAG).e().submit();
            EIMLogManager.getInstance().reportIMError(String.format("[sendAutoConsult] onException, conversationId: %s", conv), new Throwable(""));
            e.printStackTrace();
        }
    }

    /**
     * Sends the template bean's own getJson() text as an ELE_TEMPLATE_TEXT custom message, with
     * the type fixed to MULTI and the version to SDK_2_0. Failures are logged, reported and
     * counted as EIMSendTemplateTextFail. templateTextBean is annotated non-null and is
     * dereferenced before the try block.
     */
    public static void sendTemplateText(String mAimUserId, String conv, @NonNull TemplateTextBean templateTextBean, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{mAimUserId, conv, templateTextBean, bizExt});
            return ;
        }
        LogMsg.buildMsg("MessageUtils sendTemplateText: " + conv + ", bean: " + templateTextBean).i().submit();
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        EIMMessage eimMessage = EIMMessageBuilder.createCustomMessage(conv,
                EIMMessage.CustomType.ELE_TEMPLATE_TEXT.getValue(), templateTextBean.getJson(), null, mentionUserList);
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, EIMConversationTypeEnum.MULTI, EIMSdkVer.SDK_2_0, eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg("sendTemplateText", e).tag(TAG).e().submit();
            EIMLogManager.getInstance().reportIMError(String.format("[sendTemplateText] onException, conversationId: %s", conv), new Throwable(""));
            ApfUtils.logCount("EIMSendTemplateTextFail", null, new HashMap<String, Object>() {
                {
                    put("msg", String.format("[sendTemplateText] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's JSON unchanged as an ELE_MULTI_TEXT custom message. The JSON is not
     * validated here; whatever is passed becomes the message data, and buildMultiTextContent later
     * parses it for display.
     */
    public static void sendMultiText(String mAimUserId, String conv, @NonNull String json, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{mAimUserId, conv, json, bizExt});
            return ;
        }
        LogMsg.buildMsg("MessageUtils sendMultiText: " + conv + ", bean: " + json).i().submit();
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        EIMMessage eimMessage = EIMMessageBuilder.createCustomMessage(conv,
                EIMMessage.CustomType.ELE_MULTI_TEXT.getValue(), json, null, mentionUserList);
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, EIMConversationTypeEnum.MULTI, EIMSdkVer.SDK_2_0, eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg("sendMultiText", e).tag(TAG).e().submit();
            EIMLogManager.getInstance().reportIMError(String.format("[sendMultiText] onException, conversationId: %s", conv), new Throwable(""));
            ApfUtils.logCount("EIMSendMultiTextFail", null, new HashMap<String, Object>() {
                {
                    put("msg", String.format("[sendMultiText] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Turns a multi-text message into plain display text by filling each "%s" in the content, from
     * left to right, with the matching click item's text. For example, "Tap %s or %s" with items A
     * and B gives "Tap A or B". Extra items find no placeholder and change nothing, and unmatched
     * placeholders stay as a literal "%s". A null message or empty content gives "".
     */
    public static String buildMultiTextContent(MultiTextMessage content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{content});
        }
        if (content == null) {
            return "";
        } else {
            String contentStr = content.getContent();
            if (TextUtils.isEmpty(contentStr)) {
                return "";
            } else {
                List<MultiTextMessage.TextClickItem> clickItems = content.getClickMsgList();
                if (clickItems != null) {
                    // replaceFirst treats "%s" as a regex, but neither character is special, so it
                    // matches the literal placeholder.
                    for (MultiTextMessage.TextClickItem item : clickItems) {
                        // The item text is quoted, so a '$' or '\' in it is inserted literally.
                        // A null item.content throws.
                        contentStr = contentStr.replaceFirst("%s", Matcher.quoteReplacement(item.content));
                    }
                }

                return contentStr;
            }
        }
    }

    /**
     * Sends a shop card as the Gson JSON of the bean in an ELE_SHOP_INFO custom message, with the
     * type fixed to MULTI and the version to SDK_2_0. On failure it reports and counts
     * EIMSendShopFail including String.valueOf(bean), which is safe for a null bean, but it does
     * not write an error log.
     */
    public static void sendShopInfo(String mAimUserId, String conv, ShopInfoBean bean, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{mAimUserId, conv, bean, bizExt});
            return ;
        }
        LogMsg.buildMsg("MessageUtils sendShopInfo: " + conv + ", bean: " + bean).i().submit();
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        EIMMessage eimMessage = EIMMessageBuilder.createCustomMessage(conv,
                EIMMessage.CustomType.ELE_SHOP_INFO.getValue(), GsonUtils.singleton().toJson(bean), null, mentionUserList);
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, EIMConversationTypeEnum.MULTI, EIMSdkVer.SDK_2_0, eimMessage, bizExt);
        } catch (Exception e) {
            EIMLogManager.getInstance().reportIMError(String.format("[sendShopInfo] onException, conversationId: %s", conv), new Throwable(""));
            ApfUtils.logCount("EIMSendShopFail", null, new HashMap<String, Object>() {
                {
                    put("msg", String.format("[sendShopInfo] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                    put("bean", String.valueOf(bean));
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Sends the card's send-card template as ELE_TEMPLATE_TEXT JSON. If getSendCard() returns
     * null, nothing is sent and nothing is logged. Failures use the same log labels and counter as
     * sendShopInfo, with the whole card info recorded as bean.
     */
    public static void sendIMCardOderInfo(String mAimUserId, String conv, IMCardOderInfo cardOderInfo, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{mAimUserId, conv, cardOderInfo, bizExt});
            return ;
        }
        TemplateTextBean bean = cardOderInfo.getSendCard();
        if (bean != null) {
            // urlDispatchModels must be non-null: the loop below runs outside the try block, so a
            // null list throws out of the method.
            List<MsgTargetUrl2> msgTargetUrl2List = bean.urlDispatchModels;

            // The first entry with role 10 wins and its URL overwrites bean.schemaUrl, which
            // changes the caller's bean before it is serialised. If there is no such entry,
            // schemaUrl keeps its current value.
            for (MsgTargetUrl2 msgTargetUrl2 : msgTargetUrl2List) {
                if (msgTargetUrl2.getRole() == 10) {
                    bean.schemaUrl = msgTargetUrl2.getUrl();
                    break;
                }
            }
            List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

            EIMMessage eimMessage = EIMMessageBuilder.createCustomMessage(conv,
                    EIMMessage.CustomType.ELE_TEMPLATE_TEXT.getValue(), GsonUtils.singleton().toJson(bean), null, mentionUserList);
            try {
                EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
                EIMClient.getMessageService().sendMessage(mAimUserId, conv, EIMConversationTypeEnum.MULTI, EIMSdkVer.SDK_2_0, eimMessage, bizExt);
            } catch (Exception e) {
                LogMsg.buildMsg("sendShopInfo", e).tag(TAG).e().submit();
                EIMLogManager.getInstance().reportIMError(String.format("[sendShopInfo] onException, conversationId: %s", conv), new Throwable(""));
                ApfUtils.logCount("EIMSendShopFail", null, new HashMap<String, Object>() {
                    {
                        put("msg", String.format("[sendShopInfo] onException, conversationId: %s", conv));
                        put("exception", e.toString());
                        put("bean", String.valueOf(cardOderInfo));
                    }
                });
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a location message sized 246 by 122 dp, converted to pixels with the application
     * context. Everything, including reading the context, is inside the try block, so any failure
     * is logged and counted as EIMSendLocationFail instead of being thrown.
     */
    static void sendLocation(String mAimUserId, String conv, String name, double latitude, double longitude, String snippet, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{mAimUserId, conv, name, latitude, longitude, snippet, bizExt});
            return ;
        }
        LogMsg.buildMsg("MessageUtils sendLocation: ", conv, name, latitude, longitude, snippet, bizExt).i().submit();
        try {
            Context context = AppContext.singleton().getContext();
            int width = Utils.dp2px(context, 246);
            int height = Utils.dp2px(context, 122);
            List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

            // The builder takes height before width; the argument order here matches that
            // signature.
            EIMMessage message = EIMMessageBuilder.getLocationMessage(name,
                    height, width, latitude, longitude, snippet, mentionUserList);
            EIMClient.getMessageService().setRemoteExt(message, bizExt);
            // No conversation type is given, so null is passed to the four-type sendMessage
            // overload.
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, null, message, bizExt);
        } catch (Exception e) {
            e.printStackTrace();
            LogMsg.buildMsg("MessageUtils sendLocation", e).tag(TAG).e().submit();
            ApfUtils.logCount("EIMSendLocationFail", null, new HashMap<String, Object>() {
                {
                    put("msg", String.format("[sendLocation] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                }
            });
        }
    }

    /**
     * Creates a new local ILLEGAL notice with a fixed sensitive-word warning on each call. It only
     * builds the notice and does not send anything.
     */
    static NoticeMessage createIllegalMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (NoticeMessage) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        NoticeMessage message = new NoticeMessage("您输入的消息包含敏感词, 暂不能发送",
                NoticeMessage.NoticeType.ILLEGAL);
        return message;
    }

    /**
     * Sends an already compressed image file to one conversation. The local ext records the width,
     * height and absolute path of the file on this device, and the builder gets the path, file
     * name, size and File.length() (0 if the file is missing). The local ext is set first, then
     * the remote ext, then the message is sent.
     */
    private static void sendImage(final String mAimUserId, FileUploadManager mUploadManager, final String conv, final EIMConversationTypeEnum type, final String mHandleMessageContext, File outFile, int outWidth, int outHeight, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{mAimUserId, mUploadManager, conv, type, mHandleMessageContext, outFile, outWidth, outHeight, bizExt});
            return ;
        }
        EIMLogUtil.d("sendImage", String.format("imageWidth[%d]-imageHeight[%d]", outWidth, outHeight));
        Map<String, String> localExt = new HashMap<>();
        localExt.put("local_pic_width", String.valueOf(outWidth));
        localExt.put("local_pic_height", String.valueOf(outHeight));
        localExt.put("local_pic_url", outFile.getAbsolutePath());
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        final EIMMessage eimMessage = EIMMessageBuilder.createImgMessage(outFile.getAbsolutePath(), outFile.getName(), outWidth, outHeight, outFile.length(),bizExt, mentionUserList);
        try {
            EIMClient.getMessageService().setLocalExt(eimMessage,localExt);
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, type, eimMessage,bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg("sendImage", e).tag(TAG).e().submit();
            e.printStackTrace();
            ApfUtils.logCount("SendMessageFail", null, new HashMap<String, Object>() {
                {
                    put("cid", conv);
                    put("sendMessage", eimMessage.toString());
                    put("msg", String.format("[sendMessage] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                    put("version", EIMClient.getImSdkVer().version);
                }
            });
        }
    }

    /**
     * Variant used when forwarding: it builds the message with createImgMessageEx, which also
     * takes the conversation ID, and passes a null mention list. Failures are logged and counted
     * but not printed.
     */
    private static void sendImageEx(final String mAimUserId, final String conv, final EIMConversationTypeEnum type, final String mHandleMessageContext, File outFile, int outWidth, int outHeight, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{mAimUserId, conv, type, mHandleMessageContext, outFile, outWidth, outHeight, bizExt});
            return ;
        }
        EIMLogUtil.d("sendImage", String.format("imageWidth[%d]-imageHeight[%d]", outWidth, outHeight));
        Map<String, String> localExt = new HashMap<>();
        localExt.put("local_pic_width", String.valueOf(outWidth));
        localExt.put("local_pic_height", String.valueOf(outHeight));
        localExt.put("local_pic_url", outFile.getAbsolutePath());

        final EIMMessage eimMessage = EIMMessageBuilder.createImgMessageEx(conv, outFile.getAbsolutePath(), outFile.getName(), outWidth, outHeight, outFile.length(),bizExt, null);
        try {
            EIMClient.getMessageService().setLocalExt(eimMessage,localExt);
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, type, eimMessage,bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg("sendImage", e).tag(TAG).e().submit();
            ApfUtils.logCount("SendMessageFail", null, new HashMap<String, Object>() {
                {
                    put("cid", conv);
                    put("sendMessage", eimMessage.toString());
                    put("msg", String.format("[sendMessage] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                    put("version", EIMClient.getImSdkVer().version);
                }
            });
        }
    }

    /**
     * Resends an existing message to the conversation stored on the message itself, not to conv.
     * Only SDKNotInitException is caught; any other exception from setRemoteExt or resendMessage
     * reaches the caller.
     */
    static void resendMessage(String mAimUserId, String conv, EIMMessage eimMessage, Map<String, String> bizExt, boolean isReSend, List<String> conversationIds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{mAimUserId, conv, eimMessage, bizExt, isReSend, conversationIds});
            return ;
        }
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().resendMessage(mAimUserId,eimMessage.getConversation(), eimMessage, bizExt);
        } catch (SDKNotInitException e) {
            LogMsg.buildMsg("resendMessage",e).tag(TAG).e().submit();
            e.printStackTrace();
        }

    }

    /**
     * Resend variant that catches every Exception. It logs the failure and counts it as
     * ResendMessageFail, adding cid only when the message still has a conversation.
     */
    static void resendMessage(final String mAimUserId, FileUploadManager mUploadManager, final String conv, final EIMMessage eimMessage, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{mAimUserId, mUploadManager, conv, eimMessage, bizExt});
            return ;
        }
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().resendMessage(mAimUserId, eimMessage.getConversation(), eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg("resendMessage",e).tag(TAG).e().submit();
            e.printStackTrace();
            ApfUtils.logCount("ResendMessageFail", null, new HashMap<String, Object>() {
                {
                    if(eimMessage.getConversation() != null){
                        put("cid", eimMessage.getConversation().getId());
                    }
                    put("sendMessage", eimMessage.toString());
                    put("msg", "[sendMessage] onException: " + e.getMessage());
                    put("exception", e.toString());
                    put("version", EIMClient.getImSdkVer().version);
                }
            });
        }
    }

    /**
     * Sends a local video file with its cover image. The local ext keeps both absolute paths, and
     * the builder receives the video path and name, the pixel size, the cover path and the
     * duration. coverFile must be non-null, because it is dereferenced before the try block.
     */
    private static void sendVideo(String mAimUserId,String conv,
                                  final EIMConversationTypeEnum type,
                                  File transfer, int width, int height,
                                  File coverFile, long duration,
                                  Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{mAimUserId, conv, type, transfer, width, height, coverFile, duration, bizExt});
            return ;
        }
        EIMLogUtil.d("sendVideo", String.format("videoWidth[%d]-videoHeight[%d]", width, height));
        Map<String, String> localExt = new HashMap<>();
        localExt.put("local_video_url", transfer.getAbsolutePath());
        localExt.put("local_video_cover_url", coverFile.getAbsolutePath());
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        final EIMMessage eimMessage = EIMMessageBuilder.createVideoMessage(transfer.getAbsolutePath(),transfer.getName(), width, height, coverFile.getAbsolutePath(), duration, mentionUserList);
        try {
            EIMClient.getMessageService().setLocalExt(eimMessage,localExt);
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, type, eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg("sendVideo", e).tag(TAG).e().submit();
            e.printStackTrace();
            ApfUtils.logCount("SendMessageFail", null, new HashMap<String, Object>() {
                {
                    put("cid", conv);
                    put("sendMessage", eimMessage.toString());
                    put("msg", String.format("[sendMessage] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                    put("version", EIMClient.getImSdkVer().version);
                }
            });
        }
    }

    /**
     * Sends caller-supplied custom data with a raw integer custom type. bizExt is passed both to
     * the builder and as the remote ext.
     */
    static void sendCustomMessage(String mAimUserId,String conv, final EIMConversationTypeEnum type,int customType,String data,Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{mAimUserId, conv, type, customType, data, bizExt});
            return ;
        }
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        final EIMMessage eimMessage = EIMMessageBuilder.createCustomMessage(conv,customType,data,bizExt,mentionUserList);
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, type, eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg(String.format("[sendCustomMessage] onException, conversationId: %s", conv), e).tag(TAG).e().submit();
            ApfUtils.logCount("SendMessageFail", null, new HashMap<String, Object>() {
                {
                    put("cid", conv);
                    put("sendMessage", eimMessage.toString());
                    put("msg", String.format("[sendCustomMessage] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                    put("version", EIMClient.getImSdkVer().version);
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Like sendCustomMessage, but the enum's value is first mapped through
     * TransferUtils.CustomTypeIM1ToIM2, and the mapped integer is what the message carries.
     */
    static void sendCustomForIM1ToIM2(String mAimUserId, String conv, EIMConversationTypeEnum type, EIMMessage.CustomType customType, String data, Map<String, String> bizExt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{mAimUserId, conv, type, customType, data, bizExt});
            return ;
        }
        List<DPSUserId> mentionUserList = new ArrayList<>(MemberManager.INT().getGroupAIMUserIds());

        final EIMMessage eimMessage = EIMMessageBuilder.createCustomMessage(conv,
                TransferUtils.CustomTypeIM1ToIM2(customType.getValue()),
                data, bizExt, mentionUserList);
        try {
            EIMClient.getMessageService().setRemoteExt(eimMessage, bizExt);
            EIMClient.getMessageService().sendMessage(mAimUserId, conv, type, eimMessage, bizExt);
        } catch (Exception e) {
            LogMsg.buildMsg(String.format("[sendCustom] onException, conversationId: %s", conv), e).tag(TAG).e().submit();
            ApfUtils.logCount("SendMessageFail", null, new HashMap<String, Object>() {
                {
                    put("cid", conv);
                    put("sendMessage", eimMessage.toString());
                    put("msg", String.format("[sendMessage] onException, conversationId: %s", conv));
                    put("exception", e.toString());
                    put("version", EIMClient.getImSdkVer().version);
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Produces a one-line summary of a custom message for lists and previews. If the message
     * content is not EIMCustomContentImpl or its data is empty, the result is [未知消息]. Otherwise
     * the branch for the custom type chooses a fixed label or a parsed title. Any Throwable during
     * parsing is swallowed and leaves digest as it was at that point, so an empty result also
     * becomes [未知消息].
     */
    public static String getCustomContent(EIMMessage eimMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (String) surgeon.surgeon$dispatch("26", new Object[]{eimMessage});
        }
        String content = null;
        try {
            // A ClassCastException from non-custom content is caught here, so content stays null
            // and the method falls through to the fallback label.
            EIMCustomContentImpl customContent = (EIMCustomContentImpl) eimMessage.getContent();
            content = customContent.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String digest = "";
        if (!TextUtils.isEmpty(content)) {
            try {
                int customType = ((EIMCustomContentImpl) eimMessage.getContent()).customType();
                if (customType == EIMMessage.CustomType.ELE_ACTION_SYSTEM.getValue()) {
                    CustomMessage customMessage = GsonUtils.singleton().fromJson(content, NoticeMessage.class);
                    if (customMessage != null) {
                        digest = ((NoticeMessage) customMessage).getContent();
                    }
                } else if (customType == EIMMessage.CustomType.ELE_SHOP_INFO.getValue()) {
                    digest = "[商品]";
                } else if (customType == EIMMessage.CustomType.ELE_SYSTEM_MULTI_TEXT.getValue()) {
                    // The label is set before parsing, so a JSON error keeps [系统消息]. A successful
                    // parse replaces it with the content, and a specified sub-message, when
                    // present, overrides that.
                    digest = "[系统消息]";
                    CustomMessage customMessage = GsonUtils.singleton().fromJson(content, SystemMultiTextMessage.class);
                    if (customMessage != null) {
                        digest = ((SystemMultiTextMessage) customMessage).getContent();
                        SystemMultiTextMessage.SystemMultiText systemMultiText = SystemMultiTextMessage.getSpecifiedMsg((SystemMultiTextMessage) customMessage);
                        if (systemMultiText != null) {
                            digest = systemMultiText.content;
                        }
                    }
                } else if (customType == EIMMessage.CustomType.ELE_MULTI_TEXT.getValue()) {
                    digest = MessageUtils.buildMultiTextContent(GsonUtils.singleton().fromJson(content, MultiTextMessage.class));
                } else if (customType == EIMMessage.CustomType.ELE_RED_PACKET.getValue()) {
                    digest = "[红包]";
                } else if (customType == EIMMessage.CustomType.ELE_REMINDER.getValue()) {
                    digest = "[催单]";
                } else if (customType == EIMMessage.CustomType.ELE_ANNOUNCEMENT.getValue()) {
                    digest = "[公告]";
                } else if (customType == EIMMessage.CustomType.ELE_AUTO_CONSULT.getValue()) {
                    // Set before parsing so that a parse failure still gives the auto-reply label
                    // instead of the unknown one.
                    digest = "[自动回复消息]";
                    AutoConsultBean autoConsultBean = GsonUtils.singleton().fromJson(content, AutoConsultBean.class);
                    if (autoConsultBean != null) {
                        digest = autoConsultBean.getTitle();
                    }
                } else if (customType == EIMMessage.CustomType.ELE_LEAVE_INFO.getValue()) {
                    // A null parse result makes the next line throw; the Throwable catch then
                    // leaves digest empty, and the method returns [未知消息].
                    LeaveInfoMessage leaveInfoMessage = GsonUtils.singleton().fromJson(content, LeaveInfoMessage.class);
                    digest = "[" + leaveInfoMessage.shortTitle + "]";
                } else if (customType == EIMMessage.CustomType.ELE_TEMPLATE_TEXT.getValue()) {
                    CustomMessage customMessage = GsonUtils.singleton().fromJson(content, CustomMessage.class);
                    if (customMessage != null) {
                        digest = customMessage.getTitle();
                    }
                    // Titles are wrapped in brackets unless they already start with one. For
                    // example, Order becomes [Order], while [Order] is left as is.
                    if (!TextUtils.isEmpty(digest) && !digest.startsWith("[")) {
                        digest = "[" + digest + "]";
                    }
                } else if (MistUtils.isMistType(customType)) {
                    //mist 消息
                    MistMessage mistMessage = GsonUtils.singleton().fromJson(content, MistMessage.class);
                    // Mist types are tested only after every fixed type above, so a fixed type is
                    // never treated as mist.
                    digest = mistMessage.shortTitle;
                } else {
                    CustomMessage customMessage = GsonUtils.singleton().fromJson(content, CustomMessage.class);
                    if (customMessage != null) {
                        digest = customMessage.getTitle();
                    }
                }
            } catch (Throwable thr) {
                thr.printStackTrace();
            }
        }
        // Empty digests, whether from empty data, a missing title or a swallowed error, all give
        // the same unknown-message label.
        return TextUtils.isEmpty(digest) ? "[未知消息]" : digest;
    }

    /**
     * Builds a per-conversation key by appending the conversation ID to "last_read_time". For ID
     * abc this gives last_read_timeabc, and a null message gives "". generateReadIndicator instead
     * stores under the bare key in the conversation's own local ext.
     */
    public static String getLastReadKey(EIMMessage eimMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{eimMessage});
        }
        if (eimMessage == null) {
            return "";
        }
        return "last_read_time" + eimMessage.getConvId();
    }

    /**
     * True only for message types 0, 1, 2 and 5. msg must be non-null.
     */
    public static boolean isContentMessage(Message msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{msg})).booleanValue();
        }
        int messageType = msg.getMessageType();
        return messageType == 0 || messageType == 1 || messageType == 2 || messageType == 5;
    }

    /**
     * Creates a custom list adapter from a class name in the intent. An empty or missing name
     * returns null. Loading, instantiating or casting errors are printed and also return null, so
     * callers must handle a null adapter. The class needs a no-argument constructor usable by
     * Class.newInstance.
     */
    static EIMMessageListViewAdapter provideMessageListViewAdapter(EIMClassLoader classLoader, Intent intent, Bundle args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (EIMMessageListViewAdapter) surgeon.surgeon$dispatch("6", new Object[]{classLoader, intent, args});
        }
        // The adapter class name is passed in the intent extra
        String eimMessageListViewAdapter = intent.getStringExtra("me.ele.im.extra.MESSAGE_LISTVIEW_ADAPTER ");
        if (!TextUtils.isEmpty(eimMessageListViewAdapter)) {
            try {
                Class<?> modalClass = classLoader.loadClass(args, eimMessageListViewAdapter);
                return (EIMMessageListViewAdapter) modalClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }
private MessageUtils(){
}

    /**
     * Receives the resolved location of a media file: a file-scheme path after a successful
     * download, or the message's own URL as a fallback.
     */
    interface  MultiMediaResultCallback{
        void getPath(String path);
    }

    /**
     * Forwards an existing image message to several conversations: it downloads the image through
     * the AIM media service, compresses it, and sends it to each ID with sendImageEx. The download
     * manager is created per instance and records successful downloads.
     */
    public static class TransferEx {
        /**
         * Each nested and anonymous class has its own hook field, so its key strings are separate
         * from those of MessageUtils.
         */
        private static transient ISurgeon $surgeonFlag;
        FileDownloadManager fileDownloadManager;
        private final String eimUserId;
        private final FileUploadManager uploadManager;
        private final EIMConversationTypeEnum conversationType;
        private final String shardingKey;
        private final Context context;
        private List<String> conversationIds;
        private final Message imageMessage;
        private Map<String,String> ext;
        TransferEx(String eimUserId,FileUploadManager up, List<String> cIds, EIMConversationTypeEnum type, String handleMessageContext ,Context ctx, Message image, Map<String, String> bizExt) {
            uploadManager = up;
            conversationIds = cIds;
            conversationType = type;
            this.eimUserId = eimUserId;
            shardingKey = handleMessageContext;
            context = ctx;
            imageMessage = image;
            ext = bizExt;
            fileDownloadManager = new FileDownloadManager(ctx);
        }

        /**
         * Starts an asynchronous download of the message's image and reports a path through
         * callback. If no AIM module exists for aimUserId, it returns without ever calling the
         * callback. Building the parameters can fail, for example when the content is not an
         * image; that error is printed, and downloadFile is still called with whatever the
         * parameters hold.
         */
        void loadImagePath(String aimUserId, Message message, final int productType, final MultiMediaResultCallback callback) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, aimUserId, message, productType, callback});
                return ;
            }
            AIMModule module = EIMClient.getAIMModule(aimUserId);
            if (module != null) {
                AIMDownloadFileParam param = new AIMDownloadFileParam();
                try {
                    EIMMessageContent.EIMImageContent imageContent = (EIMMessageContent.EIMImageContent) message.getRawMessage().getContent();
                    param = new AIMDownloadFileParam();
                    // Download authorisation is scoped to this message: the conversation ID and
                    // message ID are sent with scene MAC_MSG.
                    AIMMediaAuthInfo mediaAuthInfo = new AIMMediaAuthInfo();
                    mediaAuthInfo.scene = AIMMediaAuthScene.MAC_MSG;
                    mediaAuthInfo.msgAuth = new AIMMsgMediaAuthInfo(message.getRawMessage().getConvId(), message.getId());
                    // productType 10002 requests the thumbnail size and any other value the
                    // original. run passes 10003, so forwarded images use the original.
                    param.downloadUrl = module.getMediaService().transferMediaIdToAuthImageUrl(
                            imageContent.getMediaId(), productType == 10002 ? AIMImageSizeType.IST_THUMB : AIMImageSizeType.IST_ORIGIN, mediaAuthInfo);
                    // Each download gets a new UUID file name under the app's external image_cache
                    // directory. If that directory is unavailable, path is left unset.
                    File file = AppContext.singleton().getContext().getExternalFilesDir("image_cache");
                    if (file != null) {
                        param.path = file.getAbsolutePath() + File.separator + UUID.randomUUID();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                module.getMediaService().downloadFile(param, new AIMDownloadFileListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onCreate(String taskId) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, taskId});
                            return ;
                        }

                    }
                    @Override
                    public void onStart() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this});
                            return ;
                        }

                    }
                    @Override
                    public void onProgress(long current, long total) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "3")) {
                            surgeon.surgeon$dispatch("3", new Object[]{this, current, total});
                            return ;
                        }

                    }

                    @Override
                    public void onSuccess(String result) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "4")) {
                            surgeon.surgeon$dispatch("4", new Object[]{this, result});
                            return ;
                        }
                        // An empty result falls back to the message URL. A real result is cached
                        // in the download manager under the media ID combined with the product
                        // type, and returned with the file scheme prefixed.
                        if (!TextUtils.isEmpty(result)) {
                            if (fileDownloadManager != null) {
                                try {
                                    // A cache write failure is only printed; the callback below
                                    // still receives the downloaded path.
                                    fileDownloadManager.saveLocal(message.getMediaId() + productType, UIConstants.SCHEME_FILE + result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            callback.getPath(UIConstants.SCHEME_FILE + result);
                        } else {
                            callback.getPath(message.getUrl());
                        }
                    }

                    @Override
                    public void onFailure(DPSError error) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "5")) {
                            surgeon.surgeon$dispatch("5", new Object[]{this, error});
                            return ;
                        }
                        // On a failed download the callback receives the message URL instead of
                        // nothing, so the caller decides whether that is usable.
                        callback.getPath(message.getUrl());
                    }
                });

            }
        }

        /**
         * Schedules the forward on a new single-thread executor named "Image Transfer Thread". The
         * download callback then resolves, compresses and sends. The compression and sends run on
         * whatever thread delivers the download callback, not necessarily this executor thread.
         */
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return ;
            }
            ExecutorService executor = Executors.newSingleThreadExecutor(Utils.newThreadFactory("Image Transfer Thread"));

            executor.execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return ;
                    }
                    loadImagePath(eimUserId,imageMessage,10003, new MultiMediaResultCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void getPath(String path) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, path});
                                return ;
                            }
                            // An empty path ends the forward silently; nothing is sent and nothing
                            // is reported.
                            if (TextUtils.isEmpty(path)) {
                                // 下载图片失败
                                return;
                            }
                            File file = null;
                            // A file-scheme path is parsed as a Uri to remove the scheme. Any
                            // other value, such as the fallback URL, is used as a file path
                            // directly, and the existence check below stops the forward when no
                            // such file exists.
                            if (path.startsWith("file:")) {
                                Uri uri = Uri.parse(path);
                                file = new File(uri.getPath());
                            } else {
                                file = new File(path);
                            }
                            if (!file.exists()) {
                                // 文件不存在
                                return;
                            }
                            // The compressed copy sits next to the source with "_sample.jpg"
                            // appended, so abc becomes abc_sample.jpg. If compress() throws, file
                            // keeps pointing at the uncompressed download.
                            File outFile = new File(file.getParent(),file.getName()+"_sample"+".jpg");
                            ImageCompressTask compressTask = new ImageCompressTask(file,outFile);
                            try {
                                compressTask.compress();
                                file = outFile;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only the conversation list is used; with a null or empty list
                            // nothing is sent. Conversations are sent to one after another on the
                            // callback thread.
                            if(conversationIds!=null && conversationIds.size()>0){
                                for (String id : conversationIds) {
                                    sendImageEx(eimUserId,id,conversationType,shardingKey,file,compressTask.getOutWidth(),
                                                compressTask.getOutHeight(),
                                                    ext);
                                }
                            }
                        }
                    });

                }
            });

        }
    }


    /**
     * Copies a video from a content Uri into an app file, reads its width and height with
     * VideoUtils, and sends it with its cover to the listed conversations, or to the single
     * conversation when there is no list. All of this happens off the caller's thread.
     */
    public static class TransferVideo {
        private static transient ISurgeon $surgeonFlag;
        private String imUser;
        private String conversationId;
        private final EIMConversationTypeEnum conversationType;
        private final Context context;
        private Map<String,String> ext;
        private List<String> conversationIds;
        private final Uri contentUri;
        private long duration;
        private String coverFile;

        TransferVideo(String imUser,String conv, EIMConversationTypeEnum type, Context ctx, Uri contentUri, String coverFile ,long duration, Map<String, String> bizExt) {
            this.imUser = imUser;
            conversationId = conv;
            conversationType = type;
            context = ctx;
            this.contentUri = contentUri;
            ext = bizExt;
            this.duration = duration;
            this.coverFile = coverFile;
        }

        /**
         * Copies the content Uri into a new file from Utils.createFile with the "VIDEO" prefix. It
         * returns null when the file cannot be created, when the resolver gives no stream, or on
         * any copy error.
         */
        private File transfer() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (File) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            File outFile = Utils.createFile(context, "VIDEO", "");
            if (outFile == null) {
                return null;
            }
            InputStream in = null;
            BufferedOutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(contentUri);
                if (in == null) {
                    return null;
                }
                out = new BufferedOutputStream(new FileOutputStream(outFile));
                // Data is copied in 1024-byte chunks until read returns -1. A 2500-byte source is
                // written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int readCount;
                while ((readCount = in.read(buffer)) != -1) {
                    out.write(buffer, 0, readCount);
                }
                // The flush happens inside the try block, so a flush error also returns null.
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Both streams are closed in finally, whether the copy succeeded or not; a close
                // error is only printed and does not change the return value.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return outFile;
        }

        /**
         * Each call creates its own single-thread executor named "Video Transfer Thread" and
         * queues one task. The task copies, measures and sends.
         */
        void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return ;
            }
            ExecutorService executor = Executors.newSingleThreadExecutor(Utils.newThreadFactory("Video Transfer Thread"));
            executor.execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return ;
                    }
                    File transfer = transfer();
                    // A failed copy ends the task silently; the caller is not told.
                    if (transfer == null) {
                        //视频转换失败了
                        return;
                    }
                    // The dimensions are read from the copied file, not from the content Uri.
                    int width = VideoUtils.getVideoWidthOrHeight(transfer, "width");
                    int height = VideoUtils.getVideoWidthOrHeight(transfer, "height");
                    // A non-empty conversationIds list takes precedence over conversationId, and
                    // each entry gets its own message built from the same copied file. coverFile
                    // must be non-null, because new File(null) throws.
                    if(conversationIds!=null && conversationIds.size()>0){
                        for (String id : conversationIds) {
                            sendVideo(imUser,id,conversationType,
                                    transfer,width,height,
                                    new File(coverFile),duration,
                                    ext);
                        }
                    }else{
                        sendVideo(imUser,conversationId,conversationType,
                                transfer,width,height,
                                new File(coverFile),duration,
                                ext);
                    }
                }
            });
        }
    }

    /**
     * Copies an image from a content Uri into an app file, compresses it, and sends it with the
     * private sendImage. The two constructors choose between one conversation and a list; the
     * fields are read later on the executor thread.
     */
    public static class Transfer {
        private static transient ISurgeon $surgeonFlag;
        private final FileUploadManager uploadManager;
        private String eimUserId;
        private String conversationId;
        private final EIMConversationTypeEnum conversationType;
        private final String shardingKey;
        private final Context context;
        private final Uri contentUri;
        private List<String> conversationIds;
        private Map<String,String> ext;

        Transfer(String eimUserId,FileUploadManager up,String conv, EIMConversationTypeEnum type, String handleMessageContext ,Context ctx, Uri uri, Map<String, String> bizExt) {
            uploadManager = up;
            this.eimUserId = eimUserId;
            conversationId = conv;
            conversationType = type;
            shardingKey = handleMessageContext;
            context = ctx;
            contentUri = uri;
            ext = bizExt;
        }

        /**
         * The list constructor leaves conversationId null, so it relies on run taking the list
         * branch.
         */
        Transfer(String eimUserId,FileUploadManager up,List<String> convs, EIMConversationTypeEnum type, String handleMessageContext ,Context ctx, Uri uri, Map<String, String> bizExt) {
            this.eimUserId = eimUserId;
            uploadManager = up;
            conversationIds = convs;
            conversationType = type;
            shardingKey = handleMessageContext;
            context = ctx;
            contentUri = uri;
            ext = bizExt;
        }

        /**
         * Same copy as TransferVideo.transfer, but with the "IMG" prefix; any failure returns null
         * and the image is not sent.
         */
        private File transfer() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (File) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            File outFile = Utils.createFile(context, "IMG", "");
            if (outFile == null) {
                return null;
            }
            InputStream in = null;
            BufferedOutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(contentUri);
                if (in == null) {
                    return null;
                }
                out = new BufferedOutputStream(new FileOutputStream(outFile));
                byte[] buffer = new byte[1024];
                int readCount;
                while ((readCount = in.read(buffer)) != -1) {
                    out.write(buffer, 0, readCount);
                }
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return outFile;
        }

        /**
         * Schedules copy, compress and send on a new single-thread executor named "Image Transfer
         * Thread"; the caller's thread returns immediately.
         */
        void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return ;
            }
            ExecutorService executor = Executors.newSingleThreadExecutor(Utils.newThreadFactory("Image Transfer Thread"));
            executor.execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return ;
                    }
                    File transferFile = transfer();
                    if (transferFile == null) {
                        return;
                    }
                    // The compressed output is written beside the copy as name plus "_sample.jpg".
                    // If compression throws, file stays at the uncompressed copy, and the size
                    // passed on still comes from compressTask.
                    File outFile = new File(transferFile.getParent(),transferFile.getName()+"_sample"+".jpg");
                    ImageCompressTask compressTask = new ImageCompressTask(transferFile,outFile);
                    File file = transferFile;
                    try {
                        compressTask.compress();
                        file = outFile;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A non-empty conversationIds list sends the same file to each ID in turn;
                    // otherwise the single conversationId from the first constructor is used.
                    if(conversationIds!=null && conversationIds.size()>0){
                        for (String id : conversationIds) {
                            sendImage(eimUserId,uploadManager,id,conversationType,shardingKey,file,compressTask.getOutWidth()
                                    ,compressTask.getOutHeight(),
                                    ext);
                        }
                    }else{
                        sendImage(eimUserId,uploadManager,conversationId,conversationType,shardingKey,file,compressTask.getOutWidth()
                                ,compressTask.getOutHeight(),
                                ext);
                    }


                }
            });

        }
    }

}
