/*
 * Inflates the order-detail layout into itself, binds its child views with ButterKnife, and fills
 * them from an OrderDetailModel whenever updateView is called. updateView first passes the model
 * to the embedded OrderStatusView, then bindDetails fills in addresses, prices, detail lists,
 * refund, overtime, insurance, order info and the pickup code, hiding each optional section when
 * its data is empty. Any exception in this chain is logged and swallowed, so views after the
 * failing step keep their earlier content. Two click handlers copy the shown order number and
 * toggle the pay-detail section.
 */
package me.ele.shopcenter.order.view.detail;

import app.toast.ToastHelper;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.ele.shopcenter.base.model.NameValue;
import me.ele.shopcenter.base.utils.RotationAnimator;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.ListviewInScrollView;
import me.ele.shopcenter.R;
import me.ele.shopcenter.order.model.OrderDetailModel;

import app.order2.SpannableTextBuilder;

import session.UserSession;

import detail.PayDetailAdapter;
import detail.PriceDetailAdapter;

import adapter.BaseItemAdapter;

/**
 * Order detail composite view
 * <p>
 * 用于订单详情展示的组合控件。
 * 包含了订单状态展示、订单基本信息展示以及详情展示三个部分。
 */
public class OrderDetailContentView extends RelativeLayout {
    /**
     * 动画view代理
     */
    @BindView(R.id.pay_click_delegate)
    View payClickDelegate;
    /**
     * ==================订单运送信息===================
     */
    @BindView(R.id.send_addr)
    TextView sendAddress;
    @BindView(R.id.send_name)
    TextView sendName;
    @BindView(R.id.receiver_addr)
    TextView receiveAddress;
    @BindView(R.id.receiver_name)
    TextView receiveName;
    /**
     * ================订单基本信息===================
     */
    @BindView(R.id.place_order_time)
    TextView placeOrderTime;
    @BindView(R.id.deliver_info)
    TextView deliverInfo;
    @BindView(R.id.deliver_type)
    TextView deliverType;
    @BindView(R.id.wish_deliver_time)
    TextView wishDeliverTime;
    @BindView(R.id.extra_info)
    TextView extraInfo;
    @BindView(R.id.order_id)
    TextView orderId;
    /**
     * =================订单详情=======================
     */
    @BindView(R.id.v_pay_section)
    View payDetailSection;
    @BindView(R.id.pay_total)
    TextView payTotal;
    @BindView(R.id.pay_detail_list)
    ListviewInScrollView payDetailList;
    @BindView(R.id.price_detail_list)
    ListviewInScrollView priceDetailList;
    @BindView(R.id.arrow_pay_detail)
    ImageView payArrow;
    @BindView(R.id.order_insure_tv)
    TextView orderInsure;
    @BindView(R.id.order_insure)
    RelativeLayout orderInsureSection;
    @BindView(R.id.order_insure_label_tv)
    TextView orderInsureTitle;
    @BindView(R.id.pay_distance)
    TextView payDistance;
    @BindView(R.id.order_id_copy)
    TextView orderIdCopy;
    @BindView(R.id.rl_receive_code)
    RelativeLayout rlReceiveCode;
    @BindView(R.id.tv_code_title)
    TextView tvCodeTitle;
    @BindView(R.id.tv_code_info)
    TextView tvCodeInfo;
    @BindView(R.id.drawback_container)
    LinearLayout drawbackContainer;
    @BindView(R.id.drawback_text)
    TextView drawbackText;
    @BindView(R.id.arrow_drawback_detail)
    ImageView drawbackArrow;

    @BindView(R.id.overtime_container)
    RelativeLayout overtimeContainer;

    @BindView(R.id.overtime_text)
    TextView overtimeText;

    @BindView(R.id.drawback_detail_section)
    View drawbackDetailSection;
    @BindView(R.id.drawback_detail_list)
    ListviewInScrollView drawbackDetailList;
    /**
     * 订单状态view
     */
    @BindView(R.id.order_status_view)
    OrderStatusView orderStatusView;

    /**
     * The two fixed decimals are only used for distances of 1000 m and more, so results look like
     * 1.53km.
     */
    DecimalFormat distanceFormat = new DecimalFormat("#.00");

    public OrderDetailContentView(Context context, AttributeSet as) {
        this(context, as, 0);
    }

    public OrderDetailContentView(Context context, AttributeSet as, int defStyle) {
        super(context, as, defStyle);
        // The layout must be inflated into this view before ButterKnife.bind, or the bound ids
        // would not be found.
        View.inflate(context, LayoutIds.or_layout_order_detail_scroll_child, this);
        ButterKnife.bind(this);
    }

    private void bindDetails(OrderDetailModel detailModel) {
        // A null model leaves every view as it was.
        if (detailModel == null) {
            return;
        }
        sendAddress.setText(detailModel.getShip_address());
        sendName.setText(detailModel.getShipper_name() + "  " + detailModel.getShipper_tel());
        receiveAddress.setText(detailModel.getCustomer_address());
        // StringBuilder appends a null name or phone as the text "null".
        receiveName.setText(new StringBuilder().append(detailModel.getCustomer_name()).append("  ").append(detailModel.getCustomer_tel())
                .append(TextUtils.isEmpty(detailModel.getPhoneSuffix()) ? "" : "-" + detailModel.getPhoneSuffix()).toString());
        payTotal.setText(detailModel.getFinal_price_yuan());
        payDistance.setText(formatDistanceFromMeter(detailModel.getDelivery_distance_meter()));
        BaseItemAdapter<NameValue> payDetailAdapter = new PayDetailAdapter(getContext());
        payDetailAdapter.setData(detailModel.getPay_type_list());
        payDetailList.setAdapter(payDetailAdapter);
        BaseItemAdapter<NameValue> priceDetailAdapter = new PriceDetailAdapter(getContext());
        priceDetailAdapter.setData(detailModel.getFinal_price_list());
        priceDetailList.setAdapter(priceDetailAdapter);

        try {
            // A value of 0 or less hides the refund row, while for example 3.5 shows it. Text that
            // Float cannot parse throws, and the catch below hides the row as well.
            if (TextUtils.isEmpty(detailModel.getRefundPriceYuan()) || Float.valueOf(detailModel.getRefundPriceYuan()) <= 0) {
                drawbackContainer.setVisibility(View.GONE);
            } else {
                drawbackContainer.setVisibility(View.VISIBLE);
                drawbackText.setText("已退款" + detailModel.getRefundPriceYuan() + "元");
            }
        } catch (Throwable e) {
            drawbackContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detailModel.getOvertimeCompensation())) {
            overtimeText.setText(detailModel.getOvertimeCompensation());
            overtimeContainer.setVisibility(View.VISIBLE);
        } else {
            overtimeContainer.setVisibility(View.GONE);
        }

        // The refund detail list gets its own adapter over the same pay-type entries used by the
        // pay detail list.
        ListviewInScrollView drawbackDeliverFeeList = drawbackDetailList;
        BaseItemAdapter<NameValue> _drawbackDeliverFeeAdapter = new PayDetailAdapter(getContext());
        _drawbackDeliverFeeAdapter.setData(detailModel.getPay_type_list());
        drawbackDeliverFeeList.setAdapter(_drawbackDeliverFeeAdapter);

        OrderDetailModel.GoodsInsuranceInfo infoModel = detailModel.getGoods_insurance_info();
        // The insurance row is shown only when the info object exists and reports isExist;
        // otherwise it is hidden.
        if (infoModel != null && infoModel.isExist()) {
            orderInsureSection.setVisibility(View.VISIBLE);
            orderInsureTitle.setText("保单状态");
            // Without a URL the message appears as plain grey text. With a URL the message is
            // followed by a separator and a blue clickable claim link that opens the URL through
            // UserSession.
            if (TextUtils.isEmpty(infoModel.getUrl())) {
                orderInsure.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
                orderInsure.setText(infoModel.getMsg());
            } else {
                orderInsure.setText(SpannableTextBuilder.buildClickableSpan(infoModel.getMsg() + "|",
                        ColorIds.black_66,
                        "申请理赔",
                        ColorIds.blue_03abf5, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserSession.getInstance().openUrl(infoModel.getUrl());
                            }
                        }));
                // The clickable span only receives taps when the TextView uses LinkMovementMethod.
                orderInsure.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            orderInsureSection.setVisibility(View.GONE);
        }

        orderId.setText(detailModel.getOrder_no());
        placeOrderTime.setText(detailModel.getOrder_time_show());
        wishDeliverTime.setText(formatRequireReceiveTime(detailModel));
        deliverType.setText(detailModel.getDelivery_party_show());
        // Category and weight are joined with a slash.
        deliverInfo.setText(detailModel.getCategory_item() + "/" + detailModel.getWeightGram());
        extraInfo.setText(detailModel.getOrder_remark());

        // The pickup-code row is hidden whenever the fetch code is empty.
        if (TextUtils.isEmpty(detailModel.getFetch_code())) {
            rlReceiveCode.setVisibility(View.GONE);
        } else {
            rlReceiveCode.setVisibility(View.VISIBLE);
            tvCodeInfo.setText(detailModel.getFetch_code());
        }
    }

    /**
     * Returns "-" when the time is 0 or less, or when formatting throws. Otherwise it returns a
     * full date and time in the device's default time zone.
     */
    private String formatRequireReceiveTime(OrderDetailModel detailModel) {
        String detailTime = "-";
        try {
            if (detailModel.getRequire_receive_ms() > 0) {
                Date curDate = new Date(detailModel.getRequire_receive_ms());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                detailTime = formatter.format(curDate);
            }
        } catch (Throwable e) {
            KLog.w("OrderDetailContentView", "getFormatRequireReceive error", e);
        }
        return detailTime;
    }

    /**
     * Below 1000 the value is returned as whole meters, for example 850m, and negative values take
     * this branch too. From 1000 up, for example, 1534 becomes 1.534 km and is printed as 1.53km.
     */
    String formatDistance(int distanceInMeter) {
        if (distanceInMeter < 1000) {
            return distanceInMeter + "m";
        }

        double distanceInKm = distanceInMeter / 1000.0;
        return distanceFormat.format(distanceInKm) + "km";
    }

    String formatDistanceFromMeter(String delivery_distance_meter) {
        int meter = 0;
        try {
            // The fraction is truncated, so "1234.9" becomes 1234 and prints as 1.23km. If parsing
            // throws, meter stays 0 and the result is 0m.
            meter = (int) TypeUtil.parseDouble(delivery_distance_meter);
        } catch (Throwable e) {
            Log.e("OrderDetailContentView", "getDistanceFromMeter", e);
        }
        return formatDistance(meter);
    }

    @OnClick(R.id.order_id_copy)
    protected void copyClick() {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text currently shown, which is whatever bindDetails last set.
        cmb.setText(orderId.getText());
        ToastHelper.showCenteredLong("复制成功");
    }

    @OnClick(R.id.pay_click_delegate)
    protected void delegateClick() {
        // Toggles from the current visibility: expanding rotates the arrow forward and collapsing
        // rotates it back, so the arrow matches only while nothing else changes this section's
        // visibility.
        if (payDetailSection.getVisibility() == View.VISIBLE) {
            payDetailSection.setVisibility(View.GONE);
            RotationAnimator.rotateBack(payArrow);
        } else {
            payDetailSection.setVisibility(View.VISIBLE);
            RotationAnimator.rotateForward(payArrow);
        }
    }

    public void updateView(OrderDetailModel detailModel) {
        try {
            // Falls back to a lookup by id if binding left the field empty. The null check lets
            // bindDetails still run when the status view is absent.
            if (orderStatusView == null) {
                orderStatusView = findViewById(ViewIds.order_status_view);
            }
            if (orderStatusView != null) {
                orderStatusView.bindOrderDetail(detailModel);
            }
            bindDetails(detailModel);
        } catch (Throwable e) {
            Log.e("OrderDetailContentView", "updateView", e);
        }
    }

    public void refreshOrderStatus() {
        // Assumes orderStatusView is bound; unlike updateView, there is no null check here.
        orderStatusView.requestCancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
