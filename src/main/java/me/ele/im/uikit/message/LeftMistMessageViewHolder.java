/*
 * Left-side row for MistMessage content: the inherited refreshMist fills the bubble frame that the
 * constructor assigns to body, and this class adds the avatar and nickname. getMessageType reports
 * LEFT to the base class. bindData refreshes the member info, then the Mist content, then the
 * avatar and nickname.
 */
package me.ele.im.uikit.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.MistMessage;

public class LeftMistMessageViewHolder extends MistMessageViewHolder {


    private TextView nickname;
    private ImageView avatar;

    private LeftMistMessageViewHolder(View itemView) {
        super(itemView);
        // context and body are inherited fields; body must be the bubble frame before refreshMist
        // runs.
        context = itemView.getContext();
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        body = (FrameLayout) itemView.findViewById(ViewIds.message_bubble);
    }

    public static LeftMistMessageViewHolder create(ViewGroup parent) {
        return new LeftMistMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_mist_left, parent, false));
    }

    @Override
    MessageType getMessageType() {
        return MessageType.LEFT;
    }

    @Override
    void bindData(Message message) {
        // Null or non-Mist input returns at once, leaving whatever a recycled row showed before.
        if (message == null || !(message instanceof MistMessage)) {
            return;
        }

        // Here refreshMemberInfo and refreshMist run before doSelfMemberInfoRefresh.
        refreshMemberInfo(message);
        refreshMist((MistMessage) message);
        doSelfMemberInfoRefresh(message, false);
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean includeMessageList) {
        // Guards direct calls with null, since bindData's check does not cover them.
        if (message == null) {
            return;
        }

        // Avatar loads when includeMessageList is true or the member info is not empty.
        if (includeMessageList || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        }
        // Hidden only when both the role name and the other name are empty.
        if (TextUtils.isEmpty(message.getShowRoleName()) && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);
        }
        if (!isDealWithNickName(message, nickname)) {
            // Cut by Utils.subString with a limit of 10 rather than MAX_NAME_LEN, e.g. "Rider-Tom"
            // has 9 characters.
            nickname.setText(Utils.subString(message.getShowRoleName() + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-") + message.getOtherShowName(), 10, true));
        }

    }
}
