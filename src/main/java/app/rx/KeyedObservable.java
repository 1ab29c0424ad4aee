package app.rx;

import io.reactivex.annotations.Nullable;

import or.ToastUtil;

public abstract class KeyedObservable<K, T> extends ToastUtil<T> {
  final K key;

  /**
   * Key may be null; it is stored as given, unchecked.
   */
  protected KeyedObservable(@Nullable K key) {
    this.key = key;
  }

}
