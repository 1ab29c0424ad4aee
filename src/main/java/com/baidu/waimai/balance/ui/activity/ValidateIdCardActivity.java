/*
 * Asks for an ID card number, verifies it with the server, and then forwards to the next step
 * chosen by the "from" extra. initData reads "from" and "for_what" from the launching intent.
 * initAction then uses them to set the title and step label, and wires the next button to
 * validateIdCard. Input shorter than 15 characters is rejected locally. After a successful check,
 * the number goes as "id_card" to BindPhoneActivity or ResetPwdActivity, and this screen finishes.
 */
package com.baidu.waimai.balance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.trojan.e.a;

/**
 * 验证身份信息页面
 */
public class ValidateIdCardActivity extends BaseTitleActivity {

    @Override
    protected String getTitleName() {
        // The title starts empty; initAction sets the real text through setMidText.
        return "";
    }

    private QuickDelEditView mEtIdCard;
    private TextView mTvNext;
    private TextView mTvStep;
    /**
     * Name of the launching screen; isToBindPhone and isToResetPwd derive the flow from it.
     */
    private String mFrom;
    /**
     * The value "first_set_pwd" selects the set-password title; the value is also forwarded to
     * ResetPwdActivity.
     */
    private String mForWhat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_balance_validate_id_card);

        mEtIdCard = $(R.id.et_id_card);
        mTvNext = $(R.id.tv_next);
        mTvStep = $(R.id.tv_step_two);

        // initData must run before initAction, because the title and step text depend on mFrom and
        // mForWhat.
        initData();
        initAction();
    }

    private void initData() {
        if (getIntent() != null) {
            mFrom = getIntent().getStringExtra("from");
            mForWhat = getIntent().getStringExtra("for_what");
        }
    }

    private void initAction() {
        // The bind-phone check runs first; the two predicates match different mFrom values. If
        // neither matches, the title stays empty and the step label keeps its layout text.
        if (isToBindPhone()) {
            getTitleView().setMidText("绑定手机号(1/2)");
            mTvStep.setText("绑定手机");
        } else if (isToResetPwd()) {
            if (!Util.isEmpty(mForWhat) && "first_set_pwd".equals(mForWhat)) {
                getTitleView().setMidText("设置提现密码(1/2)");
            } else {
                getTitleView().setMidText("重置提现密码(1/2)");
            }
            mTvStep.setText("验证手机");
        }

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a.b(view);
                validateIdCard();
            }
        });
    }

    private void validateIdCard() {
        if (Util.isEditTextEmpty(mEtIdCard)) {
            Util.showToast("请输入身份证号");
            return;
        } else {
            final String imputIdCard = Util.getValue(mEtIdCard);
            // Counts the length of the value from Util.getValue. For example, a 14-character entry
            // shows this toast and no request is sent.
            if (imputIdCard.length() < 15) {
                Util.showToast("身份证号不能少于15位");
                return;
            }
            showLoadingDialog();
            // The number is captured in a final local so the callback can forward exactly what was
            // verified.
            getNetInterface().verifyIdCardNo(imputIdCard, new RiderCallBack<Void>(this) {

                @Override
                public void onResultSuccess(Void result) {
                    super.onResultSuccess(result);
                    dismissLoadingDialog();
                    if (isToBindPhone()) {
                        Intent intent = new Intent(ValidateIdCardActivity.this, BindPhoneActivity.class);
                        intent.putExtra("id_card", imputIdCard);
                        intentTo(intent);
                    } else if (isToResetPwd()) {
                        Intent intent = new Intent(ValidateIdCardActivity.this, ResetPwdActivity.class);
                        intent.putExtra("id_card", imputIdCard);
                        intent.putExtra("for_what", mForWhat);
                        intentTo(intent);
                    }
                    // Runs after any successful check, even when neither flow matched and no
                    // activity was started.
                    doFinish();
                }

                @Override
                public void onResultFailure(int errCode, String errMsg) {
                    super.onResultFailure(errCode, errMsg);
                    dismissLoadingDialog();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    dismissLoadingDialog();
                }
            });
        }
    }

    private boolean isToResetPwd() {
        // "SecuritySettingsActivity" and "ApplyCashActivity" return true through the guarded
        // clause. "BankCardManagementActivity" returns true through the right-hand OR. A null
        // mFrom returns false, since equals called on a literal with null is false.
        return (!Util.isEmpty(mFrom) && ("SecuritySettingsActivity".equals(mFrom) || "ApplyCashActivity".equals(mFrom))) || "BankCardManagementActivity".equals(mFrom);
    }

    private boolean isToBindPhone() {
        // True only when mFrom is exactly "BalanceStatusActivity"; null or any other value gives
        // false.
        return !Util.isEmpty(mFrom) && "BalanceStatusActivity".equals(mFrom);
    }

    @Override
    protected String getLogTag() {
        return "ValidateIdCardActivity";
    }
}
