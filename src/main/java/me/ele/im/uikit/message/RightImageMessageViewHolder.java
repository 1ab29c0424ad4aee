/*
 * Binds an image message into the right-side image bubble and opens a viewer when the image is
 * tapped. bindData first resets the bubble to wrap-content. For a valid message it then loads the
 * picture with the message's own width and height and sets a tap handler. For an invalid message
 * it shows a fixed square placeholder and clears the tap handler. A tap opens a swipeable preview
 * built from the chat's image URL list when the "Photo_slide" switch is on and the context is a
 * LIMActivity. Otherwise it requests a preview URL and passes it to the IM service. Every method
 * except the constructor can be redirected through $surgeonFlag by key.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

import me.ele.im.base.EIMRequestCallback;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.MessageController;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.io.FileDownloadManager;
import me.ele.im.uikit.message.model.ImageMessage;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.picture.SelectPictureActivity;
import me.ele.im.uikit.widget.BubbleImageView;

public class RightImageMessageViewHolder extends BaseMessageViewHolder {
    private final ImageView avatar;
    private final TextView nickName;
    private final BubbleImageView imageView;
    private final TextView readIndicator;
    private final ImageView sendIndicator;
    private final ProgressBar progressIndicator;

    public static RightImageMessageViewHolder create(ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (RightImageMessageViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{parent});
        }
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_image_right, parent, false);
        return new RightImageMessageViewHolder(root);
    }

    private RightImageMessageViewHolder(View root) {
        super(root);
        this.avatar = (ImageView) root.findViewById(ViewIds.avatar);
        this.nickName = (TextView) root.findViewById(ViewIds.nickname);
        this.imageView = (BubbleImageView) root.findViewById(ViewIds.image);
        this.readIndicator = (TextView) root.findViewById(ViewIds.read_indicator);
        this.sendIndicator = (ImageView) root.findViewById(ViewIds.send_indicator);
        this.progressIndicator = (ProgressBar) root.findViewById(ViewIds.progress_indicator);
        // Each holder gets its own FileDownloadManager, built from the inflated view's context,
        // and stores it in the inherited field.
        this.fileDownloadManager = new FileDownloadManager(root.getContext());
    }

    /**
     * Resets both sides to WRAP_CONTENT and the scale type to FIT_XY, so a reused view starts each
     * bind without the size left by the previous image; the else branch stands in for an early
     * return.
     */
    private void restoreInitState(ImageView imageView) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, imageView});
        } else {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    void bindData(Message msg) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, msg});
            return;
        }
        // Must run before the load below; otherwise the reset would undo the size set up for the
        // new image.
        restoreInitState(imageView);
        final ImageMessage message = (ImageMessage) msg;
        doSelfMemberInfoRefresh(msg, false);
        refreshMemberInfo(msg);
        if (message.isValid()) {
            // The bubble is given the message's own width and height before the load call, which
            // receives the same two values.
            imageView.setImageOriginWidth(message.getWidth());
            imageView.setImageOriginHeight(message.getHeight());
            loadImage(message, imageView, message.getWidth(), message.getHeight());
            imageView.setOnClickListener(new DebouncingOnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void doClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    // The switch is read on each tap, not at bind time, so a change takes effect
                    // without rebinding the row.
                    boolean usePhotoSlide = LimooSwitchManager.getInstance().getSwitchValue("Photo_slide");
                    Context ctx = v.getContext();
                    // Both conditions are needed here, and startPhotoSlide repeats the LIMActivity
                    // check on its own.
                    if (usePhotoSlide && (ctx instanceof LIMActivity)) {
                        startPhotoSlide(v, message);
                    } else {
                        //预览图片
                        getPreviewImageUrl(message, new EIMRequestCallback<String>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onSuccess(String url) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, url});
                                    return;
                                }
                                // Runs only when the preview URL lookup succeeds; onFailed does
                                // nothing after its redirect check, so a failed lookup opens no
                                // preview.
                                imServiceRef.get().previewImage(url, message.getWidth(), message.getHeight());
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                if (InstrumentAPI.support($surgeonFlag, "2")) {
                                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, code, msg});
                                }
                            }
                        });
                    }

                    // Tracking runs on every tap, in either branch. In the preview branch it can
                    // run before the asynchronous URL callback arrives.
                    BaseMessageViewHolder.UTTrackMessage(message, v, true);
                }
            });
        } else {
            // A square of 200, converted by dp2px, stands in for both sides when the message is
            // invalid.
            int defaultSize = me.ele.im.base.utils.Utils.dp2px(context, 200.0F);
            imageView.setImageOriginWidth(defaultSize);
            imageView.setImageOriginHeight(defaultSize);
            // Loads a null URL at the placeholder size. Clearing the click handler stops a reused
            // view from opening an image from an earlier bind.
            imageLoader.loadImage(null, imageView, new EIMImageLoaderAdapter.Quality(defaultSize, defaultSize), 10002);
            imageView.setOnClickListener(null);
        }
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void doClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onAvatarAction(v.getContext(), message);
            }
        });
        // Indicators are set only when the message allows them.
        if (message.canShowIndicators()) {
            Utils.setupIndicators(this, message, readIndicator, sendIndicator, progressIndicator);
        }
        if (message.canSelfShowName()) {
            nickName.setVisibility(View.VISIBLE);
        } else {
            nickName.setVisibility(View.GONE);
        }
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isForced) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, message, isForced});
            return;
        }
        // The avatar loads only when forced or when the member info is not empty; the name is set
        // either way.
        if (isForced || !isEmptyMember(message)) {
            imageLoader.loadImage(
                    message.getMemberInfo().avatar,
                    avatar,
                    avatarQuality,
                    message.getMemberInfo().roleType.roleId());
        }
        nickName.setText(Utils.subString(message.getSelfShowName(), MAX_NAME_LEN, true));
    }

    /**
     * Returns silently in each of these cases: a null argument, a context that is not a
     * LIMActivity, no controller, an empty URL list, an empty message URL, or a message URL
     * missing from the list.
     */
    public void startPhotoSlide(View view, ImageMessage imageMessage) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, view, imageMessage});
            return;
        }

        if (view == null || imageMessage == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx instanceof LIMActivity) {
            LIMActivity limActivity = (LIMActivity) ctx;
            MessageController messageController = limActivity.getMessageController();
            if (messageController == null) {
                return;
            }

            List<String> urls = messageController.getImageUrls();
            if (urls == null || urls.size() == 0) {
                return;
            }

            String url = imageMessage.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // The loop does not stop at the first match, so with duplicates the last one wins; for
            // urls [a, b, a] and url a, index ends as 2.
            int index = -1;
            for (int i = 0; i < urls.size(); i++) {
                if (url.equals(urls.get(i))) {
                    index = i;
                }
            }

            if (index != -1) {
                Intent intent = new Intent();

                // Copies the two loader adapter class names from the chat activity's intent into
                // the preview intent. getStringExtra yields null when an extra is absent, and that
                // null is copied as is.
                String adapterClazzNameImageLoader = limActivity.getIntent().getStringExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER");
                intent.putExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER", adapterClazzNameImageLoader);

                String adapterClazzNameBitmapLoader = limActivity.getIntent().getStringExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER");
                intent.putExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER", adapterClazzNameBitmapLoader);
                SelectPictureActivity.startPreview(limActivity, intent, index, urls);
            }
        }
    }

    @Override
    protected View getMainView() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (View) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }

        // The image bubble is the view this holder reports as its main view.
        return imageView;
    }

    private static transient ISurgeon $surgeonFlag;
}
