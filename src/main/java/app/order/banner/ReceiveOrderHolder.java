/*
 * Order row for orders whose status type is "waitreceive". bindStatusActions shows the add-tip
 * entry and the amount already added, styles the status label from the push-again value, and shows
 * a dismissable tip reminder. Dismissing the reminder updates the order model and notifies the
 * inherited callback.
 */
package app.order.banner;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.lifecycle2.ApplicationHolder;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds;
import session.UserSession;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import tracking.UtTracker;

public class ReceiveOrderHolder extends OrderItemView {

    public ReceiveOrderHolder(Context context) {
        super(context);
    }

    public ReceiveOrderHolder(Context context, boolean lazyInit) {
        super(context, lazyInit);
    }

    @Override
    public boolean matchesStatus(@NonNull PTOrderListModel.PTOrder order) {
        return TextUtils.equals("waitreceive", order.getOrder_stauts_type());
    }

    @Override
    public void bindStatusActions(final PTOrderListModel.PTOrder order) {
        // The add-tip entry appears only when show_add_tip is "1". Tapping it logs an event and
        // opens the add-tip page for this order number.
        if ("1".equals(order.getShow_add_tip())) {
            setNewOrderVisible(true);
            newOrderText.setText(StringIds.or_add_order_tip);

            newOrderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtTracker.trackPageEvent("pg_orderlist", "order_tab1_tip_ck");
                    UserSession.getInstance().openAddTip(context, order.getOrder_no() + "");
                }
            });

            final String orderTip = order.getOrder_tip();
            // The added amount is shown only when the tip is non-empty and not "0": a tip of "5"
            // shows in red as "已加￥5", while "0" or an empty tip hides it.
            if (!TextUtils.isEmpty(orderTip) && !"0".equals(orderTip)) {
                String orderInfoStr = "<font color='#e84827'>"
                        + "已加￥" + orderTip + "</font>";
                addTipText.setText(Html.fromHtml(orderInfoStr));
                addTipText.setVisibility(View.VISIBLE);
            } else {
                addTipText.setVisibility(View.GONE);
            }
        } else {
            addTipText.setVisibility(View.GONE);
            // INVISIBLE keeps the entry's space in the layout, unlike GONE.
            newOrderText.setVisibility(View.INVISIBLE);
        }

        // Push-again values 1 and 2 each pick their own text, colour and background; any other
        // value leaves statusText untouched here.
        switch (order.getOrder_push_again()) {
            case 1:
                statusText.setText(StringIds.or_send_order_again);
                statusText.setTextColor(ApplicationHolder.getApplication().getResources().getColor(ColorIds.or_color_blue_ff4a0d));
                statusText.setBackgroundResource(DrawableIds.or_shape_blue_rectangle_ffe9c8);
                break;
            case 2:
                statusText.setText(StringIds.or_send_order_prior);
                statusText.setTextColor(ApplicationHolder.getApplication().getResources().getColor(ColorIds.or_color_blue_0053a6));
                statusText.setBackgroundResource(DrawableIds.or_shape_blue_rectangle_d9efff);
                break;
            default:
        }

        // With null notice info, this code does not change the visibility of the reminder layout.
        if (order.getTip_notice_info() != null) {
            if (order.getTip_notice_info().isNeed_notice()) {
                UtTracker.trackCustomHit("pg_orderlist", 2201, "tip_reminder1_sw", "", "", null);
                addTipHintLayout.setVisibility(View.VISIBLE);
                addTipHintText.setText(order.getTip_notice_info().getShow_msg());
                // The close tap requests fresh order info and clears need_notice on the model so
                // that the next bind hides the reminder. It then notifies the callback, if one is
                // set, and logs the close event.
                addTipHintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestOrderInfo((order.order_no + ""));
                        order.getTip_notice_info().setNeed_notice(false);
                        if (callback != null) {
                            callback.onAction();
                        }

                        UtTracker.trackPageEvent("pg_orderlist", "tip_reminder1_close_click");
                    }
                });
            } else {
                addTipHintLayout.setVisibility(View.GONE);
            }
        }
    }
}
