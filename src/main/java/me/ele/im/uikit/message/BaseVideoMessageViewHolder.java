/*
 * Binds a video chat message to a bubble view. Until a playable local path is known it shows a
 * placeholder or thumbnail with a spinner; after that it shows size, duration, thumbnail and a
 * tap-to-play handler. onBindData records the bound message and, when no local path is known,
 * calls loadVideoUrl. That method tries a file-scheme URL, then a path that FileDownloadManager
 * stored under the media id plus a type code, and otherwise downloads through
 * loadVideoPathFromDingDing on a shared executor. Download results are posted through the handler,
 * and onBindData applies them only if the result's id still matches boundMessage. refreshContent
 * draws the final state, and onPlayVideo opens the preview and records a click event through
 * UTClickVideoMessage.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.dingpaas.aim.AIMDownloadFileListener;
import com.alibaba.dingpaas.aim.AIMDownloadFileParam;
import com.alibaba.dingpaas.aim.AIMMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMMediaAuthScene;
import com.alibaba.dingpaas.aim.AIMModule;
import com.alibaba.dingpaas.aim.AIMMsgMediaAuthInfo;
import com.alibaba.dingpaas.base.DPSError;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMGrayConfig;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.message.EIMMessageContent;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.FileSizeUtil;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.constants.UIConstants;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.internal.ExecutorManager;
import me.ele.im.uikit.io.FileDownloadManager;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.VideoMessage;
import me.ele.im.uikit.video.PreviewVideoActivity;
import me.ele.im.uikit.video.VideoUtils;
import me.ele.im.uikit.widget.BubbleImageView;

/**
 * Abstract holder for video bubbles. progressIndicator is null-checked before each use, but the
 * other view fields are used directly, so they must be set before onBindData runs.
 */
public abstract class BaseVideoMessageViewHolder extends BaseMessageViewHolder {

    protected static final String TAG = "BaseVideoMessageViewHolder";

    protected ProgressBar progressIndicator;

    protected BubbleImageView imageView;

    protected ImageView avatar;

    protected TextView nickName;

    protected TextView videoSize; // 视频大小

    protected TextView videoDuration; // 视频时长

    protected View bottomGradient; // 底部渐变

    /**
     * Message from the latest onBindData call. Async load results are compared with it by id, so a
     * result that arrives after the holder was rebound to another message is dropped.
     */
    private VideoMessage boundMessage;

    public BaseVideoMessageViewHolder(View itemView) {
        super(itemView);
        // Holder-owned store that maps a media id plus type code to a downloaded local path.
        // loadVideoUrl reads it, and a successful download in loadVideoPathFromDingDing writes to
        // it.
        fileDownloadManager = new FileDownloadManager(itemView.getContext());
    }

    @Override
    protected View getMainView() {
        return imageView;
    }

    /**
     * Chooses between the ready state (refreshContent at once) and the pending state (placeholder,
     * spinner, no click handler, then an async path lookup).
     */
    protected void onBindData(final VideoMessage message) {
        boundMessage = message;

        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), message);
            }
        });

        // Cleared first so a recycled holder does not show the previous message's size or duration
        // while the new one loads.
        videoSize.setText("");
        videoDuration.setText("");

        // A path kept in the raw message's local ext under "local_video_url" wins; otherwise the
        // path that an earlier loadVideoUrl call stored on this message is used.
        String localPath = message.getRawMessage().getLocalExt("local_video_url", "");
        if (TextUtils.isEmpty(localPath)) {
            localPath = message.getLocalPathReceived();
        }

        // Pending state: the message is not valid, or neither source gave a local path.
        if (!message.isValid() || TextUtils.isEmpty(localPath)) {
            bottomGradient.setVisibility(View.GONE);
            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.VISIBLE);
            }
            // A 200dp square is used as the bubble size until the real dimensions are applied in
            // refreshContent. Loading null first removes any image left from the previous bind.
            int defaultOriginImageSize = me.ele.im.base.utils.Utils.dp2px(context, 200.0F);
            imageView.setImageOriginWidth(defaultOriginImageSize);
            imageView.setImageOriginHeight(defaultOriginImageSize);
            imageLoader.loadImage(null, imageView, new EIMImageLoaderAdapter.Quality(defaultOriginImageSize, defaultOriginImageSize), 10002);
            // Without a path there is nothing to play, so taps are disabled until refreshContent
            // installs the play handler.
            imageView.setOnClickListener(null);

            if (!TextUtils.isEmpty(message.getThumbNail())) {
                imageLoader.loadImage(message.getThumbNail(), imageView, new EIMImageLoaderAdapter.Quality(message.getWidth(), message.getHeight()), 10002);
            }
            // 10003 is the type code passed to loadVideoUrl, where it becomes part of the cache
            // key together with the media id.
            loadVideoUrl(message, 10003, new EIMRequestCallback<Message>() {
                @Override
                public void onSuccess(Message msg) {
                    // The id check skips refreshing a holder that now shows a different message.
                    // When it passes, the message captured by onBindData is refreshed.
                    if (msg != null && boundMessage != null && msg.getId().equals(boundMessage.getId())) {
                        refreshContent(message);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    EIMLogUtil.d(TAG, "getVideoPlayUrl onFailed code: " + errorCode + ", error-" + errorMessage);
                }
            });
        } else {
            refreshContent(message);
        }

    }

    /**
     * Resolves a local path for the message's media and hands it to callback.getPath. SDK 1.0
     * messages get their URL back at once on the calling thread. Otherwise the download results
     * are posted through the handler. If no AIM module exists for the user, nothing is done and
     * the callback is not called.
     */
    void loadVideoPathFromDingDing(String currentUserId, final Message message, final int type, final MultiMediaResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (message.getImVersion() == EIMSdkVer.SDK_1_0) {
            callback.getPath(message.getUrl());
            return;
        }
        AIMModule aimModule = EIMClient.getAIMModule(currentUserId);
        if (aimModule != null) {
            AIMDownloadFileParam param = new AIMDownloadFileParam();
            try {
                // The raw content is cast to the video content type to read its media id. A
                // different content type throws here and ends up in the catch block.
                EIMMessageContent.EIMVideoContent content = (EIMMessageContent.EIMVideoContent) message.getRawMessage().getContent();
                param = new AIMDownloadFileParam();
                AIMMediaAuthInfo authInfo = new AIMMediaAuthInfo();
                authInfo.scene = AIMMediaAuthScene.MAC_MSG;
                authInfo.msgAuth = new AIMMsgMediaAuthInfo(message.getRawMessage().getConvId(), message.getId());
                // The media id is turned into an authorized URL scoped to this conversation and
                // message.
                param.downloadUrl = aimModule.getMediaService().transferMediaIdToAuthUrl(content.getMediaId(), authInfo);
                // If external storage is not available, param.path stays unset.
                File dir = AppContext.singleton().getContext().getExternalFilesDir("video_cache");
                if (dir != null) {
                    // A random UUID file name gives each download its own file in video_cache.
                    param.path = dir.getAbsolutePath() + File.separator + UUID.randomUUID();
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.getPath(message.getUrl());
                    }
                });
            }
            // Final copy so the failure report can read the download URL from inside the anonymous
            // class.
            final AIMDownloadFileParam finalParam = param;
            aimModule.getMediaService().downloadFile(param, new AIMDownloadFileListener() {
                @Override
                public void onCreate(String taskId) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(long process, long total) {

                }

                @Override
                public void onSuccess(final String path) {
                    // Posted so that the cache write and the callback run on the handler's thread
                    // rather than the listener's.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(path)) {
                                if (fileDownloadManager != null) {
                                    try {
                                        // Stored under the same mediaId-plus-type key that
                                        // loadVideoUrl reads, so a later bind finds the file
                                        // without downloading it again. A failed save is only
                                        // printed, and the path is still returned.
                                        fileDownloadManager.saveLocal(message.getMediaId() + type, path);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                callback.getPath(path);
                            } else {
                                // An empty path counts as a miss, and the message URL is used
                                // instead.
                                callback.getPath(message.getUrl());
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final DPSError error) {
                    LogMsg.buildMsg("DownloadFile Video fail: ", error).e().submit();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.getPath(message.getUrl());
                        }
                    });
                    // Counts the failure with conversation id, message id, error text and the URL
                    // that was tried.
                    Apf2Utils.logCountError("MediaDownloadFail", null, new HashMap<String, Object>() {
                        {
                            put("cid", EIMConvManager.getInstance().getCid());
                            put("mid", message.getId());
                            put("msg", error.toString());
                            put("url", finalParam.downloadUrl);
                            put("type", "image");
                            put("version", EIMSdkVer.SDK_2_0.version);
                        }
                    });
                }
            });
        }
    }

    /**
     * Stores the resolved path on a VideoMessage via setLocalPathReceived and then calls
     * callback.onSuccess. When the result comes from the cache, the file scheme or the non-IM2
     * branch, the callback runs synchronously. When a download is needed, it runs later through
     * the handler.
     */
    protected void loadVideoUrl(final Message message, final int type, final EIMRequestCallback<Message> callback) {
        // Only IM2 without the HTTPS channel looks up the cache or downloads. In every other case
        // the message URL is taken as the path as it is.
        if (EIMClient.useIm2() && !EIMGrayConfig.useHttpsChannel) {

            // A file-scheme URL already points at local storage, so it is returned without a
            // lookup.
            if (message.getUrl() != null && message.getUrl().startsWith(UIConstants.SCHEME_FILE)) {
                if (callback != null) {
                    if (message instanceof VideoMessage) {
                        ((VideoMessage) message).setLocalPathReceived(message.getUrl());
                    }
                    callback.onSuccess(message);
                }
                return;
            }

            String localPathStr = null;
            try {
                // An IOException while reading is treated like a cache miss, so a download
                // follows.
                localPathStr = fileDownloadManager.readLocalPath(message.getMediaId() + type);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(localPathStr)) {

                // The download lookup runs on the shared executor. Its path is set on the message
                // before the callback is posted back through the handler.
                ExecutorManager.getInstance().getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        String currentUserId = EIMUserManager.INT().getCurrentUserId();
                        loadVideoPathFromDingDing(currentUserId, message, type, new MultiMediaResultCallback() {
                            @Override
                            public void getPath(String path) {
                                if (message instanceof VideoMessage) {
                                    ((VideoMessage) message).setLocalPathReceived(path);
                                }
                                if (callback != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(message);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });

            } else {
                // Cache hit: the stored path is used without touching the network.
                if (callback != null) {
                    // 直接返回给上层
                    if (message instanceof VideoMessage) {
                        ((VideoMessage) message).setLocalPathReceived(localPathStr);
                    }
                    callback.onSuccess(message);
                }
            }
        } else {
            if (callback != null) {
                // 直接返回给上层
                if (message instanceof VideoMessage) {
                    ((VideoMessage) message).setLocalPathReceived(message.getUrl());
                }
                callback.onSuccess(message);
            }
        }
    }

    /**
     * Shows the ready state. The file size is read from the message URL, the thumbnail is loaded
     * if present, and a play click handler is installed.
     */
    protected void refreshContent(final VideoMessage message) {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.GONE);
        }
        EIMLogUtil.d(TAG, "refreshContent video path: " + message.getUrl());
        videoSize.setText(FileSizeUtil.getAutoFileOrFilesSize(message.getUrl()));
        // Duration is stored in milliseconds and is cut to whole seconds. For example, 75500
        // becomes 75, which calculateTime formats as "01:15".
        videoDuration.setText(calculateTime(message.getDuration() / 1000));

        imageView.setImageOriginWidth(message.getWidth());
        imageView.setImageOriginHeight(message.getHeight());
        if (!TextUtils.isEmpty(message.getThumbNail())) {
            imageLoader.loadImage(message.getThumbNail(), imageView, new EIMImageLoaderAdapter.Quality(message.getWidth(), message.getHeight()), 10002);
        } else {
            // Without a thumbnail URL, a frame is taken from the video file at the message URL.
            Bitmap bitmap = VideoUtils.getVideoBitmap(new File(message.getUrl()));
            imageView.setImageBitmap(bitmap);
        }

        // Deferred 300 ms so that imageView has been laid out with its new size before its width
        // is copied to the gradient. The cast requires bottomGradient to sit in a
        // ConstraintLayout.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomGradient.getLayoutParams();
                layoutParams.width = imageView.getWidth();
                bottomGradient.setLayoutParams(layoutParams);
                bottomGradient.setVisibility(View.VISIBLE);
            }
        }, 300);

        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onPlayVideo(v, message);
            }
        });
    }

    /**
     * Resets the image to wrap_content in both dimensions and stretches it with FIT_XY.
     */
    protected void restoreInitState(ImageView image) {
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * The preview opens only when the view's context is an LIMActivity and the URL is not empty.
     * The click event is recorded in every case.
     */
    protected void onPlayVideo(View view, final VideoMessage msg) {
        Context context = view.getContext();
        if (context instanceof LIMActivity) {
            final LIMActivity activity = (LIMActivity) context;
            if (!TextUtils.isEmpty(msg.getUrl())) {
                Intent intent = new Intent();
                intent.setClass(activity, PreviewVideoActivity.class);
                intent.putExtra(PreviewVideoActivity.VID_PATH, msg.getUrl());
                intent.putExtra(PreviewVideoActivity.SCENE_FROM, PreviewVideoActivity.SCENE_FROM_MESSAGE_CONTENT);
                activity.startActivity(intent);
            }
        }
        UTClickVideoMessage(view, msg);
    }

    /**
     * Formats whole seconds as mm:ss with zero padding. Traces: 7 gives "00:07", 42 gives "00:42",
     * 75 gives "01:15", 605 gives "10:05". Minutes are not folded into hours, so 3700 gives
     * "61:40".
     */
    public String calculateTime(long time) {
        if (time >= 60) {
            long m = time / 60;
            long s = time % 60;
            if (m < 10) {
                if (s < 10) {
                    return "0" + m + ":" + "0" + s;
                } else {
                    return "0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    return m + ":" + "0" + s;
                } else {
                    return m + ":" + s;
                }
            }
        } else if (time >= 0 && time < 10) {
            return "00:0" + time;
        } else {
            return "00:" + time;
        }
    }

    /**
     * Returns without tracking if the view, the message or its raw message is null.
     */
    public void UTClickVideoMessage(View v, final Message message) {
        if (v == null || message == null) {
            return;
        }
        final EIMMessage rawMessage = message.getRawMessage();
        if (rawMessage == null) {
            return;
        }
        final int videoSize;
        // The reported size is the pixel area width times height, for example 720 by 1280 gives
        // 921600. It is 0 when the message is not a video message.
        if (message instanceof VideoMessage) {
            videoSize = ((VideoMessage) message).getHeight() * ((VideoMessage) message).getWidth();
        } else {
            videoSize = 0;
        }
        EIMUTManager.getInstance().trackClickEvent(v, "IM", "Click_IM_videomessage", String.format("%s.%s.%s", "bx24059", "cx81691", "dx179187"), new HashMap<String, String>() {
            {
                put("limoo_session_id", rawMessage.getConvId());
                put("app_name", AppNameTypeManager.getInstance().getCurrentType().name);
                put("lbehavor_biztype", IndustryTypeManager.getInstance().getCurrentType().name);
                put("limoo_role_type", EIMUserManager.INT().getCurrentRoleType().appType + "");
                put("limoo_message_id", message.getId());
                put("limoo_biztype_ext", "");
                put("dduid", EIMManager.getCurrentUserId());
                // The same area value is sent under both the picture-size key and the video-size
                // key.
                put("limoo_pic_size", videoSize + "");
                put("limoo_video_size", videoSize + "");
            }
        });
    }
}
