/*
 * Shows an incoming location message in a left-side row with an avatar, a nickname, a map image of
 * fixed size, and a title and address line. The fixed size is converted from dp once in the
 * constructor. bindData refreshes the member info, loads the map image through loadImageIm2 at
 * that size, and wires two taps: the image goes to onClickLocationMessage and the avatar to
 * onAvatarAction. Title and address are filled last.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.io.FileDownloadManager;
import me.ele.im.uikit.message.model.LocationMessage;
import me.ele.im.uikit.message.model.Message;

public class LeftLocationMessageViewHolder extends BaseMessageViewHolder {

    private final ImageView avatar;
    private final ImageView imageView;
    private final TextView nickname;
    /**
     * Pixel size of the map image, fixed per holder and used on every bind.
     */
    private final int imageFixedWidth;
    private final int imageFixedHeight;

    private TextView tvTitle;
    private TextView tvSubtitle;

    private LeftLocationMessageViewHolder(View itemView) {
        super(itemView);

        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        imageView = (ImageView) itemView.findViewById(ViewIds.iv_location);
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        fileDownloadManager = new FileDownloadManager(itemView.getContext());

        tvTitle = (TextView) itemView.findViewById(ViewIds.tv_title);
        tvSubtitle = (TextView) itemView.findViewById(ViewIds.tv_subtitle);

        Context context = itemView.getContext();
        // 246 by 75 dp are converted once with the row's context, so every location message loads
        // its map at the same pixel size regardless of its own data.
        imageFixedWidth = me.ele.im.uikit.internal.Utils.dp2px(context, 246.0F);
        imageFixedHeight = me.ele.im.uikit.internal.Utils.dp2px(context, 75.0F);
    }

    public static LeftLocationMessageViewHolder create(ViewGroup parent) {
        return new LeftLocationMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_location_left, parent, false));
    }

    @Override
    void bindData(Message message) {

        final LocationMessage locationMessage = (LocationMessage) message;

        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);

        // The map is requested at the fixed size rather than any size the message carries.
        loadImageIm2(locationMessage, imageView, imageFixedWidth, imageFixedHeight);
        // A plain View.OnClickListener, unlike the avatar's DebouncingOnClickListener, so each tap
        // reaches onClickLocationMessage.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLocationMessage(v, locationMessage);
            }
        });
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), locationMessage);
            }
        });
        // Title and address are set on every bind, replacing the text of any previous message in a
        // recycled row.
        tvTitle.setText(locationMessage.getLocationTitle());
        tvSubtitle.setText(locationMessage.getLocationAddress());
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean includeMessageList) {
        // Avatar loads when includeMessageList is true or the member info is not empty.
        if (includeMessageList || !isEmptyMember(message))
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        // Unless isDealWithNickName handled it, the name is "role-other", or just the other name
        // when the role is empty, limited to MAX_NAME_LEN.
        if (!isDealWithNickName(message, nickname))
            nickname.setText(Utils.subString(message.getShowRoleName() + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-") + message.getOtherShowName(), MAX_NAME_LEN, true));
        // Hidden only when both names are empty.
        if (TextUtils.isEmpty(message.getShowRoleName()) && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);
        }
    }
}
