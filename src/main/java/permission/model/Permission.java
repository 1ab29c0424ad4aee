/*
 * Records a permission name and its request outcome as two bit flags, granted and show-rationale,
 * which the boolean getters test. fromName passes -1, which is not PERMISSION_GRANTED, and no
 * rationale, so such an entry reports neither flag.
 */
package permission.model;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class Permission {

    private static final int FLAG_GRANTED = 0x01;
    private static final int FLAG_SHOW_RATIONALE = 0x02;

    public String name;
    /**
     * Both flags can be set together, e.g. granted with rationale gives 0x01 | 0x02 = 3.
     */
    private int flags = 0;

    public Permission(String name, int grantResult, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        if (grantResult == PackageManager.PERMISSION_GRANTED)
            flags |= FLAG_GRANTED;
        if (shouldShowRequestPermissionRationale) {
            flags |= FLAG_SHOW_RATIONALE;
        }
    }

    public static Permission fromName(@NonNull String name) {
        return new Permission(name, -1, false);
    }

    public boolean isGranted() {
        return (flags & FLAG_GRANTED) != 0;
    }

    public boolean shouldShowRationale() {
        return (flags & FLAG_SHOW_RATIONALE) != 0;
    }


    @Override
    public String toString() {
        return name + " isGranted: " + isGranted() + " shouldRationale " + shouldShowRationale();
    }
}
