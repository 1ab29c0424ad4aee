package me.ele.shopcenter.activity;

import android.view.View;

import me.ele.shopcenter.router.Router2;
import me.ele.shopcenter.util.ToastUtil;

class SwitchEnvironmentActivity$9 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$9(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Opens a fixed page through Router2, which is why this listener needs the activity as context.
    * Unlike the switches, it changes neither the online flag nor any stored URL.
    */
   final void openWebViewBrowser(View view) {
      Router2.getInstance().open(this.activity, "https://stc1.delivery.example/static/wlopen/index.html", 0, false);
      ToastUtil.show((Object) "已启动浏览器");
   }

   @Override
   public void onClick(View view) {
      openWebViewBrowser(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
