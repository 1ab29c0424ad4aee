/*
 * Small reflection helper: wrap holds an object or a Class, and getField and invoke look up
 * members by name along the superclass chain. Each returns a new Reflector around the result,
 * which get unwraps with an unchecked cast. Found members are made accessible, so private fields
 * and methods can be used. Lookup and call failures come out as RuntimeException.
 */
package com.taobao.android.task;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import p.r.o.x.y.PrivacyApi;

public class Reflector {
    private final Object target;
    private final Class targetClass;

    /**
     * A Class argument is used as the target class itself, for static access; a null target maps
     * to NullPointerException.class, so lookups on it fail as unknown members instead of
     * dereferencing null.
     */
    private Reflector(Object target) {
        this.target = target;
        if (target instanceof Class) {
            targetClass = (Class) target;
        } else if (target != null) {
            targetClass = target.getClass();
        } else {
            targetClass = NullPointerException.class;
        }
    }

    private Reflector getFieldValue(Field field)
            throws Exception {
        field.setAccessible(true);
        // Static fields are read with a null receiver; instance fields are read from target, which
        // must be an instance of the declaring class.
        Object object = Modifier.isStatic(field.getModifiers()) ? null : target;
        return new Reflector(field.get(object));
    }

    //从本类作用域内查找变量
    private Field findField(String name) throws RuntimeException {
        Field result = null;
        Class clazz = targetClass;
        // Walks from targetClass up the superclass chain and stops before Object; the nearest
        // declaring class wins, so a subclass field hides a superclass field of the same name.
        do {
            try {
                Field field = clazz.getDeclaredField(name);
                result = field;
            } catch (Exception ignore) {
            }
            if (result != null) {
                break;
            }
            clazz = clazz.getSuperclass();
        } while (clazz != Object.class);
        if (result == null) {
            throw new RuntimeException(new NoSuchFieldException());
        } else {
            return result;
        }
    }

    //从本类作用域内查找方法
    private Method findMethod(String name, Object... args) {

        // A null varargs array, as in invoke("f", (Object[]) null), counts as zero arguments.
        int argsLength = args != null ? args.length : 0;
        List<Method> methods = getMethodsByName(name, argsLength);
        // Candidates are listed subclass-first, and the first one whose parameters accept every
        // argument wins; for example, invoke("f", 5) takes f(int) or f(Object), whichever comes
        // first in that list.
        for (Method method : methods) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length != argsLength) {
                continue;
            }
            boolean isSame = true;
            for (int i = 0; i < parameterTypes.length; i++) {
                if (!isAssignable(args[i], parameterTypes[i])) {
                    isSame = false;
                    break;
                }
            }
            if (isSame) {
                return method;
            }
        }
        // If no candidate matches by name, count and types, a RuntimeException with no message is
        // thrown.
        throw new RuntimeException();
    }

    //查找与name name一一致的方法集合，忽略了类型，不完美
    private List<Method> getMethodsByName(String name, int argsLength) {
        List<Method> methods = new ArrayList<>();
        Class clazz = targetClass;
        do {
            Method[] declaredMethods = clazz.getDeclaredMethods();
            if (declaredMethods != null) {
                for (Method method : declaredMethods) {
                    // Here overloads are filtered only by name and parameter count; findMethod
                    // checks the argument types afterwards.
                    if (method != null && method.getName().equals(name) && method.getParameterTypes().length == argsLength) {
                        methods.add(method);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        } while (clazz != Object.class);
        return methods;
    }

    /**
     * A null argument matches any parameter type, even a primitive; a boxed value matches only its
     * own primitive, so an Integer does not match long.
     */
    private static boolean isAssignable(Object object, Class to) {
        if (object == null) {
            return true;
        } else if (object.getClass() == Boolean.class && to == boolean.class) {
            return true;
        } else if (object.getClass() == Byte.class && to == byte.class) {
            return true;
        } else if (object.getClass() == Character.class && to == char.class) {
            return true;
        } else if (object.getClass() == Short.class && to == short.class) {
            return true;
        } else if (object.getClass() == Integer.class && to == int.class) {
            return true;
        } else if (object.getClass() == Float.class && to == float.class) {
            return true;
        } else if (object.getClass() == Long.class && to == long.class) {
            return true;
        } else if (object.getClass() == Double.class && to == double.class) {
            return true;
        }
        // Otherwise a plain instance test decides; for example, a String matches CharSequence or
        // Object.
        return to.isInstance(object);
    }

    public Reflector getField(String name) throws RuntimeException {
        try {
            Field field = findField(name);
            return getFieldValue(field);
        } catch (Exception e) {
            // Lookup errors arrive already wrapped by findField, so callers may see a
            // RuntimeException nested inside another one.
            throw new RuntimeException(e);
        }
    }


    public Reflector invoke(String name, Object... args) throws RuntimeException {
        Reflector wrap = null;
        Method method = findMethod(name, args);
        method.setAccessible(true);

        boolean isStatic = Modifier.isStatic(method.getModifiers());
        try {
            if (!isStatic) {
                // For void methods wrap stays null, so calling get() on the result throws
                // NullPointerException; non-void results are wrapped even when they are null.
                if (method.getReturnType() != void.class) {
                    // The method, the receiver and the argument array go through
                    // PrivacyApi.invoke; static methods get a null receiver.
                    wrap = new Reflector(PrivacyApi.invoke(method,target, args));
                } else {
                    PrivacyApi.invoke(method,target, args);
                }
            } else {
                if (method.getReturnType() != void.class) {
                    wrap = new Reflector(PrivacyApi.invoke(method,null, args));
                } else {
                    PrivacyApi.invoke(method,null, args);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return wrap;
    }

    public static Reflector wrap(Object target) {
        return new Reflector(target);
    }

    /**
     * The cast is unchecked, so a type mismatch appears as a ClassCastException where the caller
     * assigns the result.
     */
    public <T> T get() {
        return (T) target;
    }
}
