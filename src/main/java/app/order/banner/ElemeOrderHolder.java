/*
 * Binds one Eleme or Ebai order row for a list adapter. bindItem looks up the row's views, styles
 * them by whether the order is sent, then fills text, goods icons and click handlers. Taps are
 * forwarded to an OrderActionListener as the order plus an action number, and a successful mark
 * from the more popup asks the listener to refresh. The bulk-sending status read from
 * JalvaVelServiceProxy is checked at click time to block the row tap and the more and add-order
 * buttons. View fields are reassigned on every bind, so they point at the row bound last.
 */
package app.order.banner;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.toast.ToastHelper;
import me.ele.shopcenter.order.util.JalvaVelServiceProxy;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.IMarkOrderStatusCallback;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel.ElemeOrderInfo;
import widget.adapter.AbstractItemBinder;
import widget.adapter.ItemViewHolder;

/**
 * Eleme Order Holder
 */
public class ElemeOrderHolder extends AbstractItemBinder<ElemeOrderInfo> {
    private View orderItemView;
    private final String typeEleme = "2";
    private final String typeEbai = "1";
    private View dividerView;

    private ImageView platformIcon;
    private TextView orderNumText;
    private TextView reservationNameText;
    private TextView expectTimeText;
    private TextView addressText;
    private TextView contactText;
    private TextView detailText;
    private TextView distanceText;
    private TextView priceText;
    private TextView addOrderText;
    private TextView sendStatusText;
    private OrderActionListener listener;
    private LinearLayout iconContainer;
    private ImageView locationIcon;
    private ImageView checkIcon;
    private ImageView moreIcon;
    /**
     * Supplies resources in bindSendState and serves as the Glide context for goods icons.
     */
    private Context context;

    public ElemeOrderHolder(final Context context) {
        this.context = context;
    }

    /**
     * Must run first in bindItem, because hidePrices, bindSendState and the rest of bindItem read
     * the fields set here.
     */
    private void bindViews(View rootView) {
        iconContainer = rootView.findViewById(ViewIds.ll_icon_container);
        dividerView = rootView.findViewById(ViewIds.v_divider);
        orderItemView = rootView.findViewById(ViewIds.order_list_item);
        platformIcon = rootView.findViewById(ViewIds.iv_icon);
        checkIcon = rootView.findViewById(ViewIds.tv_check);
        locationIcon = rootView.findViewById(ViewIds.iv_location);
        orderNumText = rootView.findViewById(ViewIds.tv_order_num);
        addOrderText = rootView.findViewById(ViewIds.tv_add_order);
        sendStatusText = rootView.findViewById(ViewIds.tv_is_send);
        reservationNameText = rootView.findViewById(ViewIds.tv_reservation_name);
        expectTimeText = rootView.findViewById(ViewIds.tv_reservation_expect_time);
        addressText = rootView.findViewById(ViewIds.tv_address);
        contactText = rootView.findViewById(ViewIds.tv_contact_info);
        detailText = rootView.findViewById(ViewIds.tv_order_detail_info);
        distanceText = rootView.findViewById(ViewIds.tv_order_distance);
        priceText = rootView.findViewById(ViewIds.tv_order_price);
        moreIcon = rootView.findViewById(ViewIds.iv_more);
    }

    /**
     * Hides price and distance together; used when goods icons take their place or when no checked
     * price exists.
     */
    private void hidePrices() {
        priceText.setVisibility(View.GONE);
        distanceText.setVisibility(View.GONE);
    }

    /**
     * Sent orders get grey text, a faded location icon (alpha 100 of 255) and no check, add-order,
     * price or distance views; unsent orders get the normal colours and those views back.
     * System-sent orders also lose the more icon and divider. bindItem later reads the check icon
     * visibility set here.
     */
    private void bindSendState(ElemeOrderInfo info) {
        boolean isSent = info.isSend();
        Resources res = context.getResources();

        if (isSent) {
            int greyColor = res.getColor(ColorIds.black_99);
            sendStatusText.setVisibility(View.VISIBLE);
            checkIcon.setVisibility(View.GONE);
            addOrderText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            distanceText.setVisibility(View.GONE);
            locationIcon.setImageResource(DrawableIds.or_ic_receive_location);
            locationIcon.setImageAlpha(100);
            orderNumText.setTextColor(greyColor);
            reservationNameText.setTextColor(greyColor);
            expectTimeText.setTextColor(greyColor);
            addressText.setTextColor(greyColor);
            contactText.setTextColor(greyColor);
        } else {
            sendStatusText.setVisibility(View.GONE);
            checkIcon.setVisibility(View.VISIBLE);
            addOrderText.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            distanceText.setVisibility(View.VISIBLE);
            locationIcon.setImageResource(DrawableIds.or_ic_receive_location);
            locationIcon.setImageAlpha(255);
            orderNumText.setTextColor(res.getColor(ColorIds.black_333333));
            reservationNameText.setTextColor(res.getColor(ColorIds.yellow_ff8000));
            expectTimeText.setTextColor(res.getColor(ColorIds.black_333333));
            addressText.setTextColor(res.getColor(ColorIds.black_333333));
            contactText.setTextColor(res.getColor(ColorIds.color_666666));
        }

        moreIcon.setVisibility(info.isSystemSend() ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(info.isSystemSend() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindItem(ItemViewHolder holder, final ElemeOrderInfo info) {
        // Views must be bound before the send state is applied, because the check-icon listener
        // below is chosen from the visibility that bindSendState just set.
        bindViews(holder.itemView);
        bindSendState(info);

        orderItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps report action 1, but are ignored in bulk mode, for sent orders, or when
                // no listener is set.
                if (!isBulkMode() && !info.isSend() && listener != null) {
                    listener.onItemAction(info, 1);
                }
            }
        });

        // Type "1" picks the Ebai icon; any other value, null included, picks the Eleme icon. Sent
        // orders fade it to alpha 100.
        boolean isEbai = "1".equals(info.type);
        platformIcon.setImageResource(isEbai ? DrawableIds.or_icon_ebai : DrawableIds.or_icon_eleme);
        platformIcon.setImageAlpha(info.isSend() ? 100 : 255);

        // Only a visible check icon, meaning an unsent order, gets a listener reporting action 0;
        // otherwise any listener left from an earlier bind of this view is cleared.
        if (checkIcon.getVisibility() == View.VISIBLE) {
            checkIcon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemAction(info, 0);
                }
            });
        } else {
            checkIcon.setOnClickListener(null);
        }

        // In bulk mode the popup is blocked with a toast; otherwise a successful mark triggers
        // onRefresh and a failure does nothing.
        moreIcon.setOnClickListener(v -> {
            if (isBulkMode()) {
                ToastHelper.showCentered("批量发单模式下不支持此操作");
                return;
            }

            JalvaVelServiceProxy.getInstance().showMarkOrderPopWindow(v, info, new IMarkOrderStatusCallback() {
                @Override
                public void success() {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }

                @Override
                public void fail() {

                }
            });
        });

        // The selected state reflects bulk mode at bind time only; the click handler checks it
        // again and reports action 2 only when bulk mode is off.
        addOrderText.setSelected(!isBulkMode());
        addOrderText.setOnClickListener(v -> {
            if (isBulkMode()) {
                ToastHelper.showCentered("批量发单模式下不支持此操作");
                return;
            }

            if (listener != null) {
                listener.onItemAction(info, 2);
            }
        });

        checkIcon.setSelected(info.isHasCheckedStatus());
        // Example: an original index of 12 is shown as "#12".
        orderNumText.setText(String.format("#%1$s", info.getOriginal_index()));

        // Immediate orders hide the reservation label and the expected time; other orders show an
        // expected time T as "T送达".
        if (info.isImmediateOrder()) {
            reservationNameText.setVisibility(View.GONE);
            expectTimeText.setVisibility(View.GONE);
        } else {
            reservationNameText.setVisibility(View.VISIBLE);
            expectTimeText.setVisibility(View.VISIBLE);
            expectTimeText.setText(String.format("%1$s送达", info.getUi_expect_time()));
        }

        addressText.setText(info.getUser_address());
        contactText.setText(String.format("%1$s %2$s", info.getUser_name(), info.getUser_phone()));
        detailText.setText(String.format("%1$s ¥%2$s  |  %3$s 下单",
                info.getCategory_item(), info.getPrice(), info.getUi_order_time()));

        List<String> iconList = info.getBaseGoodsIconList();

        // Checked orders with goods icons show icons instead of price and distance. Each child of
        // the container takes the icon at its index: with 2 icons and 4 children, two load through
        // Glide and two are hidden. Icons beyond the child count are not shown.
        if (info.isHasCheckedStatus() && iconList != null && !iconList.isEmpty()) {
            hidePrices();
            iconContainer.setVisibility(View.VISIBLE);
            int iconSize = iconList.size();
            int containerSize = iconContainer.getChildCount();

            for (int i = 0; i < containerSize; i++) {
                ImageView iconView = (ImageView) iconContainer.getChildAt(i);
                if (i < iconSize) {
                    iconView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(iconList.get(i)).into(iconView);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        } else {
            // Otherwise price and distance are shown only when a checked price exists, which
            // overrides the visibility bindSendState set. An empty distance shows as "距离 - -".
            iconContainer.setVisibility(View.GONE);

            if (TextUtils.isEmpty(info.getCheckedOrderPrice())) {
                hidePrices();
            } else {
                priceText.setText(info.getCheckedOrderPrice());
                distanceText.setText(String.format("距离%1$s", TextUtils.isEmpty(info.getShow_order_distance()) ? " - -" : info.getShow_order_distance()));
                priceText.setVisibility(View.VISIBLE);
                distanceText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Read again on every call, so click handlers see the current bulk-sending status rather than
     * the status at bind time.
     */
    private boolean isBulkMode() {
        return JalvaVelServiceProxy.getInstance().isJalvaVelStatus();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.or_main_new_order_list_item;
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * actionType is 1 for a row tap, 0 for the check icon and 2 for add order, as sent from
     * bindItem.
     */
    public interface OrderActionListener {
        void onItemAction(ElemeOrderInfo order, int actionType);

        void onRefresh();
    }
}
