/*
 * Supplies one string value on demand, and ExpressionParser looks it up by placeholder name.
 */
package app.expression;

public interface ValueProvider {
    String provideValue();
}
