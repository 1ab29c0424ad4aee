/*
 * Shows the logged-in user's phone, level, shop name and verification status, taken from a
 * LoginConfigModel passed as JSON in the launch intent. It also routes three tappable rows:
 * certification, user benefits and recharge. The views are looked up first and then filled from
 * the parsed model. The certification row depends on that model and does nothing when no model was
 * supplied.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.waimai.logisticslib.utils.JsonUtil;
import com.baidu.waimai.rider.base.utils.UIUtil;

import me.ele.shopcenter.R;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.ClickThrottleUtil;
import me.ele.shopcenter.util.PermissionUtil;
import com.baidu.waimai.rider.base.model.LoginConfigModel;

/**
 * 个人信息页面
 */
public class PersonalInformationActivity extends BaseTitleActivity implements View.OnClickListener {

  /**
   * Intent extra holding the LoginConfigModel serialized as JSON.
   */
  public static final String EXTRA_LOGIN_MODEL = "login_model";

  private TextView tvUserInfo;
  private TextView tvShopCertification;
  private TextView tvUserGrade;
  private TextView tvChargeInfo;
  private TextView tvShopName;
  private TextView tvUserName;
  private TextView tvUserLevel;
  private TextView tvShopHint;

  private LoginConfigModel loginConfig;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_personal_information);
    // The views must be found before setupTitleBar fills them, so this order is required.
    applyTitleStyle();
    setupTitleBar();
  }

  private void setupTitleBar() {
    Intent intent = getIntent();
    String loginConfigModelString = intent.getStringExtra(EXTRA_LOGIN_MODEL);
    // Without the extra, the page keeps its layout defaults and loginConfig stays null, which also
    // makes the certification row do nothing.
    if(TextUtils.isEmpty(loginConfigModelString)){
      return;
    }
    loginConfig = (LoginConfigModel) JsonUtil.fromJson(loginConfigModelString,LoginConfigModel.class);

    if(loginConfig != null){
      tvShopHint.setText(loginConfig.getVerifyPersonStatusText());
      // Only status "20" gets the orange frame and the retailer name; every other status,
      // including null, gets the gray frame.
      if("20".equals(loginConfig.getVerify_status())){
        tvShopHint.setBackgroundResource(R.drawable.shape_orange_corner_frame);
        if(loginConfig.getRetailer_name() != null){
          tvShopName.setText(loginConfig.getRetailer_name());
        }
      }else{
        tvShopHint.setBackgroundResource(R.drawable.shape_gray_corner_frame);
      }
      // Padding is set after the background, since changing a view's background drawable can
      // replace its padding; 4dp is converted to pixels for the current screen density.
      int dp4 = UIUtil.dp2px(4);
      tvShopHint.setPadding(dp4,dp4,dp4,dp4);

      tvUserName.setText(getPhoneText(loginConfig));

      if(loginConfig.getUser_level() != null){
        tvUserLevel.setText(loginConfig.getUser_level().getLevel_name());
      }
    }
  }

  private String getPhoneText(LoginConfigModel loginConfigModel) {
    String phone = "";
    // Falls back to an empty string when the phone is null or empty.
    if(!TextUtils.isEmpty(loginConfigModel.getPhone())){
      phone = loginConfigModel.getPhone();
    }
    return phone;
  }

  @Override
  protected String getTitleText() {
    return "个人信息";
  }

  private void applyTitleStyle() {
    tvUserInfo = (TextView) findViewById(R.id.tv_user_info);
    tvShopCertification = (TextView)findViewById(R.id.tv_shop_certification);
    tvShopCertification.setOnClickListener(this);
    tvUserGrade = (TextView)findViewById(R.id.tv_user_grade);
    tvUserGrade.setOnClickListener(this);
    tvChargeInfo = (TextView)findViewById(R.id.tv_charge_info);
    tvChargeInfo.setOnClickListener(this);
    tvShopHint = (TextView)findViewById(R.id.tv_shop_hint);
    tvUserName = (TextView)findViewById(R.id.tv_user_name);
    tvShopName = (TextView)findViewById(R.id.tv_shop_name);
    tvUserLevel = (TextView)findViewById(R.id.tv_user_level);
  }

  @Override
  public void onClick(View view) {
    onViewClicked(view);
  }

  /**
   * 业务逻辑点击事件合集
   */
  private void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_shop_certification:  //跳转到认证详情页
        Analytics.track("105735", "personal");
        initTitleView();
        break;
      case R.id.tv_user_grade:  //跳转用户权益页
        updateTitleVisibility();
        break;
      case R.id.tv_charge_info: //跳转账户充值页面
        applyDeepBgStyle();
        break;
    }
  }

  private void updateTitleVisibility() {
    Analytics.track("105724", "personal");
    final String mUri = ApiClient.getBaseUrl();
    // Opens the benefits page in the shared web view; its URL is the API base URL with
    // /static/mobilehtml/paotui/levelright.html appended, shown under a dark title bar.
    Intent intent = new Intent(mActivity, InstaWebviewActivity.class);
    StringBuilder squareUrl = new StringBuilder(mUri);
    squareUrl.append("/static/mobilehtml/paotui/levelright.html");
    intent.putExtra( InstaWebviewActivity.URL, squareUrl.toString());
    intent.putExtra("title", "权益中心");
    intent.putExtra("title_bg_type","dark");
    intentTo(intent);
  }

  private void applyDeepBgStyle() {
    Analytics.track("105734", "personal");
    // Stops here when PermissionUtil intercepts the request for this activity; only otherwise is
    // the recharge entry opened.
    if (PermissionUtil.getInstance().intercept(mActivity) || PermissionUtil.getInstance().intercept(mActivity))
      return;
    ClickThrottleUtil.open(this);
  }

  public void initTitleView() {
    if(loginConfig != null){
      // Status "0" opens the identity form; any other status opens the identification result page.
      if ("0".equals(loginConfig.getVerify_status())) {  //没认证
        intentTo(PersonIdentActivity.class);
      } else {  //认证了
        intentTo(IdentResultActivity.class);
      }
    }
  }

}
