/*
 * Shows a bottom-sheet dialog that lets the user pick balance, third-party or Alipay payment,
 * after first asking the pay API whether Alipay is enabled. selectPayStyle makes that network
 * call, and both its success and error paths hand off to showPayStyleDialog, so the dialog opens
 * either way. On error, Alipay is treated as disabled. showPayStyleDialog marks the previous
 * choice and picks the balance and recharge texts from the balance flags. It wires each row so
 * that an accepted tap reports an EnumPayStyle to the listener and dismisses the dialog.
 */
package pay;

import app.toast.ToastHelper;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.DialogStyles;

import app.http.HttpCallBack;

import me.ele.shopcenter.base.model.EnumPayStyle;

import session.UserSession;

public class PayStyleSelector {
    public static void selectPayStyle(Context context,
                                      EnumPayStyle lastPayStyle, String activityRemaind, boolean mainBalanceValidate,
                                      String mainBalance, String totalAmount, float shopPayScale, float scoreLimit,
                                      final callback.PaymentCallback listener) {
        // The dialog is built inside this callback, so it opens only after the Alipay check
        // returns, not when selectPayStyle returns.
        UserSession.getPayApi().checkAlipayEnabled(new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                showPayStyleDialog(context, lastPayStyle, activityRemaind, mainBalanceValidate, mainBalance,
                        totalAmount, shopPayScale, scoreLimit, aBoolean, listener);
            }

            @Override
            public void handleError(int errorCode, String desc) {
                super.handleError(errorCode, desc);
                ToastHelper.showCenteredLong(desc);
                // After the error toast the dialog still opens, with Alipay forced off so its row
                // is hidden.
                showPayStyleDialog(context, lastPayStyle, activityRemaind, mainBalanceValidate, mainBalance,
                        totalAmount, shopPayScale, scoreLimit, false, listener);
            }
        });
    }

    private static void showPayStyleDialog(Context context,
                                           EnumPayStyle lastPayStyle, String activityRemaind, boolean mainBalanceValidate,
                                           String mainBalance, String totalAmount, float shopPayScale, float scoreLimit,
                                           boolean alipayEnable, final callback.PaymentCallback listener) {
        final Dialog dialog = new Dialog(context, DialogStyles.bottom_dialog_corner);
        // Back press and touching outside both dismiss the dialog without calling the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        LinearLayout paymentInfo = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.base_layout_pay_style_select, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces MATCH_PARENT with the screen width in pixels so the bottom sheet spans the full
        // display.
        params.width = context.getResources().getDisplayMetrics().widthPixels;

        dialog.setContentView(paymentInfo, params);
        // The dialog is shown before its rows are filled in, so all later setup edits the already
        // visible content view.
        dialog.show();

        // A null previous style falls back to balance, so the balance row is the one marked
        // selected.
        if (lastPayStyle == null) {
            lastPayStyle = EnumPayStyle.YUE_PAY;
        }
        final EnumPayStyle payStyle = lastPayStyle;

        final LinearLayout llCancel = (LinearLayout) paymentInfo.findViewById(ViewIds.ll_cancel);
        final TextView tvTotalPrice = (TextView) paymentInfo.findViewById(ViewIds.pay_type_select_order_price);
        final RelativeLayout llBalanceRecharge = (RelativeLayout) paymentInfo.findViewById(ViewIds.pay_type_select_yue_recharge_container);
        final TextView tvBalanceRechargeContent = (TextView) paymentInfo.findViewById(ViewIds.pay_type_select_yue_recharge);
        final RelativeLayout llBalancePay = (RelativeLayout) paymentInfo.findViewById(ViewIds.llBalancePay);
        final ImageView iv_balance_select = (ImageView) paymentInfo.findViewById(ViewIds.ivBalanceSelect);
        final TextView tvBalance = (TextView) paymentInfo.findViewById(ViewIds.pay_type_select_yue_hint);


        // True when shopPayScale * 100 exceeds scoreLimit. For example, 0.5 and 40 give 50 > 40,
        // which is true. When true, the balance row refuses clicks and the recharge entry shows.
        // When false, balance can be chosen unless mainBalanceValidate is false.
        final boolean balanceEnough = shopPayScale * 100 > scoreLimit;

        tvTotalPrice.setText("订单金额 ¥" + totalAmount);

        // A non-empty promotion text always shows the recharge row, prefixed with 推荐|, whatever
        // balanceEnough is. Only without that text does balanceEnough decide: 立即充值 when true, and
        // the row hidden when false.
        if (!TextUtils.isEmpty(activityRemaind)) {
            llBalanceRecharge.setVisibility(View.VISIBLE);
            tvBalanceRechargeContent.setText("推荐|" + activityRemaind);
        } else
            //账户余额不足的时候会出现
            if (!balanceEnough) {
                llBalanceRecharge.setVisibility(View.GONE);
                tvBalanceRechargeContent.setText("");
            } else {
                llBalanceRecharge.setVisibility(View.VISIBLE);
                tvBalanceRechargeContent.setText("立即充值");
            }

        if (payStyle == EnumPayStyle.YUE_PAY) {
            iv_balance_select.setImageResource(DrawableIds.base_select_blue_icon);
        } else {
            iv_balance_select.setImageResource(DrawableIds.base_unselect_icon);
        }

        // A withdrawal in progress takes precedence over the balance check and hides the select
        // icon. In the last branch the icon keeps whatever visibility the layout gives it.
        if (!mainBalanceValidate) {
            tvBalance.setText("余额提现中，暂不可用");
            iv_balance_select.setVisibility(View.GONE);
        } else if (!balanceEnough) {
            iv_balance_select.setVisibility(View.VISIBLE);
            tvBalance.setText("账户剩余 ￥" + mainBalance);
        } else {
            tvBalance.setText("余额不足，剩余 ￥" + mainBalance);
        }

        llBalancePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the same order as the texts above, so a refused tap shows the
                // toast that matches the row's label and leaves the dialog open.
                if (!mainBalanceValidate) {
                    ToastHelper.showCenteredLong("余额提现中，暂不可用");
                    return;
                }
                if (balanceEnough) {
                    ToastHelper.showCenteredLong("余额不足，不可以选");
                    return;
                }
                // The listener may be null; the dialog is dismissed either way once the checks
                // pass.
                if (listener != null) {
                    listener.onPayStyleSelected(EnumPayStyle.YUE_PAY);
                }
                dialog.dismiss();
            }
        });

        llBalanceRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recharge dismisses the dialog without reporting any pay style to the listener.
                UserSession.getRouter().openRecharge(0);
                dialog.dismiss();
            }
        });

        LinearLayout otherPayment = (LinearLayout) paymentInfo.findViewById(ViewIds.ll_online_pay);
        final ImageView iv_other_select = (ImageView) paymentInfo.findViewById(ViewIds.ivOterSelect);
        // Same marking rule as the balance row: only the style equal to payStyle gets the blue
        // icon.
        if (payStyle == EnumPayStyle.THIRD_PAY) {
            iv_other_select.setImageResource(DrawableIds.base_select_blue_icon);
        } else {
            iv_other_select.setImageResource(DrawableIds.base_unselect_icon);
        }
        otherPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayStyleSelected(EnumPayStyle.THIRD_PAY);
                }
                dialog.dismiss();
            }
        });

        LinearLayout llAlipay = (LinearLayout) paymentInfo.findViewById(ViewIds.pay_style_alipay);
        ImageView iv_alipay_select;
        // Without Alipay the row is hidden and gets no click listener, so ALIPAY_MIANMI is
        // reported only when the check succeeded with true.
        if (alipayEnable) {
            iv_alipay_select = (ImageView) paymentInfo.findViewById(ViewIds.pay_style_alipay_select);
            if (payStyle == EnumPayStyle.ALIPAY_MIANMI) {
                iv_alipay_select.setImageResource(DrawableIds.base_select_blue_icon);
            } else {
                iv_alipay_select.setImageResource(DrawableIds.base_unselect_icon);
            }

            llAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPayStyleSelected(EnumPayStyle.ALIPAY_MIANMI);
                    }
                    dialog.dismiss();
                }
            });
            llAlipay.setVisibility(View.VISIBLE);
        } else {
            llAlipay.setVisibility(View.GONE);
        }

        // Cancel only dismisses, with no listener call, the same as tapping outside or pressing
        // back.
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
