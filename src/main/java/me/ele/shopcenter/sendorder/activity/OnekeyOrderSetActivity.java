/*
 * Shows a paged, pull-to-refresh list of shops for one-key order setup, fetched through
 * OrderApi.getBindList. The list view and a MultiTypeAdapter are built in onCreate. onResume,
 * onRefresh and onLoadMore all route into loadPage, which uses the loading flag to stop requests
 * from overlapping. A successful load replaces the list on page 1 or appends to it otherwise, and
 * advances pageIndex while the server reports more. Errors and an empty list show a message and
 * image in the recycler view.
 */
package me.ele.shopcenter.sendorder.activity;

import app.toast.ToastHelper;

import android.os.Bundle;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import widget.adapter.MultiTypeAdapter;

import app.http.HttpCallBack;

import app.orderapi.OrderApi;

import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnLoadMoreListener;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnRefreshListener;

import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.customer.recycleview.CusRecycleview;
import me.ele.shopcenter.base.widge.customer.recycleview.FixBugLinearLayoutManager;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import me.ele.shopcenter.sendorder.model.OneKeySetListModel;

import app.sendorder.adapter.OneKeySetItem;

public class OnekeyOrderSetActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    SwipeToLoadLayout swipeLayout;
    private CusRecycleview recyclerView;
    protected MultiTypeAdapter adapter;
    /**
     * The page that loadPage last asked for, bumped by one after a success whose has_more is 1.
     * Loading page 1 with has_more 1 leaves it at 2, so the next onLoadMore requests page 2.
     */
    private int pageIndex = 1;
    /**
     * Set before each request and cleared in finishRequest, handleError and onSuccess. A refresh
     * or load-more that arrives while it is true is dropped, not queued.
     */
    private boolean loading = false;
    private String pageSize = "10";

    private void loadPage(final int page) {
        if (loading) {
            return;
        }
        // The adapter is null until onCreate builds it, so calls made before that do nothing.
        if (adapter == null) {
            return;
        }
        loading = true;
        // Set before the request, so a failed page is retried by the next onLoadMore.
        pageIndex = page;
        adapter.clearFooters();

        // Page number and page size are sent as strings.
        OrderApi.getBindList(page + "", pageSize,
                new HttpCallBack<OneKeySetListModel>() {

                    @Override
                    public void finishRequest() {
                        super.finishRequest();
                        // Stops both spinners whichever gesture started the request.
                        swipeLayout.setLoadingMore(false);
                        swipeLayout.setRefreshing(false);
                        loading = false;
                    }

                    @Override
                    public void handleError(int code, String message) {
                        swipeLayout.setLoadingMore(false);
                        swipeLayout.setRefreshing(false);
                        recyclerView.updateItem(ResourceUtils.getString(StringIds.base_network_error),
                                DrawableIds.base_com_empty);

                        loading = false;
                    }

                    @Override
                    public void onSuccess(OneKeySetListModel oneKeySetListModel) {
                        recyclerView.dispose();

                        // Page 1 clears the old rows, so a refresh replaces the list instead of
                        // adding a second copy.
                        if (page == 1) {
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                        }
                        swipeLayout.setLoadingMore(false);
                        swipeLayout.setRefreshing(false);

                        adapter.addAll(oneKeySetListModel.getShop_list());

                        // The count covers every loaded page, so the no-data view appears only
                        // when nothing is loaded at all.
                        if (adapter.getItemCount() <= 0) {
                            recyclerView.updateItem(ResourceUtils.getString(StringIds.base_no_data),
                                    DrawableIds.base_com_empty);
                        } else {
                            // Any has_more value other than 1 counts as the last page, which turns
                            // off load-more and shows a toast.
                            if (oneKeySetListModel.has_more == 1) {
                                pageIndex++;
                                swipeLayout.setLoadMoreEnabled(true);
                            } else {
                                swipeLayout.setLoadMoreEnabled(false);
                                ToastHelper.showShort("没有更多了");
                            }
                        }

                        adapter.notifyDataSetChanged();

                        loading = false;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        attachContentLayout(LayoutIds.sor_activity_onekey_set);

        swipeLayout = findViewById(ViewIds.onekey_set_list_pull_listview);
        recyclerView = (CusRecycleview) swipeLayout.getRecyclerView();

        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(this));

        adapter = new MultiTypeAdapter("");
        // Rows of type OneKeySetModel are drawn by the item binder that createAdapter returns.
        adapter.register(OneKeySetListModel.OneKeySetModel.class, createAdapter());
        recyclerView.setAdapter(adapter);

        recyclerView.initHelper();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every return to the screen, not just on the first start, so the
        // list is replaced rather than a page already shown being appended again.
        loadPage(1);
    }

    private OneKeySetItem createAdapter() {
        return new OneKeySetItem(OnekeyOrderSetActivity.this);
    }

    @Override
    protected String getTitleText() {
        return "一键发单设置";
    }

    @Override
    protected TitleStyle getDefaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    public void onLoadMore() {
        // Continues from the page stored in pageIndex rather than restarting.
        loadPage(pageIndex);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts at page 1, which clears the existing rows on success.
        loadPage(1);
    }

}
