/*
 * Shows a received template message on the left of the chat. bindData refreshes the sender's
 * nickname and avatar, then hands the TemplateMessage to baseBindData to render its content.
 */
package me.ele.im.uikit.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutIds;

import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.TemplateMessage;

public class LeftTemplateMessageViewHolder extends BaseTemplateMessageViewHolder {

    public static LeftTemplateMessageViewHolder create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_template_left, parent, false);
        return new LeftTemplateMessageViewHolder(root);
    }

    @Override
    void bindData(final Message message) {
        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);
        // The cast requires that only TemplateMessage instances are bound to this holder.
        baseBindData((TemplateMessage) message);
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean force) {
        // The nickname is hidden only when both the role name and the other name are empty.
        if (TextUtils.isEmpty(message.getShowRoleName())  && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);

        }
        // The hyphen appears only for a non-empty role name: "Rider" and "Shop" give "Rider-Shop",
        // and an empty role name gives "Shop". The result is then cut to MAX_NAME_LEN.
        if (!isDealWithNickName(message, nickname)) {
            nickname.setText(Utils.subString(message.getShowRoleName()
                    + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-")
                    + message.getOtherShowName(), MAX_NAME_LEN, true));
        }
        // The avatar loads only when forced or when member info is present.
        if (force || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality,
                    message.getMemberInfo().roleType.roleId());
        }
    }

    /**
     * Private, so instances come only from create with the left-side template layout.
     */
    private LeftTemplateMessageViewHolder(View itemView) {
        super(itemView);
    }
}
