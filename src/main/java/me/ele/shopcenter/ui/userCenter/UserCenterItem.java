/*
 * A settings row that inflates item_user_center into itself and fills its icon, title and content
 * from the UserCenterItem XML attributes; afterwards only the content text and its colour can
 * change, through the two setters.
 */
package me.ele.shopcenter.ui.userCenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.R;

public class UserCenterItem extends RelativeLayout{

    private TextView titleView;
    private TextView contentView;

    public UserCenterItem(Context context) {
        this(context, null);
    }

    public UserCenterItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so attributes are read whichever one is used; with null attrs
     * the icon falls back to ic_sidebar_default.
     */
    public UserCenterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        inflate(context, R.layout.item_user_center, this);

        ImageView iconView = (ImageView) findViewById(R.id.item_icon);
        titleView = (TextView) findViewById(R.id.item_title);
        contentView = (TextView) findViewById(R.id.item_content);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserCenterItem);
        // attribute indices: 0 content, 1 icon, 2 title
        int itemIcon = a.getResourceId(1, R.drawable.ic_sidebar_default);
        String itemTitle = a.getString(2);
        String itemContent = a.getString(0);

        iconView.setImageResource(itemIcon);
        // A missing or empty title or content keeps the text set in the inflated layout.
        if (!TextUtils.isEmpty(itemTitle)) {
            titleView.setText(itemTitle);
        }
        if (!TextUtils.isEmpty(itemContent)) {
            contentView.setText(itemContent);
        }

        // The TypedArray is recycled only after all values are read, and must not be used after
        // this.
        a.recycle();
    }

    public void setItemContentColor(int color){
        contentView.setTextColor(color);
    }

    public void setItemContent(String content){
        contentView.setText(content);

    }

}
