package me.ele.shopcenter.activity;

import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$20 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$20(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Switches to a test backend, pairing its host with the dc2 domain. The values take effect in
    * this process first and are then persisted under the test URL keys.
    */
   final void switchToPersonalTestEnv20(View view) {
      PermissionUtil.checkPermissions();
      CommonUtil.isOnline = false;
      SpUtil.putString("is_online_flag_test", "is_online_flag_test");
      ApiClient.hostTestUrl = "http://altc1-dev2.docker.internal.example:8068/";
      ApiClient.hostDomainTestUrl = "dc2.internal.example";
      // These writes depend on the assignments above, so reordering them would persist the
      // previous hosts.
      SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
      SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
      ToastUtil.show((Object) "已切换到Eden环境");
   }

   @Override
   public void onClick(View view) {
      switchToPersonalTestEnv20(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
