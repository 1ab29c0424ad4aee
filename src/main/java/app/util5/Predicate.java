package app.util5;

/**
 * Determines a true or false value for a given input.
 */
public interface Predicate<T> {
    /**
     * Determines whether the given input matches this predicate.
     */
    boolean test(T input);
}
