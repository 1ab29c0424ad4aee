/*
 * Second step of setting or resetting a withdrawal password. The user asks for an SMS code for the
 * cached phone number, enters it, and after the server verifies it, a dialog collects the new
 * password, which is sent to the server. The "for_what" extra equal to "first_set_pwd" switches
 * the title and success toast between set and reset wording. The flow runs getSmsCode, then the
 * countdown (or, on failure, a captcha dialog whose listener calls getSmsCode again), then Next →
 * validateSmsCode → showPwdDialog → modifyPwd, which sends message 23 and finishes. The send
 * button's countdown stops in onPause and resumes in onResume.
 */
package com.baidu.waimai.balance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.dialog.PwdSetDialogManager;
import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.CaptchaDialogManager;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

public class ResetPwdActivity extends BaseTitleActivity {
    private TextView mTvTips;
    QuickDelEditView mEtSmsCode;
    private CountDownButton mBtnSendSms;
    private TextView mTvNext;
    private String mIdCardStr;
    private String mForWhat;
    /**
     * Built on the first showPwdDialog call and reused after that.
     */
    private PwdSetDialogManager mPwdDialogManager;
    /**
     * Created in initAction. getSmsCode callbacks dismiss or show it, so it must exist before any
     * code request.
     */
    private CaptchaDialogManager mCaptchaDialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_library_reset_pwd);

        mTvTips = $(R.id.tv_tips);
        mEtSmsCode = $(R.id.et_sms_code);
        mBtnSendSms = $(R.id.btn_send_sms);
        mTvNext = $(R.id.tv_next);

        initData();
        initAction();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIdCardStr = intent.getStringExtra("id_card");
            mForWhat = getIntent().getStringExtra("for_what");
        }
    }

    private void initAction() {
        mTvTips.setText("验证码将发送到绑定手机号" + CacheManager.getInstance().getPhone());
        mBtnSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode();
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast; no request is sent.
                if (Util.isEditTextEmpty(mEtSmsCode)) {
                    Util.showToast("请输入短信验证码");
                } else {
                    validateSmsCode();
                }
            }
        });

        mCaptchaDialogManager = new CaptchaDialogManager(this);
        mCaptchaDialogManager.setOnGetSmsCodeListener(new CaptchaDialogManager.OnGetSmsCodeListener() {
            @Override
            public void onGetSmsCode(String captcha, String requestToken) {
                getSmsCode();
            }
        });

        // getTitleName returns an empty string, so this mid text is the title the user sees.
        if (isFirstSetPwd()) {
            getTitleView().setMidText("设置提现密码(2/2)");
        } else {
            getTitleView().setMidText("重置提现密码(2/2)");
        }

    }

    final void validateSmsCode() {
        showLoadingDialog();
        getNetInterface().verifySms(mEtSmsCode.getText().toString(),
                "2",
                new RiderCallBack<Void>(mActivity) {
                    @Override
                    public void onResultSuccess(Void resultModel) {
                        super.onResultSuccess(resultModel);
                        dismissLoadingDialog();
                        // Only a verified code opens the password dialog. A failure just closes
                        // the loading dialog and leaves the user on this screen.
                        showPwdDialog();

                    }

                    @Override
                    public void onResultFailure(int statusCode, String error) {
                        super.onResultFailure(statusCode, error);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        dismissLoadingDialog();
                    }
                });
    }

    private void showPwdDialog() {
        // Built once so the listener is registered a single time; later calls show the same dialog
        // again.
        if (mPwdDialogManager == null) {
            mPwdDialogManager = new PwdSetDialogManager(mActivity).tipOne("密码为6位数字，不可设置6位连续数字或重复数字，不可与生日相同");
            mPwdDialogManager.setOnPwdSetListener(new PwdSetDialogManager.OnPwdSetListener() {
                @Override
                public void onPwdSet(String pwd) {
                    // An empty password is ignored and no request is sent.
                    if (!Util.isEmpty(pwd)) {
                        modifyPwd(pwd);
                    }
                }
            });

        }
        mPwdDialogManager.showDialog();
    }

    private void modifyPwd(String pwd) {
        // No loading dialog is shown for this request.
        getNetInterface().resetBalancePwd(pwd, new RiderCallBack<Void>(this) {
            @Override
            public void onResultSuccess(Void resultModel) {
                super.onResultSuccess(resultModel);
                if (isFirstSetPwd()) {
                    Util.showToast("设置密码成功");
                } else {
                    Util.showToast("重置密码成功");
                }

                // Other parts of the app are notified through MessageManager before this screen
                // closes.
                MessageManager.getInstance().notify(23);
                doFinish();
            }

            @Override
            public void onResultFailure(int statusCode, String error) {
                super.onResultFailure(statusCode, error);
                // Status 5001 reopens the password dialog so another password can be entered.
                // Other failures leave the screen as it is.
                if (statusCode == 5001) {
                    showPwdDialog();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


    private boolean isFirstSetPwd() {
        // True only when the extra is exactly "first_set_pwd". A missing or different value gives
        // the reset wording.
        return !Util.isEmpty(mForWhat) && "first_set_pwd".equals(mForWhat);
    }

    final void getSmsCode() {
        showLoadingDialog();
        getNetInterface().getSmsCode("2",
                new RiderCallBack<Void>(mActivity) {
                    @Override
                    public void onResultSuccess(Void resultModel) {
                        super.onResultSuccess(resultModel);
                        dismissLoadingDialog();
                        // On success the captcha dialog, if shown, is closed, and the button
                        // starts a 60-second countdown.
                        mCaptchaDialogManager.dismiss();
                        mBtnSendSms.startCountDown(60);

                    }

                    @Override
                    public void onResultFailure(int statusCode, String error) {
                        super.onResultFailure(statusCode, error);
                        dismissLoadingDialog();
                        // A failed send shows the captcha dialog. Its listener calls getSmsCode
                        // again, so retries loop until a send succeeds or the user leaves.
                        mCaptchaDialogManager.showDialog();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the countdown stopped in onPause when the screen comes back.
        if (mBtnSendSms != null) {
            mBtnSendSms.resumeCountDown();
        }
    }

    @Override
    public void onPause() {
        if (mBtnSendSms != null) {
            // Stopped before super.onPause so the countdown does not run while the screen is
            // paused.
            mBtnSendSms.stopCountDown();
        }
        super.onPause();
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    @Override
    protected String getLogTag() {
        return "ResetPwdActivity";
    }
}
