/*
 * Rounds a Float to an Int with Math.round, ties going up, and throws IllegalArgumentException for
 * NaN.
 */
package floatmath

internal open class FloatRounding : MathBase() {
    companion object {
        @JvmStatic
        fun roundToInt(value: Float): Int {
            if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(value)
        }
    }
}
