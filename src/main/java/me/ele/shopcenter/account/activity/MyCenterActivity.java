/*
 * Runs the personal center screen. onCreate builds the header and fills five figure tiles with
 * placeholders. Each onResume calls loadData, which starts requests for account info, balance,
 * message count, banner, bill records, user level and invoice access; each callback writes its
 * result into the tiles, header, banner or invoice row. The static invoiceAccessible flag carries
 * the invoice-access result to updateInvoiceVisibility. An event with code 2 puts the screen back
 * to placeholders. Click handlers log a tracking event and then route to other screens.
 */
package me.ele.shopcenter.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.merchant.api.MerchantApi;
import merchant.account.AccountCache;
import storage.FontCache;
import header.MineHeaderView;
import app.http.HttpCallBack;
import image.ImageLoader2;
import app.lifecycle2.ApplicationHolder;
import app.lifecycle2.ReadyCallback;
import app.resources.AnimResources;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import session.UserSession;
import app.toast.ToastHelper;
import tracking.UtTracker;
import app.account.VerifyGuideDialog;

import java.util.Date;

import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.account.model.BillRecordListModel;
import me.ele.shopcenter.account.model.InvoiceAccessModel;
import me.ele.shopcenter.account.model.UserLevelModel;
import me.ele.shopcenter.account.model.response.PTBannerModel;
import me.ele.shopcenter.account.view.ThreeVLineLayout;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.accountservice.model.PTMerchantCanInvoiceResultModel;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.model.DefaultPositionModel;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.NetworkUtil;
import me.ele.shopcenter.base.utils.PreferenceUtils;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.RouterUtils;
import me.ele.shopcenter.base.view.CustomRoundAngleImageView;

public class MyCenterActivity extends BaseTitleActivity implements ReadyCallback {

    /**
     * Starts in whatever state the layout gives it; loadBanner makes it visible only after a
     * non-empty banner list arrives and hides it on a request error.
     */
    private CustomRoundAngleImageView bannerImage;

    private MineHeaderView mineHeaderView;

    private LinearLayout headerContainer;

    private TextView shopManageTips;

    /**
     * The row holding the figure tiles; updateBalanceLayout switches its top margin and background
     * depending on whether the level label is shown.
     */
    @BindView(R2.id.balance_layout)
    LinearLayout banlanceLayout;

    @BindView(R2.id.cl_invoice_container)
    ViewGroup clInvoiceContainer;

    @BindView(R2.id.order_income_view)
    ThreeVLineLayout reduceView;

    @BindView(R2.id.order_valid_view)
    ThreeVLineLayout validOrderView;

    @BindView(R2.id.order_consume_view)
    ThreeVLineLayout consumeView;

    @BindView(R2.id.order_yue_view)
    ThreeVLineLayout yueView;

    @BindView(R2.id.order_coupon_view)
    ThreeVLineLayout couponView;

    /**
     * Static, so the value outlives this activity and is shared by every instance in the process.
     * It is false until the first invoice-access response. A new instance's initView reads the
     * last stored value before its own request returns.
     */
    private static boolean invoiceAccessible ;


    /**
     * With true, the row gets a 20dp top margin and no background; with false, it gets zero margin
     * and the white rounded shape. It is called with true in onCreate, on level error and on
     * reset, and with false when the level loads. The existing params are cast to
     * RelativeLayout.LayoutParams, so the row's parent must be a RelativeLayout.
     */
    private void updateBalanceLayout(boolean withLabel) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout
                .LayoutParams) banlanceLayout.getLayoutParams();
        if (withLabel) {
            layoutParams.topMargin = InputViewUtils.dpToPx(20.0F);
            banlanceLayout.setBackgroundResource(0);
        } else {
            layoutParams.topMargin = 0;
            banlanceLayout.setBackgroundResource(DrawableIds.ac_shape_rect_ffffff_f3f6fa);
        }
        banlanceLayout.setLayoutParams(layoutParams);
    }

    private void initConsumeView() {
        consumeView.setLine1Typeface(FontCache.getBoldTypeface());
        consumeView.setLine1Text("0.00").setLine2Text("实际支出(元)");
    }

    private void initCouponView() {
        couponView.setLine1Typeface(FontCache.getBoldTypeface());
        couponView.setLine1Text("0").setLine2Text("优惠券");
    }

    /**
     * Only the message count is refreshed here; the full reload happens in onResume.
     */
    @Override
    public void onReady() {
        loadMessageCount();
    }

    /**
     * With no network it shows a toast and stops; when logged out it returns silently. A null
     * result leaves all tiles unchanged.
     */
    private void loadBalance() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds
                    .base_net_work_error));
            return;
        }

        if (!UserSession.accountService().isLogin()) {
            return;
        }

        UserSession.accountService().getBalancePrice(true, new HttpCallBack<PTBalancePriceResultModel>() {
            @Override
            public void onSuccess(PTBalancePriceResultModel result) {
                super.onSuccess(result);
                if (result != null) {
                    yueView.setLine1Text(result.getShowBalance());

                    // An empty discount string would blank the tile, so the whole tile is rebuilt
                    // with its "0.00" placeholder instead.
                    if (TextUtils.isEmpty(result.getShowTotalDiscountFee())) {
                        initReduceView();
                    } else {
                        reduceView.setLine1Text(result.getShowTotalDiscountFee());
                    }
                }

            }
        });
    }

    /**
     * Reads the city and coordinates from the cached default position and asks for advertisements
     * there.
     */
    private void loadBanner() {
        DefaultPositionModel defaultPosition =
                AccountCache.getInstance().getDefaultPosition();
        MerchantApi.getAdvertisement(defaultPosition.getCityId(), defaultPosition.getLon(),
                defaultPosition.getLat(), new HttpCallBack<PTBannerModel>() {
                    @Override
                    public void onSuccess(final PTBannerModel result) {
                        // An empty or missing list returns without touching the banner, so it
                        // keeps its previous visibility.
                        if (result == null || result.getList() == null || result.getList().size
                                () == 0) {
                            return;
                        }
                        UtTracker.trackCustomHit("pg_personalcenter", 2201, "mycenter_banner_sw", "", "", null);
                        // Only the first item of the list is shown, even when the list holds more.
                        final PTBannerModel.PTBannerItem item = result.getList().get(0);
                        ImageLoader2 imageLoader2 = new ImageLoader2();
                        imageLoader2
                                .loadImage(MyCenterActivity.this, item.getPhotoUrl(), bannerImage,
                                        DrawableIds.base_default_banner_net);

                        bannerImage.setVisibility(View.VISIBLE);

                        bannerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UtTracker.trackPageEvent("pg_personalcenter", "mycenter_banner_ck");

                                // A scheme recognised by RouterUtils goes through the in-app
                                // router; any other non-empty address opens in a web view under
                                // the "url" bundle key.
                                if (TextUtils.isEmpty(item.getGoto_url())) {
                                    ToastHelper.showCenteredLong("未知跳转地址");
                                    return;
                                }

                                if (RouterUtils.isFnptScheme(item.getGoto_url())) {
                                    RouterUtils.navigate(item.getGoto_url());
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", item.getGoto_url());
                                    UserSession.routerService().openWebView(bundle);
                                }
                            }
                        });
                    }

                    // Only delegates to the base class.
                    @Override
                    public void finishRequest() {
                        super.finishRequest();
                    }

                    @Override
                    public void handleError(int code, String msg) {
                        super.handleError(code, msg);
                        bannerImage.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * The other six loads are started right after this call, not from its callback, so none of
     * them waits for or depends on the account-info result.
     */
    private void loadData() {
        MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
            @Override
            public void onSuccess(final UserInfoModel result) {
                super.onSuccess(result);
                // The cached user info is refreshed before the header redraws. On the error path
                // the header still redraws, using whatever it already holds.
                UserSession.accountService().refreshUserInfo();
                mineHeaderView.refresh();

                // Concatenating with an empty string turns the cached coupon number into text, for
                // example 3 becomes "3".
                couponView.setLine1Text("" + AccountCache.getInstance().getCouponNum());

            }

            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
                mineHeaderView.refresh();
            }
        });

        loadBalance();
        loadMessageCount();
        loadBanner();
        loadBillRecords();
        loadUserLevel();
        loadInvoiceAccess();

    }

    /**
     * Skipped when logged out. A null result or an error leaves both the static flag and the
     * current visibility unchanged.
     */
    private void loadInvoiceAccess() {
        if (!UserSession.accountService().isLogin()) return;
        MerchantApi.getInvoiceAccess(new HttpCallBack<InvoiceAccessModel>(activity) {
            @Override
            public void onSuccess(InvoiceAccessModel result) {
                super.onSuccess(result);
                if (result != null) {
                    invoiceAccessible = result.isAccess();

                    // The exposure event is logged on every successful check that grants access,
                    // which means once per onResume.
                    if (invoiceAccessible) {
                        UtTracker.trackPageEvent("pg_personalcenter", "invoicebutton_exposure");
                    }

                    updateInvoiceVisibility();
                }
            }

            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
            }
        });
    }

    /**
     * A successful level response sets the header level and drops the label spacing. An error
     * falls back to level 1 with empty carousel text and the labelled spacing. The reset event
     * uses level 0 instead.
     */
    private void loadUserLevel() {
        if (!UserSession.accountService().isLogin()) return;
        MerchantApi.getLevelInfo(new HttpCallBack<UserLevelModel>(activity) {
            @Override
            public void onSuccess(UserLevelModel result) {
                super.onSuccess(result);
                if (result != null) {
                    mineHeaderView.setLevel(result.getUserLevel(), result.getCarousel_text());
                    updateBalanceLayout(false);
                }
            }

            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
                mineHeaderView.setLevel(1, "");
                updateBalanceLayout(true);
            }
        });
    }

    /**
     * Same network and login guards as loadBalance; the count, or 0 on error, goes to
     * setLeftTextStyle in the base title activity.
     */
    private void loadMessageCount() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(getString(StringIds.base_net_work_error));
            return;
        }

        if (!UserSession.accountService().isLogin()) {
            return;
        }

        UserSession.accountService().getMessageCount(new HttpCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                setLeftTextStyle(result);
            }

            @Override
            public void handleError(int code, String msg) {
                super.handleError(code, msg);
                setLeftTextStyle(0);
            }
        });
    }

    /**
     * The fourth argument is the current time in whole seconds, truncated by long division; for
     * example, 1234567 ms gives "1234".
     */
    private void loadBillRecords() {
        if (!UserSession.accountService().isLogin()) return;
        MerchantApi.getBillDetail("", "", "1", "" + new Date().getTime() / 1000,
                new HttpCallBack<BillRecordListModel>(activity) {
                    @Override
                    public void onSuccess(BillRecordListModel result) {
                        super.onSuccess(result);
                        // A null result leaves the order and expense tiles at their current
                        // values, as does an error.
                        if (result == null) return;

                        validOrderView.setLine1Text(result.order_num);
                        consumeView.setLine1Text(result.expenses);
                    }

                    @Override
                    public void handleError(int code, String msg) {
                        super.handleError(code, msg);
                    }
                });
    }

    /**
     * Besides being the initial state, this is also the fallback when the balance response carries
     * an empty discount fee. The third line adds a gray arrow next to its text.
     */
    private void initReduceView() {
        reduceView.setLine1Typeface(FontCache.getBoldTypeface());
        reduceView.setLine1Text("0.00").setLine2Text("当月累计节省(元)").setLine3Text("省钱攻略").setLine3Style
                (DrawableIds.base_arrow_right_small_gray);
    }

    private void initValidOrderView() {
        validOrderView.setLine1Typeface(FontCache.getBoldTypeface());
        validOrderView.setLine1Text("0").setLine2Text("有效订单数");
    }

    private void initYueView() {
        yueView.setLine1Typeface(FontCache.getBoldTypeface());
        yueView.setLine1Text("0.00").setLine2Text("账户余额(元)");
    }

    /**
     * Builds an explicit intent for this activity with no extras and no flags.
     */
    public static final void start(Context context) {
        Intent i = new Intent();
        i.setClass(context, MyCenterActivity.class);
        context.startActivity(i);
    }

    /**
     * attachContentLayout must run before initView so the findViewById lookups resolve. initView
     * also reads the bound field clInvoiceContainer, so bindings must already be in place by then.
     * Network data is not requested here; it first arrives through onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackgroundRes(DrawableIds.ac_my_center_bg);
        attachContentLayout(LayoutIds.ac_activity_mycenter);

        initView();
        setTitleBackgroundColor(ResourceUtils.getColor(ColorIds.transparent));
        setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_deep);
        setRightTextBg(DrawableIds.ac_person_message_number);
        setRightLeftTextBg(DrawableIds.base_title_new_gift_icon);
        hideBottomLine();
        initYueView();
        initCouponView();
        initReduceView();
        initValidOrderView();
        initConsumeView();
        updateBalanceLayout(true);
    }

    /**
     * Any child views already in the header container are removed, so it holds only the new header
     * view.
     */
    private void initView() {
        bannerImage = (CustomRoundAngleImageView) findViewById(ViewIds.mycenter_banner);
        headerContainer = (LinearLayout) findViewById(ViewIds.lin_at_me_header);
        shopManageTips = (TextView) findViewById(ViewIds.my_center_shop_manage_tips);
        mineHeaderView = new MineHeaderView(activity);
        headerContainer.removeAllViews();
        headerContainer.addView(mineHeaderView);

        // Applies the stored invoice flag and the shop-manager tip preference before any request
        // has run.
        updateInvoiceVisibility();
    }

    /**
     * When shouldShowGuide returns true, the coupon list is not opened from here.
     */
    @OnClick(R2.id.order_coupon_view)
    protected void couponClick() {
        UtTracker.trackPageEvent("pg_personalcenter", "personal_coupon_ck");
        VerifyGuideDialog dialog = new VerifyGuideDialog(this);
        if (!dialog.shouldShowGuide(this)) {
            UserSession.routerService().openCoupons();
        }

    }

    @OnClick(R2.id.ll_at_me_feed_back)
    protected void feedbackClick() {
        UtTracker.trackPageEvent("pg_personalcenter", "personal_feedback_ck");
        UserSession.routerService().openFeedback();
    }

    @OnClick(R2.id.ll_at_me_help)
    protected void helpCenterClick() {
        UtTracker.trackPageEvent("pg_personalcenter", "personal_serviceonline_ck");
        UserSession.routerService().openHelpCenter(UserSession.accountService().getServiceInfo());
    }

    @OnClick(R2.id.ll_all_order)
    protected void ordersClick() {
        UtTracker.trackPageEvent("pg_personalcenter", "personal_order_ck");

        UserSession.orderService().openOrderList();
    }

    @OnClick(R2.id.ll_at_me_setting)
    protected void settingsClick() {
        UtTracker.trackPageEvent("pg_personalcenter", "personal_set_ck");
        UserSession.settingService().openSettings();
    }

    /**
     * Opening the shop manager hides the tip and stores the flag, so updateInvoiceVisibility keeps
     * the tip hidden on later screens.
     */
    @OnClick(R2.id.ll_at_shop_manager)
    protected void shopmanagerClick() {
        UtTracker.trackPageEvent("pg_personalcenter", "personal_shop_ck");
        UserSession.accountService().openShopManager();
        shopManageTips.setVisibility(View.GONE);
        PreferenceUtils.putBoolean("sp_key_is_checked_shop_manager", true);
    }

    @OnClick(R2.id.ll_at_me_invoice)
    protected void todayClick() {
        UtTracker.trackPageEvent("pg_personalcenter", "personal_bill_ck");
        UserSession.routerService().openBill(false);
    }

    /**
     * Checks the network, then asks the server whether invoicing is allowed before opening
     * anything.
     */
    @OnClick(R2.id.tv_write_receipt)
    protected void writeReceiptClick() {
        UtTracker.trackPageEvent("pg_personalcenter", "invoicebutton_click");

        if (!NetworkUtil.isNetworkConnected()) {
            ToastHelper.showShort(ApplicationHolder.getApplication().getString(StringIds
                    .base_net_work_error));
            return;
        }

        MerchantApi.isMerchantCanInvoice(new HttpCallBack<PTMerchantCanInvoiceResultModel>() {
            @Override
            public void onSuccess(PTMerchantCanInvoiceResultModel result) {
                super.onSuccess(result);

                // A missing result or an empty URL shows a retry toast. A non-empty URL with a
                // false result does nothing.
                if (result == null || TextUtils.isEmpty(result.getUrl())) {
                    ToastHelper.showCenteredLong("接口地址不存在,请重试");
                    return;
                }

                if (result.isResult()) {
                    UserSession.routerService().openInvoice(result.getUrl());
                }
            }

            @Override
            public void handleError(int code, String msg) {
                // Shows the server's message directly and skips the base error handling.
                ToastHelper.showCenteredLong(msg);
            }
        });
    }

    /**
     * Uses the same guide check as the coupon tile before opening the balance page.
     */
    @OnClick(R2.id.order_yue_view)
    protected void yueClick() {
        UtTracker.trackPageEvent("pg_personalcenter", "personal_account_ck");
        VerifyGuideDialog dialog = new VerifyGuideDialog(this);
        if (!dialog.shouldShowGuide(this)) {
            UserSession.accountService().openBalance(0);
        }

    }

    /**
     * Unlike the other tiles, this one logs no tracking event.
     */
    @OnClick(R2.id.order_income_view)
    protected void reduceClick() {
        UserSession.routerService().openSavingTips();
    }

    private void refresh() {
        loadData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, AnimResources.push_left_out);
    }

    /**
     * Because every return to the foreground triggers a full reload, changes made on screens
     * opened from here show up when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        UtTracker.setPageName(this, "pg_personalcenter");
        refresh();
    }

    /**
     * Returns null, so the title bar shows no text.
     */
    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Uses the same exit animation as onBackPressed, so both ways of leaving look alike.
     */
    @Override
    protected View.OnClickListener getLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, AnimResources.push_left_out);
            }
        };
    }

    /**
     * When logged out, the message button starts login instead of opening the message center.
     */
    @Override
    protected View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserSession.accountService().isLogin()) {
                    UserSession.accountService().login("");
                } else {
                    UserSession.routerService().openMessageCenter();
                }
            }
        };
    }

    @Override
    protected View.OnClickListener getRightLeftClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.routerService().openGift();
            }
        };
    }

    @OnClick(R2.id.ll_concal)
    protected void protocalClick() {
        ConcealActivity.start(this);
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        // A null event is ignored and is not passed to the base class.
        if (eventMessage != null) {
            // Event code 2 resets all figures to their defaults
            if (!(eventMessage.getCode() == 2)) {
                super.onEvent(eventMessage);
            } else {
                initYueView();
                initCouponView();
                initReduceView();
                initValidOrderView();
                initConsumeView();
                // Reset uses level 0, while a level-request error uses level 1. The static
                // invoiceAccessible flag is not cleared, so the invoice row keeps its last state.
                mineHeaderView.setLevel(0, "");
                updateBalanceLayout(true);
            }
        }
    }

    /**
     * Sets two unrelated visibilities. The invoice container follows the static flag. The
     * shop-manager tip stays visible until the preference is set to true by shopmanagerClick,
     * because the preference defaults to false.
     */
    private void updateInvoiceVisibility() {
        clInvoiceContainer.setVisibility(invoiceAccessible ? View.VISIBLE : View.GONE);

        final boolean isChecked = PreferenceUtils.getBoolean("sp_key_is_checked_shop_manager", false);
        shopManageTips.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }
}
