/*
 * Blocks routes that another app opens unless the target class carries @Export. ARouter calls init
 * once, then process for each navigation. process asks isExternalCallAllowed and either continues
 * the postcard or interrupts it with an ExportException. A navigation counts as external only when
 * its extras hold true under "fnpt_is_from_outer_app".
 */
package me.ele.shopcenter.base.router.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.base.router.export.Export;
import me.ele.shopcenter.base.router.export.ExportException;

/**
 * 下面的priority参数在数字越小等级越高，越先被执行
 * 公开服务拦截
 * 1、服务被声明为只能被当前app使用，则只能当前app使用
 * 2、服务被声明为可对外暴露，则可以被其他app拉起
 * 被当前app拉起的路由不会被拦截住
 */
@Interceptor(priority = 10, name = "ExportedInterceptor")
public class ExportedInterceptor implements IInterceptor {
    private static transient ISurgeon $surgeonFlag;
    Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // postcard 是路由入参，callback 是回调
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, postcard, callback});
            return;
        }

        if (!isExternalCallAllowed(postcard)) {
            // The no-argument ExportException is used, so the interrupt carries its fixed refusal
            // text.
            callback.onInterrupt(new ExportException());
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * 外部app拉起的路由，只有目标类带有 {@link Export} 注解时才允许
     *
     * @param postcard
     * @return
     */
    public static boolean isExternalCallAllowed(Postcard postcard) {
        // Every case this method cannot judge returns true. Only a navigation flagged as external
        // can be refused.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{postcard});
        }

        if (null == postcard) {
            return true;
        }

        Bundle bundle = postcard.getExtras();
        if (null == bundle) {
            return true;
        }
        // A missing key reads as false, so the navigation is treated as coming from inside the
        // app.
        boolean fromOuterApp = bundle.getBoolean("fnpt_is_from_outer_app", false);
        if (!fromOuterApp) {
            // 不是外部app打开的情况，则不处理
            return true;
        }

        // For an external call, a null destination is refused, and so is any class without
        // @Export. Export is kept at RUNTIME, which lets isAnnotationPresent see it.
        Class<?> clz = postcard.getDestination();
        return null != clz && clz.isAnnotationPresent(Export.class);
    }

    @Override
    public void init(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, context});
            return;
        }
        this.context = context;
    }
}
