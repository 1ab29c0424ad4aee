/*
 * Same structure as the header view but inflates the bill record item layout: the constructors
 * chain to the three-argument one, which inflates and looks up the icon, title and content views,
 * and the setters forward values to them.
 */
package me.ele.shopcenter.widge.menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.R;

public class BillRecordItemView extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    public BillRecordItemView(Context context) {
        this(context, null);
    }

    public BillRecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillRecordItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_bill_record_item_view, this);
        iconView = (ImageView) findViewById(R.id.iv_mycenter_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * 设置标题前的图标
     *
     * @param iconRes 图片资源
     */
    public void setIcon(int iconRes) {
        // Needs the icon view to be present, since this setter has no null check.
        iconView.setImageResource(iconRes);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Accepts only a String; like the other text setters it does nothing when its view is absent
     * from the layout.
     */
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
}
