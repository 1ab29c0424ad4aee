/*
 * Shows one bottom tab. It inflates its own layout, takes its label and icon from the android:text
 * and android:icon attributes written on it in XML, and pads itself at start and end. It keeps an
 * int position that the container sets and later reads back for selection, and it shows or hides a
 * badge on request.
 */
package me.ele.shopcenter.biz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.StyleableRes2;
import app.resources.ViewIds;
import app.util10.DensityUtils;

/**
 * 首页模块底部tab
 */
public class HomeTabView extends ConstraintLayout {
    /**
     * When InstrumentAPI.support reports a handler for a method's key, the call goes to
     * surgeon$dispatch instead of the body.
     */
    private static transient ISurgeon $surgeonFlag;

    private TextView text;
    private ImageView icon;
    private ImageView badge;

    /**
     * Stays 0 until setPosition is called.
     */
    private int position;

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
            return;
        }
        LayoutInflater.from(context).inflate(LayoutIds.home_widget_home_tab_view, this, true);

        icon = findViewById(ViewIds.home_tab_icon);
        text = findViewById(ViewIds.home_tab_text);
        badge = findViewById(ViewIds.home_tab_badge);

        // If an attribute is not set, getString and getDrawable return null, which leaves the
        // label empty and the icon blank.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes2.HomeTabView);
        String txt = ta.getString(StyleableRes2.HomeTabView_android_text);
        text.setText(txt);

        Drawable drawable = ta.getDrawable(StyleableRes2.HomeTabView_android_icon);
        icon.setImageDrawable(drawable);

        // Recycled only after both values are read, because the array must not be used afterwards.
        ta.recycle();

        // 8 is passed to DensityUtils.dp2px and the result is used for start and end padding; top
        // and bottom padding stay 0.
        int padding = DensityUtils.dp2px(context, 8.0F);
        this.setPaddingRelative(padding, 0, padding, 0);
    }

    public int getPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return position;
    }

    public void hideBadge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // GONE, not INVISIBLE, so the hidden badge takes no space in the layout.
        badge.setVisibility(GONE);
    }

    public void showBadge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        badge.setVisibility(VISIBLE);
    }


    public void setPosition(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, position});
            return;
        }
        this.position = position;
    }
}
