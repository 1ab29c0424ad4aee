/*
 * Shows the list of blocked riders with a header that counts how many are blocked and how many
 * remain, and supports pull-to-refresh and load-more. onCreate attaches the layout, then initView
 * wires the views, adapter and listeners before it requests page 1. Refresh, load-more and event
 * code 665 all go through loadPage. loadPage prevents overlapping requests with loadingInProgress,
 * and its callback fills the adapter, updates the header, or shows an empty or error state. Every
 * method first checks InstrumentAPI for its surgeon id and, when that id is supported, delegates
 * to surgeon$dispatch instead of running its body.
 */
package me.ele.shopcenter.settings.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import api.MerchantApi;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.util11.PTApmViewHelper;

import blackknight.BlackKnightViewHolder;

import widget.adapter.MultiTypeAdapter;

import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnLoadMoreListener;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.OnRefreshListener;

import app.http.HttpCallBack;

import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.widge.customer.recycleview.CusRecycleview;
import me.ele.shopcenter.base.widge.customer.recycleview.FixBugLinearLayoutManager;
import me.ele.shopcenter.base.widge.customer.recycleview.swip.SwipeToLoadLayout;
import me.ele.shopcenter.settings.model.ManageBlackKnightModel;

/**
 * 管理屏蔽骑手页面
 */
public class ManageBlackKnightActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Sent unchanged as the list type argument of every listBlockedKnights request.
     */
    private final String listType = "10";
    protected MultiTypeAdapter blackKnightAdapter;
    private LinearLayout hasDoneLayout;
    private TextView hasDoneText;
    private CusRecycleview blackKnightRecycler;
    private static transient ISurgeon $surgeonFlag;
    /**
     * Only loadPage assigns this field, from its argument, and callers pass either 1 or this field
     * itself, so it stays 1 and every successful load clears the list first.
     */
    private int pageIndex = 1;
    private int pageSize = 1000;
    SwipeToLoadLayout pullRefreshLayout;
    /**
     * Set when a request starts and cleared by each callback path; while it is true, further
     * loadPage calls are dropped, so a refresh during a load does nothing.
     */
    private boolean loadingInProgress;

    @Override
    protected int getStatusBarStyle() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((java.lang.Integer) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("1", new java.lang.Object[]{this}))).intValue();
        }
        return 2;
    }

    @Override
    protected String getTitleText() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (java.lang.String) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("3", new java.lang.Object[]{this}));
        }
        return "管理屏蔽骑手";
    }


    /**
     * 重新加载页面数据
     */
    private void loadPage(final int pageIndex) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("8", new java.lang.Object[]{this, pageIndex});
            return;
        }
        // Returning here means a second request cannot start until the first request's callback
        // clears the flag.
        if (loadingInProgress){
                return;
        }
        // The adapter is created in initView; before that there is nowhere to put results, so
        // nothing is requested.
        if (blackKnightAdapter == null){
             return;
        }
        loadingInProgress = true;
        this.pageIndex = pageIndex;
        blackKnightAdapter.clearFooters();
        MerchantApi.listBlockedKnights(this.pageIndex, listType, new HttpCallBack<ManageBlackKnightModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(ManageBlackKnightModel model) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("1", new Object[]{this, model});
                    return;
                }
                super.onSuccess(model);
                PTApmViewHelper.markApmValid(blackKnightLayout);
                blackKnightRecycler.dispose();
                // Here pageIndex is loadPage's final parameter, which shadows the field, so the
                // check uses the page this request asked for; page 1 replaces the list.
                if (pageIndex == 1) {
                    blackKnightAdapter.clearData();
                    blackKnightAdapter.notifyDataSetChanged();
                }
                // Runs before addAll and looks only at this response, hiding the header when the
                // response has no riders.
                showBlockSummary(model);
                pullRefreshLayout.setLoadingMore(false);
                pullRefreshLayout.setRefreshing(false);
                blackKnightAdapter.addAll(model.blackKnightList);
                // Checked after addAll, so the empty-state illustration with the no-blocked-rider
                // text appears only when the adapter holds no items at all.
                if (blackKnightAdapter.getItemCount() <= 0){
                    blackKnightRecycler.updateItem(ResourceUtils.getString(StringIds.st_no_black_rider), DrawableIds.st_illustration_no_banned_rider);
                }
                blackKnightAdapter.notifyDataSetChanged();
                loadingInProgress = false;
            }

            @Override
            public void handleError(int code, String message) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("2", new Object[]{this, code, message});
                    return;
                }
                super.handleError(code, message);
                PTApmViewHelper.markApmValid(blackKnightLayout);
                pullRefreshLayout.setLoadingMore(false);
                pullRefreshLayout.setRefreshing(false);
                // The network-error text replaces the list content, and showBlockSummary(null)
                // below hides the header.
                blackKnightRecycler.updateItem(ResourceUtils.getString(StringIds.base_network_error), DrawableIds.st_illustration_no_banned_rider);
                loadingInProgress = false;
                showBlockSummary(null);
            }

            @Override
            public void finishRequest() {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                // Resets the refresh indicators and the loading flag here as well, so they are
                // cleared on this path too and not only in onSuccess and handleError.
                super.finishRequest();
                pullRefreshLayout.setLoadingMore(false);
                pullRefreshLayout.setRefreshing(false);
                loadingInProgress = false;
            }
        });
    }


    private void showBlockSummary(ManageBlackKnightModel model) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("9", new java.lang.Object[]{this, model});
            return;
        }
        // The header hides for a null response, a null list or an empty list; otherwise
        // model.baseInfo must be non-null or the next branch throws NullPointerException.
        if (model == null || model.blackKnightList == null || model.blackKnightList.size() <= 0) {
            hasDoneLayout.setVisibility(View.GONE);
        } else {
            hasDoneLayout.setVisibility(View.VISIBLE);
            // Html.fromHtml renders this markup so that only the blocked count is red; counts 3
            // and 7 read 已屏蔽3位骑手，剩余7位 with the 3 in red.
            String blackStr = "已屏蔽<font color='#FF0000'>" + model.baseInfo.alreadyBlockCount + "</font>位骑手，剩余" + model.baseInfo.remainBlockCount + "位";
            hasDoneText.setText(Html.fromHtml(blackStr));
        }
    }


    private void initView() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("4", new java.lang.Object[]{this});
            return;
        }
        blackKnightLayout = findViewById(ViewIds.black_knight_layout);
        // The layout stays marked invalid for APM until a response arrives; onSuccess and
        // handleError both mark it valid.
        PTApmViewHelper.markApmInvalid(blackKnightLayout);
        hasDoneText = findViewById(ViewIds.black_knight_has_done);
        hasDoneLayout = findViewById(ViewIds.black_knight_has_done_layout);
        pullRefreshLayout = findViewById(ViewIds.manage_black_knight_pull_listview);
        // The list is taken from the pull layout rather than looked up by id, so the cast requires
        // that layout's target view to be a CusRecycleview.
        blackKnightRecycler = (CusRecycleview) pullRefreshLayout.getTargetView();
        blackKnightRecycler.setLayoutManager(new FixBugLinearLayoutManager(ManageBlackKnightActivity.this));
        blackKnightAdapter = new MultiTypeAdapter("");
        // Rows of type BlackKnightItemModel are drawn by the view holder from createItemBinder.
        blackKnightAdapter.register(ManageBlackKnightModel.BlackKnightItemModel.class, createItemBinder());
        blackKnightRecycler.setAdapter(blackKnightAdapter);
        blackKnightRecycler.initHelper();
        pullRefreshLayout.setOnRefreshListener(this);
        pullRefreshLayout.setOnLoadMoreListener(this);
        // Runs last, once the adapter exists, because loadPage returns early while
        // blackKnightAdapter is null.
        loadPage(1);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("2", new java.lang.Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.st_activity_manage_black_knight);
        // initView must follow attachContentLayout, because every view it looks up comes from that
        // layout.
        initView();
    }

    @Override
    public void onEvent(EventMessage event) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("10", new java.lang.Object[]{this, event});
            return;
        }
        super.onEvent(event);
        // An event with code 665 reloads the stored page, which is page 1.
        if (event.getCode() == 665) {
            loadPage(pageIndex);
        }
    }


    private BlackKnightViewHolder createItemBinder() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (BlackKnightViewHolder) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("5", new java.lang.Object[]{this}));
        }
        // The holder is built with this activity passed to it.
        BlackKnightViewHolder holder = new BlackKnightViewHolder(this);

        return holder;
    }



    @Override
    public void onLoadMore() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("6", new java.lang.Object[]{this});
            return;
        }
        loadPage(pageIndex);
    }

    @Override
    public void onRefresh() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("7", new java.lang.Object[]{this});
            return;
        }
        // Refresh always restarts at page 1, still subject to the loadingInProgress guard.
        loadPage(1);
    }






    /**
     * Assigned in initView and read by the request callbacks when they mark the APM state valid.
     */
    private View blackKnightLayout;
}
