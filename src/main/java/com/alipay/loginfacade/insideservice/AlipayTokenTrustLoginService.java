/*
 * Inside-service entry point that starts a trust login from a Bundle. Only the callback variant of
 * start does real work. It logs, writes an "inside_login_init" behaviour event, then passes the
 * callback and bundle to a new AlipayTrustLoginService, which is expected to report the result
 * string through that callback. The other two entry points only log, and startForResult always
 * returns null. No state is kept between calls.
 */
package com.alipay.loginfacade.insideservice;

import android.os.Bundle;

import com.alipay.android.phone.inside.framework.service.IInsideService;
import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.trustlogin.mobile.AlipayTrustLoginService;
import com.alipay.user.mobile.log.AliUserLog;
import com.alipay.user.mobile.log.LoggerUtils;

public class AlipayTokenTrustLoginService
  implements IInsideService<Bundle, String>
{
  private static final String TAG = "AlipayTokenTrustLoginService";

  public AlipayTokenTrustLoginService()
  {
    AliUserLog.d("AlipayTokenTrustLoginService", "AlipayTokenTrustLoginService service constructor");
  }

  /**
   * A fresh AlipayTrustLoginService is built for every call, so separate logins share nothing
   * through this class.
   */
  private void doLogin(IInsideServiceCallback<String> callback, Bundle bundle)
  {
    new AlipayTrustLoginService().startLogin(callback, bundle);
  }

  @Override
  public String startForResult(Bundle bundle)
    throws Exception
  {
    AliUserLog.d("AlipayTokenTrustLoginService", "AlipayTokenTrustLoginService start 3");
    return null;
  }

  @Override
  public void start(Bundle bundle)
    throws Exception
  {
    AliUserLog.d("AlipayTokenTrustLoginService", "AlipayTokenTrustLoginService start 1");
  }

  @Override
  public void start(IInsideServiceCallback<String> callback, Bundle bundle)
    throws Exception
  {
    AliUserLog.d("AlipayTokenTrustLoginService", "AlipayTokenTrustLoginService start 2.0");
    // The init event is written before the login starts, so it is recorded even if startLogin
    // later fails.
    LoggerUtils.writeUpdateBehaviorLog("event", "inside_login_init", "UC-INSIDE-LOGIN-INIT-170401-1", "");
    doLogin(callback, bundle);
  }
}
