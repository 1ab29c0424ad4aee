/*
 * Predicate that decides whether a given string is accepted.
 */
package app.view.touch;

public interface StringFilter {
    boolean accepts(String item);
}
