package me.ele.shopcenter.activity;

import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$10 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$10(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Changes only the online flag and the stored webview URL. ApiClient hosts keep their last
    * values, and no permission check runs, unlike the API host switches.
    */
   final void switchToAlphaEnv(View view) {
      CommonUtil.isOnline = false;
      SpUtil.putString("is_online_flag_test", "is_online_flag_test");
      SpUtil.putString("key_host_webview_url", "https://woos.alpha.staging.example/mobile/fengniao-paotui");
      ToastUtil.show((Object) "已切到ALPHA");
   }

   @Override
   public void onClick(View view) {
      switchToAlphaEnv(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
