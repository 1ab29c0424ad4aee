/*
 * Renders a reminder message on the right side. The constructor looks up the text, tip and
 * indicator views and fetches an `EIMCardMessage` from the context's system services. `bindData`
 * refreshes name and avatar, sets the avatar click, shows read/send/progress indicators when the
 * message allows, then sets the tip line, title and subtitle. `setTips` is called from both
 * `bindData` and `doSelfMemberInfoRefresh`, so a later member-info refresh can show or hide the
 * tip once the current user's role is known. As in the sibling holders, `$surgeonFlag` can take
 * over any call by key.
 */
package me.ele.im.uikit.message;

import android.annotation.SuppressLint;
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

import me.ele.im.base.user.EIMUserManager;
import me.ele.im.uikit.EIMCardMessage;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.ReminderMessage;

public class RightReminderMessageViewHolder extends BaseMessageViewHolder {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    private ImageView avatar;
    private TextView nickname;
    private TextView titleTv;
    private TextView contentTv;
    private final TextView readIndicator;
    private final ImageView sendIndicator;
    private final ProgressBar progressBar;
    private TextView messageTips;
    /**
     * This can be null when the context offers no service under that name; `setTips` then always
     * hides the tip.
     */
    private EIMCardMessage cardMessage;

    /**
     * This suppresses the lint warning about passing a custom, non-platform service name to
     * `getSystemService`.
     */
    @SuppressLint("WrongConstant")
    RightReminderMessageViewHolder(View itemView) {
        super(itemView);
        final Context context = itemView.getContext();
        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        titleTv = (TextView) itemView.findViewById(ViewIds.msg_title);
        contentTv = (TextView) itemView.findViewById(ViewIds.msg_content);
        messageTips = (TextView) itemView.findViewById(ViewIds.message_tips);
        readIndicator = (TextView) itemView.findViewById(ViewIds.read_indicator);
        sendIndicator = (ImageView) itemView.findViewById(ViewIds.send_indicator);
        progressBar = (ProgressBar) itemView.findViewById(ViewIds.progress_indicator);
        cardMessage = (EIMCardMessage) context.getSystemService("me.ele.im.service.CARD_MESSAGE_CLICK");
    }

    public static RightReminderMessageViewHolder create(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RightReminderMessageViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_reminder_right, parent, false);
        return new RightReminderMessageViewHolder(view);
    }

    /**
     * The tip is shown only when all of these hold: a card-message service exists, it returns
     * non-empty text for this message, the current user's `MemberInfo` is known with role USER,
     * and the message status equals 3. Any failing condition hides the view, so a reused row never
     * keeps an earlier tip.
     */
    private void setTips(ReminderMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, message});
            return;
        }
        // The current user is looked up on every call, because the member may be missing on first
        // bind and only filled in later.
        MemberInfo selfInfo = MemberManager.INT().getMember(EIMUserManager.INT().getCurrentUserId());
        if (cardMessage != null
                && !TextUtils.isEmpty(cardMessage.systemTips(message))
                && selfInfo != null
                && selfInfo.roleType == MemberInfo.RoleType.USER
                && message.getStatus() == 3) {
            messageTips.setVisibility(View.VISIBLE);
            // `systemTips` is called twice: once for the emptiness check and once for the text
            // shown.
            messageTips.setText(cardMessage.systemTips(message));
        } else {
            messageTips.setVisibility(View.GONE);
        }
    }

    @Override
    void bindData(final Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
            return;
        }
        final ReminderMessage reminderMessage = (ReminderMessage) message;

        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), reminderMessage);
            }
        });
        // When indicators are not allowed, this method leaves the three indicator views unchanged.
        if (message.canShowIndicators()) {
            Utils.setupIndicators(this, message, readIndicator, sendIndicator, progressBar);
        }
        setTips(reminderMessage);
        titleTv.setText(reminderMessage.getTitle());
        contentTv.setText(reminderMessage.getSubTitle());

        if (message.canSelfShowName()) {
            nickname.setVisibility(View.VISIBLE);
        } else {
            nickname.setVisibility(View.GONE);
        }
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isForce) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, message, isForce});
            return;
        }
        final ReminderMessage reminderMessage = (ReminderMessage) message;
        // Unlike the other right-side holders, the label here is the self display name alone, cut
        // to `MAX_NAME_LEN`.
        nickname.setText(Utils.subString(message.getSelfShowName(), MAX_NAME_LEN, true));
        if (isForce || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        }
        // The tip is re-evaluated after each refresh, so `bindData` ends up computing it twice:
        // once through this call and once directly.
        setTips(reminderMessage);
    }
}
