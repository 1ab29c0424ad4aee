/*
 * Each static helper works on the packed long: it encodes a number and unit, decodes them, or
 * resolves the value to a number using a reference scale. Negative numbers are stored
 * complemented, so the sign bit stays set while the unit bits can still be recovered. The instance
 * fields value and unit are read only by the deprecated resolveFloat.
 */
package com.lorrezo.android.mist.flex.node;

/**
 * This class encodes a value with its unit into a long.
 * The unit is kept in the bits from 60 upwards, the value is scaled by 10000.
 *
 * @note That float value has max precision 4
 */
public class FlexValue implements Cloneable {

    /**
     * Shared encodings for zero points, auto and undefined; the NaN numbers cast to zero, so only
     * the unit bits differ.
     */
    private static final long ZERO = encode(0f, Unit.Point);
    private static final long AUTO = encode(Float.NaN, Unit.Auto);
    private static final long KEYWORD_VALUE = encode(Float.NaN, 4);
    private static final long UNDEFINED = encode(Float.NaN, Unit.Undefined);
    public double value;
    public int unit;

    public FlexValue() {
    }

    /**
     * Returns true only if some entry has a unit other than Undefined or Auto and a non-zero
     * number. For example, [auto, 0pt, 5pt] gives true because of 5pt; null or empty input gives
     * false.
     */
    public static boolean containsDefinedValue(long[] values) {
        if (values == null) {
            return false;
        }
        for (long value : values) {
            int u = getType(value);
            double v = getNumber(value);
            if (u != Unit.Undefined && u != Unit.Auto) {
                if (v != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each entry is followed by ", ", so a two-entry array prints as "[ 1.0, auto, ]".
     */
    public static String arrayToString(long[] arr) {
        if (arr == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("[ ");
        for (long d : arr) {
            sb.append(toStringValue(d));
            sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Point values pass through unchanged and RPX750 values are divided by ref, so 375 rpx with
     * ref 2 gives 187.5; any other unit gives 0.
     */
    public static double resolveDouble(long val, float ref) {
        int unit = getType(val);
        double value = getNumber(val);
        double number = 0;
        if (unit == Unit.Point) {
            number = value;
        } else if (unit == Unit.RPX750) {
            number = value / ref;
        }
        return number;
    }

    /**
     * Unlike resolveDouble, Point values are multiplied by ref and RPX750 values are used raw. For
     * example, 2.5 points with ref 3 gives 7.5, which rounds to 8 or floors to 7; any other unit
     * gives 0.
     */
    public static int resolveInt(long val, float ref, boolean floor) {
        int unit = getType(val);
        double value = getNumber(val);
        if (unit == Unit.Point) {
            if (floor) {
                return (int) Math.floor(value * ref);
            } else {
                return (int) Math.round(value * ref);
            }
        } else if (unit == Unit.RPX750) {
            if (floor) {
                return (int) Math.floor(value);
            } else {
                return (int) Math.round(value);
            }
        }
        return 0;
    }

    public static String toStringValue(long val) {
        int unit = getType(val);
        if (unit == Unit.Auto) {
            return "auto";
        } else if (unit == Unit.Undefined) {
            return "undefined";
        }
        return String.valueOf(decodeValue(val, unit));
    }

    public static long getAuto() {
        return AUTO;
    }

    public static long getUndefined() {
        return UNDEFINED;
    }

    public static long getZero() {
        return ZERO;
    }

    public static long fromDouble(double value) {
        return encode(value, Unit.Point);
    }

    /**
     * The cast truncates toward zero, so 1.23456 is stored as 12345 and decodes to 1.2345. The
     * scaled number must stay below 2^60, or it would reach the unit bits.
     */
    public static long encode(double value, int unit) {
        long longV = (long) (value * 10000);
        if (longV >= 0) {
            long encode = longV | ((long) unit) << 60;
            return encode;
        } else {
            // For -1.0 in points: ~(-10000) is 9999, the unit is ORed in, and the result is
            // complemented again, which leaves a negative long.
            long encode = ~(~longV | ((long) unit) << 60);
            return encode;
        }
    }

    public static int toInt(long val, float ref) {
        return resolveInt(val, ref, false);
    }

    public static boolean isUndefined(long val) {
        return getType(val) == Unit.Undefined;
    }

    public static boolean isNaNOrInfinite(float val) {
        return Float.isNaN(val) || Float.isInfinite(val);
    }

    /**
     * True only when the unit is Point, the value is not negative, and bits 0 to 55 are all zero.
     */
    public static boolean isInteger(long val) {
        return getType(val) == Unit.Point && val >= 0 && ((val & 0xffffffffffffffL) == 0);
    }

    public static double getNumber(long val) {
        int unit = getType(val);
        double value = decodeValue(val, unit);
        return value;
    }

    public static double decodeValue(long val, int unit) {
        switch (unit) {
            case Unit.Auto:
                return Float.NaN;
            case Unit.Undefined:
                return Float.POSITIVE_INFINITY;
        }
        // Masking removes the unit bits; for negative values the double complement restores the
        // signed number, so -1.0 points decodes back to -10000 and then to -1.0.
        long longV = val >= 0 ? val & 0x0fffffffffffffffL : ~(~val & 0x0fffffffffffffffL);
        return (float) longV / 10000;
    }

    /**
     * Negating a complemented negative encoding gives the positive encoding plus one, whose top
     * bits still hold the unit; for example, -1.0 points gives unit 1.
     */
    public static int getType(long val) {
        if (val < 0) {
            val = -val;
        }
        return (int) (val >> 60);
    }

    public static class Unit {
        public static final int Undefined = 0;
        public static final int Point = 1;
        public static final int Auto = 3;

        public static final int RPX750 = 5;
    }

    /**
     * Same rules as resolveDouble, but applied to the value and unit fields of this object.
     */
    @Deprecated
    public float resolveFloat(float ref) {
        float value = 0;
        switch (this.unit) {
            case Unit.Point:
                value = (float) this.value;
                break;
            case Unit.RPX750:
                value = (float) (this.value / ref);
                break;
        }
        return value;
    }
}
