/*
 * Lists the scalar types a route parameter may declare. Each has a code, matched without regard to
 * letter case, and the primitive and boxed classes it covers; the codes are what Required entries
 * and Param2 carry.
 */
package me.ele.router;

import java.util.Arrays;
import java.util.List;

public enum PrimitiveType {

    INT("i", Integer.TYPE, Integer.class),

    LONG("l", Long.TYPE, Long.class),

    FLOAT("f", Float.TYPE, Float.class),

    DOUBLE("d", Double.TYPE, Double.class),

    BOOLEAN("B", Boolean.TYPE, Boolean.class),

    BYTE("b", Byte.TYPE, Byte.class),

    STRING("S", String.class),

    SHORT("s", Short.TYPE, Short.class),

    CHAR("c", Character.TYPE, Character.class);

    /**
     * One-letter code matched by parse(String) and returned by toString.
     */
    final String type;

    /**
     * Primitive class first, then boxed; STRING has only String.class.
     */
    final List<Class<?>> classes;


    /**
     * @param type    类型,只能是一个字母
     * @param classes 原始类型及其装箱类型
     */
    PrimitiveType(String type, Class<?>... classes) {
        this.type = type;
        this.classes = Arrays.asList(classes);
    }

    /**
     * Matching ignores case and the first constant in declaration order wins. So "b" returns
     * BOOLEAN (code "B") before BYTE, and "s" returns STRING before SHORT.
     */
    public static PrimitiveType parse(String s) throws RouteException {
        for (PrimitiveType rt : values()) {
            if (rt.type.equalsIgnoreCase(s)) {
                return rt;
            }
        }
        throw new RouteException(String.format("no primitive type value for %s", s));
    }

    /**
     * Only one array level is unwrapped: int[] maps to INT, while int[][] matches nothing and
     * throws.
     */
    public static PrimitiveType parse(Class c) throws RouteException {
        if (c.isArray()) {
            c = c.getComponentType();
        }
        for (PrimitiveType rt : values()) {
            if (rt.classes.contains(c)) {
                return rt;
            }
        }
        throw new RouteException(String.format("no primitive type value for %s", c));
    }

    @Override
    public String toString() {
        return type;
    }
}
