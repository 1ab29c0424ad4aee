/*
 * Holds the icon, title and message shown in the permission banner.
 */
package permission;

import androidx.annotation.DrawableRes;

import com.alibaba.surgeon.bridge.ISurgeon;

public class PermissionInfo {
    private static transient ISurgeon $surgeonFlag;

    @DrawableRes
    public int iconRes;
    public String title;
    public String message;

    public PermissionInfo(@DrawableRes int iconRes, String title, String message) {
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
    }
}
