/*
 * Shows a received reminder card whose reply button lets the current user answer it. bindData
 * fills the title and subtitle, decides whether the reply area is shown and sets the button state.
 * It then registers a ReminderCallback under the message id in the static
 * EIMManager.reminderCallbackMap. A button tap optimistically marks the raw message as replied in
 * its local extension data, shows a spinner and asks the card-click service to respond. A later
 * repliedSuccess or repliedFailed on the registered callback moves the button to its final state.
 * The computed canClick flag and selfInfo are cached on the message itself.
 */
package me.ele.im.uikit.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.base.EIMClient;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.uikit.BaseIMActivity;
import me.ele.im.uikit.EIMCardMessage;
import me.ele.im.uikit.EIMManager;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.ReminderMessage;

public class LeftReminderMessageViewHolder extends BaseMessageViewHolder {

    /** view */
    private ImageView avatar;
    private TextView nickname;
    private TextView titleTv;
    private TextView contentTv;

    /**
     * 回复
     */
    private TextView reminderBt;
    /**
     * Shown in place of the reply button while a reply is pending.
     */
    private ProgressBar progressIndicator;
    /**
     * Container for the reply controls; hidden whenever the current user cannot answer this
     * reminder.
     */
    private RelativeLayout clickGp;
    /**
     * Extra tip text supplied by the card service, shown only together with a clickable reminder.
     */
    private TextView messageTips;

    /** resources */
    private Resources res;
    private Context context;
    /**
     * Card-click service looked up from the context by name; it may be null, and every use checks
     * for that.
     */
    private EIMCardMessage cardMessage;

    @SuppressLint("WrongConstant")
    LeftReminderMessageViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        res = context.getResources();
        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);
        titleTv = (TextView) itemView.findViewById(ViewIds.msg_title);
        contentTv = (TextView) itemView.findViewById(ViewIds.msg_content);
        clickGp = (RelativeLayout) itemView.findViewById(ViewIds.clickGp);
        reminderBt = (TextView) itemView.findViewById(ViewIds.reminder_bt);
        messageTips = (TextView) itemView.findViewById(ViewIds.message_tips);
        progressIndicator = (ProgressBar) itemView.findViewById(ViewIds.progress_indicator);

        // Context.getSystemService returns null for a name the context does not provide, so
        // cardMessage can be null here.
        cardMessage = (EIMCardMessage)context.getSystemService("me.ele.im.service.CARD_MESSAGE_CLICK");
    }

    public static LeftReminderMessageViewHolder create(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_reminder_left, parent, false);
        return new LeftReminderMessageViewHolder(root);
    }

    @Override
    void bindData(final Message message) {

        // The callback map is shared static state. Creating it lazily on the first bind ensures
        // the registration at the end of bindData never hits null.
        if (EIMManager.reminderCallbackMap == null) {
            EIMManager.reminderCallbackMap = new HashMap<>();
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

        titleTv.setText(reminderMessage.getTitle());
        contentTv.setText(reminderMessage.getSubTitle());
        setReminderBtVisible(reminderMessage);
        setReminderBtState(reminderMessage.isReplied(), reminderMessage);
        reminderBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling and hiding the button before any other work stops a second tap from
                // starting another reply while this one is pending.
                reminderBt.setClickable(false);
                progressIndicator.setVisibility(View.VISIBLE);
                reminderBt.setVisibility(View.INVISIBLE);
                // The chained assignment stores REPLING on the message and keeps it in state for
                // the call below, which swaps the button for the spinner.
                ReminderMessage.ReplyState state = reminderMessage.state = ReminderMessage.ReplyState.REPLING;
                Map<String, String> extendInfo = new HashMap<>();
                // The reply marker is the current time in epoch milliseconds, written as a string.
                extendInfo.put("replied", "" + System.currentTimeMillis());
                String conversationId = EIMUserManager.INT().getCurrentUserId();
                // Only SDKNotInitException is handled. On it, the "replied" extension is
                // overwritten with an empty value, and the button is re-enabled and shown as
                // UNREPLY.
                try {
                    //先认为提醒发送成功
                    EIMClient.getMessageService().updateLocalExt(conversationId, reminderMessage.getRawMessage(), extendInfo);
                    setReminderBtState(state, reminderMessage);
                    if (cardMessage != null) {
                        cardMessage.responseClick(reminderMessage);
                    }
                } catch (SDKNotInitException e) {
                    //发送失败，恢复原状态
                    extendInfo.put("replied", "");
                    try {
                        EIMClient.getMessageService().updateLocalExt(conversationId, reminderMessage.getRawMessage(), extendInfo);
                    } catch (SDKNotInitException ex) {
                        ex.printStackTrace();
                    }
                    //点击事件还原
                    reminderBt.setClickable(true);
                    setReminderBtState(ReminderMessage.ReplyState.UNREPLY, reminderMessage);
                    e.printStackTrace();
                }

                // The click is tracked whether or not the local update succeeded.
                UTClickCustomMessage(v, message);
            }
        });

        //绑定回调
        EIMManager.reminderCallbackMap.put(reminderMessage.getId(), getCallBack(reminderMessage));
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean force) {
        // Requires a ReminderMessage, as bindData does.
        ReminderMessage mReminderMessage = (ReminderMessage) message;
        if (!isDealWithNickName(message, nickname)) {
            // The hyphen is always inserted here, so an empty role name produces a label that
            // starts with "-".
            nickname.setText(Utils.subString(message.getShowRoleName() + "-"
                    + message.getOtherShowName(), MAX_NAME_LEN, true));
        }
        if (force || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality,
                    message.getMemberInfo().roleType.roleId());
        }
        // Rechecking on a member refresh lets the reply area appear once selfInfo resolves to a
        // known role.
        setReminderBtVisible(mReminderMessage);
    }

    /**
     * The callback captures this holder's views, and each bind replaces the map entry for the
     * message id. It therefore updates the holder that bound that id most recently. repliedSuccess
     * writes the raw message's update time as "remind_time" to both the local and remote
     * conversation extension. Any exception there is ignored, so the button stays REPLIED.
     */
    private ReminderCallback getCallBack(final ReminderMessage reminderMessage) {
        return new ReminderCallback() {
            @Override
            public void repliedSuccess() {
                setReminderBtState(ReminderMessage.ReplyState.REPLIED, reminderMessage);
                Map<String, String> extendInfo = new HashMap<>();
                extendInfo.put("remind_time", "" + reminderMessage.getRawMessage().getUpdateTime());
                try {
                    EIMClient.getConversationService().updateLocalExt(reminderMessage.getRawMessage().getConversation(), extendInfo);
                    EIMClient.getConversationService().updateRemotePrivateExt(reminderMessage.getRawMessage().getConversation(), extendInfo);
                } catch (Exception e) {
                }
            }

            @Override
            public void repliedFailed() {
                // Re-enables the button that the tap disabled, then shows the UNREPLY look.
                reminderBt.setClickable(true);
                setReminderBtState(ReminderMessage.ReplyState.UNREPLY, reminderMessage);
            }
        };
    }

    /**
     * Casting context to BaseIMActivity requires the holder to be shown inside that activity.
     * Posting through runOnUiThread lets this be called from any thread.
     */
    private void setReminderBtState(final ReminderMessage.ReplyState state, final ReminderMessage reminderMessage) {

        ((BaseIMActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each run first resets to button visible and spinner gone. The REPLING branch
                // flips both back but leaves the message state and text unchanged. REPLIED,
                // UNREPLY and any other state store the state on the message and show its text.
                reminderBt.setVisibility(View.VISIBLE);
                progressIndicator.setVisibility(View.GONE);
                if (state == ReminderMessage.ReplyState.REPLIED) {
                    reminderBt.setTextColor(Color.parseColor("#999999"));
                    reminderBt.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(DrawableIds.im_reminder_replied), null, null, null);
                    reminderMessage.state = state;
                    reminderBt.setText(state.value);
                } else if (state == ReminderMessage.ReplyState.REPLING) {
                    reminderBt.setVisibility(View.INVISIBLE);
                    progressIndicator.setVisibility(View.VISIBLE);
                } else {
                    reminderBt.setTextColor(Color.parseColor("#2396ff"));
                    reminderBt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    reminderMessage.state = state;
                    reminderBt.setText(state.value);
                }
            }
        });

    }

    private void setReminderBtVisible(ReminderMessage reminderMessage) {
        // canClick is computed only while selfInfo is missing or has UNKNOWN role, and is reused
        // afterwards. It is true when the replies string contains the user's role name as a
        // substring. For example, replies "rider,shop" with role "shop" gives true, and an empty
        // replies string or role name gives false.
        if (reminderMessage.selfInfo == null || reminderMessage.selfInfo.roleType == MemberInfo.RoleType.UNKNOWN) {
            reminderMessage.selfInfo = MemberManager.INT().getMember(EIMUserManager.INT().getCurrentUserId());
            if (!TextUtils.isEmpty(reminderMessage.replies) && !TextUtils.isEmpty(reminderMessage.selfInfo.getRoleName())) {
                reminderMessage.canClick = reminderMessage.replies.contains(reminderMessage.selfInfo.getRoleName());
            } else {
                reminderMessage.canClick = false;
            }
        }
        if (reminderMessage.canClick) {
            clickGp.setVisibility(View.VISIBLE);
        } else {
            clickGp.setVisibility(View.GONE);
        }
        // This clears the spinner on every call. In bindData, the setReminderBtState call that
        // follows can show it again.
        progressIndicator.setVisibility(View.GONE);
        //处理消息tip：仅当消息可以点击时才显示
        if (cardMessage != null && !TextUtils.isEmpty(cardMessage.systemTips(reminderMessage)) && reminderMessage.canClick) {
            messageTips.setVisibility(View.VISIBLE);
            messageTips.setText(cardMessage.systemTips(reminderMessage));
        } else {
            messageTips.setVisibility(View.GONE);
        }
    }

    /**
     * Contract for reporting the outcome of a reply; implementations are registered by message id
     * in EIMManager.reminderCallbackMap.
     */
    public interface ReminderCallback {

        void repliedSuccess();

        void repliedFailed();

    }

}
