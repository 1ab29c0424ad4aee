/*
 * Fills in BaseOrderListFragment for the "wait" tab, using PendingOrderHolder for rows and the
 * label "待取货". It listens on EventPoster for the whole time between construction and onDestroy. An
 * event with code 666 makes it reload the list, and every other code is ignored.
 */
package app.order.banner;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;

import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;

public class WaitPickupOrderFragment extends BaseOrderListFragment {

    public static WaitPickupOrderFragment newInstance() {
        return new WaitPickupOrderFragment();
    }

    @Override
    public String getApiPath() {
        return "wait";
    }

    @NonNull
    @Override
    public OrderItemView createBinder() {
        // A new PendingOrderHolder is created from the current context on every call.
        return new PendingOrderHolder(getContext());
    }

    @Override
    public String getTabType() {
        return "待取货";
    }

    @Override
    public void onLoadError(String errorMessage) {

    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Registers this fragment with EventPoster at construction and unregisters it in onDestroy.
     * Keep the two calls paired.
     */
    public WaitPickupOrderFragment() {
        EventPoster.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy() runs before unregistering, so an event posted during base teardown can
        // still reach onEvent.
        EventPoster.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // 666 signals that the order list should be reloaded
        if (eventMessage.getCode() == 666) {
            reload();
        }
    }
}
