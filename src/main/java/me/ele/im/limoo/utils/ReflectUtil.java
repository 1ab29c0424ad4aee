/*
 * Reads and writes declared fields and calls declared methods, including private ones, by class
 * object or class name. Each String-named overload resolves the class with Class.forName and
 * delegates to the matching Class overload. The NoException variants catch failures, print the
 * stack trace and return null. Method calls are passed to PrivacyApi.invoke with the method,
 * target and arguments.
 */
package me.ele.im.limoo.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import p.r.o.x.y.PrivacyApi;

public class ReflectUtil {

    public static Object getField(String className, Object obj, String fieldName)
            throws Exception{

        Class cls = Class.forName(className);
        return getField(cls,  obj, fieldName);
    }

    /**
     * Only ClassNotFoundException is caught here; lookup and access failures are caught by the
     * Class overload it calls.
     */
    public static Object getFieldNoException(String className, Object obj, String fieldName)  {

        try {
            Class cls = Class.forName(className);
            return getFieldNoException(cls,  obj,  fieldName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object invoke(String className, Object obj,
                                String methodName, Object... params)
            throws Exception{

        Class cls = Class.forName(className);

        return invoke(cls, obj, methodName, params);

    }

    public static Object invokeNoException(String className, Object obj,
                                           String methodName, Class[] parameterTypes, Object... params) {

        try {
            Class cls = Class.forName(className);
            return invokeNoException(cls, obj,  methodName, parameterTypes, params);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void setField(String className, Object obj, String fieldName, Object value)  throws Exception{
        Class cls = Class.forName(className);
        setField(cls, obj, fieldName,  value);
    }

    public static void setFieldNoException(String className, Object obj, String fieldName, Object value)  {
        try {
            Class cls = Class.forName(className);
            setFieldNoException(cls,  obj, fieldName, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * getDeclaredField finds only fields declared on cls itself, not inherited ones, so a
     * superclass field needs that superclass passed in; obj may be null for a static field.
     */
    public static Object getField(Class cls, Object obj, String fieldName)
            throws Exception {
        final Field field = cls.getDeclaredField(fieldName);
        // Lets private and protected fields be read past Java access checks.
        field.setAccessible(true);
        return field.get(obj);
    }


    /**
     * Parameter types come from each argument's runtime class, so an Integer argument looks up
     * m(Integer) and will not find m(int); the overload taking explicit parameterTypes covers
     * primitive or supertype parameters.
     */
    public static Object invoke(Class cls, Object obj, String methodName, Object... params) throws Exception{
        Class[] parameterTypes = null;
        // A null params array leaves parameterTypes null, which getDeclaredMethod treats as no
        // parameters.
        if(params != null){
            parameterTypes = new Class[params.length];
            for (int i = 0; i < params.length; i++) {
                parameterTypes[i] = params[i].getClass();
            }
        }
        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return PrivacyApi.invoke(method,obj, params);
    }

    public static void setField(Class cls, Object obj, String fieldName, Object value)
            throws Exception {
        final Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(obj, value);
    }


    /**
     * A null return means either the field holds null or the lookup failed; callers cannot tell
     * the two apart.
     */
    public static Object getFieldNoException(Class cls, Object obj, String fieldName) {
        try{
            return getField(cls, obj, fieldName);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static Object invokeNoException(Class cls, Object obj, String methodName, Class[] parameterTypes, Object... params) {
        try{
            return invoke(cls, obj,  methodName, parameterTypes, params);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }


    public static void setFieldNoException(Class cls, Object obj, String fieldName, Object value) {
        try{
            setField(cls, obj, fieldName, value);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static Object invoke(String className, Object obj,
                                String methodName, Class[] parameterTypes, Object... params)
            throws Exception{

        Class cls = Class.forName(className);
        return invoke(cls, obj, methodName, parameterTypes, params);

    }

    /**
     * Explicit parameterTypes must match the declared signature exactly, such as new
     * Class[]{int.class} for m(int).
     */
    public static Object invoke(Class cls, Object obj, String methodName, Class[] parameterTypes, Object... params) throws Exception{

        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return PrivacyApi.invoke(method,obj, params);
    }

}
