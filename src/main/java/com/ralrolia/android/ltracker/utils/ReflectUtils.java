/*
 * Reads and writes fields and calls methods by name through reflection. It ignores access
 * modifiers and swallows failures, so callers get null or false instead of an exception. invoke
 * finds a method with findMethod, which walks the class and its superclasses, checks arguments
 * through isMatchParameterTypes and caches any hit. It then calls the method through
 * PrivacyApi.invoke, and passing a Class as the target means a static call.
 */
package com.ralrolia.android.ltracker.utils;

import androidx.collection.LruCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import p.r.o.x.y.PrivacyApi;

public class ReflectUtils {
    /**
     * Lookups are cached by class name, method name and argument count. The cache is sized 8.
     */
    private static final LruCache<String, Method> methodsCache = new LruCache<>(8);

    /**
     * find method for class
     * @param object Object
     * @param methodName methodName
     * @param args args
     * @return the Method, NULL if can not find
     */
    private static Method findMethod(Object object, String methodName, Object... args) {
        // A Class argument is searched itself; any other object is searched through its runtime
        // class.
        Class<?> checkClass = object instanceof Class<?> ? (Class<?>) object : object.getClass();
        // For example, a call to "foo" with two arguments on class a.B uses the key "a.B_foo_2".
        String cacheKey = checkClass.getName() + "_" + methodName + "_" + args.length;
        Method cacheMethod = methodsCache.get(cacheKey);
        if (cacheMethod != null) {
            return cacheMethod;
        }
        // Declared methods include private ones, and climbing the superclasses reaches inherited
        // private methods too. The first method whose name and arguments match wins.
        while (checkClass != null) {
            Method[] methods = checkClass.getDeclaredMethods();
            for (Method item : methods) {
                if (methodName.equals(item.getName())) {
                    if (isMatchParameterTypes(item.getGenericParameterTypes(), args)) {
                        item.setAccessible(true);
                        methodsCache.put(cacheKey, item);
                        return item;
                    }
                }
            }
            checkClass = checkClass.getSuperclass();
        }
        return null;
    }

    public static Object getDeclaredValue(Object object, String fieldName) {
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones; any
            // failure gives null.
            java.lang.reflect.Field item = object.getClass().getDeclaredField(fieldName);
            item.setAccessible(true);
            return item.get(object);
        } catch (Exception e) {
        }
        return null;
    }

    public static Object getStaticFieldValue(Class clazz, String fieldName) {
        try {
            java.lang.reflect.Field item = clazz.getDeclaredField(fieldName);
            item.setAccessible(true);
            // For a static field, Field.get ignores its argument. A non-static field fails here,
            // and the method returns null.
            return item.get(fieldName);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * invoke the method ignore any exception/parameter/scope/
     * @param object Object/Class
     * @param methodName methodName
     * @param args args
     * @return the Value of Method, NULL if can not find
     */
    public static Object invoke(Object object, String methodName, Object... args) {
        try {
            Method method = findMethod(object, methodName, args);
            if (method == null) {
                return null;
            }
            // A null receiver makes the call static. Exceptions from the lookup or from the call
            // itself, including a null target, end in null.
            return (object instanceof Class) ? PrivacyApi.invoke(method, null, args) : PrivacyApi.invoke(method, object, args);
        } catch (Exception e) {
        }
        return null;
    }

    private static boolean isMatchParameterTypes(Type[] types, Object... values) {
        // Only the argument count must match. Once the counts agree, the method is accepted unless
        // an argument for a Class-typed parameter is null.
        if (types.length != values.length) {
            return false;
        } else if (types.length == 0) {
            return true;
        }

        for ( int i = 0; i < values.length; i ++) {
            Object item = values[i];
            Type type = types[i];
            Class _class = null;
            if (type instanceof Class) {
                _class = (Class) type;
            }
            if (_class == null) {
                // A generic or parameterized parameter type ends the check as a match.
                return true;
            }
            // a null argument for a class-typed parameter throws here
            item.getClass();
        }

        return true;
    }

    public static void setDeclaredValue(Object object, String fieldName, Object value) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false both when the named class cannot be loaded and when it is not a supertype of
     * anotherClass.
     */
    public static boolean isAssignableFrom(String className, Class anotherClass) {
        boolean assignable = false;
        try {
            Class superclass = Class.forName(className);
            assignable = superclass.isAssignableFrom(anotherClass);
        } catch (ClassNotFoundException e) {
        }
        return assignable;
    }
}
