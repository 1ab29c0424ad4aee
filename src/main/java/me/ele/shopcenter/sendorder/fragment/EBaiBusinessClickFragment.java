/*
 * Shows the Baidu-source page of the one-click order list, loading twenty orders per page through
 * OrderApi.getBaiduOrderList into the adapter inherited from the base fragment. fetchOrderPage
 * uses the shared isLoading flag to block overlapping requests. Each callback stops the refresh
 * and load-more spinners and clears that flag so the next request can start. Tapping an order
 * either toggles its selection while BulkInvoiceManager's status flag is set, or sends that single
 * order. The new-order count from the last successful response is kept in newOrderNum and shown as
 * a tip by reloadFromNewOrderNum.
 */
package me.ele.shopcenter.sendorder.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.router.ModuleManager;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.toast.ToastUtils;
import me.ele.shopcenter.sendorder.net.OrderApi;
import me.ele.shopcenter.sendorder.utils.BulkInvoiceManager;
import me.ele.shopcenter.sendorderservice.model.ElemeOrderModel;

public class EBaiBusinessClickFragment extends BaseOneClickOrderListFragment {
    public static final String BAIDU_SOURCE = "baiduwaimai_source";
    /**
     * Holds the count string from the last successful response. A failed load resets it to "0",
     * which suppresses the refreshed tip.
     */
    private String newOrderNum = "0";

    @Override
    protected void reloadFromNewOrderNum() {
        if (!"0".equals(newOrderNum)) {
            showRefreshedTip(newOrderNum);
        }
    }

    @Override
    String getSourceKey() {
        return BAIDU_SOURCE;
    }

    @Override
    void applyOrderSource() {
        // Writes a static field shared by every list fragment, so the last fragment to call this
        // sets the source value.
        BulkInvoiceManager.orderSource = BulkInvoiceManager.SOURCE_BAIDU;
    }

    @Override
    void onNewOrderInfo(ElemeOrderModel.ElemeOrderInfo info) {
        // While the manager's flag is set, taps toggle selection instead of sending. The toggle is
        // refused during a load, so the selection cannot change while the adapter is being cleared
        // and refilled.
        if (BulkInvoiceManager.getInstance().isJalvaVelStatus()) {
            if (!isLoading) {
                toggleOrderSelection(info);
            } else {
                ToastUtils.show("正在请求新数据");
            }
        } else {
            // Null taps and orders already sent by the system or the user are ignored in send
            // mode.
            if (info == null || info.isSystemSend() || info.isUserSend()) {
                return;
            }
            sendSingleOrder(info);
        }
    }

    @Override
    public void sendOrder() {
        // Logged-in users trigger updateSendOrderStatus with false and their user id. Everyone
        // else is sent to login with an empty argument.
        if (ModuleManager.getAccountService().isLogin()) {
            ModuleManager.getInstance().updateSendOrderStatus(false, ModuleManager.getAccountService().getUserId());
        } else {
            ModuleManager.getAccountService().toLogin("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEvent(EventMessage eventMacessage) {
        // Only events of type 531 whose data equals BAIDU_SOURCE refresh this list. The data is
        // cast to String, so that event type must carry a string.
        if (eventMacessage != null && eventMacessage.getType() == 531) {
            String type = (String) eventMacessage.getData();
            if (BAIDU_SOURCE.equals(type)) {
                refreshList();
            }
        }
    }


    @Override
    protected void initView(View arg0) {
        super.initView(arg0);
    }

    @Override
    public boolean ensureLoggedIn() {
        // Returns true after showing the bind view when no Baidu bind id is stored. Returns false
        // when a bind id exists.
        if (TextUtils.isEmpty(ModuleManager.getAccountService().getBaiduBindId())) {
            showBindView();
            return true;
        }
        return false;
    }

    @Override
    void fetchOrderPage(final int page) {

        // A call made while a request is in flight is dropped, and nothing loads before the
        // adapter exists.
        if (isLoading) {
            return;
        }
        if (adapter == null) {
            return;
        }
        isLoading = true;
        currentPage = page;
        // The footer is removed before loading, so a stale end-of-list footer does not stay under
        // the newly loaded rows.
        adapter.removeFooterView();
        adapter.notifyDataSetChanged();
        // Asks for the given page with a page size of 20, the same size onSuccess tests to decide
        // whether more pages may exist.
        OrderApi.getBaiduOrderList(page, 20, new ResponseCallback<ElemeOrderModel>(activity) {
            @Override
            public void onNetworkError() {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                showNetworkError();
                isLoading = false;
            }

            @Override
            public void onFailure(int code, String message) {
                // Resetting to "0" here means a failed load never shows the refreshed-orders tip.
                newOrderNum = "0";
                showLoadFailed();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                isLoading = false;
            }

            @Override
            public void onSuccess(final ElemeOrderModel model) {
                if (model != null) {
                    newOrderNum = model.getNewOrderNum();
                }

                setRefreshEnabled(true);

                hideLoading();
                // Page 1 is a refresh, so old rows are cleared before the new list is added. Later
                // pages append.
                if (page == 1) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }

                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (model != null) {
                    adapter.addAll(model.getList());
                }
                setContentVisible(true);
                if (adapter.getItemCount() <= 0) {
                    showEmptyView("");
                } else {
                    // a full page means more orders may follow
                    if (model != null && model.getList() != null && model.getList().size() >= 20) {
                        // For example, 20 rows on page 1 move currentPage to 2 and enable
                        // load-more. With 7 rows, load-more is disabled and the footer is
                        // appended.
                        currentPage++;
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    } else {
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                        View view = getFooterView();
                        if (view != null) {
                            adapter.addFooterView(view);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
                // isLoading is cleared only after the adapter has been updated, so a new fetch
                // cannot start mid-update.
                isLoading = false;

            }
        });
    }

    @Override
    public void onRefreshEmpty() {
    }

}
