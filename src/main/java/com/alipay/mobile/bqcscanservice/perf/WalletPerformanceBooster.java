/*
 * Looks up a performance-tuning class by name and invokes one of its public methods reflectively.
 * Reflection failures are only logged, so a missing class or method does nothing.
 */
package com.alipay.mobile.bqcscanservice.perf;

import com.alipay.mobile.bqcscanservice.MPaasLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class WalletPerformanceBooster {

    public static final String TAG = "WalletPerformanceBooster";

    public static void execute(String method, Class<?>[] types, Object[] params) {
        try {
            // 调用 MTK 性能调控函数
            Class<?> clazz = Class.forName("com.alipay.mobile.bqcscanservice.perf.mtk.MtkPpsBooster");
            // getMethod finds only public methods whose parameter types match the given array
            // exactly.
            Method m = clazz.getMethod(method, types);
            // The receiver passed is null, so the target is expected to be a static method.
            PrivacyApi.invoke(m, null, params);
        } catch (IllegalAccessException e) {

            // Only these four checked exceptions are caught, so unchecked ones propagate to the
            // caller.
            MPaasLogger.e(TAG, e.getMessage());
        } catch (InvocationTargetException e) {

            MPaasLogger.e(TAG, e.getMessage());
        } catch (ClassNotFoundException e) {

            MPaasLogger.e(TAG, e.getMessage());
        } catch (NoSuchMethodException e) {

            MPaasLogger.e(TAG, e.getMessage());
        }
    }
}
