/*
 * The query method takes a class and an encoder for it, and returns the builder's own type so that
 * calls can be chained.
 */
package app.database;

import androidx.annotation.NonNull;

import app.encoding.TypedEncoder;

public interface QueryBuilder<T extends QueryBuilder<T>> {
    @NonNull
    <U> T query(@NonNull Class<U> clazz, @NonNull TypedEncoder<? super U> encoder);
}
