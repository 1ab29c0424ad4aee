/*
 * Renders an outgoing video message row. bindData resets the thumbnail layout and records the
 * message in boundMessage. If the message is valid and has a local path, it draws the content at
 * once. Otherwise it shows a 200dp placeholder with a spinner and any thumbnail, then requests a
 * play URL, redrawing only if the row still shows the same message when the answer comes.
 * refreshContent fills in the size and duration and the thumbnail or a frame from the file. After
 * layout it sizes the bottom gradient to the image, and makes a tap open PreviewVideoActivity and
 * send a click event. Status 2 shows send progress in place of the play icon. Each method may
 * first hand off to surgeon$dispatch when InstrumentAPI supports its id.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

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
import me.ele.im.uikit.widget.MediaProgress;

public class RightVideoMessageViewHolder extends BaseMessageViewHolder {
    private static final String TAG = "RightVideoMessageViewHolder";
    private final ImageView avatar, sendIndicator, imageViewPlay;
    private final TextView nickName, videoDuration, videoSize, readIndicator;
    private final BubbleImageView imageView;
    private final View bottomGradient;
    private final ProgressBar progressIndicator;
    private final MediaProgress progressMedia;
    /**
     * The message this row shows now; the async play-URL callback compares against it so results
     * for a recycled row are dropped.
     */
    private VideoMessage boundMessage;

    private RightVideoMessageViewHolder(View itemView) {
        super(itemView);

        avatar = itemView.findViewById(ViewIds.avatar);
        nickName = itemView.findViewById(ViewIds.nickname);
        videoDuration = itemView.findViewById(ViewIds.tv_video_duration);
        videoSize = itemView.findViewById(ViewIds.tv_video_size);
        imageView = itemView.findViewById(ViewIds.image);
        imageViewPlay = itemView.findViewById(ViewIds.iv_video_play);
        bottomGradient = itemView.findViewById(ViewIds.im_video_bottom_gradient);

        readIndicator = itemView.findViewById(ViewIds.read_indicator);
        sendIndicator = itemView.findViewById(ViewIds.send_indicator);
        progressIndicator = itemView.findViewById(ViewIds.progress_indicator);
        progressMedia = itemView.findViewById(ViewIds.media_progress);
        this.fileDownloadManager = new FileDownloadManager(itemView.getContext());
    }

    public static RightVideoMessageViewHolder create(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RightVideoMessageViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_video_right, parent, false);
        return new RightVideoMessageViewHolder(view);
    }

    @Override
    void bindData(Message msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, msg});
            return;
        }
        // Resets size and scale type before anything is drawn, so dimensions from an earlier bind
        // don't carry over.
        restoreInitState(imageView);
        VideoMessage videoMessage = (VideoMessage) msg;
        // Set before getVideoPlayUrl is called, so the identity check in the callback sees this
        // bind's message.
        boundMessage = videoMessage;

        doSelfMemberInfoRefresh(msg, false);
        refreshMemberInfo(msg);

        // A non-empty "local_video_url" extra takes precedence; when it is empty, the received
        // local path is used instead.
        String arg = videoMessage.getRawMessage().getLocalExt("local_video_url", "");
        String pathTag = TextUtils.isEmpty(arg) ? videoMessage.getLocalPathReceived() : arg;
        // Content is drawn directly only when the message is valid and a path exists; either
        // failing leads to the placeholder and fetch path.
        if (videoMessage.isValid() && !TextUtils.isEmpty(pathTag)) {
            refreshContent(videoMessage);
        } else {
            bottomGradient.setVisibility(View.GONE);
            progressIndicator.setVisibility(View.VISIBLE);
            // Placeholder square of 200dp on both sides, converted to pixels for the current
            // screen density.
            int defaultSize = me.ele.im.base.utils.Utils.dp2px(context, 200.0F);
            imageView.setImageOriginWidth(defaultSize);
            imageView.setImageOriginHeight(defaultSize);
            // The loader is first called with a null URL at the placeholder size, then again below
            // with the thumbnail when there is one.
            imageLoader.loadImage(null, imageView, new EIMImageLoaderAdapter.Quality(defaultSize, defaultSize), 10002);
            // Clears any earlier tap handler, so the placeholder can't open a preview;
            // refreshContent installs one later.
            imageView.setOnClickListener(null);
            if (!TextUtils.isEmpty(videoMessage.getThumbNail())) {
                imageLoader.loadImage(videoMessage.getThumbNail(), imageView, new EIMImageLoaderAdapter.Quality(videoMessage.getWidth(), videoMessage.getHeight()), 10002);
            }
            // On success refreshContent redraws from videoMessage itself; the result m is used
            // only to check its id.
            getVideoPlayUrl(videoMessage, new EIMRequestCallback<Message>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(Message m) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, m});
                        return;
                    }
                    // A null result, a result for another message id, or a row now bound to
                    // another message is ignored.
                    if (m != null && m.getId().equals(videoMessage.getId()) && boundMessage == videoMessage) {
                        refreshContent(videoMessage);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, errorCode, errorMessage});
                        return;
                    }
                    // Failure is only logged; the placeholder and spinner stay visible.
                    EIMLogUtil.d(TAG, "getVideoPlayUrl onFailed code: " + errorCode + ", error-" + errorMessage);
                }
            });
        }

        // A new listener per bind captures this bind's videoMessage.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onAvatarAction(v.getContext(), videoMessage);
            }
        });

        if (videoMessage.canShowIndicators()) {
            Utils.setupIndicators(this, videoMessage, readIndicator, sendIndicator, progressIndicator);
        }

        if (videoMessage.canSelfShowName()) {
            nickName.setVisibility(View.VISIBLE);
        } else {
            nickName.setVisibility(View.GONE);
        }
        // status 2: the video is still being sent
        if (2 == videoMessage.getStatus()) {
            progressMedia.setVisibility(View.VISIBLE);
            imageViewPlay.setVisibility(View.GONE);
            // Send progress is scaled by 100 and truncated, so 0.427 shows as 42.
            progressMedia.setProgress((int) (videoMessage.getSendingProgress() * 100.0));
        } else {
            progressMedia.setVisibility(View.GONE);
            imageViewPlay.setVisibility(View.VISIBLE);
        }
    }

    private void refreshContent(VideoMessage videoMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, videoMessage});
            return;
        }
        EIMLogUtil.d(TAG, "refreshContent video path: " + videoMessage.getUrl());
        // The size text is read from the file at getUrl through FileSizeUtil.
        videoSize.setText(FileSizeUtil.getAutoFileOrFilesSize(videoMessage.getUrl()));
        // Duration is divided by 1000 and truncated before formatting: 125900 becomes 125 seconds,
        // shown as "02:05".
        videoDuration.setText(calculateTime(videoMessage.getDuration() / 1000L));
        // Hides the spinner that the placeholder path showed.
        progressIndicator.setVisibility(View.GONE);
        imageView.setImageOriginWidth(videoMessage.getWidth());
        imageView.setImageOriginHeight(videoMessage.getHeight());
        if (!TextUtils.isEmpty(videoMessage.getThumbNail())) {
            imageLoader.loadImage(videoMessage.getThumbNail(), imageView, new EIMImageLoaderAdapter.Quality(videoMessage.getWidth(), videoMessage.getHeight()), 10002);
        } else {
            // Without a thumbnail, a frame is taken from the local file at getUrl through
            // VideoUtils.
            File fileUri = new File(videoMessage.getUrl());
            Bitmap bitmap = VideoUtils.getVideoBitmap(fileUri);
            imageView.setImageBitmap(bitmap);
        }
        // Posted so it runs after layout, when getWidth returns the measured image width; the
        // gradient's parent must use ConstraintLayout params for the cast to hold.
        imageView.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomGradient.getLayoutParams();
                layoutParams.width = imageView.getWidth();
                bottomGradient.setLayoutParams(layoutParams);
                bottomGradient.setVisibility(View.VISIBLE);
            }
        });
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                Context context = v.getContext();
                // A preview opens only from a LIMActivity context with a non-empty URL; the click
                // event is tracked either way.
                if (context instanceof LIMActivity) {
                    LIMActivity activity = (LIMActivity) context;
                    if (!TextUtils.isEmpty(videoMessage.getUrl())) {
                        Intent intent = new Intent();
                        intent.setClass(activity, PreviewVideoActivity.class);
                        intent.putExtra(PreviewVideoActivity.VID_PATH, videoMessage.getUrl());
                        intent.putExtra(PreviewVideoActivity.SCENE_FROM, PreviewVideoActivity.SCENE_FROM_MESSAGE_CONTENT);
                        activity.startActivity(intent);
                    }
                }
                UTClickVideoMessage(v, videoMessage);
            }
        });

    }

    private void restoreInitState(ImageView imgView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, imgView});
            return;
        }
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imgView.setLayoutParams(layoutParams);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void UTClickVideoMessage(View v, Message vMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, v, vMsg});
            return;
        }
        // A missing view, message or raw message means no event is sent.
        if (v == null || vMsg == null) {
            return;
        }

        final EIMMessage ut_pic_message = vMsg.getRawMessage();
        if (ut_pic_message == null) {
            return;
        }
        int pic_size_biz_type = 0;
        if (vMsg instanceof VideoMessage) {
            VideoMessage videoMessage = (VideoMessage) vMsg;
            // Pixel area of the video: 720 by 1280 gives 921600. The same number is sent as both
            // pic and video size below.
            pic_size_biz_type = videoMessage.getWidth() * videoMessage.getHeight();
        }
        final int finalPic_size_biz_type = pic_size_biz_type;

        EIMUTManager.getInstance().trackClickEvent(v, "IM", "Click_IM_videomessage", String.format("%s.%s.%s", "bx24059", "cx81691", "dx179187"), new HashMap<String, String>() {
            {
                put("limoo_session_id", ut_pic_message.getConvId());
                put("app_name", AppNameTypeManager.getInstance().getCurrentType().name);
                put("lbehavor_biztype", IndustryTypeManager.getInstance().getCurrentType().name);
                // The role type is the first two characters of the user id, so the id must have at
                // least two characters or substring throws.
                put("limoo_role_type", EIMManager.getCurrentUserId().substring(0, 2));
                put("limoo_message_id", vMsg.getId());
                put("limoo_biztype_ext", "");
                put("dduid", EIMManager.getCurrentUserId());
                put("limoo_pic_size", "" + finalPic_size_biz_type);
                put("limoo_video_size", "" + finalPic_size_biz_type);

            }
        });
    }

    /**
     * Turns seconds into a zero-padded minutes:seconds string: 5 gives "00:05", 65 gives "01:05",
     * 600 gives "10:00". Minutes are not capped or split into hours, so 6005 gives "100:05".
     */
    public String calculateTime(long time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, Long.valueOf(time)});
        }
        if (time >= 60) {
            long minute = time / 60;   //转换分钟
            long second = time % 60;   //转换秒
            if (minute < 10) {  //分钟补零
                if (second < 10) {
                    return "0" + minute + ":0" + second;
                }
                return "0" + minute + ":" + second;
            } else {
                if (second < 10) {
                    return minute + ":0" + second;
                }
                return minute + ":" + second;
            }
        } else {
            if (time >= 0 && time < 10) {
                return "00:0" + time;
            }
            return "00:" + time;
        }
    }

    @Override
    void doSelfMemberInfoRefresh(Message msg, boolean force) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, msg, Boolean.valueOf(force)});
            return;
        }
        // Unlike the text row, the avatar is loaded here straight through imageLoader, with the
        // member's role id, before the nickname is set.
        if (force || !isEmptyMember(msg)) {
            imageLoader.loadImage(msg.getMemberInfo().avatar, avatar, avatarQuality, msg.getMemberInfo().roleType.roleId());
        }
        nickName.setText(Utils.subString(msg.getSelfShowName(), MAX_NAME_LEN, true));
    }

    @Override
    protected View getMainView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // The thumbnail serves as the row's main view for the base class.
        return imageView;
    }

    /**
     * Static, shared by every instance, and read first in each method.
     */
    private static transient ISurgeon $surgeonFlag;
}
