/*
 * Blocks router navigation that comes from an outer app toward pages without the Export
 * annotation, and lets all other navigation through. The router calls init with a context, then
 * process for each route. process asks isExported and either continues the route or interrupts it
 * with an ExportException and logs the refusal.
 */
package com.baidu.waimai.logisticslib.router.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.baidu.waimai.logisticslib.router.export.Export;
import com.baidu.waimai.logisticslib.router.export.ExportConstant;
import com.baidu.waimai.logisticslib.router.export.ExportException;
import com.baidu.waimai.logisticslib.utils.PTLoggerUtil;

/**
 * 限制外部调用的拦截器
 * <p>
 * 外部app只能打开标记了 {@link com.baidu.waimai.logisticslib.router.export.Export} 的页面
 */
@Interceptor(name = "ExportedInterceptor", priority = 10)
public class ExportedInterceptor implements IInterceptor {
  Context context;

  /**
   * Returns false only when the extras flag the call as coming from an outer app and the
   * destination class is null or lacks Export. A null postcard or missing extras count as allowed.
   */
  public static boolean isExported(Postcard postcard) {
    if (postcard != null) {
      Bundle extras = postcard.getExtras();
      boolean isFromOuterApp = false;
      if (extras != null) {
        isFromOuterApp = extras.getBoolean(ExportConstant.FNPT_IS_FROM_OUTER_APP, false);
      }
      if (!isFromOuterApp) {
        return true;
      } else {
        // Example: the flag is true and the destination carries Export, so this returns true and
        // the route continues.
        Class<?> destination = postcard.getDestination();
        return destination != null
            && destination.isAnnotationPresent(Export.class);
      }
    }
    return true;
  }

  @Override
  public void process(Postcard postcard, InterceptorCallback callback) {
    if (isExported(postcard)) {
      callback.onContinue(postcard);
    } else {
      // 外部调用没有被标记@Export 注解的页面时，中断路由
      callback.onInterrupt(new ExportException());
      PTLoggerUtil.logI(ExportedInterceptor.class.getSimpleName(), "ExportedInterceptor : 这个路由不允许外部调用");
    }
  }

  @Override
  public void init(Context context) {
    this.context = context;
  }

}
