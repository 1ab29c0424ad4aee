/*
 * Intercepts calls matching the pointcut to ITypeReader.readBooleanMethod and, when the key is
 * "enable_v21_wlm_header3", proceeds with the default-value argument replaced by false; other keys
 * proceed unchanged. A single instance is built in the static initializer and handed out by
 * aspectOf, which throws with the stored cause if that build failed. Each instance method first
 * asks InstrumentAPI whether $surgeonFlag supports its id and, if so, returns that object's
 * dispatch result instead.
 */
package me.ele.hb.weex.aspect;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.ProceedingJoinPoint;

@Aspect
public class WeexConfigAspect {
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "WeexConfigAspect";

    public static WeexConfigAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        try {
            // A failure here is kept rather than thrown, so the class still loads and aspectOf can
            // report the cause.
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    /**
     * Binds the four call arguments by name to the parameters of the same names in the advice
     * below.
     */
    @Pointcut("call(boolean com.taobao.weex.config.framework.ITypeReader.readBooleanMethod(" +
            "java.util.Map, java.util.Map, @android.support.annotation.NonNull String, boolean))" +
            " && args(remoteMap, localMap, key, defaultValue)")
    public void readBooleanMethodPointcut(Map<String, String> remoteMap, Map<String, String> localMap,
                                          @NonNull String key, boolean defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, remoteMap, localMap, key, defaultValue});
        }
    }

    @Around("readBooleanMethodPointcut(remoteMap, localMap, key, defaultValue)")
    public Object aroundReadBooleanMethod(ProceedingJoinPoint joinPoint, Map<String, String> remoteMap, Map<String,
            String> localMap, String key, boolean defaultValue) throws Throwable {
        ISurgeon surgeon = ajc$inlineAccessFieldGet$me_ele_hb_weex_aspect_WeexConfigAspect$me_ele_hb_weex_aspect_WeexConfigAspect$$surgeonFlag();
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this, joinPoint, remoteMap, localMap, key, defaultValue});
        }
        // The dispatch check above runs before this block, so a supporting surgeon bypasses the
        // key override entirely.
        try {
            if ("enable_v21_wlm_header3".equals(key)) {
                // Force the default value of this flag to false
                Object[] args = joinPoint.getArgs();
                // Index 3 is the defaultValue position, so the maps and key still reach the call
                // as passed.
                args[3] = false;
                return joinPoint.proceed(args);
            }
            return joinPoint.proceed(joinPoint.getArgs());
        } catch (Throwable t) {
            // After logging, the call is made once more with the join point's arguments; a second
            // failure propagates out of the advice.
            KLog.e(TAG, t);
        }
        return joinPoint.proceed(joinPoint.getArgs());
    }

    public static ISurgeon ajc$inlineAccessFieldGet$me_ele_hb_weex_aspect_WeexConfigAspect$me_ele_hb_weex_aspect_WeexConfigAspect$$surgeonFlag() {
        return $surgeonFlag;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new WeexConfigAspect();
    }

    /**
     * Returns the one shared instance; null only when the static initializer's construction threw.
     */
    public static WeexConfigAspect aspectOf() {
        WeexConfigAspect aspect = ajc$perSingletonInstance;
        if (aspect == null) {
            throw new NoAspectBoundException("me.ele.hb.weex.aspect.WeexConfigAspect", ajc$initFailureCause);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
