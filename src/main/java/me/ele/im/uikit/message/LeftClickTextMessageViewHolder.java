/*
 * Binds an incoming multi-part text message into a left-side chat row made of an avatar, an
 * optional nickname line and a text view whose clickable content is set up by
 * Utils.setClickMessage with the holder's msgCallback. bindData first refreshes the nickname and
 * avatar through doSelfMemberInfoRefresh, then calls refreshMemberInfo, then fills the text, wires
 * the avatar tap and finally shows the send status. getMainView hands the text view to the base
 * class as the row's main view.
 */
package me.ele.im.uikit.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.Message;
import androidx.core.view.GestureDetectorCompat;
import me.ele.im.uikit.message.model.MultiTextMessage;


public class LeftClickTextMessageViewHolder extends MessageStatusViewHolder {

    private final ImageView avatar;
    private final TextView textView;
    private final TextView nickname;
    /**
     * Built once per holder with a default SimpleOnGestureListener, whose callbacks all return
     * false.
     */
    GestureDetectorCompat detector;

    private LeftClickTextMessageViewHolder(View itemView) {
        super(itemView);
        avatar = (ImageView) itemView.findViewById(ViewIds.avatar);
        textView = (TextView) itemView.findViewById(ViewIds.text);
        nickname = (TextView) itemView.findViewById(ViewIds.nickname);

        detector = new GestureDetectorCompat(itemView.getContext(), new GestureDetector.SimpleOnGestureListener());
    }

    /**
     * Inflates with attachToRoot false, so the list attaches the row itself.
     */
    public static LeftClickTextMessageViewHolder create(ViewGroup parent) {
        return new LeftClickTextMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_text_left, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    void bindData(final Message message) {
        // Throws ClassCastException unless the message is a MultiTextMessage, so only that type
        // may be routed to this holder.
        MultiTextMessage multiMessage = (MultiTextMessage) message;
        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);
        Utils.setClickMessage(textView, multiMessage, msgCallback);
        textView.requestLayout();

        // A new listener on each bind replaces the old one, so a recycled row acts on the message
        // bound now, not an earlier one.
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), message);
            }
        });

        refreshStatus(message);
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean includeMessageList) {
        // The nickname is hidden only when both the role name and the other name are empty.
        if (TextUtils.isEmpty(message.getShowRoleName()) && TextUtils.isEmpty(message.getOtherShowName())) {
            nickname.setVisibility(View.GONE);
        } else {
            nickname.setVisibility(View.VISIBLE);
        }
        // When isDealWithNickName returns false, the text is built here, e.g. role "Rider" and
        // name "Tom" give "Rider-Tom", while an empty role gives just "Tom" with no dash;
        // Utils.subString then limits it to MAX_NAME_LEN.
        if (!isDealWithNickName(message, nickname))
            nickname.setText(Utils.subString(message.getShowRoleName() + (TextUtils.isEmpty(message.getShowRoleName()) ? "" : "-") + message.getOtherShowName(), MAX_NAME_LEN, true));
        // The avatar is loaded when includeMessageList is true or the member info is not empty;
        // bindData passes false, so there it depends only on the member info.
        if (includeMessageList || !isEmptyMember(message))
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
    }

    @Override
    protected View getMainView() {
        return textView;
    }
}
