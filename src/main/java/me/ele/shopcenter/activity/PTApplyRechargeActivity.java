/*
 * Shows the account balance, lets the user pick or type a recharge amount, and then starts a
 * payment order for it. Creation loads the balance and the recharge tiers from the network. Each
 * tier becomes a selectable tile in a three-column flex grid, followed by a tile that opens an
 * amount dialog; choosing a tile or typing an amount rewrites rechargeAmount and the bonus coupons
 * shown. The submit button checks the protocol box, then that the balance is usable, then the
 * amount, before it requests an order and passes the order fields to PTPayManager. An event of
 * type 23 reloads the balance.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import me.ele.shopcenter.model.PTBalancePriceResultModel;
import me.ele.shopcenter.account.model.PTRechargeResultModel;
import com.baidu.waimai.balance.ui.pay.PTPayManager;
import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.NetworkUtil;
import com.baidu.waimai.rider.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.google.android.flexbox.FlexboxLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.model.PTChargeCouponModel;
import me.ele.shopcenter.model.PTChargeCouponModel.ChargeCouponItem;
import me.ele.shopcenter.model.PTChargeCouponModel.ChargeCouponItem.CouponItem;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.AppLogger;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.widge.AmountInputDialog;
import me.ele.shopcenter.account.view.nestlistview.NestFullListView;
import me.ele.shopcenter.widge.nestlistview.NestFullListViewAdapter;
import me.ele.shopcenter.widge.nestlistview.NestFullViewHolder;

/**
 * 申请充值页面
 *
 */
@Route(path = "/balance/center")
public class PTApplyRechargeActivity extends BaseTitleActivity {
    /**
     * Intent extra key read at creation; it supplies the balance text shown before the network
     * value arrives.
     */
    public static final String EXTRA_BALANCE = "balance";
    /**
     * Column count of the tile grid; it sets both the tile width and the number of invisible
     * padding tiles.
     */
    private final int couponColumns = 3;
    @Bind(R.id.tv_balance)
    public TextView mTvBalance;
    @Bind(R.id.tv_balance_message)
    public TextView mTvBalanceMessage;
    @Bind(R.id.tv_balance_detail)
    public TextView mTvBalanceDetail;
    @Bind(R.id.tv_charge_tips)
    public TextView mTvChargeTips;
    @Bind(R.id.tv_charge_tips_2)
    public TextView mTvChargeTips2;
    @Bind(R.id.charge_coupon_parent_layout)
    public FlexboxLayout mChargeCouponParentLayout;
    @Bind(R.id.lv_coupon_list)
    public NestFullListView mCouponListView;
    @Bind(R.id.charge_coupon_info_textview)
    public TextView mChargeCouponInfoTextView;
    @Bind(R.id.charge_coupon_info_textview_other)
    public TextView mChargeOtherCouponInfoTextView;
    @Bind(R.id.btn_apply_recharge)
    public Button mBtnApplyRecharge;
    @Bind(R.id.tv_protocal)
    public TextView mTvProtocal;
    @Bind(R.id.cb_protocal)
    public CheckBox mCheckProtocol;
    /**
     * Amount pre-filled into the input dialog: the typed amount after input, reset to "0" whenever
     * a preset tile is chosen.
     */
    String selectedAmount = "0";
    /**
     * Holds the preset tiles plus the other-amount tile and is used by clearSelection; padding
     * tiles are not added.
     */
    private ArrayList<View> couponViews = new ArrayList<>();
    /**
     * Balance text, starting from the intent extra and replaced by the formatted network balance.
     */
    private String balanceText = "0";
    /**
     * Amount in yuan, as text, that submitRecharge sends; it is set by a tile choice or by the
     * dialog.
     */
    private String rechargeAmount = "0";
    private PTChargeCouponModel chargeCouponModel;
    /**
     * Last balance response; the submit check treats null as usable.
     */
    private PTBalancePriceResultModel balanceResult;
    NestFullListViewAdapter<ChargeCouponItem.CouponItem> couponAdapter;
    AmountInputDialog amountInputDialog;
    /**
     * Tile for typing a custom amount. It stays null until tiers load with at least one entry, so
     * updateOtherAmount does nothing before then.
     */
    CouponViewHolder otherCouponHolder;

    @Override
    protected String getTitleText() {
        return "我的余额";
    }

    @Override
    protected TitleStyle defaultTitleStyle() {
        return TitleStyle.TITLE_STYLE_DEEP_BG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because the steps after it dereference the @Bind view fields.
        setContentLayout(R.layout.activity_pt_apply_recharge);
        // getStringExtra gives null when the extra is absent, and that null then replaces the "0"
        // default.
        initTitleView();
        setupTitleBar();
        applyTitleStyle();
        // Runs last because the coupon callback fills couponAdapter, which applyTitleStyle
        // creates.
        updateTitleVisibility();
    }

    private void initTitleView() {
        Intent intent = getIntent();
        if (intent != null) {
            balanceText = intent.getStringExtra(EXTRA_BALANCE);
        }
    }

    private void setupTitleBar() {
        mTvBalance.setText(balanceText);
        // The dialog is built once here; the other-amount tile only shows it, seeded with the
        // current selectedAmount.
        amountInputDialog = new AmountInputDialog(mActivity, getWindow().getDecorView());
        amountInputDialog.setOnAmountInputListener(new AmountInputDialog.OnAmountInputListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onAmountInput(String amountString) {
                // A typed amount replaces any preset choice. Both amount fields take it, all tiles
                // are deselected, and the other tile is reselected showing the amount and its
                // matching bonus. An empty string leaves rechargeAmount empty, which the submit
                // check then rejects.
                rechargeAmount = amountString;
                selectedAmount = amountString;
                clearSelection();
                updateOtherAmount(amountString);
            }
        });
    }

    private void applyTitleStyle() {
        mTvBalanceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentTo(PTBalanceHomeActivity.class);
            }

        });
        mBtnApplyRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure: protocol accepted, then
                // balance not held by a pending withdrawal, then a valid amount.
                if (!mCheckProtocol.isChecked()) {
                    Toast.makeText(mActivity, getString(R.string.read_protocol_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!applyLightBgStyle()) {
                    return;
                }
                if (!applyDeepBgStyle()) {
                    return;
                }
                submitRecharge();
            }
        });

        // Adapter data starts empty and showCoupons replaces it in place; each row copies the
        // coupon's value, unit, limit, name, expiry and count strings.
        couponAdapter = new NestFullListViewAdapter<ChargeCouponItem.CouponItem>(R.layout.item_charge_coupon_list_layout, new ArrayList<ChargeCouponItem.CouponItem>()) {

            @Override
            public void onBind(int position, ChargeCouponItem.CouponItem item, NestFullViewHolder holder) {
                TextView tvCouponValue = (TextView) holder.getView(R.id.tv_coupon_value);
                TextView tvCouponType = (TextView) holder.getView(R.id.tv_coupon_type);
                TextView tvCouponLimit = (TextView) holder.getView(R.id.tv_coupon_limit);
                TextView tvCouponName = (TextView) holder.getView(R.id.tv_coupon_name);
                TextView tvCouponExpiry = (TextView) holder.getView(R.id.tv_coupon_expiry);
                TextView tvCouponCount = (TextView) holder.getView(R.id.tv_coupon_count);
                tvCouponValue.setText(item.value);
                tvCouponType.setText(item.unit);
                tvCouponLimit.setText(item.limit);
                tvCouponName.setText(item.name);
                tvCouponExpiry.setText(item.exp);
                tvCouponCount.setText(item.num);
            }
        };
        mCouponListView.setAdapter(couponAdapter);
    }

    private void updateTitleVisibility() {
        setupProtocol();
        loadBalance();
        loadChargeCoupons();
    }

    /**
     * Validates rechargeAmount. An empty value shows one toast; a parsed value that is not greater
     * than 0 shows another. The negated comparison also rejects NaN, so "0" fails and "0.01"
     * passes.
     */
    final boolean applyDeepBgStyle() {
        if (Util.isEmpty(rechargeAmount)) {
            Util.showToast("充值金额不能为空");
            return false;
        }
        if (!Util.isEmpty(rechargeAmount)) {
            double rechargeMoney = TypeUtil.parseDouble(rechargeAmount);
            if (!(rechargeMoney > 0)) {
                Util.showToast("充值金额必须大于0元");
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true when no balance response is stored yet or the balance is usable. Otherwise it
     * shows the cannot-recharge dialog and blocks submission.
     */
    final boolean applyLightBgStyle() {
        if (balanceResult == null || balanceResult.isCanUse()) {
            return true;
        }
        showCannotRechargeDialog();
        return false;
    }

    private void showCannotRechargeDialog() {
        // Shows a notice with a single button: the cancel button of the returned dialog is hidden
        // after the dialog is shown.
        DialogHelper.showDialog(this,
                "暂时无法充值",
                "您有一笔余额正在提现处理中，暂时\n无法充值，请耐心等待",
                "",
                "我知道了",
                null,
                null,
                false,
                false).findViewById(R.id.cancel).setVisibility(View.GONE);
    }

    /**
     * A null or usable balance gets a white amount and the plain label. Otherwise the amount is
     * dimmed and the label adds the server message, or a default pending-withdrawal note when the
     * message is empty.
     */
    private void updateBalanceView(PTBalancePriceResultModel result) {
        if (result == null || result.isCanUse()) {
            mTvBalance.setTextColor(getResources().getColor(R.color.white));
            mTvBalanceMessage.setText("账户余额");
            return;
        }
        mTvBalance.setTextColor(getResources().getColor(R.color.color_white_40));
        if (TextUtils.isEmpty(result.getMessage())) {
            mTvBalanceMessage.setText("账户余额（提现处理中，暂无可用）");
        } else {
            mTvBalanceMessage.setText("账户余额（" + result.getMessage() + "）");
        }

    }

    final void submitRecharge() {
        // The flag is set before the network check, so it stays set even when the method returns
        // early for lack of a connection.
        AppConfig.setRecharging(true);
        // Yuan to cents, rounded to the nearest cent, e.g. "12.5" becomes "1250". The preceding
        // validation ensures rechargeAmount is non-empty and parses to a value above 0.
        String money = Math.round(Float.valueOf(rechargeAmount) * 100) + "";
        String accountId = AccountManager.getInstance().getAccountId();
        String merchantId = AccountManager.getInstance().getMerchantId();
        // If either id is missing, both are replaced with the defaults, so a real id is never
        // paired with a default one.
        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(accountId)) {
            accountId = AppConfig.DEFAULT_ACCOUNT_ID;
            merchantId = AppConfig.DEFAULT_MERCHANT_ID;
        }
        if (!NetworkUtil.isNetworkConnected(BaiduRiderApplication.instance())) {
            Util.showToast(getString(R.string.net_error));
            return;
        }
        // The loading dialog is dismissed both in onSuccess and in onFinished.
        showLoadingDialog();
        getNetInterface().requestRecharge(money, merchantId, accountId, new ResponseCallback<PTRechargeResultModel>(this) {
            @Override
            public void onSuccess(final PTRechargeResultModel data) {
                dismissLoadingDialog();
                // Passes the server's order fields to PTPayManager, turning the numeric ids into
                // strings by concatenation, and then starts payment.
                PTPayManager manager = new PTPayManager(PTApplyRechargeActivity.this.mActivity);
                manager.setMerchantId("" + data.getMerchantId());
                manager.setOrderId(data.getOrderId());
                manager.setPartnerId("" + data.getPartnerId());
                manager.setShareDingKey(data.getShardingKey());
                manager.setUserId(data.getUserId());
                manager.createOrderToPay();
                LogUtil.i("data : " + data);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissLoadingDialog();
                LogUtil.i(" onFinished : ");
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                LogUtil.i(" message : " + message);
            }
        });
    }

    /**
     * 充值优惠券
     */
    private void loadChargeCoupons() {
        String shopId = AccountManager.getInstance().getShopId();
        // An empty shop id or "0" falls back to the default shop.
        if (TextUtils.isEmpty(shopId) || TextUtils.equals("0", shopId)) {
            shopId = AppConfig.DEFAULT_SHOP_ID + "";
        }
        getNetInterface().requestChargeCoupons(shopId, new ResponseCallback<PTChargeCouponModel>(this) {
            @Override
            public void onSuccess(PTChargeCouponModel data) {
                if (data != null) {
                    // The model is stored before the tiles are built because updateCouponHint
                    // reads it when an amount is typed. Tips are updated even for an empty list,
                    // which leaves no tiles and no other-amount tile.
                    chargeCouponModel = data;
                    if (data != null && data.list != null && data.list.size() > 0) {
                        addCouponViews(data.list);
                    }
                    updateChargeTips();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
                AppLogger.log("message : " + message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1912, any result code other than 1272 shows a payment-failure toast,
        // and 1272 notifies messages 23 and 33. Other request codes are ignored.
        switch (requestCode) {
            // 支付结果
            case 1912:
                if (resultCode != 1272) {
                    Util.showToast("支付失败");
                } else {
                    MessageManager.getInstance().notify(23);
                    MessageManager.getInstance().notify(33);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Message event) {
        super.onEvent(event);
        // Message type 23 reloads the balance; null events and other types are ignored.
        if (event != null) {
            switch (event.getType()) {
                case 23:
                    loadBalance();
                    break;
                default:
                    break;
            }
        }
    }

    private void setupProtocol() {
        // The protocol text is built with the checkbox. LinkMovementMethod makes its spans
        // clickable, and the transparent highlight hides the tap flash. The box starts in the
        // state stored in AppConfig.
        SpannableStringBuilder style = CityNameFormatter.buildProtocolText(mCheckProtocol, this);
        mTvProtocal.setText(style);
        mTvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocal.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        boolean needReadDeliveryProtocol = AppConfig.isProtocolChecked();
        mCheckProtocol.setChecked(needReadDeliveryProtocol);
    }

    /**
     * 加载账户余额
     */
    private void loadBalance() {
        // Without a connection it shows a toast and leaves the balance view unchanged.
        if (!NetworkUtil.isNetworkConnected(AppContext2.getContext())) {
            Util.showToast(getString(R.string.net_error));
            return;
        }
        getNetInterface().requestBalance(new ResponseCallback<PTBalancePriceResultModel>(mActivity) {

            @Override
            public void onSuccess(PTBalancePriceResultModel data) {
                super.onSuccess(data);
                LogUtil.i("data : " + data);
                if (data != null) {
                    // The balance arrives in cents and is shown with two decimals, so 12345
                    // becomes "123.45". A null response keeps the previous text but still sets
                    // balanceResult to null, which counts as usable.
                    DecimalFormat df = new DecimalFormat("0.00");
                    balanceText = df.format(data.getBalance() / 100.0);
                }
                mTvBalance.setText(balanceText);
                balanceResult = data;
                updateBalanceView(data);
            }
        });
    }

    /**
     * 更新充值提示信息
     */
    private void updateChargeTips() {
        // With a model, the title always shows and the subtitle line hides when it is empty.
        // Without a model, a fixed quick-recharge title shows.
        if (chargeCouponModel != null) {
            mTvChargeTips.setText(chargeCouponModel.title);
            if (TextUtils.isEmpty(chargeCouponModel.sub_title)) {
                mTvChargeTips2.setText("");
                mTvChargeTips2.setVisibility(View.GONE);
            } else {
                mTvChargeTips2.setText(chargeCouponModel.sub_title);
                mTvChargeTips2.setVisibility(View.VISIBLE);
            }
        } else {
            mTvChargeTips.setText("快速充值");
            mTvChargeTips2.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one tile per tier and selects the first, then adds the other-amount tile, pads the
     * last row and shows the first tier's coupons.
     */
    private void addCouponViews(final List<ChargeCouponItem> list) {
        int couponSize = list.size();
        for (int i = 0; i < couponSize; i++) {
            final ChargeCouponItem item = list.get(i);
            String couponValue = item.recharge_value;
            String couponCount = item.sum;
            // Only has_activity equal to "1" counts as an active bonus; any other value hides the
            // coupon count.
            boolean hasActivity = TextUtils.equals(item.has_activity, "1");
            final CouponViewHolder holder = CouponViewHolder.create(createChargeItemView());
            holder.rechargeValueView.setText("￥" + couponValue);
            holder.couponInfoView.setText("赠" + couponCount + "张券");
            if (hasActivity) {
                holder.couponInfoView.setVisibility(View.VISIBLE);
            } else {
                holder.couponInfoView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectChargeItem(holder, item);
                }
            });
            // The first tile is selected before it or the other tile is in couponViews, so on a
            // first load clearSelection has nothing to clear and updateOtherAmount does nothing.
            if (i == 0) {
                selectChargeItem(holder, item);
            }
            couponViews.add(holder.itemView);
            mChargeCouponParentLayout.addView(holder.itemView);
        }
        otherCouponHolder = CouponViewHolder.create(createOtherItemView());
        otherCouponHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (amountInputDialog != null) {
                    amountInputDialog.setAmount(selectedAmount);
                    amountInputDialog.show();
                }
            }
        });
        updateOtherAmount("");
        couponViews.add(otherCouponHolder.itemView);
        mChargeCouponParentLayout.addView(otherCouponHolder.itemView);

        // 补齐View
        int size = couponViews.size() % couponColumns;
        int offsetSize = couponColumns - size;
        if (couponColumns != offsetSize) {
            for (int i = 0; i < offsetSize; i++) {
                View offsetView = createChargeItemView();
                offsetView.setVisibility(View.INVISIBLE);
                mChargeCouponParentLayout.addView(offsetView);
            }
        }
        // The first tier's coupons are shown here whatever its has_activity flag, after
        // selectChargeItem has already set the list.
        if (list.size() > 0) {
            ChargeCouponItem item = list.get(0);
            if (item != null) {
                showCoupons(item.coupons);
            }
        }
    }

    /**
     * Marks one preset as chosen. All tiles are deselected, the other tile returns to its
     * placeholder, and the bonus text and coupon list show only when the tier has an active bonus.
     * rechargeAmount takes the tier value and selectedAmount becomes "0", so the dialog later
     * opens with 0.
     */
    private void selectChargeItem(CouponViewHolder holder, ChargeCouponItem item) {
        String couponValue = item.recharge_value;
        String couponTitle = item.coupon_info;
        List<CouponItem> coupons = item.coupons;
        boolean hasActivity = TextUtils.equals(item.has_activity, "1");
        clearSelection();
        updateOtherAmount("");
        holder.itemView.setSelected(true);
        mChargeCouponInfoTextView.setText(couponTitle);
        mChargeOtherCouponInfoTextView.setVisibility(View.GONE);
        if (hasActivity) {
            mChargeCouponInfoTextView.setVisibility(View.VISIBLE);
        } else {
            mChargeCouponInfoTextView.setVisibility(View.GONE);
        }
        if (hasActivity) {
            showCoupons(coupons);
        } else {
            showCoupons(new ArrayList<CouponItem>());
        }
        rechargeAmount = couponValue;
        selectedAmount = "0";
    }

    /**
     * An empty amount deselects the other tile and shows its placeholder label. Any other amount
     * selects the tile, shows the amount and looks up the matching bonus.
     */
    private void updateOtherAmount(String amount) {
        if (otherCouponHolder != null) {
            if (TextUtils.isEmpty(amount)) {
                otherCouponHolder.itemView.setSelected(false);
                otherCouponHolder.rechargeValueView.setVisibility(View.GONE);
                otherCouponHolder.rechargeValueView.setText("");
                otherCouponHolder.couponInfoView.setVisibility(View.VISIBLE);
                otherCouponHolder.couponInfoView.setText("其他金额");
            } else {
                otherCouponHolder.itemView.setSelected(true);
                otherCouponHolder.rechargeValueView.setVisibility(View.VISIBLE);
                otherCouponHolder.rechargeValueView.setText("￥" + amount);
                updateCouponHint(amount);
            }
        }
    }

    /**
     * Scans the tiers from the end for the first active one whose value is at most the typed
     * amount, so with ascending values it finds the largest tier reached. With active tiers 50,
     * 100 and 200 and amount "150", 200 fails and 100 matches at index 1.
     */
    private void updateCouponHint(String amount) {
        if (TextUtils.isEmpty(amount)) {
            otherCouponHolder.couponInfoView.setVisibility(View.GONE);
            return;
        }
        if (chargeCouponModel == null || chargeCouponModel.list == null
                || chargeCouponModel.list.size() <= 0) {
            return;
        }
        int hitIndex = -1;
        for (int i = chargeCouponModel.list.size() - 1; i >= 0; i--) {
            ChargeCouponItem item = chargeCouponModel.list.get(i);
            boolean hasActivity = TextUtils.equals(item.has_activity, "1");
            String charge = item.recharge_value;
            // Float.valueOf throws NumberFormatException if a tier value or the typed amount is
            // not numeric.
            float chargeValue = Float.valueOf(charge);
            if (Float.valueOf(amount) >= chargeValue && hasActivity) {
                hitIndex = i;
                break;
            }
        }
        // If no tier is reached, the bonus labels are hidden and the coupon list is emptied.
        if (hitIndex == -1) {
            otherCouponHolder.couponInfoView.setVisibility(View.GONE);
            mChargeCouponInfoTextView.setVisibility(View.GONE);
            mChargeOtherCouponInfoTextView.setVisibility(View.GONE);
            showCoupons(new ArrayList<CouponItem>());
            return;
        }
        ChargeCouponItem item = chargeCouponModel.list.get(hitIndex);
        boolean hasActivity = TextUtils.equals(item.has_activity, "1");
        if (!hasActivity) {
            otherCouponHolder.couponInfoView.setVisibility(View.GONE);
            mChargeCouponInfoTextView.setVisibility(View.GONE);
            mChargeOtherCouponInfoTextView.setVisibility(View.GONE);
        }
        // On a hit, the other tile shows the tier's coupon count, the separate other-amount info
        // view is shown, and the coupon list takes the tier's coupons.
        otherCouponHolder.couponInfoView.setVisibility(View.VISIBLE);
        mChargeCouponInfoTextView.setVisibility(View.GONE);
        mChargeOtherCouponInfoTextView.setVisibility(View.VISIBLE);
        String couponTitle = item.coupon_info;
        String couponCount = item.sum;
        List<CouponItem> coupons = item.coupons;
        otherCouponHolder.couponInfoView.setText("赠" + couponCount + "张券");
        mChargeCouponInfoTextView.setText(couponTitle);
        showCoupons(coupons);
    }

    /**
     * Replaces the adapter data in place, with null giving an empty list; refreshViews then
     * redraws the nested list.
     */
    void showCoupons(List<CouponItem> coupons) {
        couponAdapter.getData().clear();
        if (coupons != null) {
            couponAdapter.getData().addAll(coupons);
        }
        mCouponListView.refreshViews();
    }

    private View createChargeItemView() {
        View chargeLayoutView = LayoutInflater.from(this).inflate(R.layout.item_charge_coupon_layout, null);
        // Tile width is the screen width minus two 10dp and two 20dp margins, split into three,
        // minus 5 px. With a 1080 px screen and dp2px giving 30 and 60, that is (1080 - 60 - 120)
        // / 3 - 5 = 295. Height is 63dp.
        int size = (Util.getScreenWidth() - Util.dp2px(10) * 2 - Util.dp2px(20) * 2) / couponColumns - 5;
        FlexboxLayout.LayoutParams itemLayoutParams = new FlexboxLayout.LayoutParams(size,
                Util.dp2px(63));
        chargeLayoutView.setLayoutParams(itemLayoutParams);
        return chargeLayoutView;
    }

    /**
     * Same sizing as createChargeItemView but with the other-amount layout, so this tile lines up
     * with the preset tiles.
     */
    private View createOtherItemView() {
        View chargeLayoutView = LayoutInflater.from(this).inflate(R.layout.item_charge_coupon_layout_other, null);
        int size = (Util.getScreenWidth() - Util.dp2px(10) * 2 - Util.dp2px(20) * 2) / couponColumns - 5;
        FlexboxLayout.LayoutParams itemLayoutParams = new FlexboxLayout.LayoutParams(size,
                Util.dp2px(63));
        chargeLayoutView.setLayoutParams(itemLayoutParams);
        return chargeLayoutView;
    }

    /**
     * Deselects every tile in couponViews, including the other tile once it has been added;
     * padding tiles are never in the list.
     */
    private void clearSelection() {
        if (couponViews == null || couponViews.size() <= 0) {
            return;
        }
        for (View v : couponViews) {
            v.setSelected(false);
        }
    }

    // 自定义ViewHolder
    public static class CouponViewHolder {
        /**
         * Both tile layouts must contain recharge_value_textview and coupon_info_textview.
         * findViewById returns null for a missing id, and the later setText calls would then
         * throw.
         */
        View itemView;
        TextView rechargeValueView;
        TextView couponInfoView;

        public CouponViewHolder(View itemView) {
            super();
            this.itemView = itemView;
            rechargeValueView = (TextView) itemView.findViewById(R.id.recharge_value_textview);
            couponInfoView = (TextView) itemView.findViewById(R.id.coupon_info_textview);
        }

        public static CouponViewHolder create(View itemView) {
            return new CouponViewHolder(itemView);
        }
    }
}
