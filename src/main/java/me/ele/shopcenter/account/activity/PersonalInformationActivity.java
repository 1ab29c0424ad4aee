/*
 * Shows the signed-in merchant's account name, sending store, level and verification status. Each
 * onResume it asks the server for account info and level. The account-info response refreshes the
 * texts from AccountCache, while the level text comes from the returned model. Click handlers open
 * the send-shop settings, the level page, verification (or a welcome dialog when there is no
 * merchant id) and the shop location page.
 */
package me.ele.shopcenter.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.merchant.api.MerchantApi;
import merchant.account.AccountCache;
import ui.dialog2.DialogHelper;
import app.account.VerifyGuideDialog;
import app.http.HttpCallBack;
import me.ele.shopcenter.account.R2;
import me.ele.shopcenter.account.model.UserLevelModel;
import me.ele.shopcenter.accountservice.model.MerchantModifyStatus;
import me.ele.shopcenter.accountservice.model.MerchantStatus;
import me.ele.shopcenter.accountservice.model.UserInfoModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import app.resources.LayoutIds;
import session.UserSession;
import app.toast.ToastHelper;

public class PersonalInformationActivity extends BaseTitleActivity {
	@BindView(R2.id.account_name)
	TextView accountName;
	@BindView(R2.id.account_send_shop)
	TextView accountSendShop;
	@BindView(R2.id.account_level)
	TextView accountLevel;
	@BindView(R2.id.account_verify)
	TextView accountVerify;

	@Override
	protected int getStatusBarStyle() {
		return 0;
	}

	@Override
	protected String getTitleText() {
		return "个人信息";
	}

	@OnClick(4323)
	void sendShopClick() {
		UserSession.getInstance()
			.openSendShopSettings();
	}

	@OnClick(4325)
	void userLevelClick() {
		UserSession.getNavigator().openMerchantLevel();
	}

	@OnClick(4327)
	void acountVerifyClick() {
		// Without a merchant id, a welcome verification dialog is shown instead of the
		// verification page.
		if (!AccountCache.getInstance().hasMerchantId()) {
			DialogHelper
				.showWelcomeVerifyDialog(this);
		} else {
			UserSession.getInstance().openMerchantVerify();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		attachContentLayout(LayoutIds.ac_activity_personal_information);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests repeat on every resume, so the texts refresh when the user returns from
		// the pages this screen opens.
		fetchUserInfo();
		loadUserLevel();// 加载用等级信息
	}

	@OnClick(4321)
	void priceClick() {
		VerifyGuideDialog verifyGuideDialog = new
			VerifyGuideDialog(this);
		// The shop location page opens only when no verify guide should be shown. Longitude,
		// latitude and city id are turned into strings by adding "".
		if (!verifyGuideDialog.shouldShowGuide(this)) {
			UserSession.getNavigator().openShopLocation(AccountCache.getInstance().getLongitude() + ""
				, AccountCache.getInstance().getLatitude() + "", AccountCache.getInstance()
		            .getCityIdText() + "", AccountCache.getInstance().getChainstoreId());
		}
	}

	private void loadUserLevel() {
		// When not logged in, no request is sent and the level text stays as it was.
		if (!UserSession.getInstance().isLoggedIn()) {
			return;
		}

		MerchantApi.getLevelInfo(new HttpCallBack<UserLevelModel>(activity) {
			@Override
			public void onSuccess(UserLevelModel model) {
				super.onSuccess(model);
				// A null model leaves the previous level text unchanged.
				if (model != null) {
					accountLevel.setText(model.getUserLevelText());
				}
			}

			@Override
			public void handleError(int code, String msg) {
				super.handleError(code, msg);
			}
		});
	}

	//用户登录信息
	private void fetchUserInfo() {
		MerchantApi.getAccountInfo(new HttpCallBack<UserInfoModel>() {
			@Override
			public void handleError(int code, String msg) {
				super.handleError(code, msg);
				ToastHelper.showShort(msg);
			}

			@Override
			public void onSuccess(UserInfoModel model) {
				super.onSuccess(model);
				// The texts are read from AccountCache, not from the returned model.
				refreshAccountInfo();
			}
		});
	}

	private void refreshAccountInfo() {
		accountName.setText(AccountCache.getInstance().getAccountName());
		if (AccountCache.getInstance().hasChainstoreInfo()) {
			accountSendShop.setText(AccountCache.getInstance().getDisplayName());
		} else {
			// A fixed placeholder is shown when there is no chain store info.
			accountSendShop.setText("暂无发单门店");
		}

		accountVerify.setText(getVerifyStatusText(AccountCache.getInstance().getVerifyStatus(),
			AccountCache.getInstance().getModifyStatus()));
	}

	/**
	 * When the verification status is an accepted one and a change is failed or under review, the
	 * change status name is returned. In every other case the verification status name is
	 * returned. For example, a verified merchant with a pending change sees the pending change's
	 * name.
	 */
	private String getVerifyStatusText(MerchantStatus verifyStatus, MerchantModifyStatus modifyStatus) {
		if (MerchantStatus.isRightStatus(verifyStatus.getKey())) {
			if (MerchantModifyStatus.isFailedOrVerifying(modifyStatus.getKey())) {
				return modifyStatus.getName();
			}
			return verifyStatus.getName();

		} else {
			return verifyStatus.getName();
		}
	}
}
