/*
 * Gives one set of view operations for either an android View or some other object. A View target
 * is called through the View API directly. Any other target has a public method of the same name
 * looked up on fallbackBaseClass or fallbackImageClass, cached in methodCache, and called through
 * invokeMethod, which turns failures and mismatched results into type defaults. wrap picks the
 * subclass from the static class fields, so viewBaseClass and the fallback classes must be set
 * before a non-View object is wrapped. Thread checks differ: Views compare loopers, while other
 * targets ask ADThread.
 */
package com.lorrezo.android.mist.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import p.r.o.x.y.PrivacyApi;

public class ViewDelegate {
    /**
     * Fixed at construction as target instanceof View; every method uses it to choose between the
     * direct and the reflective path.
     */
    protected final boolean viewFlag;
    protected Object target;
    protected Class<?> targetClass;
    // Classes used for targets that are not android Views
    public static Class<?> fallbackBaseClass;
    public static Class<?> fallbackImageClass;
    public static Class<?> fallbackTextClass;

    public static boolean asyncDisplayDisabled = false;

    static {
        LogUtil.warn("disable asyncdisplay.");
    }

    /**
     * Read only by wrap for non-View targets, where a match produces a ViewGroupDelegate.
     */
    public static Class<?> viewBaseClass;

    public static Class<?> viewClass = View.class;
    public static Class<?> viewGroupClass = ViewGroup.class;
    public static Class<?> imageViewClass = ImageView.class;
    public static Class<?> textViewClass = TextView.class;

    public Context getContext() {
        if (isView()) {
            return ((View) target).getContext();
        }
        // Reflective path: returns null when the method cannot be found or the result is not a
        // Context, because defaultValue gives null for non-primitive types.
        return invoke(findMethod(getViewClass(), "getContext"), Context.class);
    }

    public Object getTag(int id) {
        if (isView()) {
            // Any Throwable from the View is logged and turned into null.
            try {
                return ((View) target).getTag(id);
            } catch (Throwable t) {
                LogUtil.error("error occur while call getTag.", t);
                return null;
            }
        }
        return invoke(findMethod(getViewClass(), "getTag", int.class), Object.class, id);
    }

    /**
     * Returns the target typed as clazz, or null when it is not an instance of it (a null target
     * included). Only in debug mode is the mismatch logged, with the class name and identity hash.
     */
    public <T> T castTarget(Class<T> clazz) {
        if (clazz.isInstance(target)) {
            return (T) target;
        } else {
            if (MistCore.getInstance().isDebugMode()) {
                String s = null;
                Object t = target;
                if (t != null) {
                    s = String.format(Locale.US, "%s@%d", t.getClass().getName(), System.identityHashCode(target));
                }
                LogUtil.warn(String.format(Locale.US, "the target of delegate [%s] is not instance of class '%s'.",
                        s, clazz));
            }
        }
        return null;
    }


    public ViewDelegate(Object target) {
        viewFlag = target instanceof View;
        this.target = target;
        // getClass() throws NullPointerException on a null target, so a target is required.
        this.targetClass = target.getClass();
    }

    public boolean isAttached() {
        if (target instanceof View) {
            return ((View) target).isAttachedToWindow();
        }
        // Non-View targets always report detached.
        return false;
    }

    public void post(Runnable runnable) {
        if (isView()) {
            ((View) target).post(runnable);
        } else {
            invoke(findMethod(this.getViewClass(), "post", Runnable.class), null, runnable);
        }
    }

    public void setBackgroundColor(int color) {
        if (isView()) {
            ((View) target).setBackgroundColor(color);
        } else {
            invoke(findMethod(getViewClass(), "setBackgroundColor", int.class), null, color);
        }
    }

    public void setBackground(final Drawable background) {
        if (isOnMainThread()) {
            if (isView()) {
                ((View) target).setBackground(background);
            } else {
                // The reflective path looks for a method named setBackgroundDrawable, not
                // setBackground.
                invoke(findMethod(getViewClass(), "setBackgroundDrawable", Drawable.class), null, background);
            }
        } else {
            // Off the main thread the change is posted to the target's own queue.
            post(new Runnable() {
                @Override
                public void run() {
                    if (isView()) {
                        ((View) target).setBackground(background);
                    } else {
                        invoke(findMethod(getViewClass(), "setBackgroundDrawable", Drawable.class), null, background);
                    }
                }
            });
        }


    }

    public void setTag(int id, Object object) {
        if (isView()) {
            ((View) target).setTag(id, object);
        } else {
            invoke(findMethod(getViewClass(), "setTag", int.class, Object.class), null, id, object);
        }
    }

    public boolean isOnMainThread() {
        if (isView()) {
            // A thread without a Looper gets null from myLooper, so it reports false.
            return Looper.getMainLooper() == Looper.myLooper();
        } else {
            try {
                // The class is looked up by name on every call; if it is absent, the stack trace
                // is printed and false is returned.
                final Class<?> aClass = Class.forName("com.lorrezo.android.asyncdisplay.node.ADThread");
                final Boolean invoke = invokeMethod(null, findMethod(aClass, "isCurrentADThread"), boolean.class);
                return invoke.booleanValue();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void removeCallbacks(Runnable runnable) {
        // There is no reflective path, so for a non-View target nothing is removed.
        if (isView()) {
            ((View) target).removeCallbacks(runnable);
        }
    }

    public Class<?> getImageClass() {
        return viewFlag ? ImageView.class : fallbackImageClass;
    }

    public Class<?> getViewClass() {
        return viewFlag ? View.class : fallbackBaseClass;
    }

    public Resources getResources() {
        return getContext() != null ? getContext().getResources() : null;
    }

    /**
     * Binds this delegate's target as the receiver of the reflective call.
     */
    protected <T> T invoke(Method method, Class<T> clazz, Object... objects) {
        return invokeMethod(this.target, method, clazz, objects);
    }

    public static ViewDelegate wrap(Object view) {
        // ViewGroup is tested before ImageView and TextView, so a container is always wrapped as
        // ViewGroupDelegate; a View matching none of the three gets a plain ViewDelegate.
        if (viewClass.isInstance(view)) {
            if (viewGroupClass.isInstance(view)) {
                return new ViewGroupDelegate(view);
            } else if (imageViewClass.isInstance(view)) {
                return new ImageViewDelegate(view);
            } else if (textViewClass.isInstance(view)) {
                return new TextViewDelegate(view);
            }
        } else {
            if (viewBaseClass.isInstance(view)) {
                return new ViewGroupDelegate(view);
            } else if (fallbackImageClass.isInstance(view)) {
                return new ImageViewDelegate(view);
            } else if (fallbackTextClass.isInstance(view)) {
                return new TextViewDelegate(view);
            }
        }
        return new ViewDelegate(view);
    }


    public boolean isView() {
        return viewFlag;
    }


    /**
     * Maps each primitive class to its wrapper. It is needed because
     * boolean.class.isInstance(Boolean.TRUE) is false, while
     * Boolean.class.isInstance(Boolean.TRUE) is true.
     */
    static HashMap<Class, Class> primitiveWrapperMap = new HashMap<Class, Class>() {
        {
            this.put(Boolean.TYPE, Boolean.class);
            this.put(Character.TYPE, Character.class);
            this.put(Integer.TYPE, Integer.class);
            this.put(Byte.TYPE, Byte.class);
            this.put(Short.TYPE, Short.class);
            this.put(Long.TYPE, Long.class);
            this.put(Float.TYPE, Float.class);
            this.put(Double.TYPE, Double.class);
        }
    };

    /**
     * A primitive class is first mapped to its wrapper, then a zero-like value is returned for
     * each wrapper type: int.class gives Integer 0 and boolean.class gives Boolean.FALSE. A null
     * class, or any other class, gives null.
     */
    protected static <T> T defaultValue(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        if (clazz.isPrimitive()) {
            clazz = primitiveWrapperMap.get(clazz);
        }
        if (Boolean.TYPE == clazz || Boolean.class == clazz) {
            return (T)Boolean.FALSE;
        } else if (Byte.TYPE == clazz || Byte.class == clazz) {
            return (T)Byte.valueOf((byte) 0);
        } else if (Character.TYPE == clazz || Character.class == clazz) {
            return (T)Character.valueOf('0');
        } else if (Integer.TYPE == clazz || Integer.class == clazz) {
            return (T)Integer.valueOf(0);
        } else if (Short.TYPE == clazz || Short.class == clazz) {
            return (T)Short.valueOf((short) 0);
        } else if (Long.TYPE == clazz || Long.class == clazz) {
            return (T)Long.valueOf(0l);
        } else if (Float.TYPE == clazz || Float.class == clazz) {
            return (T)Float.valueOf(0f);
        } else if (Double.TYPE == clazz || Double.class == clazz) {
            return (T)Double.valueOf(0d);
        }
        return null;
    }

    /**
     * Keyed by class, then by method name, with a list for each name, so overloads with different
     * parameter types share one list.
     */
    static Map<Class, Map<String, List>> methodCache = new HashMap<>();

    protected static Method findAndCacheMethod(Class<?> clazz, String methodName, Class<?>... argsClass) {
        Map<String,List> classMethodFoundCache = methodCache.get(clazz);
        try {
            // getMethod finds only public methods, inherited ones included. A missing method or a
            // null class throws, which is caught, logged and returned as null.
            Method method  = clazz.getMethod(methodName,argsClass);
            if(null == classMethodFoundCache) {
                classMethodFoundCache = new HashMap<>();
                methodCache.put(clazz, classMethodFoundCache);
            }
            List methodList = classMethodFoundCache.get(methodName);
            if(null == methodList) {
                methodList = new ArrayList();
                classMethodFoundCache.put(methodName, methodList);
            }
            methodList.add(method);
            return method;
        } catch (Throwable e) {
            LogUtil.error("error occur while findMethodForClass:" + (clazz != null ? clazz.getName() : "null"), e);
        }
        return null;
    }

    protected static Method findCachedMethod(Class<?> clazz, String methodName, Class<?>... argsClass){
        Map<String,List> classMethodFoundCache = methodCache.get(clazz);
        if(null != classMethodFoundCache){
            List<Method> methodList = classMethodFoundCache.get(methodName);
            if(classMethodFoundCache.containsKey(methodName)) {
                for(Method method : methodList){
                    // Matching needs the parameter types to be exactly equal, so a lookup with
                    // int.class does not find a method declared with Integer; an empty argsClass
                    // matches only a no-argument method.
                    if(method != null && Arrays.equals(method.getParameterTypes(), argsClass)) {
                        return method;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks the cache first and calls getMethod only on a miss. The first findMethod(View.class,
     * "getTag", int.class) fills the cache, and later identical calls return the stored Method.
     */
    protected static Method findMethod(Class<?> clazz, String methodName, Class<?>... argsClass) {
        Method method = findCachedMethod(clazz,methodName,argsClass);
        if(null != method){
            return method;
        } else{
            return findAndCacheMethod(clazz,methodName,argsClass);
        }
    }

    /**
     * Passes the call to PrivacyApi.invoke. A null result or a null returnType gives null, even
     * for a primitive returnType. Otherwise a primitive returnType is widened to its wrapper and
     * the result is cast when it is an instance of it. For example, a Boolean.TRUE result with
     * boolean.class returns TRUE, while a String result is logged and returns Boolean.FALSE from
     * defaultValue. A thrown exception has its stack trace printed and also returns the default.
     */
    public static <T> T invokeMethod(Object target, Method method, Class<T> returnType, Object... args) {
        if (method == null) {
            defaultValue(returnType);
        }
        try {
            // isOnMainThread passes a null target here for the static isCurrentADThread call.
            final Object o = PrivacyApi.invoke(method, target, args);
            if (o == null || returnType == null) {
                return null;
            }
            if (returnType.isPrimitive()) {
                returnType = primitiveWrapperMap.get(returnType);
            }
            if (returnType.isInstance(o)) {
                return returnType.cast(o);
            } else {
                LogUtil.warn("return type is not match, except is '" + returnType.getName() + "' but in fact is '" + o + "'.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue(returnType);
    }

}
