/*
 * Runs a two-step phone registration screen. In the first step the user gets and checks an SMS
 * code for a phone number. In the second step the user enters a password twice and submits the
 * registration. bindViews finds the views, then setListeners wires click handlers that check input
 * through PermissionUtil before calling the presenter. Network callbacks move the flow forward: a
 * "true" code-check result swaps the step-one layout for step two, and a register response
 * carrying a token stores it and closes the host activity. The account and authCode fields
 * captured in step one are reused when step two submits.
 */
package me.ele.shopcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.waimai.pass.ui.widget.CountDownButton;
import com.baidu.waimai.pass.ui.widget.QuickDelEditView;
import com.baidu.waimai.rider.base.utils.LogUtil;

import me.ele.shopcenter.BaseFragment;
import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.activity.PTLoginActivity;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.accountservice.model.PTLoginResultModel;
import me.ele.shopcenter.account.model.PTUpdateUserModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.CityNameFormatter;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ToastUtil;

import okhttp3.Callback;

/**
 * 用户注册
 *
 */
public class PTRegistFragment extends BaseFragment {
	/**
	 * Holds the phone and code inputs; showSecondStep sets it to GONE once the code is verified.
	 */
	private LinearLayout firstStepLayout;

	/**
	 * 账号输入框
	 */
	QuickDelEditView accountInput;
	/**
	 * 验证码输入框
	 */
	QuickDelEditView authCodeInput;

	/**
	 * 获取验证码
	 */
	private CountDownButton authCodeButton;

	private TextView loginButton;

	private LinearLayout secondStepLayout;

	/**
	 * 设置密码输入框
	 */
	QuickDelEditView newPasswordInput;

	/**
	 * 确认密码输入框
	 */
	QuickDelEditView confirmPasswordInput;
	private TextView registButton;
	private LinearLayout userAgreementLayout;
	private TextView protocolText;
	private CheckBox protocolCheckBox;

	/**
	 * Countdown length in seconds, passed to the code button only after a send succeeds.
	 */
	private final int countDownSeconds = 60;

	/**
	 * Last values read from the inputs by the click handlers; account and authCode are filled by
	 * the step-one button and later passed unchanged to register.
	 */
	String account;
	String authCode;
	String newPassword;
	String confirmPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent, so the view is not attached here and the fragment framework
		// adds the returned view itself.
		View view = inflater.inflate(R.layout.fragment_ptregist, null);
		bindViews(view);

		return view;
	}

	/**
	 * 构建用户协议文本
	 */
	private void buildProtocolText() {
		// The span is built with the checkbox and the activity, then handed to setProtocolText for
		// display.
		final SpannableStringBuilder userProtocolSpan = CityNameFormatter.buildProtocolSpan(protocolCheckBox,
				getActivity());
		setProtocolText(userProtocolSpan);
	}

	private void setProtocolText(SpannableStringBuilder userProtocolSpan) {
		protocolText.setText(userProtocolSpan);
		// LinkMovementMethod lets clickable spans inside the protocol text react to taps, and the
		// transparent highlight hides the tap background.
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
		protocolText.setHighlightColor(ContextCompat.getColor(getActivity(),
				R.color.transparent));
		// The checkbox starts from the stored agreement state instead of always unchecked.
		boolean b = AppConfig.isProtocolAgreed();
		protocolCheckBox.setChecked(b);
	}

	private void bindViews(View view) {
		firstStepLayout = (LinearLayout) view.findViewById(R.id.pt_regist_first_step_layout);
		accountInput = (QuickDelEditView) view.findViewById(R.id.pt_regist_input_account_edittext);
		authCodeInput = (QuickDelEditView) view.findViewById(R.id.pt_regist_input_auth_code_edittext);
		authCodeButton = (CountDownButton) view.findViewById(R.id.pt_regist_get_auth_code_button);

		loginButton = (TextView) view.findViewById(R.id.pt_login_button_login_textview);

		secondStepLayout = (LinearLayout) view.findViewById(R.id.pt_regist_second_step_layout);
		newPasswordInput = (QuickDelEditView) view.findViewById(R.id.pt_regist_input_new_password_edittext);

		/**
		 * 确认密码输入框
		 */
		confirmPasswordInput = (QuickDelEditView) view.findViewById(R.id.pt_regist_input_confim_password_edittext);

		registButton = (TextView) view.findViewById(R.id.pt_regist_button_regist_textview);

		userAgreementLayout = (LinearLayout) view.findViewById(R.id.pt_regist_input_select_user_agreement_layout);

		protocolText = (TextView) view.findViewById(R.id.tv_protocal);
		protocolCheckBox = (CheckBox) view.findViewById(R.id.cb_protocal);

		// Sets the code button's initial state from the current account text; the TextWatcher
		// added in setListeners keeps it in step afterwards.
		PermissionUtil.updateAuthCodeButton(accountInput.getText().toString(), authCodeButton);
		// Runs only after every findViewById above, because both calls use the bound fields.
		buildProtocolText();

		setListeners();
	}


	/**
	 * 绑定监听
	 */
	private void setListeners() {
		authCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account is reread on each click, so the latest text is used; an invalid
				// number sends no request.
				account = accountInput.getText().toString();
				if (PermissionUtil.isValidPhone(account)) {
					requestAuthCode(account);
				}
			}
		});

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				account = accountInput.getText().toString();
				authCode = authCodeInput.getText().toString();
				// Both phone and code must pass; checkAuthCode can then reveal the second step.
				if (PermissionUtil.isValidPhone(account) && PermissionUtil.isValidAuthCode(authCode)) {
					checkAuthCode(account, authCode);
				}
			}
		});

		registButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newPassword = newPasswordInput.getText().toString();
				confirmPassword = confirmPasswordInput.getText().toString();

				// The && short-circuits, so the unchecked-protocol toast appears only after the
				// passwords pass PermissionUtil.isValidPassword.
				if (PermissionUtil.isValidPassword(newPassword,
					confirmPassword) && isProtocolChecked()) {
					// Uses the account and authCode saved by the step-one click, not the current
					// input text.
					register(account, authCode, newPassword);
				}
			}
		});

		accountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Re-evaluates the code button after every edit to the account field.
				PermissionUtil.updateAuthCodeButton(accountInput.getText().toString(), authCodeButton);
			}
		});

		userAgreementLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissionUtil.showUserAgreement();
			}
		});
	}


	private void requestAuthCode(final String account) {
		// When offline, shows a toast and sends nothing; the countdown does not start.
		if (!NetworkUtil2.isConnected()) {
			ToastUtil.show(AppContext2.getContext()
					.getString(R.string.net_work_error));
			return;
		}

		getPresenter().sendRegisterSms(account,
				new ResponseCallback<PTUpdateUserModel>(getActivity()) {
					@Override
					public void onResultFailure(int code, String message) {
						LogUtil.i(" requestSendRegistSms onResultFailure message : "
							+ message);
						ToastUtil.show(message);
					}

					@Override
					public void onResultSuccess(PTUpdateUserModel data) {
						// Only the literal result "true" counts as sent, so the countdown starts
						// only then and a failed send leaves the button usable.
						if (data != null
								&& !TextUtils.isEmpty(data.getResult())
							&& "true".equals(data.getResult())) {
							ToastUtil.show("获取验证码成功");

							authCodeButton.startCountDown(countDownSeconds);
						}
						LogUtil.i(" requestSendRegistSms onResultSuccess data : "
							+ data);
					}
				});
	}

	/**
	 * 检查验证码
	 */
	private void checkAuthCode(final String account, final String authCode) {
		if (!NetworkUtil2.isConnected()) {
			ToastUtil.show(AppContext2.getContext()
					.getString(R.string.net_work_error));
			return;
		}

		getPresenter().checkRegisterSms(account, authCode,
				(Callback) new ResponseCallback<PTUpdateUserModel>(getActivity()) {
					@Override
					public void onResultFailure(int code, String message) {
						LogUtil.i(" requestSendRegistSms onResultFailure message : "
							+ message);
						ToastUtil.show(message);
					}

					@Override
					public void onResultSuccess(PTUpdateUserModel data) {
						if (data != null
								&& !TextUtils.isEmpty(data.getResult())
							&& "true".equals(data.getResult())) {
							// A "true" result hides the code step and shows the password step; any
							// other result leaves the screen unchanged.
							showSecondStep();
						}
						LogUtil.i(" requestSendRegistSms onResultSuccess data : "
							+ data);
					}
				});
	}

	/**
	 * 用户注册
	 */
	private void register(final String mobile, final String authCode, final String newPassword) {
		// The register flag is set before the connectivity check, so it is already true even when
		// the offline branch returns early.
		AppConfig.setRegisterFlag(true);
		if (!NetworkUtil2.isConnected()) {
			ToastUtil.show(AppContext2.getContext()
					.getString(R.string.net_work_error));
			return;
		}

		// Concatenating with "" turns AppConfig.role into the string the presenter expects.
		String role = "" + AppConfig.role;

		getPresenter().register(mobile, newPassword, authCode, role,
				new ResponseCallback<PTLoginResultModel>(getActivity()) {
					@Override
					public void onResultFailure(int code, String message) {
						LogUtil.i(" requestSendRegist onResultFailure message : "
							+ message);
						ToastUtil.show(message);
					}

					@Override
					public void onResultSuccess(PTLoginResultModel data) {
						// Success is judged by a non-empty token, not by a result field as in the
						// SMS calls.
						if (data != null
								 && !TextUtils.isEmpty(data.getToken())
						) {

								ToastUtil.show("注册成功");
								// The token is stored before the activity is asked for user info;
								// the cast throws ClassCastException if the host is not a
								// PTLoginActivity.
								AccountManager.getInstance().setToken(data.getToken());

								((PTLoginActivity) getActivity()).getUserInfo(true);

								// The activity is finished before PermissionUtil.finishLogin runs.
								getActivity().finish();

								PermissionUtil.finishLogin();
						}

						LogUtil.i(" requestSendRegist onResultSuccess data : "
							+ data);
					}
				});
	}

	/**
	 * 验证协议是否已勾选
	 */
	final boolean isProtocolChecked() {
		// An unchecked box shows the read-protocol hint and returns false, which blocks register.
		if (!protocolCheckBox.isChecked()) {
			ToastUtil.show(getString(R.string.read_protocol_hint));
			return false;
		}
		return true;
	}

	/**
	 * 显示第二步页面
	 */
	private void showSecondStep() {
		// GONE removes step one from the layout entirely instead of leaving blank space.
		firstStepLayout.setVisibility(View.GONE);
		secondStepLayout.setVisibility(View.VISIBLE);
	}
}
