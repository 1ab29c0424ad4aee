/*
 * Finds a declared method by class name and method name through reflection and caches each hit in
 * a shared concurrent map.
 */
package com.lorrezo.android.mist.core.expression;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MethodLookup {
    private static Map<String, Method> METHOD_CACHE = new ConcurrentHashMap<>();

    /**
     * Parameters are ignored, and only methods declared on the class itself are searched, so with
     * overloads the first one getDeclaredMethods lists wins.
     */
    private static Method findDeclaredMethod(Class clazz, String methodName) {
        for (Method m : clazz.getDeclaredMethods()) {
            if (methodName.equals(m.getName())) {
                m.setAccessible(true);
                return m;
            }
        }
        return null;
    }

    public static Method lookupMethod(String clazz, String method) throws ClassNotFoundException {
        // For example, class "a.B" and method "run" give the key "a.B_run".
        String fullName = String.format("%s_%s", clazz, method);
        if (METHOD_CACHE.containsKey(fullName)) {
            return METHOD_CACHE.get(fullName);
        }
        // Misses are not cached, so a missing method is rescanned on each call; an unknown class
        // throws ClassNotFoundException.
        Method targetMethod = findDeclaredMethod(Class.forName(clazz), method);
        if (targetMethod != null) {
            METHOD_CACHE.put(fullName, targetMethod);
        }
        return targetMethod;
    }
}
