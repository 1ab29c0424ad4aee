/*
 * Builds the row for an incoming template text message: create inflates the left-hand layout, and
 * the base class does the binding, calling back into doSelfMemberInfoRefresh to fill the nickname
 * and avatar.
 */
package me.ele.im.uikit.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutIds;

import me.ele.im.uikit.message.model.Message;

public class LeftTemplateTextMessageViewHolder extends BaseTemplateTextMessageViewHolder {

    public static LeftTemplateTextMessageViewHolder create(ViewGroup parent) {

        View containerView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_template_text_left, parent, false);
        return new LeftTemplateTextMessageViewHolder(containerView);
    }

    /**
     * Hides the nickname when the role name and the other name are both empty. Otherwise, unless
     * isDealWithNickName already handled it, joins them as role-name, with no dash when the role
     * is empty, so "A" and "B" become "A-B", then truncates to MAX_NAME_LEN. The avatar loads
     * unless the sender is someone else whose member info is empty.
     */
    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isSelf) {

        if (TextUtils.isEmpty(message.getShowRoleName()) && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);
        }

        if (!isDealWithNickName(message, nickname)) {
            String nicknameStr = message.getShowRoleName() + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-") + message.getOtherShowName();

            nicknameStr = Utils.subString(nicknameStr, MAX_NAME_LEN, true);
            nickname.setText(nicknameStr);
        }

        if (!isSelf && isEmptyMember(message)) {
            return;
        }
        imageLoader.loadImage(message.getMemberInfo().avatar, super.avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
    }


    private LeftTemplateTextMessageViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void bindData(Message message) {
        super.bindData(message);

    }
}
