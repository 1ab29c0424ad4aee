/*
 * Dismissible hint bar: it inflates its own layout, fills its text from
 * RiderStatusViewHelper.buildRiderCheckHint once at construction, and hides itself when its close
 * button is tapped.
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

import app.orderutil.RiderStatusViewHelper;

public class OrderRiderTemperatureHintView extends RelativeLayout {
    private ImageView closeButton;
    private TextView hintText;

    public OrderRiderTemperatureHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRiderTemperatureHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), LayoutIds.or_layout_rider_temperature_hint_view, this);
        // Both ids must exist in the inflated layout, since the close button and the text are used
        // right away without null checks.
        this.closeButton = (ImageView) findViewById(ViewIds.order_detail_rider_info_close);
        this.hintText = (TextView) findViewById(ViewIds.order_detail_rider_info_text);
        this.closeButton.setOnClickListener(new OnClickListener() {
            // Only the listener carries a dispatch hook; the constructor always runs its own body.
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    // GONE rather than INVISIBLE, so the bar also stops taking layout space.
                    OrderRiderTemperatureHintView.this.setVisibility(View.GONE);
                }
            }
        });
        // The text is built once here; later changes to what the helper returns do not reach a bar
        // that already exists.
        this.hintText.setText(RiderStatusViewHelper.buildRiderCheckHint());
    }
}
