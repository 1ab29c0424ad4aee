/*
 * Screen for binding or rebinding the account's phone number: the user types a number, requests an
 * SMS code, types the code, and submits. Every click runs onClick, then performClick, then
 * handleClick, which calls sendSmsCode or bindPhone. Two flags carry state between callbacks:
 * smsCodeSent gates the next button, and canResendSms stops phone edits from restyling the send
 * button while a countdown runs. updateSendButtonState picks between two styling methods.
 * applyTitleStyle greys the send button and makes it unclickable, while updateTitleVisibility
 * makes it red and clickable; despite their names, both style only the send button.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import me.ele.shopcenter.R;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.widge.CountDownButton;

public class BindingPhoneActivity extends BaseTitleActivity implements View.OnClickListener {
    @Bind(R.id.et_bind_phone)
    QuickDelEditView mEtBindPhone;
    @Bind(R.id.iv_finished)
    ImageView mIvFinished;
    @Bind(R.id.btn_send_sms)
    CountDownButton mBtnSendSms;
    @Bind(R.id.et_sms_code)
    QuickDelEditView mEtSmsCode;
    @Bind(R.id.tv_binding_tips)
    TextView mTvBindingTips;
    @Bind(R.id.tv_next)
    TextView mTvNext;
    /**
     * Set only in the send-success callback and never reset in this class. Once a code has been
     * sent, a non-empty code field alone enables the next button.
     */
    private boolean smsCodeSent = false;
    /**
     * Cleared when a code is sent successfully and set again when the countdown finishes. While it
     * is false, phone edits keep the send button greyed.
     */
    private boolean canResendSms = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_binding_phone);

        initTitleView();
        setupTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 如果正在倒计时，恢复倒计时
        if (mBtnSendSms != null) {
            // Pairs with stopCountDown in onPause. Afterwards the send button's style is
            // recomputed from the current phone length.
            mBtnSendSms.resumeCountDown();
            updateSendButtonState(mEtBindPhone);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 停止倒计时
        if (mBtnSendSms != null) {
            mBtnSendSms.stopCountDown();
        }
    }

    @Override
    protected String getTitleText() {
        // The rebind title is used when the account already has a stored phone, and the bind title
        // otherwise. initTitleView makes the same check.
        return !Util.isEmpty(AccountManager.getInstance().getPhone()) ? "换绑手机号" : "绑定手机号";
    }

    private void initTitleView() {
        // With a stored phone, the hint asks for a new number and the tips line shows the current
        // one; with none, the tips line is hidden.
        String phone = AccountManager.getInstance().getPhone();
        if (!Util.isEmpty(phone)) {
            mEtBindPhone.setHint("请输入新手机号");
            mTvBindingTips.setText("当前手机号:" + phone + ",换绑后需要使用新手机号进行登录");
            mTvBindingTips.setVisibility(View.VISIBLE);
        } else {
            mTvBindingTips.setVisibility(View.GONE);
        }
    }

    private void setupTitleBar() {
        mBtnSendSms.setOnClickListener(this);

        mTvNext.setOnClickListener(this);

        mEtBindPhone.setOnFocusListener(new QuickDelEditView.OnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check mark is hidden while the field has focus. It shows only after focus
                // leaves a non-empty field that Util.isPhoneValid accepts.
                if (mEtBindPhone.isFocused()) {
                    mIvFinished.setVisibility(View.GONE);
                } else {
                    if (!Util.isEditTextEmpty(mEtBindPhone)) {
                        boolean isValid = Util.isPhoneValid(mEtBindPhone);
                        mIvFinished.setVisibility(isValid ? View.VISIBLE : View.GONE);
                    } else {
                        mIvFinished.setVisibility(View.GONE);
                    }
                }
            }
        });


        mEtBindPhone.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Outside a countdown, the button style follows the phone length. During one,
                // every edit forces the greyed style.
                if (canResendSms) {
                    updateSendButtonState(mEtBindPhone);
                } else {
                    applyTitleStyle();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtSmsCode.setOnTextWatcher(new QuickDelEditView.OnTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both conditions must hold. For example, a code typed before any successful send
                // leaves next disabled with the black_cc background.
                if(s != null && s.length() > 0 && smsCodeSent) {
                    mTvNext.setEnabled(true);
                    mTvNext.setBackgroundColor(getResources().getColor(R.color.red_ff2d4b));
                } else {
                    mTvNext.setEnabled(false);
                    mTvNext.setBackground(getResources().getDrawable(R.color.black_cc));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置倒计时完成回调
        mBtnSendSms.setOnCountDownFinishListener(new CountDownButton.CountDownFinishListener() {
            @Override
            public void onFinish() {
                // 倒计时完成，恢复按钮状态
                updateSendButtonState(mEtBindPhone);
                // 倒计时完成后，允许重新发送验证码
                canResendSms = true;
            }
        });
    }

    /**
     * An invalid phone number makes the send click do nothing, without a toast. Ids other than the
     * two buttons are ignored.
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                bindPhone(Util.getValue(mEtBindPhone), Util.getValue(mEtSmsCode));
                break;
            case R.id.btn_send_sms:
                String mobile = Util.getValue(mEtBindPhone);
                boolean isValidaPhone = Util.isPhoneValid(mEtBindPhone);
                if (isValidaPhone) {
                    sendSmsCode(mobile);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The button is disabled at once and again by a 1000 ms delayed post. Both success and failure
     * cancel that post by removing every pending callback and message on the activity's handler,
     * not only this one.
     */
    private void sendSmsCode(String phone) {
        // 1秒后再次禁用发送按钮，请求成功或失败时都会取消
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnSendSms.setEnabled(false);
            }
        }, 1000);

        mBtnSendSms.setEnabled(false);

        showLoadingDialog();
        getLoadingInterface().sendBindPhoneSmsCode(phone, new ResponseCallback<Void>(mActivity) {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);

                dismissLoadingDialog();
                getHandler().removeCallbacksAndMessages(null);
                // The greyed style is applied before the 60-second countdown starts. canResendSms
                // is cleared afterwards, so phone edits keep that style until onFinish sets it
                // again.
                applyTitleStyle();

                // 启动倒计时
                mBtnSendSms.startCountDown(60);
                // 标记验证码已发送
                smsCodeSent = true;

                // 禁用获取验证码按钮，直到倒计时结束
                canResendSms = false;
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                dismissLoadingDialog();

                // 发送失败，停止倒计时并恢复按钮状态
                getHandler().removeCallbacksAndMessages(null);
                // On failure the countdown is stopped, the button is re-enabled, and its style is
                // recomputed from the phone length.
                mBtnSendSms.stopCountDown();
                mBtnSendSms.setEnabled(true);
                updateSendButtonState(mEtBindPhone);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs in addition to the onSuccess and onFailure handlers, which also dismiss the
                // dialog.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Checks run in order: empty phone gives a toast, an invalid phone returns silently, and an
     * empty code gives a toast. On success the phone is stored in AccountManager and returned
     * under the "phoneNume" extra with result code 201 before the activity finishes.
     */
    private void bindPhone(final String phone, String smsCode) {
        if (Util.isEmpty(phone)) {
            Util.showToast("手机号不能为空");
            return;
        }

        boolean isValidaPhone = Util.isPhoneValid(mEtBindPhone);
        if (isValidaPhone) {

            if (Util.isEmpty(smsCode)) {
                Util.showToast("验证码不能为空");
                return;
            }

            getLoadingInterface().bindPhone(phone, smsCode, new ResponseCallback<Void>(mActivity) {
                @Override
                public void onSuccess(Void data) {
                    super.onSuccess(data);
                    Util.showToast("绑定成功");
                    Intent intent = new Intent();
                    intent.putExtra("phoneNume", phone);
                    AccountManager.getInstance().setPhone(phone);
                    setResult(201, intent);
                    mActivity.finish();
                }
            });

            return;
        }
    }

    /**
     * Only the character count is checked here, and it must be exactly 11. A ten- or
     * twelve-character entry gets the greyed style. Format validity is checked later, at click
     * time.
     */
    private void updateSendButtonState(EditText editText) {
        if (!Util.isEditTextEmpty(editText) &&
                (Util.getValue(editText).length() == 11)) {
            updateTitleVisibility();
        } else {
            applyTitleStyle();
        }
    }

    /**
     * Changes only clickability and looks, not the enabled flag, which sendSmsCode controls
     * separately.
     */
    private void applyTitleStyle() {
        mBtnSendSms.setTextColor(Color.parseColor("#666666"));
        mBtnSendSms.setClickable(false);
        mBtnSendSms.setBackground(getResources().getDrawable(R.drawable.shape_black_corner_rectangle));
    }

    private void updateTitleVisibility() {
        mBtnSendSms.setTextColor(getResources().getColor(R.color.red_ff2d4b));
        mBtnSendSms.setClickable(true);
        mBtnSendSms.setBackground(getResources().getDrawable(R.drawable.shape_red_rectangle_r3dp));
    }

    // Runs the actual click handling
    static void performClick(BindingPhoneActivity activity, View view) throws Throwable {
        // handleClick is private, and this static method in the same class can call it.
        activity.handleClick(view);
    }

    @Override
    public void onClick(View v) {
        try {
            // Every click goes through performClick into handleClick.
            performClick(this, v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable propagates
        // unchanged, whether checked or not. The method never returns normally; its
        // RuntimeException return type only lets callers write a throw statement.
        throw (T) thrown;
    }
}
