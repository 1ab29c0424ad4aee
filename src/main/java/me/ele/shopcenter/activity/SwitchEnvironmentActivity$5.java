package me.ele.shopcenter.activity;

import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$5 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$5(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Switches to a test backend addressed by IP and port. The domain is stored separately, and
    * both take effect in memory before being persisted.
    */
   final void switchToPersonalTestEnv5(View view) {
      PermissionUtil.checkPermissions();
      CommonUtil.isOnline = false;
      SpUtil.putString("is_online_flag_test", "is_online_flag_test");
      ApiClient.hostTestUrl = "http://10.103.194.152:17605/";
      ApiClient.hostDomainTestUrl = "docker.internal.example";
      // These writes read the ApiClient fields, so they must stay after the assignments or the
      // previous hosts get stored.
      SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
      SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
      ToastUtil.show((Object) "已切换到Kira环境");
   }

   @Override
   public void onClick(View view) {
      switchToPersonalTestEnv5(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
