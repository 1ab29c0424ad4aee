/*
 * Logout notify-caller whose onError does nothing. onFinish hands an empty string to the logout
 * callback held in AliuserLoginContext and then clears it.
 */
package com.alipay.loginfacade.insideservice;

import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.user.mobile.context.AliuserLoginContext;
import com.alipay.user.mobile.login.CommonNotifyCaller;

class LogoutExternalService$1
  implements CommonNotifyCaller
{
  final LogoutExternalService this$0;

  LogoutExternalService$1(LogoutExternalService service)
  {
    this$0 = service;
  }

  @Override
  public void onError()
  {
  }

  @Override
  public void onFinish()
  {
    // Locking on LogoutExternalService.class makes the read, call and clear one step for code
    // holding the same lock, so a stored callback is completed at most once.
    synchronized(LogoutExternalService.class)
    {
      IInsideServiceCallback logoutCallback = AliuserLoginContext.getLogoutInsideCallback();
      if (logoutCallback != null)
      {
        logoutCallback.onComplted("");
        AliuserLoginContext.setLogoutInsideCallback(null);
      }
      return;
    }
  }
}
