package me.ele.shopcenter.activity;

import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$17 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$17(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Switches to a test backend and persists the host under the test keys. It uses the same host
    * and port as $3, so both buttons reach one server.
    */
   final void switchToPersonalTestEnv17(View view) {
      PermissionUtil.checkPermissions();
      CommonUtil.isOnline = false;
      SpUtil.putString("is_online_flag_test", "is_online_flag_test");
      ApiClient.hostTestUrl = "http://altc1-dev1.docker.internal.example:7738/";
      ApiClient.hostDomainTestUrl = "docker.internal.example";
      // These writes read back the ApiClient fields, so they must come after the assignments
      // above.
      SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
      SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
      ToastUtil.show((Object) "已切换到Blake环境");
   }

   @Override
   public void onClick(View view) {
      switchToPersonalTestEnv17(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
