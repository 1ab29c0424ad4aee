package predicate;

/**
 * Single-method test over a value of type T.
 */
public interface Predicate<T> {
  /**
   * Evaluates this predicate on the given input.
   *
   * @param t the input to evaluate.
   * @return {@code true} if the input t satisfies this predicate, {@code false} otherwise.
   */
  boolean test(T t);
}
