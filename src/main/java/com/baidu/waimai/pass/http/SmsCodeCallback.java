/*
 * Turns the count string in an SMS code reply into an int for onCountdown; server errors go to
 * onFail.
 */
package com.baidu.waimai.pass.http;

import android.util.Log;

import com.baidu.waimai.pass.model.SmsCodeModel;

public class SmsCodeCallback extends BaseCallback<SmsCodeModel> {
    
    void onFailure(int errno, String errMsg, String subInfo) {
        onFail(errno, errMsg);
    }
    
    void onSuccess(SmsCodeModel model) {
        int count = 0;
        if (model != null) {
            try {
                // A count of "60" yields 60. A null model or an unparsable count leaves 0, and an
                // unparsable count also fires onFail before onCountdown(0).
                count = Integer.parseInt(model.getCount());
            } catch (Exception e) {
                if (null != e) {
                    e.printStackTrace();
                    Log.e("SmsCodeCallback", e.getMessage());
                    onFail(-1, "获取短信验证码失败，倒计时为" + model.getCount());
                }
            }
        }
        onCountdown(count);
    }
    
    public void onFail(int errno, String errMsg) {
    }
    
    public void onCountdown(int countdown) {
    }
}
