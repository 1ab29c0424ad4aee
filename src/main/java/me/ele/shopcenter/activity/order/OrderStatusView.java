/*
 * Renders the status card of an order detail page from an OrderDetailModel and handles the card's
 * action clicks. bindOrder fills the status text, the rider block, the source icon, and either the
 * pickup code or the pickup photo. It then calls setupOptions, which shows or hides the cancel,
 * add-fee, complaint, call and reorder buttons by order status type and flags. Clicks go through
 * onClick to dispatchClick, which opens screens, dialogs or network calls using the orderDetail,
 * orderId and riderPhone that bindOrder stored. While attached, the view is registered on the app
 * EventBus and posts its height on each size change; on detach it unregisters and unbinds its
 * views.
 */
package me.ele.shopcenter.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.text.DecimalFormat;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.AddOrderActivity;
import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.activity.OrderCanceledDetailActivity;
import me.ele.shopcenter.activity.order.event.ContentHeightEvent;
import me.ele.shopcenter.activity.order.event.OrderImageEvent;
import me.ele.shopcenter.activity.order.event.OrderVisibilityEvent;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.listener.OnOrderActionClickListener;
import me.ele.shopcenter.model.OrderDetailModel;
import me.ele.shopcenter.model.PTAnonymousModel;
import me.ele.shopcenter.model.ShopListInMapModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.util.ComplaintUtil;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.util.EventBus;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ShopMapHelper;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.banner.GlideImageLoader;

import org.greenrobot.eventbus.Subscribe;

public class OrderStatusView extends RelativeLayout implements View.OnClickListener {
    /**
     * The fields below are filled by ButterKnife.bind in the constructor and set back to null by
     * ButterKnife.unbind on detach.
     */
    @Bind(R.id.indicator)
    View indicator;
    @Bind(R.id.order_status_tag)
    TextView orderStatusTag;
    @Bind(R.id.order_status_tip)
    TextView orderStatusTip;
    @Bind(R.id.rider_photo)
    ImageView riderPhoto;

    @Bind(R.id.rider_name)
    TextView riderName;
    @Bind(R.id.rider_type)
    TextView riderType;
    @Bind(R.id.order_rider_info)
    View riderSection;

    @Bind(R.id.cancel_order)
    TextView cancelOrder;
    @Bind(R.id.order_fee_section)
    View orderFeeSection;
    @Bind(R.id.order_fee)
    TextView orderFee;

    @Bind(R.id.complain_rider)
    TextView complainRider;
    @Bind(R.id.call_rider)
    TextView callRider;

    @Bind(R.id.one_more)
    TextView oneMore;

    @Bind(R.id.order_source_type)
    ImageView orderSourceType;
    @Bind(R.id.order_source_num)
    TextView orderSourceNum;

    @Bind(R.id.pick_up_code_section)
    View pickUpCodeSection;
    @Bind(R.id.pick_up_code)
    TextView pickUpCode;
    @Bind(R.id.question_mark)
    ImageView questionMark;
    @Bind(R.id.pick_up_code_pop_section)
    View pickUpCodePopSection;
    @Bind(R.id.code_pop_close)
    ImageView codePopClose;

    @Bind(R.id.pick_up_photo_section)
    View pickUpPhotoSection;
    @Bind(R.id.pick_up_photo)
    ImageView pickUpPhoto;

    /**
     * Stored for later click handlers; each stays null until a bindOrder call sets it.
     */
    private String orderId;
    private String riderPhone;
    private String pickUpPhotoUrl;

    private OrderDetailModel orderDetail;

    /**
     * Shows or hides the indicator on visibility events; INVISIBLE keeps its space, so the layout
     * does not shift. The null check covers the field being cleared by unbind.
     */
    @Subscribe
    public void onEvent(OrderVisibilityEvent event) {
        if (indicator != null) {
            indicator.setVisibility(event.isVisible() ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * oneMore：按原订单信息重新下单
     */
    private OnOrderActionClickListener oneMoreClickListener = new OnOrderActionClickListener() {
        @Override
        public void onViewClick(View view) {
            // The reorder click is reported with the status type before the permission check, so
            // it is recorded even when the reorder itself is blocked.
            if (orderDetail != null) {
                PTOrderDetailActivity.onReorderClick(orderDetail.getOrder_status_type());
            }
            // Stops when the permission helper blocks the host or no order was bound; the host
            // context must be a BaseActivity or this cast throws.
            if (PermissionUtil.getInstance().isBlocked((BaseActivity) OrderStatusView.this.getContext())
                    || orderDetail == null) {
                return;
            }
            ShopListInMapModel shopListInMapModel = ShopMapHelper.getInstance()
                    .buildShopModel((BaseActivity) OrderStatusView.this.getContext(), orderDetail);
            // Shop and delivery models built from the bound order prefill the new-order screen.
            ShopListInMapModel deliverycarrierInfoModel = ShopMapHelper.getInstance().buildDeliveryModel(orderDetail);

            AddOrderActivity.start((Activity) OrderStatusView.this.getContext(), shopListInMapModel,
                    deliverycarrierInfoModel);
        }
    };

    public OrderStatusView(Context context) {
        this(context, null);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_view_order_detail_status, this);
        // Binding must follow inflate so the ids exist in this view's tree; every listener set
        // below needs the bound fields.
        ButterKnife.bind(this);

        questionMark.setOnClickListener(this);
        codePopClose.setOnClickListener(this);
        pickUpPhoto.setOnClickListener(this);
        cancelOrder.setOnClickListener(this);
        orderFee.setOnClickListener(this);
        complainRider.setOnClickListener(this);
        callRider.setOnClickListener(this);
        // Reorder uses its own listener; every other action button routes through onClick.
        oneMore.setOnClickListener(oneMoreClickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters before unbinding. Views are bound only in the constructor, so after detach
        // the bound fields stay null even if the view is attached again.
        EventBus.getInstance().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posts the new height h on every size change, including the first layout, where oldh is
        // 0.
        EventBus.getInstance().post(new ContentHeightEvent(h));
    }

    /**
     * Pattern "0" prints numbers with no fraction digits.
     */
    DecimalFormat feeFormat = new DecimalFormat("0");

    /**
     * Converts cents to whole units by integer division and drops the remainder: 250 gives "2" and
     * 99 gives "0".
     */
    String formatCents(int cents) {
        return cents / 100 + "";
    }

    public void bindOrder(final OrderDetailModel data) {
        // A null model leaves the card showing whatever was last bound.
        if (data == null) {
            return;
        }
        this.orderDetail = data;
        orderId = data.getOrder_no();
        orderStatusTag.setText(data.getOrder_status_tag());
        // For waitreceive orders the tip line shows the order tip in whole units from formatCents;
        // other statuses show the model's additional description.
        if (TextUtils.equals("waitreceive", data.getOrder_status_type())) {
            orderStatusTip.setText(CityNameFormatter.format("已加调度费", "￥" + formatCents(data.getOrder_tip()), "  可叠加"));
        } else {
            orderStatusTip.setText(data.getOrder_additional_desc());
        }

        OrderDetailModel.DeliveryInfo deliveryInfo = data.getDelivery_info();
        // The rider block shows only when the delivery info has a non-empty name.
        if (deliveryInfo != null && !TextUtils.isEmpty(deliveryInfo.getDelivery_name())) {
            riderPhoto.setVisibility(View.VISIBLE);
            riderSection.setVisibility(View.VISIBLE);
            new GlideImageLoader().displayImageRect(getContext(), deliveryInfo.getDelivery_phone(), riderPhoto, R.drawable.rider_defualt);
            riderName.setText(deliveryInfo.getDelivery_name());
            riderType.setText(deliveryInfo.getDelivery_type());
            // riderPhone is assigned only here, so a later bind without a rider keeps the earlier
            // value.
            riderPhone = deliveryInfo.getDelivery_phone();
        } else {
            riderPhoto.setVisibility(View.GONE);
            riderSection.setVisibility(View.GONE);
        }

        setupOptions(data);

        new GlideImageLoader().displayImageRect(getContext(), data.getSource_icon_url(), orderSourceType,
                R.drawable.shape_rider_circle);

        orderSourceNum.setText("#" + data.getOrder_sn());

        pickUpCode.setText(data.getPickup_code());

        // Exactly one of the pickup code and pickup photo sections shows: the code when the photo
        // URL is empty or null, otherwise the photo.
        pickUpPhotoUrl = data.getOrder_pick_photo();
        if (TextUtils.isEmpty(pickUpPhotoUrl)) {
            pickUpCodeSection.setVisibility(View.VISIBLE);
            pickUpPhotoSection.setVisibility(View.GONE);
        } else {
            pickUpCodeSection.setVisibility(View.GONE);
            pickUpPhotoSection.setVisibility(View.VISIBLE);
            new GlideImageLoader().displayImageRect(getContext(), pickUpPhotoUrl, pickUpPhoto, 0);
        }
    }

    /**
     * The caller must pass a non-null model; the status type strings and model flags decide each
     * button.
     */
    void setupOptions(final OrderDetailModel data) {
        // Cancel is hidden for the delivery, finish and cancel statuses and shown for any other,
        // including a null status.
        if (TextUtils.equals("delivery", data.getOrder_status_type())
                || TextUtils.equals("finish", data.getOrder_status_type())
                || TextUtils.equals("cancel", data.getOrder_status_type())) {
            cancelOrder.setVisibility(View.GONE);
        } else {
            cancelOrder.setVisibility(View.VISIBLE);
        }
        orderFeeSection.setVisibility(data.isShow_add_tip() ? View.VISIBLE : View.GONE);
        complainRider.setVisibility(data.is_show_complaint() ? View.VISIBLE : View.GONE);
        ComplaintUtil.updateComplaintView(complainRider, data.getComplaint_status());
        if (TextUtils.equals("wait", data.getOrder_status_type())
                || TextUtils.equals("waitshop", data.getOrder_status_type())
                || TextUtils.equals("delivery", data.getOrder_status_type())
                || TextUtils.equals("cancel", data.getOrder_status_type())
                || TextUtils.equals("finish", data.getOrder_status_type())) {
            callRider.setVisibility(View.VISIBLE);
        } else {
            callRider.setVisibility(View.GONE);
        }
        // This runs after the status-based check, so callRider's final visibility depends only on
        // whether the delivery info has a rider name.
        OrderDetailModel.DeliveryInfo deliveryInfo = data.getDelivery_info();
        if (deliveryInfo == null || TextUtils.isEmpty(deliveryInfo.getDelivery_name())) {
            callRider.setVisibility(View.GONE);
        }  else {
            callRider.setVisibility(View.VISIBLE);
        }
        oneMore.setVisibility(data.isShowAgain() ? View.VISIBLE : View.GONE);
        // Finished orders get the once_again label and all others get re_order.
        if (TextUtils.equals("finish", data.getOrder_status_type())) {
            oneMore.setText(R.string.once_again);
        } else {
            oneMore.setText(R.string.re_order);
        }
    }

    /**
     * Maps a status code string to a background drawable and text color: "3" and "8" give red, "6"
     * blue, "2" yellow, and anything else gray.
     */
    void styleStatusTag(TextView view, String statusTag) {
        // Null becomes empty because a switch on a null String throws NullPointerException; empty
        // then falls to the gray default.
        if (TextUtils.isEmpty(statusTag)) {
            statusTag = "";
        }
        int drawableId, colorId;
        switch (statusTag) {
            case "3":
            case "8":
                drawableId = R.drawable.shape_red_rectangle_ff2d4b;
                colorId = R.color.red_ff2d4b;
                break;
            case "6":
                drawableId = R.drawable.shape_blue_rectangle_008aff;
                colorId = R.color.blue_8AFF;
                break;
            case "2":
                drawableId = R.drawable.shape_yellow_rectangle_f89f00;
                colorId = R.color.yellow_f89f00;
                break;
            default:
                drawableId = R.drawable.shape_gray_rectangle_999999;
                colorId = R.color.black_99;
                break;
        }
        view.setBackgroundResource(drawableId);
        view.setTextColor(getResources().getColor(colorId));
    }

    /**
     * Routes clicks from the seven views that use this listener, by id; any other id does nothing.
     */
    private void dispatchClick(View v) {
        switch (v.getId()) {
            case R.id.question_mark:
                pickUpCodePopSection.setVisibility(View.VISIBLE);
                break;
            case R.id.code_pop_close:
                pickUpCodePopSection.setVisibility(View.GONE);
                break;
            case R.id.call_rider:
                callRiderOrPhone();
                break;
            case R.id.cancel_order:
                goCancelOrder();
                break;
            case R.id.order_fee:
                openOrderFee();
                break;
            case R.id.complain_rider:
                openComplaint();
                break;
            case R.id.pick_up_photo:
                // Posts the image event only when a pickup photo URL was bound.
                if (!TextUtils.isEmpty(pickUpPhotoUrl)) {
                    EventBus.getInstance().post(new OrderImageEvent(pickUpPhotoUrl));
                }
                break;
            default:
                break;
        }
    }

    void goCancelOrder() {
        Intent intent = new Intent(getContext(), OrderCanceledDetailActivity.class);
        intent.putExtra("order_id", orderId);
        ((BaseActivity) getContext()).startActivityForResult(intent, 200);
        if (orderDetail != null) {
            PTOrderDetailActivity.onCancelClick(orderDetail.getOrder_status_type());
        }
    }

    void openOrderFee() {
        // The host must be a PTOrderDetailActivity or this cast throws; the tip dialog gets the
        // stored orderId and 0.
        DialogHelper.showAddTipDialog((PTOrderDetailActivity) getContext(), orderId, 0);
    }

    void openComplaint() {
        if (orderDetail == null) {
            ToastUtil.show((Object) "订单数据错误！");
            return;
        }
        // Sends the complaint status, order number, order status and current account id to the
        // complaint flow.
        ComplaintUtil.startComplaint((BaseActivity) getContext(), orderDetail.getComplaint_status(),
                orderDetail.getOrder_no(), orderDetail.getOrder_status(),
                AccountManager.getInstance().getAccountInfo().getAccount_id());
    }

    void callRiderOrPhone() {
        // For anonymous orders the number is fetched from the server after the user confirms.
        // Other orders dial the stored riderPhone, and only if it is set.
        if (isAnonymousOrder()) {
            DialogUtil.showPTAnonymousConfirm(getContext(), getResources().getString(R.string.anonymous_dialog_title),
                    getResources().getString(R.string.anonymous_dialog_desc),
                    getResources().getString(R.string.confirm_text), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callAnonymousRider(orderId);
                        }
                    });
        } else {
            if (TextUtils.isEmpty(riderPhone)) {
                ToastUtil.show((Object) "骑手手机号错误！");
                return;
            }
            DialogUtil.showCall(getContext(), "骑手？", riderPhone);
        }
    }

    private boolean isAnonymousOrder() {
        // An order counts as anonymous only when one is bound and its anonymous_on flag is exactly
        // 1.
        return orderDetail != null && orderDetail.getAnonymous_on() == 1;
    }

    void callAnonymousRider(String orderId) {
        // An empty or null order id makes no request and shows nothing.
        if (!TextUtils.isEmpty(orderId)) {
            ((BaseActivity) getContext()).getNetInterface().getAnonymousTel(orderId, new ResponseCallback<PTAnonymousModel>((Activity) getContext()) {

                @Override
                public void onSuccess(PTAnonymousModel data) {
                    super.onSuccess(data);
                    // The call dialog is skipped when Util.IS_MONKEY is set.
                    if (!Util.IS_MONKEY) {
                        DialogUtil.showCall(OrderStatusView.this.getContext(), "骑手？", data.getTel());
                    }

                }

                @Override
                public void onFailure(int status, String message) {
                    super.onFailure(status, message);
                    ToastUtil.show((Object) "骑手电话获取失败！");
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        dispatchClick(v);

    }

}
