/*
 * Binds a location message into the right-side bubble, which shows a map image, a title and an
 * address. The constructor computes a fixed image target size once per holder, dp2px of 246 by 75,
 * and every image load uses it. bindData loads the image from the message's local file when that
 * file exists. Otherwise it falls back to the base class's loadImageIm2. Taps on the image go to
 * onClickLocationMessage and taps on the avatar go to onAvatarAction. Every method except the
 * constructor can be redirected through $surgeonFlag by key.
 */
package me.ele.im.uikit.message;

import android.content.Context;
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

import java.io.File;

import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.constants.UIConstants;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.io.FileDownloadManager;
import me.ele.im.uikit.message.model.LocationMessage;
import me.ele.im.uikit.message.model.Message;

public class RightLocationMessageViewHolder extends BaseMessageViewHolder {
    private final ImageView avatar;
    private final TextView nickName;
    private final ImageView imageView;
    private final TextView readIndicator;
    private final ImageView sendIndicator;
    private final ProgressBar progressIndicator;
    /**
     * These two are fixed in the constructor, so every bind loads the image at the same target
     * size, whatever the message holds.
     */
    private final int imageFixedWidth;
    private final int imageFixedHeight;
    private TextView tvTitle;
    private TextView tvSubtitle;

    public static RightLocationMessageViewHolder create(ViewGroup parent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (RightLocationMessageViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{parent});
        }
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_location_right, parent, false);
        return new RightLocationMessageViewHolder(root);
    }

    private RightLocationMessageViewHolder(View root) {
        super(root);
        this.avatar = (ImageView) root.findViewById(ViewIds.avatar);
        this.nickName = (TextView) root.findViewById(ViewIds.nickname);
        this.imageView = (ImageView) root.findViewById(ViewIds.iv_location);
        this.readIndicator = (TextView) root.findViewById(ViewIds.read_indicator);
        this.sendIndicator = (ImageView) root.findViewById(ViewIds.send_indicator);
        this.progressIndicator = (ProgressBar) root.findViewById(ViewIds.progress_indicator);
        // Each holder gets its own FileDownloadManager, built from the inflated view's context,
        // and stores it in the inherited field.
        this.fileDownloadManager = new FileDownloadManager(root.getContext());

        tvTitle = root.findViewById(ViewIds.tv_title);
        tvSubtitle = root.findViewById(ViewIds.tv_subtitle);

        Context ctx = root.getContext();
        imageFixedWidth = me.ele.im.uikit.internal.Utils.dp2px(ctx, 246f);
        imageFixedHeight = me.ele.im.uikit.internal.Utils.dp2px(ctx, 75f);

    }

    @Override
    void bindData(final Message msg) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, msg});
            return;
        }
        // Unchecked cast: any message that is not a LocationMessage throws ClassCastException
        // here.
        final LocationMessage message = (LocationMessage) msg;
        doSelfMemberInfoRefresh(msg, false);
        refreshMemberInfo(msg);
        String localPath = message.getLocalPath();
        // The emptiness test comes first, so no File is built from an empty or null path. A path
        // that is set but whose file no longer exists also falls back to loadImageIm2.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            loadImageIm2(message, imageView, imageFixedWidth, imageFixedHeight);
        } else {
            // The local path gets the UIConstants.SCHEME_FILE prefix and is loaded at the same
            // fixed size as the fallback.
            imageLoader.loadImage(UIConstants.SCHEME_FILE + localPath, imageView,
                    new EIMImageLoaderAdapter.Quality(imageFixedWidth, imageFixedHeight), 10002);
        }
        // A plain OnClickListener, unlike the debounced avatar listener, so each tap calls
        // onClickLocationMessage.
        imageView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onClickLocationMessage(v, message);
            }
        });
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
        // Title and address are written on every bind, so a reused row shows the text of the
        // message now bound.
        tvTitle.setText(message.getLocationTitle());
        tvSubtitle.setText(message.getLocationAddress());
        // Indicators are touched only when the message allows them.
        if (message.canShowIndicators()) {
            Utils.setupIndicators(this, message, readIndicator, sendIndicator, progressIndicator);
        }
        // Both branches set the visibility, so the name's state never carries over from an earlier
        // bind.
        if (message.canSelfShowName()) {
            nickName.setVisibility(View.VISIBLE);
        } else {
            nickName.setVisibility(View.GONE);
        }
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isForced) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, message, isForced});
            return;
        }
        // When not forced, the avatar loads only for non-empty member info; the truncated name is
        // written in both cases.
        if (isForced || !isEmptyMember(message)) {
            imageLoader.loadImage(
                    message.getMemberInfo().avatar,
                    avatar,
                    avatarQuality,
                    message.getMemberInfo().roleType.roleId());
        }
        nickName.setText(Utils.subString(message.getSelfShowName(), MAX_NAME_LEN, true));
    }

    private static transient ISurgeon $surgeonFlag;
}
