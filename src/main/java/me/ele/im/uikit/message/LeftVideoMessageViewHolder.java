/*
 * Renders an incoming video message as a thumbnail with size, duration and a gradient strip, and
 * opens a preview screen on tap. bindData looks for a local video path, first in the raw message's
 * local_video_url extra and then in the received local path. With a valid message and a path it
 * fills the content at once. Otherwise it shows a 200dp placeholder or the thumbnail, turns off
 * taps and calls getVideoPlayUrl, refreshing only if the row is still bound to the same message
 * when the result arrives. boundMessage is the shared state that makes late callbacks on recycled
 * rows do nothing.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import java.io.File;
import java.util.HashMap;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.message.EIMMessage;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.FileSizeUtil;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.io.FileDownloadManager;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.VideoMessage;
import me.ele.im.uikit.video.PreviewVideoActivity;
import me.ele.im.uikit.video.VideoUtils;
import me.ele.im.uikit.widget.BubbleImageView;

public class LeftVideoMessageViewHolder extends BaseMessageViewHolder {
    private final ImageView avatar;
    private final BubbleImageView imageView;
    private final TextView nickname;
    private final TextView videoSize;
    private final TextView videoDuration;
    private final View bottomGradient;
    /**
     * The message most recently passed to bindData; the async callback compares it by identity so
     * that a recycled row ignores results for its old message.
     */
    private VideoMessage boundMessage;
    private static final String TAG = "LeftVideoMessageViewHolder";

    public static LeftVideoMessageViewHolder create(ViewGroup parent) {
        View containerView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_video_left, parent, false);
        return new LeftVideoMessageViewHolder(containerView);
    }

    private LeftVideoMessageViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(ViewIds.avatar);
        imageView = itemView.findViewById(ViewIds.image);
        nickname = itemView.findViewById(ViewIds.nickname);
        videoDuration = itemView.findViewById(ViewIds.tv_video_duration);
        videoSize = itemView.findViewById(ViewIds.tv_video_size);
        bottomGradient = itemView.findViewById(ViewIds.im_video_bottom_gradient);
        // fileDownloadManager is inherited; each row creates its own.
        fileDownloadManager = new FileDownloadManager(itemView.getContext());
    }

    /**
     * Fills the size, duration, bubble dimensions, cover and click action from the message's url,
     * and FileSizeUtil reads the size through that url. With no thumbnail, the cover is a frame
     * that VideoUtils takes from the file at the url.
     */
    private void refreshContent(final VideoMessage message) {
        EIMLogUtil.d(TAG, "refreshContent video path: " + message.getUrl());
        //文件大小
        videoSize.setText(FileSizeUtil.getAutoFileOrFilesSize(message.getUrl()));
        //时长，毫秒转为秒
        videoDuration.setText(calculateTime(message.getDuration() / 1000));
        imageView.setImageOriginWidth(message.getWidth());
        imageView.setImageOriginHeight(message.getHeight());

        if (!TextUtils.isEmpty(message.getThumbNail())) {
            imageLoader.loadImage(message.getThumbNail(), imageView, new EIMImageLoaderAdapter.Quality(message.getWidth(), message.getHeight()), 10002);
        } else {
            //没有缩略图时，用视频路径生成封面图
            Bitmap videoBitmap = VideoUtils.getVideoBitmap(new File(message.getUrl()));
            imageView.setImageBitmap(videoBitmap);
        }

        // Posted so it runs after layout, when imageView.getWidth() is known; the gradient is then
        // set to exactly the image's width and shown.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomGradient.getLayoutParams();
                params.width = imageView.getWidth();
                bottomGradient.setLayoutParams(params);
                bottomGradient.setVisibility(View.VISIBLE);
            }
        });

        // The preview opens only when the view's context is a LIMActivity and the url is
        // non-empty, but the click is tracked in every case.
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                Context context = view.getContext();
                if (context instanceof LIMActivity) {
                    LIMActivity activity = (LIMActivity) context;
                    String videoUrl = message.getUrl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, PreviewVideoActivity.class);
                        intent.putExtra(PreviewVideoActivity.VID_PATH, videoUrl);
                        intent.putExtra(PreviewVideoActivity.SCENE_FROM, PreviewVideoActivity.SCENE_FROM_MESSAGE_CONTENT);
                        activity.startActivity(intent);
                    }

                }
                UTClickVideoMessage(view, message);
            }
        });
    }

    /**
     * Resets the bubble to wrap_content and FIT_XY before each bind, so sizes from a message shown
     * earlier in this row don't carry over when the row is reused.
     */
    private void restoreInitState(ImageView imageView) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Tracks a video click and returns when the view, message or raw message is null. Both size
     * fields hold height times width, e.g. 720 by 1280 gives 921600, and 0 for a non-video
     * message.
     */
    public void UTClickVideoMessage(View view, Message message) {
        if (view == null || message == null) {
            return;
        }
        final EIMMessage rawMessage = message.getRawMessage();
        if (rawMessage == null) {
            return;
        }
        int pictureSize = 0;
        if (message instanceof VideoMessage) {
            VideoMessage videoMessage = (VideoMessage) message;
            pictureSize = videoMessage.getHeight() * videoMessage.getWidth();
        }

        final int finalPictureSize = pictureSize;
        EIMUTManager.getInstance()
                .trackClickEvent(view, "IM", "Click_IM_videomessage",
                        String.format("%s.%s.%s",
                                "bx24059", "cx81691", "dx179187"),
                        new HashMap<String, String>() {
                            {
                                put("limoo_session_id", rawMessage.getConvId());
                                put("app_name", AppNameTypeManager.getInstance().getCurrentType().name);
                                put("lbehavor_biztype", IndustryTypeManager.getInstance().getCurrentType().name);
                                put("limoo_role_type", EIMManager.getCurrentUserId().substring(0, 2));
                                put("limoo_message_id", message.getId());
                                put("limoo_biztype_ext", "");
                                put("dduid", EIMManager.getCurrentUserId());
                                put("limoo_pic_size", finalPictureSize + "");
                                put("limoo_video_size", finalPictureSize + "");
                            }
                        });
    }

    @Override
    void bindData(Message msg) {
        // The reset must come before the branch below, because both branches resize the image.
        restoreInitState(imageView);
        // Precondition: msg is a VideoMessage.
        final VideoMessage message = (VideoMessage) msg;
        boundMessage = message;
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                onAvatarAction(view.getContext(), message);
            }
        });

        // A path from the raw message's local_video_url extra takes priority, and the
        // received-file path is the fallback.
        String videoPathUrl = message.getRawMessage().getLocalExt("local_video_url", "");
        if (TextUtils.isEmpty(videoPathUrl)) {
            videoPathUrl = message.getLocalPathReceived();
        }

        // With an invalid message or no local path, shows a square 200dp placeholder, hides the
        // gradient and clears the click listener, so a tap does nothing until refreshContent sets
        // it again. A thumbnail, if present, replaces the placeholder.
        if (!message.isValid() || TextUtils.isEmpty(videoPathUrl)) {
            bottomGradient.setVisibility(View.GONE);
            int bitmapSize = me.ele.im.base.utils.Utils.dp2px(context, 200f);
            imageView.setImageOriginWidth(bitmapSize);
            imageView.setImageOriginHeight(bitmapSize);
            imageLoader.loadImage(null, imageView, new EIMImageLoaderAdapter.Quality(bitmapSize, bitmapSize), 10002);
            imageView.setOnClickListener(null);

            if (!TextUtils.isEmpty(message.getThumbNail())) {
                imageLoader.loadImage(message.getThumbNail(), imageView, new EIMImageLoaderAdapter.Quality(message.getWidth(), message.getHeight()), 10002);
            }
            // onFailed is empty, so on failure the row keeps the placeholder or thumbnail.
            getVideoPlayUrl(message, new EIMRequestCallback<Message>() {
                @Override
                public void onSuccess(Message refreshMsg) {
                    // Refresh only if the result carries this message's id and the row is still
                    // bound to it. refreshContent uses the captured message, not refreshMsg.
                    if (refreshMsg != null && refreshMsg.getId().equals(message.getId()) && boundMessage == message) {
                        refreshContent(message);
                    }
                }

                @Override
                public void onFailed(String code, String msg) {

                }
            });

        } else {
            refreshContent(message);
        }
        // Member info is refreshed on both paths, with self=false.
        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);

    }

    /**
     * Formats whole seconds as two parts: the quotient by 60 before the colon and the remainder
     * after, each padded to two digits when under 10. For example, 125 gives "02:05", 45 gives
     * "00:45" and 7 gives "00:07". Quotients of 10 or more print unpadded, so 6000 gives "100:00".
     */
    public String calculateTime(long time) {
        String timeStr = "";
        long hours;
        long minutes;
        long second;
        if (time >= 60) {
            hours = time / 60;
            second = time % 60;
            if (hours < 10) {
                if (second < 10) {
                    timeStr = "0" + hours + ":" + "0" + second;
                } else {
                    timeStr = "0" + hours + ":" + second;
                }
            } else {
                if (second < 10) {
                    timeStr = hours + ":" + "0" + second;
                } else {
                    timeStr = hours + ":" + second;
                }
            }
        } else {
            minutes = time;
            if (minutes >= 0 && minutes < 10) {
                timeStr = "00:0" + minutes;
            } else {
                timeStr = "00:" + minutes;
            }
        }
        return timeStr;
    }

    /**
     * Loads the avatar first, unless this is another sender with empty member info. Then, unless
     * isDealWithNickName handled it, sets the nickname to role-name truncated to MAX_NAME_LEN, and
     * hides it when both names are empty.
     */
    @Override
    void doSelfMemberInfoRefresh(Message message, boolean self) {
        if (self || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        }

        if (!isDealWithNickName(message, nickname)) {
            String nicknameStr = message.getShowRoleName() + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-") + message.getOtherShowName();

            nicknameStr = Utils.subString(nicknameStr, MAX_NAME_LEN, true);
            nickname.setText(nicknameStr);
        }

        if (TextUtils.isEmpty(message.getShowRoleName()) && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected View getMainView() {
        return imageView;
    }
}
