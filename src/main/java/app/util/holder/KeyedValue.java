/*
 * Base for an RxJava Observable of T that carries a key, possibly null, fixed at construction.
 */
package app.util.holder;

import io.reactivex.annotations.Nullable;

import io.reactivex.Observable;

public abstract class KeyedValue<K, T> extends Observable<T> {

    final K key;

    protected KeyedValue(@Nullable K key) {
        this.key = key;
    }

}
