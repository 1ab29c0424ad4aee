/*
 * Shows the details of one order: sender and receiver, price with an expandable price breakdown
 * list, distance, order number, times, delivery type, goods and remarks. The constructor inflates
 * the layout, binds the fields and registers this view as click listener for the price row and the
 * copy button. setOrderDetail passes the model to the status view and fills the text views. Clicks
 * go through ClickDispatcher and come back to handleClick, which toggles the breakdown or copies
 * the order number to the clipboard.
 */
package me.ele.shopcenter.activity.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import me.ele.shopcenter.R;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.model.OrderDetailModel;

public class OrderDetailContentView extends RelativeLayout implements View.OnClickListener {
    @Bind(R.id.order_status_view)
    OrderStatusView orderStatusView;

    @Bind(R.id.send_address)
    TextView sendAddress;
    @Bind(R.id.send_name)
    TextView sendName;
    @Bind(R.id.receive_address)
    TextView receiveAddress;
    @Bind(R.id.receive_name)
    TextView receiveName;

    @Bind(R.id.pay_click_delegate)
    View payClickDelegate;
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.pay_total)
    TextView payTotal;
    @Bind(R.id.pay_distance)
    TextView payDistance;
    @Bind(R.id.pay_detail_section)
    View payDetailSection;
    @Bind(R.id.pay_detail_list)
    ListView payDetailList;

    @Bind(R.id.order_id_copy)
    TextView orderIdCopy;
    @Bind(R.id.order_id)
    TextView orderId;
    @Bind(R.id.place_order_time)
    TextView placeOrderTime;
    @Bind(R.id.wish_deliver_time)
    TextView wishDeliverTime;
    @Bind(R.id.deliver_type)
    TextView deliverType;
    @Bind(R.id.deliver_info)
    TextView deliverInfo;
    @Bind(R.id.extra_info)
    TextView extraInfo;

    public OrderDetailContentView(Context context) {
        this(context, null);
    }

    public OrderDetailContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_order_detail_scroll_child, this);
        // Must run after inflate, since the bound ids live in the inflated layout; the listeners
        // below need the bound fields.
        ButterKnife.bind(this);
        payClickDelegate.setOnClickListener(this);
        orderIdCopy.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the fields cleared by a previous detach.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sets every bound field to null until the next attach rebinds them.
        ButterKnife.unbind(this);
    }

    /**
     * Any exception from lookup, binding or filling is printed and swallowed, so the view can be
     * left partly filled.
     */
    public void setOrderDetail(OrderDetailModel orderDetail) {
        try {
            if (orderStatusView == null) {
                // Falls back to a direct lookup when the field has been cleared by an unbind.
                orderStatusView = (OrderStatusView) findViewById(R.id.order_status_view);
            }
            if (orderStatusView != null) {
                orderStatusView.bindOrder(orderDetail);
            }
            fillViews(orderDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always shows two decimals but no forced leading digit, which is fine here because only
     * values of 1 or more are formatted.
     */
    DecimalFormat priceFormat = new DecimalFormat("#.00");

    /**
     * Example: 999 gives "999m", 1000 gives "1.00km", 1500 gives "1.50km".
     */
    String formatDistance(int m) {
        if (m < 1000) {
            return m + "m";
        } else {
            return priceFormat.format(m / 1000d) + "km";
        }
    }

    /**
     * Text that is null or not an integer is logged and treated as 0, giving "0m".
     */
    String formatDistanceText(String text) {
        int meter = 0;

        try {
            meter = Integer.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatDistance(meter);
    }

    private void fillViews(OrderDetailModel orderDetail) {
        // A null model leaves all text views as they were.
        if (orderDetail == null)
            return;
        sendAddress.setText(orderDetail.getShip_address());
        sendName.setText(orderDetail.getShipper_name() + "  " + orderDetail.getShipper_tel());
        receiveAddress.setText(orderDetail.getCustomer_address());
        receiveName.setText(orderDetail.getCustomer_name() + "  " + orderDetail.getCustomer_tel());
        payType.setText("（" + orderDetail.getOrder_pay_method() + "）");
        payTotal.setText(orderDetail.getFinal_price_yuan());
        payDistance.setText(formatDistance(orderDetail.getDelivery_distance_meter()));

        // A new adapter is built on every call, replacing the old list contents.
        PayDetailAdapter adapter = new PayDetailAdapter(getContext());
        adapter.setGroup(orderDetail.getFinal_price_list());
        payDetailList.setAdapter(adapter);

        orderId.setText(orderDetail.getOrder_no());
        placeOrderTime.setText(orderDetail.getOrder_time_show());
        wishDeliverTime.setText(orderDetail.getPick_time_show());
        deliverType.setText(orderDetail.getDelivery_party_show());
        // Joined with "/" as category then weight; the weight is shown exactly as the model
        // returns it.
        deliverInfo.setText(orderDetail.getCategory_item() + "/" + orderDetail.getWeightGram());
        extraInfo.setText(orderDetail.getOrder_remark());
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.pay_click_delegate:
                // Tapping the price row flips the breakdown section between visible and gone.
                if (payDetailSection.getVisibility() == VISIBLE) {
                    payDetailSection.setVisibility(GONE);
                } else {
                    payDetailSection.setVisibility(VISIBLE);
                }
                break;
            case R.id.order_id_copy:
                ClipboardManager copy =
                        (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown in the order number view, not a value read from
                // the model.
                copy.setText(orderId.getText());
                ToastUtil.show((Object) "复制成功");
        }
    }

    // Entry point used by ClickDispatcher to run the click handling of this view.
    static void invokeClick(OrderDetailContentView view, View clicked) throws Throwable {
        view.handleClick(clicked);
    }

    @Override
    public void onClick(View v) {
        try {
            // Routes through ClickDispatcher, which calls invokeClick and so handleClick; anything
            // it throws, checked or not, leaves onClick unchanged via rethrow.
            ClickDispatcher.dispatch(this, v);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
