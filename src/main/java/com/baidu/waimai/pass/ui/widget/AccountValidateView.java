/*
 * A LinearLayout that checks an SMS code in one of two modes chosen by setType: type 1 works from
 * a token, and type 2 works from an account name to reset a password. The send button asks the
 * service for a code and starts its countdown. The validate button is enabled only while the code
 * field passes PassUtil's check, and it submits the code. Each request opens the shared loading
 * dialog, and every callback closes it. Success goes to the listener for the active mode, and host
 * screens forward onResume and onPause so the countdown outlives pauses.
 */
package com.baidu.waimai.pass.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.pass.PassManager;
import com.baidu.waimai.pass.http.SmsCodeCallback;
import com.baidu.waimai.pass.http.ValidateSimpleSmsCallback;
import com.baidu.waimai.pass.http.ValidateSmsCallback;
import com.baidu.waimai.pass.ui.PassUIManager;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

public class AccountValidateView extends LinearLayout implements View.OnClickListener {

	Context mContext;

	private View mRootView;
	private TextView mTvPhone;
	EditText mEtSmsCode;
	private CountDownButton mBtnSendSms;
	private Button mBtnValidateAccount;

	OnValidateSimpleSmsSuccessListener mOnValidateSimpleSmsSuccessListener;
	OnValidateResetSmsSuccessListener mOnValidateResetSmsSuccessListener;

	// 默认账号验证类型，通过token验证账号；类型2为通过账号验证重置密码
	private static final int DEFAULT_TYPE = 1;

	/**
	 * Set only through setToken with a non-empty value, so once set it cannot be cleared. In type
	 * 1 it is both sent to the service and handed back to the success listener.
	 */
	String mToken;

	/**
	 * 1 selects the token flow and 2 selects the reset flow; with any other value onClickImpl
	 * ignores every click.
	 */
	private int mType = DEFAULT_TYPE;
	private String mAccount;

	public AccountValidateView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public AccountValidateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	/**
	 * initView must run before initAction and initStyle, because both use the child fields it
	 * fills.
	 */
	public void init() {
		mRootView = inflate(mContext, R.layout.wmpass_layout_account_validate, this);
		initView();
		initAction();

		initStyle();
	}

	/**
	 * Each style overrides the layout default only when PassUIManager returns non-null. The SMS
	 * button background is applied last, so it replaces the general button background on
	 * mBtnSendSms.
	 */
	private void initStyle() {
		if (PassUIManager.getInstance().getButtonBackground() != null) {
			mBtnValidateAccount.setBackgroundDrawable(PassUIManager
					.getInstance().getButtonBackground());
			mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance()
					.getButtonBackground());
		}

		if (PassUIManager.getInstance().getButtonTextColor() != null) {
			mBtnValidateAccount.setTextColor(PassUIManager.getInstance()
					.getButtonTextColor());
			mBtnSendSms.setTextColor(PassUIManager.getInstance()
					.getButtonTextColor());
		}

		if (PassUIManager.getInstance().getEditTextBackground() != null) {
			mEtSmsCode.setBackgroundDrawable(PassUIManager.getInstance()
					.getEditTextBackground());
		}

		if (PassUIManager.getInstance().getSmsButtonBackground() != null) {
			mBtnSendSms.setBackgroundDrawable(PassUIManager.getInstance()
					.getSmsButtonBackground());
		}
	}

	private void initView() {
		mTvPhone = (TextView) mRootView.findViewById(R.id.tv_phone);
		mEtSmsCode = (EditText) mRootView.findViewById(R.id.et_sms_code);
		mBtnSendSms = (CountDownButton) mRootView.findViewById(R.id.btn_send_sms);
		mBtnValidateAccount = (Button) mRootView.findViewById(R.id.btn_validate_account);
	}

	private void initAction() {
		mBtnSendSms.setOnClickListener(this);
		mBtnValidateAccount.setOnClickListener(this);
		mEtSmsCode.addTextChangedListener(mCheckTextWatch);
		// Starts disabled; mCheckTextWatch enables it once the typed code passes the check.
		mBtnValidateAccount.setEnabled(false);
	}

	public void setType(int type) {
		mType = type;
	}

	public void setToken(String token) {
		// Null or empty tokens are ignored and the previous value is kept.
		if (!TextUtils.isEmpty(token)) {
			mToken = token;
		}
	}

	public void setAccount(String account) {
		if (!TextUtils.isEmpty(account)) {
			mAccount = account;
		}
	}

	public void setDisplayPhone(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			// Fills the account_validate string with the phone; an empty phone leaves the label as
			// it was.
			mTvPhone.setText(getResources().getString(R.string.account_validate, phone));
		}
	}

    // 点击事件先经过插桩钩子，再交由 onClickImpl 处理
    @Override
    public void onClick(View v) {
        try {
            // The hook ends by calling onClickImpl, where the real handling lives.
            AccountValidateView$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, v);
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw is never reached; it only lets the method end
            // without a return.
            throw rethrow(thrown);
        }
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T has no effect at run time, so the original Throwable, checked or not,
        // escapes without being wrapped.
        throw (T) thrown;
    }

    final void onClickImpl(View v) {
        if (mType == DEFAULT_TYPE) {
            // Without a token neither button sends anything; both show the same toast.
            if (TextUtils.isEmpty(mToken)) {
                PassUtil.showToast(mContext, "获取token失败，请稍后再重试");
            } else {
                if (v.getId() == R.id.btn_send_sms) {
                    getAccountSimpleValidateSms();
                } else if (v.getId() == R.id.btn_validate_account) {
                    // check
                    if (checkValidateSms(true)) {
                        // SimpleSmsValidateCallback closes this dialog on both success and
                        // failure.
                        DialogUtil.createLoadingDialog(mContext);
                        PassManager.getInstance().getService().validateSimpleSmsCode(mToken, PassUtil.getValue(mEtSmsCode),
                                new SimpleSmsValidateCallback(this));
                    }
                }
            }
        } else if (mType == 2) {
            // The reset flow needs mAccount, not mToken, so a missing account blocks both buttons.
            if (TextUtils.isEmpty(mAccount)) {
                PassUtil.showToast(mContext, "获取account失败，请稍后再重试");
            } else {
                if (v.getId() == R.id.btn_send_sms) {
                    getRetrievePwdSms();
                } else if (v.getId() == R.id.btn_validate_account) {
                    // check
                    if (checkValidateSms(true)) {
                        // ResetSmsValidateCallback closes this dialog on both outcomes.
                        DialogUtil.createLoadingDialog(mContext);
                        PassManager.getInstance().getService().validateResetPwdSms(mAccount,
                                PassUtil.getValue(mEtSmsCode), new ResetSmsValidateCallback(this));
                    }
                }
            }
        }
    }

	/**
	 * 获取账号验证短信验证码
	 */
	public void getAccountSimpleValidateSms() {
		// Checked again because this public method can be called directly, not only from a click.
		if (TextUtils.isEmpty(mToken)) {
			PassUtil.showToast(mContext, "获取token失败，请稍后再重试");
		} else {
			DialogUtil.createLoadingDialog(mContext);
			PassManager.getInstance().getService().getAccountValidateSms(mToken,
					new SmsCodeCallback() {
				@Override
				public void onFail(int errCode, String errMsg) {
					DialogUtil.dismissLoadingDialog();
					PassUtil.showToast(mContext, errMsg);
				}

				@Override
				public void onCountdown(int seconds) {
					// The service reports how many seconds to wait. startCountDown ignores values
					// of zero or less, so then only the toast appears.
					DialogUtil.dismissLoadingDialog();
					PassUtil.showToast(mContext, R.string.sms_vcode_send_success_tips);
					mBtnSendSms.startCountDown(seconds);
				}
			});
		}
	}

	/**
	 * 获取重置密码短信验证码
	 */
	public void getRetrievePwdSms() {
		if (TextUtils.isEmpty(mAccount)) {
			PassUtil.showToast(mContext, "获取account失败，请稍后再重试");
		} else {
			DialogUtil.createLoadingDialog(mContext);
			// Same flow as getAccountSimpleValidateSms, but the code request is keyed by the
			// account.
			PassManager.getInstance().getService().getRetrievePwdSms(mAccount,
					new SmsCodeCallback() {
						@Override
						public void onFail(int errCode, String errMsg) {
							DialogUtil.dismissLoadingDialog();
							PassUtil.showToast(mContext, errMsg);
						}

						@Override
						public void onCountdown(int seconds) {
							DialogUtil.dismissLoadingDialog();
							PassUtil.showToast(mContext, R.string.sms_vcode_send_success_tips);
							mBtnSendSms.startCountDown(seconds);
						}
					});
		}
	}

	public void onResume() {
		if (mBtnSendSms != null) {
			// Restarts from the stored end time, so paused time still counts: a 60 s countdown
			// paused for 20 s resumes at about 40.
			mBtnSendSms.resumeCountDown();
		}
	}

	public void onPause() {
		if (mBtnSendSms != null) {
			// Only removes pending ticks; the end time is kept for resumeCountDown.
			mBtnSendSms.stopCountDown();
		}
	}

	private boolean checkValidateSms(boolean shouldToast) {
		// Clicks pass true and the text watcher passes false, so typing never shows toasts.
		return !PassUtil.isVcodeNull(mContext, mEtSmsCode, shouldToast);
	}

	private TextWatcher mCheckTextWatch = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, so clearing the field disables the validate button again.
			mBtnValidateAccount.setEnabled(checkValidateSms(false));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	public void setOnValidateSimpleSmsSuccessListener(
			OnValidateSimpleSmsSuccessListener listener) {
		mOnValidateSimpleSmsSuccessListener = listener;
	}

	public void setOnValidateResetSmsSuccessListener(
			OnValidateResetSmsSuccessListener listener) {
		mOnValidateResetSmsSuccessListener = listener;
	}

	public interface OnValidateSimpleSmsSuccessListener {
		public void onValidateSimpleSmsSuccess(String token, String vcode);
	}

	public interface OnValidateResetSmsSuccessListener {
		public void onValidateResetSmsSuccess(String token);
	}

	public TextView getTvPhone() {
		return mTvPhone;
	}

	public EditText getEtSmsCode() {
		return mEtSmsCode;
	}

	public CountDownButton getBtnSendSms() {
		return mBtnSendSms;
	}

	public Button getBtnCheckSms() {
		return mBtnValidateAccount;
	}

	/**
	 * Reads the view's package-private fields. The listener gets the stored token and the code as
	 * the field reads when the response arrives, not as it read at submit.
	 */
	static class SimpleSmsValidateCallback extends ValidateSimpleSmsCallback {
		final AccountValidateView accountValidateView;

		SimpleSmsValidateCallback(AccountValidateView accountValidateView) {
			this.accountValidateView = accountValidateView;
		}

		@Override
		public void onFail(int errCode, String errMsg) {
			DialogUtil.dismissLoadingDialog();
			PassUtil.showToast(this.accountValidateView.mContext, errMsg);
		}

		@Override
		public void onValidateSuccess() {
			DialogUtil.dismissLoadingDialog();
			if (this.accountValidateView.mOnValidateSimpleSmsSuccessListener != null) {
				this.accountValidateView.mOnValidateSimpleSmsSuccessListener.onValidateSimpleSmsSuccess(
						this.accountValidateView.mToken,
						PassUtil.getValue(this.accountValidateView.mEtSmsCode));
			}
		}
	}

	/**
	 * In the reset flow the service returns a new token, which goes to the listener unchanged;
	 * mToken is not updated.
	 */
	static class ResetSmsValidateCallback extends ValidateSmsCallback {
		final AccountValidateView accountValidateView;

		ResetSmsValidateCallback(AccountValidateView accountValidateView) {
			this.accountValidateView = accountValidateView;
		}

		@Override
		public void onFail(int errCode, String errMsg) {
			DialogUtil.dismissLoadingDialog();
			PassUtil.showToast(this.accountValidateView.mContext, errMsg);
		}

		@Override
		public void onValidateSuccess(String token) {
			DialogUtil.dismissLoadingDialog();
			if (this.accountValidateView.mOnValidateResetSmsSuccessListener != null) {
				this.accountValidateView.mOnValidateResetSmsSuccessListener.onValidateResetSmsSuccess(token);
			}
		}
	}
}
