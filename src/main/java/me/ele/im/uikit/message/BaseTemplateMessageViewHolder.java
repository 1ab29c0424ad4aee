/*
 * Base view holder for template messages. The constructor looks up the avatar, title, content,
 * icon and body views once and makes the title bold. Subclasses call baseBindData when binding. It
 * sets the title and subtitle text, loads the icon or falls back to a default drawable, and
 * applies an optional background color to the body. A body click sends tracking and then click
 * type 6 with the target URL to msgCallback.
 */
package me.ele.im.uikit.message;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.DrawableIds;
import app.resources.ViewIds;

import java.util.HashMap;

import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.uikit.internal.DebouncingOnClickListener;
import me.ele.im.uikit.message.model.TemplateMessage;

public abstract class BaseTemplateMessageViewHolder extends BaseMessageViewHolder {

    protected ImageView avatar;
    protected TextView nickname;
    protected TextView titleTv;
    protected TextView contentTv;
    protected ImageView iconIv;
    protected ConstraintLayout msgBody;

    public BaseTemplateMessageViewHolder(View itemView) {
        super(itemView);
        // context is inherited and is used later as the context for the click callback.
        this.context = itemView.getContext();
        this.avatar = itemView.findViewById(ViewIds.avatar);
        this.nickname = itemView.findViewById(ViewIds.nickname);
        this.titleTv = itemView.findViewById(ViewIds.msg_title);
        // Set once here because the TextView keeps its paint across binds.
        titleTv.getPaint().setFakeBoldText(true);
        this.contentTv = itemView.findViewById(ViewIds.msg_content);
        this.iconIv = itemView.findViewById(ViewIds.iv_icon);
        this.msgBody = itemView.findViewById(ViewIds.message_body);
    }

    protected void baseBindData(TemplateMessage templateMessage) {
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                onAvatarAction(v.getContext(), templateMessage);
            }
        });

        msgBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, neither the tracking event nor the custom-message click
                // report is sent.
                if (msgCallback == null) {
                    return;
                }
                EIMUTManager.getInstance().trackClickEvent(msgBody, "Page_elemeIM", "Click_IMFormwork", String.format("%s.%s.%s", "13908179", "Formwork", "1"),
                        new HashMap<String, String>() {
                    private static final long serialVersionUID = 4172895088506252782L;

                    {
                        put("message_id", templateMessage.getTemplateId());
                    }
                });
                // "url" is added only when the target URL is non-null, so an empty string is still
                // passed on.
                msgCallback.onMsgClick(context, 6, new HashMap<String, String>() {
                    private static final long serialVersionUID = -7597061300306797422L;

                    {
                        String url = templateMessage.getTargetUrl();
                        if (url != null) {
                            put("url", url);
                        }
                    }
                });
                BaseMessageViewHolder.UTClickCustomMessage(v, templateMessage);

            }
        });

        titleTv.setText(templateMessage.getTitle());
        contentTv.setText(templateMessage.getSubTitle());

        // An empty icon falls back to the built-in default drawable. Otherwise the message
        // supplies the size, and its member's role id is passed to the loader.
        if (TextUtils.isEmpty(templateMessage.getIcon())) {
            iconIv.setImageResource(DrawableIds.im_default_template);
        } else {
            imageLoader.loadImage(templateMessage.getIcon(), iconIv,
                    templateMessage.getIconQuality(), templateMessage.getMemberInfo().roleType.roleId());
        }

        // mutate lets this body's color change without altering other views that share the same
        // background drawable state; the cast requires the background to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable)msgBody.getBackground().mutate();
        if (!TextUtils.isEmpty(templateMessage.getBgColor())) {
            // An unparseable color string makes parseColor throw; the exception is printed and the
            // drawable is set back unchanged.
            try {
                drawable.setColor(Color.parseColor(templateMessage.getBgColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            msgBody.setBackground(drawable);
        }
    }
}
