/*
 * A RelativeLayout row that inflates a layout holding a title text, a detail text and an icon, and
 * exposes setters to fill them. Every constructor ends in the three-argument one, which inflates
 * the row and clears it, so a new row has empty texts and a hidden icon. The title, detail and
 * colour setters return the layout so calls can be chained.
 */
package me.ele.shopcenter.account.view.editinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.R;

public class EditInfoLayout extends RelativeLayout {
    private TextView titleText;
    private TextView detailText;

    private ImageView icon;

    public EditInfoLayout(Context context) {
        this(context, null);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with a null parent means the inflated root's own layout_ attributes are not
        // applied; addView gives it this RelativeLayout's default layout params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.edit_info_layout, null);
        addView(view);

        icon = (ImageView) view.findViewById(R.id.edit_info_icon);
        detailText = (TextView) view.findViewById(R.id.edit_info_detail);
        titleText = (TextView) view.findViewById(R.id.edit_info_title);

        // The reset must come after the three lookups because it writes to all of them.
        resetViews();
    }

    private void resetViews() {
        setIconVisible(false);
        detailText.setText("");
        titleText.setText("");
    }

    public EditInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public EditInfoLayout setTitleColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    public EditInfoLayout setDetailColor(int color) {
        detailText.setTextColor(color);
        return this;
    }

    /**
     * Hiding uses GONE, so the icon takes no space; isIconVisible reports true only for VISIBLE.
     */
    public void setIconVisible(boolean show) {
        if (show) {
            icon.setVisibility(VISIBLE);
            return;
        }
        icon.setVisibility(GONE);
    }

    public boolean isIconVisible() {
        return icon.getVisibility() == VISIBLE;
    }

    public EditInfoLayout setTitle(String text) {
        titleText.setText(text);
        return this;
    }

    public EditInfoLayout setDetail(String text) {
        detailText.setText(text);
        return this;
    }

}
