/*
 * Identifies a remote media-session caller by package name, pid and uid. It picks an API 28+ or a
 * legacy implementation when constructed and delegates equality and hashing to that
 * implementation.
 */
package media.session;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RemoteUser {
    RemoteUserImpl impl;

    public RemoteUser(@NonNull String packageName, int pid, int uid) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new RemoteUserApi28(packageName, pid, uid);
        } else {
            this.impl = new RemoteUserLegacy(packageName, pid, uid);
        }
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteUser)) {
            return false;
        }
        // Equality rests entirely on impl, so two users match only when their impl objects do.
        return this.impl.equals(((RemoteUser) obj).impl);
    }

    public int hashCode() {
        return this.impl.hashCode();
    }
}
