/*
 * Hosts a tabbed screen of order-list fragments where the user can switch into a bulk selection
 * mode and back, with state shared through the JalvaVelPresenter singleton. setupPage binds the
 * views, builds a non-swipeable ViewPager driven by a tab strip, wires the click handlers and
 * registers this activity, its listener role and the bottom layout with the presenter.
 * currentPosition, updated on tab selection, decides which fragment getCurrentFragment returns,
 * and almost every action is forwarded to that fragment. One-time guide overlays (tooltip images
 * plus mask views) are positioned from layout listeners once real view bounds exist. Back
 * navigation asks for confirmation while bulk mode holds a non-empty order list.
 */
package me.ele.shopcenter.sendorder.activity;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.lifecycle2.BaseActivity2;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.sendorder.adapter.OrderTabsAdapter;
import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;
import app.toast.ToastHelper;
import jalvavel.JalvaVelPresenter;
import jalvavel.FeatureFlags;

import storage.DebugFlags;

import tracking.UtTracker;

import java.util.List;

import me.ele.shopcenter.base.utils.DisplayUtil;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.ViewRectUtils;
import me.ele.shopcenter.base.widge.ViewPagerCompat;
import me.ele.shopcenter.sendorder.fragment.BaseOneClickOrderListFragment;
import me.ele.shopcenter.sendorder.model.JalvaVelOrderModel;
import me.ele.shopcenter.sendorder.view.JalvaVelBottomLayout;
import me.ele.shopcenter.sendorder.view.JalvaVelRectMaskView;
import me.ele.shopcenter.sendorder.view.JalvaVelRightViewMaskView;
import me.ele.shopcenter.sendorder.view.SimplePagerSlidingTabStrip;
import me.ele.shopcenter.sendorderservice.api.jalvavel.listener.OnTransportSetUpdateListener;

/**
 * Also receives transport-set updates from the presenter, which it registers itself for in
 * setupPage.
 */
public class OneClickSendOrderActivity extends BaseActivity2 implements OnTransportSetUpdateListener {

    RelativeLayout rootView;
    ViewPagerCompat viewPager;
    JalvaVelBottomLayout jalvaVelBottomLayout;
    SimplePagerSlidingTabStrip topTabStrip;
    RelativeLayout rightLayout;
    TextView rightTextView;
    View tabBackLayout;
    ImageView tabBack;
    JalvaVelRightViewMaskView rightViewMaskView;
    JalvaVelRectMaskView itemOrderChooseMaskView;
    ImageView rightViewTooltip;
    ImageView itemOrderChoose;
    private View contentView;
    private OrderTabsAdapter pagerAdapter;
    /**
     * Index into pagerAdapter; starts at 0 and changes only in onPageSelected.
     */
    private int currentPosition;
    /**
     * Label shown on the right action while selectMode is false; alternateActionText replaces it
     * while true.
     */
    private String defaultActionText = "批量发单";
    private String alternateActionText = "取消";
    /**
     * Mirrors the right action's toggle: set true on entering bulk mode, cleared only by
     * cancelBulkMode.
     */
    private boolean selectMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloaded from storage on every creation, before setupPage builds the pages.
        FeatureFlags.showUndoneOnly = FeatureFlags.loadShowUndoneOnly();
        // The view is inflated without a parent and set as content before setupPage, because
        // bindViews looks views up by id in it.
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.sor_activity_oneclick_sendorder,
                null);
        setContentView(contentView);
        setupPage();
    }

    @Override
    public void onEvent(EventMessage msg) {
        super.onEvent(msg);
        // Codes are matched as raw numbers; any code not listed is left to the super handler
        // alone.
        switch (msg.getCode()) {
            // Events that require the current list to be reloaded
            case 49:
            case 50:
            case 538:
            case 667:
                // Only the fragment of the selected tab is reloaded; other pages keep their data.
                getCurrentFragment().reloadFirstPage();
                break;
            case 664:
                showRightLayout();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume so events tracked while the page is visible are attributed to
        // "pg_onekey".
        UtTracker.setPageName(this, "pg_onekey");
    }

    /**
     * Sizes a mask rectangle from the current anchor view's bounds relative to rootView. With end
     * false the mask starts at the anchor's bottom and extends by getMaskOffsetHeight plus 10dp:
     * anchor bottom 300px, density 3 gives 300 + 200 + 30 = 530. With end true it covers the
     * anchor itself, from its top to top plus height. The only shown caller passes false.
     */
    private void adjustMaskRect(JalvaVelRectMaskView maskView, boolean end, ViewTreeObserver.OnGlobalLayoutListener listener) {
        int[] location = new int[2];
        getCurrentAnchorView().getLocationOnScreen(location);
        Rect viewRect = new Rect();
        RectF relativeRect = new RectF(ViewRectUtils.getRelativeRect(rootView, getCurrentAnchorView()));
        getCurrentAnchorView().getGlobalVisibleRect(viewRect);
        int left = (int) relativeRect.left;
        int top = end ? (int) relativeRect.top : (int) relativeRect.bottom;
        int right = left + getCurrentAnchorView().getWidth();
        int bottom = end ? ((int) relativeRect.top + getCurrentAnchorView().getHeight()) : ((int) relativeRect.bottom + getMaskOffsetHeight()
                + DisplayUtil.dpToPxWithContext(activity, 10.0F));
        maskView.setRect(0, top, right, bottom);
        // Removing the caller's listener makes the rectangle be computed once, on the first layout
        // pass after registration.
        if (getCurrentAnchorView() != null) {
            getCurrentAnchorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    private void hideDefaultTransportText() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().hideDefaultTransportText();
        }
    }

    /**
     * Tooltip image and mask are hidden together; a click on either one calls this.
     */
    private void hideRightTooltip() {
        rightViewTooltip.setVisibility(View.GONE);
        rightViewMaskView.setVisibility(View.GONE);
    }

    /**
     * Order matters: every later step uses the fields bindViews fills, and getCurrentFragment
     * needs the pagerAdapter created by setupViewPager.
     */
    private void setupPage() {
        bindViews();
        setupViewPager();
        initView();
        // The presenter singleton keeps this activity, its update listener and the bottom layout,
        // so transport updates arrive at onTransportSetUpdate.
        JalvaVelPresenter.getInstance().setActivity(this);
        JalvaVelPresenter.getInstance().setOnTransportSetUpdateListener(this);
        JalvaVelPresenter.getInstance().setJalvaVelHomeBottomLayout(jalvaVelBottomLayout);
    }

    private void bindViews() {
        // Each cast assumes the layout declares that view type; a mismatch throws
        // ClassCastException at startup.
        rootView = (RelativeLayout) findViewById(ViewIds.one_click_send_order_root_view);
        viewPager = (ViewPagerCompat) findViewById(ViewIds.one_click_send_order_viewpager_layout);
        jalvaVelBottomLayout = (JalvaVelBottomLayout) findViewById(ViewIds.one_click_send_order_bulk_invoice_home_layout);
        topTabStrip = (SimplePagerSlidingTabStrip) findViewById(ViewIds.one_click_send_order_top_tab_strip);
        rightLayout = (RelativeLayout) findViewById(ViewIds.one_click_send_order_right_relativelayout);
        rightTextView = (TextView) findViewById(ViewIds.one_click_send_order_right_textview);
        tabBackLayout = findViewById(ViewIds.one_click_send_order_tab_back_layout);
        tabBack = (ImageView) findViewById(ViewIds.one_click_send_order_tab_back);
        rightViewMaskView = (JalvaVelRightViewMaskView) findViewById(ViewIds.one_click_send_order_bulk_invoice_rightview_maskview);
        itemOrderChooseMaskView = (JalvaVelRectMaskView) findViewById(ViewIds.one_click_send_order_bulk_invoice_item_order_choose_maskview);
        rightViewTooltip = (ImageView) findViewById(ViewIds.one_click_send_order_bulk_invoice_rightview_tooltip);
        itemOrderChoose = (ImageView) findViewById(ViewIds.one_click_send_order_bulk_invoice_item_order_choose);
    }

    private void setupViewPager() {
        // With sliding disabled, pages change only through the tab strip, whose listener keeps
        // currentPosition in sync.
        viewPager.setDisableSlide(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pending fragment transactions are run first so the manager's state is settled before the
        // adapter is built on it.
        fragmentManager.executePendingTransactions();
        pagerAdapter = new OrderTabsAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every page's fragment alive instead of destroying
        // distant ones.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        topTabStrip.setViewPager(viewPager);
        topTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                // Updated before refreshBulkState so the refresh targets the newly selected
                // fragment.
                currentPosition = position;
                // Update shared selected tab and track tab interaction
                JalvaVelPresenter.selectedTab = position;
                trackTabSelected(position);
                // Only acts when the presenter is already in bulk status.
                refreshBulkState();
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    private void initView() {
        // The bulk button is wired first; bindClickListeners ends by possibly showing the
        // right-side tooltip.
        setupBulkButton();
        bindClickListeners();
    }

    private void refreshBulkState() {
        if (JalvaVelPresenter.getInstance().isJalvaVelStatus()) {
            getCurrentFragment().refreshJalvaVelStatus();
        }
    }

    /**
     * Reverses entering bulk mode: restores the label, turns presenter status off, hides the
     * default transport text, re-enables refresh and reloads the list.
     */
    private void cancelBulkMode() {
        selectMode = false;
        rightTextView.setText(defaultActionText);
        JalvaVelPresenter.getInstance().setJalvaVelStatus(false, true);
        hideDefaultTransportText();
        if (getCurrentFragment() != null) {
            getCurrentFragment().setRefreshEnabled(true);
        }
        refreshCurrentFragment();
    }

    private void bindClickListeners() {
        tabBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                handleBackClick();
            }
        });
        tabBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Forwards to tabBack so the whole layout and the icon share one back path.
                tabBack.performClick();
            }
        });
        rightViewTooltip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideRightTooltip();
            }
        });
        rightViewMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideRightTooltip();
            }
        });
        itemOrderChooseMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideItemChooseGuide();
            }
        });
        // Runs after the tooltip and mask click handlers exist, so the guide can be dismissed as
        // soon as it appears.
        showRightTooltipIfNeeded();
    }

    private void setupBulkButton() {
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard order: an empty setting shows a toast, a fragment that cannot refresh
                // ignores the click silently, and only then does the mode toggle.
                if (getCurrentFragment().isSettingEmpty()) {
                    ToastHelper.showCenteredLong("请先设置一键发单");
                    return;
                }
                if (!getCurrentFragment().canRefresh()) {
                    return;
                }
                if (!selectMode) {
                    selectMode = true;
                    rightTextView.setText(alternateActionText);
                    // Presenter status goes on before the fragment's text is cleared and the
                    // default transport set is updated, so both steps see bulk mode.
                    JalvaVelPresenter.getInstance().setJalvaVelStatus(true, true);
                    if (getCurrentFragment() != null) {
                        getCurrentFragment().clearTransportText();
                    }
                    JalvaVelPresenter.getInstance().updateDefaultTransportSet();
                    // Passes an empty string to the fragment's showTransportText, then reloads the
                    // list in its new state.
                    clearSearchKeyword();
                    refreshCurrentFragment();
                } else {
                    cancelBulkMode();
                }
            }
        });
    }

    private void handleBackClick() {
        UtTracker.trackPageEvent("pg_onekey", "onekey_back");
        // Leaving with selected orders needs confirmation; otherwise the fragment's bulk work is
        // cancelled and the activity finishes.
        if (hasSelectedOrders()) {
            showUnpublishedDialog();
            return;
        }

        if (getCurrentFragment() != null) {
            getCurrentFragment().cancelJalvaVel();
        }

        finish();
    }

    /**
     * The left button only dismisses and stays on the page; the right button cancels and finishes
     * exactly like the direct back path.
     */
    private void showUnpublishedDialog() {
        new TwoButtonDialog(activity)
                .setContent("您尚有未发布的订单，请确定是否返回")
                .setLeftButton("不了", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("返回", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                        if (getCurrentFragment() != null) {
                            getCurrentFragment().cancelJalvaVel();
                        }
                        finish();
                    }
                })
                .show();
    }

    private boolean hasSelectedOrders() {
        // False whenever bulk status is off, whatever the list holds; with status on, a null or
        // empty list also gives false.
        if (JalvaVelPresenter.getInstance().isJalvaVelStatus()) {
            List<JalvaVelOrderModel> orders = JalvaVelPresenter.getInstance().getOrderList();
            if (orders != null && orders.size() > 0) {
                return true;
            }
        }
        return false;
    }

    private void refreshCurrentFragment() {
        BaseOneClickOrderListFragment fragment = getCurrentFragment();
        // The view state is refreshed before the first page is reloaded.
        fragment.refreshJalvaVelView();
        fragment.reloadFirstPage();
    }

    private void clearSearchKeyword() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().showTransportText("");
        }
    }

    private void showRightTooltipIfNeeded() {
        // The stored flag is set the moment the guide is shown, so it appears at most once while
        // that flag stays set.
        if (DebugFlags.isRightGuideShown()) {
            return;
        }
        if (rightLayout != null) {
            // The mask rectangle can only be measured after layout, so it is set on the first
            // global layout pass, then the listener removes itself.
            rightLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[] location = new int[2];
                    rightLayout.getLocationOnScreen(location);
                    Rect viewRect = new Rect();
                    RectF relativeRect = new RectF(ViewRectUtils.getRelativeRect(rootView, rightLayout));
                    rightLayout.getGlobalVisibleRect(viewRect);
                    float left = relativeRect.left;
                    int top = (int) relativeRect.top;
                    // Right edge is left plus width: relative left 250px and width 90px give
                    // 340px.
                    int right = (int) left + rightLayout.getWidth();
                    int bottom = (int) relativeRect.top + rightLayout.getHeight();
                    rightViewMaskView.setMaskRect((int) left, top, right, bottom);
                    rightLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            // Tooltip and mask become visible at once; the mask's rectangle arrives at the next
            // layout pass.
            rightViewTooltip.setVisibility(View.VISIBLE);
            rightViewMaskView.setVisibility(View.VISIBLE);
            DebugFlags.setRightGuideShown(true);
        }
    }

    private void trackTabSelected(int position) {
        // Only the two named tabs are tracked; any other position sends no event.
        if (position == JalvaVelPresenter.ELE_TAB) {
            UtTracker.trackPageEvent("pg_onekey", "onekey_ele_choose_ck");
        } else if (position == JalvaVelPresenter.EB_TAB) {
            UtTracker.trackPageEvent("pg_onekey", "onekey_eb_choose_ck");
        }
    }

    /**
     * Places the item-choose guide right-aligned under the title layout, with margins converted
     * from dp: at density 2, 15dp right gives 30px and 155dp top gives 310px.
     */
    private RelativeLayout.LayoutParams createTooltipLayoutParams() {
        RelativeLayout.LayoutParams itemOrderChooseLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemOrderChooseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        itemOrderChooseLayoutParams.addRule(RelativeLayout.BELOW, ViewIds.view_oneclick_sendorder_titlelayout);
        itemOrderChooseLayoutParams.rightMargin = DisplayUtil.dpToPxWithContext(activity, 15.0F);
        itemOrderChooseLayoutParams.topMargin = DisplayUtil.dpToPxWithContext(activity, 155.0F);
        return itemOrderChooseLayoutParams;
    }

    public void hideItemChooseGuide() {
        // Sets the stored flag first so showItemChooseGuide refuses to show this guide again.
        DebugFlags.setItemChooseGuideShown(true);
        itemOrderChoose.setVisibility(View.GONE);
        itemOrderChooseMaskView.setVisibility(View.GONE);
    }

    public boolean hasOrders() {
        // True only when the current tab's fragment has at least one order.
        return getCurrentFragment().getOrderCount() > 0;
    }

    public void showItemChooseGuide() {
        // Every guard must pass: orders present, the guide allowed, not already shown, bulk status
        // on and an anchor view available.
        if (!hasOrders()) {
            return;
        }
        if (!DebugFlags.canShowItemChooseGuide()) {
            return;
        }
        if (DebugFlags.isItemChooseGuideShown()) {
            return;
        }
        if (JalvaVelPresenter.getInstance().isJalvaVelStatus()) {
            if (getCurrentAnchorView() != null) {
                getCurrentAnchorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Passing false places the mask below the anchor rather than over it.
                        adjustMaskRect(itemOrderChooseMaskView, false, this);
                    }
                });
                itemOrderChooseMaskView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams itemOrderChooseLayoutParams = createTooltipLayoutParams();
                itemOrderChoose.setLayoutParams(itemOrderChooseLayoutParams);
                itemOrderChoose.setVisibility(View.VISIBLE);
            }
        }
    }

    private int getMaskOffsetHeight() {
        // A fixed 200 pixels, added unscaled to pixel coordinates in adjustMaskRect.
        return 200;
    }

    private View getCurrentAnchorView() {
        // The anchor belongs to the selected tab's fragment, so it changes whenever
        // currentPosition changes.
        return getCurrentFragment().getFilterTipLayout();
    }

    private void showRightLayout() {
        rightLayout.setVisibility(View.VISIBLE);
    }

    public BaseOneClickOrderListFragment getCurrentFragment() {
        // Resolves the fragment through the adapter at currentPosition; the cast assumes every
        // page is a BaseOneClickOrderListFragment.
        return (BaseOneClickOrderListFragment) pagerAdapter.getItem(currentPosition);
    }

    @Override
    public void onBackPressed() {
        // Hardware back takes the same path as the back icon, including the unpublished-orders
        // dialog.
        handleBackClick();
    }

    @Override
    public void onTransportSetUpdate(boolean b, String transportName) {
        // Both values from the presenter go straight to the fragment of the selected tab.
        getCurrentFragment().updateJalvaVelState(b, transportName);
    }
}
