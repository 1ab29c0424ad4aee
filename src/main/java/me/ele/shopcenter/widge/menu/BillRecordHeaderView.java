/*
 * Inflates a bill record header layout into itself and keeps its icon, title and content views so
 * callers can fill them through setters. All three constructors reach the three-argument one,
 * which does the inflation and lookups once.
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

public class BillRecordHeaderView extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;

    public BillRecordHeaderView(Context context) {
        this(context, null);
    }

    public BillRecordHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillRecordHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_bill_record_header_view, this);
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
        // Unlike the text setters this has no null check, so the icon view has to exist in the
        // layout.
        iconView.setImageResource(iconRes);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Takes a CharSequence, so styled text such as spans can be passed through as is.
     */
    public void setContent(CharSequence content) {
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
