/*
 * A message-center list row: a LinearLayout that inflates its layout into itself and keeps
 * references to a title, subtitle and icon view. The text setters skip their work when the view is
 * missing, and icon visibility is handed to CommonUtils.
 */
package me.ele.shopcenter.account.view.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.account.R;
import me.ele.shopcenter.base.utils.CommonUtils;

/**
 * 消息中心，每一项
 */

public class MsgCenterListItem extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;

    public MsgCenterListItem(Context context) {
        this(context, null);
    }

    public MsgCenterListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgCenterListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's children directly to the row, so the
        // findViewById calls that follow search those children.
        inflate(context, R.layout.msg_center_list_item, this);
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    public void hideIcon() {
        CommonUtils.hideView(iconView);
    }

    public void setSubtitle(String text) {
        // If the layout has no subtitle id, the lookup gives null and the text is dropped without
        // error; setTitle follows the same rule.
        if (subtitleView != null) {
            subtitleView.setText(text);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showIcon() {
        CommonUtils.showView(iconView);
    }
}
