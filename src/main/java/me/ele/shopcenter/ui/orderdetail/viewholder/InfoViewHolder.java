/*
 * Fills the information section of an order detail screen: consignee phone and address, distance,
 * fetch code, order source, rider and dispatcher phones, merchant remark and order id. The
 * constructor binds the views, keeps the view's Context and stores whether the rider phone row may
 * be shown at all. bindOrder calls one helper per row, and most helpers switch a row's title,
 * value and divider between VISIBLE and GONE together. Phone rows format 11-character numbers with
 * PhoneUtils.formatPhone and dial the unformatted number on tap through DialerUtil.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderStatusCategory;
import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.PhoneUtils;

public class InfoViewHolder {

    @Bind(R.id.tv_consignee_phone)
    TextView tvConsigneePhone;
    @Bind(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @Bind(R.id.tv_delivery_distance)
    TextView tvDeliveryDistance;
    @Bind(R.id.tv_fetch_code_title)
    TextView tvFetchCodeTitle;
    @Bind(R.id.tv_fetch_code)
    TextView tvFetchCode;
    @Bind(R.id.v_fetch_code_line)
    View vFetchCodeLine;
    @Bind(R.id.tv_order_source_title)
    TextView tvOrderSourceTitle;
    @Bind(R.id.tv_order_source)
    TextView tvOrderSource;
    @Bind(R.id.v_order_source_line)
    View vOrderSourceLine;
    @Bind(R.id.tv_rider_phone_title)
    TextView tvRiderPhoneTitle;
    @Bind(R.id.tv_rider_phone)
    TextView tvRiderPhone;
    @Bind(R.id.v_rider_phone_line)
    View vRiderPhoneLine;
    @Bind(R.id.tv_merchant_remark_title)
    TextView tvMerchantRemarkTitle;
    @Bind(R.id.tv_merchant_remark)
    TextView tvMerchantRemark;
    @Bind(R.id.v_merchant_remark_line)
    View vMerchantRemarkLine;
    @Bind(R.id.tv_order_num)
    TextView tvOrderId;

    @Bind(R.id.v_dispatcher_phone_line)
    View vDispatcherPhoneLine;

    @Bind(R.id.tv_dispatcher_phone_title)
    TextView tvDispatcherPhoneTitle;

    @Bind(R.id.tv_dispatcher_phone)
    TextView tvDispatcherPhone;
    Context context;
    /**
     * Fixed at construction; when false the rider phone row stays hidden even if the order has a
     * rider phone.
     */
    private boolean showRiderPhone;

    public InfoViewHolder(View view, boolean showRiderPhone) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        this.showRiderPhone = showRiderPhone;
    }

    /**
     * A null order returns with every view unchanged. Distance is shown as the raw value followed
     * by the km string.
     */
    public void bindOrder(Order order) {
        if (order == null) {
            return;
        }

        bindConsigneePhone(order);
        tvConsigneeAddress.setText(order.getConsigneeAddress());
        tvDeliveryDistance.setText(order.getDeliveryDistance() + context.getString(R.string.km));
        bindFetchCode(order);
        bindOrderSource(order);
        bindRiderPhone(order);
        bindMerchantRemark(order);
        tvOrderId.setText(order.getOrderId());
        bindDispatcherPhone(order);
    }

    /**
     * An empty phone hides only the value view, since this row has no title or divider field. The
     * tap listener dials the phone of the order passed to this call.
     */
    private void bindConsigneePhone(final Order order) {
        if (TextUtils.isEmpty(order.getConsigneePhone())) {
            tvConsigneePhone.setVisibility(View.GONE);
        } else {

            // Exactly 11 characters goes through formatPhone; any other length is shown as is,
            // while the dialer gets the unformatted number either way.
            if (order.getConsigneePhone().length() == 11) {
                tvConsigneePhone.setText(PhoneUtils.formatPhone(order.getConsigneePhone()));
            } else {
                tvConsigneePhone.setText(order.getConsigneePhone());
            }
            tvConsigneePhone.setOnClickListener(view -> DialerUtil.callPhone(context, order.getConsigneePhone()));

            tvConsigneePhone.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The fetch code row shows only while the order waits to be received or taken, and every other
     * category hides it. A status code with no category returns early, so the row keeps its
     * previous visibility.
     */
    private void bindFetchCode(Order order) {
        OrderStatusCategory category = OrderStatusCategory.getStatusCategory(order.getStatusCode());
        if (category == null) {
            return;
        }
        switch (category) {
            case WAIT_RECEIVE:
            case WAIT_TAKE:
                tvFetchCode.setText(order.getFetchCode());

                tvFetchCodeTitle.setVisibility(View.VISIBLE);
                tvFetchCode.setVisibility(View.VISIBLE);
                vFetchCodeLine.setVisibility(View.VISIBLE);

                break;
            default:
                tvFetchCodeTitle.setVisibility(View.GONE);
                tvFetchCode.setVisibility(View.GONE);
                vFetchCodeLine.setVisibility(View.GONE);

                break;
        }
    }

    private void bindOrderSource(Order order) {

        // All three views are made visible first so a known source shows the row even if a
        // previous bind hid it; only the default branch hides it again.
        tvOrderSourceTitle.setVisibility(View.VISIBLE);
        tvOrderSource.setVisibility(View.VISIBLE);
        vOrderSourceLine.setVisibility(View.VISIBLE);

        // Matches exact uppercase source codes and puts the localized source name before the goods
        // serial text. The source must be non-null, since a switch on a null String throws
        // NullPointerException; any unlisted value hides the row.
        switch (order.getOrderSource()) {
            case "ELEME":
                tvOrderSource.setText(context.getString(R.string.eleme) + order.getGoodSnString());
                break;
            case "MEITUAN":
                tvOrderSource.setText(context.getString(R.string.meituan) + order.getGoodSnString());
                break;
            case "BAIDU":
                tvOrderSource.setText(context.getString(R.string.baidu) + order.getGoodSnString());
                break;
            case "LORREZO":
                tvOrderSource.setText(context.getString(R.string.lorrezo) + order.getGoodSnString());
                break;
            case "QITA":
                tvOrderSource.setText(context.getString(R.string.other) + order.getGoodSnString());
                break;
            default:
                tvOrderSourceTitle.setVisibility(View.GONE);
                tvOrderSource.setVisibility(View.GONE);
                vOrderSourceLine.setVisibility(View.GONE);
                break;
        }
    }

    private void bindRiderPhone(final Order order) {
        // The row is hidden when the holder was built with showRiderPhone false or the order has
        // no rider phone; TextUtils.isEmpty treats null and empty alike.
        if (!showRiderPhone || TextUtils.isEmpty(order.getRiderPhone())) {
            tvRiderPhoneTitle.setVisibility(View.GONE);
            tvRiderPhone.setVisibility(View.GONE);
            vRiderPhoneLine.setVisibility(View.GONE);
        } else {
            if (order.getRiderPhone().length() == 11) {
                tvRiderPhone.setText(PhoneUtils.formatPhone(order.getRiderPhone()));
            } else {
                tvRiderPhone.setText(order.getRiderPhone());
            }
            tvRiderPhone.setOnClickListener(view -> DialerUtil.callPhone(context, order.getRiderPhone()));

            tvRiderPhoneTitle.setVisibility(View.VISIBLE);
            tvRiderPhone.setVisibility(View.VISIBLE);
            vRiderPhoneLine.setVisibility(View.VISIBLE);
        }
    }

    private void bindMerchantRemark(Order order) {
        // A null or empty remark hides the whole row instead of showing a blank title.
        if (!TextUtils.isEmpty(order.getMerchantRemark())) {
            tvMerchantRemark.setText(order.getMerchantRemark());

            tvMerchantRemarkTitle.setVisibility(View.VISIBLE);
            tvMerchantRemark.setVisibility(View.VISIBLE);
            vMerchantRemarkLine.setVisibility(View.VISIBLE);
        } else {
            tvMerchantRemarkTitle.setVisibility(View.GONE);
            tvMerchantRemark.setVisibility(View.GONE);
            vMerchantRemarkLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the rider phone but with no flag: the row is shown whenever the order
     * carries a dispatcher phone.
     */
    private void bindDispatcherPhone(final Order order) {
        if (!TextUtils.isEmpty(order.getDispatcherPhone())) {

            if (order.getDispatcherPhone().length() == 11) {
                tvDispatcherPhone.setText(PhoneUtils.formatPhone(order.getDispatcherPhone()));
            } else {
                tvDispatcherPhone.setText(order.getDispatcherPhone());
            }
            tvDispatcherPhone.setOnClickListener(view -> DialerUtil.callPhone(context, order.getDispatcherPhone()));
            tvDispatcherPhone.setVisibility(View.VISIBLE);
            tvDispatcherPhoneTitle.setVisibility(View.VISIBLE);
            vDispatcherPhoneLine.setVisibility(View.VISIBLE);
        } else {
            tvDispatcherPhone.setVisibility(View.GONE);
            tvDispatcherPhoneTitle.setVisibility(View.GONE);
            vDispatcherPhoneLine.setVisibility(View.GONE);
        }

    }
}
