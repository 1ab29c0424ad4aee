/*
 * Runs the order-list home screen: a title bar with user, message and search entries, a banner
 * that can collapse above the order tabs and ViewPager, and an order filter popup. onCreate builds
 * the tab and banner presenters, wires the tab state, the bubble and the popup, then loads banners
 * from the shop or stored coordinates. Each onResume refreshes the unread and order counts, the
 * level-activity bubble, the location, the user info and the upgrade check. Bus events drive tab
 * refreshes, badge counts, filter text and the send-order page. Clicks that need login are parked
 * in a DelayedClickHelper and replayed on the next onResume.
 */
package me.ele.shopcenter.order.activity;

import app.toast.ToastHelper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.lifecycle2.ApplicationHolder;
import app.lifecycle2.LoginConfig;
import app.lifecycle2.ReadyCallback;

import app.resources.AnimResources;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

import app.http.HttpCallBack;

import app.order.banner.BaseMessageActivity;
import orderhome.BannerPresenter;
import app.order.banner.DelayedClickHelper;
import app.order.banner.OrderTabsPresenter;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonVerticalDialog;
import app.dialog3.ProtocolDialog;
import app.order.api.OrderApi;
import app.orderutil.ProtocolChangePrefs;
import app.orderutil.ShopListModelConverter;
import filtermenu.MenuSelection;
import permission.LocationPermissionRequest;
import storage.AppPreferences;
import tracking.UtTracker;
import tabstate.TabStateHelper;
import ui.dialog2.DialogHelper;
import amap.AMapLocationHelper;
import session.UserSession;
import gps.PhoneDialer;
import config.ConfigCenter2;
import upgrade.ProtocolUpdateChecker;
import upgrade.UpgradeManager;

import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.model.LevelActivityModel;
import me.ele.shopcenter.base.model.PTMsgActivityDialogModel;
import me.ele.shopcenter.base.utils.ExtraKeys;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.order.R2;
import me.ele.shopcenter.order.model.OrderCountNewModel;
import me.ele.shopcenter.order.model.PTBannerModel;
import me.ele.shopcenter.order.view.LevelActivityBubbleView;
import me.ele.shopcenter.order.view.MessageHintView;
import me.ele.shopcenter.order.view.banner.MZBannerView;
import me.ele.shopcenter.order.view.filter.OrderFilterView;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the banner countdown callbacks, onReady and showUpgradeDialog. UpgradeManager is
 * registered with this instance in onCreate and unregistered in onDestroy.
 */
@Deprecated
public class MainActivity extends BaseMessageActivity implements BannerPresenter.CountDownListener,ReadyCallback,UpgradeManager.UpgradeListener{

    @BindView(R2.id.title_user)
    ImageView titleUser;
    @BindView(R2.id.title_message)
    TextView titleMessage;
    @BindView(R2.id.title_search)
    ImageView titleSearch;
    @BindView(R2.id.bg_order_layout)
    LinearLayout orderLayout;
    /**
     * Container that initPopWindow attaches the filter view to.
     */
    @BindView(R2.id.new_order_layout)
    ConstraintLayout mPopWindowContainer;
    @BindView(R2.id.order_tabs)
    TabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.title_message_layout)
    RelativeLayout titleMessageLayout;
    @BindView(R2.id.my_shop_name)
    TextView mSendShopFullName;
    @BindView(R2.id.title_banner)
    ImageView titleBanner;
    @BindView(R2.id.title_banner_icon)
    LinearLayout titleBannerIcon;
    /**
     * Its measured height sets how far the tabs slide up when the banner collapses.
     */
    @BindView(R2.id.title_banner_layout)
    View titleBannerLayout;
    @BindView(R2.id.banner)
    MZBannerView mBanner;
    @BindView(R2.id.all_order)
    View mAllOrder;
    @BindView(R2.id.new_order)
    TextView newOrder;
    @BindView(R2.id.banner_timer)
    TextView bannerTimer;
    @BindView(R2.id.message_hint)
    MessageHintView messageHintView;
    @BindView(R2.id.bubble_view)
    LevelActivityBubbleView levelActivityBubbleView;
    @BindView(R2.id.fragment_order_pop_up)
    OrderFilterView mPopWindow;


    /**
     * Created once in initBannerPresenter with this activity as its countdown listener.
     * setupTabLayout, loadShopInfo and the timer click all use it, so it must exist before they
     * run.
     */
    private BannerPresenter bannerPresenter;
    /**
     * Owns the order tab adapter and badges. Only the logged-out branch of loadOrderCount checks
     * it for null. Every other use relies on onCreate having built it.
     */
    private OrderTabsPresenter orderListPresenter;

    /**
     * Created in onCreate before any click handler can run. It holds at most the view whose click
     * was deferred for login, and onResume replays it.
     */
    private DelayedClickHelper tipHelper;

    /**
     * Kept while the protocol dialog is showing, so handleUserInfo reuses it instead of stacking
     * another. Its dismiss listener clears it, so the next need builds a fresh one.
     */
    private ProtocolDialog upgradeDialog;


    /**
     * Animates an int from 1 to the banner layout's current height over 1000 ms at a constant
     * rate. The negated value becomes the top margin of the tab strip and the all-orders view, so
     * both slide up over the banner. For example, with a height of 300, the margin is about -150
     * halfway through.
     */
    private void startBannerHideAnimation(){
        final int height = titleBannerLayout.getHeight();
        final ValueAnimator heightAnimator = ValueAnimator.ofInt(1 , height);
        heightAnimator.setDuration(1000);
        heightAnimator.setInterpolator(new LinearInterpolator());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int n = (Integer) heightAnimator.getAnimatedValue();
                setViewTopMargin(tabLayout, n);
                setViewTopMargin(mAllOrder, n);
            }
        });
        heightAnimator.start();
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                // A zero height means the banner area has no size, so the animator runs from 1 to
                // 0 and the banner presenter is unpaused. Otherwise the banner becomes INVISIBLE,
                // which keeps its layout space that the negative margins now cover.
                if(height == 0){
                    bannerPresenter.setPaused(false);
                }else{
                    mBanner.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
    }

    /**
     * The bubble's expand action fetches the level-activity data again through loadLevelActivity
     * instead of only changing the view.
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            loadLevelActivity();
        }
    };

    /**
     * Reads the target width from titleBanner's params, which must be LinearLayout.LayoutParams or
     * the cast throws. It then grows titleBannerIcon from 1 px to that width over 1000 ms.
     * titleBanner is made visible on every frame, starting with the first.
     */
    private void expandTitleBannerIcon(){
        int width = ((LinearLayout.LayoutParams)titleBanner.getLayoutParams()).width;
        final ValueAnimator widthAnimator = ValueAnimator.ofInt(1 , width);
        widthAnimator.setDuration(1000);
        widthAnimator.setInterpolator(new LinearInterpolator());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                titleBanner.setVisibility(View.VISIBLE);
                int n = (int) widthAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = titleBannerIcon.getLayoutParams();
                layoutParams.width = n;
                titleBannerIcon.setLayoutParams(layoutParams);
            }
        });
        widthAnimator.start();
    }

    private void checkLocationPermission(){
        // Only checks whether GPS is switched on. When it is off, the current activity is handed
        // to PhoneDialer.prompt.
        if(!CommonUtils.isGpsEnabled()){
            PhoneDialer.prompt(this);
        }
    }

    /**
     * Sets the unread badge. A count of zero or less hides it, 1 to 9 shows the number at the
     * current width, and above 9 the width becomes 50 px. Above 99 the text is capped, so 42 shows
     * "42" and 120 shows "99+".
     */
    private void showMessageCount(int messageCount){
        if(messageCount > 0){
            titleMessage.setVisibility(View.VISIBLE);
            if(messageCount > 9){
                ViewGroup.LayoutParams layoutParams = titleMessage.getLayoutParams();
                layoutParams.width = 50;
                titleMessage.setLayoutParams(layoutParams);
                if(messageCount > 99){
                    titleMessage.setText("99+");
                }else{
                    titleMessage.setText(messageCount+"");
                }
            }else{
                titleMessage.setText(messageCount + "");
            }
        }else{
            titleMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after initPresenters, because the helper is bound to bannerPresenter.
     */
    private void setupTabLayout() {
        TabStateHelper stateHelper = new TabStateHelper();
        stateHelper.bind(this , tabLayout , bannerPresenter , titleUser , orderLayout);
        stateHelper.apply();
    }

    /**
     * Shared collapse step for the timer click and the countdown end. It collapses the banner,
     * widens the title icon and posts a BubbleMsg with false and NORMAL to the bus.
     */
    private void resetBannerTimer(){
        startBannerHideAnimation();
        expandTitleBannerIcon();
        EventPoster.getInstance().postObject(new LevelActivityBubbleView.BubbleMsg(false, LevelActivityBubbleView.ShowPolicy.NORMAL));
    }

    /**
     * With no network, it only shows a toast and sends no request. A non-empty result shows only
     * the first popup model, as an activity dialog. A null or empty list shows nothing, and errors
     * go to the base handler alone.
     */
    private void loadActivityBanner(String latitude ,String longitude){
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(getString(StringIds.or_net_work_error));
            return;
        }
        // Passes longitude before latitude, the reverse of this method's parameter order.
        OrderApi.getPopupsList("", longitude, latitude, new HttpCallBack<PTBannerModel>() {

            @Override
            public void onSuccessList(List<PTBannerModel> models) {
                super.onSuccessList(models);
                if(null != models && models.size()>0){
                    PTMsgActivityDialogModel ptActivityBannerHeadBeanList = new PTMsgActivityDialogModel();
                    ptActivityBannerHeadBeanList.setId(models.get(0).getId());
                    ptActivityBannerHeadBeanList.setImageurl(models.get(0).getPhotoUrl());
                    ptActivityBannerHeadBeanList.setUrl(models.get(0).getGoto_url());
                    DialogHelper.showActivityDialog(MainActivity.this,ptActivityBannerHeadBeanList,false);
                }
            }

            @Override
            public void handleError(int errorNo, String msg) {
                super.handleError(errorNo, msg);
            }
        });
    }

    private void loadShopInfo() {
        // Starts from the device coordinates last stored by requestLocation, then replaces them
        // with the shop's coordinates when the session has them. The banner list and the popup
        // both use the same pair. This runs only from onCreate, so banners are not reloaded on
        // resume.
        String latitude = AppPreferences.getInstance().getLatitude();
        String longitude = AppPreferences.getInstance().getLongitude();
        if(UserSession.getInstance().hasShopLocation()){
            latitude = UserSession.getInstance().getShopLatitude();
            longitude = UserSession.getInstance().getShopLongitude();
        }
        bannerPresenter.loadBanners(latitude,longitude);
        loadActivityBanner(latitude,longitude);
    }

    /**
     * When logged out, the tab badges are cleared, with a null guard, and no request is sent. A
     * failed request also clears them. A non-null result updates the per-tab counts.
     */
    private void loadOrderCount() {
        if(!UserSession.getInstance().isLogin()){
            if(orderListPresenter != null){
                orderListPresenter.clearBadges();
            }
            return;
        }
        OrderApi.getOrderCount(new HttpCallBack<OrderCountNewModel>() {

            @Override
            public void handleError(int errorNo, String msg) {
                super.handleError(errorNo, msg);
                orderListPresenter.clearBadges();
            }

            @Override
            public void onSuccess(OrderCountNewModel model) {
                super.onSuccess(model);
                if(null != model){
                    orderListPresenter.updateCounts(model);
                }
            }
        });
    }

    /**
     * Returns early when logged out without hiding a bubble that is already shown. A result with
     * an activity records an exposure event, shows the bubble and binds the hit count, rule count,
     * coupon name, id and completion flag. Any other success hides the bubble.
     */
    private void loadLevelActivity() {
        if(!UserSession.getInstance().isLogin()){
            return;
        }
        OrderApi.queryStepActivity(new HttpCallBack<LevelActivityModel>(){
            @Override
            public void onSuccess(LevelActivityModel model) {
                super.onSuccess(model);
                if(model != null && model.hasActivity()){
                    UtTracker.trackCustomHit("pg_orderlist",2201,"orderlist_activity_step_sw" ,"" ,"" ,null);
                    levelActivityBubbleView.show();
                    levelActivityBubbleView.bindData(model.getHitCount(), model.getRuleCount(), model.getCouponName(), model.getActivityId(), model.isTargetComplete());
                }else{
                    levelActivityBubbleView.hide();
                }
            }
        });
    }

    private void loadUnreadMessageCount() {
        // The network check comes before the login check, so a logged-out user offline still sees
        // the toast.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds.or_net_work_error));
            return;
        }
        if(!UserSession.getInstance().isLogin()){
            return;
        }
        UserSession.getInstance().requestUnreadMessageCount(new HttpCallBack<Integer>() {

            @Override
            public void onSuccess(Integer integer) {
                super.onSuccess(integer);
                showMessageCount(integer);
            }

            @Override
            public void handleError(int errorNo, String msg) {
                super.handleError(errorNo, msg);
            }
        });
    }

    /**
     * The click is tracked before the login check. When logged out, the new-order view is parked
     * for replay and login opens. When logged in, a failed checkBeforeNewOrder routes to
     * showLoginPage instead.
     */
    private void handleNewOrderClick(){
        UtTracker.trackPageEvent("pg_orderlist","manual_ck");
        if(!UserSession.getInstance().isLogin()){
            tipHelper.setPendingClick(newOrder);
            UserSession.getInstance().goLogin("");
            return;
        }
        if(!UserSession.getInstance().checkBeforeNewOrder(this)){
            showLoginPage();
        }
    }

    private void initBannerPresenter() {
        if(bannerPresenter == null){
            // Uses the base context rather than the activity, and the null guard makes repeat
            // calls do nothing.
            bannerPresenter = new BannerPresenter(getBaseContext(), mBanner, MainActivity.this);
        }
    }

    private void initPresenters(){
        initOrderListPresenter();
        initBannerPresenter();
    }

    private void initOrderListPresenter(){
        if(orderListPresenter == null){
            // The adapter is attached with the support fragment manager before the tabs are set up
            // on the pager.
            orderListPresenter = new OrderTabsPresenter(orderLayout, tabLayout, viewPager);
            orderListPresenter.setupAdapter(getSupportFragmentManager());
            orderListPresenter.setupTabs(this);
        }
    }

    /**
     * The view's params must be RelativeLayout.LayoutParams. Only the top margin changes, to -n,
     * and the other margins are kept, so n = 120 gives a top margin of -120.
     */
    private void setViewTopMargin(View view, int n) {
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        relativeParams.setMargins(relativeParams.leftMargin, -n, relativeParams.rightMargin, relativeParams.bottomMargin);
        view.setLayoutParams(relativeParams);
    }

    @Override
    public void showUpgradeDialog() {
        UtTracker.trackPageEvent("pg_upgradebox","exposure");
        TwoButtonVerticalDialog dialog = new TwoButtonVerticalDialog(this,false,false,false);
        dialog.setTitle("邀您升级配送服务")
                .setImageResource(DrawableIds.new_service_alert_pic)
                .setContent("升级蜂鸟联盟服务，横向比价更透明，纵向选择发单运力更多样，快来体验吧~")
                .setTopButton("去升级",new TwoButtonVerticalDialog.ButtonClickListener() {
                    @Override
                    public void onClick5(BaseDialog baseDialog) {
                        // The dialog is dismissed first. The session token and phone, turned into
                        // a string, are then passed with mode 0 to startUnionService, and the tap
                        // is tracked.
                        baseDialog.dismiss();

                        String token = UserSession.getInstance().getToken();
                        String phoneNumber = ""+UserSession.getInstance().getPhone();
                        UserSession.getInstance().startUnionService(0 ,token ,phoneNumber);
                        UtTracker.trackPageEvent("pg_upgradebox","newordertab_list_exposure");
                    }
                })
                .setBottomButton("暂不升级", new TwoButtonVerticalDialog.ButtonClickListener() {
                    @Override
                    public void onClick5(BaseDialog baseDialog) {
                        baseDialog.dismiss();
                    }
                })
                .show();
    }

    protected void handleUserInfo(UserInfoModel uim) {
        // Acts only for a non-null model whose merchant info has the old-merchant flag. The
        // account id is stored in ProtocolChangePrefs before the checker decides whether the
        // protocol dialog is needed.
        if(null != uim && null != uim.getMerchantInfoCsDto() && uim.getMerchantInfoCsDto().isOldMerchantFlag()){
            ProtocolChangePrefs.getInstance().setUserId(uim.getAccountInfoCsDto().getAccountId());
            boolean showUpdateIfNeed = ProtocolUpdateChecker.getInstance().needShowUpdate();
            if(showUpdateIfNeed){
                if(upgradeDialog == null){
                    upgradeDialog = new ProtocolDialog(this);
                    upgradeDialog.setDismissListener(new ProtocolDialog.DismissListener() {
                        @Override
                        public void onDismiss() {
                            upgradeDialog = null;
                        }
                    });
                }
                upgradeDialog.show();
            }
        }
    }

    @OnClick(R2.id.title_banner_icon)
    protected void bannerIconClick() {
        UtTracker.trackPageEvent("pg_orderlist","specialoffer_ck");
        UserSession.pageRouter().openSpecialOffer();
    }

    @OnClick(R2.id.banner_timer)
    protected void bannerTimerClick(){
        UtTracker.trackPageEvent("pg_orderlist","banner_clz_hand");
        // A manual close releases the banner presenter before running the same collapse step as
        // the countdown end.
        bannerPresenter.release();
        resetBannerTimer();
    }

    @OnClick(R2.id.title_message_layout)
    protected void messageClick() {
        UtTracker.trackPageEvent("pg_orderlist","news_ck");
        // When logged out, the message entry is parked in tipHelper and login opens. onResume
        // replays the click, which lands here again once the user is logged in.
        if(!UserSession.getInstance().isLogin()){
            tipHelper.setPendingClick(titleMessageLayout);
            UserSession.getInstance().goLogin("");
            return;
        }
        UserSession.pageRouter().openMessageCenter();
    }

    @Override
    public void onCountDownFinish() {
        UtTracker.trackPageEvent("pg_orderlist","banner_clz_manual");
        // Shows zero seconds on the label, then collapses. resetBannerTimer already posts a
        // BubbleMsg, so this path posts the same message twice.
        bannerTimer.setText("收起 0s");
        resetBannerTimer();
        EventPoster.getInstance().postObject(new LevelActivityBubbleView.BubbleMsg(false, LevelActivityBubbleView.ShowPolicy.NORMAL));
    }

    @Override
    public void onCountDownTick(int secondsUntilFinished) {
        // The label is revealed on the first tick that finds it GONE. Each tick then writes the
        // remaining seconds, so 5 becomes a label ending in "5s".
        if(bannerTimer.getVisibility() == View.GONE){
            bannerTimer.setVisibility(View.VISIBLE);
        }
        String content = "收起 " + secondsUntilFinished + "s";
        bannerTimer.setText(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are used right after this call, so the layout and bindings must be in place once
        // super.onCreate returns. The presenters are built before setupTabLayout and loadShopInfo,
        // both of which use bannerPresenter.
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorIds.or_blue_0050b8);
        UtTracker.skipPage(this);
        tipHelper = new DelayedClickHelper();
        InputViewUtils.expandTouchArea(titleUser ,20 ,20 ,20 ,20);
        initPresenters();
        setupTabLayout();
        levelActivityBubbleView.setOnExpandClickListener(expandClickListener);
        initPopWindow();
        loadShopInfo();
        UpgradeManager.getInstance().register(this);
        ConfigCenter2.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // Both registrations made in onCreate are removed before the base class tears down.
        UpgradeManager.getInstance().unregister();
        ConfigCenter2.getInstance().unregister();
        if (null != upgradeDialog) {
            upgradeDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        int code = event.getCode();
        // Each code's data or tag must have the type cast below, or a ClassCastException follows.
        switch (code) {
            case 451:
                // Builds the sender and receiver map models from one order, then opens the
                // send-order page with the bind flag set to true.
                PTOrderListModel.PTOrder order = (PTOrderListModel.PTOrder) event.getData();
                ShopListInMapModel sendModel = ShopListModelConverter.getInstance().fromLocalShop(order);
                ShopListInMapModel receiveModel = ShopListModelConverter.getInstance().fromCustomerOrder(order);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ExtraKeys.sendModelKey,sendModel);
                bundle.putSerializable(ExtraKeys.receiveModelKey,receiveModel);
                bundle.putBoolean(ExtraKeys.isBindKey,true);
                UserSession.sendOrderService().openSendOrder(bundle);
                break;
            case 545://刷新当前tab
                // An empty tag is ignored, so no tab is refreshed.
                if(!TextUtils.isEmpty(event.getTag())){
                    orderListPresenter.refreshCurrentTab(event.getTag());
                }
                break;
            case 1010:
                int newOrderCount = (int) event.getData();
                orderListPresenter.setNewCount(newOrderCount);
                break;
            case 1005:
                // The group and item are applied both to the menu text and to the selection state.
                MenuSelection menuData = (MenuSelection) event.getData();
                mPopWindow.setMenuItemText(menuData.getGroup(), menuData.getItem());
                mPopWindow.selectMenuItem(menuData.getGroup(), menuData.getItem());
                break;
            case 1006:  //隐藏订单筛选界面
                mPopWindow.hideContent();
                break;
            case 1008:
                String orderTypeStr = event.getTag();
                // The tag carries the transport text and the data a boolean, both passed to the
                // filter view.
                boolean isAll = (boolean) event.getData();
                mPopWindow.updateTransportText(isAll, orderTypeStr);
                break;
            case 1009:
                boolean isShown = (boolean) event.getData();
                // The order layout is hidden only when the flag is true and the first page is
                // current. On any other page it is always visible.
                if(viewPager.getCurrentItem() == 0){
                    orderLayout.setVisibility(isShown? View.GONE:View.VISIBLE);
                }else {
                    orderLayout.setVisibility(View.VISIBLE);
                }
                break;

            case 660:
                // Falls through to the empty default, so only the order counts are reloaded.
                loadOrderCount();

            default:
                break;
        }
    }

    @Subscribe(sticky = true)
    public void onEventSticky(EventMessage event) {
        if(event!=null){
            switch (event.getCode()) {

                case 61:
                    showMessageHint(TextUtils.isEmpty(event.getTag()) ? ResourceUtils.getString(StringIds.or_send_order_type_prior_desc) : event.getTag());
                    EventPoster.getInstance().removeStickyObject(event);
                    break;
                case 62:
                    showMessageHint(TextUtils.isEmpty(event.getTag()) ? ResourceUtils.getString(StringIds.or_send_order_type_again_desc) : event.getTag());
                    EventPoster.getInstance().removeStickyObject(event);
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UtTracker.pageDisappear(this);
        // Pauses the banner carousel while the screen is hidden.
        mBanner.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        UtTracker.pageAppearWithName(this,"pg_orderlist");
        checkLocationPermission();
        loadUnreadMessageCount();
        loadOrderCount();
        // Replays a click parked before login, now that the login screen has returned here.
        tipHelper.performPendingClick();

        loadLevelActivity();
        System.gc();
        System.runFinalization();
        // When logged in, location permission is requested and a location fix is started once it
        // is granted. When logged out, the location-ready flag is cleared.
        if(UserSession.getInstance().isLogin()){
            new LocationPermissionRequest().with(this).setCallback(new LocationPermissionRequest.Callback() {
                @Override
                public void onGranted() {
                    requestLocation();
                }
            }).request();
        }else{
            clearLocationReady();
        }

        if(getIntent() != null && getIntent().getBooleanExtra("auto_goto_login" ,false)){
            // The extra is removed before acting on it, so an auto-login prompt fires at most once
            // per intent, not on every resume.
            getIntent().removeExtra("auto_goto_login");
            if(!UserSession.getInstance().isLogin()){
                UserSession.getInstance().goLogin("");
            }
        }
        // Refreshes the user info, then the session state, then asks UpgradeManager to check,
        // which may call showUpgradeDialog.
        loadUserInfo();
        UserSession.getInstance().refreshState();
        UpgradeManager.getInstance().check();
    }

    public void showMessageHint(String message) {
        UtTracker.trackCustomHit("pg_orderlist",2201,"orderlist_notice_sw" ,"" ,"" ,null);
        messageHintView.show(message);
    }

    @OnClick(R2.id.title_search)
    protected void searchClick() {
        UtTracker.trackPageEvent("pg_orderlist","orderlist_search_click");
        if(!UserSession.getInstance().isLogin()){
            tipHelper.setPendingClick(titleSearch);
            UserSession.getInstance().goLogin("");
            return;
        }
        startActivity(new Intent(getApplicationContext(), OrderSearchActivity.class));
    }

    @OnClick({R2.id.title_user, R2.id.my_shop_name})
    protected void userClick() {
        UtTracker.trackPageEvent("pg_orderlist","mycentre_ck");
        UserSession.getInstance().openUserCenter();
        overridePendingTransition(AnimResources.or_push_left_in, AnimResources.or_push_no);
    }

    @Override
    protected int getContentLayoutId() {
        return LayoutIds.or_activity_main;
    }

    @OnClick(R2.id.all_order)
    protected void allOrderClick(){
        UserSession.orderService().openAllOrders();
    }

    @OnClick(R2.id.new_order)
    protected void newOrderClick(){
        handleNewOrderClick();
    }

    @OnClick(R2.id.user_treaty)
    protected void userTreatyClick(){
        UserSession.pageRouter().openUserTreaty();
    }

    private void showLoginPage(){
        // Opens the send-order service's order page with two true flags.
        UserSession.sendOrderService().openOrderPage(true ,true);
    }

    /**
     * 清除定位成功标识，代表定位失败或者未定位
     */
    private void clearLocationReady(){
        // Only requestLocation sets this flag to true, and only on success.
        LoginConfig.enabled = false;
    }

    private void loadUserInfo(){
        // A raw callback, so the result is checked with instanceof before use. The shop name
        // updates on both success and error. The state sync and the protocol dialog are skipped if
        // the activity is finishing.
        UserSession.getInstance().requestUserInfo(new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                updateShopName();
                if(!isFinishing()){
                    UserSession.getInstance().syncUserState(MainActivity.this);
                    if(o != null && o instanceof UserInfoModel){
                        handleUserInfo((UserInfoModel) o);
                    }
                }
            }

            @Override
            public void handleError(int errNo, String errorMsg) {
                super.handleError(errNo, errorMsg);
                updateShopName();
            }
        });
    }

    private void initPopWindow() {
        mPopWindow.attachContainer(mPopWindowContainer);
    }

    private void updateShopName() {
        mSendShopFullName.setText(UserSession.getInstance().getShopName());
    }

    private void requestLocation() {
        AMapLocationHelper.getInstance().locate(new AMapLocationHelper.LocationCallback() {
            @Override
            public void onSuccess(AMapLocation location) {
                // Coordinates are truncated by CommonUtils first, and only a pair that passes
                // isValidCoordinate is saved to preferences. The LoginConfig defaults still take
                // the truncated pair, and the flag is set to true either way. A city is stored
                // only when it is non-empty.
                double latitude = CommonUtils.truncateDouble(location.getLatitude());
                double longitude = CommonUtils.truncateDouble(location.getLongitude());
                if(CommonUtils.isValidCoordinate(latitude ,longitude)){
                    AppPreferences.getInstance().setLatitude(""+latitude);
                    AppPreferences.getInstance().setLongitude(""+longitude);
                }
                String city = location.getCity();
                if(!TextUtils.isEmpty(city)){
                    LoginConfig.defaultCityName = city;
                    AppPreferences.getInstance().setCityName(city);
                }
                LoginConfig.defaultLatitude = latitude;
                LoginConfig.defaultLongitude = longitude;
                LoginConfig.enabled = true;
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                // A failed fix clears the ready flag, the same as a logged-out resume.
                clearLocationReady();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReady() {
        loadUnreadMessageCount();
    }
}
