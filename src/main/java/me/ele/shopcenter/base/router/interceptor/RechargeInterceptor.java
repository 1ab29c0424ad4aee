/*
 * Decides how "/account/balance/center" is handled, using "is_use_weex_pay" in the
 * "pt_weex_config" group, which defaults to "0". Value "2" opens "/account/weex/recharge" with a
 * URL chosen by environment. Value "1" stores an environment-specific H5 recharge URL on the user
 * session. Both of these interrupt the navigation; any other value, and every other path,
 * continues normally.
 */
package me.ele.shopcenter.base.router.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.env.AppConfig;

import config.ConfigReader;

import logging.LogManager;

import com.alibaba.android.arouter.launcher.ARouter;

import session.UserSession;

@Interceptor(priority = 13, name = "RechargeInterceptor")
public class RechargeInterceptor implements IInterceptor {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, postcard, callback});
            return;
        }
        // postcard 是路由入参，callback 是回调
        if (postcard == null || TextUtils.isEmpty(postcard.getPath())) {
            callback.onContinue(postcard);
            return;
        }

        if (TextUtils.equals(postcard.getPath(), "/account/balance/center")) {
            String devConfig = ConfigReader.getString("pt_weex_config", "is_use_weex_pay", "0");
            // The value goes to both Log and LogManager, so the chosen mode can be checked on a
            // device.
            Log.d("RechargeInterceptor", "isUseWeexPay=" + devConfig);
            LogManager.getInstance().debug("AccountServiceImpl", "pt_weex_config", "####is_use_weex_pay=" + devConfig);
            if (TextUtils.equals("2", devConfig)) {
                // The production URL is the default, and pre and test environments both swap in
                // the staging host. isPreEnv is checked first, and pt_from is always 0.
                String weexUrl = "https://weex.example/w/1/my-account/recharge?wh_weex=true&weex_mode=dom&pt_from=" + 0;
                if (AppConfig.getInstance().isPreEnv()) {
                    weexUrl = "https://weex-staging.example/w/1/my-account/recharge?wh_weex=true&weex_mode=dom&pt_from=" + 0;
                } else if (AppConfig.getInstance().isTestEnv()) {
                    weexUrl = "https://weex-staging.example/w/1/my-account/recharge?wh_weex=true&weex_mode=dom&pt_from=" + 0;
                }
                ARouter.getInstance().build("/account/weex/recharge")
                        .withString("url", weexUrl)
                        .navigation();
                // onInterrupt receives null instead of an exception, so no cause travels with the
                // interrupt.
                callback.onInterrupt(null);
                return;
            } else if (TextUtils.equals("1", devConfig)) {
                String h5Url = "https://h5.example/app/shop-fe/shop-app/recharge?hide_title_bar=true&pt_from=" + 0;
                if (AppConfig.getInstance().isPreEnv()) {
                    h5Url = "https://h5-staging.example/app/shop-fe/shop-app/recharge?hide_title_bar=true&pt_from=" + 0;
                } else if (AppConfig.getInstance().isTestEnv()) {
                    h5Url = "https://h5-staging.example/app/shop-fe/shop-app/recharge?hide_title_bar=true&pt_from=" + 0;
                }
                // Value "1" opens no page here. It only saves the URL on the session and then
                // interrupts, so the balance center route is not opened.
                UserSession.getSession().setRechargeUrl(h5Url);
                callback.onInterrupt(null);
                return;
            }
        }
        // Reached for other paths and for config values other than "1" or "2", such as the default
        // "0".
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
        }
    }
}
