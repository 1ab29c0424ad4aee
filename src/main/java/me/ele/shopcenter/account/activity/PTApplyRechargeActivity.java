/*
 * Shows the account recharge screen: preset amount tiles from the server, an "other amount" tile
 * that opens a keyboard dialog, a reward list for the chosen amount, a banner, a level panel and a
 * payment agreement checkbox. onCreate builds the keyboard and reward adapter first, then
 * loadArguments starts the balance and preset requests while the banner and level requests run
 * alongside, each callback touching only its own views. Tapping a preset or confirming a keyboard
 * amount sets rechargeAmount, which the recharge button checks after the agreement and balance
 * checks, before applyRecharge sends it in cents and passes the reply to PayRequest. A payment
 * result with the expected codes posts event 23, which reloads the balance.
 */
package me.ele.shopcenter.account.activity;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tracking.UtTracker;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayout;

import app.lifecycle2.ApplicationHolder;

import me.ele.shopcenter.account.R2;

import app.toast.ToastHelper;

import app.http.HttpCallBack;

import app.garrolor.CouponRewardAdapter;

import app.merchant.api.MerchantApi;

import merchant.account.AccountCache;

import pay.PayRequest;

import app.account.AgreementSpans;

import app.dialog2.BaseDialog;
import app.dialog2.OneButtonDialog;

import app.ui4.ChargeOtherDialog;

import storage.FontCache;

import image.ImageLoader2;

import session.UserSession;

import compat.ContextColors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.shopcenter.account.model.AccountLevelEnum;
import me.ele.shopcenter.account.model.PTChargeCouponModel;
import me.ele.shopcenter.account.model.PTRechargeBannerModel;
import me.ele.shopcenter.account.model.PTRechargeResultModel;
import me.ele.shopcenter.account.model.UserLevelModel;
import me.ele.shopcenter.accountservice.model.PTBalancePriceResultModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.model.DefaultPositionModel;
import me.ele.shopcenter.base.utils.StringUtil2;
import me.ele.shopcenter.base.utils.TypeUtil;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ConnectivityUtil;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.base.utils.RouterUtils;

@Route(path = "/account/balance/center")
public class PTApplyRechargeActivity extends BaseTitleActivity {

    /**
     * Same key that the router injection uses; loadArguments reads it again from the intent
     * extras.
     */
    public static String EXTRA_FROM = "from";
    // 充值入口
    @Autowired(name = "from")
    public int rechargeFrom = 0;


    @BindView(R2.id.apply_recharge)
    public Button mBtnApplyRecharge;

    @BindView(R2.id.read_protocol_checkbox)
    public CheckBox mCheckProtocol;
    @BindView(R2.id.read_protocol)
    public TextView mTvProtocal;

    @BindView(R2.id.charge_coupon_flex_layout)
    public FlexboxLayout mChargeCouponParentLayout;

    @BindView(R2.id.banner_image)
    public ImageView bannerImage;

    @BindView(R2.id.recharge_coupon_hint)
    public TextView rechargeCouponHint;

    @BindView(R2.id.recharge_hint)
    public TextView rechargeHint;

    @BindView(R2.id.recharge_hint_layout)
    public LinearLayout rechargeHintLayout;
    @BindView(R2.id.coupon_grid_recyclerview)
    public RecyclerView couponGrid;


    @BindView(R2.id.user_level_hint)
    public TextView user_level_hint;
    @BindView(R2.id.user_level_info_layout)
    public RelativeLayout user_level_info_layout;

    /**
     * Used both to size each tile to a third of the usable width and to count the invisible
     * placeholders that pad the last row.
     */
    private final int couponColumnCount = 3;
    private CouponRewardAdapter couponAdapter;


    private PTBalancePriceResultModel balancePriceResult;
    private PTChargeCouponModel chargeCouponModel;
    private ChargeOtherDialog amountKeyboard;

    /**
     * Stays null until bindCouponItems runs, so updateOtherCouponState returns early before the
     * presets arrive.
     */
    CouponItemHolder otherCouponHolder;
    /**
     * Holds every preset tile plus the "other amount" tile, so clearSelection also unselects the
     * custom tile.
     */
    private ArrayList<View> couponViews = new ArrayList<>();
    private ArrayList<TextView> couponValueViews = new ArrayList<>();
    private ArrayList<TextView> couponHintViews = new ArrayList<>();
    /**
     * Taken from the preset response in bindCouponItems before any tile is bound, because
     * bindCouponItemHint and updateSelectedCoupon read it.
     */
    private String rechargeValueHint;
    /**
     * Amount in yuan as text, set by a tapped preset or a confirmed keyboard value; it is the only
     * input to validateRechargeAmount and applyRecharge.
     */
    private String rechargeAmount = "0"; // 充值金额
    /**
     * Last keyboard amount, used to prefill the keyboard when it reopens; a tapped preset resets
     * it to "0".
     */
    private String customAmount = "0"; // 自定义输入的金额

    /**
     * Called only from the recharge button after its three checks pass; the network check comes
     * after the amount conversion, so a missing connection aborts with an error message and sends
     * no request.
     */
    private void applyRecharge() {
        // Rounds to the nearest cent after scaling by 100, e.g. "12.5" becomes "1250".
        // Double.valueOf throws on empty or non-numeric text, so validateRechargeAmount must run
        // first.
        String amount = "" + Math.round(Double.valueOf(rechargeAmount) * 100);
        if (!ConnectivityUtil.isConnected(ApplicationHolder.getApplication())) {
            CommonUtils.reportError(getString(StringIds.base_net_error));
            return;
        }
        // Paired with cleanupDelegate, which runs in both finishRequest and onSuccess.
        resetDelegate();
        // Sends the amount in cents with the cached longitude and latitude; the activity is passed
        // to the callback, unlike the banner request.
        MerchantApi.recharge(amount, AccountCache.getInstance().getLongitude(), AccountCache.getInstance().getLatitude(), new HttpCallBack<PTRechargeResultModel>(this) {
            @Override
            public void finishRequest() {
                super.finishRequest();
                cleanupDelegate();
            }

            @Override
            public void handleError(int httpStatusCode, String error) {
                super.handleError(httpStatusCode, error);
                ToastHelper.showCenteredLong(error);
            }

            @Override
            public void onSuccess(PTRechargeResultModel result) {
                cleanupDelegate();
                // Copies fields of the server reply into a PayRequest bound to this activity and
                // starts payment.
                PayRequest request = new PayRequest(PTApplyRechargeActivity.this.activity);
                request.setOrderNo(result.getMerchantId() + "");
                request.setAmount(result.getOrderId());
                request.setOrderId(result.getPartnerId() + "");
                request.setShard(result.getShardingKey());
                request.setTitle(result.getUserId());
                request.pay();
            }
        });
    }

    /**
     * Adds a 10dp top margin to the hint block only when both the banner and the level panel are
     * hidden at the moment of the call; the cast requires the hint layout to sit in a
     * RelativeLayout.
     */
    private void resetHintLayoutMargin() {
        if (bannerImage.getVisibility() == View.GONE &&
            user_level_info_layout.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rechargeHintLayout.getLayoutParams();
            params.topMargin = InputViewUtils.dpToPx(10);
            rechargeHintLayout.setLayoutParams(params);
        }
    }

    /**
     * A null balance, whether not loaded yet or failed, lets the recharge go ahead; only a loaded
     * result that reports it cannot be used blocks it, after showing a dialog.
     */
    private boolean checkBalanceCanRecharge() {
        if (balancePriceResult == null) {
            return true;
        }
        if (!balancePriceResult.isCanUse()) {
            // 不能
            showCannotRechargeDialog();
            return false;
        }
        return true;
    }

    /**
     * Runs before applyRecharge so the Double conversion there never sees empty text.
     */
    private boolean validateRechargeAmount() {
        if (CommonUtils.isTextEmpty(rechargeAmount)) {
            CommonUtils.reportError("充值金额不能为空");
            return false;
        }

        // Written as a negated comparison so that a NaN result is rejected along with zero and
        // negatives.
        if (!(TypeUtil.parseDouble(rechargeAmount) > 0)) {
            CommonUtils.reportError("充值金额必须大于0元");
            return false;
        }
        return true;
    }

    /**
     * Width is the screen width minus 20dp of container padding and 40dp of item margins, split
     * three ways, minus 5px; with 10dp as 30px on a 1080px screen: (1080 - 30 - 30 - 120) / 3 - 5
     * = 295px. Height is fixed at 68dp.
     */
    private View createCouponItemView() {
        View itemView = LayoutInflater.from(this).inflate(LayoutIds.ac_item_charge_coupon_layout, null);
        int marginLeft = CommonUtils.dpToPx(10); //父容器左右边距10dp
        int marginRight = CommonUtils.dpToPx(10);//父容器左右边距10dp
        int leftRightMargin = CommonUtils.dpToPx(20);//每个item左右边距20dp
        int itemWidth = (CommonUtils.getScreenWidth() - marginLeft - marginRight - leftRightMargin * 2) / couponColumnCount - 5;
        int itemHeight = CommonUtils.dpToPx(68);
        FlexboxLayout.LayoutParams itemParams = new FlexboxLayout.LayoutParams(
                itemWidth,
                itemHeight);
        itemView.setLayoutParams(itemParams);

        return itemView;
    }

    /**
     * Same sizing as createCouponItemView, but inflates the "other amount" layout, so the custom
     * tile lines up with the presets.
     */
    private View createOtherCouponView() {
        View itemView = LayoutInflater.from(this).inflate(LayoutIds.ac_item_charge_coupon_layout_other, null);
        int marginLeft = CommonUtils.dpToPx(10); //父容器左右边距10dp
        int marginRight = CommonUtils.dpToPx(10);//父容器左右边距10dp
        int leftRightMargin = CommonUtils.dpToPx(20);//每个item左右边距20dp
        int itemWidth = (CommonUtils.getScreenWidth() - marginLeft - marginRight - leftRightMargin * 2) / couponColumnCount - 5;
        int itemHeight = CommonUtils.dpToPx(68);
        FlexboxLayout.LayoutParams itemParams = new FlexboxLayout.LayoutParams(
                itemWidth,
                itemHeight);
        itemView.setLayoutParams(itemParams);

        return itemView;
    }

    // 更新用户账户等级信息
    private void updateUserLevel(int userLevel) {
        // Level 0 is also what loadUserLevel passes on a request error, so failure hides the panel
        // and shows the hint with an empty description.
        if (userLevel == 0) {
            user_level_info_layout.setVisibility(View.GONE);
            rechargeHint.setText(AgreementSpans.buildCouponRechargeText(""));
            return;
        }
        // The enum lookup decides the branch: level 5 hides the panel and gives the hint block its
        // own background and margin, while every other level shows the panel with the level's
        // background, text color and text.
        AccountLevelEnum accountLevelEnum = AccountLevelEnum.getByValue(userLevel);
        if (accountLevelEnum == AccountLevelEnum.LEVEL_5) {
            user_level_info_layout.setVisibility(View.GONE);
            rechargeHintLayout.setBackgroundResource(DrawableIds.base_shape_rect_ffffff_14dp);
            resetHintLayoutMargin();
        } else {
            rechargeHintLayout.setBackgroundResource(DrawableIds.base_shape_rect_ffffff_b14dp);
            user_level_info_layout.setBackgroundResource(accountLevelEnum.getRechargeResource());
            user_level_hint.setTextColor(ResourceUtils.getColor(accountLevelEnum.getRechargeTextColor()));
            user_level_hint.setText(accountLevelEnum.getRechargeText());
            user_level_info_layout.setVisibility(View.VISIBLE);
        }
        rechargeHint.setText(AgreementSpans.buildCouponRechargeText(accountLevelEnum.getDes()));
    }

    /**
     * Shows the shared response hint on a preset tile, or hides the hint view when the response
     * had none.
     */
    private void bindCouponItemHint(CouponItemHolder holder) {
        if (TextUtils.isEmpty(rechargeValueHint)) {
            holder.hintText.setVisibility(View.GONE);
        } else {
            holder.hintText.setText(rechargeValueHint);
            holder.hintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses only the first banner in the list; an error or an empty list hides the image, while an
     * entry with an empty photo URL leaves its visibility unchanged.
     */
    private void loadBanner() {
        final DefaultPositionModel defaultPositionModel = AccountCache.getInstance().getDefaultPosition();
        MerchantApi.getRechargeBanner(defaultPositionModel.getCityId(), defaultPositionModel.getLon(),
            defaultPositionModel.getLat(), new HttpCallBack<PTRechargeBannerModel>() {

                @Override
                public void handleError(int httpStatusCode, String error) {
                    super.handleError(httpStatusCode, error);
                    bannerImage.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(PTRechargeBannerModel result) {
                    if (result == null || result.getList() == null || result.getList().size() == 0) {
                        bannerImage.setVisibility(View.GONE);
                        return;
                    }
                    // The click handler holds on to this entry, so its goto URL is read at tap
                    // time.
                    final PTRechargeBannerModel.PTRechargeBanner banner = result.getList().get(0);
                    if (!TextUtils.isEmpty(banner.getPhotoUrl())) {
                        UtTracker.trackCustomHit("pg_balancehp", 2201, "account_banner_sw",
                                "", "", null);
                        new ImageLoader2().loadImage(PTApplyRechargeActivity.this,
                                banner.getPhotoUrl(), bannerImage,
                                DrawableIds.base_default_banner_net);
                        bannerImage.setVisibility(View.VISIBLE);
                        bannerImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UtTracker.trackPageEvent("pg_balancehp",
                                        "account_banner_ck");
                                // Internal scheme links go through the router; any other URL is
                                // opened in a web view under the "url" key.
                                if (RouterUtils.isInternalScheme(banner.getGoto_url())) {
                                    RouterUtils.navigate(banner.getGoto_url());
                                } else {
                                    Bundle webBundle = new Bundle();
                                    webBundle.putString("url", banner.getGoto_url());
                                    UserSession.navigator().openWebView(webBundle);
                                }

                            }
                        });
                    }
                }

                @Override
                public void finishRequest() {
                    super.finishRequest();
                }
            });
    }

    /**
     * Skipped entirely when the user is not logged in, so the level panel keeps its layout
     * default.
     */
    private void loadUserLevel() {
        if (!UserSession.account().isLoggedIn()) {
            return;
        }
        MerchantApi.getLevelInfo(new HttpCallBack<UserLevelModel>(activity) {

            @Override
            public void handleError(int httpStatusCode, String error) {
                super.handleError(httpStatusCode, error);
                updateUserLevel(0);
            }

            @Override
            public void onSuccess(UserLevelModel userLevelModel) {
                super.onSuccess(userLevelModel);
                // A null model leaves the panel as it is, unlike an error, which hides it.
                if (userLevelModel != null) {
                    updateUserLevel(userLevelModel.getUserLevel());
                }
            }
        });
    }


    /**
     * Builds a new map on each call so that tracking always reports the current rechargeFrom.
     */
    private Map<String, String> buildTrackParams() {
        Map<String, String> param = new HashMap<>();
        param.put("from", String.valueOf(rechargeFrom));
        return param;
    }


    /**
     * The click is tracked before any check; then agreement, balance state and amount are checked
     * in that order, and the first failure stops it with its own message.
     */
    private void initApplyAndGrid() {
        mBtnApplyRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackEventWithProps("pg_balancehp",
                    "account_charge_ck", buildTrackParams());
                if (!mCheckProtocol.isChecked()) {
                    ToastHelper.showText(getString(StringIds.ac_read_protocol_hint), Toast.LENGTH_SHORT);
                    return;
                }
                if (!checkBalanceCanRecharge()) {
                    return;
                }
                if (!validateRechargeAmount()) {
                    return;
                }
                applyRecharge();
            }
        });
        // Created with no data; the reward list is filled later by updateRewardAdapter, so this
        // must run before loadCouponList returns.
        couponAdapter = new CouponRewardAdapter(this, null);
        couponGrid.setAdapter(couponAdapter);
        // A vertical linear manager, so the rewards show as a single column despite the view's
        // grid name.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponGrid.setLayoutManager(layoutManager);
    }

    /**
     * Also starts the balance and preset requests, so it must come after initView and
     * initApplyAndGrid have created the keyboard and the adapter.
     */
    private void loadArguments() {
        Intent intent = getIntent();
        if (null != intent && intent.getExtras() != null) {
            // getInt returns 0 when the key is missing, so this overwrites the injected value
            // whenever the intent has any extras.
            rechargeFrom = intent.getExtras().getInt(EXTRA_FROM);
        }
        UtTracker.trackEventWithProps("pg_balancehp",
            "pg_balancehp_in", buildTrackParams());
        initProtocolText();
        loadBalancePrice();
        loadCouponList();
    }

    /**
     * LinkMovementMethod makes the clickable spans respond to taps, and the transparent highlight
     * keeps a tapped link from being tinted.
     */
    private void initProtocolText() {
        SpannableStringBuilder spannable = AgreementSpans.buildPaymentAgreement(mCheckProtocol);
        mTvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocal.setText(spannable);
        mTvProtocal.setHighlightColor(ContextColors.getColor(this, ColorIds.transparent));
        // 默认不选中
        mCheckProtocol.setChecked(false);
    }

    /**
     * With no connection it reports an error and keeps the previous balance; errors from the
     * request itself leave the stored balance unchanged.
     */
    private void loadBalancePrice() {
        if (!ConnectivityUtil.isConnected(this)) {
            CommonUtils.reportError(getString(StringIds.base_net_error));
            return;
        }
        UserSession.account().requestBalance(false,
            new HttpCallBack<PTBalancePriceResultModel>() {
                @Override
                public void onSuccess(PTBalancePriceResultModel result) {
                    super.onSuccess(result);
                    balancePriceResult = result;
                }
            });
    }

    /**
     * The keyboard dialog is attached to the window's decor view; its listener is the only path
     * that sets a custom amount.
     */
    private void initView() {
        amountKeyboard = new ChargeOtherDialog(activity, getWindow().getDecorView());
        amountKeyboard.setListener(new ChargeOtherDialog.OnChargeListener() {

            // Stores the confirmed text as both the recharge and the custom amount, clears the
            // preset selection, then marks the custom tile selected with the matching rewards.
            @Override
            public void onAmountConfirmed(String amount) {
                rechargeAmount = amount;
                customAmount = amount;
                clearSelection();
                updateOtherCouponState(amount);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Reacts only to code 23, which onActivityResult posts, by reloading the balance so the next
     * recharge check uses fresh data.
     */
    @Override
    public void onEvent(EventMessage message) {
        super.onEvent(message);
        if (null == message) {
            return;
        }

        if (message.getCode() == 23) {
            loadBalancePrice();
        }
    }

    /**
     * The order matters: clearing and resetting the custom tile come first, so only this tile ends
     * up selected and highlighted.
     */
    private void selectCouponItem(CouponItemHolder couponHolder, PTChargeCouponModel.ChargeCouponItem chargeCouponItem) {

        String rechargeValue = chargeCouponItem.rechargeValue;
        // On the first automatic selection in bindCouponItems this tile is not in couponViews yet
        // and the custom tile does not exist, so both resets do nothing.
        clearSelection();
        updateOtherCouponState("");
        couponHolder.itemView.setSelected(true);
        couponHolder.valueText.setTextColor(ResourceUtils.getColor(ColorIds.pt_blue_4DB3));
        updateRewardAdapter(chargeCouponItem);
        rechargeAmount = rechargeValue;
        // Resetting makes the keyboard open at "0" after a preset was chosen.
        customAmount = "0"; // 重置
        updateCouponHint(rechargeValue, chargeCouponItem.reward);
    }

    /**
     * A null item or a null reward list clears the reward list.
     */
    private void updateRewardAdapter(final PTChargeCouponModel.ChargeCouponItem chargeCouponItem) {
        if (chargeCouponItem == null || chargeCouponItem.reward == null) {
            couponAdapter.setData(null);
        } else {
            couponAdapter.setData(chargeCouponItem.reward);
        }
    }

    /**
     * Shows "充值<value>元赠送：" only when there is a value and at least one reward; otherwise the
     * header is blanked.
     */
    private void updateCouponHint(String rechargeValue, List<PTChargeCouponModel.Reward> rewards) {
        if (TextUtils.isEmpty(rechargeValue) || rewards == null || rewards.size() == 0) {
            rechargeCouponHint.setText("");
        } else {
            rechargeCouponHint.setText(StringUtil2.createTriColorSpan("充值",
                rechargeValue, "元赠送：",
                ColorIds.black_33,
                ColorIds.color_E84827));
        }
    }

    /**
     * Unselects every tile, custom tile included, but only preset value texts are recolored,
     * because the custom tile's value text is not in couponValueViews.
     */
    private void clearSelection() {
        if (couponViews != null && couponViews.size() > 0) {
            for (int i = 0, size = couponViews.size(); i < size; i++) {
                couponViews.get(i).setSelected(false);
            }
        }
        if (couponValueViews != null && couponValueViews.size() > 0) {
            for (int i = 0, size = couponValueViews.size(); i < size; i++) {
                couponValueViews.get(i).setTextColor(ResourceUtils.getColor(ColorIds.black_33));
            }
        }
    }

    /**
     * Matches a custom amount to a preset tier: it scans from the last preset backward and takes
     * the first one whose value is at most the amount. With presets 100, 200, 500 and amount 300,
     * index 2 fails and index 1 (200) wins, so the 200 rewards are shown with header value 300.
     */
    private void updateSelectedCoupon(String amount) {
        if (TextUtils.isEmpty(amount)) {
            otherCouponHolder.couponInfoText.setVisibility(View.GONE);
            updateCouponHint("", null);
            return;
        }
        if (chargeCouponModel != null && chargeCouponModel.list != null && chargeCouponModel.list
            .size() > 0) {
            int size = chargeCouponModel.list.size();
            int bigIndex = -1;
            // Float.valueOf throws on text that is not numeric, for both the preset values and the
            // amount.
            for (int i = size - 1; i >= 0; i--) {
                float presetValue = Float.valueOf(chargeCouponModel.list.get(i).rechargeValue);
                if (Float.valueOf(amount) >= presetValue) {
                    bigIndex = i;
                    break;
                }
            }
            otherCouponHolder.couponInfoText.setTextColor(ResourceUtils.getColor(ColorIds.bule_004DB3));
            // An amount below every preset leaves no tier: the rewards, the header and both texts
            // of the custom tile are cleared.
            if (bigIndex == -1) {
                otherCouponHolder.couponInfoText.setVisibility(View.GONE);
                updateRewardAdapter(null);
                updateCouponHint("", null);
                otherCouponHolder.hintText.setVisibility(View.GONE);

            } else {
                PTChargeCouponModel.ChargeCouponItem nearestItem = chargeCouponModel.list
                    .get(bigIndex);
                otherCouponHolder.couponInfoText.setVisibility(View.VISIBLE);
                otherCouponHolder.couponInfoText.setTextColor(ResourceUtils.getColor(ColorIds.bule_004DB3));
                updateRewardAdapter(nearestItem);
                updateCouponHint(amount, nearestItem.reward);
                if (TextUtils.isEmpty(rechargeValueHint)) {
                    otherCouponHolder.hintText.setVisibility(View.GONE);
                } else {
                    otherCouponHolder.hintText.setText(rechargeValueHint);
                    otherCouponHolder.hintText.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * A single-button dialog whose button only closes it; shown when the loaded balance reports it
     * cannot be used.
     */
    private void showCannotRechargeDialog() {
        final OneButtonDialog dialog = new OneButtonDialog(activity);
        dialog.setTitle("暂时无法充值")
                .setContent("您有一笔余额正在提现处理中，暂时无法充值，请耐心等待")
                .setButton(ResourceUtils.getString(StringIds.base_i_know),
                        new OneButtonDialog.OneButtonListener() {
                            @Override
                            public void onButtonClick(BaseDialog oneButtonDialog) {
                                oneButtonDialog.dismiss();
                            }
                        }).show();
    }

    private void bindCouponItems(final PTChargeCouponModel result,
                                 final List<PTChargeCouponModel.ChargeCouponItem> chargeCouponItems) {
        // 动态添加充值项
        rechargeValueHint = result.getRechargeValueHint();
        // Each preset gets a tile with its value, an optional description and a click handler that
        // selects it; the first one is selected right away, which also sets rechargeAmount before
        // the user taps anything.
        for (int i = 0; i < chargeCouponItems.size(); i++) {
            final PTChargeCouponModel.ChargeCouponItem chargeCouponItem = chargeCouponItems.get(i);

            final CouponItemHolder couponHolder = CouponItemHolder
                .create(createCouponItemView());
            couponHolder.valueText.setText("￥" + chargeCouponItem.rechargeValue);
            if (TextUtils.isEmpty(chargeCouponItem.getRecharge_description())) {
                couponHolder.couponInfoText.setVisibility(View.GONE);
            } else {
                couponHolder.couponInfoText.setText(chargeCouponItem.getRecharge_description());
                couponHolder.couponInfoText.setVisibility(View.VISIBLE);
            }
            couponHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtTracker.trackPageEvent("pg_balancehp", "account_level_ck");
                    selectCouponItem(couponHolder, chargeCouponItem);
                }
            });
            if (i == 0) {
                // 选中第一项
                selectCouponItem(couponHolder, chargeCouponItem);
            }
            // Runs for each tile regardless of selection, since the hint text comes from the
            // response, not the item.
            bindCouponItemHint(couponHolder);
            couponViews.add(couponHolder.itemView);
            couponValueViews.add(couponHolder.valueText);
            couponHintViews.add(couponHolder.couponInfoText);
            mChargeCouponParentLayout.addView(couponHolder.itemView);

        }
        // The custom tile is built after the loop, so it always sits last, and it is added to
        // couponViews but not to the value or hint lists.
        otherCouponHolder = CouponItemHolder
            .create(createOtherCouponView());
        otherCouponHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountKeyboard != null) {
                    amountKeyboard.setAmount(customAmount);
                    amountKeyboard.show();
                }
            }
        });
        // Puts the custom tile in its unselected "其他金额" state.
        updateOtherCouponState("");
        couponViews.add(otherCouponHolder.itemView);
        mChargeCouponParentLayout.addView(otherCouponHolder.itemView);

        // Pads the last row to full columns: 4 presets plus the custom tile make 5 tiles, 5 % 3 =
        // 2, so 1 invisible placeholder is added; when the count divides evenly the result is 3,
        // equal to the column count, and nothing is added.
        int nottRequired = couponViews.size() % couponColumnCount;
// 需要增加看不见的借位
        int emptyCount = couponColumnCount - nottRequired;
        if (couponColumnCount != emptyCount) {
            for (int j = 0; j < emptyCount; j++) {
                View placeHolderView = createCouponItemView();
                placeHolderView.setVisibility(View.INVISIBLE);
                mChargeCouponParentLayout.addView(placeHolderView);
            }
        }

        // Sets the rewards for the first preset again, which matches what the first-item selection
        // in the loop already set.
        if (chargeCouponItems.size() > 0) {
            PTChargeCouponModel.ChargeCouponItem defaultChargeItem = chargeCouponItems.get(0);
            if (null != defaultChargeItem) {
                updateRewardAdapter(defaultChargeItem);
            }
        }
    }


    /**
     * An empty amount resets the custom tile to its label state; any other amount shows it
     * selected with the value and hands over to updateSelectedCoupon for tier rewards.
     */
    private void updateOtherCouponState(String amount) {
        if (otherCouponHolder == null) {
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            otherCouponHolder.itemView.setSelected(false);
            otherCouponHolder.valueText.setVisibility(View.GONE);
            otherCouponHolder.valueText.setText("");
            otherCouponHolder.couponInfoText.setVisibility(View.VISIBLE);
            otherCouponHolder.couponInfoText.setText("其他金额");
            otherCouponHolder.couponInfoText.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
            otherCouponHolder.hintText.setVisibility(View.GONE);
        } else {
            // 更新
            otherCouponHolder.itemView.setSelected(true);
            otherCouponHolder.valueText.setVisibility(View.VISIBLE);
            otherCouponHolder.valueText.setText("￥" + amount);
            otherCouponHolder.valueText.setTextColor(ResourceUtils.getColor(ColorIds.pt_blue_4DB3));
            updateSelectedCoupon(amount);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled; within it, result code 1272 posts event 23 and any
        // other result reports a payment failure.
        if (requestCode == 1912) {
            if (resultCode == 1272) {
                // 支付成功
                EventPoster.getInstance().postCode(23);
            } else {
                // 显示支付失败
                CommonUtils.reportError("支付失败");
            }
        }
    }

    /**
     * The layout must be attached before initView and the rest, because they use the bound views;
     * initView and initApplyAndGrid must also run before the requests that fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("PTApplyRechargeActivity", "onCreate");

        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.ac_activity_pt_apply_recharge);
        setTitleBackgroundColor(ResourceUtils.getColor(ColorIds.white));
        setLeftTextBg(DrawableIds.base_pt_com_title_left_back_arrow_deep);
        hideBottomLine();

        initView();
        initApplyAndGrid();

        loadArguments();
        loadBanner();
        loadUserLevel();
    }

    @Override
    protected void onDestroy() {
        Log.d("PTApplyRechargeActivity", "onDestroy");
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        Log.d("PTApplyRechargeActivity", "onResume");
        super.onResume();
        // The tracking page name is set again on every resume, not only at creation.
        UtTracker.setPageName(this, "pg_balancehp");
    }

    /**
     * Binds the presets only for a non-null response with a non-empty list; the model is stored
     * first, so updateSelectedCoupon can use it. Errors only go through the default handling.
     */
    private void loadCouponList() {
        MerchantApi.getRechargeConfig(new HttpCallBack<PTChargeCouponModel>(this) {
            @Override
            public void onSuccess(PTChargeCouponModel result) {
                if (result != null) {
                    chargeCouponModel = result;
                    if (chargeCouponModel != null) {
                        List<PTChargeCouponModel.ChargeCouponItem> items = chargeCouponModel.list;
                        if (items != null && items.size() > 0) {
                            bindCouponItems(chargeCouponModel, items);
                        }
                    }
                }
            }

            @Override
            public void handleError(int httpStatusCode, String error) {
                super.handleError(httpStatusCode, error);
            }

        });
    }


    @Override
    protected int getStatusBarStyle() {
        return 2;
    }

    /**
     * 右边文字的点击处理方法
     *
     * @return 点击事件监听器
     */
    @Override
    protected View.OnClickListener getRightClickListener() {
        // Builds a new listener on each call; it tracks the click with the entry source, then
        // opens the recharge detail screen.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackEventWithProps("pg_balancehp",
                    "account_detail_ck", buildTrackParams());
                UserSession.navigator().openRechargeDetail(true);
            }
        };
    }


    @Override
    protected int getRightTextColor() {
        return ResourceUtils.getColor(ColorIds.black_66);
    }

    @Override
    protected String getRightText() {
        return getResources().getString(StringIds.ac_recharge_detail);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(StringIds.ac_recharge_title);
    }

    @Override
    protected TitleStyle getDefaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    protected int getMidTextColor() {
        return ResourceUtils.getColor(ColorIds.black_33);
    }

    /**
     * Looks up the three text views of one tile, so both tile layouts must contain all three ids.
     */
    public static class CouponItemHolder {

        View itemView;

        TextView valueText;

        TextView couponInfoText;

        TextView hintText;

        public CouponItemHolder(View view) {
            itemView = view;
            valueText = (TextView)view.findViewById(ViewIds.recharge_value_textview);
            couponInfoText = (TextView)view.findViewById(ViewIds.coupon_info_textview);
            hintText = (TextView)view.findViewById(ViewIds.recharge_value_hint_textview);
            // Calling setTypeface here fails with a NullPointerException if the inflated layout
            // has no value text view.
            valueText.setTypeface(FontCache.getBoldTypeface());
        }

        public static CouponItemHolder create(View view) {
            return new CouponItemHolder(view);
        }
    }
}
