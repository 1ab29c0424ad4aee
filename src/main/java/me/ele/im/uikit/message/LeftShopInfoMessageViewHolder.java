/*
 * Shows a received shop-info card on the left of the chat. bindData refreshes the sender's
 * nickname and avatar, then hands the ShopInfoMessage to baseBindData for the card content.
 */
package me.ele.im.uikit.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutIds;

import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.ShopInfoMessage;

public class LeftShopInfoMessageViewHolder extends BaseShopInfoMessageViewHolder {

    public static LeftShopInfoMessageViewHolder create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_shopinfo_left, parent, false);
        return new LeftShopInfoMessageViewHolder(root);
    }

    @Override
    public void bindData(final Message message) {
        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);
        // The cast requires that only ShopInfoMessage instances are bound to this holder.
        baseBindData((ShopInfoMessage) message);
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean force) {
        // The nickname is hidden only when both the role name and the other name are empty.
        if (TextUtils.isEmpty(message.getShowRoleName())  && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);

        }
        // The hyphen is added only for a non-empty role name: "Rider" and "Shop" give
        // "Rider-Shop", and an empty role name gives "Shop". The result is then cut to
        // MAX_NAME_LEN.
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
     * Private, so instances come only from create, which supplies the matching left-side layout.
     */
    private LeftShopInfoMessageViewHolder(View itemView) {
        super(itemView);
    }
}
