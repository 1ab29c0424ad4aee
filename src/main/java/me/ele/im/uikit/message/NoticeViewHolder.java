package me.ele.im.uikit.message;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.NoticeMessage;

/**
 * 居中的提示行：撤回、违规、未回复等系统提示
 */
public class NoticeViewHolder extends BaseMessageViewHolder {
    private final TextView textView;

    private NoticeViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(ViewIds.text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static NoticeViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_notice, parent, false);
        return new NoticeViewHolder(itemView);
    }

    /** The notice text, or, for a notice from the server, the content it carries. */
    @Override
    void bindData(Message message) {
        if (!(message instanceof NoticeMessage)) {
            return;
        }
        NoticeMessage notice = (NoticeMessage) message;
        CharSequence text = notice.getNotice();
        textView.setText(TextUtils.isEmpty(text) ? notice.getContent() : text);
    }

    @Override
    void doSelfMemberInfoRefresh(Message message, boolean isForce) {
    }
}
