package app.order.banner;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;

public class DeliveringOrderFragment extends BaseOrderListFragment {

    public static DeliveringOrderFragment newInstance() {
        return new DeliveringOrderFragment();
    }

    @Override
    public String getApiPath() {
        return "delivery";
    }

    @NonNull
    @Override
    public OrderItemView createBinder() {
        return new DeliveryOrderItemView(getContext());
    }

    @Override
    public String getTabType() {
        return "配送中";
    }

    @Override
    public void onLoadError(String errorMessage) {

    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Registers this fragment with EventPoster at construction, before any lifecycle callback. It
     * is unregistered in onDestroy, so keep the two calls paired.
     */
    public DeliveringOrderFragment() {
        EventPoster.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventPoster.getInstance().unregister(this);
    }

    /**
     * EventBus requires subscriber methods to be public. Codes other than 666 are ignored.
     */
    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // 666 signals that the order list should be reloaded
        if (eventMessage.getCode() == 666) {
            reload();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
