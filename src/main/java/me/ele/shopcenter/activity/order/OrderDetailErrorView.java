/*
 * Full-screen error page for the order detail screen with back, contact and refresh controls. The
 * constructor inflates the layout and looks up the three controls; setOnChildClickListener hands
 * them one shared listener, which has to tell them apart by view id.
 */
package me.ele.shopcenter.activity.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.shopcenter.R;

public class OrderDetailErrorView extends RelativeLayout {
    private ImageView backArrow;
    private ImageView contactMenu;
    private TextView refreshButton;

    public OrderDetailErrorView(Context context) {
        this(context, null);
    }

    public OrderDetailErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_order_detail_error_view, this);
        backArrow = (ImageView) findViewById(R.id.back_arrow_error);
        contactMenu = (ImageView) findViewById(R.id.contact_menu_error);
        refreshButton = (TextView) findViewById(R.id.refresh_error_page);
    }

    public void setOnChildClickListener(View.OnClickListener l) {
        // Each control is checked, so a layout lacking one of the ids still gets listeners on the
        // others.
        if (backArrow != null)
            backArrow.setOnClickListener(l);
        if (contactMenu != null)
            contactMenu.setOnClickListener(l);
        if (refreshButton != null)
            refreshButton.setOnClickListener(l);
    }
}
