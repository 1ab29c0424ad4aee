/*
 * Shows an error page for the order detail screen: it inflates its layout into itself, keeps
 * references to a back arrow, a contact menu and a refresh text, and lets the host attach one
 * click listener to all three.
 */
package me.ele.shopcenter.order.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public class OrderDetailErrorView extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;
    private ImageView backArrowError;
    private ImageView contactMenuError;
    private TextView refreshErrorPage;

    public OrderDetailErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated children directly to this layout, so the findViewById calls below
        // search the new content.
        inflate(getContext(), LayoutIds.or_layout_order_detail_error_view, this);
        this.backArrowError = findViewById(ViewIds.back_arrow_error);
        this.contactMenuError = findViewById(ViewIds.contact_menu_error);
        this.refreshErrorPage = findViewById(ViewIds.refresh_error_page);
    }

    /**
     * The same listener serves all three children, so it must tell them apart by the clicked view;
     * a child whose lookup returned null is skipped rather than failing. Passing null removes the
     * listeners.
     */
    public void setOnChildClickListener(View.OnClickListener clickListener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, clickListener});
            return;
        }
        if (this.backArrowError != null) {
            this.backArrowError.setOnClickListener(clickListener);
        }
        if (this.contactMenuError != null) {
            this.contactMenuError.setOnClickListener(clickListener);
        }
        if (this.refreshErrorPage != null) {
            this.refreshErrorPage.setOnClickListener(clickListener);
        }
    }
}
