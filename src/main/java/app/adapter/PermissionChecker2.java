/*
 * Interface that answers whether a named permission is held, given an Android Context.
 */
package app.adapter;

import android.content.Context;

public interface PermissionChecker2 {

    boolean hasPermission(Context context, String permission);
}
