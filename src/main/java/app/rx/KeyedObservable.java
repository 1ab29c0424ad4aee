/*
 * Observable base that carries an optional key, fixed at construction, for subclasses.
 */
package app.rx;

import io.reactivex.annotations.Nullable;

import io.reactivex.Observable;

public abstract class KeyedObservable<K, T> extends Observable<T> {
  final K key;

  protected KeyedObservable(@Nullable K key) {
    this.key = key;
  }

}
