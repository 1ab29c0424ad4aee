package util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Starts optional modules by class and method name. A module that is not in the app is skipped:
 * the call returns null.
 */
public class RequestTracker {

    private static final String TAG = "RequestTracker";

    public static Object invokeStatic(String className, String methodName) {
        return invokeStaticMethod(className, methodName, new Object[0]);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>... types) {
        try {
            return call(Class.forName(className), null, methodName, args, types);
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "no " + className);
            return null;
        }
    }

    public static Object invoke(Object target, String methodName, Object[] args, Class<?>[] types) {
        if (target == null) {
            return null;
        }
        return call(target.getClass(), target, methodName, args, types);
    }

    private static Object call(Class<?> cls, Object target, String methodName, Object[] args, Class<?>[] types) {
        try {
            Method method = cls.getDeclaredMethod(methodName, types == null ? new Class<?>[0] : types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.w(TAG, cls.getName() + "." + methodName + " failed", e);
            return null;
        }
    }
}
