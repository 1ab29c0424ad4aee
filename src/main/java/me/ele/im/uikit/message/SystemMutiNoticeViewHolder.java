/*
 * Renders notice rows whose text can contain tappable parts. The generic bindData sends
 * SystemMultiTextMessage items to Utils.setClickMessage together with msgCallback. The public
 * NoticeMessage overload builds its own clickable span at the end of the content. When tapped,
 * that span passes order and phone details to msgCallback and records the click.
 */
package me.ele.im.uikit.message;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.HashMap;

import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.NoticeMessage;
import me.ele.im.uikit.message.model.SystemMultiTextMessage;

public class SystemMutiNoticeViewHolder extends BaseMessageViewHolder {
    private final TextView textView;

    private SystemMutiNoticeViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(ViewIds.text);
        // LinkMovementMethod is needed for ClickableSpans in the text to receive taps at all.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static SystemMutiNoticeViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_notice, parent, false);
        return new SystemMutiNoticeViewHolder(itemView);
    }

    @Override
    void bindData(Message message) {
        if (message == null) {
            return;
        }
        // Only SystemMultiTextMessage is bound here; any other type leaves the text from the
        // previous bind in place.
        if (message instanceof SystemMultiTextMessage) {
            bindData((SystemMultiTextMessage) message);
        }
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isForce) {
    }

    public void bindData(SystemMultiTextMessage message) {
        if (message == null) {
            return;
        }
        Utils.setClickMessage(textView, message, msgCallback);

    }

    public void bindData(final NoticeMessage message) {
        // Only the ELEME role gets a clickable contact link; every other role sees the content as
        // plain text.
        if (EIMUserManager.INT().getCurrentRoleType() == EIMRoleModel.EIMRoleType.ELEME) {
            SpannableStringBuilder action = new SpannableStringBuilder(message.getContent());
            // The link is added only when both the phone and the contact text are present;
            // otherwise the content shows unlinked.
            if (!TextUtils.isEmpty(message.getPhone()) && !TextUtils.isEmpty(message.getContactContent())) {
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (msgCallback == null) {
                            return;
                        }
                        // All values are strings, so the anonymity flag, called role and raw
                        // create time go through String.valueOf before they are put in the map.
                        msgCallback.onMsgClick(context, 9, new HashMap<String, String>() {
                            private static final long serialVersionUID = -441242494644394721L;

                            {
                                put("orderId", message.getOrderId());
                                put("phone", message.getPhone());
                                put("calledPhone", message.getCalledPhone());
                                put("buyerPhone", message.getBuyerPhone());
                                put("isAnonymous", String.valueOf(message.getIsAnonymous()));
                                put("calledRole", String.valueOf(message.getCalledRole()));
                                put("createTime", String.valueOf(message.getRawMessage().getCreateTime()));
                            }
                        });
                        UTClickCustomMessage(widget, message);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Overrides the span's draw state so the link text uses the link color.
                        ds.setColor(res.getColor(ColorIds.im_color_ui_link_status));
                    }
                };
                // The span covers the last contactContent.length() characters, so the content must
                // end with the contact text and be no shorter than it. For example, content "Call
                // rider" (10 chars) with contact "rider" (5) gives span [5, 10).
                action.setSpan(clickSpan, message.getContent().length() - message.getContactContent().length(), message.getContent().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(action);
        } else {
            textView.setText(message.getContent());
        }
    }
}
