/*
 * Runnable that captures the service and a caller callback. It runs the consistency check on
 * whichever thread executes it and logs the resulting state. It then posts a follow-up runnable,
 * given this object and the result, to the main looper.
 */
package com.alipay.loginfacade.insideservice;

import android.os.Handler;
import android.os.Looper;

import com.alipay.android.phone.inside.framework.service.IInsideServiceCallback;
import com.alipay.user.mobile.log.AliUserLog;

class CheckLoginConsistencyService$1
  implements Runnable
{
  final CheckLoginConsistencyService this$0;
  final IInsideServiceCallback val$callback;

  CheckLoginConsistencyService$1(CheckLoginConsistencyService service, IInsideServiceCallback callback)
  {
    this$0 = service;
    val$callback = callback;
  }

  @Override
  public void run()
  {
    // The check runs on the executing thread; only the delivery below is moved to the main thread.
    String str = this.this$0.checkLoginConsistency();
    AliUserLog.d(CheckLoginConsistencyService.TAG, "checklogin consistency state : " + str);
    // deliver the result on the main thread
    new Handler(Looper.getMainLooper()).post(new CheckLoginConsistencyService$1$1(this, str));
  }
}
