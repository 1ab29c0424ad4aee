/*
 * Reads values out of a String-keyed map and coerces them to a requested type, leaving to
 * fastjson's TypeUtils.cast the conversions not done here. getValue accepts only primitives, their
 * wrappers and String, and fills defaults for missing primitive keys. getField takes the target
 * type from a field declared on a class. getValueWithGlobalConfig and castValue cast to any Type
 * with the global or a given ParserConfig. Apart from instrumented dispatch, a null map or key
 * makes each method return null.
 */
package app.json.map;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 一个map对象在json转换的时候，可能会出现类型不一致的问题，通过该工具类可以得到正确的值.
 */
public class MapValueUtils {

    private static transient ISurgeon $surgeonFlag;

    /**
     * 获取Map指定key对应value
     *
     * @param map        map
     * @param key        key
     * @param fieldClass 获取的值类型
     * @param <T>        模板参数
     * @return value
     */
    public static <T> T getValue(Map<String, Object> map, String key, Class<T> fieldClass) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (T) surgeon.surgeon$dispatch("1", new Object[]{map, key, fieldClass});
        }

        if (map == null || key == null) {
            return null;
        }

        // This check runs before the map lookup, so an unsupported class such as List.class throws
        // IllegalArgumentException even when the key is absent. A null fieldClass throws
        // NullPointerException here.
        if (!(fieldClass.isPrimitive()
                || Number.class.isAssignableFrom(fieldClass)
                || fieldClass == String.class
                || fieldClass == Byte.class
                || fieldClass == Character.class
                || fieldClass == Boolean.class)) {
            throw new IllegalArgumentException("fieldClass must be primitive type of its wrapped type or String.class");
        }

        Object fieldValue = map.get(key);
        // Only primitive classes get a default for a missing or null value, and char gets the
        // character '0'. Wrapper classes and String fall through to the next check and return
        // null.
        if (fieldValue == null) {
            if (fieldClass == int.class) {
                fieldValue = 0;
            } else if (fieldClass == long.class) {
                fieldValue = 0L;
            } else if (fieldClass == short.class) {
                fieldValue = (short) 0;
            } else if (fieldClass == byte.class) {
                fieldValue = (byte) 0;
            } else if (fieldClass == float.class) {
                fieldValue = 0F;
            } else if (fieldClass == double.class) {
                fieldValue = 0D;
            } else if (fieldClass == char.class) {
                fieldValue = '0';
            } else if (fieldClass == boolean.class) {
                fieldValue = false;
            }
        }
        if (fieldValue == null) {
            return null;
        }

        //强制类型转换
        try {

            Class<?> fieldValueClass = fieldValue.getClass();

            // A primitive fieldClass never matches a boxed value. For example, int.class with an
            // Integer 5 (or the default 0) skips this branch and reaches TypeUtils.cast below.
            if (fieldClass.isAssignableFrom(fieldValueClass)) {
                return (T) fieldValue;
            } else {

                // Any other value asked for as String is rendered with String.valueOf, so Long 12
                // becomes "12".
                if (fieldClass == String.class) {
                    return (T) String.valueOf(fieldValue);
                } else if (fieldValueClass == String.class) {

                    // Strings are parsed by the target's valueOf, so "abc" requested as int throws
                    // NumberFormatException, which the catch below turns into null.
                    if (fieldClass == int.class || fieldClass == Integer.class) {
                        return (T) Integer.valueOf(fieldValue.toString());
                    } else if (fieldClass == long.class || fieldClass == Long.class) {
                        return (T) Long.valueOf(fieldValue.toString());
                    } else if (fieldClass == short.class || fieldClass == Short.class) {
                        return (T) Short.valueOf(fieldValue.toString());
                    } else if (fieldClass == byte.class || fieldClass == Byte.class) {
                        return (T) Byte.valueOf(fieldValue.toString());
                    } else if (fieldClass == float.class || fieldClass == Float.class) {
                        return (T) Float.valueOf(fieldValue.toString());
                    } else if (fieldClass == double.class || fieldClass == Double.class) {
                        return (T) Double.valueOf(fieldValue.toString());
                    } else if (fieldClass == char.class || fieldClass == Character.class) {
                        // Only the first character is kept, so "xyz" gives 'x'. An empty string
                        // throws on charAt(0) and ends as null.
                        return (T) Character.valueOf(fieldValue.toString().charAt(0));
                    } else if (fieldClass == boolean.class || fieldClass == Boolean.class) {
                        return (T) Boolean.valueOf(fieldValue.toString());
                    }

                } else if (fieldValue instanceof Number) {
                    // Numbers of another type go to fastjson with the global config, for example
                    // an Integer 7 requested as Long.class.
                    return TypeUtils.cast(fieldValue, fieldClass, ParserConfig.getGlobalInstance());
                }
            }

            // Other mismatches come back unconverted. For example, a Boolean asked for as
            // Integer.class is returned as a Boolean.
            return (T) fieldValue;
        } catch (Exception e) {
            // Parse and cast failures come back as null. Only the type check above throws to the
            // caller.
            return null;
        }
    }

    /**
     * 根据javaBean的类型进行json转换.
     */
    public static <T> T getField(Class<?> clazz, Map<String, Object> map, ParserConfig config, String fieldName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (T) surgeon.surgeon$dispatch("2", new Object[]{clazz, map, config, fieldName});
        }

        if (map == null || clazz == null || config == null || fieldName == null) {
            return null;
        }

        Object fieldValue = map.get(fieldName);
        try {
            // getDeclaredField sees only fields declared on clazz itself, not inherited ones. Only
            // NoSuchFieldException is caught, so a failing cast propagates.
            Field field = clazz.getDeclaredField(fieldName);
            Type genericType = field.getGenericType();
            return TypeUtils.cast(fieldValue, genericType, config);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取Map指定key对应value
     *
     * @param map        map对象
     * @param key        key
     * @param fieldClass 获取的value的对象类型
     * @param <T>        返回值类型
     */
    public static <T> T getValueWithGlobalConfig(Map<String, Object> map, String key, Class<?> fieldClass) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (T) surgeon.surgeon$dispatch("3", new Object[]{map, key, fieldClass});
        }
        return castValue(map, key, fieldClass, ParserConfig.getGlobalInstance());
    }

    /**
     * Unlike getValue, this applies no defaults and no type restriction: the raw map value,
     * possibly null, goes straight to TypeUtils.cast with the given config.
     */
    public static <T> T castValue(Map<String, Object> map, String key, Type type, ParserConfig config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (T) surgeon.surgeon$dispatch("4", new Object[]{map, key, type, config});
        }

        if (map == null || type == null || config == null || key == null) {
            return null;
        }
        Object fieldValue = map.get(key);

        return TypeUtils.cast(fieldValue, type, config);
    }
}
