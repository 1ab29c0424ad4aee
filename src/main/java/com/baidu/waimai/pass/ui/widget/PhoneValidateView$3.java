package com.baidu.waimai.pass.ui.widget;

import com.baidu.waimai.pass.http.SmsCodeCallback;
import com.baidu.waimai.pass.ui.R;
import com.baidu.waimai.pass.ui.utils.DialogUtil;
import com.baidu.waimai.pass.ui.utils.PassUtil;

/**
 * Callback for the SMS send request. onCountdown is the success path; the time it receives is
 * passed to the button to start its countdown.
 */
class PhoneValidateView$3 extends SmsCodeCallback {
  final PhoneValidateView owner;

  PhoneValidateView$3(PhoneValidateView owner) {
    this.owner = owner;
  }

  @Override
  public void onCountdown(int time) {
    DialogUtil.dismissLoadingDialog();
    PassUtil.showToast(owner.mContext, R.string.sms_vcode_send_success_tips);
    owner.mBtnSendSms.startCountDown(time);
  }

  @Override
  public void onFail(int requestCode, String responseString) {
    DialogUtil.dismissLoadingDialog();
    // The message is shown as given, even when empty, unlike the validate failure path, which
    // substitutes a fallback.
    PassUtil.showToast(owner.mContext, responseString);
  }
}
