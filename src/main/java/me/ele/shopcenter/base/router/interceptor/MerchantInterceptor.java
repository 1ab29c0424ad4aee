/*
 * Lets a navigation through only when UserPreferences reports a merchant account, and interrupts
 * it otherwise. With priority 7 it runs before the other interceptors here, so a non-merchant is
 * stopped before the login, export, recharge or order-detail checks run.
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

import storage.UserPreferences;

/**
 * 下面的priority参数在数字越小等级越高，越先被执行
 * 非商家版本不进行路由跳转
 */
@Interceptor(priority = 7, name = "MerchantInterceptor")
public class MerchantInterceptor implements IInterceptor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // postcard 是路由入参，callback 是回调
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, postcard, callback});
            return;
        }
        // A null postcard or an empty path continues, so only real routes are gated.
        if (postcard == null || TextUtils.isEmpty(postcard.getPath())) {
            callback.onContinue(postcard);
            return;
        }

        // Every path is checked, not a list. For example, a non-merchant opening
        // "/account/balance/center" is interrupted here.
        if (UserPreferences.getInstance().isMerchant()) {
            callback.onContinue(postcard);
        } else {
            callback.onInterrupt(new Exception("当前是个人版，不进行路由跳转"));
        }
    }

    @Override
    public void init(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
    }
}
