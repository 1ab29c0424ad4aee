/*
 * Renders a received red-packet coupon message on the left side of the chat list. The static
 * factory inflates the layout and the constructor caches its child views. bindData first refreshes
 * the sender's nickname and avatar, then fills the title, subtitle, amount and limit texts from a
 * RedPacketMessage. It also wires an avatar tap to the shared avatar action, and a whole-bubble
 * tap that records a tracking event and forwards the target URL to the message callback.
 */
package me.ele.im.uikit.message;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;

import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.BizUtils;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.RedPacketMessage;

public class LeftRedPacketMessageViewHolder extends BaseMessageViewHolder{

    /** view */
    private ImageView avatar;
    private TextView nickname;
    private TextView titleTv;
    private TextView contentTv;
    private TextView amountTv;
    private TextView amountLimitTv;
    private TextView timeLimitTv;

    /** resources */
    private Resources res;
    private Context context;

    public static LeftRedPacketMessageViewHolder create(ViewGroup parent) {
        // Inflated with attachToRoot false, so the returned holder's view is added to the parent
        // later by its container, not here.
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_red_packet_left, parent, false);
        return new LeftRedPacketMessageViewHolder(root);
    }

    private LeftRedPacketMessageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        res = context.getResources();
        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        titleTv = (TextView) itemView.findViewById(ViewIds.msg_title);
        // Fake bold makes the paint draw the title heavier without needing a bold typeface.
        titleTv.getPaint().setFakeBoldText(true);
        contentTv = (TextView) itemView.findViewById(ViewIds.msg_content);
        amountTv = (TextView) itemView.findViewById(ViewIds.tv_amount);
        amountLimitTv = (TextView) itemView.findViewById(ViewIds.tv_amount_limit);
        timeLimitTv = (TextView) itemView.findViewById(ViewIds.tv_time_limit);
    }

    @Override
    void bindData(final Message message) {
        // The cast requires that only RedPacketMessage instances are bound to this holder; any
        // other Message type throws ClassCastException.
        final RedPacketMessage redPacketMessage = (RedPacketMessage) message;
        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), message);
            }
        });

        // Bubble taps do nothing unless msgCallback is set. When it is, the tracking event is sent
        // first, then the callback, then the custom-message click tracking.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (msgCallback != null) {
                    EIMUTManager.getInstance().trackClickEvent(itemView,
                            "Page_elemeIM", "Click_IMCoupon",
                            String.format("%s.%s.%s", "13908179", "Coupon", "1"), new HashMap<String, String>() {
                                private static final long serialVersionUID = 4172895088506252782L;

                                {
                                    // The map is built with an anonymous HashMap subclass, which
                                    // is why each such map declares its own serialVersionUID.
                                    put("coupon_id", String.valueOf(redPacketMessage.getRedPacketId()));
                                    put("id", BizUtils.getImPaaSUserId());
                                    put("message_id", String.valueOf(redPacketMessage.getId()));
                                }
                            });
                    // Passes action code 7 with a map that holds "url" only when the target URL is
                    // non-empty, so an empty or null URL yields an empty map rather than a blank
                    // entry.
                    msgCallback.onMsgClick(context, 7, new HashMap<String, String>(){
                        private static final long serialVersionUID = -6951767934772341691L;

                        {
                            String reminderUtl = redPacketMessage.getTargetUrl();
                            if (!TextUtils.isEmpty(reminderUtl)) {
                                put("url", reminderUtl);
                            }
                        }
                    });
                    UTClickCustomMessage(v ,message);
                }

            }
        });

        // These setters run on every bind, so a recycled holder always shows the texts of the
        // message it is currently bound to.
        titleTv.setText(redPacketMessage.getTitle());
        contentTv.setText(redPacketMessage.getSubTitle());
        amountLimitTv.setText(redPacketMessage.getRedPacketAmountLimit());
        timeLimitTv.setText(redPacketMessage.getRedPacketTimeLimit());
        amountTv.setText(redPacketMessage.getRedPacketAmount());
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean force) {
        // The nickname row is hidden only when both the role name and the other name are empty.
        if (TextUtils.isEmpty(message.getShowRoleName())  && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);

        }
        // Unless isDealWithNickName has already set the label, the label joins role name and other
        // name with a hyphen that is added only when the role name is non-empty. For example,
        // "Rider" and "Shop" give "Rider-Shop", while an empty role name gives "Shop". The result
        // is cut to MAX_NAME_LEN.
        if (!isDealWithNickName(message, nickname)) {
            nickname.setText(Utils.subString(message.getShowRoleName()
                    + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-")
                    + message.getOtherShowName(), MAX_NAME_LEN, true));
        }
        // The avatar is reloaded only when forced or when isEmptyMember says member info is
        // present. The role id is passed to the image loader along with the URL.
        if (force || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality,
                    message.getMemberInfo().roleType.roleId());
        }
    }

}
