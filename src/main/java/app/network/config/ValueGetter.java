/*
 * Loader callback that produces a fresh config value on each call.
 */
package app.network.config;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ValueGetter<T> {
    T get();
}
