/*
 * Combines QueueSubscription with RxJava's Disposable and adds no members.
 */
package app.reactive.fusion;

public interface QueueDisposable<T> extends QueueSubscription<T>, io.reactivex.disposables.Disposable {
}
