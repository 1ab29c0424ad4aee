/*
 * Maps module names to plugin classes and routes LIMScheme calls to them by reflection. register
 * records a class. The first scheme for that module creates one instance with the no-argument
 * constructor and caches it. Later schemes reuse that instance until unregister drops both the
 * class and the instance.
 */
package me.ele.im.limoo.plugin;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import p.r.o.x.y.PrivacyApi;

public class LIMPluginManager {


    private final static Object sLock = new Object();
    private static ConcurrentHashMap<String, Class<?>> sPluginClasses = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Object> sPlugins = new ConcurrentHashMap<>();

    public static void excuteScheme(LIMScheme scheme) {
        Object scheme1 = scheme.getModule() == null ? null : getOrCreatePlugin(scheme.getModule());
        if (scheme1 != null) {
            try {
                Method method = scheme1.getClass().getDeclaredMethod(scheme.getMethod(), LIMScheme.class);

                method.setAccessible(true);

                PrivacyApi.invoke(method, scheme1, scheme);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private static Object getOrCreatePlugin(String module) {
        Object ret = null;
        if (sPlugins.containsKey(module)) {
            ret = sPlugins.get(module);
        }
        if (ret == null) {
            // The second check under the lock stops two threads from each creating an instance for
            // the same module. If instantiation fails, nothing is cached, so the next call tries
            // again.
            synchronized (sLock) {
                if (sPlugins.containsKey(module)) {
                    ret = sPlugins.get(module);
                }
                if (ret == null) {
                    Class<?> cls = sPluginClasses.get(module);
                    if (cls != null) {
                        try {
                            ret = cls.newInstance();
                            sPlugins.put(module, ret);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return ret;
    }

    public static void unregister(String moudle) {
        synchronized (sLock) {
            if (sPlugins.containsKey(moudle)) {
                sPlugins.remove(moudle);
            }
            if (sPluginClasses.containsKey(moudle)) {
                sPluginClasses.remove(moudle);
            }
        }
    }

    public static void register(String module, Class<?> cls) {
        sPluginClasses.put(module, cls);
    }
}
