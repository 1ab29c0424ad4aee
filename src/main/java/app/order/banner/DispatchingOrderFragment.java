/*
 * Fills in BaseOrderListFragment for the "waitreceive" tab, binding rows with ReceiveOrderHolder.
 * Despite its name, showToast asks OrderApi for one page of "all" orders filtered by the given
 * string and passes the first order returned to updateOrder. onStart makes row actions refresh the
 * whole adapter.
 */
package app.order.banner;

import androidx.annotation.NonNull;

import app.order.api.OrderApi;
import app.http.HttpCallBack;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;

public class DispatchingOrderFragment extends BaseOrderListFragment {
    public static DispatchingOrderFragment newInstance() {
        return new DispatchingOrderFragment();
    }

    @Override
    public String getApiPath() {
        return "waitreceive";
    }

    @NonNull
    @Override
    public OrderItemView createBinder() {
        return new ReceiveOrderHolder(getContext());
    }

    @Override
    public String getTabType() {
        return "分配中";
    }

    @Override
    public void onLoadError(String errorMessage) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so each return to the fragment hands the binder a new
        // callback. That callback redraws every row rather than just the one that changed.
        binder.setActionCallback(new OrderItemView.Callback2() {
            @Override
            public void onAction() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        OrderApi.getOrderListByPage("all", "1", "20", msg, new HttpCallBack<PTOrderListModel>() {
            @Override
            public void onSuccess(final PTOrderListModel model) {
                super.onSuccess(model);
                // An empty or null result leaves the list untouched. Only the first match is used,
                // so with several hits, entries after index 0 are dropped.
                if (model != null && model.getList() != null && model.getList().size() > 0) {
                    PTOrderListModel.PTOrder order = model.getList().get(0);
                    updateOrder(order);
                }
            }

            @Override
            public void onFailure(int code, String body) {
                super.onFailure(code, body);
            }
        });
    }
}
