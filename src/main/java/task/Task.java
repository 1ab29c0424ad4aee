/*
 * Generic marker interface for a task producing TResult; it declares no methods.
 */
package task;

public interface Task<TResult> {
}
