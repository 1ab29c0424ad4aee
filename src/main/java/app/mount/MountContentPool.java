/*
 * Contract for a pool of mount content of one type. acquire and prefill receive the context and
 * provider so an implementation can build content, and release takes an item back.
 */
package app.mount;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.taobao.android.weex_uikit.ui.DefaultValueProvider;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface MountContentPool<T> {
    T acquire(Context context, DefaultValueProvider provider);

    void prefill(Context context, DefaultValueProvider provider);

    void release(T item);
}
