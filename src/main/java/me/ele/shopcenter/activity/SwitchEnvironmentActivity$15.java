package me.ele.shopcenter.activity;

import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$15 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$15(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Production counterpart of the webview switches. It marks the app online, stores the release
    * flag and the production webview URL, and leaves ApiClient test hosts as they were.
    */
   final void switchToProdEnv(View view) {
      CommonUtil.isOnline = true;
      SpUtil.putString("is_online_flag_test", "is_online_flag_release");
      SpUtil.putString("key_host_webview_url", "https://woos.shop.example/mobile/fengniao-paotui");
      ToastUtil.show((Object) "已切到PROD");
   }

   @Override
   public void onClick(View view) {
      switchToProdEnv(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
