/*
 * Shows the withdrawable balance and the bank-card binding state, collects a withdrawal reason of
 * at most 50 characters, and submits a withdrawal. onCreate sets the layout, restores a saved
 * reason draft and wires up the input. onStart and the refresh button call applyTitleStyle, which
 * requests the withdraw home data, stores it in homeModel and redraws the balance, the bank row
 * and the apply button state. The reason is mirrored in the reason field, stored through
 * AccountManager on destroy, and cleared after a successful withdrawal.
 */
package me.ele.shopcenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.model.WithdrawHomeModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.ClickThrottleUtil;
import me.ele.shopcenter.util.DialogHelper;
import me.ele.shopcenter.util.ToastUtil;

/**
 * Reachable through the router path /withdraw/home as well as by class.
 */
@Route(path = "/withdraw/home")
public class PTWithDrawActivity extends BaseTitleActivity {

    @Bind(R.id.rl_bank_card_status)
    View bankSection;

    @Bind(R.id.bank_logo)
    ImageView bankLogo;

    @Bind(R.id.bank_name)
    TextView bankName;

    @Bind(R.id.bank_info)
    TextView bankInfo;

    @Bind(R.id.iv_refresh_btn)
    ImageView refreshBtn;

    @Bind(R.id.tv_balance)
    TextView balance;

    @Bind(R.id.et_withdraw_reason)
    EditText reasonInput;

    @Bind(R.id.tv_input_limit)
    TextView reasonLimit;

    @Bind(R.id.btn_withdraw_apply)
    TextView withdrawApply;

    /**
     * Infinite-rotation animation that spins the refresh icon while a home request is in flight;
     * the callback's onFinish clears it.
     */
    private Animation rotateAnimation;

    /**
     * Enforced twice: a LengthFilter stops the input from growing past it, and isReasonValid
     * rejects a trimmed reason longer than it.
     */
    private static final int MAX_REASON_LENGTH = 50;

    /**
     * Passed to openBindPage and on to ClickThrottleUtil.getBindCardUrl; REQUEST_REBIND also makes
     * openBindPage take the bind type from homeModel.
     */
    private static final int REQUEST_BIND = 0;
    private static final int REQUEST_REBIND = 1;

    /**
     * Latest reason text, kept in step with the input by the TextWatcher; saveReasonDraft stores
     * it in onDestroy, and initTitleView replaces the starting empty value with the stored draft.
     */
    private String reason = "";

    @Override
    protected String getTitleText() {
        return "余额提现";
    }

    @Override
    protected String getRightText() {
        return "提现记录";
    }

    @Override
    protected View.OnClickListener getRightClickListener() {
        // Opens the withdrawal history screen when the title bar's right text is tapped.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHistory(view);
            }

            final void openHistory(View view) {
                intentTo(PTWithDrawHistoryActivity.class);
            }
        };
    }

    // Lets a checked Throwable pass through a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before setupTitleBar uses the view fields, and
        // initTitleView must load the draft into reason before setupTitleBar copies it into the
        // input.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pt_withdraw);
        initTitleView();
        setupTitleBar();
    }

    @Override
    protected void onStart() {
        // Runs on every start, so coming back from the bind or card-detail web page fetches the
        // binding state and balance again.
        super.onStart();
        applyTitleStyle();
    }

    void initTitleView() {
        reason = loadReasonDraft();
    }

    void setupTitleBar() {
        // setAnimation only attaches the animation; the spin starts in applyTitleStyle through
        // startAnimation.
        rotateAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.infinite_rotate);
        refreshBtn.setAnimation(rotateAnimation);
        // The filter also applies to the setText call below, so a restored draft is cut to the
        // limit as well.
        reasonInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_REASON_LENGTH)});
        reasonInput.setText(reason);
        if (!TextUtils.isEmpty(reason)) {
            updateReasonLimit(reason.length());

            reasonInput.setSelection(reason.length());
        }
        // Added after setText, so restoring the draft does not fire it. Each edit refreshes the
        // counter, re-evaluates the apply button and copies the text into reason.
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = reasonInput.getText().length();
                updateReasonLimit(length);
                applyDeepBgStyle();
                reason = reasonInput.getText().toString();
            }
        });
        // homeModel is still null here, so this disables the apply button, and the bank row starts
        // in its unbound state.
        applyDeepBgStyle();
        showUnboundBank();
    }

    /**
     * Shows a count such as 12/50 in grey; at 50, the most the filter allows, the color turns red.
     */
    private void updateReasonLimit(int length) {
        reasonLimit.setText(length + "/" + MAX_REASON_LENGTH);
        if (length >= MAX_REASON_LENGTH) {
            reasonLimit.setTextColor(getResources().getColor(R.color.red));
        } else {
            reasonLimit.setTextColor(getResources().getColor(R.color.black_99));
        }
    }

    /**
     * On a non-null response this replaces homeModel and redraws the screen; a null response keeps
     * the previous homeModel.
     */
    void applyTitleStyle() {
        // The refresh button is visible only while the bind status is 1 (updateBankStatus hides it
        // otherwise), so the spin is shown only in that state.
        if (refreshBtn.isShown()) {
            refreshBtn.startAnimation(rotateAnimation);
        }
        getNetInterface().requestWithdrawHome(new ResponseCallback<WithdrawHomeModel>(mActivity) {
            @Override
            public void onSuccess(WithdrawHomeModel responseData) {
                super.onSuccess(responseData);
                if (null != responseData) {
                    homeModel = responseData;
                    updateTitleVisibility();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshBtn.clearAnimation();
            }
        });
    }

    void updateTitleVisibility() {
        if (null != homeModel) {
            // getBalance returns an int; it is widened to double for formatMoney, and + "" makes
            // the result a String.
            balance.setText(ClickThrottleUtil.formatMoney((double) homeModel.getBalance()) + "");
            updateBankStatus();
            applyDeepBgStyle();
        }
    }

    void applyDeepBgStyle() {
        // The button is enabled only when all three hold: bind status 3, a non-blank reason of at
        // most 50 characters, and a positive balance.
        if (applyLightBgStyle() && isReasonValid() && hasBalance()) {
            withdrawApply.setEnabled(true);
        } else {
            withdrawApply.setEnabled(false);
        }
    }

    boolean applyLightBgStyle() {

        // True only when home data has loaded and the bind status is 3, the status for which
        // updateBankStatus shows the card's bank name and tail number.
        return null != homeModel && 3 == homeModel.getBindStatus();
    }

    boolean isReasonValid() {
        boolean valid = true;
        // Trims before checking, so a reason made only of spaces is invalid; for example "  ok "
        // trims to length 2 and passes.
        String reason = reasonInput.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            if (TextUtils.isEmpty(reason)) {
                valid = false;
            }
        } else {
            int length = reason.trim().length();
            if (length <= 0 || length > MAX_REASON_LENGTH) {
                valid = false;
            }
        }
        return valid;
    }

    boolean hasBalance() {
        // With no home data yet, or a balance of 0 or less, the apply button stays disabled.
        return null != homeModel && homeModel.getBalance() > 0;
    }

    void updateBankStatus() {
        if (null == homeModel) {
            showUnboundBank();
        } else {
            // Status 0, 2 and unknown values show the unbound prompt; 1 shows the verifying icon
            // and message with the refresh button; 3 shows the bank name and card tail.
            switch (homeModel.getBindStatus()) {
                case 0:
                    showUnboundBank();
                    break;
                case 1:
                    bankLogo.setImageResource(R.drawable.icon_bank_verification);
                    bankName.setText("银行卡验证中，请稍后");
                    bankInfo.setText("");
                    bankInfo.setVisibility(View.GONE);
                    refreshBtn.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    // The failure dialog with the server's reason appears each time home data
                    // loads with status 2, including on every onStart.
                    showBindFailDialog(homeModel.getFailReason());
                    showUnboundBank();
                    break;

                case 3:
                    bankLogo.setImageResource(R.drawable.icon_bank_binded);
                    bankName.setText(homeModel.getBankName());
                    bankInfo.setText("尾号" + homeModel.getCardEndNo());
                    bankInfo.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.GONE);
                    break;
                default:
                    showUnboundBank();
                    break;
            }
        }

    }

    /**
     * Bind prompt with no card details and no refresh button; used before home data arrives and
     * for every unbound status.
     */
    void showUnboundBank() {
        bankLogo.setImageResource(R.drawable.icon_bank_default);
        bankName.setText("点击绑定银行卡");
        bankInfo.setText("");
        bankInfo.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
    }
    
    void showBindFailDialog(String message) {
        // The rebind listener calls openBindPage with REQUEST_REBIND; the other listener is null.
        DialogHelper.showDialog(this, "银行卡绑定失败", message, "放弃绑定", "重新绑定", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openBindPage(REQUEST_REBIND);
            }
        }, false, false);

    }
    
    void openBindPage(int requestCode) {
        // A fresh bind uses type 1; a rebind takes the bind type from homeModel when it has loaded
        // and otherwise also uses 1.
        int bindType = 1;
        if (REQUEST_REBIND == requestCode && null != homeModel) {
            bindType = homeModel.getBindType();
        }
        
      // The bind page is a web page in InstaWebviewActivity, with a URL built from the request
      // code and bind type.
      Intent intent = new Intent(mActivity, InstaWebviewActivity.class);
        intent.putExtra(InstaWebviewActivity.URL, ClickThrottleUtil.getBindCardUrl(requestCode, bindType));
        intentTo(intent);
    }
    
    void openBankDetail() {
        Intent intent = new Intent(mActivity, InstaWebviewActivity.class);
        intent.putExtra(InstaWebviewActivity.URL, ClickThrottleUtil.getBankCardDetailUrl());
        intentTo(intent);
    }
    
    
    @OnClick(R.id.rl_bank_card_status)
    void clickBank() {
        // With no data, or status 0 or 2, the tap opens the bind page; status 3 opens the card
        // detail page; status 1 and other values do nothing.
        if (null == homeModel) {
            openBindPage(REQUEST_BIND);
        } else {
            switch (homeModel.getBindStatus()) {
                case 0:
                case 2:
                    openBindPage(REQUEST_BIND);

                    break;
                case 3:
                    openBankDetail();
                    break;
                default:
                    break;
            }
        }
    }
    
    @OnClick(R.id.iv_refresh_btn)
    void clickRefresh() {
        applyTitleStyle();
    }

    @OnClick(R.id.btn_withdraw_apply)
    void clickWithdrawApply() {
        // The checks run in order, so a missing card is reported before an empty reason; the
        // balance is not checked here.
        if (!applyLightBgStyle()) {
            ToastUtil.show("先绑定银行卡");
        } else if (!isReasonValid()) {
            ToastUtil.show("请填写申请理由，申请理由不能为空");
        } else {
            showApplyConfirmDialog();
        }
    }

    void showApplyConfirmDialog() {
        // Withdrawal needs this second confirmation; only the confirm listener calls
        // submitWithdraw.
        DialogHelper.showDialog(this, "提现申请确认", "申请提现后，您的账户余额及优惠券将暂时被冻结使用，一旦申请成功后则全部清零，不可取消，您确定要申请提现吗？", "取消", "确定", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitWithdraw();
            }
        }, false, false);
    }

    void submitWithdraw() {
        if (null != homeModel) {
            // Always requests the whole balance from homeModel, with the untrimmed reason text;
            // nothing is sent if home data never loaded.
            int amount = homeModel.getBalance();
            String reason = reasonInput.getText().toString();
            getLoadingInterface().applyWithdraw(amount, reason, new ResponseCallback<Object>(mActivity) {
                @Override
                public void onSuccess(Object responseData) {
                    super.onSuccess(responseData);
                    // The draft is cleared before doFinish so that saveReasonDraft in onDestroy
                    // finds reason empty and does not store the submitted text again.
                    PTWithDrawStatusActivity.start(mActivity, "", "");
                    clearReasonDraft();
                    doFinish();
                }

                @Override
                public void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    // For code 800105 the home data is reloaded so the balance and bind state on
                    // screen are refreshed; other codes are left to the base callback.
                    if (code == 800105) {
                        applyTitleStyle();
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the reason comes back through initTitleView the next time the
        // screen opens.
        saveReasonDraft();
    }

    private void saveReasonDraft() {
        // Empty or spaces-only text is not written, for example "   ", so the draft already stored
        // stays as it was.
        if (!TextUtils.isEmpty(reason) && !TextUtils.isEmpty(reason.replace(" ", ""))) {
            AccountManager.getInstance().saveWithdrawReason(reason);
        }
    }

    private void clearReasonDraft() {
        reason = "";
        // Writes an empty string directly, because saveReasonDraft would skip it.
        AccountManager.getInstance().saveWithdrawReason("");
    }

    private String loadReasonDraft() {
        return AccountManager.getInstance().getWithdrawReason();
    }

    /**
     * Last home data received; it is null until the first non-null response, and every status
     * check tests it for null.
     */
    WithdrawHomeModel homeModel = null;
}
