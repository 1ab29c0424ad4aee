/*
 * An ARouter interceptor that blocks every route, whatever its path, when the account is not a
 * merchant; merchants pass through unchanged. Unlike LoginInterceptor, it opens no other screen.
 */
package me.ele.shopcenter.router.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import me.ele.shopcenter.account.AccountManager;

/**
 * 只有店铺版才能打开的页面，个人版需要阻断跳转
 */
@Interceptor(priority = 7)
public class MerchantInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        // Postcards without a path skip the merchant check entirely.
        if (postcard == null || TextUtils.isEmpty(postcard.getPath())) {
            interceptorCallback.onContinue(postcard);
            return;
        }

        if (AccountManager.getInstance().isMerchant()) {
            interceptorCallback.onContinue(postcard);
        } else {
            // The exception reaches the navigation callback; SchemeRouteActivity's NavCallback,
            // for example, just logs the postcard in onInterrupt.
            interceptorCallback.onInterrupt(new Exception("当前是个人版，不进行路由跳转"));
        }
    }

    @Override
    public void init(Context context) {

    }
}
