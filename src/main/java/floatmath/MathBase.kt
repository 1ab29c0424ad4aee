/*
 * Declares an empty open base class that FloatRounding extends.
 */
package floatmath

internal open class MathBase {
}
