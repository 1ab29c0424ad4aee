package com.lorrezo.dynamic.mistx;

/**
 * Constants shared with the native core.
 */
public final class Const {

    /**
     * Kind of a value node in a FlatBuffers record (RenderNodeTable.getKind), by ordinal.
     */
    public enum Type {
        Null, True, False, Number, String, Color, Enum, Array, Object, Exp, Bridged;

        private static final Type[] VALUES = values();

        /**
         * An unknown kind reads as Null.
         */
        public static Type fromInt(int kind) {
            return kind >= 0 && kind < VALUES.length ? VALUES[kind] : Null;
        }
    }

    private Const() {
    }
}
