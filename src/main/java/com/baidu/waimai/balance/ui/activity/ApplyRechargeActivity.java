/*
 * Recharge screen. As the user types, the amount field is filtered and capped at
 * BalanceInfoModel.RECHARGE_PER_LIMIT. A button click runs checkRechargeLimit, then applyRecharge.
 * applyRecharge converts the amount to cents, adds the cached longitude and latitude, and asks the
 * server for a recharge order. The order's details feed a PTPayManager that starts payment. The
 * payment result returns through onActivityResult, which on success sends two notifications and
 * closes the screen, and otherwise toasts.
 */
package com.baidu.waimai.balance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import me.ele.shopcenter.account.model.PTRechargeResultModel;
import com.baidu.waimai.balance.ui.pay.PTPayManager;
import com.baidu.waimai.rider.base.BaiduRiderApplication;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.model.BalanceInfoModel;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.pass.util.NetworkUtil;
import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import java.math.BigDecimal;

public class ApplyRechargeActivity extends BaseTitleActivity {

    private QuickDelEditView mEtRechargeMoney;
    private Button mBtnApplyRecharge;
    private TextView mTvTips;

    @Override
    protected String getLogTag() {
        return "ApplyRechargeActivity";
    }

    @Override
    protected String getTitleName() {
        return "充值";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_apply_recharge);
        initView();
        initAction();
    }

    private void initView() {
        mEtRechargeMoney = (QuickDelEditView) $(R.id.et_recharge_money);
        mBtnApplyRecharge = (Button) $(R.id.btn_apply_recharge);
        mTvTips = (TextView) $(R.id.tv_tips);
    }

    private void initAction() {
        // Html.fromHtml renders the per-transaction limit in the colored font span.
        mTvTips.setText(Html.fromHtml("每笔上限"
                + "<font color='#00ADEC'>" + BalanceInfoModel.RECHARGE_PER_LIMIT
                + "元</font>"));

        // Rewrites the field in place, and each setText re-enters this watcher. Unlike the
        // withdrawal screen, the cap here is the fixed RECHARGE_PER_LIMIT, so it always applies.
        mEtRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!Util.isEmpty(s)) {
                    // 判断小数点后只能输入两位
                    if (s.toString().contains(".")) {
                        // For "8.123", 5 - 1 - 1 = 3 > 2, so the text becomes "8.12" and the
                        // cursor goes to its end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, // 截取前两位
                                    s.toString().indexOf(".") + 3);
                            mEtRechargeMoney.setText(s);
                            mEtRechargeMoney.setSelection(s.length()); // 重新设置光标位置
                        }
                    }
                    // 如果第一个是. 则前面加上0
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mEtRechargeMoney.setText(s);
                        mEtRechargeMoney.setSelection(2);
                    }

                    // 如果第一个数字为0，第二个不为点，就不允许输入

                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1
                            && !s.toString().substring(1, 2).equals(".")) {
                        // A leading zero followed by a character other than the point, such as
                        // "07", is cut back to "0".
                        mEtRechargeMoney.setText(s.subSequence(0, 1));
                        mEtRechargeMoney.setSelection(1);
                    }
                    // 单笔充值金额不能超过单笔上限。

                    else {
                        // Runs only when the zero rule did not fire. Any amount whose difference
                        // from the limit is positive is replaced by the limit's string form, with
                        // the cursor at the end.
                        BigDecimal bigDecimal = new BigDecimal(String
                                .valueOf(s)).subtract(new BigDecimal(
                                BalanceInfoModel.RECHARGE_PER_LIMIT));
                        if (bigDecimal.doubleValue() > 0) {
                            String limit = String.valueOf(BalanceInfoModel.RECHARGE_PER_LIMIT);
                            mEtRechargeMoney.setText(limit);
                            mEtRechargeMoney.setSelection(mEtRechargeMoney
                                    .getText().length());

                        }

                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtnApplyRecharge.setOnClickListener(new ApplyRechargeClickListener(this));

    }

    /**
     * Checks in order: empty, not above zero, above the per-transaction limit. The first failure
     * toasts and returns false, so applyRecharge runs only with a positive amount within the
     * limit.
     */
    final boolean checkRechargeLimit() {
        if (Util.isEditTextEmpty(mEtRechargeMoney)) {
            Util.showToast("充值金额不能为空");
            return false;
        }
        if (!Util.isEditTextEmpty(mEtRechargeMoney)) {
            double curBalance = TypeUtil
                    .parseDouble(Util.getValue(mEtRechargeMoney));
            if (!(curBalance>0)) {
                Util.showToast("充值金额必须大于0元");
                return false;
            }
        }

        // The BigDecimal difference is exact, so an amount equal to the limit passes and one above
        // it, even by 0.01, fails.
        BigDecimal result = new BigDecimal(Util.getValue(mEtRechargeMoney))
                .subtract(new BigDecimal(BalanceInfoModel.RECHARGE_PER_LIMIT));
        if (result.doubleValue() > 0) {
            Util.showToast("充值金额超过单笔上限" + "（"
                    + BalanceInfoModel.RECHARGE_PER_LIMIT + "元" + "）");
            return false;
        }
        return true;
    }

    /**
     * Reads the field text again. Since the watcher keeps at most two decimals, moving the point
     * two places gives a whole number and intValue drops nothing.
     */
    final void applyRecharge() {

        // Converted to integer cents in exact decimal arithmetic. For example, "12.5" becomes 1250.
        String money = new BigDecimal(mEtRechargeMoney.getText()
                .toString().trim()).movePointRight(2).intValue() + "";
        // The coordinates come from CacheManager, pass through Util.getDotLastSixNum, and are sent
        // as strings.
        String lon = "" + Util.getDotLastSixNum(CacheManager.getInstance().getLongitude());
        String lat = "" + Util.getDotLastSixNum(CacheManager.getInstance().getLatitude());

        // Without a connection only a toast is shown; no request is made and no loading dialog
        // appears.
        if (!NetworkUtil.isNetworkConnected(BaiduRiderApplication.instance())) {
            Util.showToast(getString(R.string.net_error));
        } else {
            showLoadingDialog();
            getNetInterface().getPTRechargeList(money,lon,lat , new RiderCallBack<PTRechargeResultModel>(this) {

                @Override
                public void onResultSuccess(PTRechargeResultModel pTRechargeResultModel) {
                    dismissLoadingDialog();
                    // Each order field from the reply is set on a new PTPayManager before
                    // createOrderToPay. The numeric ids become strings by concatenation.
                    PTPayManager ptPayManager = new PTPayManager(mActivity);
                    ptPayManager.setMerchantId("" + pTRechargeResultModel.getMerchantId());
                    ptPayManager.setOrderId(pTRechargeResultModel.getOrderId());
                    ptPayManager.setPartnerId("" + pTRechargeResultModel.getPartnerId());
                    ptPayManager.setShareDingKey(pTRechargeResultModel.getShardingKey());
                    ptPayManager.setUserId(pTRechargeResultModel.getUserId());
                    ptPayManager.createOrderToPay();

                    LogUtil.i("data : " + pTRechargeResultModel);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissLoadingDialog();
                    LogUtil.i(" onFinished : ");
                }

                @Override
                public void onResultFailure(int errorCode, String errorMsg) {
                    // Failure handling is left to the base callback and the message is only
                    // logged; onFinished dismisses the loading dialog.
                    super.onResultFailure(errorCode, errorMsg);
                    LogUtil.i(" message : " + errorMsg);
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1912 is handled; any other code passes through the switch untouched.
        switch (requestCode) {
            // 支付请求
            case 1912:
                // 支付成功
                if (resultCode == 1272) {
                    // On success, notifications 23 and 33 go out before the screen closes. Any
                    // other result code only toasts and keeps the screen open.
                    MessageManager.getInstance().notify(23);
                    MessageManager.getInstance().notify(33);
                    ApplyRechargeActivity.this.finish();
                } else {
                    Util.showToast("支付失败");
                }
                break;
        }
    }

    static class ApplyRechargeClickListener implements View.OnClickListener {
        /**
         * Holding the activity lets the twin method reach the package-level checkRechargeLimit and
         * applyRecharge.
         */
        final ApplyRechargeActivity activity;

        ApplyRechargeClickListener(ApplyRechargeActivity applyRechargeActivity) {
            this.activity = applyRechargeActivity;
        }

        /**
         * The request starts only when checkRechargeLimit returns true.
         */
        final void onClick$___twin___(View view) {
            if (this.activity.checkRechargeLimit()) {
                this.activity.applyRecharge();
            }
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Any Throwable from the hook is rethrown unchanged through rethrow$.
            try {
                ApplyRechargeActivity$ApplyRechargeClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
            } catch (Throwable t) {
                throw rethrow$(t);
            }
        }

        /**
         * The unchecked, erased cast throws the original Throwable as is, without wrapping it.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
            throw (T) th;
        }
    }
}
