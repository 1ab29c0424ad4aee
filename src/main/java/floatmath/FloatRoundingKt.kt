/*
 * Exposes the NaN-rejecting rounding of FloatRounding as a public Float extension.
 */
package floatmath

public fun Float.roundToInt(): Int = FloatRounding.roundToInt(this)
