/*
 * Renders an incoming image message in a left-side row with an avatar, a nickname and a
 * bubble-shaped image. bindData resets the image view's size, then either loads a valid image at
 * its reported width and height and wires a tap that opens a swipeable gallery or a single
 * preview, or shows a 200dp square placeholder with no tap. The gallery path reads the list of
 * image URLs from the hosting LIMActivity's MessageController, finds this message's URL in it and
 * starts SelectPictureActivity at that index.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class LeftImageMessageViewHolder extends BaseMessageViewHolder {

    private final ImageView avatar;
    private final BubbleImageView imageView;
    private final TextView nickname;

    private LeftImageMessageViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        imageView = (BubbleImageView) itemView.findViewById(ViewIds.image);
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        // One download manager per holder, created from the row's context.
        fileDownloadManager = new FileDownloadManager(itemView.getContext());
    }

    public static LeftImageMessageViewHolder create(ViewGroup parent) {
        return new LeftImageMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_image_left, parent, false));
    }

    /**
     * Sets wrap-content size and FIT_XY before each bind, so a size set on the view during an
     * earlier bind does not carry over to the next message.
     */
    private void restoreInitState(ImageView imageView) {
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        para.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(para);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    void bindData(Message message) {

        restoreInitState(imageView);
        final ImageMessage imageMessage = (ImageMessage) message;

        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), imageMessage);
            }
        });

        if (imageMessage.isValid()) {
            // The bubble view is given the image's reported size before loading, so it can size
            // itself to match.
            imageView.setImageOriginWidth(imageMessage.getWidth());
            imageView.setImageOriginHeight(imageMessage.getHeight());
            loadImage(imageMessage, imageView, imageMessage.getWidth(), imageMessage.getHeight());
            imageView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The "Photo_slide" switch is read on every tap rather than at bind time, so a
                    // change applies without rebinding.
                    boolean isPhotoSlideSwitchOpen = LimooSwitchManager.getInstance().getSwitchValue("Photo_slide");
                    Context context = v.getContext();
                    // The gallery is used only when the switch is on and the row sits in a
                    // LIMActivity; otherwise the preview URL is fetched and shown as a single
                    // image with the message's width and height.
                    if (isPhotoSlideSwitchOpen && context instanceof LIMActivity) {
                        startPhotoSlide(v, imageMessage);
                    } else {
                        getPreviewImageUrl(imageMessage, new EIMRequestCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                imServiceRef.get().previewImage(result, imageMessage.getWidth(), imageMessage.getHeight());
                            }

                            // On failure no preview opens.
                            @Override
                            public void onFailed(String code, String message) {

                            }
                        });
                    }
                    // Tracking runs on every tap, whichever preview path was taken.
                    UTTrackMessage(imageMessage, v, true);
                }
            });
        } else {
            // For an invalid message a 200dp square placeholder is drawn by passing a null URL to
            // the loader.
            int maxSize = me.ele.im.base.utils.Utils.dp2px(context, 200.0F);
            imageView.setImageOriginWidth(maxSize);
            imageView.setImageOriginHeight(maxSize);
            imageLoader.loadImage(null, imageView, new EIMImageLoaderAdapter.Quality(maxSize, maxSize), 10002);
            // Clearing the listener keeps a recycled row from opening the previous message's
            // image.
            imageView.setOnClickListener(null);
        }

        // Member info is refreshed after the image is set up.
        doSelfMemberInfoRefresh(imageMessage, false);
        refreshMemberInfo(imageMessage);
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean includeMessageList) {
        // Avatar loads when includeMessageList is true or the member info is not empty.
        if (includeMessageList || !isEmptyMember(message))
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        if (!isDealWithNickName(message, nickname))
            nickname.setText(Utils.subString(message.getShowRoleName() + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-") + message.getOtherShowName(), MAX_NAME_LEN, true));

        // Visibility is set after the text; the nickname is hidden only when both names are empty.
        if (TextUtils.isEmpty(message.getShowRoleName()) && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each guard below returns silently, so a tap with no matching data does nothing.
     */
    public void startPhotoSlide(View v, ImageMessage imageMessage) {
        if (v == null || imageMessage == null) {
            return;
        }
        Context context = v.getContext();
        if (!(context instanceof LIMActivity)) {
            return;
        }
        LIMActivity limActivity = (LIMActivity) context;
        MessageController messageController = limActivity.getMessageController();
        if (messageController == null) {
            return;
        }
        List<String> imageUrls = messageController.getImageUrls();
        // Returns when there are no images to page through.
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        String url = imageMessage.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // the last matching entry wins
        int position = -1;
        // The scan covers the whole list and keeps the last match, e.g. list [a, b, a] with URL a
        // gives position 2.
        for (int i = 0; i < imageUrls.size(); i++) {
            if (url.equals(imageUrls.get(i))) {
                position = i;
            }
        }
        // Returns when the URL is absent from the list.
        if (position == -1) {
            return;
        }
        Intent intent = new Intent();
        // Forwards the two loader adapter extras from the activity's launch intent to the preview.
        intent.putExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER", limActivity.getIntent().getStringExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER"));
        intent.putExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER", limActivity.getIntent().getStringExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER"));
        SelectPictureActivity.startPreview(limActivity, intent, position, imageUrls);
    }

    @Override
    protected View getMainView() {
        return imageView;
    }
}
