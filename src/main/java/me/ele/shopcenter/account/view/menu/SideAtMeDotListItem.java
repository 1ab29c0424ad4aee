/*
 * A side-menu row with a title, an icon, a badge text and a dot image. Each constructor inflates
 * the same layout into the row and looks up the same four views. The text setters are guarded
 * against missing views, while setDotImageResource requires the dot view to exist.
 */
package me.ele.shopcenter.account.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.account.R;
import me.ele.shopcenter.base.utils.CommonUtils;

public class SideAtMeDotListItem extends LinearLayout {

    private TextView badgeView;
    private ImageView iconView;
    private TextView titleView;
    private ImageView dotView;

    public SideAtMeDotListItem(Context context) {
        super(context);
        // Inflating with this as root attaches the children to the row, so the lookups below find
        // them.
        View.inflate(context, R.layout.side_at_me_dot_list_item, this);
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
        badgeView = (TextView) findViewById(R.id.badge);
        dotView = (ImageView) findViewById(R.id.dot);
    }

    public SideAtMeDotListItem(Context context, AttributeSet attrs) {
        // This constructor repeats the inflation and lookups instead of chaining to the other one,
        // so any change to the views looked up must be made in both.
        super(context, attrs);
        View.inflate(context, R.layout.side_at_me_dot_list_item, this);
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
        badgeView = (TextView) findViewById(R.id.badge);
        dotView = (ImageView) findViewById(R.id.dot);
    }

    public void hideIcon() {
        CommonUtils.hideView(iconView);
    }

    public void setBadgeText(String text) {
        // The badge is guarded: with no badge view, neither the text nor the colour is applied.
        if (badgeView != null) {
            badgeView.setText(text);
        }
    }

    public void setBadgeTextColor(int color) {
        if (badgeView != null) {
            badgeView.setTextColor(color);
        }
    }

    /**
     * 设置图片
     */
    public void setDotImageResource(int resId){
        // There is no guard here, so the layout must contain the dot id; resId is an image
        // resource id.
        dotView.setImageResource(resId);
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
