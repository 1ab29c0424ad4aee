/*
 * Renders a red-packet message on the right side of the chat list. `create` inflates the
 * right-hand layout, and the private constructor looks up the title, subtitle, amount and limit
 * views once so that `bindData` only has to fill them. `bindData` first refreshes the sender label
 * and avatar through `doSelfMemberInfoRefresh` and the inherited `refreshMemberInfo`. It then
 * installs debounced avatar and row click listeners, copies the message's text fields into the
 * views, and finally shows or hides the nickname. Each method first checks `$surgeonFlag` and,
 * when its key is supported, hands off the whole call and skips its own body.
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

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;

import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.BizUtils;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.RedPacketMessage;

public class RightRedPacketMessageViewHolder extends BaseMessageViewHolder {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    private ImageView avatar;
    private TextView nickname;
    private TextView titleTv;
    private TextView contentTv;
    private TextView amountTv;
    private TextView amountLimitTv;
    private TextView timeLimitTv;

    private Context context;
    private Resources res;

    private RightRedPacketMessageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        res = context.getResources();
        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        titleTv = (TextView) itemView.findViewById(ViewIds.msg_title);
        // Fake bold draws the title with a synthetic stroke, so it looks bold whatever typeface
        // the layout supplies.
        titleTv.getPaint().setFakeBoldText(true);
        contentTv = (TextView) itemView.findViewById(ViewIds.msg_content);
        amountTv = (TextView) itemView.findViewById(ViewIds.tv_amount);
        amountLimitTv = (TextView) itemView.findViewById(ViewIds.tv_amount_limit);
        timeLimitTv = (TextView) itemView.findViewById(ViewIds.tv_time_limit);
    }

    /**
     * This factory is the only way to build the holder from outside, since the constructor is
     * private. Inflating with attachToRoot false lets the parent supply layout params without
     * adding the view to it now.
     */
    public static RightRedPacketMessageViewHolder create(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RightRedPacketMessageViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_red_packet_right, parent, false);
        return new RightRedPacketMessageViewHolder(view);
    }

    @Override
    void bindData(final Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
            return;
        }
        // The cast assumes only `RedPacketMessage` instances are bound here; any other `Message`
        // subtype throws `ClassCastException`.
        final RedPacketMessage redPacketMessage = (RedPacketMessage) message;

        // The refresh is not forced, so the avatar load is skipped while `isEmptyMember` reports
        // no member data.
        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);
        // Listeners are replaced on every bind, so a reused holder acts on the message it
        // currently shows.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), redPacketMessage);
            }
        });
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // With no callback registered the click does nothing at all, including the
                // tracking event below.
                if (msgCallback == null) {
                    return;
                }
                // The click is tracked before it is forwarded, with the packet id, current user id
                // and message id passed as string parameters.
                EIMUTManager.getInstance().trackClickEvent(itemView, "Page_elemeIM", "Click_IMCoupon", String.format("%s.%s.%s", "13908179", "Coupon", "1"), new HashMap<String, String>() {
                    private static final long serialVersionUID = 4172895088506252782L;

                    {
                        put("coupon_id", String.valueOf(redPacketMessage.getRedPacketId()));
                        put("id", BizUtils.getImPaaSUserId());
                        put("message_id", String.valueOf(redPacketMessage.getId()));
                    }
                });
                // The target URL goes into the map only when it is non-empty, so the receiver sees
                // no "url" key rather than an empty value.
                msgCallback.onMsgClick(context, 7, new HashMap<String, String>() {
                    private static final long serialVersionUID = -6951767934772341691L;

                    {
                        String url = redPacketMessage.getTargetUrl();
                        if (!TextUtils.isEmpty(url)) {
                            put("url", url);
                        }
                    }
                });
                // The custom-message click report runs after the callback has been invoked.
                UTClickCustomMessage(v, message);
            }
        });
        titleTv.setText(redPacketMessage.getTitle());
        contentTv.setText(redPacketMessage.getSubTitle());
        amountLimitTv.setText(redPacketMessage.getRedPacketAmountLimit());
        timeLimitTv.setText(redPacketMessage.getRedPacketTimeLimit());
        amountTv.setText(redPacketMessage.getRedPacketAmount());

        // Visibility is decided last; the nickname text itself was already set by
        // `doSelfMemberInfoRefresh`.
        if (message.canSelfShowName()) {
            nickname.setVisibility(View.VISIBLE);
        } else {
            nickname.setVisibility(View.GONE);
        }
    }

    @Override
    void doSelfMemberInfoRefresh(Message redPacketMessage, boolean isForce) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, redPacketMessage, isForce});
            return;
        }
        // The label joins the role name and the other party's display name with a dash. For
        // example, "Shop" and "Ann" give "Shop-Ann", which `Utils.subString` then cuts to
        // `MAX_NAME_LEN`.
        String showName = redPacketMessage.getShowRoleName() + "-" + redPacketMessage.getOtherShowName();
        nickname.setText(Utils.subString(showName, MAX_NAME_LEN, true));
        // Forcing loads the avatar even when member info is reported empty; otherwise the load
        // waits until member data is present.
        if (isForce || !isEmptyMember(redPacketMessage)) {
            imageLoader.loadImage(redPacketMessage.getMemberInfo().avatar, avatar, avatarQuality, redPacketMessage.getMemberInfo().roleType.roleId());
        }

    }
}
