package me.ele.shopcenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.waimai.rider.base.utils.MessageManager;

import me.ele.shopcenter.location.activity.LocationChooseActivity;
import me.ele.shopcenter.model.PTUpdatePersonInfoModel;
import me.ele.shopcenter.util.ToastUtil;

/**
 * A single listener for the address text, location icon, commit button and get-code button. Each
 * branch matches the clicked view by reference.
 */
class BusinessInfoEditActivity$4
  implements View.OnClickListener
{
  final BusinessInfoEditActivity activity;

  BusinessInfoEditActivity$4(BusinessInfoEditActivity activity)
  {
    this.activity = activity;
  }

  final void handleClick(View paramView)
  {
    if ((paramView == this.activity.business_info_shop_address_tv) || (paramView == this.activity.business_info_shop_address_location_image))
    {
      // 地址选择
      Intent localIntent = new Intent();
      // The current coordinates and city go to the chooser as strings. Request code 1018 must
      // match onActivityResult.
      localIntent.setClass(this.activity.mActivity, LocationChooseActivity.class);
      localIntent.putExtra("lat", this.activity.shopLatitude);
      localIntent.putExtra("lng", this.activity.shopLongitude);
      localIntent.putExtra("cityName", this.activity.cityName);
      localIntent.putExtra("city_id", this.activity.cityId);
      this.activity.startActivityForResult(localIntent, 1018);
    }
    else if (paramView == this.activity.business_info_commint_textview)
    {
      // 发送提交
      this.activity.personInfoModel = new PTUpdatePersonInfoModel();
      if (this.activity.initTitleView())
      {
        String str1 = this.activity.business_info_shop_address_tv.getText().toString().trim();
        String str2 = this.activity.business_info_shop_address_house_number_view.getText().toString().trim();
        this.activity.personInfoModel.setShop_poi_address(str1);
        this.activity.personInfoModel.setShop_detail_address(str2);
        // 经纬度也需要传
        this.activity.personInfoModel.setShop_latitude(this.activity.shopLatitude);
        this.activity.personInfoModel.setShop_longitude(this.activity.shopLongitude);
        MessageManager.getInstance().notifyWhat(546, this.activity.personInfoModel);
        this.activity.finishActivity();
      }
      else if (this.activity.setupTitleBar())
      {
        String str2 = this.activity.business_info_shop_phone_number_editext.getText().toString().trim();
        String str3 = this.activity.business_info_shop_phone_athor_code_editext.getText().toString().trim();
        BusinessInfoEditActivity.callVerifyPhoneCode(this.activity, str2, str3);
      }
      else if (this.activity.applyTitleStyle())
      {
        String str4 = this.activity.business_info_shop_name_editext.getText().toString().trim();
        this.activity.personInfoModel.setShop_name(str4);
        MessageManager.getInstance().notifyWhat(547, this.activity.personInfoModel);
        this.activity.finishActivity();
      }
    }
    else if (paramView == this.activity.business_info_shop_phone_get_code)
    {
      // 请求验证码
      if ((TextUtils.isEmpty(this.activity.business_info_shop_phone_number_editext.getText().toString())) || (this.activity.business_info_shop_phone_number_editext.getText().toString().length() != 11)) {
        ToastUtil.show((Object) "请输入正确的手机号！");
      } else {
        BusinessInfoEditActivity.callSendPhoneCode(this.activity, this.activity.business_info_shop_phone_number_editext.getText().toString());
      }
    }
  }

  @Override
  public void onClick(View paramView)
  {
    handleClick(paramView);
  }
}
