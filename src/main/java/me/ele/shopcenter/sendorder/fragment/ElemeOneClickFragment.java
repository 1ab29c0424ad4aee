/*
 * Shows the Eleme-source one-click order list, paging by cursor rather than by page number.
 * fetchOrderPage sends the shop id, the Eleme shop id and the out_order_id of the last loaded
 * order ("0" for the first page) to OrderApi.getElemeOrderList. Results go into the base
 * fragment's adapter. The shared isLoading flag blocks overlapping requests, and each callback
 * stops the spinners and clears that flag. Taps toggle selection or send the order, depending on
 * BulkInvoiceManager's flag. The last response's new-order count feeds the refreshed tip, whose
 * text here adds that in-store pickup orders are excluded.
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

public class ElemeOneClickFragment extends BaseOneClickOrderListFragment {
    public static final String ELEME_SOURCE = "eleme_source";
    /**
     * Cursor for the next request: "0" for a fresh list, otherwise the out_order_id of the last
     * row loaded.
     */
    private String lastOrderId = "0";
    private String newOrderNum = "0";

    /**
     * Reads the last element of getOrderList() as an ElemeOrderInfo and stores its id in
     * lastOrderId as well as returning it. With three orders loaded it yields the third order's
     * out_order_id; with none it falls back to "0".
     */
    private String resolveLastOrderId() {
        if (getOrderList() != null && getOrderList().size() > 0) {
            int size = getOrderList().size();
            lastOrderId = ((ElemeOrderModel.ElemeOrderInfo) getOrderList().get(size - 1)).getOut_order_id();
        } else {
            lastOrderId = "0";
        }
        return lastOrderId;
    }

    @Override
    protected void reloadFromNewOrderNum() {
        if (!"0".equals(newOrderNum)) {
            showRefreshedTip(newOrderNum);
        }
    }

    @Override
    String getSourceKey() {
        return ELEME_SOURCE;
    }

    @Override
    void applyOrderSource() {
        // Sets the shared static source field, as each list fragment does with its own value.
        BulkInvoiceManager.orderSource = BulkInvoiceManager.SOURCE_ELEME;
    }

    @Override
    void onNewOrderInfo(ElemeOrderModel.ElemeOrderInfo info) {
        // While the manager's flag is set, taps only toggle selection, and only when no load is
        // running. Otherwise unsent orders are sent one by one.
        if (BulkInvoiceManager.getInstance().isJalvaVelStatus()) {
            if (!isLoading) {
                toggleOrderSelection(info);
            } else {
                ToastUtils.show("正在请求新数据");
            }
        } else {
            if (info == null || info.isSystemSend() || info.isUserSend()) {
                return;
            }
            sendSingleOrder(info);
        }
    }

    @Override
    protected String formatRefreshedMessage(String msg) {
        // Wraps the count in a sentence saying that many orders were refreshed and that
        // store-pickup orders are not listed. A count of "5" appears between the two fixed parts.
        return "已刷新出" + msg + "个订单,列表不包含到店自取订单";
    }

    @Override
    public void sendOrder() {
        if (ModuleManager.getAccountService().isLogin()) {
            // Logged-in users dispatch event code 3 with their user id. Everyone else is sent to
            // login with an empty argument.
            ModuleManager.getInstance().dispatchOrderEvent(3, ModuleManager.getAccountService().getUserId());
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
        // Unlike the Baidu list, every event is passed to the base class first. After that, only
        // type 531 carrying ELEME_SOURCE refreshes the list.
        super.onEvent(eventMacessage);
        if (eventMacessage != null && eventMacessage.getType() == 531) {
            String type = (String) eventMacessage.getData();
            if (ELEME_SOURCE.equals(type)) {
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
        // Returns true after showing the bind view when no Eleme bind id is stored, and false when
        // one exists.
        if (TextUtils.isEmpty(ModuleManager.getAccountService().getElemeBindId())) {
            showBindView();
            return true;
        }
        return false;
    }

    @Override
    void fetchOrderPage(final int page) {
        String shopId = ModuleManager.getAccountService().getShopId();
        final String eleShopId = ModuleManager.getAccountService().getElemeShopId();
        // A call made while a request is in flight is dropped, as is any call before the adapter
        // exists.
        if (isLoading) {
            return;
        }
        if (adapter == null) {
            return;
        }
        isLoading = true;
        currentPage = page;
        adapter.removeFooterView();
        adapter.notifyDataSetChanged();

        // the first page starts from "0", later pages continue after the last loaded order
        if (currentPage == 1) {
            // Resetting on page 1 keeps a pull-to-refresh from continuing after a cursor left over
            // from earlier pages.
            lastOrderId = "0";
        } else {
            lastOrderId = resolveLastOrderId();
        }
        // No page size is sent. onSuccess still treats 20 or more returned rows as a sign that
        // more may follow.
        OrderApi.getElemeOrderList(shopId, eleShopId, lastOrderId, new ResponseCallback<ElemeOrderModel>(activity) {
            @Override
            public void onNetworkError() {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                isLoading = false;
                showNetworkError();
            }

            @Override
            public void onFailure(int code, String message) {
                showLoadFailed();
                newOrderNum = "0";
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                isLoading = false;
            }

            @Override
            public void onSuccess(final ElemeOrderModel model) {
                hideLoading();
                setRefreshEnabled(true);

                // A null model skips every list update and only shows the empty view.
                if (model != null) {
                    newOrderNum = model.getNewOrderNum();

                    // Page 1 replaces the rows. Later pages append after the row the cursor
                    // pointed to.
                    if (page == 1) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }

                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    adapter.addAll(model.getList());
                    setContentVisible(true);

                    if (adapter.getItemCount() <= 0) {
                        showEmptyView("");
                    } else {
                        if (model.getList() != null && model.getList().size() >= 20) {
                            // For example, 20 rows enable load-more and advance currentPage. With
                            // 12 rows, load-more is disabled and the footer is added.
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


                } else {
                    showEmptyView("");
                }
                // Cleared on both the null and non-null branches, so a finished response always
                // allows the next fetch.
                isLoading = false;

            }
        });
    }

    @Override
    public void onRefreshEmpty() {
    }
}
