package me.ele.shopcenter.activity;

import android.view.View;

import com.baidu.waimai.logisticslib.utils.CommonUtil;

import me.ele.shopcenter.util.PermissionUtil;
import me.ele.shopcenter.util.SpUtil;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$1 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$1(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Marks the app online and stores the release flag. ApiClient's test hosts and the stored test
    * URLs are left as the last test switch set them.
    */
   final void switchToReleaseEnv(View view) {
      PermissionUtil.checkPermissions();
      CommonUtil.isOnline = true;
      SpUtil.putString("is_online_flag_test", "is_online_flag_release");
      ToastUtil.show((Object) "已切换到正式环境");
   }

   @Override
   public void onClick(View view) {
      try {
         // Whatever the dispatcher throws, checked or not, leaves onClick unchanged.
         switchToReleaseEnv(view);
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
