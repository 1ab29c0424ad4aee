/*
 * An ARouter interceptor that gates a fixed set of paths behind login. For a path in
 * RouteConfig.NEED_LOGIN_PATHS while AppConfig.isLogin is false, it starts navigation to
 * "/account/login" and interrupts the original route; every other route continues. ARouter orders
 * interceptors by the declared priority.
 */
package me.ele.shopcenter.router.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.router.RouteConfig;

/**
 * 需要登录后才能打开的页面，如果未登录，先跳转到登录页面
 */
@Interceptor(name = "LoginInterceptor", priority = 9)
public class LoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        // Every branch ends in exactly one callback call, which the interceptor chain waits on; a
        // missing postcard or empty path is let through unchecked.
        if (postcard == null || TextUtils.isEmpty(postcard.getPath())) {
            interceptorCallback.onContinue(postcard);
            return;
        }
        String path = postcard.getPath();
        if (RouteConfig.NEED_LOGIN_PATHS.contains(path) && !AppConfig.isLogin) {
            // The login page is opened before the interrupt, so the user lands there while the
            // original navigation ends with this exception in the caller's onInterrupt.
            ARouter.getInstance().build("/account/login").navigation();
            interceptorCallback.onInterrupt(new Exception("该路由需要用户先登录"));
        } else {
            interceptorCallback.onContinue(postcard);
        }
    }

    /**
     * Nothing to set up, because login state is read afresh on each process call.
     */
    @Override
    public void init(Context context) {

    }
}
