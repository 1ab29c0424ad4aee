package me.ele.shopcenter.activity;

import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$21 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$21(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Switches to a backend addressed by IP and port in the dc2 domain. The hosts change in memory
    * and are persisted under the test URL keys.
    */
   final void switchToMirrorEnv(View view) {
      PermissionUtil.checkPermissions();
      CommonUtil.isOnline = false;
      SpUtil.putString("is_online_flag_test", "is_online_flag_release");
      ApiClient.hostTestUrl = "http://10.19.154.23:8068/";
      ApiClient.hostDomainTestUrl = "dc2.internal.example";
      // These writes read back the ApiClient fields, so keep them after the assignments above.
      SpUtil.putString("key_host_test_url", ApiClient.hostTestUrl);
      SpUtil.putString("key_host_domain_test_url", ApiClient.hostDomainTestUrl);
      ToastUtil.show((Object) "已切换到Mirror环境");
   }

   @Override
   public void onClick(View view) {
      switchToMirrorEnv(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
