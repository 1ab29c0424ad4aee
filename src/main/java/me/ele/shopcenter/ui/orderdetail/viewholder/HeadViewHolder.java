/*
 * Fills the header of an order detail screen with status, elapsed-time and predicted-delivery text
 * chosen by the order's status category. The constructor binds the five TextViews and keeps the
 * view's Context for string lookups, so it must run before bindOrder. bindOrder picks the texts
 * per category and, for WAIT_RECEIVE, WAIT_TAKE, DISPATCHING and FINISHED, calls updatePredictTime
 * to compare elapsed minutes with the predicted delivery minutes. setTitleAlpha works on its own
 * and cross-fades the title against the other header texts.
 */
package me.ele.shopcenter.ui.orderdetail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.Order;
import me.ele.shopcenter.model.OrderStatusCategory;
import me.ele.shopcenter.util.DialerUtil;
import me.ele.shopcenter.util.PhoneUtils;

public class HeadViewHolder {
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_cancel_reason)
    TextView tvCancelReason;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_predict_time)
    TextView tvPredictTime;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Taken from the bound view once and used for every getString call in this holder.
     */
    private Context context;

    public HeadViewHolder(View view) {
        ButterKnife.bind(this, view);
        this.context = view.getContext();
    }


    /**
     * A null order, or a status code with no category, returns without touching any view, so the
     * previous texts stay on screen. Each case that sets tvStatus also sets tvTitle to the same
     * text.
     */
    public void bindOrder(Order order){
        if (order == null){
            return;
        }

        OrderStatusCategory category = OrderStatusCategory.getStatusCategory(order.getStatusCode());
        if (category == null){
            return;
        }
        switch (category){
            case WAIT_RECEIVE:
                // While the order is still pending creation, the creating notice replaces the
                // rider notice; tvTime counts minutes since the order was created.
                tvStatus.setText((order.isCreatePending() ?
                        R.string.notice_creating_order : R.string.notice_horseman));
                tvTitle.setText((order.isCreatePending() ?
                        R.string.notice_creating_order : R.string.notice_horseman));
                tvTime.setText(context.getString(R.string.wait_receive_order)
                        + order.getMinutesFromCreateTime()
                        + context.getString(R.string.minutes));
                updatePredictTime(order, false);
                break;

            case WAIT_TAKE:
                // Only status codes 20 and 80 change the texts here; any other code in this
                // category keeps the previous texts and only refreshes the prediction.
                if (order.getStatusCode() == 20) {
                    tvStatus.setText(order.getRiderName() + context.getString(R.string.going_to_take_order));
                    tvTitle.setText(order.getRiderName() + context.getString(R.string.going_to_take_order));
                    tvTime.setText(context.getString(R.string.wait_take_order)
                            + order.getMinutesFromLastStatusChange()
                            + context.getString(R.string.minutes));
                } else if (order.getStatusCode() == 80){
                    tvStatus.setText(order.getRiderName() + context.getString(R.string.taking_order));
                    tvTitle.setText(order.getRiderName() + context.getString(R.string.taking_order));
                    tvTime.setText(context.getString(R.string.arrive_shop)
                            + order.getMinutesFromLastStatusChange()
                            + context.getString(R.string.minutes));
                }
                updatePredictTime(order, false);
                break;

            case DISPATCHING:
                tvStatus.setText(order.getRiderName() + context.getString(R.string.dispatching_order));
                tvTitle.setText(order.getRiderName() + context.getString(R.string.dispatching_order));
                tvTime.setText(context.getString(R.string.rider_dispatch)
                        + order.getMinutesFromLastStatusChange()
                        + context.getString(R.string.minutes));
                updatePredictTime(order, false);
                break;

            case FINISHED:
                tvStatus.setText(order.getRiderName() + context.getString(R.string.finished_order));
                tvTitle.setText(order.getRiderName() + context.getString(R.string.finished_order));
                tvTime.setText(context.getString(R.string.dispatch_time)
                        + order.getDurationMinutes()
                        + context.getString(R.string.minutes));
                // Passing true measures overtime up to the order's last update instead of the
                // current time.
                updatePredictTime(order, true);

                break;

            case WAIT_OPERATE:
                tvStatus.setText(order.getExceptionDoc());
                tvTitle.setText(order.getExceptionDoc());
                // Only this case writes tvCancelReason, and it leaves tvPredictTime unchanged
                // because updatePredictTime is not called.
                tvCancelReason.setText(order.getCancelReason());
                tvTime.setText(context.getString(R.string.use_time)
                        + order.getDurationMinutes()
                        + context.getString(R.string.minutes));
                break;

            default:
                break;
        }
    }

    /**
     * Without a predicted delivery time, tvPredictTime keeps its old text. Elapsed minutes are
     * truncated by integer division before the predicted minutes are subtracted: with 45.9 minutes
     * elapsed and a prediction of 30, overTimeMinutes is 45 - 30 = 15.
     */
    private void updatePredictTime(Order order, boolean isFinished) {
        if (order.getPredictDeliveryTime() == null){
            return;
        }
        // minutes past the predicted delivery time
        int overTimeMinutes;
        // Times are in milliseconds; a finished order measures to its update time, an open one to
        // the current clock from DialerUtil.
        if (isFinished){
            overTimeMinutes = (int) ((order.getUpdateTime() -
                    order.getCreateTime()) / 1000 / 60) - order.getPredictDeliveryTime();
        } else {
            overTimeMinutes = (int) ((DialerUtil.currentTimeMillis() -
                    order.getCreateTime()) / 1000 / 60) - order.getPredictDeliveryTime();
        }


        if (overTimeMinutes > 0 ){
            tvPredictTime.setText(context.getString(R.string.dispatch_over_time) +
                    String.valueOf(overTimeMinutes ) +
                    context.getString(R.string.minutes));
        } else {
            // Zero counts as on time, so an order exactly at its prediction lands here.
            if (isFinished){
                tvPredictTime.setText(context.getString(R.string.finished_order_on_time));
            } else {
                // The expected arrival is creation time plus the predicted minutes; if that falls
                // on a different calendar day from creation, the tomorrow wording is used, e.g.
                // created 23:40 with 40 predicted minutes shows 00:20 after expect_tomorrow.
                long predictTimeMills = order.getCreateTime() + (order.getPredictDeliveryTime()  * 1000 * 60);
                boolean isToDay = PhoneUtils.isSameDay(order.getCreateTime(), predictTimeMills);
                if (isToDay){
                    tvPredictTime.setText(context.getString(R.string.expect) +
                            PhoneUtils.formatDate("HH:mm", predictTimeMills) +
                            context.getString(R.string.delivered));
                } else {
                    tvPredictTime.setText(context.getString(R.string.expect_tomorrow) +
                            PhoneUtils.formatDate("HH:mm", predictTimeMills) +
                            context.getString(R.string.delivered));
                }
            }

        }
    }

    /**
     * alpha is expected in 0 to 255: the title gets alpha while status, time and prediction get
     * 255 minus alpha, so 200 gives the title 200 and the others 55, all in white; tvCancelReason
     * is not faded.
     */
    public void setTitleAlpha(int alpha){
        tvTitle.setTextColor(Color.argb(alpha, 255,255,255));
        tvStatus.setTextColor(Color.argb(255 - alpha, 255,255,255));
        tvTime.setTextColor(Color.argb(255 - alpha, 255,255,255));
        tvPredictTime.setTextColor(Color.argb(255 - alpha, 255,255,255));
    }
}
