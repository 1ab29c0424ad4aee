package me.ele.shopcenter.activity;

import android.view.View;

class SwitchEnvironmentActivity$16 implements View.OnClickListener {
   final SwitchEnvironmentActivity activity;

   SwitchEnvironmentActivity$16(SwitchEnvironmentActivity activity) {
      this.activity = activity;
   }

   /**
    * Only finishes this screen. Settings chosen with the other buttons remain, because they live
    * in static fields and SpUtil storage.
    */
   final void closeActivity(View view) {
      this.activity.finish();
   }

   @Override
   public void onClick(View view) {
      closeActivity(view);
   }

   // Rethrows any throwable unchecked, without wrapping it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
