/*
 * Binds one order to the order-list row layout, with subclasses adding per-status behavior.
 * bindItem resolves the row's views into fields, bindOrder resets and fills the fields every
 * status shares, and bindStatusActions runs only when the subclass's status check matches. The
 * reset matters because rows are recycled: each visibility, color and icon a subclass may change
 * is set back here first. Two network helpers support subclasses: one marks a cancelled order as
 * read, the other fetches an anonymous number and dials it.
 */
package app.order.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.order.api.OrderApi;
import widget.adapter.AbstractItemBinder;
import widget.adapter.ItemViewHolder;
import app.http.HttpCallBack;
import image.ImageLoader2;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.orderservice.model.PTAnonymousModel;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import app.util3.PhoneDialer;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import session.UserSession;
import app.toast.ToastHelper;
import tracking.UtTracker;

/**
 * 订单列表-列表子项 抽象类
 */

public abstract class OrderItemView extends AbstractItemBinder<PTOrderListModel.PTOrder> {

    /**
     * Used for image loading and string formatting; children created by the group share the
     * group's context.
     */
    protected Context context;

    private ImageView sourceIcon;
    private TextView orderNumText;
    private TextView sendAddressText;
    private TextView sendNameText;
    private TextView sendPhoneText;
    protected TextView statusText;
    protected TextView statusHintText;
    protected TextView predictTimeText;
    private LinearLayout itemLayout;

    protected TextView originPredictTimeText;

    protected TextView newOrderText;
    protected TextView callRiderText;
    protected TextView secondSendText;
    protected TextView pickupCodeText;
    protected RelativeLayout pickupCodeLayout;
    protected TextView addTipText;
    protected RelativeLayout addTipHintLayout;
    protected ImageView addTipCloseIcon;
    protected TextView addTipHintText;
    protected View unreadView;
    protected RelativeLayout bottomLayout;
    protected RelativeLayout finalPriceLayout;
    protected TextView finalPriceText;
    protected TextView finalTimeText;
    protected ImageView pickupImage;

    /**
     * Stored by setCallback; none of the code here calls it.
     */
    protected Callback2 callback;

    /**
     * When true, the bind shows the final price and time block and hides the bottom button bar;
     * when false, the reverse.
     */
    public boolean showFinalPrice = false;//是否显示实际金额

    public OrderItemView(Context context) {
        this.context = context;
    }

    public OrderItemView(Context context, boolean finalPrice) {
        this.context = context;
        showFinalPrice = finalPrice;
    }

    @Override
    protected final int getLayoutId() {
        // Final so every subclass inflates the same layout, which lets the group's children bind
        // straight onto one shared row view.
        return LayoutIds.or_main_order_list_item;
    }

    /**
     * Decides whether this binder's status actions apply to an order; the subclasses compare the
     * order's status type string.
     */
    public abstract boolean matchesStatus(@NonNull PTOrderListModel.PTOrder item);

    /**
     * Runs after bindOrder, so it may override any visibility, text or color the common bind set.
     */
    protected abstract void bindStatusActions(@NonNull PTOrderListModel.PTOrder item);

    public void bindOrder(final PTOrderListModel.PTOrder order) {

        ImageLoader2 imageLoader2 = new ImageLoader2();
        // A fresh loader is made for each bind; the grey placeholder color fills the icon until
        // the image arrives or when loading fails.
        imageLoader2.loadWithPlaceholderColor(context, order.getSource_icon_url(), sourceIcon, ResourceUtils.getResources().getColor(ColorIds.color_E5E5E5));
        unreadView.setVisibility(View.INVISIBLE);

        // Concatenating with "" turns the value into a string, so the text overload of setText is
        // used rather than the resource-id one.
        orderNumText.setText(order.getOrder_sn() + "");
        predictTimeText.setText(order.getTime_field_two());

        statusText.setText(order.getOrder_status_name());
        // Color and background are reset each bind so styling from an earlier order on a recycled
        // row does not carry over.
        statusText.setTextColor(ResourceUtils.getResources().getColor(ColorIds.black_99));
        statusText.setBackgroundResource(0);
        statusHintText.setText(order.getHead_show());
        statusHintText.setTextColor(ResourceUtils.getResources().getColor(ColorIds.black_33));

        sendAddressText.setText(order.getCustomer_poi_address());
        // An empty name only clears the text and leaves visibility as it was; a non-empty name
        // also forces the view visible.
        if (TextUtils.isEmpty(order.getCustomer_name())) {
            sendNameText.setText("");
        } else {
            sendNameText.setVisibility(View.VISIBLE);
            sendNameText.setText(order.getCustomer_name());
        }
        sendPhoneText.setText(order.getCustomer_tel());

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UtTracker.trackPageEvent("pg_orderlist", "order_details_ck");

                // Any nonzero value triggers the mark-as-read request. That request is not
                // awaited, so the detail screen opens at once.
                if (order.getIs_cancel_no_read() != 0) {
                    //清理掉已读标识
                    cancelOrder(order.getOrder_no());
                }

                UserSession.getInstance().showOrderDetail(order.getOrder_no() + "");

            }
        });

        // These resets hide every optional element, so a subclass only has to show what its status
        // needs.
        addTipHintLayout.setVisibility(View.GONE);

        if (order.getIs_show_conn_knight() == 1) {
            callRiderText.setVisibility(View.VISIBLE);
        } else {
            callRiderText.setVisibility(View.GONE);
        }

        pickupCodeLayout.setVisibility(View.GONE);

        pickupImage.setBackground(ResourceUtils.getDrawable(DrawableIds.or_main_list_item_receive_icon));
        setNewOrderVisible(false);

        originPredictTimeText.setVisibility(View.GONE);

        // With the flag on and a final price of 12.5, the bottom bar is hidden and "12.5" is shown
        // with the order's first time field.
        if (showFinalPrice == true) {
            bottomLayout.setVisibility(View.GONE);
            finalPriceLayout.setVisibility(View.VISIBLE);
            finalPriceText.setText("" + order.getFinal_price());
            finalTimeText.setText(order.getTime_field_one());
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            finalPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Despite the name, nothing is cancelled; this asks the server to mark the failed order as
     * read. On success it posts event code 660 with no payload. Errors get only the callback's
     * default handling.
     */
    private void cancelOrder(long order_no) {
        //已取消的消息，取消已读
        OrderApi.readFailedOrder(String.valueOf(order_no), new HttpCallBack<PTAnonymousModel>() {
            @Override
            public void onSuccess(PTAnonymousModel response) {
                super.onSuccess(response);

                EventPoster.getInstance().postCode(660);

            }

            @Override
            public void handleError(int errorCode, String errorMsg) {
                super.handleError(errorCode, errorMsg);

            }
        }, false);
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, @NonNull PTOrderListModel.PTOrder order) {
        // Views must be bound first, because bindOrder and the status hook write through the
        // fields this sets.
        bindViews(holder.itemView);
        bindOrder(order);
        if (matchesStatus(order)) {
            bindStatusActions(order);
        }
    }

    /**
     * Final so all binders resolve the same ids; findViewById returns null for an id missing from
     * the view tree, and the later binding calls would then fail.
     */
    public final void bindViews(View view) {
        sourceIcon = (ImageView) view.findViewById(ViewIds.order_list_item_source);
        orderNumText = (TextView) view.findViewById(ViewIds.order_list_item_num);
        sendAddressText = (TextView) view.findViewById(ViewIds.order_list_item_send_addr);
        sendNameText = (TextView) view.findViewById(ViewIds.order_list_item_send_name);
        sendPhoneText = (TextView) view.findViewById(ViewIds.order_list_item_send_phone);

        statusText = (TextView) view.findViewById(ViewIds.order_list_item_status);
        statusHintText = (TextView) view.findViewById(ViewIds.order_list_item_status_hint);
        predictTimeText = (TextView) view.findViewById(ViewIds.order_list_item_predict_time);
        originPredictTimeText = (TextView) view.findViewById(ViewIds.order_list_item_origin_predict_time);

        newOrderText = (TextView) view.findViewById(ViewIds.order_list_item_new_order);
        callRiderText = (TextView) view.findViewById(ViewIds.order_list_item_call_rider);
        secondSendText = (TextView) view.findViewById(ViewIds.order_list_item_second_send);

        pickupCodeLayout = (RelativeLayout) view.findViewById(ViewIds.order_list_item_pickup_code_layout);
        pickupCodeText = (TextView) view.findViewById(ViewIds.order_list_item_pickup_code);

        itemLayout = (LinearLayout) view.findViewById(ViewIds.order_list_item);

        addTipText = (TextView) view.findViewById(ViewIds.order_list_item_addtip);
        addTipHintLayout = (RelativeLayout) view.findViewById(ViewIds.order_list_item_addtip_hint);
        addTipCloseIcon = (ImageView) view.findViewById(ViewIds.order_list_item_addtip_hint_close);
        addTipHintText = (TextView) view.findViewById(ViewIds.order_list_item_addtip_hint_text);

        unreadView = view.findViewById(ViewIds.or_main_list_unread);

        bottomLayout = (RelativeLayout) view.findViewById(ViewIds.rl_bottom_bt);
        finalPriceLayout = (RelativeLayout) view.findViewById(ViewIds.rl_my_order_item);
        finalPriceText = (TextView) view.findViewById(ViewIds.tv_sum_price);
        finalTimeText = (TextView) view.findViewById(ViewIds.order_list_item_time);

        pickupImage = (ImageView) view.findViewById(ViewIds.order_list_item_pickup_img);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button frees its space in the row.
     */
    protected void setNewOrderVisible(boolean visible) {
        if (visible) {
            newOrderText.setVisibility(View.VISIBLE);
        } else {
            newOrderText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a read notice for the order's tip message; the result only passes through the
     * callback's default handling.
     */
    protected void requestOrderInfo(String orderId) {

        OrderApi.readTipNotice(orderId, new HttpCallBack<PTAnonymousModel>() {
            @Override
            public void handleError(int errorCode, String errorMsg) {
                super.handleError(errorCode, errorMsg);

            }

            @Override
            public void onSuccess(PTAnonymousModel response) {
                super.onSuccess(response);

            }
        });

    }

    /**
     * Asks the server to bind an anonymous number to the order. The phone is dialled only when a
     * non-empty number comes back; an empty reply or an error shows a toast instead.
     */
    protected void callCustomer(long orderId) {
        OrderApi.bindAnonymousNumber(String.valueOf(orderId), new HttpCallBack<PTAnonymousModel>() {
            @Override
            public void handleError(int errorCode, String errorMsg) {
                super.handleError(errorCode, errorMsg);
                ToastHelper.showCenteredLong("");
            }

            @Override
            public void onSuccess(PTAnonymousModel response) {
                super.onSuccess(response);
                if (response != null && !TextUtils.isEmpty(response.getTel())) {
                    PhoneDialer.callPhone(response.getTel());
                } else {
                    //error
                    ToastHelper.showCenteredLong("");
                }

            }
        });
    }

    /**
     * Only affects the next bindOrder call; the group sets it to true before each bind.
     */
    protected void setFinalPriceMode(boolean showFinalPrice) {
        this.showFinalPrice = showFinalPrice;
    }

    /**
     * Replaces any callback set earlier; passing null clears it.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public interface Callback2 {
        void onAction();
    }

}
