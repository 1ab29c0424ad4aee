/*
 * Accumulates a hash that starts at 1, where each appended value sets hash to prime * hash plus
 * that value's own hash, and int overflow wraps around.
 */
package app.signin2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk public class HashBuilder {
    private int hash = 1;
    @VisibleForTesting
    static int prime = 31;

    @NonNull
    @KeepForSdk
    public HashBuilder append(@Nullable Object o) {
        // Null counts as 0, so appending "a" (hash 97) to a fresh builder gives 31 * 1 + 97 = 128.
        hash = prime * hash + (o == null ? 0 : o.hashCode());
        return this;
    }

    @KeepForSdk
    public int toHashCode() {
        return hash;
    }

    @NonNull
    public final  HashBuilder appendBoolean(boolean b) {
        hash = prime * hash + (b ? 1 : 0);
        return this;
    }
}
