/*
 * Polls the server for changes to one order while its detail screen is open. A delayed main-thread
 * message triggers requestOrderLoop on the current order. Its callback either asks the activity to
 * reload the whole order or moves the delivery position on the map, and finishRequest queues the
 * next message. The server reply sets the delay; polling stops when the interval is zero or less,
 * when the activity is finishing or destroyed, or when the order's status type no longer needs
 * polling. setOrderDetail must be called first, since a null order sends no request and schedules
 * nothing.
 */
package app.order.detail;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.order.api.OrderApi;

import java.io.IOException;

import app.http.HttpCallBack;

import me.ele.shopcenter.order.activity.PTOrderDetailActivity;
import me.ele.shopcenter.order.model.OrderDetailLoopModel;
import me.ele.shopcenter.order.model.OrderDetailModel;

import okhttp3.Call;

public class OrderDetailPoller {

    private PTOrderDetailActivity activity;
    private OrderDetailModel orderDetail;
    /**
     * 多久刷新一次
     */
    private int refreshIntervalSeconds = 5;

    private boolean paused = false;
    /**
     * Only used as the Message.what tag; dispatchMessage matches the same literal, so both must
     * change together.
     */
    private int MESSAGE_WHAT = 8217;

    /**
     * Bound to the main looper, so polling and the activity updates run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderDetailPoller.this.dispatchMessage(msg);
        }
    };

    public OrderDetailPoller(PTOrderDetailActivity activity) {
        this.activity = activity;
    }

    private String getDeliveryPhone(OrderDetailModel data) {
        if (data != null && data.getDelivery_info() != null && !TextUtils.isEmpty(data.getDelivery_info().getDelivery_phone())) {
            return data.getDelivery_info().getDelivery_phone();
        }
        // Returns empty rather than null when the order, its delivery info or the phone is
        // missing.
        return "";
    }

    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 8217:
                requestOrderLoop(orderDetail);
                break;
        }
    }

    public void handleLoopResult(OrderDetailLoopModel data) {
        if (data == null) {
            return;
        }

        if (!isActivityAlive(this.activity)) {
            return;
        }

        // A reply that arrives while paused is dropped and only clears the flag. requestOrderLoop
        // also clears the flag before each request, so pause affects only the reply already in
        // flight.
        if (isPaused()) {
            resume();
            return;
        }

        // The server controls the next delay; a value of 0 or less makes scheduleNextLoop stop
        // polling until resetInterval restores 5 seconds.
        this.refreshIntervalSeconds = data.getNotice_interval();
        if (data.isAllRefresh()) {
            if (activity != null) {
                activity.requestOrderDetail(false);
            }
        } else {
            String deliveryGDLongitude = data.getDelivery_gd_longitude();
            String deliveryGDLatitude = data.getDelivery_gd_latitude();
            if (orderDetail != null && orderDetail.getDelivery_info() != null) {
                if (!TextUtils.isEmpty(deliveryGDLongitude) && !TextUtils.isEmpty(deliveryGDLatitude)) {
                    String deliveryLongitude = orderDetail.getDelivery_info().getDelivery_longitude();
                    String deliveryLatitude = orderDetail.getDelivery_info().getDelivery_latitude();
                    // The map moves only when both coordinates differ from the stored ones; a
                    // change in just one of them leaves the map as it is.
                    if (!TextUtils.equals(deliveryLongitude, deliveryGDLongitude) && !TextUtils.equals(deliveryLatitude, deliveryGDLatitude)) {
                        orderDetail.getDelivery_info().setDelivery_longitude(deliveryGDLongitude);
                        orderDetail.getDelivery_info().setDelivery_latitude(deliveryGDLatitude);
                        if (activity != null) {
                            activity.updateMapOrder(orderDetail);
                        }
                    }
                }
            }
        }
    }

    public void requestOrderLoop(final OrderDetailModel data) {
        if (data == null) {
            return;
        }
        resume();
        OrderApi.getOrderDetailNotice(
                data.getOrder_no(),
                data.getOrder_status(),
                data.getOrder_reason_code(),
                getDeliveryPhone(data),
                new HttpCallBack<OrderDetailLoopModel>(activity) {

                    @Override
                    public void onSuccess(OrderDetailLoopModel model) {
                        super.onSuccess(model);
                        if (model == null) {
                            return;
                        }
                        handleLoopResult(model);
                    }

                    @Override
                    public void onFailed(Call call, IOException e) {
                        // Failure reuses finishRequest, so a network error still schedules the
                        // next poll.
                        finishRequest();
                    }

                    @Override
                    public void finishRequest() {
                        scheduleNextLoop();
                    }

                    @Override
                    public void handleError(int code, String message) {
                        // errors are ignored; the loop continues via finishRequest
                    }
                });
    }

    public void scheduleNextLoop() {
        // Removing pending messages first keeps at most one poll queued, however often this is
        // called.
        cancelLoop();
        if (!isActivityAlive(this.activity)) {
            return;
        }
        if (refreshIntervalSeconds <= 0) {
            return;
        }
        if (orderDetail != null && PTOrderDetailActivity.needsPolling(orderDetail.getOrder_status_type())) {
            // Converts seconds to milliseconds: the default of 5 gives a 5000 ms delay.
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT, refreshIntervalSeconds * 1000);
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity != null) {
            // A null activity counts as not destroyed here, but isActivityAlive still treats null
            // as not alive.
            return activity.isDestroyed();
        }
        return false;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !isActivityDestroyed(activity);
    }

    private boolean isPaused() {
        return paused;
    }

    private void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resetInterval() {
        refreshIntervalSeconds = 5;
    }

    public void setOrderDetail(OrderDetailModel orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void cancelLoop() {
        handler.removeMessages(MESSAGE_WHAT);
    }
}
