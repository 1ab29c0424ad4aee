/*
 * Binds a new phone number after the user proves it with an SMS code. The Send SMS button checks
 * the phone and opens the captcha dialog. The dialog's callback calls getSmsCode, which asks for
 * the SMS and then starts the button's countdown. The Next button runs modifyBindPhone. It sends
 * the code, phone, id card and token (read from the launching intent) to bindPhone. On success it
 * caches the bound phone, posts a MessageManager notification and finishes. The countdown stops in
 * onPause and resumes in onResume.
 */
package com.baidu.waimai.balance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.model.BindPhoneResultModel;
import com.baidu.waimai.pass.model.SmsCodeModel;
import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.cache.CacheManager;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.CaptchaDialogManager;
import com.baidu.waimai.rider.base.utils.MessageManager;
import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

/**
 * 功能描述：绑定手机号码
 */
public class BindPhoneActivity extends BaseTitleActivity {

    /**
     * mCaptchaDialogManager and mEtPhone are package-private because the click listener
     * SendSmsClickListener reads them directly.
     */
    CaptchaDialogManager mCaptchaDialogManager;
    QuickDelEditView mEtPhone;
    /**
     * 短信验证码
     */
    private QuickDelEditView mEtSmsCode;
    private CountDownButton mBtnSendSms;
    private TextView mTvNext;
    /**
     * Both values come from the intent extras "token" and "id_card". They stay null if the intent
     * lacks them and are passed unchanged to bindPhone.
     */
    private String mCheckToken;
    private String mIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_bind_phone);
        // The views must be bound before initAction runs, because it attaches listeners to
        // mBtnSendSms and mTvNext.
        mEtPhone = (QuickDelEditView) $(R.id.et_bind_phone);
        mEtSmsCode = (QuickDelEditView) $(R.id.et_sms_code);
        mBtnSendSms = (CountDownButton) $(R.id.btn_send_sms);
        mTvNext = (TextView) $(R.id.tv_next);
        initData();
        initAction();
    }

    private void initAction() {
        mBtnSendSms.setOnClickListener(new SendSmsClickListener(this));
        mTvNext.setOnClickListener(new ModifyBindPhoneClickListener(this));
        // 创建验证码dialog
        mCaptchaDialogManager = new CaptchaDialogManager(this);

        // The captcha dialog is the only caller of getSmsCode in this class, so every SMS request
        // first passes through the dialog.
        mCaptchaDialogManager.setOnGetSmsCodeListener(new CaptchaDialogManager.OnGetSmsCodeListener() {
            @Override
            public void onGetSmsCode(String captcha, String vcodeStr) {
                getSmsCode(captcha, vcodeStr);
            }
        });
    }


    private void initData() {
        if(getIntent() != null){
            mCheckToken = getIntent().getStringExtra("token");
            mIdCard = getIntent().getStringExtra("id_card");
        }
    }

    /**
     * The checks run in order: empty phone shows a toast, an invalid phone stops here with no
     * request, and an empty SMS code shows a toast. Only when all pass does the loading dialog
     * appear and the request go out.
     */
    protected void modifyBindPhone() {
        if (Util.isEmpty(Util.getValue(mEtPhone))) {
            Util.showToast("请输入手机号");
            return;
        }
        if (Util.isPhoneValid(mEtPhone)) {
            if (Util.isEditTextEmpty(mEtSmsCode)) {
                Util.showToast("请输入短信验证码");
                return;
            }
            showLoadingDialog();

            // The arguments go in this order: SMS code, phone, id card, token.
            getNetInterface().bindPhone(Util.getValue(mEtSmsCode), Util.getValue(mEtPhone), mIdCard, mCheckToken, new RiderCallBack<BindPhoneResultModel>(this) {
                @Override
                public void onResultSuccess(BindPhoneResultModel model) {
                    dismissLoadingDialog();
                    // A response counts as success only if it carries a non-empty bound phone.
                    // Otherwise the user sees a retry toast and the screen stays open.
                    if (model != null && !Util.isEmpty(model.getBindPhone())) {
                        Util.showToast("绑定手机成功");
                        CacheManager.getInstance().setBindPhone(model.getBindPhone());
                        MessageManager.getInstance().notify(21);
                        doFinish();
                    } else {
                        Util.showToast("绑定失败，请重试");
                    }
                }

                @Override
                public void onResultFailure(int errorCode, String errMsg) {
                    super.onResultFailure(errorCode, errMsg);
                    // The loading dialog is dismissed both here and in onFinished, so it closes
                    // whichever callback runs.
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

    /**
     * The button is disabled at once. A fallback re-enables it after 10 seconds, so it cannot stay
     * stuck when the request fails or never answers.
     */
    protected void getSmsCode(String captcha, String vcodeStr) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnSendSms.setEnabled(true);
            }
        }, 10 * 1000);
        mBtnSendSms.setEnabled(false);
        showLoadingDialog();
        getNetInterface().getSmsCode(Util.getValue(mEtPhone), captcha, vcodeStr, new RiderCallBack<SmsCodeModel>(this) {
            @Override
            public void onResultSuccess(SmsCodeModel model) {
                super.onResultSuccess(model);
                dismissLoadingDialog();
                mCaptchaDialogManager.dismiss();//验证码对话框消失
                // The server's count sets the countdown length. An empty count gives 60 seconds,
                // and a count of "90" gives 90 seconds.
                int countDownSecond = Util.isEmpty(model.getCount()) ? 60 : TypeUtil.parseInt(model.getCount());
                // This clears every pending callback on the activity handler, including the
                // 10-second re-enable. That way the fallback cannot re-enable the button in the
                // middle of the countdown.
                getHandler().removeCallbacksAndMessages(null);
                mBtnSendSms.startCountDown(countDownSecond);//开始倒计时
            }

            @Override
            public void onResultFailure(int errorCode, String errMsg) {
                super.onResultFailure(errorCode, errMsg);
                dismissLoadingDialog();
                // On failure the captcha dialog stays open and getCaptcha is called on it, so the
                // user can retry.
                mCaptchaDialogManager.getCaptcha();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBtnSendSms != null) {
            // onPause stops the countdown and this resumes it. The null check covers the button
            // not being bound yet.
            mBtnSendSms.resumeCountDown();
        }
    }

    @Override
    public void onPause() {
        if (mBtnSendSms != null) {
            mBtnSendSms.stopCountDown();
        }
        super.onPause();
    }


    @Override
    protected String getTitleName() {
        return "绑定手机号(2/2)";
    }

    @Override
    protected String getLogTag() {
        return "BindPhoneActivity";
    }

    /**
     * A click only opens the captcha dialog, and only for a valid phone. The SMS request itself is
     * sent later from the dialog callback.
     */
    static class SendSmsClickListener implements View.OnClickListener {
        final BindPhoneActivity activity;

        SendSmsClickListener(BindPhoneActivity activity) {
            this.activity = activity;
        }

        final void onClick$___twin___(View v) {
            if (Util.isPhoneValid(this.activity.mEtPhone)) {
                this.activity.mCaptchaDialogManager.showDialog();
            }
        }

        @Override
        public void onClick(View v) {
            try {
                BindPhoneActivity$SendSmsClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        /**
         * At the call site T is inferred as RuntimeException. The cast is erased, so the original
         * Throwable, checked or not, is thrown unchanged. The return type only lets callers write
         * "throw rethrow(t)".
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
            throw (T) e;
        }
    }

    /**
     * This listener delegates to modifyBindPhone through the same hook path as
     * SendSmsClickListener.
     */
    static class ModifyBindPhoneClickListener implements View.OnClickListener {
        final BindPhoneActivity activity;

        ModifyBindPhoneClickListener(BindPhoneActivity activity) {
            this.activity = activity;
        }

        final void onClick$___twin___(View v) {
            this.activity.modifyBindPhone();
        }

        @Override
        public void onClick(View v) {
            try {
                BindPhoneActivity$ModifyBindPhoneClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
            throw (T) e;
        }
    }
}
