/*
 * Builds a message center row by inflating its layout into itself and keeping the title, time and
 * unread marker views. The text setters write to their views when present, and the unread marker
 * is toggled through Util.
 */
package me.ele.shopcenter.widge.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;

/**
 * 消息中心列表中的item
 * 标题，消息时间
 */
public class MsgCenterListItem extends LinearLayout {

    private TextView titleView;
    private TextView timeView;
    private ImageView unreadTipView;

    public MsgCenterListItem(Context context) {
        this(context, null);
    }

    public MsgCenterListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgCenterListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_msg_list_item, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_msg_time);
        unreadTipView = (ImageView) findViewById(R.id.iv_unread_tip);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The time string is shown as given; no formatting happens here.
     */
    public void setTime(String time) {
        if (timeView != null) {
            timeView.setText(time);
        }
    }

    public void showUnreadTip() {
        // Delegates to Util.showView here and Util.hideView below; which visibility state they use
        // is decided there.
        Util.showView(unreadTipView);
    }

    public void hideUnreadTip() {
        Util.hideView(unreadTipView);
    }
}
