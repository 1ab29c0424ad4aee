/*
 * Abstract base for one-click list screens. doCreateView inflates a layout with a swipe-refresh
 * wrapper, a vertical RecyclerView and empty-state views, binds them, wires refresh, scroll and
 * click listeners, then runs the onContentReady hook and sets the settings link visibility. Data
 * loads lazily: loadOnVisible runs only once both the view exists and the page is visible, and the
 * two flags are then cleared. Lifecycle overrides go through OneClickFragmentLifecycleTracker;
 * subclasses provide loadOnVisible, loadData and shouldHideSetting.
 */
package me.ele.shopcenter.oneclick.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import me.ele.shopcenter.TrochilidaeDeliveryApplication;
import me.ele.shopcenter.widge.VpSwipeRefreshLayout;

public abstract class BaseOneClickFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public LinearLayout rnLayout;
    /**
     * Guards addDividerDecoration so the spacing decoration is added only once per fragment, even
     * if called on every load.
     */
    protected boolean decorationAdded;

    public TextView bindSettingText, noOrderText,retrySettingText;
    public LinearLayout noOrderLayout;
    public View rootView;

    /**
     * viewCreated and visibleToUser must both be true for tryLoadData to load; both are cleared
     * after a load and in onDestroyView.
     */
    private boolean viewCreated;
    private boolean visibleToUser;

    public VpSwipeRefreshLayout refreshLayout;

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    final View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_one_click_layout, null);
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Example: if setUserVisibleHint(true) came first, visibleToUser is already true and this
        // call triggers the load; if not, the load waits for the hint.
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            visibleToUser = true;
            tryLoadData();
        } else {
            visibleToUser = false;
        }
    }

    private void tryLoadData() {
        if (viewCreated && visibleToUser) {
            loadOnVisible();
            // Clearing both flags makes loading happen once per created view: a later visible hint
            // alone sets only visibleToUser and loads nothing until onViewCreated runs again.
            viewCreated = false;
            visibleToUser = false;
        }
    }

    // 由子类执行数据加载的逻辑
    protected abstract void loadOnVisible();

    private void bindViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_one_click_recyleView);
        bindSettingText = (TextView) rootView.findViewById(R.id.fragment_one_click_bind_setting_textview);
        noOrderText = (TextView) rootView.findViewById(R.id.fragment_one_click_no_order_textview);
        retrySettingText = (TextView) rootView.findViewById(R.id.fragment_one_click_retry_setting_textview);
        noOrderLayout = (LinearLayout) rootView.findViewById(R.id.fragment_one_click_no_order_layout);
        rnLayout = (LinearLayout) rootView.findViewById(R.id.fragment_one_click_rn_linearlayout);
        refreshLayout = (VpSwipeRefreshLayout) rootView.findViewById(R.id.fragment_one_click_refreshlayout);

        //设置recyclerView布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TrochilidaeDeliveryApplication.appContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        setupListeners();

        // Hook for subclasses, run after listeners are wired and before the settings link
        // visibility is set.
        onContentReady();

        // Calls the abstract shouldHideSetting while the view is being created, so its answer must
        // be ready at that point.
        updateSettingVisibility();
    }

    public void setupListeners() {
        //设置刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                // The spinner is cleared as soon as loadData returns, not when any work it starts
                // has finished.
                refreshLayout.setRefreshing(false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 判断列表的第一个item位于顶部时，才允许下拉刷新事件
                int top = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView
                        .getChildAt(0).getTop();

                refreshLayout.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        bindSettingText.setOnClickListener(new SettingClickListener(this));
        retrySettingText.setOnClickListener(new RetryClickListener(this));
    }

    public void onContentReady() {
    }

    protected void addDividerDecoration() {
        //添加列表间距
        if (!decorationAdded) {
            // The spacing value 20 is passed as given to SpacingItemDecoration.
            recyclerView.addItemDecoration(new SpacingItemDecoration(20));
            decorationAdded = true;
        }
    }

    protected abstract void loadData();

    abstract boolean shouldHideSetting();

    private void updateSettingVisibility() {
        if (shouldHideSetting()) {
            bindSettingText.setVisibility(View.GONE);
        } else {
            bindSettingText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here makes a recreated view wait for both onViewCreated and a visible hint
        // before loading again.
        viewCreated = false;
        visibleToUser = false;
    }

    static void callSuperOnCreate(BaseOneClickFragment fragment, Bundle bundle) {
        fragment.superOnCreate(bundle);
    }

    final void superOnStart() {
        super.onStart();
    }

    final void superOnHiddenChanged() {
        super.onHiddenChanged();
    }

    final void superOnPause() {
        super.onPause();
    }

    final void superOnStop() {
        super.onStop();
    }

    final void superOnResume() {
        super.onResume();
    }

    public void dispatchHiddenChanged() {
        // Hidden changes are handed to the tracker together with this fragment.
        OneClickFragmentLifecycleTracker.onHiddenChanged(this);
    }

    // Lifecycle callbacks are routed through the tracker, which calls back into the super methods
    @Override
    public void onCreate(Bundle bundle) {
        OneClickFragmentLifecycleTracker.onCreate(this, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return OneClickFragmentLifecycleTracker.onCreateView(this, inflater, group, bundle);
    }

    @Override
    public void onPause() {
        OneClickFragmentLifecycleTracker.onPause(this);
    }

    @Override
    public void onResume() {
        OneClickFragmentLifecycleTracker.onResume(this);
    }

    @Override
    public void onStart() {
        OneClickFragmentLifecycleTracker.onStart(this);
    }

    @Override
    public void onStop() {
        OneClickFragmentLifecycleTracker.onStop(this);
    }
}
