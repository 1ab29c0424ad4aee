/*
 * Builds a two-button confirmation dialog for cancelling an order. The constructor only stores the
 * title, icon choice, fee text, price-row flag and button actions in fields, and bindContent later
 * reads those fields to fill the inflated layout. The confirm button logs an analytics event,
 * opens the cancelled-order detail screen for a result and reports the order's status type. The
 * keep-waiting button logs its own event and calls back through ContinueListener. Each button
 * dismisses the dialog after its work, and the rider flag picks both the wording and the event
 * names.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog2.BaseDialog;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import session.UserSession;

import tracking.UtTracker;

import me.ele.shopcenter.order.activity.OrderCanceledDetailActivity;
import me.ele.shopcenter.order.activity.PTOrderDetailActivity;
import me.ele.shopcenter.order.model.OrderDetailModel;

public class CancelOrderDialog extends BaseDialog {

    /**
     * These fields are written by the private setters during construction and read in bindContent,
     * so they must be set before the layout is bound.
     */
    private String title;
    private String content;
    private boolean showPrice;
    private int iconType;
    /**
     * -1 keeps the layout's own alignment for the content text; any other value makes bindContent
     * centre it.
     */
    private int gravity = -1;
    private String leftButtonText;
    private String rightButtonText;
    private ButtonListener leftButtonListener;
    private ButtonListener rightButtonListener;
    private ButtonListener contentClickListener;

    public CancelOrderDialog(@NonNull Context context, String fee, OrderDetailModel lastestOrderModel, boolean isVipOrder, boolean isPbRider, final ContinueListener continueListener) {
        super(context, false, false);

        // The price row, with its link to the cancellation rules, appears only for VIP orders.
        showPrice = isVipOrder;
        if (isPbRider) {
            setTitle("取消后会降低后续接单速度");
            // bindContent treats any icon value above zero as the rider-specific drawable, so 1
            // here and 0 below select the two different images.
            setIcon(1);
        } else {
            setTitle("确定取消订单吗？");
            setIcon(0);
        }
        // The fee string becomes the body and is parsed as HTML in bindContent, so any markup in
        // it is rendered rather than printed.
        setContent(fee);
        setLeftButton("狠心取消", new ButtonListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                if (isPbRider) {
                    UtTracker.trackPageEvent("pg_orderdetail",
                            "orderdetail_cancel_pro_confirmcancel");
                } else {
                    UtTracker.trackPageEvent("pg_orderdetail",
                            "orderdetail_confirmcancel");
                }
                Intent intent = new Intent(getContext(), OrderCanceledDetailActivity.class);
                intent.putExtra("order_no", lastestOrderModel.getOrder_no());
                intent.putExtra("order_status", lastestOrderModel.getOrder_status());
                intent.putExtra("order_reason_code",lastestOrderModel.getOrder_reason_code());
                intent.putExtra("order_youzhi_rider",isPbRider);
                ((Activity) getContext()).startActivityForResult(intent, 200);
                if (lastestOrderModel != null) {
                    PTOrderDetailActivity.reportAction(lastestOrderModel.getOrder_status_type());
                }

                dialog.dismiss();
            }
        });
        setRightButton("继续等待", new ButtonListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                if (isPbRider) {
                    UtTracker.trackPageEvent("pg_orderdetail",
                            "orderdetail_cancel_pro_continue");
                } else {
                    UtTracker.trackPageEvent("pg_orderdetail",
                            "orderdetail_cancel_continue");
                }
                // The listener is optional; with null the button only logs its event and
                // dismisses.
                if (continueListener != null) {
                    continueListener.onContinue();
                }
                dialog.dismiss();
            }
        });
    }

    public interface ContinueListener {
        void onContinue();
    }

    private CancelOrderDialog setLeftButton(String leftStr, ButtonListener listener) {
        this.leftButtonText = leftStr;
        this.leftButtonListener = listener;
        return this;
    }

    private CancelOrderDialog setRightButton(String rightStr, ButtonListener listener) {
        this.rightButtonText = rightStr;
        this.rightButtonListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.or_dialog_cancel;
    }

    private CancelOrderDialog setContent(String content) {
        this.content = content;
        return this;
    }

    private CancelOrderDialog setIcon(int icon) {
        this.iconType = icon;
        return this;
    }

    private CancelOrderDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void bindContent() {
        setBackground(DrawableIds.base_shape_rect_ffffff_12dp);

        // Empty or null text hides the matching view instead of leaving a blank slot; the content
        // and both buttons below follow the same rule.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = findView(ViewIds.or_dialog_cancel_title);
            titleTv.setText(title);
        } else {
            findView(ViewIds.or_dialog_cancel_title).setVisibility(View.GONE);
        }
        TextView contentTv = findView(ViewIds.or_dialog_cancel_content);
        if (!TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(Html.fromHtml(content));
            if (gravity != -1) {
                contentTv.setGravity(Gravity.CENTER);
            }
        } else {
            contentTv.setVisibility(View.GONE);
        }

        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null) {
                    contentClickListener.onClick(CancelOrderDialog.this);
                }
            }
        });
        TextView leftTv = findView(ViewIds.or_dialog_cancel_left_view);
        TextView rightTv = findView(ViewIds.or_dialog_cancel_bottom_right_view);
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftTv.setText(leftButtonText);
        } else {
            leftTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightTv.setText(rightButtonText);
        } else {
            rightTv.setVisibility(View.GONE);
        }
        // Without a stored listener a button only dismisses the dialog.
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftButtonListener != null) {
                    leftButtonListener.onClick(CancelOrderDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightButtonListener != null) {
                    rightButtonListener.onClick(CancelOrderDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        ImageView iconIv = findView(ViewIds.or_dialog_cancel_imageView);
        // For example iconType 1 (rider case) shows or_pinzd_cancel, while 0 shows
        // base_hint_no_access_icon.
        if (iconType > 0) {
            iconIv.setImageResource(DrawableIds.or_pinzd_cancel);
        } else {
            iconIv.setImageResource(DrawableIds.base_hint_no_access_icon);
        }
        iconIv.setVisibility(View.VISIBLE);
        // The click handler is attached only when the row is made visible; it opens the
        // cancellation-rules page for the current shop using its id, city and coordinates from the
        // session.
        if (showPrice) {
            findView(ViewIds.or_dialog_cancel_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtTracker.trackPageEvent("pg_orderdetail", "orderdetail_cancelrules");
                    UserSession.getRouter().openCancelRules(UserSession.getShopInfo().getShopId(), UserSession.getShopInfo().getCityId(), UserSession.getShopInfo().getLatitude(), UserSession.getShopInfo().getLongitude());
                }
            });
            findView(ViewIds.or_dialog_cancel_price).setVisibility(View.VISIBLE);
        } else {
            findView(ViewIds.or_dialog_cancel_price).setVisibility(View.GONE);
        }
    }

    /**
     * Callback that receives the dialog itself so a handler can dismiss it; being private, only
     * this class's constructor supplies handlers.
     */
    private interface ButtonListener {

        void onClick(BaseDialog dialog);
    }
}
