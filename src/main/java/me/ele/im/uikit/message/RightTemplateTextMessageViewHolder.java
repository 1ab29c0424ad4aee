/*
 * Renders a template text message on the right side. The base holder does the text binding through
 * `super.bindData`, and this subclass adds read, send and progress indicators plus the nickname
 * toggle. The constructor finds the three indicator views after the base constructor has run.
 * `bindData` delegates first, then sets the indicators, then sets visibility.
 */
package me.ele.im.uikit.message;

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

import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.TemplateTextMessage;

public class RightTemplateTextMessageViewHolder extends BaseTemplateTextMessageViewHolder {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    private final TextView readIndicator;
    private final ImageView sendIndicator;
    private final ProgressBar progressIndicator;

    public static RightTemplateTextMessageViewHolder create(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RightTemplateTextMessageViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_template_text_right, parent, false);
        return new RightTemplateTextMessageViewHolder(view);
    }

    @Override
    void bindData(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
            return;
        }
        // Base binding runs first. Any call it makes to `doSelfMemberInfoRefresh` reaches the
        // override below through normal virtual dispatch.
        super.bindData(message);
        // The cast throws `ClassCastException` if the message is not a `TemplateTextMessage`.
        TemplateTextMessage textMessage = (TemplateTextMessage) message;
        // Indicators are set up on every bind, without a `canShowIndicators` check.
        Utils.setupIndicators(this, textMessage, readIndicator, sendIndicator, progressIndicator);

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
        // The label is "role-name" joined by a dash, e.g. "Shop-Ann", cut to `MAX_NAME_LEN`.
        String showName = message.getShowRoleName() + "-" + message.getOtherShowName();
        nickname.setText(Utils.subString(showName, MAX_NAME_LEN, true));
        // A forced refresh loads the avatar even while member info is reported empty.
        if (isForce || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        }
    }

    private RightTemplateTextMessageViewHolder(View itemView) {
        super(itemView);
        readIndicator = (TextView) itemView.findViewById(ViewIds.read_indicator);
        sendIndicator = (ImageView) itemView.findViewById(ViewIds.send_indicator);
        progressIndicator = (ProgressBar) itemView.findViewById(ViewIds.progress_indicator);
    }

}
