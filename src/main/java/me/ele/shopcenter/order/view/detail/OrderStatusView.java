/*
 * Renders the status header of an order detail screen from an OrderDetailModel and handles its
 * action buttons. bindOrderDetail stores the model and order number in fields, fills the texts and
 * visibilities, then calls setupOptions to decide which action buttons appear. Click handlers and
 * network callbacks read those stored fields, so they act on whatever model was bound last. The
 * view also talks over EventPoster: it registers while attached, toggles its indicator on
 * BooleanHolder events, and posts its height and the pickup photo URL. Cancelling first fetches a
 * message from OrderApi and then queues a CancelOrderDialog, while shielding a rider asks for
 * confirmation before calling the shield module.
 */
package me.ele.shopcenter.order.view.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog2.BaseDialog;
import app.dialog2.DialogManager;
import app.dialog2.OneButtonDialog;
import app.dialog2.TwoButtonDialog;
import app.http.HttpCallBack;
import image.ImageLoader2;
import app.lifecycle2.BaseActivity2;
import app.lifecycle2.ForegroundActivityTracker;
import app.orderutil.RiderStatusViewHelper;
import app.order.api.OrderApi;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.holder2.BooleanHolder;
import app.holder2.IntHolder;
import app.holder2.StringHolder;
import session.UserSession;
import app.tracking2.LevelTrack;
import app.toast.ToastHelper;
import app.dialog3.CancelOrderDialog;
import rider.call.CallRiderDialog;
import rider.call.RiderInfo;
import tracking.UtTracker;
import widget2.DebouncedClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ele.router.RouteRequest;
import me.ele.shopcenter.accountservice.model.rider.RiderStatusEnum;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.order.R2;
import me.ele.shopcenter.order.activity.PTOrderDetailActivity;
import me.ele.shopcenter.order.model.OrderCancelDialogModel;
import me.ele.shopcenter.order.model.OrderDetailModel;
import me.ele.shopcenter.order.model.OrderDetailShieldRiderModel;

import org.greenrobot.eventbus.Subscribe;

public class OrderStatusView extends RelativeLayout {
    private DebouncedClickListener oneMoreListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            if (orderDetail != null) {
                PTOrderDetailActivity.reportClick(orderDetail.getOrder_status_type());
                RouteRequest.RouteRequestBuilder builder = RouteRequest.newBuilder(context, "lpd://confirm_order");
                builder.param("type", "3");
                builder.param("order_no", orderNo);
                builder.open();
            }
        }
    };
    /**
     * All views below are injected by ButterKnife.bind in the constructor from the inflated layout
     * and stay null before that call.
     */
    @BindView(R2.id.callRider)
    TextView callRider;
    @BindView(R2.id.cancelOrder)
    TextView cancelOrder;
    @BindView(R2.id.codePopClose)
    ImageView codePopClose;
    @BindView(R2.id.complainRider)
    TextView complainRider;
    @BindView(R2.id.indicator)
    View indicator;
    @BindView(R2.id.mTvReserve)
    TextView mTvReserve;
    @BindView(R2.id.oneMore)
    TextView oneMore;
    @BindView(R2.id.orderFee)
    TextView orderFee;
    @BindView(R2.id.orderFeeSection)
    View orderFeeSection;
    @BindView(R2.id.orderMemo)
    TextView orderMemo;
    @BindView(R2.id.orderSecondSend)
    TextView orderSecondSend;
    @BindView(R2.id.orderSourceNum)
    TextView orderSourceNum;
    @BindView(R2.id.orderSourceType)
    ImageView orderSourceType;
    @BindView(R2.id.orderStatusTag)
    TextView orderStatusTag;
    @BindView(R2.id.orderStatusTip)
    TextView orderStatusTip;
    @BindView(R2.id.pickUpCode)
    TextView pickUpCode;
    @BindView(R2.id.pickUpCodePopSection)
    View pickUpCodePopSection;
    @BindView(R2.id.pickUpCodeSection)
    View pickUpCodeSection;
    @BindView(R2.id.pickUpPhoto)
    ImageView pickUpPhoto;
    @BindView(R2.id.pickUpPhotoSection)
    View pickUpPhotoSection;
    @BindView(R2.id.questionMark)
    ImageView questionMark;
    @BindView(R2.id.riderName)
    TextView riderName;
    @BindView(R2.id.riderPhoto)
    ImageView riderPhoto;
    @BindView(R2.id.riderSection)
    View riderSection;
    @BindView(R2.id.riderType)
    TextView riderType;
    @BindView(R2.id.shieldRider)
    TextView shieldRider;
    /**
     * orderNo and orderDetail are assigned together in bindOrderDetail; click handlers and async
     * callbacks read them later, so they reflect the most recent bind.
     */
    private String orderNo;
    /**
     * Cached so pickupClick can post the URL without going back to the model; it stays empty when
     * no photo exists.
     */
    private String pickPhotoUrl;
    private OrderDetailModel orderDetail;
    /**
     * Kept for the route builder in oneMoreListener, which runs outside the constructor.
     */
    private Context context;

    public OrderStatusView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Inflating must come before ButterKnife.bind, because binding looks up the ids among the
     * inflated children. The oneMore listener is set only after binding, since oneMore is null
     * before it.
     */
    public OrderStatusView(Context context, AttributeSet attr, int def) {
        super(context, attr, def);
        inflate(context, LayoutIds.or_layout_view_order_detail_status, this);
        ButterKnife.bind(this);
        oneMore.setOnClickListener(oneMoreListener);
        this.context = context;
    }

    /**
     * An empty or null deliveryType leaves riderType's text and styling as they were. Otherwise
     * isDeliveryForm picks between two looks: true adds an end icon plus its own background and
     * text colour, while false clears the icon and uses the other background and colour.
     */
    private void showRiderType(String deliveryType, boolean isDeliveryForm) {
        if (!TextUtils.isEmpty(deliveryType)) {
            riderType.setText(deliveryType);
            if (isDeliveryForm) {
                riderType.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.or_youzhirider_icon, 0);
                riderType.setBackground(ResourceUtils.getDrawable(DrawableIds.or_shape_order_detail_youzhirider_type_7dp));
                riderType.setTextColor(ResourceUtils.getColor(ColorIds.color_FAEACB));
            } else {
                riderType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                riderType.setBackground(ResourceUtils.getDrawable(DrawableIds.or_shape_order_detail_rider_type_7dp));
                riderType.setTextColor(ResourceUtils.getColor(ColorIds.color_00ABF5));
            }

        }
    }

    /**
     * Shown by handleComplaint in place of opening the complaint flow; its single button only
     * dismisses it.
     */
    private void showRequestTipDialog() {
        String content = "请至示例商家版APP或PC端发起索赔";
        new OneButtonDialog(getContext()).setContent(content).setButton(ResourceUtils.getString(StringIds.base_i_confirm), new OneButtonDialog.OneButtonListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @OnClick({R2.id.callRider})
    protected void callClick() {
        // The click is tracked before the data check, so it is counted even when the dialog does
        // not open.
        LevelTrack.reportLevelClick(2, callRider);
        // A non-empty phone is required here, although setupOptions shows the button based on the
        // delivery name, so a visible button can still end in the toast. The name, phone and
        // station manager number are handed to CallRiderDialog.
        if (orderDetail != null && orderDetail.getDelivery_info() != null && !TextUtils.isEmpty(orderDetail.getDelivery_info().getDelivery_phone())) {
            new CallRiderDialog(getContext(), new RiderInfo(orderDetail.getDelivery_info().getDelivery_name(), orderDetail.getDelivery_info().getDelivery_phone(), orderDetail.getDelivery_info().getStationManagerTel()))
                    .show();
        } else {
            ToastHelper.showCenteredLong("骑手信息不全！");
        }
    }

    /**
     * Used for two cases: server errors from the shield request, and the notice for an already
     * shielded rider, which passes code 0. Only code 610115 also posts event code 60 once
     * dismissed, the same code a successful shield posts.
     */
    private void showShieldError(int code, String msg) {
        new OneButtonDialog(getContext()).setContent(msg).setButton(ResourceUtils.getString(StringIds.base_i_know), new OneButtonDialog.OneButtonListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                dialog.dismiss();
                if (code == 610115) {
                    EventPoster.getInstance().postCode(60);
                }
            }
        }).show();
    }

    /**
     * Each button's visibility comes from a flag in the model. Exposure tracking is reported only
     * for buttons made visible, using levels 4, 1, 3 and 2, which match the levels their click
     * handlers report.
     */
    private void setupOptions(OrderDetailModel orderDetail) {
        if (orderDetail.isCan_cancel()) {
            cancelOrder.setVisibility(VISIBLE);
            LevelTrack.reportLevelShown(4, cancelOrder);
        } else {
            cancelOrder.setVisibility(GONE);
        }
        complainRider.setVisibility(orderDetail.is_show_complaint() ? VISIBLE : GONE);
        if (orderDetail.is_show_complaint()) {
            LevelTrack.reportLevelShown(1, complainRider);
        }
        // Applied whether or not complainRider is visible, so the style matches the status
        // whenever it is shown later.
        RiderStatusViewHelper.applyRiderStatusStyle(complainRider, orderDetail.getComplaint_status());
        shieldRider.setVisibility(orderDetail.is_show_add_black_knight() ? VISIBLE : GONE);
        if (orderDetail.is_show_add_black_knight()) {
            LevelTrack.reportLevelShown(3, shieldRider);
        }
        // is_show_shield true selects the already-shielded label; showShieldRiderDialog reads the
        // same flag to choose between confirming and only informing.
        if (orderDetail.is_show_add_black_knight()) {
            if (orderDetail.getDelivery_info() != null && orderDetail.getDelivery_info().is_show_shield()) {
                shieldRider.setText(StringIds.or_has_shield);
            } else {
                shieldRider.setText(StringIds.or_shield_rider);
            }
        }
        OrderDetailModel.DeliveryInfo deliveryInfo = orderDetail.getDelivery_info();
        if (deliveryInfo != null && !TextUtils.isEmpty(deliveryInfo.getDelivery_name())) {
            callRider.setVisibility(VISIBLE);
            LevelTrack.reportLevelShown(2, callRider);
        } else {
            callRider.setVisibility(GONE);
        }
        oneMore.setVisibility(orderDetail.isShowAgain() ? VISIBLE : GONE);
        // Only the status type "finish" gets the once-again text; every other status, including
        // null, gets the re-order text.
        if (TextUtils.equals("finish", orderDetail.getOrder_status_type())) {
            oneMore.setText(StringIds.or_once_again);
        } else {
            oneMore.setText(StringIds.or_re_order);
        }
    }

    @OnClick({R2.id.cancelOrder})
    protected void cancelClick() {
        // The request is fired first, and tracking is reported after the async call is queued.
        requestCancel();
        LevelTrack.reportLevelClick(4, cancelOrder);
    }

    /**
     * Public so the host can trigger it too. It assumes orderDetail is already bound and that the
     * view's context is both a BaseActivity2 and an Activity, because both casts happen unguarded.
     */
    public void requestCancel() {
        UtTracker.trackPageEvent("pg_orderdetail", "orderdetail_cancel");

        ((BaseActivity2) getContext()).resetDelegate();

        //cancel order
        final int deliveryForm = orderDetail.getDelivery_info() == null ? 0 : (orderDetail.getDelivery_info().getDeliveryForm() ? 1 : 0);
        // No cancellation happens here; the call only fetches the pre-cancel message. On success
        // the dialog is shown, and on error the server message is toasted.
        OrderApi.getBeforeCancelMessage(orderNo, deliveryForm,
                new HttpCallBack<OrderCancelDialogModel>((Activity) getContext()) {

                    @Override
                    public void handleError(int code, String message) {
                        super.handleError(code, message);
                        ToastHelper.showCenteredLong(message);
                    }

                    @Override
                    public void onSuccess(OrderCancelDialogModel model) {
                        super.onSuccess(model);
                        showCancelDialog(model.getCancelMsg(), model.isShowText(), deliveryForm == 1);
                    }
                });
    }

    @OnClick({R2.id.complainRider})
    protected void complainClick() {
        handleComplaint();
        LevelTrack.reportLevelClick(1, complainRider);
    }

    /**
     * Example: complaint status DEFAULT with complaint_entry 1 shows the tip dialog. Any other
     * pair, such as entry 0 or a non-default status, opens the complaint module with the status,
     * order number, order status and the module's complaint source.
     */
    void handleComplaint() {
        if (orderDetail == null) {
            ToastHelper.showCenteredLong("订单数据错误！");
            return;
        }
        UtTracker.trackPageEvent("pg_orderdetail", "orderdetail_complain");
        int complaintStatus = orderDetail.getComplaint_status();
        int complaint_entry = orderDetail.getComplaintEntry();
        if (RiderStatusEnum.getByValue(complaintStatus) == RiderStatusEnum.DEFAULT && complaint_entry == 1) {

            showRequestTipDialog();
        } else {
            UserSession.orderModule().openComplaint(orderDetail.getComplaint_status(), orderDetail.getOrder_no(),
                    orderDetail.getOrder_status(), UserSession.orderModule().getComplaintSource());
        }
    }

    @OnClick({R2.id.orderFee})
    protected void feeClick() {
        openOrderHelp();
        UtTracker.trackPageEvent("pg_orderdetail", "orderdetail_tip_click");
    }

    /**
     * Uses orderNo, so before any bind the tip detail opens with a null order number.
     */
    void openOrderHelp() {
        UserSession.orderModule().openTipDetail(getContext(), orderNo);
    }

    /**
     * A null model is ignored, keeping the previous content and fields. Each branch below sets
     * visibility both ways, so binding again with a different model resets the views rather than
     * layering on top.
     */
    public void bindOrderDetail(OrderDetailModel orderDetail) {
        if (orderDetail == null) {
            return;
        }
        this.orderDetail = orderDetail;
        this.orderNo = orderDetail.getOrder_no();
        // Only an is_reserve value of 2 shows the reserve tag.
        mTvReserve.setVisibility(orderDetail.getIs_reserve() == 2 ? VISIBLE : GONE);
        orderStatusTag.setText(orderDetail.getOrder_status_tag());
        if (!TextUtils.isEmpty(orderDetail.getSub_extra_text())) {
            orderMemo.setText(orderDetail.getSub_extra_text());
            orderMemo.setVisibility(VISIBLE);
        } else {
            orderMemo.setVisibility(GONE);
        }

        // The second-send tag appears only while the status type is "waitreceive". There,
        // push_again 1 and 2 select two different colour, background and text sets, and 0 or any
        // other value hides it.
        if (TextUtils.equals("waitreceive", orderDetail.getOrder_status_type())) {
            switch (orderDetail.getOrder_push_again()) {
                case 0:
                    orderSecondSend.setVisibility(GONE);
                    break;
                case 1:
                    orderSecondSend.setVisibility(VISIBLE);
                    orderSecondSend.setTextColor(ResourceUtils.getColor(ColorIds.or_color_blue_ff4a0d));
                    orderSecondSend.setBackgroundResource(DrawableIds.or_shape_blue_rectangle_ffe9c8);
                    orderSecondSend.setText(StringIds.or_send_order_again);
                    break;
                case 2:
                    orderSecondSend.setVisibility(VISIBLE);
                    orderSecondSend.setTextColor(ResourceUtils.getColor(ColorIds.or_color_blue_0053a6));
                    orderSecondSend.setBackgroundResource(DrawableIds.or_shape_blue_rectangle_d9efff);
                    orderSecondSend.setText(StringIds.or_send_order_prior);
                    break;
                default:
                    orderSecondSend.setVisibility(GONE);
                    break;
            }
        } else {
            orderSecondSend.setVisibility(GONE);
        }

        OrderDetailModel.DeliveryInfo deliveryInfo = orderDetail.getDelivery_info();
        // The rider block is shown only when a delivery name exists, which is the same test
        // setupOptions uses for callRider.
        if (deliveryInfo != null && !TextUtils.isEmpty(deliveryInfo.getDelivery_name())) {
            riderPhoto.setVisibility(VISIBLE);
            riderSection.setVisibility(VISIBLE);
            new ImageLoader2().loadImage(getContext(), deliveryInfo.getDelivery_phone(), riderPhoto, DrawableIds.or_rider_default);
            riderName.setText(deliveryInfo.getDelivery_name());
            // showRiderType at the end of this method sets this text again and styles it when the
            // type is non-empty.
            riderType.setText(deliveryInfo.getDelivery_type());
        } else {
            riderPhoto.setVisibility(GONE);
            riderSection.setVisibility(GONE);
        }

        setupOptions(orderDetail);

        // A grey placeholder colour fills the source icon while it loads.
        new ImageLoader2().loadWithPlaceholderColor(getContext(), orderDetail.getIcon(), orderSourceType, getResources().getColor(ColorIds.color_E5E5E5));
        // For example, an order_sn of 12 shows as "#12".
        orderSourceNum.setText("#" + orderDetail.getOrder_sn());

        pickUpCode.setText(orderDetail.getPickup_code());

        // Exactly one of the code and photo sections is visible: an empty URL shows the code, and
        // otherwise the photo is loaded with no placeholder.
        pickPhotoUrl = orderDetail.getOrder_pick_photo();
        if (TextUtils.isEmpty(pickPhotoUrl)) {
            pickUpCodeSection.setVisibility(VISIBLE);
            pickUpPhotoSection.setVisibility(GONE);
        } else {
            pickUpCodeSection.setVisibility(GONE);
            pickUpPhotoSection.setVisibility(VISIBLE);
            new ImageLoader2().loadImage(getContext(), pickPhotoUrl, pickUpPhoto, 0);
        }

        // Missing delivery info becomes "" and false, so showRiderType leaves riderType untouched.
        String deliveryType = deliveryInfo == null ? "" : deliveryInfo.getDelivery_type();
        boolean isDeliveryForm = deliveryInfo == null ? false : deliveryInfo.getDeliveryForm();
        showRiderType(deliveryType, isDeliveryForm);
    }

    @OnClick({R2.id.shieldRider})
    protected void shieldClick() {
        showShieldRiderDialog();
        LevelTrack.reportLevelClick(3, shieldRider);
    }

    /**
     * Apart from tracking, this does nothing when no model or delivery info is bound. max is
     * inserted into the text; for example, 5 produces a message ending in "5名".
     */
    void showShieldRiderDialog() {
        UtTracker.trackPageEvent("pg_orderdetail", "orderdetail_block");
        if (orderDetail != null && orderDetail.getDelivery_info() != null) {
            int max = orderDetail.getDelivery_info().getMax_knight_black_count();
            // isShield is true when the rider is not yet shielded, which leads to the confirm
            // dialog. Otherwise showShieldError is given code 0, so only the informational dialog
            // appears and no event is posted.
            boolean isShield = !orderDetail.getDelivery_info().is_show_shield();
            if (isShield) {
                String content = "被屏蔽的骑手将不再为您配送，您可以在【设置】页中管理被屏蔽的骑手，最多可屏蔽" + max + "名";
                String leftText = ResourceUtils.getString(StringIds.base_cp_cancel);
                String rightText = "确认屏蔽";
                new TwoButtonDialog(getContext()).setContent(content).setLeftButton(leftText, new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).setRightButton(rightText, new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                        // Concatenating with "" turns the knight id into the string the shield
                        // module takes.
                        String knightId = orderDetail.getDelivery_info().getKnight_id() + "";
                        String knightName = orderDetail.getDelivery_info().getDelivery_name();
                        UserSession.shieldModule().shieldRider(knightId, knightName,
                                new HttpCallBack<OrderDetailShieldRiderModel>((BaseActivity2) OrderStatusView.this.getContext()) {
                                    @Override
                                    public void handleError(int expCode, String errMsg) {
                                        super.handleError(expCode, errMsg);
                                        showShieldError(expCode, errMsg);
                                    }

                                    @Override
                                    public void onSuccess(OrderDetailShieldRiderModel model) {
                                        super.onSuccess(model);
                                        EventPoster.getInstance().postCode(60);
                                    }
                                });
                    }
                }).show();
            } else {
                String content = "您可以在【设置】页中管理被屏蔽的骑手，最多可屏蔽" + max + "名";
                showShieldError(0, content);
            }
        }
    }

    /**
     * Paired with onDetachedFromWindow, which unregisters this view from EventPoster.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering is what lets onEvent receive BooleanHolder posts; the matching unregister on
        // detach stops the bus from holding on to a detached view.
        EventPoster.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventPoster.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(BooleanHolder holder) {
        if (indicator != null) {
            indicator.setVisibility(holder.getValue() ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new height is posted on every size change; for example, a height of 320 posts
        // IntHolder(320) for whichever subscribers listen for it.
        EventPoster.getInstance().postObject(new IntHolder(h));
    }

    @OnClick({R2.id.pickUpPhoto})
    protected void pickupClick() {
        // Does nothing before a bind or when the order has no photo. Otherwise it posts a
        // StringHolder carrying the URL.
        if (TextUtils.isEmpty(pickPhotoUrl)) {
            return;
        }
        EventPoster.getInstance().postObject(new StringHolder(pickPhotoUrl));
    }

    @OnClick({R2.id.codePopClose})
    protected void closeClick() {
        // The pop section is shown by questionClick and hidden here; bindOrderDetail does not
        // reset it, so it stays open across rebinds.
        pickUpCodePopSection.setVisibility(GONE);
    }

    @OnClick({R2.id.questionMark})
    protected void questionClick() {
        pickUpCodePopSection.setVisibility(VISIBLE);
    }

    private void showCancelDialog(String cancelMsg, boolean isShowText, boolean deliveryForm) {
        // Built on the foreground activity from ForegroundActivityTracker rather than this view's
        // context, and passed the bound orderDetail. showOrQueue either shows it now or queues it
        // behind other dialogs; the continue listener has no action.
        CancelOrderDialog dialog = new CancelOrderDialog(ForegroundActivityTracker.getTopActivity(), cancelMsg, orderDetail, isShowText, deliveryForm,
                new CancelOrderDialog.ContinueListener() {

                    @Override
                    public void onContinue() {
                        // nothing to do here
                    }
                });

        DialogManager.getInstance().showOrQueue(dialog, true);
    }


}
