/*
 * Builds outgoing IM messages as AIMMsgSendMessage objects and wraps them in EIMMessageImpl
 * through getEMsg. The public create methods each pick a private build method for one content
 * type: plain text or an at-mention struct, image, video, audio, custom payload or geo. Each build
 * method fills an AIMMsgContent, sets the conversation id, optional receivers and extension, and
 * sets groupShare to true. Where a public method checks EIMClient.useIm2(), it builds only when
 * that returns true and returns null otherwise. Every static method first asks
 * InstrumentAPI.support whether $surgeonFlag handles its string key, and if so returns the hook's
 * result instead of running its own body. The shared static isNeedSetReceiver flag decides, for
 * all builders, whether receiver lists are copied onto the message.
 */
package me.ele.im.base.message;

import android.text.TextUtils;

import com.alibaba.dingpaas.aim.AIMMsgAudioContent;
import com.alibaba.dingpaas.aim.AIMMsgAudioType;
import com.alibaba.dingpaas.aim.AIMMsgContent;
import com.alibaba.dingpaas.aim.AIMMsgContentType;
import com.alibaba.dingpaas.aim.AIMMsgCustomContent;
import com.alibaba.dingpaas.aim.AIMMsgGeoContent;
import com.alibaba.dingpaas.aim.AIMMsgImageCompressType;
import com.alibaba.dingpaas.aim.AIMMsgImageContent;
import com.alibaba.dingpaas.aim.AIMMsgImageFileType;
import com.alibaba.dingpaas.aim.AIMMsgOrientation;
import com.alibaba.dingpaas.aim.AIMMsgSendMessage;
import com.alibaba.dingpaas.aim.AIMMsgStructContent;
import com.alibaba.dingpaas.aim.AIMMsgStructElement;
import com.alibaba.dingpaas.aim.AIMMsgStructElementAt;
import com.alibaba.dingpaas.aim.AIMMsgStructElementType;
import com.alibaba.dingpaas.aim.AIMMsgStructElementUid;
import com.alibaba.dingpaas.aim.AIMMsgTextContent;
import com.alibaba.dingpaas.aim.AIMMsgVideoContent;
import com.alibaba.dingpaas.base.DPSUserId;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMGrayConfig;
import me.ele.im.base.constant.EIMConversationTypeEnum;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.utils.CollectionUtils;
import me.ele.im.base.utils.FileSizeUtil;

public class EIMMessageBuilder {

    private static final String TAG = "EIMMessageBuilder";

    /**
     * Global switch read by every build path. When true, a non-null, non-empty receiver list is
     * copied into sendMessage.receivers. When false, receivers are never set, whatever list is
     * passed. Because it is a public static field, changing it affects every later message built
     * by any caller.
     */
    public static boolean isNeedSetReceiver = true;

    public static EIMMessage createTextMessage(String text) {
        // Same pattern as every other method here: if InstrumentAPI.support reports key "2" as
        // handled, the arguments go to the hook as an Object array and its result is cast and
        // returned. Otherwise this overload has nothing further to do and returns null.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (EIMMessage) $surgeonFlag.surgeon$dispatch("2", new Object[]{text});
        }
        return null;
    }

    /**
     * Returns the hook's result for key "3" when supported, otherwise null; atList is only ever
     * seen by the hook.
     */
    public static EIMMessage createTextMessage(String text, Map<Long, String> atList) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (EIMMessage) $surgeonFlag.surgeon$dispatch("3", new Object[]{text, atList});
        }
        return null;
    }

    public static EIMMessage createTextMessage(String cid, EIMConversationTypeEnum conversationTypeEnum,
                                               String text) {
        // Returns the hook's result for key "4" when supported, otherwise null.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (EIMMessage) $surgeonFlag
                    .surgeon$dispatch("4", new Object[]{cid, conversationTypeEnum, text});
        }
        return null;
    }

    public static EIMMessage createTextMessage(String cid, EIMConversationTypeEnum conversationTypeEnum, String text,
                                               Map<EIMUserId, String> mentionUserList, Map<String, String> ext,
                                               List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (EIMMessage) $surgeonFlag.surgeon$dispatch("5", new Object[]{cid, conversationTypeEnum, text,
                    mentionUserList, ext, uidsArrayList});
        }
        // Only the IM2 path builds anything. buildTextMessage uses mentionUserList to choose
        // between a plain text message and an at-struct message, and getEMsg wraps the result.
        if (EIMClient.useIm2()) {
            AIMMsgSendMessage message = buildTextMessage(text, cid, ext, mentionUserList, uidsArrayList);
            return getEMsg(message);
        }
        return null;
    }

    private static AIMMsgSendMessage buildTextMessage(String text, String cid, Map<String, String> ext,
                                                      Map<EIMUserId, String> mentionUserList,
                                                      List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (AIMMsgSendMessage) $surgeonFlag
                    .surgeon$dispatch("6", new Object[]{text, cid, ext, mentionUserList, uidsArrayList});
        }
        // The cid is stored exactly as passed, with no fallback to EIMConvManager, unlike the
        // image and video builders.
        AIMMsgSendMessage sendMessage = new AIMMsgSendMessage();
        sendMessage.cid = cid;
        AIMMsgContent contentModel = new AIMMsgContent();
        // parse at, gated by gray config
        if (!CollectionUtils.isEmpty(mentionUserList) && EIMGrayConfig.sendAtStructMessage) {
            // Both conditions must hold for this branch: a null or empty mention map, or the gray
            // switch being off, sends CONTENT_TYPE_TEXT instead. If anything inside throws, the
            // trace is printed and building continues with contentType already AT. The elements
            // list is assigned only after the loop and trailing element both succeed.
            try {
                contentModel.contentType = AIMMsgContentType.CONTENT_TYPE_AT;
                contentModel.structContent = new AIMMsgStructContent();
                ArrayList<AIMMsgStructElement> elementList = new ArrayList<>();
                // Adds one AT element per map entry, in the map's iteration order, then one TEXT
                // element after the loop. Example: two mentions produce three elements: AT, AT,
                // TEXT.
                for (EIMUserId mentionUserId : mentionUserList.keySet()) {
                    String displayName = mentionUserList.get(mentionUserId);
                    AIMMsgStructElementType type = AIMMsgStructElementType.ELEMENT_TYPE_AT;
                    AIMMsgStructElementAt atInfo;
                    // "all members" mention without a uid
                    if ("\u6240\u6709\u4eba".equals(displayName) && TextUtils.isEmpty(mentionUserId.uid)) {
                        atInfo = new AIMMsgStructElementAt(true, new DPSUserId(mentionUserId.uid, mentionUserId.domain), displayName);
                    } else {
                        atInfo = new AIMMsgStructElementAt(false, new DPSUserId(mentionUserId.uid, mentionUserId.domain), displayName);
                    }
                    // getTextContent installs a new text object on contentModel on every call. So
                    // each element gets its own AIMMsgTextContent carrying the full text and a
                    // copy of ext, and after the loop contentModel.textContent refers to the last
                    // one created.
                    AIMMsgTextContent textContent = getTextContent(text, ext, contentModel);
                    // uidInfo and atInfo each wrap their own DPSUserId built from the same uid and
                    // domain; the third string is always empty.
                    AIMMsgStructElementUid uidInfo = new AIMMsgStructElementUid(new DPSUserId(mentionUserId.uid, mentionUserId.domain), displayName, "");
                    AIMMsgStructElement element = new AIMMsgStructElement(type, textContent, uidInfo, atInfo);
                    elementList.add(element);
                }
                // The closing TEXT element has no uid or at info. This getTextContent call again
                // replaces contentModel.textContent, so the model's own text content ends up being
                // this element's.
                AIMMsgTextContent textContent = getTextContent(text, ext, contentModel);
                AIMMsgStructElement element = new AIMMsgStructElement(AIMMsgStructElementType.ELEMENT_TYPE_TEXT,
                        textContent, null, null);
                elementList.add(element);
                contentModel.structContent.elements = elementList;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Plain path: the return value of getTextContent is not needed because it already
            // stored the text object on contentModel.
            contentModel.contentType = AIMMsgContentType.CONTENT_TYPE_TEXT;
            getTextContent(text, ext, contentModel);
        }
        sendMessage.content = contentModel;
        // set receiver
        if (isNeedSetReceiver) {
            // The list is copied into a new ArrayList, so later changes to the caller's list do
            // not reach the message. A null or empty list leaves receivers unset.
            if (uidsArrayList != null && uidsArrayList.size() > 0) {
                sendMessage.receivers = new ArrayList<>(uidsArrayList);
            }
        }
        sendMessage.groupShare = true;
        // ext is copied into the message-level extension. On the at path the same entries were
        // also copied into each text content.
        if (ext != null) {
            sendMessage.extension = new HashMap<>(ext);
        }
        return sendMessage;
    }

    public static EIMMessage createLinkedMessage(String cid, String title, String text, String url, Map<String, String> ext) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (EIMMessage) $surgeonFlag
                    .surgeon$dispatch("17", new Object[]{cid, title, text, url, ext});
        }
        if (EIMClient.useIm2()) {
            AIMMsgSendMessage message = new AIMMsgSendMessage();
            return getEMsg(message);
        }
        return null;
    }

    public static EIMMessage createLocationMessage(String cid, double latitude, double longitude, String address) {
        // Returns the hook's result for key "16" when supported, otherwise null.
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (EIMMessage) $surgeonFlag
                    .surgeon$dispatch("16", new Object[]{cid, latitude, longitude, address});
        }
        return null;
    }

    public static EIMMessage getLocationMessage(String picLocalPath, int picHeight, int picWidth, double latitude,
                                                double longitude, String address,
                                                List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (EIMMessage) $surgeonFlag.surgeon$dispatch("11", new Object[]{picLocalPath, picHeight,
                    picWidth, latitude, longitude, address, uidsArrayList});
        }
        // Builds a geo message without consulting useIm2(). There is no cid parameter: the
        // conversation id always comes from EIMConvManager's current cid.
        AIMMsgGeoContent imContent = new AIMMsgGeoContent();
        imContent.picLocalPath = picLocalPath;
        imContent.picFileType = AIMMsgImageFileType.IMAGE_FILE_TYPE_PNG;
        // Width and height are written only when positive, so zero or negative values keep the
        // content's defaults.
        if (picWidth > 0) {
            imContent.picWidth = picWidth;
        }
        if (picHeight > 0) {
            imContent.picHeight = picHeight;
        }
        imContent.latitude = latitude;
        imContent.longitude = longitude;
        imContent.mimeType = "image/jpeg";
        imContent.locationName = address;
        AIMMsgContent contentModel = new AIMMsgContent();
        contentModel.contentType = AIMMsgContentType.CONTENT_TYPE_GEO;
        contentModel.geoContent = imContent;
        AIMMsgSendMessage sendMessage = new AIMMsgSendMessage();
        sendMessage.cid = EIMConvManager.getInstance().getCid();
        sendMessage.content = contentModel;
        if (isNeedSetReceiver) {
            if (uidsArrayList != null && uidsArrayList.size() > 0) {
                sendMessage.receivers = new ArrayList<>(uidsArrayList);
            }
        }
        sendMessage.groupShare = true;
        return getEMsg(sendMessage);
    }

    public static EIMMessage createImgMessage(String localPathUri, String mimeType, int width, int height, long size,
                                              Map<String, String> extension, List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (EIMMessage) $surgeonFlag.surgeon$dispatch("8", new Object[]{localPathUri, mimeType, width,
                    height, size, extension, uidsArrayList});
        }
        if (EIMClient.useIm2()) {
            // Passes a null cid, so buildImageMessage falls back to EIMConvManager's cid. It also
            // passes null for path and -2 for orientation, which keeps orientation unset.
            AIMMsgSendMessage imMessage = buildImageMessage(null, localPathUri, mimeType, width, height, size, null,
                    -2, extension, uidsArrayList);
            return getEMsg(imMessage);
        }
        return null;
    }

    public static EIMMessage createAudioMessage(String localPathUri, long duration, List<Integer> volumes,
                                                List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (EIMMessage) $surgeonFlag.surgeon$dispatch("13", new Object[]{localPathUri, duration, volumes,
                    uidsArrayList});
        }
        if (EIMClient.useIm2()) {
            // buildAudioMessage receives only the path, duration and receivers, and takes its cid
            // from EIMConvManager.
            AIMMsgSendMessage imMessage = buildAudioMessage(localPathUri, duration, uidsArrayList);
            return getEMsg(imMessage);
        }

        return null;
    }

    public static EIMMessage createVideoMessage(String localPathUri, String mimeType, int width, int height,
                                                String videoCoverLocalPath, long duration,
                                                List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (EIMMessage) $surgeonFlag.surgeon$dispatch("14", new Object[]{localPathUri, mimeType, width,
                    height, videoCoverLocalPath, duration, uidsArrayList});
        }
        if (EIMClient.useIm2()) {
            // Passes a null cid, so buildVideoMessage uses EIMConvManager's current cid.
            AIMMsgSendMessage imMessage = buildVideoMessage(null, localPathUri, mimeType, width, height,
                    videoCoverLocalPath, duration, uidsArrayList);
            return getEMsg(imMessage);
        }
        return null;
    }

    public static EIMMessage createCustomMessage(String cid, int bizType, String data, Map<String, String> ext,
                                                 List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (EIMMessage) $surgeonFlag
                    .surgeon$dispatch("18", new Object[]{cid, bizType, data, ext, uidsArrayList});
        }
        if (EIMClient.useIm2()) {
            // The cid is forwarded unchanged. buildCustomMessage has no fallback when it is empty.
            AIMMsgSendMessage imMessage = buildCustomMessage(cid, bizType, data, ext, uidsArrayList);
            return getEMsg(imMessage);
        }
        return null;
    }

    public static EIMMessage createCustomMessage(String cid, int bizType, int subType, String data, long templateId,
                                                 Map<String, String> ext, List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (EIMMessage) $surgeonFlag.surgeon$dispatch("19", new Object[]{cid, bizType, subType, data,
                    templateId, ext, uidsArrayList});
        }
        if (EIMClient.useIm2()) {
            // Builds through the same buildCustomMessage call as the five-argument overload, with
            // cid, bizType, data, ext and receivers.
            AIMMsgSendMessage imMessage = buildCustomMessage(cid, bizType, data, ext, uidsArrayList);
            return getEMsg(imMessage);
        }
        return null;
    }

    private static AIMMsgTextContent getTextContent(String text, Map<String, String> ext, AIMMsgContent contentModel) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (AIMMsgTextContent) $surgeonFlag
                    .surgeon$dispatch("7", new Object[]{text, ext, contentModel});
        }
        // Mutates contentModel as a side effect and returns the same object it stored there. A
        // second call replaces contentModel.textContent, while earlier callers still hold their
        // own reference.
        AIMMsgTextContent textContent = new AIMMsgTextContent();
        contentModel.textContent = textContent;
        contentModel.textContent.text = text;
        // ext is copied into a new HashMap, so later changes to the caller's map do not reach the
        // content. Null ext leaves the extension unset.
        if (ext != null) {
            contentModel.textContent.extension = new HashMap<>(ext);
        }

        return contentModel.textContent;
    }

    public static EIMMessage createImgMessageEx(String cid, String localPathUri, String mimeType, int width,
                                                int height, long size, Map<String, String> extension,
                                                List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (EIMMessage) $surgeonFlag.surgeon$dispatch("9", new Object[]{cid, localPathUri, mimeType,
                    width, height, size, extension, uidsArrayList});
        }
        if (EIMClient.useIm2()) {
            // Same as createImgMessage but with an explicit cid. A null or empty cid still falls
            // back to EIMConvManager's cid.
            AIMMsgSendMessage imMessage = buildImageMessage(cid, localPathUri, mimeType, width, height, size, null, -2,
                    extension, uidsArrayList);
            return getEMsg(imMessage);
        }
        return null;
    }

    private static AIMMsgSendMessage buildImageMessage(String cid, String localPath, String mimeType, int width,
                                                       int height, long size, String path, int orientation,
                                                       Map<String, String> ext, List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (AIMMsgSendMessage) $surgeonFlag.surgeon$dispatch("10", new Object[]{cid, localPath, mimeType,
                    width, height, size, path, orientation, ext, uidsArrayList});
        }
        AIMMsgImageContent imContent = new AIMMsgImageContent();

        imContent.localPath = localPath;
        imContent.fileName = mimeType;
        // Width, height and size are set only when positive, so zero or negative inputs leave the
        // content defaults.
        if (width > 0) {
            imContent.width = width;
        }
        if (height > 0) {
            imContent.height = height;
        }
        if (size > 0) {
            // size is narrowed to int, and values above 2147483647 wrap around. Example:
            // 2147483648 passes the check above but is stored as -2147483648.
            imContent.size = (int) size;
        }
        if (ext != null) {
            imContent.extension = new HashMap<>(ext);
        }
        // -2 means "no orientation". Any larger value, such as -1 or 0, is mapped through
        // AIMMsgOrientation.forValue. Both public image methods pass -2, so orientation stays
        // unset on those paths.
        if (orientation > -2) {
            imContent.orientation = AIMMsgOrientation.forValue(orientation);
        }

        // set image compress config
        imContent.type = AIMMsgImageCompressType.IMAGE_COMPRESS_TYPE_ORIGINAL;
        // File type and mime type are fixed to JPEG here, whatever the caller passed.
        imContent.fileType = AIMMsgImageFileType.IMAGE_FILE_TYPE_JPG;
        imContent.mimeType = "image/jpeg";

        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_IMAGE;
        content.imageContent = imContent;
        AIMMsgSendMessage sendMessage = new AIMMsgSendMessage();
        // A null or empty cid falls back to the conversation manager's current cid; otherwise the
        // given cid is used.
        if (TextUtils.isEmpty(cid)) {
            sendMessage.cid = EIMConvManager.getInstance().getCid();
        } else {
            sendMessage.cid = cid;
        }
        sendMessage.content = content;
        if (isNeedSetReceiver) {
            if (uidsArrayList != null && uidsArrayList.size() > 0) {
                sendMessage.receivers = new ArrayList<>(uidsArrayList);
            }
        }
        sendMessage.groupShare = true;
        return sendMessage;
    }

    private static AIMMsgSendMessage buildVideoMessage(String cid, String localPathUri, String mimeType, int width,
                                                       int height, String videoCoverLocalPath, long duration,
                                                       List<DPSUserId> uidsArrayList) {

        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (AIMMsgSendMessage) $surgeonFlag.surgeon$dispatch("15", new Object[]{cid, localPathUri,
                    mimeType, width, height, videoCoverLocalPath, duration, uidsArrayList});
        }
        AIMMsgVideoContent imContent = new AIMMsgVideoContent();
        // duration is stored unconditionally, even zero or negative values, unlike the audio
        // builder, which keeps only positive durations.
        imContent.duration = duration;
        imContent.localPath = localPathUri;
        // The mime type and file type are fixed to MP4 values regardless of the arguments.
        imContent.mimeType = "video/mp4";
        imContent.fileType = ".mp4";
        imContent.fileName = mimeType;
        if (width > 0) {
            imContent.width = width;
        }
        if (height > 0) {
            imContent.height = height;
        }
        // The file size is read from the file at localPathUri through FileSizeUtil and converted
        // to long at build time.
        imContent.fileSize = (long) FileSizeUtil.getFileOrFilesSize(localPathUri, 1);
        // 视频封面
        imContent.coverLocalPath = videoCoverLocalPath;
        imContent.coverFileType = AIMMsgImageFileType.IMAGE_FILE_TYPE_JPG;
        imContent.coverMimeType = "image/jpeg";

        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_VIDEO;
        content.videoContent = imContent;
        AIMMsgSendMessage sendMessage = new AIMMsgSendMessage();
        // Same cid fallback as the image builder: an empty cid means EIMConvManager's current cid.
        if (TextUtils.isEmpty(cid)) {
            sendMessage.cid = EIMConvManager.getInstance().getCid();
        } else {
            sendMessage.cid = cid;
        }
        sendMessage.content = content;
        if (isNeedSetReceiver) {
            if (uidsArrayList != null && uidsArrayList.size() > 0) {
                sendMessage.receivers = new ArrayList<>(uidsArrayList);
            }
        }
        sendMessage.groupShare = true;
        return sendMessage;
    }

    private static AIMMsgSendMessage buildAudioMessage(String localPath, long duration,
                                                       List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (AIMMsgSendMessage) $surgeonFlag
                    .surgeon$dispatch("12", new Object[]{localPath, duration, uidsArrayList});
        }
        AIMMsgAudioContent imContent = new AIMMsgAudioContent();
        imContent.localPath = localPath;
        // Non-positive durations keep the content's default duration.
        if (duration > 0) {
            imContent.duration = duration;
        }
        // Audio is always labelled AMR with mime type audio/amr, whatever the file at localPath
        // holds.
        imContent.mimeType = "audio/amr";
        imContent.audioType = AIMMsgAudioType.AUDIO_TYPE_AMR;
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_AUDIO;
        content.audioContent = imContent;
        AIMMsgSendMessage sendMessage = new AIMMsgSendMessage();
        // There is no cid parameter, so the audio message always targets EIMConvManager's current
        // conversation.
        sendMessage.cid = EIMConvManager.getInstance().getCid();
        sendMessage.content = content;
        if (isNeedSetReceiver) {
            if (uidsArrayList != null && uidsArrayList.size() > 0) {
                sendMessage.receivers = new ArrayList<>(uidsArrayList);
            }
        }
        sendMessage.groupShare = true;
        return sendMessage;
    }

    private static AIMMsgSendMessage buildCustomMessage(String cid, int bizType, String data, Map<String, String> ext,
                                                        List<DPSUserId> uidsArrayList) {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            return (AIMMsgSendMessage) $surgeonFlag
                    .surgeon$dispatch("20", new Object[]{cid, bizType, data, ext, uidsArrayList});
        }
        AIMMsgCustomContent imContent = new AIMMsgCustomContent();
        imContent.type = bizType;
        // data is encoded with String.getBytes(), which uses the platform default charset. Null
        // data leaves binaryData unset rather than empty.
        if (data != null) {
            imContent.binaryData = data.getBytes();
        }
        AIMMsgContent content = new AIMMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_CUSTOM;
        content.customContent = imContent;
        AIMMsgSendMessage sendMessage = new AIMMsgSendMessage();
        // The cid is taken as given, so a null cid stays null on the message.
        sendMessage.cid = cid;
        sendMessage.content = content;
        if (isNeedSetReceiver) {
            if (uidsArrayList != null && uidsArrayList.size() > 0) {
                sendMessage.receivers = new ArrayList<>(uidsArrayList);
            }
        }
        sendMessage.groupShare = true;
        if (ext != null) {
            sendMessage.extension = new HashMap<>(ext);
        }
        return sendMessage;
    }

    // im2.0消息构建
    public static EIMMessageImpl getEMsg(AIMMsgSendMessage message) {
        // Every create path ends here. The returned EIMMessageImpl wraps the send message that was
        // passed in; no null check is made before the constructor call.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (EIMMessageImpl) $surgeonFlag.surgeon$dispatch("1", new Object[]{message});
        }
        return new EIMMessageImpl(message);
    }

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private EIMMessageBuilder() {
    }

    /**
     * Hook consulted by every static method through InstrumentAPI.support before that method's own
     * body runs. Each method uses a distinct string key, and the hook receives that method's
     * arguments in declaration order.
     */
    private static transient ISurgeon $surgeonFlag;
}
