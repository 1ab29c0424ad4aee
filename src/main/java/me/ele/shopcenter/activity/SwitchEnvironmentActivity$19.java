package me.ele.shopcenter.activity;

import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$19 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$19(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Switches to a test backend whose host is under the docker domain, while the stored domain is
    * dc1. Both are applied in memory and then persisted.
    */
   final void switchToPersonalTestEnv19(View view) {
      PermissionUtil.checkPermissions();
      CommonUtil.isOnline = false;
      SpUtil.putString("is_online_flag_test", "is_online_flag_test");
      ApiClient.hostTestUrl = "http://altc1-hero.docker.internal.example:8068/";
      ApiClient.hostDomainTestUrl = "dc1.internal.example";
      // These writes read back the ApiClient fields, so they must stay after the assignments
      // above.
      SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
      SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
      ToastUtil.show((Object) "已切换到Drew环境");
   }

   @Override
   public void onClick(View view) {
      switchToPersonalTestEnv19(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
