/*
 * Opens "/account/account/login" and stops the requested navigation when a path listed in
 * UserSession.loginRequiredPaths is opened while the user is logged out. With priority 9, it runs
 * after MerchantInterceptor (7) and before ExportedInterceptor (10), since lower numbers run
 * first. Postcards with no path pass through untouched.
 */
package me.ele.shopcenter.base.router.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.alibaba.android.arouter.launcher.ARouter;

import session.UserSession;

/**
 * 下面的priority参数在数字越小等级越高，越先被执行
 */
@Interceptor(priority = 9, name = "LoginInterceptor")
public class LoginInterceptor implements IInterceptor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void process(Postcard postcard, final InterceptorCallback callback) {
        // postcard 是路由入参，callback 是回调
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, postcard, callback});
            return;
        }
        if (postcard == null || TextUtils.isEmpty(postcard.getPath())) {
            callback.onContinue(postcard);
            return;
        }

        final String path = postcard.getPath();
        // Only exact paths in the set are checked. Any other path continues even when the user is
        // logged out.
        if (UserSession.loginRequiredPaths.contains(path) && !UserSession.getInstance().isLoggedIn()) { // 该路由需要用户先登录
            // The login page opens before the interrupt, so the user lands there. The requested
            // path is not saved for after login.
            ARouter.getInstance().build("/account/account/login").navigation();
            callback.onInterrupt(new Exception("该路由需要用户先登录"));
        } else {
            callback.onContinue(postcard);
        }

    }


    @Override
    public void init(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
        }
    }
}
