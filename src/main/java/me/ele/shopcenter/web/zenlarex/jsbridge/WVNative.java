/*
 * Bridge plugin that handles only the nativeBack action: when the host is a PTWVBaseWebActivity it
 * calls goBack, and it then reports success. Any other action returns false and stays unhandled by
 * this plugin.
 */
package me.ele.shopcenter.web.zenlarex.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

public class WVNative extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
         if(TextUtils.equals(action,"nativeBack")){
             Context mContext = this.mContext;
             if (mContext instanceof PTWVBaseWebActivity) {
                 ((PTWVBaseWebActivity) mContext).goBack();
             }
             // Success is sent even when the context is some other type and nothing was done.
             callbackContext.success();
             return true;
         }
         return false;
    }


}
