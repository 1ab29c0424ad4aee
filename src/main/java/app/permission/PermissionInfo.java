/*
 * Immutable value holding one access flag; its equality, hash and text form depend only on that
 * flag.
 */
package app.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PermissionInfo {

    private final boolean allowAccess;

    public PermissionInfo(boolean allowAccess) {
        this.allowAccess = allowAccess;
    }

    public final boolean isAllowAccess() {
        return this.allowAccess;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PermissionInfo)) {
            return false;
        } else {
            var other = (PermissionInfo) o;
            // Two instances with the same flag are equal even when they are different objects.
            if (this.allowAccess != other.allowAccess) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is 1 for true and 0 for false, which keeps it consistent with equals.
        int result = this.allowAccess ? 1 : 0;
        if (result != 0) {
            result = 1;
        }

        return result;
    }

    @Override
    @NotNull
    public String toString() {
        // For example, this gives "PermissionInfo(allowAccess=true)".
        return "PermissionInfo(allowAccess=" + this.allowAccess + ")";
    }
}
