/*
 * Menu row with an icon, title, content text and unread dot, built from one inflated layout. Both
 * constructors repeat the same inflation and lookups, so a change to the view ids has to be made
 * in both. Setters forward to the views, and the text setters skip a missing view.
 */
package me.ele.shopcenter.widge.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;

public class SideAtMeDotListItem extends LinearLayout {

    private TextView titleView;
    private ImageView unreadTipView;
    private TextView contentView;
    private ImageView iconView;

    /**
     * Used when inflating from XML; there is no three-argument constructor, so no default style
     * attribute can be passed.
     */
    public SideAtMeDotListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_slip_menu_dot_item, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        unreadTipView = (ImageView) findViewById(R.id.iv_unread_tip);
        contentView = (TextView) findViewById(R.id.tv_content);
        iconView = (ImageView) findViewById(R.id.iv_mycenter_icon);
    }

    public SideAtMeDotListItem(Context context) {
        super(context);
        View.inflate(context, R.layout.layout_slip_menu_dot_item, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        unreadTipView = (ImageView) findViewById(R.id.iv_unread_tip);
        contentView = (TextView) findViewById(R.id.tv_content);
        iconView = (ImageView) findViewById(R.id.iv_mycenter_icon);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题前的图标
     *
     * @param iconRes 图片资源
     */
    public void setIcon(int iconRes) {
        // No null check here, so the layout must contain the icon view.
        iconView.setImageResource(iconRes);
    }

    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setContentColor(int color) {
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    /**
     * The unread dot goes through Util.showView and Util.hideView, as in MsgCenterListItem.
     */
    public void showUnreadTip() {
        Util.showView(unreadTipView);
    }

    public void hideUnreadTip() {
        Util.hideView(unreadTipView);
    }
}
