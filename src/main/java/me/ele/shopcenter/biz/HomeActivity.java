/*
 * Runs the home screen. onCreate either lets HomeEntryInterceptor close the screen at once or does
 * the full setup: it builds the views, reads the launch extras, subscribes to EventPoster, follows
 * any pending route or URI, starts ForegroundService, asks for the tab indicator and listens for
 * unread-count broadcasts. Each tab tap first passes the login and store checks in the
 * interceptor; setCurrentTab then shows one stacked container and builds its fragment the first
 * time. The first resume while FeatureFlags.enabled is set waits for the launcher to go idle
 * before it starts the location, popup, balance, review and gray-flag work. Event and broadcast
 * handlers drive the message tab badge and several dialogs, and show and hide manage one floating
 * ObleVelView over the main content.
 */
package me.ele.shopcenter.biz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jalvavel.SendOrderCache;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import merchant.account.AccountCache;
import app.lifecycle2.LoginConfig;
import app.dialog3.CouponDialog;
import app.dialog2.BaseDialog;
import app.dialog2.DialogClickUtils;
import app.dialog2.DialogManager;
import app.dialog2.ThreeButtonDialog;
import app.dialog2.TwoButtonHorizontalDialog;
import app.env.AppConfig;
import floatlayer.FloatOblevelController;
import app.home.guard.HomeEntryInterceptor;
import helper.AppStoreRater;
import helper.ListenerDefaults;
import helper.LoginChecker;
import helper.MerchantStatusFetcher;
import app.startup4.LazyStartupTask;
import app.startup4.StartupTask;
import app.http.HttpCallBack;
import app.hybird.router.HyBirdRouter;
import idle.IdleLauncher;
import image.ImageLoader2;
import startup.StartupTimes;
import launcher2.LauncherIdleProcessor;
import app.loading.BaseActivity2;
import app.loading.LoadingDialogFragment;
import amap.AMapLocationHelper;
import rx.android.schedulers.AndroidSchedulers;
import app.order.api.OrderApi;
import ui.dialog2.DialogHelper;
import app.upgrade2.HomePrefs;
import app.resources.DialogStyles;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.route2.AppRouteManager;
import app.route2.JumpUriManager;
import app.rx.support.RxSchedulers;
import shop.service.ShopCenterService;
import session.UserSession;
import app.config4.FeatureFlags;
import app.util3.StatusBarUtils;
import storage.AppPreferences;
import storage.DebugFlags;
import merchant.verify.CommonSubscriber;
import home.tabs.MessageTabFragment;
import home.tabs.OrderTabFragment;
import home.tabs.WeexTabFragment;
import app.toast.ToastHelper;
import app.tracking2.ItemSelectTrack;
import app.util10.ActivityStack;
import app.util10.CollectionUtils2;

import me.ele.android.oblevel.container.ObleVelView;
import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.lpdfoundation.network.NetworkManager;
import me.ele.lpdfoundation.network.TalarisEnv;
import me.ele.router.RouteRequest;
import me.ele.shopcenter.base.model.PTMsgActivityDialogModel;
import me.ele.shopcenter.base.push.model.CouponPushMessage;
import me.ele.shopcenter.base.push.model.PushMessage;
import me.ele.shopcenter.base.push.service.ForegroundService;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.biz.api.model.CarrierBalanceNoticeResult;
import me.ele.shopcenter.biz.api.model.HomeTabIndicatorResult;
import me.ele.shopcenter.biz.api.model.TriggerJhsAppReviewResult;
import me.ele.shopcenter.biz.router.WeexRouter;
import me.ele.shopcenter.biz.widget.HomeTabLayout;
import me.ele.shopcenter.biz.widget.HomeTabView;
import me.ele.shopcenter.order.model.PTBannerModel;

import org.greenrobot.eventbus.Subscribe;

/**
 * Home screen with five stacked tab containers: 0 order, 1 message, 2 data, 3 save-money, 4 user.
 * Only the order tab's fragment is built during onCreate; the others are built the first time
 * their tab is shown. It also hosts the floating ObleVel view through FloatOblevelController.
 */
public class HomeActivity extends BaseActivity2 implements FloatOblevelController {

    /**
     * Bottom tab bar; its tab positions are the ids 0 to 4 used by setCurrentTab and by the
     * indicator logic.
     */
    private HomeTabLayout tabLayout;
    /**
     * Each of these flags turns true only after addFragmentToContainer has committed that tab's
     * fragment. The matching ensure method therefore builds one fragment per successful commit and
     * tries again after a failed one.
     */
    private volatile boolean orderTabInited = false;
    private volatile boolean messageTabInited = false;
    private volatile boolean dataTabInited = false;
    private volatile boolean saveMoneyTabInited = false;
    private volatile boolean userTabInited = false;
    /**
     * Holds every fragment that got past the finishing check in addFragmentToContainer, in commit
     * order; onActivityResult forwards results to each of them.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Wall-clock time of the last back press that showed the exit toast. Its start value of zero
     * makes the first press always show the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Parent that receives the floating ObleVelView in show and loses it in hide.
     */
    private ViewGroup mainContent;

    private FrameLayout orderContainer;
    private Fragment orderFragment;
    private FrameLayout messageContainer;
    private Fragment messageFragment;
    private FrameLayout dataContainer;
    private Fragment dataFragment;
    private FrameLayout saveMoneyContainer;
    private Fragment saveMoneyFragment;
    private FrameLayout userContainer;
    private Fragment userFragment;
    private ImageView tabIndicatorImage;
    /**
     * Indicator plan still waiting to be seen. showHomeTabIndicator sets it, and
     * updateTabIndicator clears it once its tab is selected.
     */
    private HomeTabIndicatorResult tabIndicatorResult;
    private ObleVelView floatOblevelView;

    /**
     * Guards onResume so the idle start-up work is scheduled at most once for each activity
     * instance.
     */
    private boolean idleHandled;
    /**
     * Comes from the "from_login" extra and is false when the extra is absent.
     */
    private boolean fromLogin;
    /**
     * Set when the interceptor closed the screen in onCreate; every later setup step was skipped
     * in that case.
     */
    private boolean interceptedByRouter;
    /**
     * Makes the store-registration route in the 1020 event handler fire at most once for each
     * activity.
     */
    private boolean merchantRouteDone;

    /**
     * True while the floating view is attached; show skips its work while this is set, and hide
     * clears it.
     */
    private boolean floatOblevelInited = false;
    /**
     * Fetched from getSupportFragmentManager on the first commit and reused for every later one.
     */
    private FragmentManager fragmentManager;


    @Override
    protected int getLayoutId() {
        return LayoutIds.home_activity_home;
    }

    /**
     * This method and the loading overrides below only log the call and then pass it on unchanged
     * to BaseActivity2.
     */
    @Override
    protected boolean isDimable() {
        Log.d("HomeActivity", "canLoadingCancel");
        return super.isDimable();
    }

    @Override
    public LoadingDialogFragment getDefaultLoadingDialog() {
        Log.d("HomeActivity", "getLoadingDialog");
        return super.getDefaultLoadingDialog();
    }

    @Override
    public LoadingDialogFragment getLoadingDialog(String txt) {
        Log.d("HomeActivity", "getLoadingDialog txt:" + txt);
        return super.getLoadingDialog(txt);
    }

    @Override
    public void showLoading() {
        Log.d("HomeActivity", "showLoading");
        super.showLoading();
    }

    @Override
    public void showLoadingWithMsg(String txt) {
        Log.d("HomeActivity", "showLoading txt:" + txt);
        super.showLoadingWithMsg(txt);
    }

    @Override
    public boolean isLoading() {
        Log.d("HomeActivity", "isLoadingVisible");
        return super.isLoading();
    }

    @Override
    public void hideLoading() {
        Log.d("HomeActivity", "hideLoading");
        super.hideLoading();
    }

    /**
     * Each launch override and finish call overridePendingTransition(0, 0), so moving to or from
     * this screen runs with no animation.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public String getPageName() {
        return "bx1110380";
    }

    // Instance state is deliberately not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
    }

    /**
     * An out-of-range id falls back to 0, so setCurrentTab(7, false) logs an error and shows the
     * order tab. The chosen container is made visible and brought to the front, the other four are
     * hidden, its fragment is built if needed, and only that fragment gets a true user-visible
     * hint. With isFirst true, tab 0 leaves the other containers as the layout set them; only the
     * first call, from initView, passes true.
     */
    private void setCurrentTab(int tabId, boolean isFirst) {
        if (tabId >= 0 && tabId < 5) {
            Log.d("HomeActivity", "setCurrentTab position:" + tabId);
        } else {
            Log.e("HomeActivity", "setCurrentTab error position:" + tabId);
            tabId = 0;
        }
        if (tabId == 0) {
            orderContainer.setVisibility(View.VISIBLE);
            if (!isFirst) {
                messageContainer.setVisibility(View.GONE);
                dataContainer.setVisibility(View.GONE);
                saveMoneyContainer.setVisibility(View.GONE);
                userContainer.setVisibility(View.GONE);
            }
            // The containers are stacked, so the shown one must also be drawn above the others.
            orderContainer.bringToFront();
            // The fragment is built before the hints are set, so a new fragment gets its true hint
            // in the same pass. Fragments of tabs never opened are still null, and
            // setFragmentVisible skips them.
            ensureOrderTab();
            setFragmentVisible(orderFragment, true);
            setFragmentVisible(messageFragment, false);
            setFragmentVisible(dataFragment, false);
            setFragmentVisible(saveMoneyFragment, false);
            setFragmentVisible(userFragment, false);
        } else if (tabId == 1) {
            messageContainer.setVisibility(View.VISIBLE);
            orderContainer.setVisibility(View.GONE);
            dataContainer.setVisibility(View.GONE);
            saveMoneyContainer.setVisibility(View.GONE);
            userContainer.setVisibility(View.GONE);
            messageContainer.bringToFront();
            ensureMessageTab();
            setFragmentVisible(orderFragment, false);
            setFragmentVisible(messageFragment, true);
            setFragmentVisible(dataFragment, false);
            setFragmentVisible(saveMoneyFragment, false);
            setFragmentVisible(userFragment, false);
        } else if (tabId == 2) {
            dataContainer.setVisibility(View.VISIBLE);
            orderContainer.setVisibility(View.GONE);
            messageContainer.setVisibility(View.GONE);
            saveMoneyContainer.setVisibility(View.GONE);
            userContainer.setVisibility(View.GONE);
            dataContainer.bringToFront();
            ensureDataTab();
            setFragmentVisible(orderFragment, false);
            setFragmentVisible(messageFragment, false);
            setFragmentVisible(dataFragment, true);
            setFragmentVisible(saveMoneyFragment, false);
            setFragmentVisible(userFragment, false);
        } else if (tabId == 3) {
            saveMoneyContainer.setVisibility(View.VISIBLE);
            orderContainer.setVisibility(View.GONE);
            messageContainer.setVisibility(View.GONE);
            dataContainer.setVisibility(View.GONE);
            userContainer.setVisibility(View.GONE);
            saveMoneyContainer.bringToFront();
            ensureSaveMoneyTab();
            setFragmentVisible(orderFragment, false);
            setFragmentVisible(messageFragment, false);
            setFragmentVisible(dataFragment, false);
            setFragmentVisible(saveMoneyFragment, true);
            setFragmentVisible(userFragment, false);
        } else if (tabId == 4) {
            userContainer.setVisibility(View.VISIBLE);
            orderContainer.setVisibility(View.GONE);
            messageContainer.setVisibility(View.GONE);
            dataContainer.setVisibility(View.GONE);
            saveMoneyContainer.setVisibility(View.GONE);
            userContainer.bringToFront();
            ensureUserTab();
            setFragmentVisible(orderFragment, false);
            setFragmentVisible(messageFragment, false);
            setFragmentVisible(dataFragment, false);
            setFragmentVisible(saveMoneyFragment, false);
            setFragmentVisible(userFragment, true);
        }
    }

    /**
     * Skipping null means tabs that were never opened need no special case.
     */
    private void setFragmentVisible(Fragment fragment, boolean visible) {
        if (fragment != null) {
            fragment.setUserVisibleHint(visible);
        }
    }

    /**
     * Both initView and setCurrentTab(0, …) reach this method, but after a successful commit the
     * flag turns the second call into a no-op.
     */
    private void ensureOrderTab() {
        if (!orderTabInited) {
            Log.d("HomeActivity", "ensureInitOrderTab: HomeOrderFragment init");
            orderFragment = OrderTabFragment.createOrderTab();
            orderTabInited = addFragmentToContainer(orderFragment, ViewIds.home_container_order);
        }
    }

    private void ensureMessageTab() {
        if (!messageTabInited) {
            Log.d("HomeActivity", "ensureInitMessageTab: HomeMsgFragment init");
            // The URL is fixed when the fragment is created, so a later change of environment does
            // not alter a message tab that already exists.
            messageFragment = MessageTabFragment.createMsgTab(getMessageTabUrl());
            messageTabInited = addFragmentToContainer(messageFragment, ViewIds.home_container_message);
        }
    }

    /**
     * The base URL follows the network environment. The PPE and DAILY names each pick their own
     * host, and any other name uses the default. For DAILY the result is the daily base plus
     * "message-center/index?wh_weex=true&weex_mode=dom"; Uri.Builder encodes each added parameter.
     */
    private String getMessageTabUrl() {
        String env = NetworkManager.getInstance().getCurrentEnvName();
        String baseUrl = "https://portal.example/w/1/";
        if (TalarisEnv.PPE.toString().equals(env)) {
            baseUrl = "https://pre.portal.example/w/1/";
        } else if (TalarisEnv.DAILY.toString().equals(env)) {
            baseUrl = "https://daily.portal.example/w/1/";
        }
        String urlStr = Uri.parse(baseUrl + "message-center/index").buildUpon()
                .appendQueryParameter("wh_weex", "true")
                .appendQueryParameter("weex_mode", "dom")
                .toString();
        return urlStr;
    }

    /**
     * Uses the same lazy pattern as the message tab, with the page URL from getDataTabUrl.
     */
    private void ensureDataTab() {
        if (!dataTabInited) {
            Log.d("HomeActivity", "ensureInitDataTab: HomeWeexFragment(Data Tab) init");
            dataFragment = WeexTabFragment.createWeexTab(getDataTabUrl());
            dataTabInited = addFragmentToContainer(dataFragment, ViewIds.home_container_data);
        }
    }

    private void ensureSaveMoneyTab() {
        if (!saveMoneyTabInited) {
            Log.d("HomeActivity", "ensureInitSaveMoneyTab: HomeWeexFragment(SaveMoney Tab) init");
            saveMoneyFragment = WeexTabFragment.createWeexTab(getSaveMoneyTabUrl());
            saveMoneyTabInited = addFragmentToContainer(saveMoneyFragment, ViewIds.home_container_save_money);
        }
    }

    private void ensureUserTab() {
        if (!userTabInited) {
            Log.d("HomeActivity", "ensureInitUserTab: HomeWeexFragment(User Tab) init");
            userFragment = WeexTabFragment.createWeexTab(getUserTabUrl());
            userTabInited = addFragmentToContainer(userFragment, ViewIds.home_container_user);
        }
    }

    /**
     * Picks the environment the same way as getMessageTabUrl, with the "data-center/index" path
     * and the same two query parameters.
     */
    private String getDataTabUrl() {
        String env = NetworkManager.getInstance().getCurrentEnvName();
        String baseUrl = "https://portal.example/w/1/";
        if (TalarisEnv.PPE.toString().equals(env)) {
            baseUrl = "https://pre.portal.example/w/1/";
        } else if (TalarisEnv.DAILY.toString().equals(env)) {
            baseUrl = "https://daily.portal.example/w/1/";
        }
        String urlStr = Uri.parse(baseUrl + "data-center/index").buildUpon()
                .appendQueryParameter("wh_weex", "true")
                .appendQueryParameter("weex_mode", "dom")
                .toString();
        return urlStr;
    }

    /**
     * Picks the environment the same way, with the "marketing-center/saving-center" path and the
     * two shared parameters.
     */
    private String getSaveMoneyTabUrl() {
        String env = NetworkManager.getInstance().getCurrentEnvName();
        String baseUrl = "https://portal.example/w/1/";
        if (TalarisEnv.PPE.toString().equals(env)) {
            baseUrl = "https://pre.portal.example/w/1/";
        } else if (TalarisEnv.DAILY.toString().equals(env)) {
            baseUrl = "https://daily.portal.example/w/1/";
        }
        String urlStr = Uri.parse(baseUrl + "marketing-center/saving-center").buildUpon()
                .appendQueryParameter("wh_weex", "true")
                .appendQueryParameter("weex_mode", "dom")
                .toString();
        return urlStr;
    }

    /**
     * Picks the environment the same way, with the "user-center/index" path. It adds viewmode=3
     * and hasTabbar=1 after the two shared parameters, in that order.
     */
    private String getUserTabUrl() {
        String env = NetworkManager.getInstance().getCurrentEnvName();
        String baseUrl = "https://portal.example/w/1/";
        if (TalarisEnv.PPE.toString().equals(env)) {
            baseUrl = "https://pre.portal.example/w/1/";
        } else if (TalarisEnv.DAILY.toString().equals(env)) {
            baseUrl = "https://daily.portal.example/w/1/";
        }
        String urlStr = Uri.parse(baseUrl + "user-center/index").buildUpon()
                .appendQueryParameter("wh_weex", "true")
                .appendQueryParameter("weex_mode", "dom")
                .appendQueryParameter("viewmode", "3")
                .appendQueryParameter("hasTabbar", "1")
                .toString();
        return urlStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("HomeActivity", "onCreate");
        // The interceptor is asked right after super.onCreate and before any view, subscription or
        // service start, so an intercepted launch leaves behind only a finishing activity.
        if (HomeEntryInterceptor.intercept(this, getIntent())) {
            KLog.e("HomeActivity", "首页被拦截关闭了");
            interceptedByRouter = true;
            finish();
            return;
        }
        // A restored state that lacks the "isFirstRunHome" key sets FeatureFlags.enabled to true
        // through the default value. onResume can then run the idle start-up work again.
        if (savedInstanceState != null) {
            FeatureFlags.enabled = savedInstanceState.getBoolean("isFirstRunHome", true);
        }
        setTheme(DialogStyles.HomeTheme);
        StatusBarUtils.setStatusBarDarkMode(this, false);
        // Views are bound before the EventPoster registration. Sticky events can be delivered
        // during register, and the plain handler works on tabLayout.
        initView();
        initData();
        EventPoster.getInstance().register(this);
        // The pending route and URI are followed only after the views and the subscription exist;
        // neither value is cleared here.
        handleAppRoute();
        handleUri();
        startAppService();
        requestTabIndicator();

        // Local broadcasts with this action update the message badge; onDestroy removes the
        // receiver.
        IntentFilter filter = new IntentFilter("hb_mist_unread_message_count_updated");
        LocalBroadcastManager.getInstance(this).registerReceiver(unreadCountReceiver, filter);
    }

    /**
     * Routes AppRouteManager.pendingUrl when it holds text; null or "" does nothing.
     */
    private void handleAppRoute() {
        Log.d("HomeActivity", "handleAppRouteUrl");
        if (!TextUtils.isEmpty(AppRouteManager.pendingUrl)) {
            AppRouteManager.route(this, AppRouteManager.pendingUrl);
        }
    }

    /**
     * Jumps to JumpUriManager.pendingUri when one is set; the static value is first read once into
     * a local.
     */
    private void handleUri() {
        Log.d("HomeActivity", "handleUriLogic");
        Uri clearPendingUri = JumpUriManager.pendingUri;
        if (clearPendingUri != null) {
            JumpUriManager.jumpToUri(this, clearPendingUri);
        }
    }

    /**
     * Only records whether the launch came from login; that flag later decides the
     * store-registration route.
     */
    private void initData() {
        Log.d("HomeActivity", "initData");
        Intent intent = getIntent();
        fromLogin = intent.getBooleanExtra("from_login", false);
    }

    /**
     * Returns false without touching the list when the activity is finishing or destroyed.
     * Otherwise the fragment is first added to fragments and then placed with replace, so any
     * fragment already in the container is removed. Any throwable from the transaction is logged
     * and also gives false, which leaves the caller's inited flag false.
     */
    private boolean addFragmentToContainer(Fragment fragment, @IdRes int containerId) {
        Log.d("HomeActivity", "initFragment");
        if (isFinishing() || isDestroyed()) {
            Log.e("HomeActivity", "initFragment error, activity is finishing or destroyed");
            return false;
        }
        fragments.add(fragment);
        try {
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, fragment);
            // commit schedules the transaction instead of running it at once, so the fragment's
            // view appears after this method returns.
            transaction.commit();
            return true;
        } catch (Throwable e) {
            Log.e("HomeActivity", "initFragment error", e);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a launch that got past the interceptor registered the receiver and itself in
        // onCreate, so only that case undoes them.
        if (!interceptedByRouter) {
            EventPoster.getInstance().unregister(this);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountReceiver);
        }
    }

    /**
     * Both requests run from the idle listener in handleFirstResume, after startLocation.
     */
    private void loadStartupData() {
        requestActivityDialog();
        requestCarrierBalanceNotice();
    }

    /**
     * Binds the views, builds the order tab and shows it as the first tab, then installs the
     * selection listener and the interceptor. The ensureOrderTab call here runs again inside
     * setCurrentTab, where it is a no-op.
     */
    private void initView() {
        Log.d("HomeActivity", "initView");
        tabLayout = (HomeTabLayout) findViewById(ViewIds.home_tab);
        mainContent = findViewById(ViewIds.home_main_content);
        orderContainer = findViewById(ViewIds.home_container_order);
        messageContainer = findViewById(ViewIds.home_container_message);
        dataContainer = findViewById(ViewIds.home_container_data);
        saveMoneyContainer = findViewById(ViewIds.home_container_save_money);
        userContainer = findViewById(ViewIds.home_container_user);
        tabIndicatorImage = findViewById(ViewIds.home_tab_indicator);
        ensureOrderTab();
        setCurrentTab(0, true);
        tabLayout.setOnTabSelectedListener(new HomeTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(HomeTabView tabView) {
                Log.d("HomeActivity", "onTabSelected position:" + tabView.getPosition());
                // Tab 0 gets false for the dark-mode setting and every other tab gets true;
                // onCreate also passes false for the order tab it opens with.
                StatusBarUtils.setStatusBarDarkMode(HomeActivity.this, tabView.getPosition() == 0 ? false : true);
                setCurrentTab((int) tabView.getPosition(), false);
                ItemSelectTrack.reportRank((int) tabView.getPosition(), tabView);
                // Selecting the tab the indicator points at dismisses the indicator for good.
                updateTabIndicator((int) tabView.getPosition());
            }
        });
        // A tab other than 0 is held back (true) when nobody is signed in (the login opens), and
        // tabs 1 to 3 also when the account has no store (the create-store dialog shows). Tab 0
        // always gets false.
        tabLayout.setOnTabChangeInterceptor(tabView -> {
            Log.d("HomeActivity", "onTabChangeInterceptor position:" + tabView.getPosition());
            if (tabView.getPosition() != 0 && LoginChecker.needLogin(HomeActivity.this)) {
                return true;
            }
            if (tabView.getPosition() != 0 && AccountCache.getInstance().getMerchantId() <= 0 && (tabView.getPosition() == 1 || tabView.getPosition() == 2 || tabView.getPosition() == 3)) {
                showCreateMerchantDialog();
                return true;
            }
            return false;
        });
    }

    /**
     * Asks ShopCenterService for the gray flags on the IO scheduler and stores a non-null map in
     * SendOrderCache on the main thread. A failure only reaches the base subscriber, and the cache
     * stays as it was.
     */
    private void loadOrderGray() {
        Log.d("HomeActivity", "orderGray");
        addNetworkListener(ShopCenterService.getInstance().queryGrayFlag()
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        super.onSuccess(result);
                        if (result != null) {
                            SendOrderCache.getInstance().setGrayInfo(result);
                        }
                    }

                    @Override
                    public void onFailure(ErrorResponse error) {
                        super.onFailure(error);
                    }
                }));
    }

    /**
     * With no pending result the image is hidden. When the selected position equals the result's
     * tab index, the image is hidden and the plan id is stored as clicked, so showHomeTabIndicator
     * skips that plan next time. The field is then cleared, so later selections do nothing. Any
     * other position leaves the indicator showing.
     */
    private void updateTabIndicator(int position) {
        if (tabIndicatorResult == null) {
            tabIndicatorImage.setVisibility(View.GONE);
            return;
        }
        if (position == tabIndicatorResult.getTabIndexByPosition()) {
            tabIndicatorImage.setVisibility(View.GONE);
            long planId = tabIndicatorResult.getPlanId();
            HomePrefs.getInstance().markTabIndicatorClicked(planId);
            tabIndicatorResult = null;
        }
    }

    /**
     * The four page ids are sent as they are, in this order. Success and failure both end in
     * showHomeTabIndicator; failure passes null, so the image is hidden.
     */
    private void requestTabIndicator() {
        Log.d("HomeActivity", "requestHomeTabIndicator");
        List<Integer> pageIds = new ArrayList<>();
        pageIds.add(14);
        pageIds.add(13);
        pageIds.add(16);
        pageIds.add(15);
        addNetworkListener(ShopCenterService.getInstance().getHomeTabIndicators(pageIds)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<List<HomeTabIndicatorResult>>() {
                    @Override
                    public void onFailure(ErrorResponse error) {
                        super.onFailure(error);
                        Log.e("HomeActivity", "requestHomeTabIndicator: " + error.getMessage());
                        showHomeTabIndicator(null);
                    }

                    @Override
                    public void onSuccess(List<HomeTabIndicatorResult> result) {
                        super.onSuccess(result);
                        Log.d("HomeActivity", "requestHomeTabIndicator: " + JSON.toJSONString(result));
                        showHomeTabIndicator(result);
                    }
                }));
    }

    /**
     * Only the first result is used. It is stored before the clicked check, so a plan that was
     * already clicked still stays pending. A later selection of its tab then marks it again and
     * clears it.
     */
    private void showHomeTabIndicator(List<HomeTabIndicatorResult> result) {
        if (result == null || result.isEmpty()) {
            Log.d("HomeActivity", "showHomeTabIndicator: result is empty");
            tabIndicatorImage.setVisibility(View.GONE);
            return;
        }

        tabIndicatorResult = result.get(0);
        if (tabIndicatorResult == null) {
            Log.d("HomeActivity", "showHomeTabIndicator: homeTabIndicatorResult is null");
            return;
        }

        long planId = tabIndicatorResult.getPlanId();
        if (HomePrefs.getInstance().isTabIndicatorClicked(planId)) {
            Log.d("HomeActivity", "showHomeTabIndicator: 已点击");
            tabIndicatorImage.setVisibility(View.GONE);
            return;
        }

        // Valid tab indexes are 1 to 4; any other value, 0 included, hides the image.
        int tabIndex = tabIndicatorResult.getTabIndexByPosition();
        Log.d("HomeActivity", "showHomeTabIndicator: tabIndex=" + tabIndex);
        if (tabIndex < 1 || tabIndex > 4) {
            Log.e("HomeActivity", "tabIndex不合法：" + tabIndex);
            tabIndicatorImage.setVisibility(View.GONE);
            return;
        }

        // The start margin is whole pixels, multiplied before dividing. On a screen 1080 px wide,
        // tabIndex 3 gives position 1 and a margin of 1 * 1080 / 5 = 216. tabIndex 4 uses the
        // float rule instead: 1080 * 1.5 / 5 = 324.
        int position = tabIndex - 2;
        int screenWidth = CommonUtils.getScreenWidth();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabIndicatorImage.getLayoutParams();
        if (tabIndex == 4) {
            lp.setMarginStart((int) (screenWidth * 1.5f / 5));
        } else {
            lp.setMarginStart(position * screenWidth / 5);
        }
        tabIndicatorImage.setLayoutParams(lp);
        tabIndicatorImage.setVisibility(View.VISIBLE);

        String url = tabIndicatorResult.getPhotoUrl();
        Log.d("HomeActivity", "showHomeTabIndicator: imageUrl=" + url);
        new ImageLoader2().loadImage(this, url, tabIndicatorImage, 0);
    }

    /**
     * Any throwable from startService is swallowed, so a failed start leaves the screen running
     * without the service.
     */
    private void startAppService() {
        Log.d("HomeActivity", "startAppService");
        try {
            Intent service = new Intent(getApplicationContext(), ForegroundService.class);
            startService(service);
        } catch (Throwable ignore) {

        }
    }

    private void showOutOrderCancelDialog(PushMessage pushMessage) {
        Log.d("HomeActivity", "showOutOrderCancelDialog");
        if (pushMessage != null) {
            TwoButtonHorizontalDialog dialog = new TwoButtonHorizontalDialog(this);
            dialog.setTitle(pushMessage.getTitle())
                    .setContent(pushMessage.getText())
                    .setLeftButton("继续配送", BaseDialog::dismiss)
                    .setRightButton("取消配送", new TwoButtonHorizontalDialog.ButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                            RouteRequest.newBuilder(HomeActivity.this, "lpd://order_detail")
                                    .param("order_no", pushMessage.getOrder_no())
                                    .param("is_out_order_cancel", "1")
                                    .open();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * The tab interceptor shows this when the account has no store. The right button opens the
     * register-agent page through WeexRouter, and the left one only dismisses.
     */
    private void showCreateMerchantDialog() {
        Log.d("HomeActivity", "showCreateMerchantDialog");
        new TwoButtonHorizontalDialog(this)
                .setTitle("系统提示")
                .setContent("您尚未创建商户门店，请先创建完成再体验完整流程")
                .setLeftButton("稍后创建", BaseDialog::dismiss)
                .setRightButton("去创建", new TwoButtonHorizontalDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        WeexRouter.openRegisterAgent(HomeActivity.this);
                    }
                })
                .show();
    }

    /**
     * On success the coordinates are truncated by CommonUtils and saved to AppPreferences only if
     * they pass the validity check. A non-empty city is saved as well. LoginConfig receives the
     * truncated coordinates and enabled = true whether or not they passed that check. On failure,
     * enabled is set to false; onFinish does nothing.
     */
    private void startLocation() {
        Log.d("HomeActivity", "startLocation");
        AMapLocationHelper.getInstance().locate(new AMapLocationHelper.LocationCallback() {

            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                double latitude = CommonUtils.truncateDouble(aMapLocation.getLatitude());
                double longitude = CommonUtils.truncateDouble(aMapLocation.getLongitude());

                // If the new pair is rejected, the prefs keep their earlier values.
                if (CommonUtils.isValidCoordinate(latitude, longitude)) {
                    AppPreferences.getInstance().setLatitude(latitude + "");
                    AppPreferences.getInstance().setLongitude(longitude + "");
                }
                String cityName = aMapLocation.getCity();
                if (!TextUtils.isEmpty(cityName)) {
                    LoginConfig.defaultCityName = cityName;
                    AppPreferences.getInstance().setCityName(cityName);
                }
                LoginConfig.defaultLatitude = latitude;
                LoginConfig.defaultLongitude = longitude;
                LoginConfig.enabled = true;
            }

            @Override
            public void onFail(int errorCode, String msg) {
                resetLocationFlag();
            }

            @Override
            public void onFinish() {

            }

        });
    }

    private void resetLocationFlag() {
        LoginConfig.enabled = false;
    }

    /**
     * Starts from the coordinates kept in AppPreferences and swaps in the shop's coordinates when
     * a user is logged in. It then asks for the popup list with whatever values result.
     */
    private void requestActivityDialog() {
        String latitude = AppPreferences.getInstance().getLatitude();
        String longitude = AppPreferences.getInstance().getLongitude();
        if (UserSession.getInstance().isLoggedIn()) {
            latitude = UserSession.getInstance().getShopLatitude();
            longitude = UserSession.getInstance().getShopLongitude();
        }
        requestBannerDialog(latitude, longitude);
    }

    /**
     * With no connection this shows a toast and returns, so the app-review check is not started on
     * this path. An error starts the review check. A non-empty list shows the first popup, and
     * starts the review check only if that popup's id is not in DebugFlags. An empty or null list
     * starts the review check directly.
     */
    private void requestBannerDialog(String latitude, String longitude) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(getString(StringIds.or_net_work_error));
            return;
        }
        // The first argument is an empty string, and longitude comes before latitude in this call.
        OrderApi.getPopupsList("", longitude, latitude,
                new HttpCallBack<PTBannerModel>() {
                    @Override
                    public void handleError(int errorCode, String msg) {
                        super.handleError(errorCode, msg);
                        triggerJhsAppReview();
                    }

                    @Override
                    public void onSuccessList(List<PTBannerModel> result) {
                        super.onSuccessList(result);
                        if (result != null && result.size() > 0) {
                            String id = result.get(0).getId();
                            if (!DebugFlags.contains(id)) {
                                triggerJhsAppReview();
                            }
                            PTMsgActivityDialogModel model = new PTMsgActivityDialogModel();
                            model.setId(id);
                            model.setImageurl(result.get(0).getPhotoUrl());
                            model.setUrl(result.get(0).getGoto_url());
                            DialogHelper.showActivityDialog(HomeActivity.this, model, false);
                        } else {
                            triggerJhsAppReview();
                        }
                    }
                });

    }

    /**
     * Sends the merchant id to triggerJhsAppReview. When the reply says to show and
     * AppStoreRater.canRate is true, a three-button dialog is queued through DialogManager. Each
     * button dismisses the dialog, records option 0, 1 or 2 through saveTriggerRecord and reports
     * that same index. When rating is not possible, option 3 is recorded and no dialog appears. A
     * null reply or isShow false does nothing.
     */
    public void triggerJhsAppReview() {
        Log.d("HomeActivity", "triggerJhsAppReview");
        String merchantId = AccountCache.getInstance().getMerchantId() + "";
        if (TextUtils.isEmpty(merchantId)) {
            KLog.i("HomeActivity", "triggerJhsAppReview merchantId is empty");
            return;
        }
        addNetworkListener(ShopCenterService.getInstance().triggerJhsAppReview(merchantId)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<TriggerJhsAppReviewResult>() {
                    @Override
                    public void onSuccess(TriggerJhsAppReviewResult result) {
                        super.onSuccess(result);
                        if (result != null && result.isShow()) {
                            if (AppStoreRater.canRate()) {
                                ThreeButtonDialog dialog = new LazyStartupTask(HomeActivity.this);
                                dialog.setTitle("您的鼓励，是我们前进的动力")
                                        .setImageRes(DrawableIds.icon_appstore_rate)
                                        .setTopButton("体验不错，去好评", new ThreeButtonDialog.OnThreeButtonClickListener() {
                                            @Override
                                            public void onClick(View v, BaseDialog dialog) {
                                                dialog.dismiss();
                                                saveTriggerRecord(0);
                                                AppStoreRater.openStore(HomeActivity.this);
                                                ItemSelectTrack.reportChosen(0, v);
                                            }
                                        })
                                        .setMidButton("体验差，去吐槽", new ThreeButtonDialog.OnThreeButtonClickListener() {
                                            @Override
                                            public void onClick(View v, BaseDialog dialog) {
                                                dialog.dismiss();
                                                saveTriggerRecord(1);
                                                Activity activity = ActivityStack.getInstance().getTopActivity();
                                                if (activity != null) {
                                                    // The second button opens the configured store URL
                                                    // from whichever activity is on top, and skips the
                                                    // open when the stack has none.
                                                    HyBirdRouter.openUrl(activity, AppConfig.getInstance().getAppStoreUrl());
                                                }
                                                ItemSelectTrack.reportChosen(1, v);
                                            }
                                        })
                                        .setBottomButton("用用再说", new ThreeButtonDialog.OnThreeButtonClickListener() {
                                            @Override
                                            public void onClick(View v, BaseDialog dialog) {
                                                dialog.dismiss();
                                                saveTriggerRecord(2);
                                                ItemSelectTrack.reportChosen(2, v);
                                            }
                                        });
                                DialogManager.getInstance().showOrQueue(dialog, false);
                            } else {
                                saveTriggerRecord(3);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorResponse error) {
                        super.onFailure(error);
                    }
                }));
    }

    /**
     * Maps the option to the type sent along with the merchant id: 1 gives NEGATIVE, 2 gives
     * CANCEL, 3 gives SYSTEM_NOT_MATCH, and 0 or any other value gives POSITIVE. The reply is only
     * passed to the base subscriber.
     */
    private void saveTriggerRecord(int chosenOption) {
        Log.d("HomeActivity", "saveTriggerRecord");
        String merchantId = AccountCache.getInstance().getMerchantId() + "";
        if (TextUtils.isEmpty(merchantId)) {
            KLog.i("HomeActivity", "saveTriggerRecord merchantId is empty");
            return;
        }
        String type;
        if (chosenOption == 1) {
            type = "NEGATIVE";
        } else if (chosenOption == 2) {
            type = "CANCEL";
        } else if (chosenOption == 3) {
            type = "SYSTEM_NOT_MATCH";
        } else {
            type = "POSITIVE";
        }
        addNetworkListener(ShopCenterService.getInstance().saveTriggerRecord(merchantId, type)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(ErrorResponse error) {
                        super.onFailure(error);
                    }
                }));
    }

    /**
     * Does nothing when the chain-store id is null or empty. The dialog is queued only if the
     * reply has non-empty content and AppPreferences allows the balance notice. Its right button
     * dismisses it, and the listener only reports button impressions and taps under one tracking
     * tag.
     */
    public void requestCarrierBalanceNotice() {
        Log.d("HomeActivity", "carrierBalanceNotice");
        String shopId = AccountCache.getInstance().getChainstoreId();
        if (TextUtils.isEmpty(shopId)) {
            KLog.i("HomeActivity", "carrierBalanceNotice sendorderShopId is empty");
            return;
        }
        addNetworkListener(ShopCenterService.getInstance().getCarrierBalanceNotice(shopId)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CarrierBalanceNoticeResult>() {
                    @Override
                    public void onSuccess(CarrierBalanceNoticeResult result) {
                        super.onSuccess(result);
                        if (result != null && !TextUtils.isEmpty(result.getContent())
                                && AppPreferences.getInstance().shouldShowBalanceNotice()) {
                            TwoButtonHorizontalDialog dialog = new StartupTask(HomeActivity.this);
                            dialog.setTitle("余额提醒").setContent(result.getContent())
                                    .setRightButton("我知道了", confirmDialog -> confirmDialog.dismiss());
                            dialog.setButtonListener(new TwoButtonHorizontalDialog.ButtonActionListener() {
                                @Override
                                public void onLeftShown(View v) {
                                    // Inside this anonymous listener, this is the
                                    // ButtonActionListener, not the activity.
                                    DialogClickUtils.notifyLeft(this, v);
                                }

                                @Override
                                public void onLeftClick(View v) {
                                    ItemSelectTrack.reportTagged("首页-余额提醒弹窗", "取消", v);

                                }

                                @Override
                                public void onRightShown(View v) {
                                    DialogClickUtils.notifyRight(this, v);
                                }

                                @Override
                                public void onRightClick(View v) {
                                    ItemSelectTrack.reportTagged("首页-余额提醒弹窗", "我知道了", v);
                                }
                            });
                            DialogManager.getInstance().showOrQueue(dialog, false);
                            ItemSelectTrack.reportType("首页-余额提醒弹窗");
                        }
                    }

                    @Override
                    public void onFailure(ErrorResponse error) {
                        super.onFailure(error);
                    }
                }));
    }

    /**
     * Acts only on the expected action, and only when the extras hold a "params" value that is a
     * TemplateObject. Its "count" entry is read as an Integer, as any other Number cut down by
     * intValue (2.9 becomes 2), or by parsing its text ("5" becomes 5). A missing or unparsable
     * count stays 0. A positive count shows the badge on tab 1 and any other count hides it; a
     * throwable from the tab lookup is ignored.
     */
    private final BroadcastReceiver unreadCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "hb_mist_unread_message_count_updated")) {
                if (intent.getExtras() != null) {
                    Serializable extra = intent.getSerializableExtra("params");
                    if (extra instanceof TemplateObject) {
                        TemplateObject object = (TemplateObject) extra;
                        Object countValue = object.get("count");
                        int count = 0;
                        if (countValue instanceof Integer) {
                            count = (int) countValue;
                        } else if (countValue instanceof Number) {
                            count = ((Number) countValue).intValue();
                        } else if (countValue != null) {
                            try {
                                count = Integer.parseInt(countValue.toString());
                            } catch (Throwable ignore) {

                            }
                        }
                        try {
                            if (count > 0) {
                                tabLayout.getTab(1).showBadge();
                            } else {
                                tabLayout.getTab(1).hideBadge();
                            }
                        } catch (Throwable ignore) {

                        }
                    }
                }
            }
        }
    };

    /**
     * Code 1020 refreshes the merchant status and, after a login launch with no merchant id, opens
     * store registration once. Codes 555 and 554 show a coupon dialog from the event's
     * CouponPushMessage; 555 passes a fixed label text and 554 an empty one. Code 669 sets the
     * message badge from an int count. Any other code is ignored.
     */
    @Subscribe
    public void onMsgEvent(EventMessage msgData) {
        Log.d("HomeActivity", "onMsgEvent");
        switch (msgData.getCode()) {
            case 1020:
                MerchantStatusFetcher.getInstance().fetch(new MerchantStatusFetcher.Listener() {
                    @Override
                    public void onSuccess() {
                        if (fromLogin && !AccountCache.getInstance().hasMerchantId() && !merchantRouteDone) {
                            merchantRouteDone = true;
                            WeexRouter.openRegisterAgent(HomeActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ListenerDefaults.handleFailure(this, errorCode, msg);
                    }
                });
                break;
            case 555:
                CouponPushMessage newUserCoupon2 = (CouponPushMessage) msgData.getData();
                CouponDialog couponDialog1 = new CouponDialog(this, newUserCoupon2, "新用户专享", false);
                couponDialog1.show();
                break;
            case 554:
                CouponPushMessage newCoupon = (CouponPushMessage) msgData.getData();
                CouponDialog couponDialog2 = new CouponDialog(this, newCoupon, "", false);
                couponDialog2.show();
                break;
            case 669:
                try {
                    // A payload that is not an Integer makes this cast throw, and the catch then
                    // leaves the badge unchanged.
                    int count = (int) msgData.getData();
                    KLog.i("HomeActivity", "刷新消息角标 unreadCount:" + count);
                    if (count > 0) {
                        tabLayout.getTab(1).showBadge();
                    } else {
                        tabLayout.getTab(1).hideBadge();
                    }
                } catch (Throwable ignore) {
                }
                break;
        }

    }

    /**
     * Sticky events are also delivered when they were posted before registration, so a push that
     * came in before this screen existed still shows its dialog.
     */
    @Subscribe(sticky = true)
    public void onMsgEventSticky(EventMessage eventMessage) {
        Log.d("HomeActivity", "onMsgEventSticky");
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.getCode()) {
            case 63:
                showOutOrderCancelDialog((PushMessage) eventMessage.getData());
                // Removing the sticky event after the dialog is shown stops a later registration,
                // such as a new HomeActivity, from showing the same dialog again.
                EventPoster.getInstance().removeStickyObject(eventMessage);
                break;
        }
    }

    /**
     * A second press within 2000 ms sends the task to the background instead of finishing it, so
     * the activity stays alive; exactly 2000 ms still counts as within. Example: a toast at 10,000
     * ms, then a press at 11,500 ms (1,500 elapsed) moves the task back. A press at 12,500 ms
     * (2,500 elapsed) would instead toast again and restart the window.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            ToastHelper.showShort("再按一次退出程序");
            lastBackPressTime = currentTime;
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Idle start-up work is scheduled only on the first resume of an instance, and only while
     * FeatureFlags.enabled is true. handleFirstResume then clears that global flag, so later
     * resumes, and later instances without restored state, only log through handleIdleSkipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("HomeActivity", "onResume");
        if (FeatureFlags.enabled && !idleHandled) {
            idleHandled = true;
            new LauncherIdleProcessor(new LauncherIdleProcessor.Callback2() {
                @Override
                public void onFinished() {
                    handleFirstResume();
                }
            }).start();
        } else {
            handleIdleSkipped();
        }
    }

    private void handleIdleSkipped() {
        KLog.d("HomeActivity", "no call queueIdle " + FeatureFlags.enabled + ",isHandleIdle:" + idleHandled);
    }

    /**
     * Clears FeatureFlags.enabled and logs the time since StartupTimes.launchStart. The
     * IdleLauncher listener runs startLocation and then loadStartupData; a throwable from
     * startLocation is only logged, so loadStartupData still runs. loadOrderGray is sent right
     * away and does not wait for that listener.
     */
    public void handleFirstResume() {
        Log.d("HomeActivity", "handleFirstResume");
        FeatureFlags.enabled = false;
        KLog.e("LauncherProcessor", "home idle inner s:" + (SystemClock.uptimeMillis() - StartupTimes.launchStart));
        new IdleLauncher()
                .with(this)
                .setListener(() -> {
                    try {
                        startLocation();
                    } catch (Throwable throwable) {
                        KLog.e("HomeActivity", throwable);
                    }
                    loadStartupData();
                })
                .start();
        loadOrderGray();
    }

    /**
     * Each fragment in fragments receives the result after super, in the order the tabs were first
     * committed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        KLog.d("HomeActivity", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (!CollectionUtils2.isCollectionEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The view fills mainContent and is set up with the given bundle and with this activity as its
     * controller; the context argument is not used.
     */
    @Override
    public void show(Context context, Bundle bundle) {
        KLog.d("HomeActivity", "showFloatObleVel init....");
        // A repeat call does nothing until hide clears the flag. An existing view
        // instance is reused.
        if (!floatOblevelInited) {
            floatOblevelInited = true;
            if (null == floatOblevelView) {
                floatOblevelView = new ObleVelView(this);
            }
            mainContent.addView(floatOblevelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            floatOblevelView.init(bundle, this);
            KLog.d("HomeActivity", "showFloatObleVel init success....");
        } else {
            KLog.d("HomeActivity", "showFloatObleVel init 已经初始化了....");
        }

    }

    /**
     * Nothing happens when no view exists.
     */
    @Override
    public void hide(Context context) {
        // The view is detached before it and its runtime are released. The catch still clears the
        // field and the flag so show can build a fresh view.
        try {
            if (null != floatOblevelView) {
                mainContent.removeView(floatOblevelView);
                floatOblevelView.destroy();
                // After destroy the view still gives out its context, whose mist controller is
                // destroyed as well.
                floatOblevelView.getObleVelContext().getMistController().destroy();
                floatOblevelView = null;
                floatOblevelInited = false;
                KLog.d("HomeActivity", "removeFloatOblevel success....");
            }
        } catch (Throwable t) {
            floatOblevelView = null;
            floatOblevelInited = false;
            KLog.e("HomeActivity", t);
        }
    }

    /**
     * Only a Boolean under "isShow" changes anything: true shows the view and false sets it to
     * GONE. A null map, a missing key, another value type or a missing view leaves everything as
     * it is.
     */
    @Override
    public void changeVisibilityStatus(Map<String, Object> params) {
        if (null != floatOblevelView) {
            if (params != null && params.containsKey("isShow")) {
                Object show = params.get("isShow");
                if (show instanceof Boolean) {
                    boolean visible = (boolean) show;
                    floatOblevelView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

}
