package me.ele.shopcenter.activity;

import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$7 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$7(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Switches to a test backend addressed by IP and port. The static fields change at once, and
    * the values are then persisted under the test URL keys.
    */
   final void switchToPersonalTestEnv7(View view) {
      PermissionUtil.checkPermissions();
      CommonUtil.isOnline = false;
      SpUtil.putString("is_online_flag_test", "is_online_flag_test");
      ApiClient.hostTestUrl = "http://10.103.194.127:16205/";
      ApiClient.hostDomainTestUrl = "docker.internal.example";
      // These writes depend on the assignments above, so they must come after them or stale hosts
      // are persisted.
      SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
      SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
      ToastUtil.show((Object) "已切换到Mona环境");
   }

   @Override
   public void onClick(View view) {
      switchToPersonalTestEnv7(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
