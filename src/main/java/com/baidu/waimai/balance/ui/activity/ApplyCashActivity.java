/*
 * Withdrawal screen. onCreate reads a BalanceInfoModel from the JSON intent extra "data", fills
 * the bank, card, arrival-time and limit views from it, and attaches an input filter to the amount
 * field. A button click runs checkCashLimit and, only if it passes, showPwdDialog. The entered
 * password triggers applyCash, which posts the amount in cents. The success and frozen-account
 * replies end in doFinish, and a wrong password offers a retry or a reset. mBalanceInfoModel is
 * shared by the filter, the checks and the reply handlers, and it may stay null.
 */
package com.baidu.waimai.balance.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.waimai.balance.ui.R;
import com.baidu.waimai.balance.ui.dialog.PwdInputDialogManager;
import com.baidu.waimai.rider.base.BaseTitleActivity;
import com.baidu.waimai.rider.base.model.BalanceInfoModel;
import com.baidu.waimai.rider.base.net.RiderCallBack;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.MessageManager;
import me.ele.shopcenter.base.utils.TypeUtil;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.QuickDelEditView;

import java.math.BigDecimal;

/**
 * 申请提现页面
 */

public class ApplyCashActivity extends BaseTitleActivity {

	/**
	 * Set to this in onCreate. The network callbacks and dialog listeners go through it and check
	 * it for null before use.
	 */
	private ApplyCashActivity mActivity;
	private TextView mTvBankName;
	private TextView mTvCardInfo;
	private TextView mTvArriveTime;
	private QuickDelEditView mEtBalance;
	private TextView mTvCashLimit;
	private Button mBtnApplyCash;
	/**
	 * Parsed in initData and stays null when the extra is missing or empty. Then updateView only
	 * toasts, the typing filter skips the balance cap, and checkCashLimit skips the balance and
	 * minimum checks.
	 */
	private BalanceInfoModel mBalanceInfoModel;
	/**
	 * Created lazily on the first showPwdDialog and reused afterwards, so its input listener is
	 * registered only once.
	 */
	private PwdInputDialogManager mPwdDialogManager;

	@Override
	protected String getLogTag() {
		return "ApplyCashActivity";
	}

	@Override
	protected String getTitleName() {
		return "申请提现";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		initContentView(R.layout.activity_apply_cash);
		// initView must run before initAction and updateView, which use the looked-up views.
		// initData must run before updateView, which reads the model.
		initView();
		initData();
		initAction();
		updateView();
	}

	private void initView() {
		mTvBankName = (TextView) $(R.id.tv_bank_name);
		mTvCardInfo = (TextView) $(R.id.tv_bank_card_info);
		mTvArriveTime = (TextView) $(R.id.tv_arrive_time);
		mEtBalance = (QuickDelEditView) $(R.id.et_balance);
		mTvCashLimit = (TextView) $(R.id.tv_cash_limit);
		mBtnApplyCash = (Button) $(R.id.btn_apply_cash);
	}

	public void initData() {
		if (getIntent() != null) {
			String data = getIntent().getStringExtra("data");
			if (!Util.isEmpty(data)) {
				mBalanceInfoModel = (BalanceInfoModel) Util.fromJson(data, BalanceInfoModel.class);
			}
		}
	}

	private void initAction() {
		// Rewrites the field in place on each change. Each setText fires this watcher again with
		// the corrected text, so every rule leaves already-valid text unchanged.
		mEtBalance.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!Util.isEmpty(s)) {
					// 判断小数点后只能输入两位
					if (s.toString().contains(".")) {
						// Counts the digits after the point. For "3.456", 5 - 1 - 1 = 3 > 2, so
						// the text is cut at index + 3 to "3.45".
						if (s.length() - 1 - s.toString().indexOf(".") > 2) {
							s = s.toString().subSequence(0, // 截取前两位
									s.toString().indexOf(".") + 3);
							mEtBalance.setText(s);
							mEtBalance.setSelection(s.length()); // 重新设置光标 位置
						}
					}
					// 如果第一个是. 则前面加上0
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						mEtBalance.setText(s);
						mEtBalance.setSelection(2);
					}

					// 如果第一个数字为0，第二个不为点，就不允许输入

					if (s.toString().startsWith("0")
							&& s.toString().trim().length() > 1
							&& !s.toString().substring(1, 2).equals(".")) {
						// Reached for a leading zero followed by anything but the point: "05"
						// becomes "0", while "0.5" passes.
						mEtBalance.setText(s.subSequence(0, 1));
						mEtBalance.setSelection(1);
					}

					// 输入的金额不能超过可提现余额
					else {
						// With balance "100.00", typing "120" gives a difference of 20 > 0, so the
						// field is replaced by "100.00" and the cursor is moved to its end.
						if (mBalanceInfoModel != null
								&& !Util.isEmpty(mBalanceInfoModel.getBalance())) {
							BigDecimal bigDecimal = new BigDecimal(String
									.valueOf(s)).subtract(new BigDecimal(
									mBalanceInfoModel.getBalance()));
							if (bigDecimal.doubleValue() > 0) {
								String limit = mBalanceInfoModel.getBalance();
								mEtBalance.setText(limit);
								mEtBalance.setSelection(mEtBalance.getText()
										.length());

							}
						}

					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// The click goes through ApplyCashClickListener.onClick and reaches onClick$___twin___ via
		// the hook class.
		mBtnApplyCash.setOnClickListener(new ApplyCashClickListener(this));
	}

	/**
	 * Runs the checks in order (empty, not above zero, above balance, below cashMin) and toasts
	 * the first failure. The last two need the model and use exact BigDecimal differences: amount
	 * "5" with cashMin "10" gives -5 < 0 and fails.
	 */
	final boolean checkCashLimit() {
		if (Util.isEditTextEmpty(mEtBalance)) {
			Util.showToast("提现金额不能为空");
			return false;
		}
		if (!Util.isEditTextEmpty(mEtBalance)) {
			double curBalance = TypeUtil.parseDouble(Util.getValue(mEtBalance));
			// The value must be strictly positive, so "0" and "0.00" are rejected here.
			if (!(curBalance>0)) {
				Util.showToast("提现金额必须大于0元");
				return false;
			}
		}
		if(mBalanceInfoModel!=null){
			BigDecimal bigDecimal = new BigDecimal(Util.getValue(mEtBalance));

			if(!Util.isEmpty(mBalanceInfoModel.getBalance())){

				BigDecimal balance = bigDecimal
						.subtract(new BigDecimal(mBalanceInfoModel.getBalance()));
				if (balance.doubleValue() > 0) {
					Util.showToast("提现金额超出您的账户总额 "
							+ mBalanceInfoModel.getBalance() + "元");
					return false;

				}
			}

			if(!Util.isEmpty(mBalanceInfoModel.getCashMin())){
				BigDecimal minCash = bigDecimal
						.subtract(new BigDecimal(mBalanceInfoModel.getCashMin()));
				if (minCash.doubleValue() < 0) {
					Util.showToast("提现金额不能少于"
							+ mBalanceInfoModel.getCashMin() + "元");
					return false;

				}
			}
		}



		return true;
	}

	private void applyCash(String pwd) {
		// Nothing is sent, and no loading dialog appears, unless both the activity and its network
		// interface exist.
		if (mActivity != null && mActivity.getNetInterface() != null) {
			// The amount is sent as integer cents, rounded to the nearest cent. For example, "12.5"
			// becomes 1250.
			int tmpValue = (int) Math.round(TypeUtil.parseDouble(Util.getValue(mEtBalance)) * 100);
			String value = tmpValue + "";
			// The loading dialog is dismissed in each result handler and again in onFinished.
			showLoadingDialog();
			mActivity.getNetInterface().applyCash(pwd, value,
					new RiderCallBack<Void>(mActivity) {
						@Override
						public void onResultSuccess(Void data) {
							dismissLoadingDialog();
							if (mActivity != null) {
								// The success text falls back to a fixed message when the model is
								// null.
								mActivity
										.applyCashToBalanceHome(mBalanceInfoModel != null ? mBalanceInfoModel
												.getApplySuccessMessage()
												: "您的提现申请已提交");
							}
						}

						@Override
						public void onResultFailure(int errorCode,
								final String errorMsg) {
							dismissLoadingDialog();
							// 密码错误
							if (errorCode == 5005) {
								// The confirm dialog either reopens the password dialog for
								// another try or leaves for the reset-password flow.
								DialogUtil.showConfirm(mActivity,
										String.valueOf(errorMsg), "重新输入",
										"忘记密码?",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												showPwdDialog();
											}
										},
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (mActivity != null) {
													mActivity.intentToResetPwd();
												}

											}
										});
							// 账户已冻结
							} else if (errorCode == 5003) {
								// The tip dialog's button sends the refresh notification and
								// closes this screen.
								DialogUtil
										.showTips(
												mActivity,
												String.valueOf(errorMsg),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														if (mActivity != null) {
															mActivity
																	.frozenToBalanceHome();
														}

													}
												}, false);
							} else {
								// Any other error code only shows the server message; the screen
								// stays open.
								Util.showToast(errorMsg);
							}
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
	 * Shared by the click path and by the retry button of the wrong-password dialog. An empty
	 * password only toasts and sends nothing.
	 */
	final void showPwdDialog() {
		if (mPwdDialogManager == null) {
			mPwdDialogManager = new PwdInputDialogManager(mActivity);
			mPwdDialogManager
					.setOnPwdInputListener(new PwdInputDialogManager.OnPwdInputListener() {
						@Override
						public void onPwdInput(String pwd) {
							if (!Util.isEmpty(pwd)) {
								applyCash(pwd);
							} else {
								Util.showToast("提现密码不能为空");
							}
						}
					});
		}
		mPwdDialogManager.showDialog();
	}

	/**
	 * With no model it toasts and returns, leaving every view at its layout default. Otherwise the
	 * button is disabled when isExceedLimit is true. The card text is the card number, a space,
	 * then the type, or an empty string when the type is empty.
	 */
	private void updateView() {
		if (mBalanceInfoModel == null) {
			Util.showToast("提现信息获取失败");
			return;
		}
		mTvBankName.setText(mBalanceInfoModel.getBankName());
		mTvCardInfo.setText(mBalanceInfoModel.getBankCard()
				+ " "
				+ (!Util.isEmpty(mBalanceInfoModel.getBankCardType()) ? mBalanceInfoModel
						.getBankCardType() : ""));
		mTvArriveTime.setText(mBalanceInfoModel.getArrivalTimeTips());
		mEtBalance.setHint(mBalanceInfoModel.getBalanceHint());
		mTvCashLimit.setText(mBalanceInfoModel.getCashLimit());
		mBtnApplyCash.setEnabled(!mBalanceInfoModel.isExceedLimit());
	}

	public void applyCashToBalanceHome(String msg) {
		// 通知提现申请成功
		MessageManager.getInstance().notifyMsg(24, msg);
		doFinish();
	}

	public void frozenToBalanceHome() {
		// 通知余额页刷新
		MessageManager.getInstance()
				.notify(23);
		doFinish();
	}

	public void intentToResetPwd() {
		// Opens ValidateIdCardActivity with this screen's log tag as "from", then closes this
		// screen.
		Intent intent = new Intent(this, ValidateIdCardActivity.class);
		intent.putExtra("from", getLogTag());
		intentTo(intent);
		doFinish();
	}

	static class ApplyCashClickListener implements View.OnClickListener {
		/**
		 * Holding the activity lets the twin method call the package-level checkCashLimit and
		 * showPwdDialog.
		 */
		final ApplyCashActivity activity;

		ApplyCashClickListener(ApplyCashActivity applyCashActivity) {
			this.activity = applyCashActivity;
		}

		/**
		 * Holds the click logic itself: the password dialog opens only when checkCashLimit returns
		 * true.
		 */
		final void onClick$___twin___(View view) {
			if (this.activity.checkCashLimit()) {
				this.activity.showPwdDialog();
			}
		}

		@Override // android.view.View.OnClickListener
		public void onClick(View view) {
			// The hook may throw any Throwable. rethrow$ passes it on unchanged, so checked
			// exceptions leave onClick without being wrapped.
			try {
				ApplyCashActivity$ApplyCashClickListener$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, view);
			} catch (Throwable t) {
				throw rethrow$(t);
			}
		}

		/**
		 * The cast to T is unchecked and erased, so the original Throwable is thrown as is. The
		 * RuntimeException return type only lets callers write throw.
		 */
		private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
			throw (T) th;
		}
	}
}
