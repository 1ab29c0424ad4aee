/*
 * Renders a template message on the right side. Layout lookup and content binding come from
 * `BaseTemplateMessageViewHolder`, while this class picks the right-hand layout and fills the
 * sender label and avatar. `bindData` runs the name refresh, member info and `baseBindData` in
 * that order, then toggles nickname visibility. This holder has no delivery indicators.
 */
package me.ele.im.uikit.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;

import me.ele.im.uikit.message.model.Message;
import me.ele.im.uikit.message.model.TemplateMessage;

public class RightTemplateMessageViewHolder extends BaseTemplateMessageViewHolder {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * This is the sole way to build the holder, since the constructor is private.
     */
    public static RightTemplateMessageViewHolder create(ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RightTemplateMessageViewHolder) surgeon.surgeon$dispatch("1", new Object[]{parent});
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.im_view_message_template_right, parent, false);
        return new RightTemplateMessageViewHolder(view);
    }

    @Override
    void bindData(Message message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
            return;
        }
        // The cast throws `ClassCastException` for any message that is not a `TemplateMessage`.
        final TemplateMessage templateMessage = (TemplateMessage) message;

        doSelfMemberInfoRefresh(message, false);
        refreshMemberInfo(message);
        baseBindData(templateMessage);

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
        if (isForce || !isEmptyMember(message)) {
            imageLoader.loadImage(message.getMemberInfo().avatar, avatar, avatarQuality, message.getMemberInfo().roleType.roleId());
        }
    }

    /**
     * All view lookup is left to the base class constructor.
     */
    private RightTemplateMessageViewHolder(View itemView) {
        super(itemView);
    }
}
