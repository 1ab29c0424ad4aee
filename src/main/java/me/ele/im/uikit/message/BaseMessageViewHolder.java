/*
 * Base view holder for chat message rows, holding the lookups and helpers that the concrete row
 * types share. The constructor fetches collaborators such as image loaders, click callbacks and
 * the service delegate from custom context system services. The helpers cover analytics tracking,
 * nickname and avatar display, location clicks and media resolution. For media, when
 * `EIMClient.useIm2()` is on and the HTTPS channel is off, a helper first checks
 * `fileDownloadManager` for a cached local path, keyed by media id plus a type number. On a miss
 * it downloads through the AIM media service, caches the result and reports it through
 * `MultiMediaResultCallback`; otherwise it uses the message URL. `fileDownloadManager` and
 * `attachStateListener` are set from outside and must be assigned before the media and audio
 * helpers run.
 */
package me.ele.im.uikit.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dingpaas.aim.AIMDownloadFileListener;
import com.alibaba.dingpaas.aim.AIMDownloadFileParam;
import com.alibaba.dingpaas.aim.AIMImageSizeType;
import com.alibaba.dingpaas.aim.AIMMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMMediaAuthScene;
import com.alibaba.dingpaas.aim.AIMModule;
import com.alibaba.dingpaas.aim.AIMMsgMediaAuthInfo;
import com.alibaba.dingpaas.base.DPSError;
import com.amap.api.maps.model.LatLng;

import app.resources.DrawableIds;
import app.resources.ViewIds;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMGrayConfig;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.emoji.EmoticonConverter;
import me.ele.im.base.entity.EIMGroupMember;
import me.ele.im.base.entity.MsgTargetUrl2;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.message.EIMMessageImpl;
import me.ele.im.base.mist.EIMMistParseAdapter;
import me.ele.im.base.mist.MistUtils;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.AppContext;
import me.ele.im.limoo.member.EIMAvatorLoadCallBack;
import me.ele.im.limoo.member.EIMAvatorLoaderAdapter;
import me.ele.im.limoo.messagereply.EIMMessageReplyListener;
import me.ele.im.location.ShowLocateActivity;
import me.ele.im.uikit.BaseIMActivity;
import me.ele.im.uikit.EIMAvatarCallback;
import me.ele.im.uikit.EIMAvatarExCallback;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.constants.UIConstants;
import me.ele.im.uikit.internal.ExecutorManager;
import me.ele.im.uikit.internal.IMServiceDelegate;
import me.ele.im.uikit.internal.UI;
import me.ele.im.uikit.io.FileDownloadManager;
import me.ele.im.uikit.message.callback.EIMMsgCallback;
import me.ele.im.uikit.message.model.ImageMessage;
import me.ele.im.uikit.message.model.LocationMessage;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.StructAtMessage;
import me.ele.im.uikit.message.model.TextMessage;
import me.ele.im.uikit.message.model.VideoMessage;
import me.ele.im.uikit.message.model.VoiceMessage;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.ele.im.uikit.negativerating.NegativeRatingManager;




/**
 * Subclasses render one message type by implementing `bindData`, and redraw sender details in
 * `doSelfMemberInfoRefresh` once `refreshMemberInfo` finishes its lookup.
 */
public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Names of subdirectories under the app's external files dir; the download methods pass the
     * same literal names to `getExternalFilesDir` to place downloaded media.
     */
    public static final String DEFAULT_IMAGE_CACHE = "image_cache";
    public static final String DEFAULT_VIDEO_THUMBNAIL_CACHE = "video_thumbnail_cache";
    public static final String DEFAULT_AUDIO_CACHE = "audio_cache";
    public static final String DEFAULT_VIDEO_CACHE = "video_cache";
    private static final int THREAD_WAIT_TIMEOUT = 30000;
    /**
     * One handler on the main looper, shared by every holder; download listeners post their
     * results through it so that path callbacks and view updates happen on the UI thread.
     */
    protected static Handler handler = new Handler(Looper.getMainLooper());
    protected static int MAX_NAME_LEN = 20;
    protected Context context;
    protected Resources res;
    /**
     * Held weakly so a row does not keep the service delegate alive; `get()` can return null,
     * which `checkLocationPermission` tests before use.
     */
    final WeakReference<IMServiceDelegate> imServiceRef;
    final EIMImageLoaderAdapter imageLoader;
    final EIMMistParseAdapter mistLoader;
    /**
     * Square decode size for avatars, derived from 40dp in the constructor; on a screen with
     * density 3 this becomes 120x120 pixels.
     */
    final EIMImageLoaderAdapter.Quality avatarQuality;
    final EIMAvatarCallback avatarCallback;
    final EIMAvatarExCallback avatarExCallback;
    final EIMMessageReplyListener messageReplyListener;
    final EIMMsgCallback msgCallback;
    /**
     * Optional avatar bitmap loader; it stays null when the context offers no such service, and
     * `setAvatar` then falls back to `imageLoader`.
     */
    EIMAvatorLoaderAdapter avatorLoaderAdapter;
    /**
     * Assigned outside this class; `playAudio` and `loadInternalAudio` call it before playback so
     * it follows the file actually played.
     */
    VoiceAttachStateListener attachStateListener;
    /**
     * Assigned outside this class; it maps a cache key to a local file path and is read by every
     * media helper on the IM2 path.
     */
    FileDownloadManager fileDownloadManager;
    /**
     * Subscription of the most recent member lookup, kept so the detach listener can cancel it.
     */
    private Disposable memberLoadDisposable;

    /**
     * The lint suppression covers `getSystemService` being called with custom service names rather
     * than the platform constants.
     */
    @SuppressLint("WrongConstant")
    public BaseMessageViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        this.res = this.context.getResources();
        // The delegate and every service but the avatar loader are cast straight from
        // `getSystemService`, so each may be null if the context does not provide it; only the
        // avatar loader is checked.
        this.imServiceRef = new WeakReference((IMServiceDelegate) this.context.getSystemService("me.ele.im.service.IM"));
        this.imageLoader = (EIMImageLoaderAdapter) this.context.getSystemService("me.ele.im.service.IMAGE_LOADER");
        this.mistLoader = (EIMMistParseAdapter) this.context.getSystemService("me.ele.im.service.MIST_LOADER");
        Object avatorImageLoader = this.context.getSystemService("me.ele.im.service.AVATOR_IMAGE_LOADER");
        if (avatorImageLoader != null) {
            this.avatorLoaderAdapter = (EIMAvatorLoaderAdapter) avatorImageLoader;
        }
        // The conversion keeps avatars the same physical size on every screen density.
        int avatarSize = me.ele.im.uikit.internal.Utils.dp2px(this.context, 40.0F);
        this.avatarQuality = new EIMImageLoaderAdapter.Quality(avatarSize, avatarSize);
        this.avatarCallback = (EIMAvatarCallback) this.context.getSystemService("me.ele.im.service.AVATAR_CLICK");
        this.avatarExCallback = (EIMAvatarExCallback) this.context.getSystemService("me.ele.im.service.AVATAR_CLICK_EX");
        this.messageReplyListener = (EIMMessageReplyListener) this.context.getSystemService("me.ele.im.service.MSG_REPLY_STATUS_LISTENER");
        this.msgCallback = (EIMMsgCallback) this.context.getSystemService("me.ele.im.service.CUSTOM_MESSAGE_CLICK");
        // Cancelling the member lookup when the row leaves the window stops a late result from
        // redrawing a detached or recycled row.
        this.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View view) {
            }

            public void onViewDetachedFromWindow(View view) {
                if (BaseMessageViewHolder.this.memberLoadDisposable != null && !BaseMessageViewHolder.this.memberLoadDisposable.isDisposed()) {
                    BaseMessageViewHolder.this.memberLoadDisposable.dispose();
                }
            }
        });
    }

    /**
     * Builds an analytics map from the conversation id and sender role, then adds fields for the
     * content type and sends either a click or an exposure event. It does nothing when the
     * message, view or raw message is null, or when the content type is not one of the five
     * handled. The text, image and location branches also return without tracking when the raw
     * message id is empty. The audio and custom branches send whatever the id is.
     */
    public static void UTTrackMessage(Message msg, View view, boolean isClickEvent) {
        if (msg != null && view != null) {
            EIMMessage rawMsg = msg.getRawMessage();
            if (rawMsg == null) {
                return;
            }

            EIMMessage.ContentType contentType = rawMsg.getContentType();
            Map args = EIMUTManager.getDefaultMap(rawMsg.getConvId());
            args.put("sender", getSenderRole(rawMsg));
            int bizType;
            String utPageName;
            switch (contentType) {
                // Text messages report which emoji type the text contains, as computed by
                // `EmoticonConverter`.
                case TEXT: {
                    TextMessage textMessage = null;
                    if (msg instanceof TextMessage) {
                        textMessage = (TextMessage)msg;
                    } else if (msg instanceof StructAtMessage) {
                        textMessage = (StructAtMessage)msg;
                    }

                    if (textMessage == null) {
                        return;
                    }

                    String content = textMessage.getContent();
                    args.put("limoo_biztype_ext", EmoticonConverter.getTextEmojiType(content));
                    args.put("limoo_message_id", rawMsg.getId());
                    if (TextUtils.isEmpty(rawMsg.getId())) {
                        return;
                    }

                    utPageName = "IM";
                    String eventId = "Click_IM_Word_Message";
                    String spmCd = String.format("%s.%s.%s", "bx24059", "cx94179", "dx222995");
                    if (isClickEvent) {
                        EIMUTManager.getInstance().trackClickEvent(view, utPageName, eventId, spmCd, args);
                    } else {
                        eventId = "Expo_IM_Word_Message";
                        EIMUTManager.getInstance().trackExposureView(view, utPageName, eventId, spmCd, args);
                    }
                    break;
                }
                case IMAGE: {
                    // `bizType` is reused here to hold the image's pixel area; a 300x400 image
                    // reports "120000", and a message that is not an `ImageMessage` reports "0".
                    bizType = 0;
                    if (msg instanceof ImageMessage) {
                        ImageMessage imageMessage = (ImageMessage)msg;
                        bizType = imageMessage.getHeight() * imageMessage.getWidth();
                    }

                    args.put("limoo_pic_size", bizType + "");
                    args.put("limoo_message_id", rawMsg.getId());
                    if (TextUtils.isEmpty(rawMsg.getId())) {
                        return;
                    }

                    utPageName = "IM";
                    String eventId = "Click_IM_Picture_Message";
                    String spmCd = String.format("%s.%s.%s", "bx24059", "cx94179", "dx223003");
                    if (isClickEvent) {
                        EIMUTManager.getInstance().trackClickEvent(view, utPageName, eventId, spmCd, args);
                    } else {
                        eventId = "Expo_IM_Picture_Message";
                        EIMUTManager.getInstance().trackExposureView(view, utPageName, eventId, spmCd, args);
                    }
                    break;
                }
                case AUDIO: {
                    // Duration is reported as text, and `is_change` is "true" only when the remote
                    // extension `im_speech_recognizer` holds a non-empty recognition result.
                    long audioLength = 0L;
                    if (msg instanceof VoiceMessage) {
                        VoiceMessage voiceMessage = (VoiceMessage)msg;
                        audioLength = voiceMessage.getDuration();
                    }

                    args.put("limoo_duration", audioLength + "");
                    Boolean isVoiceRecognition = false;
                    String recognitionResult = msg.getRemoteExt("im_speech_recognizer", "");
                    if (!TextUtils.isEmpty(recognitionResult)) {
                        isVoiceRecognition = true;
                    }

                    args.put("is_change", isVoiceRecognition.toString());
                    if (isClickEvent) {
                        EIMUTManager.getInstance().trackClickEvent(view, "IM", "Click_IM_Voice_Message", String.format("%s.%s.%s", "bx24059", "cx94179", "dx223011"), args);
                    } else {
                        EIMUTManager.getInstance().trackExposureView(view, "IM", "Expo_IM_Voice_Message", String.format("%s.%s.%s", "bx24059", "cx94179", "dx223011"), args);
                    }
                    break;
                }
                case GEO: {
                    // The point is sent as `LatLng.toString()`; it stays empty when the message is
                    // not a `LocationMessage` or carries no coordinates.
                    String latLngText = "";
                    if (msg instanceof LocationMessage) {
                        LocationMessage locationMessage = (LocationMessage)msg;
                        LatLng latLng = locationMessage.getLatLng();
                        if (latLng != null) {
                            latLngText = latLng.toString();
                        }
                    }

                    args.put("limoo_POI", latLngText);
                    args.put("limoo_message_id", rawMsg.getId());
                    if (TextUtils.isEmpty(rawMsg.getId())) {
                        return;
                    }

                    utPageName = "IM";
                    String eventId = "Click_IM_Location_Message";
                    String spmCd = String.format("%s.%s.%s", "bx24059", "cx81691", "dx76115");
                    if (isClickEvent) {
                        EIMUTManager.getInstance().trackClickEvent(view, utPageName, eventId, spmCd, args);
                    } else {
                        eventId = "Expo_IM_Location_Message";
                        EIMUTManager.getInstance().trackExposureView(view, utPageName, eventId, spmCd, args);
                    }
                    break;
                }
                case ELE_CUSTOM: {
                    // The custom content type defaults to -1. Types 10 and 6 are tracked under one
                    // spm code and Mist types under another. Any other type sends no event, though
                    // `card_type` was still added to the map.
                    bizType = -1;
                    EIMMessageContent content = rawMsg.getContent();
                    if (content instanceof EIMMessageContent.EIMCustomContent) {
                        bizType = ((EIMMessageContent.EIMCustomContent)content).customType();
                    }

                    args.put("card_type", bizType + "");
                    if (isClickEvent) {
                        if (bizType != 10 && bizType != 6) {
                            if (MistUtils.isMistType(bizType)) {
                                EIMUTManager.getInstance().trackClickEvent(view, "IM", "Expo_IM_Custom_Message", String.format("%s.%s.%s", "bx24059", "cx94179", "dx223027"), args);
                            }
                        } else {
                            EIMUTManager.getInstance().trackClickEvent(view, "IM", "Expo_IM_Custom_Message", String.format("%s.%s.%s", "bx24059", "cx94179", "dx223019"), args);
                        }
                    } else if (bizType != 10 && bizType != 6) {
                        if (MistUtils.isMistType(bizType)) {
                            EIMUTManager.getInstance().trackExposureView(view, "IM", "Expo_IM_Custom_Message", String.format("%s.%s.%s", "bx24059", "cx94179", "dx223027"), args);
                        }
                    } else {
                        EIMUTManager.getInstance().trackExposureView(view, "IM", "Expo_IM_Custom_Message", String.format("%s.%s.%s", "bx24059", "cx94179", "dx223019"), args);
                    }
                    break;
                }
                default:
            }
        }
    }

    /**
     * Picks a role label from the first character of the sender id: "2", "3" and "4" each map to
     * their own label. Any other id, an empty id or a null message gets the default label, so
     * "3001" yields the label at the "3" branch.
     */
    private static String getSenderRole(EIMMessage eimMessage) {
        String role = "用户";
        if (eimMessage == null) {
            return role;
        } else if (TextUtils.isEmpty(eimMessage.getSenderId())) {
            return role;
        } else if (eimMessage.getSenderId().startsWith("2")) {
            role = "骑手";
            return role;
        } else if (eimMessage.getSenderId().startsWith("3")) {
            role = "商家";
            return role;
        } else {
            return eimMessage.getSenderId().startsWith("4") ? "小二" : role;
        }
    }

    /**
     * Only in large groups and only when the message has a non-empty member name: writes that name
     * into `nickName` and returns true. In every other case it returns false and leaves the text
     * view untouched.
     */
    private boolean isShowLargName(Message message, TextView nickName) {
        if (!MemberManager.INT().isLargeGroup()) {
            return false;
        } else if (message != null && message.getMemberInfo() != null) {
            if (TextUtils.isEmpty(message.getMemberInfo().name)) {
                return false;
            } else if (nickName == null) {
                return false;
            } else {
                nickName.setText(message.getMemberInfo().name);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true when the service delegate exists and has been handed the location. False tells
     * the caller to handle the click itself, as `onClickLocationMessage` does by opening
     * `ShowLocateActivity`.
     */
    protected boolean checkLocationPermission(LatLng location, String suggestTitle, String suggestAddress) {
        if (this.imServiceRef.get() == null) {
            return false;
        } else {
            ((IMServiceDelegate)this.imServiceRef.get()).checkLocationPermission(location, suggestTitle, suggestAddress);
            return true;
        }
    }

    /**
     * Defaults to no main view; subclasses that have one override this.
     */
    protected View getMainView() {
        return null;
    }

    /**
     * Returns the dispatch URL of the conversation member matching the sender. It returns null
     * when `targetUrl2s` yields null or an empty list.
     */
    protected String getAvatarUrl(Message message) {
        String avatarUrl = null;
        List<MsgTargetUrl2> conversationMember = this.targetUrl2s(message);
        if (conversationMember != null && !conversationMember.isEmpty()) {
            avatarUrl = Utils.getDispatchTargetUrl(conversationMember);
        }

        return avatarUrl;
    }

    /**
     * URLs with a `file:`, `http:` or `https:` scheme pass through unchanged. Any other non-empty
     * value is treated as a media hash and turned into a URL for the given size, which defaults to
     * 80x80 when `quality` is null. Null or empty input comes back as is.
     */
    protected String getFinalUrl(String imageUrl, EIMImageLoaderAdapter.Quality quality) {
        if (quality == null) {
            quality = new EIMImageLoaderAdapter.Quality(80, 80);
        }

        String targetUrl = imageUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!imageUrl.startsWith("file:") && !imageUrl.startsWith("http:") && !imageUrl.startsWith("https:")) {
                targetUrl = me.ele.im.base.utils.Utils.getUrlFromHash(imageUrl, quality.width, quality.height);
            } else {
                targetUrl = imageUrl;
            }
        }

        return targetUrl;
    }

    /**
     * Asks for image type 10003. `loadImagePath` downloads every type other than 10002 at origin
     * size, so this fetches the full image.
     */
    protected void getPreviewImageUrl(Message message, EIMRequestCallback<String> callback) {
        this.getImageUrl(message, 10003, callback);
    }

    /**
     * There are three outcomes. A local `file` URL, or the non-IM2 path, returns the message URL
     * at once. A cache hit returns the stored path at once. A miss starts a download on the
     * executor and reports later. The callback may therefore run on the caller's thread or on
     * another thread, and it is only invoked when non-null.
     */
    protected void getImageUrl(final Message message, final int imageType, final EIMRequestCallback<String> callback) {
        if (EIMClient.useIm2() && !EIMGrayConfig.useHttpsChannel) {
            if (message.getUrl().startsWith(UIConstants.SCHEME_FILE)) {
                if (callback != null) {
                    callback.onSuccess(message.getUrl());
                }

            } else {
                String imgFile = null;

                try {
                    // The cache key is the media id with the type appended, so media id "m1" and
                    // type 10003 give "m110003". It must match the key `loadImagePath` writes with
                    // `saveLocal`.
                    imgFile = this.fileDownloadManager.readLocalPath(message.getMediaId() + imageType);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(imgFile)) {
                    // The AIM module lookup and the download start run on the executor, not on the
                    // caller's thread.
                    ExecutorManager.getInstance().getExecutor().submit(new Runnable() {
                        public void run() {
                            String currentUserId = EIMUserManager.INT().getCurrentUserId();
                            BaseMessageViewHolder.this.loadImagePath(currentUserId, message, imageType, new BaseMessageViewHolder.MultiMediaResultCallback() {
                                public void getPath(String localPath) {
                                    if (callback != null) {
                                        callback.onSuccess(localPath);
                                    }

                                }
                            });
                        }
                    });
                } else if (callback != null) {
                    callback.onSuccess(imgFile);
                }

            }
        } else {
            if (callback != null) {
                callback.onSuccess(message.getUrl());
            }

        }
    }

    /**
     * Video counterpart of `getPreviewImageUrl`, using type 10003.
     */
    protected void getVideoPlayUrl(Message message, EIMRequestCallback<Message> callback) {
        this.getVideoUrl(message, 10003, callback);
    }

    /**
     * Resolves a playable path and stores it on the message with `setLocalPathReceived` when it is
     * a `VideoMessage`, then hands the whole message to the callback. The branches mirror
     * `getImageUrl`, but the async branch posts the callback to the main handler explicitly.
     */
    protected void getVideoUrl(final Message message, final int videoType, final EIMRequestCallback<Message> callback) {
        if (EIMClient.useIm2() && !EIMGrayConfig.useHttpsChannel) {
            if (message.getUrl() != null && message.getUrl().startsWith(UIConstants.SCHEME_FILE)) {
                if (callback != null) {
                    if (message instanceof VideoMessage) {
                        ((VideoMessage)message).setLocalPathReceived(message.getUrl());
                    }

                    callback.onSuccess(message);
                }

            } else {
                String imgFile = null;

                try {
                    // Same cache key scheme as images: the media id followed by the type number,
                    // as written in `loadVideoPath`.
                    imgFile = this.fileDownloadManager.readLocalPath(message.getMediaId() + videoType);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(imgFile)) {
                    ExecutorManager.getInstance().getExecutor().submit(new Runnable() {
                        public void run() {
                            BaseMessageViewHolder.this.loadVideoPath(message, videoType, new BaseMessageViewHolder.MultiMediaResultCallback() {
                                public void getPath(String localPath) {
                                    if (message instanceof VideoMessage) {
                                        ((VideoMessage)message).setLocalPathReceived(localPath);
                                    }

                                    if (callback != null) {
                                        BaseMessageViewHolder.handler.post(new Runnable() {
                                            public void run() {
                                                callback.onSuccess(message);
                                            }
                                        });
                                    }

                                }
                            });
                        }
                    });
                } else if (callback != null) {
                    if (message instanceof VideoMessage) {
                        ((VideoMessage)message).setLocalPathReceived(imgFile);
                    }

                    callback.onSuccess(message);
                }

            }
        } else {
            if (callback != null) {
                if (message instanceof VideoMessage) {
                    ((VideoMessage)message).setLocalPathReceived(message.getUrl());
                }

                callback.onSuccess(message);
            }

        }
    }

    /**
     * Prefers the extended callback with the member's dispatch URL. It uses the plain avatar
     * callback when the extended one is absent or no URL was found.
     */
    protected void onAvatarAction(Context context, Message message) {
        if (this.avatarExCallback != null) {
            String targetUrl = this.getAvatarUrl(message);
            if (!TextUtils.isEmpty(targetUrl)) {
                this.avatarExCallback.onClick(context, targetUrl);
            } else {
                this.avatarCallback.onClick(context, message, null);
            }
        } else {
            this.avatarCallback.onClick(context, message, null);
        }

    }

    /**
     * The click is tracked before navigation. The built-in map screen opens only when no service
     * delegate took the location, with the point, title and address passed as extras.
     */
    protected void onClickLocationMessage(View itemView, LocationMessage message) {
        UTTrackMessage(message, itemView, true);
        Context context = itemView.getContext();
        LatLng latLng = message.getLatLng();
        String suggestTitle = message.getLocationTitle();
        String suggestAddress = message.getLocationAddress();
        if (!this.checkLocationPermission(latLng, suggestTitle, suggestAddress)) {
            Intent intent = new Intent(context, ShowLocateActivity.class);
            intent.putExtra("location", latLng);
            intent.putExtra("suggest_title", suggestTitle);
            intent.putExtra("suggest_address", suggestAddress);
            context.startActivity(intent);
        }
    }

    /**
     * On the IM2 path the voice URL itself is the cache key, not the media id. A cached file is
     * played at once; otherwise `loadInternalAudio` downloads it and plays it when done. Outside
     * IM2 the remote URL is played directly.
     */
    protected void playAudio(VoiceMessage voiceMessage) {
        if (EIMClient.useIm2() && !EIMGrayConfig.useHttpsChannel) {
            String courseFile = null;

            try {
                courseFile = this.fileDownloadManager.readLocalPath(voiceMessage.getUrl());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(courseFile)) {
                this.loadInternalAudio(voiceMessage, true);
            } else {
                this.attachStateListener.reRegisterAudioListener(courseFile);
                ((IMServiceDelegate)this.imServiceRef.get()).playAudio(courseFile);
            }
        } else {
            ((IMServiceDelegate)this.imServiceRef.get()).playAudio(voiceMessage.getUrl());
        }

    }

    /**
     * SDK 1.0 messages report their URL synchronously. Newer ones build an authenticated
     * origin-size URL for the audio media id and pick a random file name under `audio_cache`. They
     * then download with `MessageDownloadFileListener`, which caches the result and reports it. An
     * exception while preparing reports the message URL instead. When the AIM module is null,
     * nothing is reported.
     */
    void loadAudioPath(String uid, final VoiceMessage message, final MultiMediaResultCallback callback) {
        if (message.getImVersion() == EIMSdkVer.SDK_1_0) {
            if (callback != null) {
                callback.getPath(message.getUrl());
            }

        } else {
            AIMModule aimModule = EIMClient.getAIMModule(uid);
            if (aimModule != null) {
                try {
                    final EIMMessageContent.EIMAudioContent mediaContent = (EIMMessageContent.EIMAudioContent)message.getRawMessage().getContent();
                    AIMDownloadFileParam downloadUrl = new AIMDownloadFileParam();
                    AIMMediaAuthInfo authInfo = new AIMMediaAuthInfo();
                    authInfo.scene = AIMMediaAuthScene.MAC_MSG;
                    authInfo.msgAuth = new AIMMsgMediaAuthInfo(message.getRawMessage().getConvId(), message.getId());
                    downloadUrl.downloadUrl = aimModule.getMediaService().transferMediaIdToAuthImageUrl(mediaContent.getMediaId(), AIMImageSizeType.IST_ORIGIN, authInfo);
                    Context context = AppContext.singleton().getContext();
                    // `getExternalFilesDir` returns null when external storage is unavailable; the
                    // path is then left unset on the download parameters.
                    File dir = context.getExternalFilesDir("audio_cache");
                    if (dir != null) {
                        downloadUrl.path = dir.getAbsolutePath() + File.separator + UUID.randomUUID();
                    }

                    aimModule.getMediaService().downloadFile(downloadUrl, new BaseMessageViewHolder.MessageDownloadFileListener(this.fileDownloadManager, message, callback));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.getPath(message.getUrl());
                    }
                }
            }

        }
    }

    /**
     * Displays the thumbnail, type 10002. A local `file` URL or a cached thumbnail path loads at
     * once. Otherwise the view is first loaded with an empty URL, so a recycled view stops showing
     * the previous image. The thumbnail download then starts from the current thread, without the
     * executor that `getImageUrl` uses.
     */
    public void loadImageIm2(final Message message, final ImageView imageView, final int imageFixedWidth, final int imageFixedHeight) {
        if (message.getUrl().startsWith(UIConstants.SCHEME_FILE)) {
            this.imageLoader.loadImage(message.getUrl(), imageView, new EIMImageLoaderAdapter.Quality(imageFixedWidth, imageFixedHeight), 10002);
        } else {
            String imgFile = null;

            try {
                // Appending the string "10002" gives the same key as appending the int 10002 in
                // `loadImagePath`; "m1" becomes "m110002" either way.
                imgFile = this.fileDownloadManager.readLocalPath(message.getMediaId() + "10002");
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(imgFile)) {
                this.imageLoader.loadImage(imgFile, imageView, new EIMImageLoaderAdapter.Quality(imageFixedWidth, imageFixedHeight), 10002);
            } else {
                this.imageLoader.loadImage("", imageView, new EIMImageLoaderAdapter.Quality(imageFixedWidth, imageFixedHeight), 10002);
                // the tag lets the async result detect that the view was rebound to another message
                imageView.setTag(ViewIds.im_imageview_tag, message);
                this.loadImagePath(EIMUserManager.INT().getCurrentUserId(), message, 10002, new MultiMediaResultCallback() {
                    public void getPath(final String localPath) {
                        UI.runOnUi(new Runnable() {
                            public void run() {
                                // Assumes the row lives in a `BaseIMActivity`; the result is
                                // dropped once that activity is finishing.
                                BaseIMActivity context = (BaseIMActivity)BaseMessageViewHolder.this.itemView.getContext();
                                if (context != null && !context.isFinishing()) {
                                    Object imageTag = imageView.getTag(ViewIds.im_imageview_tag);
                                    // The identity check ensures the view is still bound to this
                                    // exact message object. Otherwise the late thumbnail would
                                    // paint over a different row's image.
                                    if (imageTag != null && imageTag instanceof Message && imageTag == message) {
                                        BaseMessageViewHolder.this.imageLoader.loadImage(localPath, imageView, new EIMImageLoaderAdapter.Quality(imageFixedWidth, imageFixedHeight), 10002);
                                    }

                                }
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * On the IM2 path the thumbnail is shown, and the full-size type 10003 is also fetched with no
     * callback. That download still writes its path to `fileDownloadManager`, so a later preview
     * finds it in the cache.
     */
    protected void loadImage(Message msg, ImageView imageView, int imageFixedWidth, int imageFixedHeight) {
        if (EIMClient.useIm2() && !EIMGrayConfig.useHttpsChannel) {
            this.loadImageIm2(msg, imageView, imageFixedWidth, imageFixedHeight);
            this.getPreviewImageUrl(msg, null);
        } else {
            this.imageLoader.loadImage(msg.getUrl(), imageView, new EIMImageLoaderAdapter.Quality(imageFixedWidth, imageFixedHeight), 10002);
        }

    }

    /**
     * Downloads an image by AIM media id. Type 10002 requests the thumbnail size and any other
     * type the origin size. Success with a non-empty path caches "file:" plus the path under media
     * id plus type and reports it. An empty path or a failure reports the message's original URL.
     * Results are delivered through the main handler, except the SDK 1.0 case, which reports
     * synchronously. A null callback returns at once, so nothing is downloaded.
     */
    void loadImagePath(String uid, final Message imageMessage, final int type, final MultiMediaResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (imageMessage.getImVersion() == EIMSdkVer.SDK_1_0) {
            callback.getPath(imageMessage.getUrl());
        } else {
            AIMModule aimModule = EIMClient.getAIMModule(uid);
            if (aimModule == null) {
                return;
            }

            // Created before the try so that `finalParam`, which the failure listener logs, always
            // refers to a parameter object.
            AIMDownloadFileParam downloadParam = new AIMDownloadFileParam();
            try {
                EIMMessageContent.EIMImageContent mediaContent = (EIMMessageContent.EIMImageContent)imageMessage.getRawMessage().getContent();
                downloadParam = new AIMDownloadFileParam();
                AIMMediaAuthInfo authInfo = new AIMMediaAuthInfo();
                authInfo.scene = AIMMediaAuthScene.MAC_MSG;
                authInfo.msgAuth = new AIMMsgMediaAuthInfo(imageMessage.getRawMessage().getConvId(), imageMessage.getId());
                downloadParam.downloadUrl = aimModule.getMediaService().transferMediaIdToAuthImageUrl(mediaContent.getMediaId(), type == 10002 ? AIMImageSizeType.IST_THUMB : AIMImageSizeType.IST_ORIGIN, authInfo);
                Context context = AppContext.singleton().getContext();
                File dir = context.getExternalFilesDir("image_cache");
                if (dir != null) {
                    downloadParam.path = dir.getAbsolutePath() + File.separator + UUID.randomUUID();
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    public void run() {
                        callback.getPath(imageMessage.getUrl());
                    }
                });
            }

            final AIMDownloadFileParam finalParam = downloadParam;
            aimModule.getMediaService().downloadFile(downloadParam, new AIMDownloadFileListener() {
                public void onSuccess(final String path) {
                    BaseMessageViewHolder.handler.post(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(path)) {
                                if (BaseMessageViewHolder.this.fileDownloadManager != null) {
                                    try {
                                        BaseMessageViewHolder.this.fileDownloadManager.saveLocal(imageMessage.getMediaId() + type, UIConstants.SCHEME_FILE + path);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                callback.getPath(UIConstants.SCHEME_FILE + path);
                            } else {
                                callback.getPath(imageMessage.getUrl());
                            }

                        }
                    });
                }

                public void onFailure(DPSError dpsError) {
                    LogMsg.buildMsg("DownloadFile Image fail: ", dpsError).e().submit();
                    BaseMessageViewHolder.handler.post(new Runnable() {
                        public void run() {
                            callback.getPath(imageMessage.getUrl());
                        }
                    });
                    // Counts the failure in metrics with the conversation id, message id, error
                    // text, requested URL, a type tag and the SDK version.
                    Apf2Utils.logCountError("MediaDownloadFail", null, new HashMap<String, Object>() {
                        {
                            this.put("cid", EIMConvManager.getInstance().getCid());
                            this.put("mid", imageMessage.getId());
                            this.put("msg", dpsError.toString());
                            this.put("url", finalParam.downloadUrl);
                            this.put("type", "image");
                            this.put("version", EIMSdkVer.SDK_2_0.version);
                        }
                    });
                }

                public void onProgress(long progress, long total) {
                }

                public void onCreate(String fileId) {
                }

                public void onStart() {
                }
            });
        }
    }

    /**
     * Like `loadImagePath`, but it uses the current AIM module rather than a lookup by user id,
     * and it asks for an authenticated media URL without a size. The downloaded path is cached and
     * reported without the "file:" prefix that image and audio paths get.
     */
    void loadVideoPath(final Message videoMessage, final int type, final MultiMediaResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (videoMessage.getImVersion() == EIMSdkVer.SDK_1_0) {
            callback.getPath(videoMessage.getUrl());
        } else {
            AIMModule aimModule = EIMClient.getCurrentAIMModule();
            if (aimModule == null) {
                return;
            }

            AIMDownloadFileParam downloadParam = new AIMDownloadFileParam();
            try {
                EIMMessageContent.EIMVideoContent mediaContent = (EIMMessageContent.EIMVideoContent)videoMessage.getRawMessage().getContent();
                downloadParam = new AIMDownloadFileParam();
                AIMMediaAuthInfo authInfo = new AIMMediaAuthInfo();
                authInfo.scene = AIMMediaAuthScene.MAC_MSG;
                authInfo.msgAuth = new AIMMsgMediaAuthInfo(videoMessage.getRawMessage().getConvId(), videoMessage.getId());
                downloadParam.downloadUrl = aimModule.getMediaService().transferMediaIdToAuthUrl(mediaContent.getMediaId(), authInfo);
                Log.e(this.getClass().getSimpleName(), "loadVideoPath");
                Context context = AppContext.singleton().getContext();
                File dir = context.getExternalFilesDir("video_cache");
                if (dir != null) {
                    downloadParam.path = dir.getAbsolutePath() + File.separator + UUID.randomUUID();
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    public void run() {
                        callback.getPath(videoMessage.getUrl());
                    }
                });
            }

            final AIMDownloadFileParam finalParam = downloadParam;
            aimModule.getMediaService().downloadFile(downloadParam, new AIMDownloadFileListener() {
                public void onSuccess(final String path) {
                    BaseMessageViewHolder.handler.post(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(path)) {
                                if (BaseMessageViewHolder.this.fileDownloadManager != null) {
                                    try {
                                        BaseMessageViewHolder.this.fileDownloadManager.saveLocal(videoMessage.getMediaId() + type, path);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                callback.getPath(path);
                            } else {
                                callback.getPath(videoMessage.getUrl());
                            }

                        }
                    });
                }

                public void onFailure(DPSError dpsError) {
                    LogMsg.buildMsg("DownloadFile Video fail: ", dpsError).e().submit();
                    BaseMessageViewHolder.handler.post(new Runnable() {
                        public void run() {
                            callback.getPath(videoMessage.getUrl());
                        }
                    });
                    Apf2Utils.logCountError("MediaDownloadFail", null, new HashMap<String, Object>() {
                        {
                            this.put("cid", EIMConvManager.getInstance().getCid());
                            this.put("mid", videoMessage.getId());
                            this.put("msg", dpsError.toString());
                            this.put("url", finalParam.downloadUrl);
                            this.put("type", "image");
                            this.put("version", EIMSdkVer.SDK_2_0.version);
                        }
                    });
                }

                public void onProgress(long progress, long total) {
                }

                public void onCreate(String fileId) {
                }

                public void onStart() {
                }
            });
        }
    }

    /**
     * Returns true when the nickname view has been filled. The large-group member name is tried
     * first. Otherwise the nickname from `NegativeRatingManager` is used, but only when both the
     * NAPOS and the CHAT_BUY_C roles are flagged. Any other case returns false and leaves the view
     * alone.
     */
    protected boolean isDealWithNickName(Message message, TextView nickName) {
        if (this.isShowLargName(message, nickName)) {
            return true;
        } else if (!NegativeRatingManager.getInstance().isNegativeRating(EIMRoleModel.EIMRoleType.NAPOS)) {
            return false;
        } else if (!NegativeRatingManager.getInstance().isNegativeRating(EIMRoleModel.EIMRoleType.CHAT_BUY_C)) {
            return false;
        } else {
            nickName.setText(NegativeRatingManager.getInstance().getNickName());
            return true;
        }
    }

    /**
     * `DEFAULT_INFO` is compared by identity, so it acts as a sentinel for "member not yet known",
     * just as in `refreshMemberInfo`.
     */
    protected boolean isEmptyMember(Message message) {
        return message == null || message.getMemberInfo() == null || message.getMemberInfo() == MemberInfo.DEFAULT_INFO;
    }

    /**
     * When the avatar URL is empty or there is no avatar bitmap loader, the plain image loader is
     * used with the member's role id. Otherwise the URL is resolved at avatar size, and the
     * callback accepts a bitmap only if its token matches the current tag as text. A hash of 12345
     * matches the tag only as "12345". A mismatch or a null on either side shows the placeholder.
     */
    protected void setAvatar(final Message message, final ImageView imageView) {
        if (TextUtils.isEmpty(message.getMemberInfo().avatar) || this.avatorLoaderAdapter == null) {
            this.imageLoader.loadImage(message.getMemberInfo().avatar, imageView, this.avatarQuality, message.getMemberInfo().roleType.roleId());
            return;
        }

        String targetUrl = this.getFinalUrl(message.getMemberInfo().avatar, this.avatarQuality);
        Integer hashCode = null;
        // the url hash in the tag tells a late bitmap apart from the one this view now expects
        if (!TextUtils.isEmpty(targetUrl)) {
            imageView.setTag(DrawableIds.im_image_placeholder, Integer.valueOf(targetUrl.hashCode()));
            hashCode = targetUrl.hashCode();
        } else {
            imageView.setTag(DrawableIds.im_image_placeholder, null);
        }

        this.avatorLoaderAdapter.loadBitmap(targetUrl, hashCode, new EIMAvatorLoadCallBack() {
            public void onLoad(Bitmap bitmap, Object o) {
                Object tag = imageView.getTag(DrawableIds.im_image_placeholder);
                if (tag != null && o != null && o.toString().equals(tag.toString())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(DrawableIds.im_image_placeholder);
                }

            }
        });
    }

    /**
     * Returns the URL dispatch models of the group member whose id equals the sender's member id.
     * It returns an empty list when the conversation, its member list or the member info is
     * missing, or when no member matches. It returns null if any step throws.
     */
    protected List<MsgTargetUrl2> targetUrl2s(Message message) {
        try {
            List<MsgTargetUrl2> conversationMember = new ArrayList();
            if (message != null && message.getRawMessage() != null && message.getRawMessage().getConversation() != null && message.getRawMessage().getConversation().getEimGroupMembers() != null) {
                if (message.getMemberInfo() == null) {
                    return conversationMember;
                }

                List<EIMGroupMember> eimGroupMembers = message.getRawMessage().getConversation().getEimGroupMembers();
                if (eimGroupMembers != null && !eimGroupMembers.isEmpty()) {
                    Iterator iterator = eimGroupMembers.iterator();

                    while(iterator.hasNext()) {
                        EIMGroupMember item = (EIMGroupMember)iterator.next();
                        if (item != null && !TextUtils.isEmpty(item.getId()) && item.getId().equals(message.getMemberInfo().id)) {
                            conversationMember = item.getUrlDispatchModels();
                            break;
                        }
                    }
                }
            }

            return conversationMember;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the extension map of the underlying AIM message. It returns null for a null message,
     * for any other `EIMMessage` implementation, or when no AIM message is attached.
     */
    protected Map getMsgExtend(EIMMessage eimMessage) {
        if (eimMessage == null) {
            return null;
        } else if (!(eimMessage instanceof EIMMessageImpl)) {
            return null;
        } else {
            EIMMessageImpl impl = (EIMMessageImpl)eimMessage;
            return impl.getAimMessage() == null ? null : impl.getAimMessage().extension;
        }
    }

    /**
     * Entry point for custom message rows that reports a click through `UTTrackMessage`.
     */
    public static void UTClickCustomMessage(View safeView, Message message) {
        UTTrackMessage(message, safeView, true);
    }

    abstract void bindData(Message message);

    /**
     * Called on the main thread after a member lookup; `useDefault` is true when the lookup failed
     * or found only the default member.
     */
    abstract void doSelfMemberInfoRefresh(Message message, boolean useDefault);

    /**
     * Runs only when the message has no member info or only the default one. The lookup runs on
     * the RxJava IO scheduler and reports on the main thread. A real member is stored on the
     * message before the row redraws; a default result or an error redraws with defaults. Only the
     * latest subscription is kept for cancellation on detach.
     */
    void refreshMemberInfo(final Message msg) {
        if (msg.getMemberInfo() == null || msg.getMemberInfo() == MemberInfo.DEFAULT_INFO) {
            MemberManager.INT().getMemberAsync(msg.getRawMessage().getSenderId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MemberInfo>() {
                public void onSubscribe(Disposable disposable) {
                    BaseMessageViewHolder.this.memberLoadDisposable = disposable;
                }

                public void onNext(MemberInfo memberInfo) {
                    if (memberInfo != null && memberInfo != MemberInfo.DEFAULT_INFO) {
                        msg.updateMemberInfo(memberInfo);
                        BaseMessageViewHolder.this.doSelfMemberInfoRefresh(msg, false);
                    } else {
                        BaseMessageViewHolder.this.doSelfMemberInfoRefresh(msg, true);
                    }

                }

                public void onError(Throwable e) {
                    BaseMessageViewHolder.this.doSelfMemberInfoRefresh(msg, true);
                }

                public void onComplete() {
                }
            });
        }

    }

    /**
     * Downloads the voice file on the executor. When `playAudio` is true, it plays the result only
     * while the hosting activity is neither finishing nor destroyed. The callback can arrive on
     * the main thread through the download listener, or on the executor thread when
     * `loadAudioPath` reports synchronously.
     */
    protected void loadInternalAudio(final VoiceMessage message, final boolean playAudio) {
        ExecutorManager.getInstance().getExecutor().submit(new Runnable() {
            public void run() {
                String currentUserId = EIMUserManager.INT().getCurrentUserId();
                BaseMessageViewHolder.this.loadAudioPath(currentUserId, message, new MultiMediaResultCallback() {
                    public void getPath(String localPath) {
                        if (playAudio) {
                            BaseIMActivity context = (BaseIMActivity)BaseMessageViewHolder.this.itemView.getContext();
                            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                                BaseMessageViewHolder.this.attachStateListener.reRegisterAudioListener(localPath);
                                ((IMServiceDelegate)BaseMessageViewHolder.this.imServiceRef.get()).playAudio(localPath);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives either a local path or, as a fallback, the message's original URL.
     */
    interface MultiMediaResultCallback {
        void getPath(String path);
    }

    /**
     * Download listener for voice messages. It posts to the main handler, caches a successful path
     * with a "file:" prefix, and falls back to the voice URL on an empty path or a failure.
     */
    public static class MessageDownloadFileListener implements AIMDownloadFileListener {
        private MultiMediaResultCallback callback;
        private VoiceMessage voiceMessage;
        private FileDownloadManager fileDownloadManager;

        public MessageDownloadFileListener(FileDownloadManager fileDownloadManager, VoiceMessage voiceMessage, MultiMediaResultCallback callback) {
            this.fileDownloadManager = fileDownloadManager;
            this.voiceMessage = voiceMessage;
            this.callback = callback;
        }

        public void onSuccess(final String path) {
            BaseMessageViewHolder.handler.post(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(path)) {
                        if (MessageDownloadFileListener.this.fileDownloadManager != null) {
                            try {
                                // Keyed by the voice URL, the same key `playAudio` reads, so the
                                // next playback finds the local file.
                                MessageDownloadFileListener.this.fileDownloadManager.saveLocal(MessageDownloadFileListener.this.voiceMessage.getUrl(), UIConstants.SCHEME_FILE + path);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (MessageDownloadFileListener.this.callback != null) {
                            MessageDownloadFileListener.this.callback.getPath(UIConstants.SCHEME_FILE + path);
                        }
                    } else if (MessageDownloadFileListener.this.callback != null) {
                        MessageDownloadFileListener.this.callback.getPath(MessageDownloadFileListener.this.voiceMessage.getUrl());
                    }

                }
            });
        }

        public void onFailure(DPSError dpsError) {
            LogMsg.buildMsg("message downloadFile onFailure: ", dpsError).e().submit();
            BaseMessageViewHolder.handler.post(new Runnable() {
                public void run() {
                    if (MessageDownloadFileListener.this.callback != null) {
                        MessageDownloadFileListener.this.callback.getPath(MessageDownloadFileListener.this.voiceMessage.getUrl());
                    }

                }
            });
            // Records the failed download in metrics, using the voice URL as the requested URL.
            Apf2Utils.logCountError("MediaDownloadFail", null, new HashMap<String, Object>() {
                {
                    this.put("cid", EIMConvManager.getInstance().getCid());
                    this.put("mid", MessageDownloadFileListener.this.voiceMessage.getId());
                    this.put("msg", dpsError.toString());
                    this.put("url", MessageDownloadFileListener.this.voiceMessage.getUrl());
                    this.put("type", "image");
                    this.put("version", EIMSdkVer.SDK_2_0.version);
                }
            });
        }

        public void onProgress(long progress, long total) {
        }

        public void onCreate(String fileId) {
        }

        public void onStart() {
        }
    }
}
