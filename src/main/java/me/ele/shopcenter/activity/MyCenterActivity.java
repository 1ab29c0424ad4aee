/*
 * Builds and drives the account screen, shown as a fragment inside TabMainActivity. The screen has
 * a header with user, balance and coupon views and a column of menu rows, and every clickable view
 * shares one click listener. The lifecycle overrides hand off to MyCenterLifecycleProxy and clicks
 * go to MyCenterItemClickProxy or MyCenterHeaderClickProxy. The package-private Internal methods,
 * dispatchCreate and handleClick give those proxies a way back in. Data comes from two network
 * calls on the host's loading interface, for balance and activity info, and from typed messages in
 * onEvent that rebind the header from AccountManager's login config. Most navigation first checks
 * AppConfig.isLogin and sends logged-out users to PTLoginActivity.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.shopcenter.model.PTBalancePriceResultModel;
import com.baidu.waimai.logisticslib.utils.JsonUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.MessageManager;
import com.baidu.waimai.rider.base.utils.Util;

import java.text.DecimalFormat;

import me.ele.shopcenter.BaseFragment;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.router.Router2;
import me.ele.shopcenter.model.ActivityInfoModel;
import com.baidu.waimai.rider.base.model.LoginConfigModel;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.push.PushHelper;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.ClickThrottleUtil;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.ResourceUtil;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.widge.menu.SideAtMeBalanceInfoItem;
import me.ele.shopcenter.widge.menu.SideAtMeDotListItem;
import me.ele.shopcenter.widge.menu.SideAtMeRiderInfoItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCenterActivity extends BaseFragment {
	
    private static final String TAG = MyCenterActivity.class.getSimpleName();
    private final int defaultType = 1;
    /**
     * Header view holding the user info; its level label, level icon, certification text and
     * header top each get clickListener and are matched by reference in handleClick.
     */
    SideAtMeRiderInfoItem riderInfoItem;
    /**
     * Taken from riderInfoItem in initViews rather than created on its own, so the balance and
     * coupon block lives inside the header.
     */
    SideAtMeBalanceInfoItem balanceItem;
    SideAtMeDotListItem settingItem;
    SideAtMeDotListItem businessAuthItem;
    SideAtMeDotListItem billingRecordItem;
    SideAtMeDotListItem ruleItem;
    SideAtMeDotListItem addressItem;
    SideAtMeDotListItem priceItem;
    SideAtMeDotListItem oneKeyOrderItem;
    SideAtMeDotListItem personalSwitchItem;
    SideAtMeDotListItem feedbackItem;
    SideAtMeDotListItem complaintItem;
    SideAtMeDotListItem helpCenterItem;
    SideAtMeDotListItem agreementItem;
    TextView cityText;
    /**
     * Set to true once loadActivityInfo finds a named type "1" activity while logged in; the
     * coupon click then adds a right_title extra. Nothing in this class sets it back to false.
     */
    boolean chargeHintShown;
    /**
     * Last login config accepted by showLoginInfo; showIdentPage and the header-top click read it,
     * so both rely on a type 47 message having arrived first.
     */
    LoginConfigModel loginModel;
    
    private SideAtMeDotListItem unusedItem;
    private LinearLayout headerLayout;
    private LinearLayout bodyLayout;
    /**
     * Name of the first type "1" activity from the last activity-info response; starts empty.
     */
    private String activityName = "";
    
    /**
     * One listener shared by every clickable view. handleClick tells the source apart by reference
     * equality against the fields, so the fields must point at the same instances that received
     * the listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // The checks above the rule branch run without a login test; every branch inside the final
        // else needs AppConfig.isLogin to be true.
        final void handleClick(View v2)
        {
    		// Switches to the personal version: clears the business flag and push state, opens the
    		// personal URL through Router2 with fixed intent flags, plays the enter animation and
    		// finishes the host activity.
    		if ((v2 == personalSwitchItem))
    		{
    			Analytics.onEvent("105728", "personal");
    			AccountManager.getInstance().setBusinessVersion(false);
 	            PushHelper.reset();
	  			Router2.getInstance().open(activity, ApiClient.personalVersionUrl, InstaWebviewActivity.HEADER_NORMAL, 268468224, false);
	  			activity.overridePendingTransition(me.ele.shopcenter.R.anim.mycenter_personal_enter, me.ele.shopcenter.R.anim.home_static);
	  			activity.finish();
    		}
    		
            if ((v2 == priceItem)) {
	  			Analytics.onEvent("105734", "personal");
	  			// The price table opens only when PermissionUtil.check returns false for the host.
	  			if (!PermissionUtil.getInstance().check(activity))
				{
					ClickThrottleUtil.openPriceTable(activity);
				}
            }
            
    		if ((v2 == agreementItem)) {   		
    			PermissionUtil.openAgreementCenter();
    		}
    		
    		// Starts the city picker with the current city id under request code 291, which
    		// onActivityResult matches to read the chosen city back.
    		if(v2 == cityText)
            {
            	final Intent city_intent = new Intent(activity, ChooseCityActivity.class);
            	city_intent.putExtra("city_id", AccountManager.getInstance().getCityId());
            	activity.startActivityForResult(city_intent, 291);
            }
    		
            // The rule center opens for anyone. Any other view falls to the login check, including
            // views already handled by the independent ifs above, so a logged-out click on those
            // also starts PTLoginActivity.
            if(v2 == ruleItem)
    		{
    			final Intent intent2 = new Intent(activity, RuleActivity.class);
    			launchIntent(intent2);
    		}
    		else if (!AppConfig.isLogin)
    		{
    			launchActivityOf(PTLoginActivity.class);
    		}
    		else {
    			// The level text and the level icon both open the same rights-center web page,
    			// built from the API base URL.
    			if ((v2 == riderInfoItem.getUserLevelView())) {
    				Analytics.onEvent("105724", "personal");
	    			final String url = ApiClient.getBaseUrl();
		    	    final Intent intent = new Intent(activity, InstaWebviewActivity.class);
		    	    intent.putExtra(InstaWebviewActivity.URL, url + "/static/mobilehtml/paotui/levelright.html");
		    	    intent.putExtra("title", "权益中心");
		    	    intent.putExtra("title_bg_type", "dark");
		    	    launchIntent(intent);
    			}
    			if ((v2 == riderInfoItem.getUserIvLevelView())) {
    				Analytics.onEvent("105724", "personal");
	    			final String url = ApiClient.getBaseUrl();
		    	    final Intent intent = new Intent(activity, InstaWebviewActivity.class);
		    	    intent.putExtra(InstaWebviewActivity.URL, url + "/static/mobilehtml/paotui/levelright.html");
		    	    intent.putExtra("title", "权益中心");
		    	    intent.putExtra("title_bg_type", "dark");
		    	    launchIntent(intent);
    			}
    			if ((v2 == riderInfoItem.getTvUserCert())) {
    				showIdentPage();
    			}
    			if ((v2 == riderInfoItem.getHeaderTop())) {
    				Intent intent = new Intent(activity, PersonalInformationActivity.class);
    				intent.putExtra("login_model", JsonUtil.toJson(loginModel));
    				launchIntent(intent);
    			}
                // The balance, coupon, address and complaint rows first ask the host
                // isShowDifVeferyDialog. When it returns true the dialog is shown instead of
                // navigating, and a null activity also takes the navigation path.
                if ((v2 == balanceItem.getBalanceLayout())) {
	    			Analytics.onEvent("105740", "personal");
                		if (activity == null || !activity.isShowDifVeferyDialog()) {
	    			openRecharge();
                		} else {
                			activity.showDifVerfiryDialog();
                		}
                }
                if ((v2 == balanceItem.getCouponLayout())) {
	    			Analytics.onEvent("105737", "personal");
                		if (activity == null || !activity.isShowDifVeferyDialog()) {
	                final String url = ClickThrottleUtil.getCouponUrl();
	                final Intent intent = new Intent(activity, InstaWebviewActivity.class);
	                intent.putExtra(InstaWebviewActivity.URL, url);
	                // The extra is added only after loadActivityInfo has set chargeHintShown.
	                if(chargeHintShown) {
	                    intent.putExtra("right_title",  "充值有礼");
	                }
    			intent.putExtra("title", "我的优惠券");
	                launchIntent(intent);
                		} else {
                			activity.showDifVerfiryDialog();
                		}
    			}
                if ((v2 == billingRecordItem)) {
                launchActivityOf(BillingRecordActivity.class);
    			}
    			if ((v2 == businessAuthItem)) {
	    			Analytics.onEvent("105735", "personal");
                  showIdentPage();
    			}
    			if ((v2 == settingItem)) {
	    			Analytics.onEvent("105727", "personal");
                launchActivityOf(SystemSetActivity.class);
    			}
                if ((v2 == oneKeyOrderItem)) {
        			Analytics.onEvent("105733", "personal");
                       launchActivityOf(OnekeyOrderSetActivity.class);
    			}
                if ((v2 == addressItem)) {
	    			Analytics.onEvent("105736", "personal");
                		if (activity == null || !activity.isShowDifVeferyDialog()) {
                			launchActivityOf(DefaultSendAddressPageActivity.class);
                		} else {
                			activity.showDifVerfiryDialog();
                		}
    			}
                if ((v2 == feedbackItem)) {
	    			Analytics.onEvent("105732", "personal");
	            final Intent intent = new Intent(activity, InstaWebviewActivity.class);
	            intent.putExtra(InstaWebviewActivity.URL, ClickThrottleUtil.getFeedbackUrl());
	            intent.putExtra("reload_on_restart", false);
	            launchIntent(intent);
    			}
                if ((v2 == complaintItem)) {
                		if (activity == null || !activity.isShowDifVeferyDialog()) {
                			launchActivityOf(OrderListComplaintActivity.class);
                		} else {
                			activity.showDifVerfiryDialog();
                		}
    			}
                // The help center needs a login config for its service URL; without one it sends
                // the user to login even though AppConfig.isLogin was true.
                if ((v2 == helpCenterItem)) {
	    			Analytics.onEvent("105731", "personal");
    	            if (AccountManager.getInstance().getLoginConfig() != null) {
    	                final Intent intent2 = new Intent(activity, InstaWebviewActivity.class);
    	                intent2.putExtra("reload_on_restart", false);
    	                final String string = AccountManager.getInstance().getLoginConfig().getService_url();
    	                intent2.putExtra(InstaWebviewActivity.URL, string);
    	                intent2.putExtra("title", ResourceUtil.getString(me.ele.shopcenter.R.string.help_center));
    	                launchIntent(intent2);
    	            } else {
    	            	launchActivityOf(PTLoginActivity.class);
    	            }
    			}
    		}
    	}

        // The click is dispatched through MyCenterItemClickProxy, which calls back handleClick.
        @Override
        public void onClick(View view) {
            try {
                MyCenterItemClickProxy.dispatch(this, view);
            } catch (Throwable throwable) {
                // rethrow is typed to return RuntimeException only so this line can be a throw
                // statement; the original throwable, checked or not, propagates unchanged.
                throw rethrow(throwable);
            }
        }
    };
    
    /**
     * super.onCreate runs first because a Fragment must call through to the superclass; then the
     * analytics event is logged and activity info is requested.
     */
    private void initOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    	Analytics.onEvent("105741", "personal");
        initData();
    }

    private void initData() {
    	loadActivityInfo();
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself; initViews must run before any handler touches the item fields.
     */
    @Nullable
    final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(me.ele.shopcenter.R.layout.activity_mycenter, container, false);
        initViews(view);
        return view;
    }

    /**
     * Builds every menu item in code, sets titles and icons, fills header and body, then attaches
     * clickListener. The item fields are assigned only here, so onEvent, loadBalance and
     * handleClick assume this already ran.
     */
    private void initViews(View view) {
    	headerLayout = (LinearLayout) view.findViewById(me.ele.shopcenter.R.id.lin_at_me_header);
    	bodyLayout = (LinearLayout) view.findViewById(me.ele.shopcenter.R.id.lin_at_me_body);
    	riderInfoItem = new SideAtMeRiderInfoItem(activity);
        balanceItem = riderInfoItem.getBalanceView();
        businessAuthItem = new SideAtMeDotListItem(activity);
        billingRecordItem = new SideAtMeDotListItem(activity);
        addressItem = new SideAtMeDotListItem(activity);
        priceItem = new SideAtMeDotListItem(activity);
        oneKeyOrderItem = new SideAtMeDotListItem(activity);
        personalSwitchItem = new SideAtMeDotListItem(activity);
        settingItem = new SideAtMeDotListItem(activity);
        agreementItem = new SideAtMeDotListItem(activity);
        feedbackItem = new SideAtMeDotListItem(activity);
        ruleItem = new SideAtMeDotListItem(activity);
        complaintItem = new SideAtMeDotListItem(activity);
        helpCenterItem = new SideAtMeDotListItem(activity);

        unusedItem = new SideAtMeDotListItem(activity);

        billingRecordItem.setTitle("我的账单");
        addressItem.setTitle("我的发货地址");
        businessAuthItem.setTitle("商户认证");
        priceItem.setTitle("价格表");
        oneKeyOrderItem.setTitle("一键发单设置");
        feedbackItem.setTitle("意见反馈");
        ruleItem.setTitle("规则中心");
        complaintItem.setTitle("投诉记录");
        helpCenterItem.setTitle("在线客服");
        personalSwitchItem.setTitle("切换个人版");
        settingItem.setTitle("设置");
        agreementItem.setTitle("协议中心");

        billingRecordItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_billing_record);
        addressItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_addr);
        businessAuthItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_bussiness_author);
        priceItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_price);
        oneKeyOrderItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_sendorder);
        feedbackItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_feedback);
        ruleItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_rule);
        complaintItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_complaint);
        helpCenterItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_helpcenter);
        personalSwitchItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_change);
        settingItem.setIcon(me.ele.shopcenter.R.drawable.icon_mycenter_sys);
        agreementItem.setIcon(me.ele.shopcenter.R.drawable.icon_agreement);

        // The city label is looked up inside riderInfoItem, not the inflated layout, and shows
        // AppConfig.defaultCityName until refreshCity replaces it with the account's city.
        cityText = (TextView)riderInfoItem.findViewById(me.ele.shopcenter.R.id.tv_city);
        cityText.setText(AppConfig.defaultCityName);

        // The coupon count starts empty; type 35 messages fill it from the login config and type 2
        // sets it to "0".
        balanceItem.setTvCoupon("");
        // Clears whatever the inflated header held so riderInfoItem is its only child.
        headerLayout.removeAllViews();
        headerLayout.addView(riderInfoItem);
        // The order of these addView calls is the top-to-bottom order of the rows.
        bodyLayout.addView(billingRecordItem);
        bodyLayout.addView(helpCenterItem);
        bodyLayout.addView(feedbackItem);
        bodyLayout.addView(settingItem);

        riderInfoItem.setOnMsgCenterClickListener(clickListener);
        riderInfoItem.getUserLevelView().setOnClickListener(clickListener);
        riderInfoItem.getUserIvLevelView().setOnClickListener(clickListener);
        riderInfoItem.getTvUserCert().setOnClickListener(clickListener);
        riderInfoItem.getHeaderTop().setOnClickListener(clickListener);
        balanceItem.getBalanceLayout().setOnClickListener(clickListener);
        balanceItem.getCouponLayout().setOnClickListener(clickListener);
        billingRecordItem.setOnClickListener(clickListener);
        addressItem.setOnClickListener(clickListener);
        businessAuthItem.setOnClickListener(clickListener);
        priceItem.setOnClickListener(clickListener);
        oneKeyOrderItem.setOnClickListener(clickListener);
        feedbackItem.setOnClickListener(clickListener);
        ruleItem.setOnClickListener(clickListener);
        complaintItem.setOnClickListener(clickListener);
        helpCenterItem.setOnClickListener(clickListener);
        personalSwitchItem.setOnClickListener(clickListener);
        settingItem.setOnClickListener(clickListener);
        cityText.setOnClickListener(clickListener);
        agreementItem.setOnClickListener(clickListener);
        unusedItem.setOnClickListener(clickListener);
        // Header clicks that do not land on a child with its own listener reach this one, which
        // only sends logged-out users to login.
        headerLayout.setOnClickListener(new View.OnClickListener() {
			final void handleClick(View view) {
				if(!AppConfig.isLogin){
					final Intent intent = new Intent(activity,
							PTLoginActivity.class);
					launchIntent(intent);
				}
			}

            // The click is dispatched through MyCenterHeaderClickProxy, which calls back handleClick.
            @Override
			public void onClick(View view) {
				try {
					MyCenterHeaderClickProxy.dispatch(this, view);
				} catch (Throwable throwable) {
					throw rethrow(throwable);
				}
			}
        });
    }

    /**
     * 加载余额
     */
    private void loadBalance() {
        // Without a connection only a toast is shown and no request is made, so the balance keeps
        // its last value.
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show((Object) AppContext2.getContext().getString(me.ele.shopcenter.R.string.net_work_error));
        } else {
            ((TabMainActivity) activity).getLoadingInterface().getBalance(new ResponseCallback<PTBalancePriceResultModel>(activity) {
                @Override
                public void onSuccess(PTBalancePriceResultModel data) {
                    super.onSuccess(data);
                    LogUtil.i("data : " + data);

                    // The balance arrives in hundredths: 12345 divided by 100.00 formats as
                    // "123.45", and 5 as "0.05". A null response leaves the shown balance
                    // unchanged.
                    if (data != null) {
                    	DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                    	balanceItem.setBalance(decimalFormat.format(data.getBalance() / 100.00));//format 返回的是字符串
                    }
                }
            });
        }
    }

    /**
     * 打开充值
     */
    final void openRecharge() {
        // Hands the recharge screen the value balanceItem currently holds, which is the last
        // successful loadBalance result or the "0" set on a type 2 message.
        Intent intent = new Intent(activity, PTApplyRechargeActivity.class);
        intent.putExtra("balance", balanceItem.getBalance());
        activity.startActivity(intent);
    }

    private void clearCityIfEmpty(String phone) {
        if (TextUtils.isEmpty(phone)) {
            AccountManager.getInstance().getCityId();
        }
    }

    /**
     * Reads the name from AccountManager each time, so the label follows whatever city the account
     * holds now.
     */
    private void refreshCity() {
        cityText.setText(AccountManager.getInstance().getCityName());
        
    }

    /**
     * A null message is ignored, and types without a case here go to the superclass.
     */
    @Override
    public void onEvent(Message msg) {
        if (msg != null) {
            switch (msg.getType()) {
                // Type 2 zeroes coupon and balance, then hides level and certification views by
                // passing null to updateUserLevel.
                case 2:
                    balanceItem.setTvCoupon("0");
                    balanceItem.setBalance("0");
                    updateUserLevel((LoginConfigModel) null);
                break;
                // Type 35 rebinds the header from the login config when logged in, refreshes the
                // level views either way, and re-requests balance and activity info.
                case 35:
                if ((AccountManager.getInstance().isKickedOut()) &&
                        (AppConfig.isLogin)) {
                    }
                if ((AppConfig.isLogin)) {
                    riderInfoItem.bindUser(AccountManager.getInstance().getLoginConfig());
                    balanceItem.setTvCoupon(AccountManager.getInstance().getLoginConfig().getCoupon_num());
                }
                updateUserLevel(AccountManager.getInstance().getLoginConfig());
                loadBalance();
                loadActivityInfo();
                break;
                // Types 32 and 38 share one path; 38 is also the type onActivityResult posts after
                // a city change.
                case 32:
                case 38:
                    refreshCity();
                break;
                // Type 47 must carry a LoginConfigModel in getWhat, or the cast throws
                // ClassCastException; a null there is dropped by showLoginInfo.
                case 47:
                    showLoginInfo((LoginConfigModel) msg.getWhat());
                break;
                case 34:
                    clearCityIfEmpty(msg.getMessage());
                break;
                default:
                    super.onEvent(msg);
            }
        }
    }

    /**
     * Requests activity info for the account's city and may reveal the charge hint in the balance
     * block.
     */
    private void loadActivityInfo() {
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show((Object) AppContext2.getContext().getString(me.ele.shopcenter.R.string.net_work_error));
        } else {
            String cityId = AccountManager.getInstance().getCityId();
            // An empty or "0" city id falls back to AppConfig.defaultCityId, turned into a string
            // by concatenation.
            if(TextUtils.isEmpty(cityId) || TextUtils.equals("0",cityId)) {
                cityId = "" + AppConfig.defaultCityId;
            }
            ((TabMainActivity) activity).getLoadingInterface().getActivityInfo(cityId, new ResponseCallback<ActivityInfoModel>(activity) {
                @Override
                public void onSuccess(ActivityInfoModel data) {
                    super.onSuccess(data);
                    // Only the first item whose activity_type is "1" is used, and the loop breaks
                    // on it even if its name is empty, so later items are never checked. The hint
                    // is only ever made visible here, never hidden.
                    if (data != null && data.list != null && data.list.size() != 0) {
                        for (ActivityInfoModel.ActivityInfoItem item : data.list) {
                            if(TextUtils.equals(item.activity_type,"1")) {
                                activityName = item.name;
                                if(!TextUtils.isEmpty(activityName) && AppConfig.isLogin) {
                                    balanceItem.getChargeHint().setVisibility(View.VISIBLE);
                                    chargeHintShown = true;
                                }
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs super.onResume, then refreshes the city label. When logged in, it asks the host to
     * reload user info and rebinds the header from the cached login config, or binds null if none
     * is cached yet.
     */
    final void resumeInternal() {
        super.onResume();
	    refreshCity();
        if (AppConfig.isLogin) {
            ((TabMainActivity) activity).getUserInfo(false);
            if (AppConfig.isLogin && AccountManager.getInstance().getLoginConfig() != null) {
                riderInfoItem.bindUser(AccountManager.getInstance().getLoginConfig());
                updateUserLevel(AccountManager.getInstance().getLoginConfig());
            } else {
                riderInfoItem.bindUser((LoginConfigModel) null);
                updateUserLevel((LoginConfigModel) null);
            }
        }
    }

    /**
     * A fragment shown or hidden by a transaction gets no onResume, so this reloads user info
     * whenever the page becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
	{
	    super.onHiddenChanged(hidden);
	    if(!hidden) {
            ((TabMainActivity) activity).getUserInfo(false);
        }
    }

    final void pauseInternal() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 291 is the request code used by the city click in handleClick. Any result carrying data
        // is processed, whatever its resultCode.
        if (requestCode == 291) {
        	if(data != null)
        	{
        		data.getStringExtra("city_id");
        		String cityName = data.getStringExtra("city_name");
        		// Only a changed city name posts message 38, which onEvent turns into a
        		// refreshCity call.
        		if (!cityName.equals(AccountManager.getInstance().getCityName())) {
        			MessageManager.getInstance().notify(38);
        		}
        	}
        }
    }

    /**
     * Ignores a null model or a logged-out state. Otherwise it caches the model, fills the
     * certification row's status text and color, updates the level tip and passes the model to the
     * activity helper.
     */
    private void showLoginInfo(LoginConfigModel loginModel) {
        if (loginModel == null || !AppConfig.isLogin) {
            return;
        }
        this.loginModel = loginModel;
        businessAuthItem.setContent(loginModel.getVerifyHomeStatusText());
        businessAuthItem.setContentColor(getResources().getColor(loginModel.getVerifyStatusTxtColor()));
        riderInfoItem.updateLevelTip(AccountManager.getInstance().isLevelTipRead(), AccountManager.getInstance().getLevelTipStatus());
        getActivityHelper().setLoginConfig(loginModel);
    }

    /**
     * Needs data, its user_level and its home status text all non-null; otherwise the level text,
     * level icon, level row and certification text are hidden.
     */
    private void updateUserLevel(LoginConfigModel data) {
        if (null != data && data.getUser_level() != null && data.getVerifyHomeStatusText() != null) {
            riderInfoItem.getTvUserPhone().setText(data.getPhone());
                // Verify status "20" shows the level name, icon and row and hides the
                // certification text; any other status shows the certification row with the status
                // text instead.
                if ("20".equals(data.getVerify_status())) {
                    riderInfoItem.getTvUserCert().setVisibility(View.GONE);
                    riderInfoItem.getUserLevelView().setVisibility(View.VISIBLE);
                    riderInfoItem.getUserIvLevelView().setVisibility(View.VISIBLE);
                    riderInfoItem.getRlUserLevel().setVisibility(View.VISIBLE);
                    LoginConfigModel.UserLevelInfo userLevelInfo = data.getUser_level();
                    riderInfoItem.getUserLevelView().setText(userLevelInfo.getLevel_name());
                    riderInfoItem.getUserIvLevelView().setImageDrawable(ClickThrottleUtil.getLevelDrawable(userLevelInfo.getLevel()));
                    // The hint appears only when the server flag is 1 and AccountManager reports
                    // the tip unread; for example, flag 1 with the tip already read hides it.
                    if (data.getUser_level().getIs_show_tip() == 1 && !AccountManager.getInstance().isLevelTipRead()) {
                        riderInfoItem.getTvLevelHint().setVisibility(View.VISIBLE);
                        riderInfoItem.getTvLevelHint().setText(data.getUser_level().getTip_message());
                    } else {
                        riderInfoItem.getTvLevelHint().setVisibility(View.GONE);
                    }
                } else {
                    riderInfoItem.getRlUserLevel().setVisibility(View.GONE);
                    riderInfoItem.getRlUserCert().setVisibility(View.VISIBLE);
                    riderInfoItem.getTvUserCert().setVisibility(View.VISIBLE);
                    riderInfoItem.getTvUserCert().setText(data.getVerifyHomeStatusText());
                }
        } else {
            riderInfoItem.getUserLevelView().setVisibility(View.GONE);
            riderInfoItem.getUserIvLevelView().setVisibility(View.GONE);
            riderInfoItem.getRlUserLevel().setVisibility(View.GONE);
            riderInfoItem.getTvUserCert().setVisibility(View.GONE);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onString(String msg) {
    }

    /**
     * Without a cached loginModel it only shows a toast. Verify status "0" opens
     * PersonIdentActivity, and every other status, including null, opens IdentResultActivity.
     */
    public void showIdentPage() {

        if (loginModel == null) {
            Util.showToast("数据错误");
            return;
        }

        if (("0").equals(loginModel.getVerify_status())) {
            launchActivityOf(PersonIdentActivity.class);
        } else {
            launchActivityOf(IdentResultActivity.class);
        }

    }

    // Gives MyCenterLifecycleProxy access to the private initOnCreate.
    static void dispatchCreate(MyCenterActivity fragment, Bundle savedInstanceState) {
        fragment.initOnCreate(savedInstanceState);
    }

    /**
     * These Internal methods give the lifecycle proxy a path to the superclass callbacks, which
     * the overriding onStart, onStop, onPause and onResume do not call themselves.
     */
    final void startInternal() {
        super.onStart();
    }

    final void hiddenChangedInternal() {
        super.onHiddenChanged();
    }

    final void stopInternal() {
        super.onStop();
    }
    
    public void destroyInternal() {
        // Destruction is handed to the proxy as well.
        MyCenterLifecycleProxy.destroy(this);
    }

    // Lifecycle callbacks are dispatched through MyCenterLifecycleProxy.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	MyCenterLifecycleProxy.onCreate(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return MyCenterLifecycleProxy.onCreateView(this, inflater, container, savedInstanceState);
    }

    @Override
    public void onPause()
    {
    	MyCenterLifecycleProxy.onPause(this);
    }

    @Override
    public void onResume()
    {
    	MyCenterLifecycleProxy.onResume(this);
    }

    @Override
    public void onStart()
    {
    	MyCenterLifecycleProxy.onStart(this);
    }

    @Override
    public void onStop()
    {
    	MyCenterLifecycleProxy.onStop(this);
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable is thrown as it is
        // and no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
