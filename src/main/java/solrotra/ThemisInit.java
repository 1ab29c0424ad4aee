/*
 * Initialises a component found by class name at runtime. It calls its static initTBTMS(Context)
 * via reflection and logs any failure.
 */
package solrotra;

import android.content.Context;

import java.lang.reflect.Method;

import common.TBLog;

import p.r.o.x.y.PrivacyApi;

public class ThemisInit {
    public static void initTbtms(Context context) {
        try {
            // Loading by name lets this code compile without that class; a missing class or method
            // lands in the catch below.
            Class<?> builderClass = Class.forName("com.taobao.themis.taobao.impl.TBTMSSDK");
            Method init = builderClass.getDeclaredMethod("initTBTMS", Context.class);
            // Invoked with a null receiver and the context as its only argument.
            PrivacyApi.invoke(init, null, context);
        } catch (Throwable e) {
            TBLog.error("SolroTraUtils", "initNecessary failed", e);
        }
    }
}
