/*
 * Drives the bottom action bar of an order detail screen: price, add-tip, contact-rider, recall,
 * cancel and complaint buttons. The constructor binds views, creates the tip dialog and installs
 * click handlers once. bindOrder is then called with each order to pick which buttons show and how
 * the add-tip and cancel rows look while a request is pending. The handlers hold no order of their
 * own; they ask the OrderDetailCallback for the current one on each click and pass tip and cancel
 * work back to it.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.concurrent.TimeUnit;

import me.ele.shopcenter.R;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.DeliveryProduct;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderStatusCategory;
import me.ele.shopcenter.ui.order.ComplaintActivity;
import me.ele.shopcenter.ui.order.ComplaintDetailActivity;
import me.ele.shopcenter.ui.order.FeeDetailActivity;
import me.ele.shopcenter.ui.order.OrderTipDialog;
import me.ele.shopcenter.ui.ordercreate.CreateOrderActivity;
import me.ele.shopcenter.ui.orderdetail.OrderDetailActivity;
import me.ele.shopcenter.ui.orderdetail.mvp.contract.OrderDetailCallback;
import me.ele.shopcenter.ui.widget.ConfirmDialog;
import me.ele.shopcenter.util.BlacklistUtils;
import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.EventTracker;

public class BottomViewHolder {

    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_add_tip)
    TextView tvAddTip;
    @Bind(R.id.tv_contact_horseman)
    TextView tvContactHorseman;
    @Bind(R.id.tv_recall)
    TextView tvRecall;
    @Bind(R.id.ib_fee_detail)
    ImageButton ibFeeDetail;
    @Bind(R.id.rl_add_tip)
    RelativeLayout rlAddTip;
    @Bind(R.id.rl_cancel_order)
    RelativeLayout rlCancelOrder;
    @Bind(R.id.pb_add_tip_pending)
    CircleProgressBar pbAddTipPending;
    @Bind(R.id.pb_cancel_pending)
    CircleProgressBar pbCancelPending;
    @Bind(R.id.tv_complaint)
    TextView tvComplaint;
    @Bind(R.id.tv_cancel_call)
    TextView tvCancelCall;
    /**
     * Taken from the bound view. The fee-detail and complaint handlers cast it to
     * OrderDetailActivity, so the view must belong to that activity.
     */
    Context context;
    /**
     * When true, bindOrder hides the add-tip, contact, recall and cancel buttons after the status
     * switch, whatever the status. The complaint button and the price are left as the switch set
     * them.
     */
    private boolean readOnly;
    private ConfirmDialog recallDialog;
    OrderTipDialog addTipDialog;
    OrderDetailCallback callback;

    public BottomViewHolder(View view, boolean readOnly, OrderDetailCallback callback) {
        ButterKnife.bind(this, view);
        this.context = view.getContext();
        this.readOnly = readOnly;
        this.callback = callback;

        initTipDialog();
        bindListeners();
    }

    private void initTipDialog() {
        addTipDialog = new OrderTipDialog(context);
        // Runs after the dialog reports a tip was added: it sends a tracking event, then calls the
        // callback. The lambda's order argument is not used.
        addTipDialog.setOnTipAddedListener(order -> {
            new EventTracker(context).setPageId("490").setEventId("2385").send();
            callback.onTipAdded();
        });
    }

    private void bindListeners() {
        tvAddTip.setOnClickListener(view -> {
            // Blacklisted shops get the blacklist dialog instead of the tip dialog, and with no
            // current order the click does nothing. The order is set on the dialog on every click
            // so it reflects the latest one.
            if (AppSession.getShop().isBlackStatus()) {
                BlacklistUtils.showBlacklistDialog(context);
            } else if (callback.getOrder() != null) {
                addTipDialog.setOrder(callback.getOrder());
                addTipDialog.show();
            }
        });
        tvContactHorseman.setOnClickListener(view -> {
            new EventTracker(context).setPageId("490").setEventId("2384").send();
            if (callback.getOrder() != null) {
                DialerUtil.callPhone(context, callback.getOrder().getRiderPhone());
            }
        });
        // throttleFirst passes a click and then drops others for 500 ms, so clicks at 0, 200 and
        // 600 ms give prompts at 0 and 600. The tracking event is sent before the blacklist and
        // null-order checks, so it fires even when nothing opens.
        RxView.clicks(tvRecall).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {
            new EventTracker(context).setPageId("490").setEventId("2388").send();
            if (AppSession.getShop().isBlackStatus()) {
                BlacklistUtils.showBlacklistDialog(context);
            } else if (callback.getOrder() != null) {
                showRecallDialog(callback.getOrder());
            }
        });
        RxView.clicks(tvCancelCall).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(click -> {
            if (callback.getOrder() != null) {
                // Only the tracking event depends on the status: WAIT_RECEIVE orders send one id
                // and every other status sends another. cancelOrder is invoked either way, and not
                // at all when there is no current order.
                if (OrderStatusCategory.getStatusCategory(callback.getOrder().getStatusCode())
                        == OrderStatusCategory.WAIT_RECEIVE) {
                    new EventTracker(context).setPageId("490").setEventId("2386").send();
                } else {
                    new EventTracker(context).setPageId("490").setEventId("2387").send();
                }
                callback.cancelOrder();
            }
        });

        ibFeeDetail.setOnClickListener(view -> {
            if (callback.getOrder() != null) {
                // The order id is converted to a long for the fee screen, and 102 is passed as the
                // request code.
                FeeDetailActivity.startForResult((OrderDetailActivity) context,
                        Long.valueOf(callback.getOrder().getOrderId()).longValue(), 102);
            }
        });
    }

    /**
     * Closes any earlier recall prompt first so only one is open at a time. It then shows a
     * confirm dialog whose two buttons each send their own tracking event; confirming starts
     * CreateOrderActivity with the given order.
     */
    final void showRecallDialog(final Order detail) {
        if (recallDialog != null) {
            recallDialog.dismiss();
        }
        recallDialog = new ConfirmDialog.Builder(context).setTitle(R.string.dialog_title_recall)
                .setMessage(R.string.dialog_message_recall)
                .setNegativeButton(R.string.text_cancel,
                        dialog -> new EventTracker(context).setPageId("490").setEventId("2615").send())
                .setPositiveButton(R.string.text_sure, dialog -> {
                    new EventTracker(context).setPageId("490").setEventId("2614").send();
                    CreateOrderActivity.startWithOrder(context, detail);
                }).show();
    }

    public void bindOrder(Order order) {

        // A null order, or a status code with no category, leaves every view as the previous bind
        // set it.
        if (order == null) {
            return;
        }
        OrderStatusCategory statusCategory = OrderStatusCategory.getStatusCategory(order.getStatusCode());
        if (statusCategory == null) {
            return;
        }
        // Hides the five action buttons so the switch only turns on what each status needs;
        // without this, buttons from an earlier status would stay visible. The two row containers
        // are set only through updateActionButtons, so they keep their last state in statuses that
        // skip it.
        tvAddTip.setVisibility(View.GONE);
        tvComplaint.setVisibility(View.GONE);
        tvContactHorseman.setVisibility(View.GONE);
        tvRecall.setVisibility(View.GONE);
        tvCancelCall.setVisibility(View.GONE);

        switch (statusCategory) {
            // In WAIT_TAKE the contact and cancel buttons show. Add-tip stays hidden even though
            // updateActionButtons makes its row visible.
            case WAIT_TAKE:
                updateActionButtons(false, order);
                tvContactHorseman.setVisibility(View.VISIBLE);
                tvCancelCall.setVisibility(View.VISIBLE);
                break;
            case DISPATCHING:
                tvContactHorseman.setVisibility(View.VISIBLE);
                break;
            case WAIT_RECEIVE:
                // update pending
                updateActionButtons(true, order);
                // Add-tip shows only if the shop's working delivery product allows tips. This runs
                // after updateActionButtons, which styles the button but never sets its
                // visibility.
                if (DeliveryProduct.cannotAddTip(AppSession.getShop().getWorkingProduct())) {
                    tvAddTip.setVisibility(View.GONE);
                } else {
                    tvAddTip.setVisibility(View.VISIBLE);
                }
                tvCancelCall.setVisibility(View.VISIBLE);

                break;
            case WAIT_OPERATE:
                tvRecall.setVisibility(View.VISIBLE);
                // Once the order is recalled, the recall button stays visible but is disabled and
                // shows its already-recalled label. The contact button follows the order's own
                // flag.
                tvRecall.setEnabled(order.isRecalled() ? false : true);
                tvRecall.setText(order.isRecalled() ? "已再次呼单" : "再次呼单");
                tvContactHorseman.setVisibility(order.isShowContactHorseman() ? View.VISIBLE : View.GONE);

                updateComplaintButton(order);

                break;
            case FINISHED:
                tvContactHorseman.setVisibility(View.VISIBLE);
                updateComplaintButton(order);
            default:
                break;
        }
        // The fee is appended to a currency sign, so a fee of 12.5 shows as ￥12.5. This runs for
        // every status that has a category, read-only or not.
        tvPrice.setText("￥" + order.getTotalDeliveryFee());

        if (readOnly) {
            tvAddTip.setVisibility(View.GONE);
            tvContactHorseman.setVisibility(View.GONE);
            tvRecall.setVisibility(View.GONE);
            tvCancelCall.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the add-tip and cancel rows. With waitReceive set, the pending flags are checked in a
     * fixed priority: create pending hides both rows, then recall pending, then cancel pending,
     * then the idle state. A pending request shows its row's spinner while its button's background
     * alpha drops to 0x00 and its text turns transparent, so the spinner takes the button's place.
     * Both buttons are disabled while anything is pending.
     */
    private void updateActionButtons(boolean waitReceive, Order order) {
        if (waitReceive) {
            if (order.isCreatePending()) {
                rlAddTip.setVisibility(View.GONE);
                rlCancelOrder.setVisibility(View.GONE);

            } else if (order.isReCallPending()) {
                rlAddTip.setVisibility(View.VISIBLE);
                rlCancelOrder.setVisibility(View.VISIBLE);
                pbCancelPending.setVisibility(View.GONE);
                pbAddTipPending.setVisibility(View.VISIBLE);
                tvAddTip.setEnabled(false);
                tvCancelCall.setEnabled(false);
                tvCancelCall.getBackground().setAlpha(0xFF);
                tvAddTip.getBackground().setAlpha(0x00);
                tvAddTip.setTextColor(ContextCompat.getColor(context, R.color.transparent));
                tvCancelCall.setTextColor(ContextCompat.getColorStateList(context, R.color.sel_btn_grey));

            } else if (order.isCancelPending()) {
                // isNeedCancelPending=true 状态，不能加小费
                rlAddTip.setVisibility(View.VISIBLE);
                rlCancelOrder.setVisibility(View.VISIBLE);
                pbAddTipPending.setVisibility(View.GONE);
                pbCancelPending.setVisibility(View.VISIBLE);
                tvAddTip.setEnabled(false);
                tvCancelCall.setEnabled(false);
                tvCancelCall.getBackground().setAlpha(0x00);
                tvAddTip.getBackground().setAlpha(0xFF);

                tvAddTip.setTextColor(ContextCompat.getColorStateList(context, R.color.sel_btn_blue));
                tvCancelCall.setTextColor(ContextCompat.getColor(context, R.color.transparent));
            } else {
                rlAddTip.setVisibility(View.VISIBLE);
                rlCancelOrder.setVisibility(View.VISIBLE);

                pbAddTipPending.setVisibility(View.GONE);
                pbCancelPending.setVisibility(View.GONE);

                tvAddTip.setEnabled(true);
                tvCancelCall.setEnabled(true);
                tvCancelCall.getBackground().setAlpha(0xFF);
                tvAddTip.getBackground().setAlpha(0xFF);

                tvAddTip.setTextColor(ContextCompat.getColorStateList(context, R.color.sel_btn_blue));
                tvCancelCall.setTextColor(ContextCompat.getColorStateList(context, R.color.sel_btn_grey));
            }
        } else {
            // Without waitReceive only a pending cancel matters: the add-tip spinner is always
            // hidden and the add-tip background stays opaque.
            rlAddTip.setVisibility(View.VISIBLE);
            rlCancelOrder.setVisibility(View.VISIBLE);
            pbAddTipPending.setVisibility(View.GONE);
            tvAddTip.getBackground().setAlpha(0xFF);

            if (order.isCancelPending()) {
                pbCancelPending.setVisibility(View.VISIBLE);
                tvAddTip.setEnabled(false);
                tvCancelCall.setEnabled(false);
                tvCancelCall.getBackground().setAlpha(0x00);
                tvAddTip.setTextColor(ContextCompat.getColorStateList(context, R.color.sel_btn_blue));
                tvCancelCall.setTextColor(ContextCompat.getColor(context, R.color.transparent));
            } else {
                pbCancelPending.setVisibility(View.GONE);
                tvAddTip.setEnabled(true);
                tvCancelCall.setEnabled(true);
                tvCancelCall.getBackground().setAlpha(0xFF);
                // In this idle state the add-tip text uses a plain colour rather than the blue
                // selector used in the waitReceive branch.
                tvAddTip.setTextColor(ContextCompat.getColor(context, R.color.navigation_bar));
                tvCancelCall.setTextColor(ContextCompat.getColorStateList(context, R.color.sel_btn_grey));
            }
        }
    }

    /**
     * Maps the order's complaint flag to the button. A value of 1 opens a new complaint with
     * request code 1008, 2 opens the detail of an existing complaint, and 0 or any other value
     * hides the button. The listener is replaced on each call, so it captures the latest order.
     */
    private void updateComplaintButton(Order order) {
        switch (order.getShowComplaintBtn()) {
            case 1:
                tvComplaint.setVisibility(View.VISIBLE);
                tvComplaint.setText(context.getText(R.string.complaint));
                tvComplaint.setOnClickListener(view -> {
                    new EventTracker(context).setPageId("490").setEventId("3663").send();
                    ComplaintActivity.startForResult((OrderDetailActivity) context, 1008, order.getOrderId(),
                            order.getStatusCode());
                });
                break;
            case 2:
                tvComplaint.setVisibility(View.VISIBLE);
                tvComplaint.setText(context.getText(R.string.complaint_progress));
                tvComplaint.setOnClickListener(view -> {
                    new EventTracker(context).setPageId("490").setEventId("3664").send();
                    ComplaintDetailActivity.start(context, order.getOrderId());
                });
                break;
            case 0:
            default:
                tvComplaint.setVisibility(View.GONE);
                break;
        }
    }

    public void dismissDialogs() {
        if (recallDialog != null) {
            recallDialog.dismiss();
        }
    }

}
