/*
 * Shows the order title, the amount and the payment countdown. As a tick listener, it rewrites the
 * countdown text on every tick from the remaining time it is given, formatted as a clock and
 * placed into the pay_timer string.
 */
package me.ele.pay.uiv2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.timer.TickScheduler;
import app.timer.TimeFormat;

public class PayOrderInfoView extends LinearLayout implements TickScheduler.TickListener {
    private TextView orderTitle;
    private TextView amountText;
    private TextView countDownText;


    public PayOrderInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayOrderInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, LayoutIds.payv2_order_info_view_layout, this);
        orderTitle = (TextView) findViewById(ViewIds.order_title);
        amountText = (TextView) findViewById(ViewIds.pay_amount);
        countDownText = (TextView) findViewById(ViewIds.pay_count_down);
    }


    /**
     * Only the remaining value affects the display. It is formatted by TimeFormat.formatClock and
     * passed as the format argument of pay_timer.
     */
    @Override
    public void onTick(long elapsed, long remaining) {
        Context context = getContext();
        countDownText.setText(context.getString(StringIds.pay_timer, TimeFormat.formatClock(remaining)));
    }
}
