/*
 * Picks, once at class load, the PendingIntent flag value used for mutability on the running
 * Android version.
 */
package ipc.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntentCompat {
    public static final int mutabilityFlag;

    static {
        int i = 33554432;
        // API 31 and later keep the non-zero value; API 29 and below get 0. Example: SDK 30 with
        // codename "REL" has length 3, so 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            i = 33554432;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            i = 0;
        } else if (Build.VERSION.CODENAME.length() != 1 || Build.VERSION.CODENAME.charAt(0) < 'S' || Build.VERSION.CODENAME.charAt(0) > 'Z') {
            // on API 30 only a single-letter preview codename from S onwards counts as S
            i = 0;
        }
        mutabilityFlag = i;
    }

    public static PendingIntent getActivityIntent(Context context, int requestCode, Intent intent, int flags) {
        // Forwards all arguments unchanged; mutabilityFlag is not added here.
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
