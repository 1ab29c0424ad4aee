/*
 * Receives the order-status response for an OrderTimelineDialog. On success it copies the
 * customer-service phone, feed list, anonymous flag and feed count into the dialog's
 * package-private fields, then asks the dialog to render them. On failure it shows the
 * network-error toast and dismisses the dialog.
 */
package me.ele.shopcenter.activity.order;

import android.app.Activity;

import me.ele.shopcenter.R;
import me.ele.shopcenter.model.OrderStatusModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.ResourceUtil;
import me.ele.shopcenter.util.ToastUtil;

class OrderStatusCallback extends ResponseCallback<OrderStatusModel> {
    final OrderTimelineDialog dialog;

    OrderStatusCallback(OrderTimelineDialog dialog, Activity activity) {
        super(activity);
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(OrderStatusModel response) {
        super.onSuccess(response);
        if (response != null) {
            dialog.kefuPhone = response.getKefu_phone();
            dialog.feedFlows = response.getOrder_feed_flow();
            // Only the value 1 turns the flag on; any other number leaves it false.
            dialog.anonymousOn = response.getAnonymous_on() == 1;
            // A null list counts as zero entries, so feedCount is never left stale.
            dialog.feedCount = dialog.feedFlows == null ? 0 : dialog.feedFlows.size();
            dialog.renderTimeline();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        ToastUtil.show((Object) ResourceUtil.getString(R.string.net_work_error));
        dialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog.feedFlows != null && dialog.feedFlows.size() == 0) {
        }
    }
}
