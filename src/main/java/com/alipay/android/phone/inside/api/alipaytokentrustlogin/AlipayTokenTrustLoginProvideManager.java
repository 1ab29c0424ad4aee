/*
 * Holds one process-wide manager that hands out an IAlipayTrustLoginProvider. The manager is
 * created lazily on first getInstance call, and the provider field is filled only through
 * setProvider. getProvider starts a reflective load and init of a dispatcher class when no
 * provider is stored yet, then returns the field as it stands afterwards.
 */
package com.alipay.android.phone.inside.api.alipaytokentrustlogin;

import com.alipay.android.phone.inside.log.api.LoggerFactory;

import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class AlipayTokenTrustLoginProvideManager {
    private static final String TAG = "AlipayTokenTrustLoginProvideManager";
    private static AlipayTokenTrustLoginProvideManager mInstance;
    private IAlipayTrustLoginProvider mProvider;

    public static AlipayTokenTrustLoginProvideManager getInstance() {
        if (mInstance == null) {
            synchronized (AlipayTokenTrustLoginProvideManager.class) {
                if (mInstance == null) {
                    mInstance = new AlipayTokenTrustLoginProvideManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Exceptions from loading, instantiating or invoking are logged and swallowed, so a failed
     * init leaves mProvider unchanged.
     */
    private void initProvider() {
        try {
            LoggerFactory.getLogger().log(TAG, "initProvider");

            ClassLoader cl = getClass().getClassLoader();
            Class<?> MYDispatcherHelper = cl.loadClass("com.alipay.mypass.biz.dispatch.MYDispatcherHelper");
            Object MYDispatcher = MYDispatcherHelper.newInstance();
    
            Method method = MYDispatcherHelper.getMethod("init");
            method.setAccessible(true);
            PrivacyApi.invoke(method, MYDispatcher);
        } catch (Exception e) {
            LoggerFactory.getLogger().log(TAG, "initProvider error:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * initProvider never assigns mProvider itself, so this returns null unless setProvider was
     * called before or during that init; while the field stays null, each call repeats the init.
     */
    public IAlipayTrustLoginProvider getProvider() {
        if (mProvider == null) {
            initProvider();
        }
        return mProvider;
    }

    private AlipayTokenTrustLoginProvideManager() {
    }

    public void setProvider(IAlipayTrustLoginProvider provider) {
        mProvider = provider;
    }
}
