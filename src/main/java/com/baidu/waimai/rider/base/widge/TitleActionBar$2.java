package com.baidu.waimai.rider.base.widge;

import android.app.Activity;
import android.view.View;

class TitleActionBar$2
  implements View.OnClickListener
{
  final TitleActionBar titleBar;

  TitleActionBar$2(TitleActionBar paramTitleActionBar)
  {
    this.titleBar = paramTitleActionBar;
  }
  
  /**
   * Finishes the Activity behind the bar's context. A context that is not an Activity fails the
   * cast.
   */
  final void handleClick(View paramView)
  {
    ((Activity)this.titleBar.mContext).finish();
  }
  
  @Override
  public void onClick(View paramView)
  {
    try
    {
      TitleActionBar$2$_lancet.me_ele_trojan_lancet_LancetHook_onClick(this, paramView);
    }
    catch (Throwable throwable)
    {
      // Passes the hook's Throwable on unchanged. The generic cast lets a checked exception out
      // without a throws clause.
      throw rethrow(throwable);
    }
  }

  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
